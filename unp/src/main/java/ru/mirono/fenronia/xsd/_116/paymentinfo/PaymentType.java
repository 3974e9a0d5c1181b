/*
 * Binds one payment record, which can also be read or written as the top-level Payment element.
 * Elements are written in propOrder, from SupplierBillID through AdditionalData, and any null
 * field is left out of the XML. Local elements are unqualified because the PaymentInfo package
 * sets no element form, while the root Payment element itself lies in the PaymentInfo namespace.
 * The payer's bank and system identifier come through the shared PaymentIdentificationDataType.
 */
package ru.mirono.fenronia.xsd._116.paymentinfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import ru.mirono.fenronia.xsd._116.common.AdditionalDataType;

/**
 * Платеж.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentType", propOrder = {"supplierBillId", "paymentPurpose", "narrative", "amount", "paymentDate", "paymentStatus", "kbk", "okato", "payeeInn", "payeeKpp", "taxPeriod", "taxDocNumber", "taxDocDate", "payerIdentifier", "paymentIdentificationData", "additionalData"})
@XmlRootElement(name = "Payment")
public class PaymentType {

    // Written first, per propOrder. The XML name is SupplierBillID, while the field is
    // supplierBillId.
    @XmlElement(name = "SupplierBillID")
    protected String supplierBillId;

    // The field paymentPurpose maps to the element Purpose. propOrder and Java code use the field
    // name; the XML uses the element name.
    @XmlElement(name = "Purpose")
    protected String paymentPurpose;

    @XmlElement(name = "Narrative")
    protected String narrative;

    // Boxed Long so the element can be absent: null leaves Amount out on output, and the field
    // stays null when the input has no Amount.
    @XmlElement(name = "Amount")
    protected Long amount;

    // An XMLGregorianCalendar keeps the date, time and zone fields exactly as the XML carries
    // them, rather than converting them to a local time.
    @XmlElement(name = "PaymentDate")
    protected XMLGregorianCalendar paymentDate;

    @XmlElement(name = "PaymentStatus")
    protected String paymentStatus;

    @XmlElement(name = "KBK")
    protected String kbk;

    @XmlElement(name = "OKATO")
    protected String okato;

    // PayeeINN and PayeeKPP come right after OKATO in the output; reordering propOrder changes the
    // element order.
    @XmlElement(name = "PayeeINN")
    protected String payeeInn;

    @XmlElement(name = "PayeeKPP")
    protected String payeeKpp;

    @XmlElement(name = "TaxPeriod")
    protected String taxPeriod;

    @XmlElement(name = "TaxDocNumber")
    protected String taxDocNumber;

    // Unlike PaymentDate, TaxDocDate is bound as a plain String, so its text passes through
    // without date parsing.
    @XmlElement(name = "TaxDocDate")
    protected String taxDocDate;

    @XmlElement(name = "PayerIdentifier")
    protected String payerIdentifier;

    @XmlElement(name = "PaymentIdentificationData")
    protected PaymentIdentificationDataType paymentIdentificationData;

    @XmlElement(name = "AdditionalData")
    protected List<AdditionalDataType> additionalData;

    public String getSupplierBillId() {
        return supplierBillId;
    }

    public void setSupplierBillId(String value) {
        this.supplierBillId = value;
    }

    public String getPaymentPurpose() {
        return paymentPurpose;
    }

    public void setPaymentPurpose(String value) {
        this.paymentPurpose = value;
    }

    public String getNarrative() {
        return narrative;
    }

    public void setNarrative(String value) {
        this.narrative = value;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long value) {
        this.amount = value;
    }

    public XMLGregorianCalendar getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(XMLGregorianCalendar value) {
        this.paymentDate = value;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String value) {
        this.paymentStatus = value;
    }

    public String getKbk() {
        return kbk;
    }

    public void setKbk(String value) {
        this.kbk = value;
    }

    public String getOkato() {
        return okato;
    }

    public void setOkato(String value) {
        this.okato = value;
    }

    public String getPayeeInn() {
        return payeeInn;
    }

    public void setPayeeInn(String value) {
        this.payeeInn = value;
    }

    public String getPayeeKpp() {
        return payeeKpp;
    }

    public void setPayeeKpp(String value) {
        this.payeeKpp = value;
    }

    public String getTaxPeriod() {
        return taxPeriod;
    }

    public void setTaxPeriod(String value) {
        this.taxPeriod = value;
    }

    public String getTaxDocNumber() {
        return taxDocNumber;
    }

    public void setTaxDocNumber(String value) {
        this.taxDocNumber = value;
    }

    public String getTaxDocDate() {
        return taxDocDate;
    }

    public void setTaxDocDate(String value) {
        this.taxDocDate = value;
    }

    public String getPayerIdentifier() {
        return payerIdentifier;
    }

    public void setPayerIdentifier(String value) {
        this.payerIdentifier = value;
    }

    public PaymentIdentificationDataType getPaymentIdentificationData() {
        return paymentIdentificationData;
    }

    public void setPaymentIdentificationData(PaymentIdentificationDataType value) {
        this.paymentIdentificationData = value;
    }

    // Has no setter: the list is created on first access and returned live, so callers append
    // AdditionalData entries to it. It never returns null, and an empty list writes nothing.
    public List<AdditionalDataType> getAdditionalData() {
        if (additionalData == null) {
            additionalData = new ArrayList<AdditionalDataType>();
        }
        return this.additionalData;
    }
}
