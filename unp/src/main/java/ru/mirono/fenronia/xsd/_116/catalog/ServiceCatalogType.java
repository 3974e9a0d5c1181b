/*
 * Represents a service catalog as a revision date followed by any number of Service entries, each
 * a ServiceType.
 */
package ru.mirono.fenronia.xsd._116.catalog;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Каталог услуг.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceCatalogType", propOrder = {"revisionDate", "service"})
public class ServiceCatalogType {

    @XmlElement(name = "RevisionDate")
    protected XMLGregorianCalendar revisionDate;

    @XmlElement(name = "Service")
    protected List<ServiceType> service;

    public XMLGregorianCalendar getRevisionDate() {
        return revisionDate;
    }

    public void setRevisionDate(XMLGregorianCalendar value) {
        this.revisionDate = value;
    }

    // Returns the live list, creating and storing an empty ArrayList on the first call when no
    // Service elements were read. Services are added by changing this list.
    public List<ServiceType> getService() {
        if (service == null) {
            service = new ArrayList<ServiceType>();
        }
        return this.service;
    }
}
