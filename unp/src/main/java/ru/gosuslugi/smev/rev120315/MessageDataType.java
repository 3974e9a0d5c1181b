/*
 * Wraps the AppData payload as the MessageData block that travels beside the Message header in the
 * FENRONIATransferMsg call; the single field is bound directly and left out of the XML when null.
 */
package ru.gosuslugi.smev.rev120315;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Блок MessageData сообщения СМЭВ.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageDataType", propOrder = {"appData"})
public class MessageDataType {

    @XmlElement(name = "AppData")
    protected AppDataType appData;

    public AppDataType getAppData() {
        return appData;
    }

    public void setAppData(AppDataType value) {
        this.appData = value;
    }
}
