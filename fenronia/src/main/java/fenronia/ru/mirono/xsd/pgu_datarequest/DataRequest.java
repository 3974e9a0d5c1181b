/*
 * Binds the DataRequest root element. With field access, JAXB reads and writes the fields
 * directly, in the propOrder sequence StartDate, EndDate, SupplierBillIDs, PostBlock, plus a kind
 * attribute, and leaves out any field that is null. Every field has a setter but only two have
 * getters.
 */
package fenronia.ru.mirono.xsd.pgu_datarequest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import fenronia.ru.mirono.xsd.postblock.PostBlock;

/**
 * Запрос на экспорт платежей или квитанций.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"startDate", "endDate", "supplierBillIDs", "postBlock"})
@XmlRootElement(name = "DataRequest")
public class DataRequest {

    @XmlElement(name = "StartDate")
    protected XMLGregorianCalendar startDate;

    @XmlElement(name = "EndDate")
    protected XMLGregorianCalendar endDate;

    @XmlElement(name = "SupplierBillIDs")
    protected DataRequest.SupplierBillIDs supplierBillIDs;

    // Unlike its siblings, which the package schema leaves unqualified, this element is placed in
    // the PostBlock namespace explicitly.
    @XmlElement(name = "PostBlock", namespace = "http://mirono.ru/xsd/PostBlock")
    protected PostBlock postBlock;

    // Written as an XML attribute and omitted when null.
    @XmlAttribute(name = "kind")
    protected String kind;

    public void setStartDate(XMLGregorianCalendar value) {
        this.startDate = value;
    }

    public XMLGregorianCalendar getEndDate() {
        return endDate;
    }

    public void setEndDate(XMLGregorianCalendar value) {
        this.endDate = value;
    }

    public DataRequest.SupplierBillIDs getSupplierBillIDs() {
        return supplierBillIDs;
    }

    public void setSupplierBillIDs(DataRequest.SupplierBillIDs value) {
        this.supplierBillIDs = value;
    }

    public void setPostBlock(PostBlock value) {
        this.postBlock = value;
    }

    public void setKind(String value) {
        this.kind = value;
    }

    // Anonymous type (empty name), so it has no global schema type and exists only inside the
    // SupplierBillIDs element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"supplierBillID"})
    public static class SupplierBillIDs {

        @XmlElement(name = "SupplierBillID")
        protected List<String> supplierBillID;

        // Created on first call and returned live, and callers add IDs to it because there is no
        // setter. Once this object is set on the request, an empty list still marshals as an empty
        // SupplierBillIDs element.
        public List<String> getSupplierBillID() {
            if (supplierBillID == null) {
                supplierBillID = new ArrayList<String>();
            }
            return this.supplierBillID;
        }
    }
}
