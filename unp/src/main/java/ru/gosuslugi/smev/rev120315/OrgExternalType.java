/*
 * Identifies one party of an SMEV message by a code and a name. MessageType uses this same type
 * for both Sender and Recipient, and each instance is written as Code followed by Name, with a
 * null field simply omitted.
 */
package ru.gosuslugi.smev.rev120315;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Отправитель или получатель сообщения.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrgExternalType", propOrder = {"code", "name"})
public class OrgExternalType {

    @XmlElement(name = "Code")
    protected String code;

    @XmlElement(name = "Name")
    protected String name;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}
