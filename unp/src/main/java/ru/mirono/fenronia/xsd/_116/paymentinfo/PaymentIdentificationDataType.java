/*
 * Identifies a payment by a nested Bank block (BIK and Name) followed by a SystemIdentifier
 * element. PaymentType and QuittanceType both hold it under a PaymentIdentificationData element.
 * JAXB reads and writes the fields directly, so the accessors serve only Java callers.
 */
package ru.mirono.fenronia.xsd._116.paymentinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Идентификация платежа: банк и системный идентификатор.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentIdentificationDataType", propOrder = {"bank", "systemIdentifier"})
public class PaymentIdentificationDataType {

    @XmlElement(name = "Bank")
    protected PaymentIdentificationDataType.Bank bank;

    @XmlElement(name = "SystemIdentifier")
    protected String systemIdentifier;

    public PaymentIdentificationDataType.Bank getBank() {
        return bank;
    }

    public void setBank(PaymentIdentificationDataType.Bank value) {
        this.bank = value;
    }

    public String getSystemIdentifier() {
        return systemIdentifier;
    }

    public void setSystemIdentifier(String value) {
        this.systemIdentifier = value;
    }

    // The empty type name makes Bank an anonymous type that is bound only inside this element. Its
    // accessors are spelled getBIK and setBIK, while the field is bik.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"bik", "name"})
    public static class Bank {

        @XmlElement(name = "BIK")
        protected String bik;

        @XmlElement(name = "Name")
        protected String name;

        public String getBIK() {
            return bik;
        }

        public void setBIK(String value) {
            this.bik = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }
    }
}
