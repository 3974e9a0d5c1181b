/*
 * Holds the filter values of a payment search as strings and flags, with plain getters and
 * setters. The constructor presets a date window of one month ending today. isExtendedSearch
 * reports whether any non-date text filter is filled in, so a date-only search can be told apart
 * from one that also narrows by payer or narrative.
 */
package com.valritix.man.ui.model.payment;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.ui.model.SearchCriteria;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;

/**
 * Payment search filters. Dates are kept as dd.MM.yyyy strings.
 */
public class UiPaymentSearchCriteria extends SearchCriteria {

    /**
     * dateFrom and dateTo start as formatted text. The setters take any string and do no format
     * check here.
     */
    private String dateFrom;
    private String dateTo;
    private String narrative;
    private String snils;
    private String documentType;
    private String inn;
    private String documentNumber;
    private String kpp;
    private String kio;
    /**
     * paramValue is one of the eight fields that isExtendedSearch checks.
     */
    private String paramValue;
    private boolean filterState = false;
    /**
     * chargeGuid is not checked by isExtendedSearch, so setting only this field still gives false
     * there.
     */
    private String chargeGuid;

    /**
     * Defaults to the month up to today. Calendar.add clamps the day, so day 31 after a 30-day
     * month gives day 30 in dateFrom.
     */
    public UiPaymentSearchCriteria() {
        // Today is taken in the JVM's default time zone.
        Calendar calendar = Calendar.getInstance();
        // dateTo is formatted before the month is subtracted because the same Calendar is shifted
        // next. Reversing the steps would put both dates a month back.
        dateTo = DateUtils.format(calendar.getTime(), "dd.MM.yyyy");
        calendar.add(Calendar.MONTH, -1);
        // When the day exists in the earlier month it is kept, so day 15 of month 3 gives day 15
        // of month 2.
        dateFrom = DateUtils.format(calendar.getTime(), "dd.MM.yyyy");
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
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

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    /**
     * True when any text filter other than the dates is non-blank. Whitespace-only values count as
     * empty, and filterState is not considered.
     */
    public boolean isExtendedSearch() {
        // The checks short-circuit. With kio "  " and narrative "x", kio counts as blank and
        // narrative returns true.
        if (StringUtils.isNotBlank(kio) || StringUtils.isNotBlank(kpp)
                || StringUtils.isNotBlank(documentNumber) || StringUtils.isNotBlank(inn)
                || StringUtils.isNotBlank(documentType) || StringUtils.isNotBlank(snils)
                || StringUtils.isNotBlank(narrative)|| StringUtils.isNotBlank(paramValue)) {
            return true;
        }
        // A fresh instance reaches this line, since the constructor sets only the two dates.
        return false;
    }

    public boolean getFilterState() {
        return filterState;
    }

    public void setFilterState(boolean filterState) {
        this.filterState = filterState;
    }

    public String getChargeGuid() {
        return chargeGuid;
    }

    public void setChargeGuid(String chargeGuid) {
        this.chargeGuid = chargeGuid;
    }
}
