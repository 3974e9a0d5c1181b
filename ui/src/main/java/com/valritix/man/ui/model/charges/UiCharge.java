/*
 * Holds every charge form field as a string, dates and amount included, so binding stores any text
 * as given and parsing is left to whoever reads it. The payer fields snils, inn, kpp and kio match
 * the parameters of PayerIdUtil.generatePayerId, and docType, docValue and countryCode match
 * generateDocPayerId. getTruncatedSnils is the only derived value. Every other getter returns its
 * field as set.
 */
package com.valritix.man.ui.model.charges;

import com.valritix.man.common.util.SnilsUtil;
import java.util.Map;

/**
 * Charge form. Dates are dd.MM.yyyy strings, the amount is in roubles; additionalParameters maps a service parameter GUID to its value.
 */
public class UiCharge {

    private String guid;
    private String service;
    private String kbk;
    private String oktmo;
    /**
     * In PayerIdUtil.generatePayerId, KIO is used only when both SNILS and INN are blank.
     */
    private String kio;
    /**
     * Kept as typed, separators included. getTruncatedSnils strips them, so "123-456-789 01" reads
     * back as "12345678901".
     */
    private String snils;
    private String docType;
    /**
     * In generateDocPayerId the number is left-padded with zeros to 20 characters. For example,
     * type "01", value "123" and country "643" give "01" followed by seventeen zeros, "123" and
     * "643".
     */
    private String docValue;
    private String altDocType;
    /**
     * A second type and number pair, kept apart from docType and docValue.
     */
    private String altDocValue;
    private String inn;
    /**
     * With generatePayerId and a blank SNILS, INN "1234567890" and KPP "123456789" give
     * "21234567890123456789". A null KPP adds nothing after the INN.
     */
    private String kpp;
    private String billFor;
    private String billDate;
    /**
     * billFor, billDate and validUntil are text. Nothing here checks the dd.MM.yyyy format or that
     * validUntil is not before billDate.
     */
    private String validUntil;
    /**
     * Not parsed here, so any text, blank included, is kept as given.
     */
    private String amount;
    private String account;
    private String tofk;
    private String lsUfk;
    private String orgShortName;
    /**
     * orgInn and orgKpp are separate from inn and kpp. Setting one pair leaves the other
     * unchanged.
     */
    private String orgInn;
    private String orgKpp;
    private String orgOgrn;
    private String paymentStatus;
    private String paymentType;
    /**
     * The payment and tax fields are free text. No list of allowed codes is checked here.
     */
    private String paymentPurpose;
    private String taxPeriod;
    private String taxDocNumber;
    private String taxDocDate;
    /**
     * generateDocPayerId uses this code only for document types below "20" in string order. So
     * type "21" always ends in 643, "9" sorts above "20" and also gets 643, and a blank code falls
     * back to 643.
     */
    private String countryCode;
    private String uniqId;
    /**
     * Because the accessors are getIsPrior and setIsPrior, bean tools see a property named isPrior
     * rather than prior.
     */
    private boolean isPrior;
    /**
     * Starts null, not empty, so reading it before a set call returns null.
     */
    private Map<String, String> additionalParameters;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getKbk() {
        return kbk;
    }

    public void setKbk(String kbk) {
        this.kbk = kbk;
    }

    public String getOktmo() {
        return oktmo;
    }

    public void setOktmo(String oktmo) {
        this.oktmo = oktmo;
    }

    public String getKio() {
        return kio;
    }

    public void setKio(String kio) {
        this.kio = kio;
    }

    public String getSnils() {
        return snils;
    }

    public void setSnils(String snils) {
        this.snils = snils;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getDocValue() {
        return docValue;
    }

    public void setDocValue(String docValue) {
        this.docValue = docValue;
    }

    public String getAltDocType() {
        return altDocType;
    }

    public void setAltDocType(String altDocType) {
        this.altDocType = altDocType;
    }

    public String getAltDocValue() {
        return altDocValue;
    }

    public void setAltDocValue(String altDocValue) {
        this.altDocValue = altDocValue;
    }

    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public String getKpp() {
        return kpp;
    }

    public void setKpp(String kpp) {
        this.kpp = kpp;
    }

    public String getBillFor() {
        return billFor;
    }

    public void setBillFor(String billFor) {
        this.billFor = billFor;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTofk() {
        return tofk;
    }

    public void setTofk(String tofk) {
        this.tofk = tofk;
    }

    public String getLsUfk() {
        return lsUfk;
    }

    public void setLsUfk(String lsUfk) {
        this.lsUfk = lsUfk;
    }

    public String getOrgShortName() {
        return orgShortName;
    }

    public void setOrgShortName(String orgShortName) {
        this.orgShortName = orgShortName;
    }

    public String getOrgInn() {
        return orgInn;
    }

    public void setOrgInn(String orgInn) {
        this.orgInn = orgInn;
    }

    public String getOrgKpp() {
        return orgKpp;
    }

    public void setOrgKpp(String orgKpp) {
        this.orgKpp = orgKpp;
    }

    public String getOrgOgrn() {
        return orgOgrn;
    }

    public void setOrgOgrn(String orgOgrn) {
        this.orgOgrn = orgOgrn;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentPurpose() {
        return paymentPurpose;
    }

    public void setPaymentPurpose(String paymentPurpose) {
        this.paymentPurpose = paymentPurpose;
    }

    public String getTaxPeriod() {
        return taxPeriod;
    }

    public void setTaxPeriod(String taxPeriod) {
        this.taxPeriod = taxPeriod;
    }

    public String getTaxDocNumber() {
        return taxDocNumber;
    }

    public void setTaxDocNumber(String taxDocNumber) {
        this.taxDocNumber = taxDocNumber;
    }

    public String getTaxDocDate() {
        return taxDocDate;
    }

    public void setTaxDocDate(String taxDocDate) {
        this.taxDocDate = taxDocDate;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * The SNILS without separators, as it is stored and sent.
     */
    public String getTruncatedSnils() {
        // A null SNILS gives null, and a bare number comes back unchanged. Only spaces and dashes
        // are removed, so a dot or letter stays in.
        return SnilsUtil.truncateSnils(snils);
    }

    public String getUniqId() {
        return uniqId;
    }

    public void setUniqId(String uniqId) {
        this.uniqId = uniqId;
    }

    public boolean getIsPrior() {
        return isPrior;
    }

    public void setIsPrior(boolean isPrior) {
        this.isPrior = isPrior;
    }

    public Map<String, String> getAdditionalParameters() {
        return additionalParameters;
    }

    public void setAdditionalParameters(Map<String, String> additionalParameters) {
        this.additionalParameters = additionalParameters;
    }
}
