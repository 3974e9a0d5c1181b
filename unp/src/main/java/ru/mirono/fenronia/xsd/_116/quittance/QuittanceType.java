/*
 * Binds one quittance as SupplierBillID, CreationDate, BillStatus, Balance and
 * PaymentIdentificationData, written in that order as unqualified local elements. It holds only
 * data and accessors. Null fields are left out on output and stay null when they are absent on
 * input. The payment identification reuses the type also held by PaymentType, so bank and system
 * identifier data read the same way in both.
 */
package ru.mirono.fenronia.xsd._116.quittance;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import ru.mirono.fenronia.xsd._116.paymentinfo.PaymentIdentificationDataType;

/**
 * Квитанция (результат квитирования начисления с платежом).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QuittanceType", propOrder = {"supplierBillID", "creationDate", "billStatus", "balance", "paymentIdentificationData"})
public class QuittanceType {

    @XmlElement(name = "SupplierBillID")
    protected String supplierBillID;

    // Kept as an XMLGregorianCalendar, which preserves the date and zone fields present in the
    // XML.
    @XmlElement(name = "CreationDate")
    protected XMLGregorianCalendar creationDate;

    @XmlElement(name = "BillStatus")
    protected String billStatus;

    // Boxed Long, so a missing Balance element reads as null rather than zero; callers must check
    // for null before unboxing.
    @XmlElement(name = "Balance")
    protected Long balance;

    @XmlElement(name = "PaymentIdentificationData")
    protected PaymentIdentificationDataType paymentIdentificationData;

    public String getSupplierBillID() {
        return supplierBillID;
    }

    public void setSupplierBillID(String value) {
        this.supplierBillID = value;
    }

    public XMLGregorianCalendar getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(XMLGregorianCalendar value) {
        this.creationDate = value;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String value) {
        this.billStatus = value;
    }

    public Long getBalance() {
        return balance;
    }

    public void setBalance(Long value) {
        this.balance = value;
    }

    public PaymentIdentificationDataType getPaymentIdentificationData() {
        return paymentIdentificationData;
    }

    public void setPaymentIdentificationData(PaymentIdentificationDataType value) {
        this.paymentIdentificationData = value;
    }
}
