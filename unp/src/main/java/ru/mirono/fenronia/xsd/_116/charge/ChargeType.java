/*
 * Models one charge. It holds the bill identifier and date, the total amount, two purpose texts,
 * the KBK and OKATO codes, the tax document fields, the payee, two payer identifiers, an optional
 * status change and name/value extras. Elements are written in the propOrder sequence. Several
 * Java field names differ from their XML names, so JAXB, which reads the fields directly, relies
 * on the annotations rather than the getters.
 */
package ru.mirono.fenronia.xsd._116.charge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import ru.mirono.fenronia.xsd._116.common.AdditionalDataType;
import ru.mirono.xsd.organization.OrganizationType;

/**
 * Начисление.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargeType", propOrder = {"billId", "billDate", "amount", "billFor", "paymentPurpose", "kbk", "okato", "taxPeriod", "taxDocNumber", "taxDocDate", "payee", "unifiedPayerIdentifier", "altPayerIdentifier", "changeStatus", "additionalData"})
public class ChargeType {

    // billId is written as SupplierBillID, the same element name that DoAcknowledgmentRequestType
    // uses.
    @XmlElement(name = "SupplierBillID")
    protected String billId;

    @XmlElement(name = "BillDate")
    protected XMLGregorianCalendar billDate;

    // A whole Long with no unit or scale attached in this class, so callers handle any conversion
    // themselves; null means TotalAmount was absent.
    @XmlElement(name = "TotalAmount")
    protected Long amount;

    // billFor maps to Purpose, not to PaymentPurpose, which is the separate field that follows.
    @XmlElement(name = "Purpose")
    protected String billFor;

    @XmlElement(name = "PaymentPurpose")
    protected String paymentPurpose;

    @XmlElement(name = "KBK")
    protected String kbk;

    @XmlElement(name = "OKATO")
    protected String okato;

    @XmlElement(name = "TaxPeriod")
    protected String taxPeriod;

    @XmlElement(name = "TaxDocNumber")
    protected String taxDocNumber;

    // TaxDocDate is kept as text, unlike BillDate, so no date parsing or checking is applied to
    // it.
    @XmlElement(name = "TaxDocDate")
    protected String taxDocDate;

    // This Payee uses OrganizationType from another package, not the Payee class nested in
    // ServiceType.
    @XmlElement(name = "Payee")
    protected OrganizationType payee;

    // The two payer identifiers are independent strings; this class neither requires one of them
    // nor links them.
    @XmlElement(name = "UnifiedPayerIdentifier")
    protected String unifiedPayerIdentifier;

    @XmlElement(name = "AltPayerIdentifier")
    protected String altPayerIdentifier;

    // A nested anonymous type holding Meaning and Reason; leaving it null omits the ChangeStatus
    // element.
    @XmlElement(name = "ChangeStatus")
    protected ChargeType.ChangeStatus changeStatus;

    @XmlElement(name = "AdditionalData")
    protected List<AdditionalDataType> additionalData;

    public String getBillId() {
        return billId;
    }

    public void setBillId(String value) {
        this.billId = value;
    }

    public XMLGregorianCalendar getBillDate() {
        return billDate;
    }

    public void setBillDate(XMLGregorianCalendar value) {
        this.billDate = value;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long value) {
        this.amount = value;
    }

    public String getBillFor() {
        return billFor;
    }

    public void setBillFor(String value) {
        this.billFor = value;
    }

    public String getPaymentPurpose() {
        return paymentPurpose;
    }

    public void setPaymentPurpose(String value) {
        this.paymentPurpose = value;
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

    public OrganizationType getPayee() {
        return payee;
    }

    public void setPayee(OrganizationType value) {
        this.payee = value;
    }

    public String getUnifiedPayerIdentifier() {
        return unifiedPayerIdentifier;
    }

    public void setUnifiedPayerIdentifier(String value) {
        this.unifiedPayerIdentifier = value;
    }

    public String getAltPayerIdentifier() {
        return altPayerIdentifier;
    }

    public void setAltPayerIdentifier(String value) {
        this.altPayerIdentifier = value;
    }

    public ChargeType.ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(ChargeType.ChangeStatus value) {
        this.changeStatus = value;
    }

    // Lazily creates and stores the list; each entry becomes one repeated AdditionalData element,
    // in list order.
    public List<AdditionalDataType> getAdditionalData() {
        if (additionalData == null) {
            additionalData = new ArrayList<AdditionalDataType>();
        }
        return this.additionalData;
    }

    // Both parts are plain text, and their values are not checked here.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"meaning", "reason"})
    public static class ChangeStatus {

        @XmlElement(name = "Meaning")
        protected String meaning;

        @XmlElement(name = "Reason")
        protected String reason;

        public String getMeaning() {
            return meaning;
        }

        public void setMeaning(String value) {
            this.meaning = value;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String value) {
            this.reason = value;
        }
    }
}
