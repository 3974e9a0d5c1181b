/*
 * Holds one outgoing request envelope: a single payload element, then SenderIdentifier and
 * Timestamp, plus an Id attribute. Callers fill it through setters, while JAXB reads the fields
 * directly. The payload must be a JAXBElement built by the MessageData ObjectFactory so that its
 * QName matches one of the listed references.
 */
package ru.mirono.fenronia.xsd._116.message;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Запрос к УНП.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestMessageType", propOrder = {"requestMessageData", "senderIdentifier", "timestamp"})
public class RequestMessageType {

    // The wrapped element's QName, not the Java type of its value, decides which of these five
    // MessageData elements is written. For example, an ImportRequestType wrapped by
    // createImportRequest is written as ImportRequest.
    @XmlElementRefs({
        @XmlElementRef(name = "ImportCatalogRequest", namespace = "http://mirono.ru/fenronia/xsd/116/MessageData", type = JAXBElement.class),
        @XmlElementRef(name = "ImportRequest", namespace = "http://mirono.ru/fenronia/xsd/116/MessageData", type = JAXBElement.class),
        @XmlElementRef(name = "PackageStatusRequest", namespace = "http://mirono.ru/fenronia/xsd/116/MessageData", type = JAXBElement.class),
        @XmlElementRef(name = "ExportRequest", namespace = "http://mirono.ru/fenronia/xsd/116/MessageData", type = JAXBElement.class),
        @XmlElementRef(name = "DoAcknowledgmentRequest", namespace = "http://mirono.ru/fenronia/xsd/116/MessageData", type = JAXBElement.class)
    })
    protected JAXBElement<?> requestMessageData;

    @XmlElement(name = "SenderIdentifier")
    protected String senderIdentifier;

    @XmlElement(name = "Timestamp")
    protected XMLGregorianCalendar timestamp;

    // Written as an attribute, so it stays outside propOrder.
    @XmlAttribute(name = "Id")
    protected String id;

    public JAXBElement<?> getRequestMessageData() {
        return requestMessageData;
    }

    public void setRequestMessageData(JAXBElement<?> value) {
        this.requestMessageData = value;
    }

    public void setSenderIdentifier(String value) {
        this.senderIdentifier = value;
    }

    public void setTimestamp(XMLGregorianCalendar value) {
        this.timestamp = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
