/*
 * Models the SMEV Message header: sender and recipient organisations, service name, type code,
 * status, date and exchange type, always written in the propOrder sequence. Callers fill it
 * through the setters before placing it in the INOUT holder of RsmevUnpService. After the call
 * they read the status and type code from the header object that the holder then contains.
 */
package ru.gosuslugi.smev.rev120315;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Заголовок сообщения СМЭВ (Message).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageType", propOrder = {"sender", "recipient", "serviceName", "typeCode", "status", "date", "exchangeType"})
public class MessageType {

    @XmlElement(name = "Sender")
    protected OrgExternalType sender;

    @XmlElement(name = "Recipient")
    protected OrgExternalType recipient;

    @XmlElement(name = "ServiceName")
    protected String serviceName;

    @XmlElement(name = "TypeCode")
    protected TypeCodeType typeCode;

    @XmlElement(name = "Status")
    protected StatusType status;

    // Kept as XMLGregorianCalendar, so the XML calendar form is preserved, including whether a
    // timezone was given, instead of being converted to a java.util type.
    @XmlElement(name = "Date")
    protected XMLGregorianCalendar date;

    // ExchangeType is free text, unlike TypeCode and Status, which only accept their enum
    // constants.
    @XmlElement(name = "ExchangeType")
    protected String exchangeType;

    public void setSender(OrgExternalType value) {
        this.sender = value;
    }

    public void setRecipient(OrgExternalType value) {
        this.recipient = value;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String value) {
        this.serviceName = value;
    }

    public TypeCodeType getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(TypeCodeType value) {
        this.typeCode = value;
    }

    public StatusType getStatus() {
        return status;
    }

    public void setStatus(StatusType value) {
        this.status = value;
    }

    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String value) {
        this.exchangeType = value;
    }
}
