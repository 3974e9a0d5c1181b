/*
 * Serves as the JAX-WS wrapper bean that RsmevUnpService names for both the request and the
 * response of FENRONIATransferMsg. One root element therefore carries the Message header followed
 * by the MessageData body. The fields are filled and read by the runtime rather than through
 * accessors.
 */
package ru.mirono.fenronia._02000000.smevgisgmpservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import ru.gosuslugi.smev.rev120315.MessageDataType;
import ru.gosuslugi.smev.rev120315.MessageType;

/**
 * Обертка запроса и ответа операции FENRONIATransferMsg.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "messageData"})
@XmlRootElement(name = "FENRONIATransferMsg")
public class FENRONIATransferMsg {

    @XmlElement(name = "Message", namespace = "http://smev.gosuslugi.ru/rev120315")
    protected MessageType message;

    @XmlElement(name = "MessageData", namespace = "http://smev.gosuslugi.ru/rev120315")
    protected MessageDataType messageData;
}
