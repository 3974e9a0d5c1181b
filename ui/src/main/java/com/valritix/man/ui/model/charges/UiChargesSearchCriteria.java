/*
 * Adds charge list filters to the inherited paging and sort values. Every filter is null until
 * bound. Only paymentStatus is an Integer, so a non-numeric value for it fails type conversion
 * during binding instead of being stored. The payer filters snils, documentType with docValue, inn
 * with kpp, and kio follow the same payer identities as UiCharge.
 */
package com.valritix.man.ui.model.charges;

import com.valritix.man.ui.model.SearchCriteria;

/**
 * Charge list filters; bill dates are dd.MM.yyyy strings.
 */
public class UiChargesSearchCriteria extends SearchCriteria {

    /**
     * Both dates are dd.MM.yyyy text and not parsed here. Either bound may be missing, and nothing
     * checks that the start precedes the end.
     */
    private String billDateFrom;
    private String billDateTo;
    private String service;
    /**
     * An Integer, unlike status, which is a String. Null means no value was given.
     */
    private Integer paymentStatus;
    private String billFor;
    private String status;
    private String billId;
    /**
     * Stored as entered. This class strips no separators, unlike UiCharge.getTruncatedSnils.
     */
    private String snils;
    private String documentType;
    private String inn;
    private String docValue;
    private String kpp;
    private String kio;
    private String catalogCategory;
    /**
     * A single value with no parameter GUID beside it, unlike UiCharge.additionalParameters, which
     * maps each GUID to its value.
     */
    private String paramValue;

    public String getBillDateFrom() {
        return billDateFrom;
    }

    public void setBillDateFrom(String billDateFrom) {
        this.billDateFrom = billDateFrom;
    }

    public String getBillDateTo() {
        return billDateTo;
    }

    public void setBillDateTo(String billDateTo) {
        this.billDateTo = billDateTo;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getBillFor() {
        return billFor;
    }

    public void setBillFor(String billFor) {
        this.billFor = billFor;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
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

    public String getDocValue() {
        return docValue;
    }

    public void setDocValue(String docValue) {
        this.docValue = docValue;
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

    public String getCatalogCategory() {
        return catalogCategory;
    }

    public void setCatalogCategory(String catalogCategory) {
        this.catalogCategory = catalogCategory;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
