/*
 * Holds the filter values for a payment search. These are a date range, a narrative text, payer
 * identity and document fields, supplier, charge and parameter identifiers, an amount and an exact
 * payment date. Every field is a plain property with a getter and a setter, and all of them start
 * as null. Nothing here validates the fields, checks their order or ties one field to another.
 */
package com.valritix.man.dbaccess.datatypes;

import java.util.Date;

/**
 * Класс-контейнер для передачи параметров фильтрации оплат
 *
 */
public class PaymentSearchCriteria {

    /**
     * The bounds of the range, kept apart from paymentDate below; nothing here relates the two or
     * checks that dateFrom comes before dateTo.
     */
    private Date dateFrom;
    private Date dateTo;


    private String narrative;
    private String snils;
    private String documentType;
    private String inn;
    private String documentNumber;
    private String kpp;
    private String kio;
    private String spGuid;
    private String paramValue;
    private String chargeGuid;
    
    
    private String payerIdentifier;
    private String supplierBillId;
    /**
     * A boxed Long, so it stays null when unset instead of defaulting to 0.
     */
    private Long   amount;
    /**
     * A single date, distinct from the dateFrom and dateTo range.
     */
    private Date paymentDate;

    /**
     * The getter returns the stored mutable Date, and the setter keeps the caller's reference, so
     * later changes to that object are seen here.
     */
    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getPayerIdentifier() {
        return payerIdentifier;
    }

    public void setPayerIdentifier(String payerIdentifier) {
        this.payerIdentifier = payerIdentifier;
    }

    public String getSupplierBillId() {
        return supplierBillId;
    }

    public void setSupplierBillId(String supplierBillId) {
        this.supplierBillId = supplierBillId;
    }

    public Long getAmount() {
        return amount;
    }

    /**
     * Accepts null, which clears the amount back to unset.
     */
    public void setAmount(Long amount) {
        this.amount = amount;
    }

    /**
     * The same Date sharing as paymentDate applies to both range bounds.
     */
    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }


    public String getNarrative() {
        return narrative;
    }

    public void setNarrative(String narrative) {
        this.narrative = narrative;
    }

    public String getSnils() {
        return snils;
    }

    public void setSnils(String snils) {
        this.snils = snils;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getKpp() {
        return kpp;
    }

    public void setKpp(String kpp) {
        this.kpp = kpp;
    }


    public String getKio() {
        return kio;
    }

    public void setKio(String kio) {
        this.kio = kio;
    }

    public String getSpGuid() {
        return spGuid;
    }

    public void setSpGuid(String spGuid) {
        this.spGuid = spGuid;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getChargeGuid() {
        return chargeGuid;
    }

    /**
     * Stored as given, like every other string identifier in this class.
     */
    public void setChargeGuid(String chargeGuid) {
        this.chargeGuid = chargeGuid;
    }
}
