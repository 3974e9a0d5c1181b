/*
 * Holds the application payload of an SMEV message body: a request to UNP, its response, or both,
 * each written as a child element in that order. JAXB reads and writes the two fields directly
 * because of FIELD access, so the accessors serve only Java callers.
 */
package ru.gosuslugi.smev.rev120315;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.mirono.fenronia.xsd._116.message.RequestMessageType;
import ru.mirono.fenronia.xsd._116.message.ResponseMessageType;

/**
 * Запрос к УНП или ответ УНП.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AppDataType", propOrder = {"requestMessage", "responseMessage"})
public class AppDataType {

    // A field left null produces no element when the object is marshalled.
    @XmlElement(name = "RequestMessage")
    protected RequestMessageType requestMessage;

    @XmlElement(name = "ResponseMessage")
    protected ResponseMessageType responseMessage;

    public RequestMessageType getRequestMessage() {
        return requestMessage;
    }

    public void setRequestMessage(RequestMessageType value) {
        this.requestMessage = value;
    }

    public ResponseMessageType getResponseMessage() {
        return responseMessage;
    }
}
