/*
 * Holds an incoming reply whose single payload is one of four MessageData elements. There is no
 * setter, so the field is filled by unmarshalling.
 */
package ru.mirono.fenronia.xsd._116.message;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * Ответ УНП.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseMessageType", propOrder = {"responseMessageData"})
public class ResponseMessageType {

    // Callers tell the reply kind from the JAXBElement's name. For example, a Ticket reply arrives
    // as a JAXBElement whose name has the local part Ticket and whose value is a TicketType.
    @XmlElementRefs({
        @XmlElementRef(name = "Ticket", namespace = "http://mirono.ru/fenronia/xsd/116/MessageData", type = JAXBElement.class),
        @XmlElementRef(name = "ExportPaymentsResponse", namespace = "http://mirono.ru/fenronia/xsd/116/MessageData", type = JAXBElement.class),
        @XmlElementRef(name = "ExportQuittanceResponse", namespace = "http://mirono.ru/fenronia/xsd/116/MessageData", type = JAXBElement.class),
        @XmlElementRef(name = "DoAcknowledgmentResponse", namespace = "http://mirono.ru/fenronia/xsd/116/MessageData", type = JAXBElement.class)
    })
    protected JAXBElement<?> responseMessageData;

    public JAXBElement<?> getResponseMessageData() {
        return responseMessageData;
    }
}
