/*
 * Carries the filter values for a search over charges from a caller to the query code. These are a
 * bill date range, a service, a payment status and a payer, together with a status, a bill id and
 * a set of identity, document, catalog and parameter strings. The class only stores values through
 * plain getters and setters. Nothing here validates, defaults or combines them, and every field
 * starts as null until it is set.
 */
package com.valritix.man.dbaccess.datatypes;

import java.util.Date;

/**
 * Класс-контейнер для передачи параметров фильтрации объектов Charge
 *
 */
public class ChargesSearchCriteria {

    /**
     * Declared as a String, the same type as the status field, so it can be passed straight to
     * setStatus.
     */
    public static final String STATUS_NEW_OR_EDITED = "12";
    
    /**
     * The bounds of the date range; nothing here checks that billDateFrom is not after billDateTo.
     */
    private Date       billDateFrom;     //со дня
    private Date       billDateTo;       //по день
    private String     service;          //услуга
    /**
     * A boxed Integer, so it stays null until it is set rather than defaulting to 0.
     */
    private Integer    paymentStatus;    //статус оплаты
    private String     billFor;          //плательщик

    /**
     * These fields have no checks of format or length; each setter stores the string exactly as
     * given.
     */
    private String     status;
    private String     billId;
    private String     snils;
    private String     documentType;
    private String     inn;
    private String     docValue;
    private String     kpp;
    private String     kio;
    private String     catalogCategory;
    private String     spGuid;
    private String     paramValue;

    /**
     * The getter returns the stored mutable Date itself, and the setter keeps the caller's
     * reference, so a later change on either side is shared with this criteria.
     */
    public Date getBillDateFrom() { return billDateFrom; }
    public void setBillDateFrom(Date billDateFrom) { this.billDateFrom = billDateFrom; }

    public Date getBillDateTo()   { return billDateTo; }
    public void setBillDateTo(Date billDateTo)     { this.billDateTo = billDateTo; }

    public String  getService()    { return service; }
    public void  setService(String service) { this.service = service; }

    /**
     * Returns null when no payment status has been set, so the caller must unbox it with care.
     */
    public Integer getPaymentStatus()   { return paymentStatus; }
    public void setPaymentStatus(Integer paymentStatus) { this.paymentStatus = paymentStatus; }

    public String   getBillFor()    { return billFor; }
    public void setBillFor(String billFor)  { this.billFor = billFor; }

    public String getStatus()  { return status; }
    public void setStatus(String status) { this.status = status; }

    public String getBillId() { return billId; }
    public void setBillId(String billId) { this.billId = billId; }

    public String getSnils() { return snils; }
    public void setSnils(String snils) { this.snils = snils; }

    public String getDocumentType() { return documentType; }
    public void setDocumentType(String documentType) { this.documentType = documentType; }

    public String getInn() { return inn; }
    public void setInn(String inn) { this.inn = inn; }

    public String getDocValue() { return docValue; }
    public void setDocValue(String docValue) { this.docValue = docValue; }

    public String getKpp() { return kpp; }
    public void setKpp(String kpp) { this.kpp = kpp; }

    public String getKio() { return kio; }
    public void setKio(String kio) { this.kio = kio; }

    public String getCatalogCategory() { return catalogCategory; }
    public void setCatalogCategory(String catalogCategory) { this.catalogCategory = catalogCategory; }

    public String getSpGuid() { return spGuid; }
    public void setSpGuid(String spGuid) { this.spGuid = spGuid; }

    /**
     * Stored and returned unchanged, like every other string field here.
     */
    public String getParamValue() { return paramValue; }
    public void setParamValue(String paramValue) { this.paramValue = paramValue; }
}
