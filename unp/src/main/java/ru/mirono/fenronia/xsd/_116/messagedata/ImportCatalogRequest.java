/*
 * Carries a service catalog to load through two slots, written in this order: a ServiceCatalog
 * element and a Changes element.
 */
package ru.mirono.fenronia.xsd._116.messagedata;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

import ru.mirono.fenronia.xsd._116.catalog.ServiceCatalogType;

/**
 * Запрос на загрузку каталога услуг: весь каталог или изменения.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImportCatalogRequest", propOrder = {"serviceCatalog", "changes"})
public class ImportCatalogRequest {

    @XmlElement(name = "ServiceCatalog")
    protected ServiceCatalogType serviceCatalog;

    // Changes is held as a JAXBElement, so setChanges needs the value wrapped by
    // ObjectFactory.createImportCatalogRequestChanges, whose scope is this class.
    @XmlElementRef(name = "Changes", namespace = "http://mirono.ru/fenronia/xsd/116/MessageData", type = JAXBElement.class)
    protected JAXBElement<ServiceCatalogType> changes;

    public void setServiceCatalog(ServiceCatalogType value) {
        this.serviceCatalog = value;
    }

    public void setChanges(JAXBElement<ServiceCatalogType> value) {
        this.changes = value;
    }
}
