/*
 * Binds the ImportData root element around one ImportRequest, qualified with the PGU_ImportRequest
 * namespace. It has only a setter, and a null request leaves ImportData empty.
 */
package fenronia.ru.rosrazna.xsd.smevunifoservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import fenronia.ru.mirono.xsd.pgu_importrequest.ImportRequest;

/**
 * Запрос «импорт данных».
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"importRequest"})
@XmlRootElement(name = "ImportData")
public class ImportData {

    @XmlElement(name = "ImportRequest", namespace = "http://mirono.ru/xsd/PGU_ImportRequest")
    protected ImportRequest importRequest;

    public void setImportRequest(ImportRequest value) {
        this.importRequest = value;
    }
}
