/*
 * Asks for the processing status of one package, identified by a PackageID element. It is sent
 * wrapped by ObjectFactory.createPackageStatusRequest inside a RequestMessageType.
 */
package ru.mirono.fenronia.xsd._116.packagestatusrequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Запрос статуса обработки пакета.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PackageStatusRequestType", propOrder = {"packageID"})
public class PackageStatusRequestType {

    @XmlElement(name = "PackageID")
    protected String packageID;

    public void setPackageID(String value) {
        this.packageID = value;
    }
}
