/*
 * Binds the ExportData root element around one DataRequest. The child is qualified with the
 * PGU_DataRequest namespace, which matches the namespace that DataRequest's package gives its
 * root. A null dataRequest marshals as an empty ExportData.
 */
package fenronia.ru.rosrazna.xsd.smevunifoservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import fenronia.ru.mirono.xsd.pgu_datarequest.DataRequest;

/**
 * Запрос «экспорт данных».
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"dataRequest"})
@XmlRootElement(name = "ExportData")
public class ExportData {

    @XmlElement(name = "DataRequest", namespace = "http://mirono.ru/xsd/PGU_DataRequest")
    protected DataRequest dataRequest;

    public DataRequest getDataRequest() {
        return dataRequest;
    }

    public void setDataRequest(DataRequest value) {
        this.dataRequest = value;
    }
}
