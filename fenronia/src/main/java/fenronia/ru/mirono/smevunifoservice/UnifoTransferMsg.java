/*
 * Root element that pairs a message header with its data block, the envelope carrying the import
 * and export payloads of AppDataType. Both children are bound in an explicitly set namespace and
 * ordered Message then MessageData. Under field access JAXB fills and reads the two fields without
 * accessors.
 */
package fenronia.ru.mirono.smevunifoservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import fenronia.ru.gosuslugi.smev.rev111111.MessageDataType;
import fenronia.ru.gosuslugi.smev.rev111111.MessageType;

/**
 * Обертка запроса и ответа операции UnifoTransferMsg.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "messageData"})
@XmlRootElement(name = "UnifoTransferMsg")
public class UnifoTransferMsg {

    @XmlElement(name = "Message", namespace = "http://smev.gosuslugi.ru/rev111111")
    protected MessageType message;

    @XmlElement(name = "MessageData", namespace = "http://smev.gosuslugi.ru/rev111111")
    protected MessageDataType messageData;
}
