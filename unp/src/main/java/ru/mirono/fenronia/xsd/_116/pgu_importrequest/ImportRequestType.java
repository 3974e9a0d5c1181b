/*
 * Builds a package of charges for import: one Package element holding a list of Document elements,
 * each carrying a single Charge. Callers set a Package, add Documents through its live list, set
 * each Document's charge, and then wrap the result with ObjectFactory.createImportRequest.
 */
package ru.mirono.fenronia.xsd._116.pgu_importrequest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.mirono.fenronia.xsd._116.charge.ChargeType;

/**
 * Пакет начислений для загрузки.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImportRequestType", propOrder = {"_package"})
public class ImportRequestType {

    // The field is named _package because package is a Java keyword. propOrder uses that field
    // name, while the XML element is Package.
    @XmlElement(name = "Package")
    protected ImportRequestType.Package _package;

    public ImportRequestType.Package getPackage() {
        return _package;
    }

    public void setPackage(ImportRequestType.Package value) {
        this._package = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"document"})
    public static class Package {

        @XmlElement(name = "Document")
        protected List<ImportRequestType.Package.Document> document;

        public List<ImportRequestType.Package.Document> getDocument() {
            if (document == null) {
                document = new ArrayList<ImportRequestType.Package.Document>();
            }
            return this.document;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"charge"})
        public static class Document {

            // The explicit namespace puts Charge in the Charge namespace, overriding this
            // package's unqualified default.
            @XmlElement(name = "Charge", namespace = "http://mirono.ru/fenronia/xsd/116/Charge")
            protected ChargeType charge;

            public void setCharge(ChargeType value) {
                this.charge = value;
            }
        }
    }
}
