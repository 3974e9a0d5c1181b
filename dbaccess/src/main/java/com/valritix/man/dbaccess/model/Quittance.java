/*
 * Maps one row of the QUITTANCES table to a JPA entity and exposes it to the audit logging
 * contract. Because @Id sits on getGuid, JPA uses property access, so every column mapping lives
 * on a getter and each persisted value needs a matching getter and setter pair. Six related rows
 * (service provider, document type, status, payment, country, charge) are many-to-one links that
 * load lazily, and the other values are plain columns. The @Transient methods are computed and
 * never stored. Three of them give the logger a code, a property-to-identifier map and the table
 * name, and getFormattedAmount turns the stored balance into a decimal amount.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.hibernate.LoggingBean;
import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * The persistent class for the QUITTANCES database table.
 */
@Entity
@Table(name = "QUITTANCES")
public class Quittance extends CommonGuidEntity implements Serializable, CodedEntity, LoggingBean {

    private static final long serialVersionUID = 1L;

    public static final String PAYMENT_NOT_LOADED = "PaymentNotLoaded";

    /**
     * Built once when the class loads and shared by every instance. Its keys match the property
     * names derived from the getters (isIsActive gives isActive, getIsRevoked gives isRevoked), so
     * a renamed property leaves a stale key here unless this map is updated too.
     */
    private static final Map<String, String> PROPERTIES_MAP = new HashMap<String, String>(28);

    static {
        PROPERTIES_MAP.put("guid", "c9667990-4acf-4921-ac24-499c81a8471e");
        PROPERTIES_MAP.put("serviceProvider", "23e704b6-71db-4877-9949-00b9b86850fe");
        PROPERTIES_MAP.put("documentType", "25de9ebd-df38-446f-a362-2aed460b895e");
        PROPERTIES_MAP.put("quittanceStatus", "76b622e0-87aa-40a9-94f7-c51a68b6bfa7");
        PROPERTIES_MAP.put("payment", "7b208dae-67fe-4f46-b45c-4f7f84bd520a");
        PROPERTIES_MAP.put("country", "9041b67f-54ad-4a5c-b598-9c3ccd4e4dde");
        PROPERTIES_MAP.put("charge", "9cc0f389-e621-418b-8878-8f94b55bd054");
        PROPERTIES_MAP.put("supplierBillId", "7977b8dd-6a5f-44e5-bd27-9036b8b30d7a");
        PROPERTIES_MAP.put("applicationId", "cf347e1a-b349-4a8b-8f4f-d95ee3b15cd1");
        PROPERTIES_MAP.put("payeeInn", "cc7a20f4-61f8-4985-b260-780831eb806d");
        PROPERTIES_MAP.put("payeeKpp", "f47f8103-d449-40e9-8128-78a25c01672f");
        PROPERTIES_MAP.put("kbk", "1a361433-979c-4acd-84d0-00730f2f9b73");
        PROPERTIES_MAP.put("okato", "86e63d83-79d3-438b-934c-f31daa140127");
        PROPERTIES_MAP.put("payerIdentifier", "8b6e02b0-f11c-4eca-888d-419ac8337ff7");
        PROPERTIES_MAP.put("snils", "4fc9cc8b-c466-4a30-be85-b7ad791420df");
        PROPERTIES_MAP.put("docValue", "b1d1b7ca-4645-4c3d-bf85-fc530e17c7d3");
        PROPERTIES_MAP.put("inn", "8253fa6f-18ad-4d89-9702-c8ee028df9c2");
        PROPERTIES_MAP.put("kpp", "0207903c-f0da-4a1c-8ecb-340013951d99");
        PROPERTIES_MAP.put("kio", "e6728dea-5064-4a79-8aa8-31e6a191d710");
        PROPERTIES_MAP.put("balance", "28d12693-7004-4a2a-a335-8208b8edf9eb");
        PROPERTIES_MAP.put("creationDate", "7595fe86-961c-4101-8363-74ce638b7faf");
        PROPERTIES_MAP.put("bankBik", "bac8b2a7-f007-45b1-bb2d-c290a4db4925");
        PROPERTIES_MAP.put("bankCorrAccount", "602e53c8-5763-44dd-8ed7-9712f8c2082e");
        PROPERTIES_MAP.put("bankName", "c667a6ad-7c79-478d-8669-e67d21519870");
        PROPERTIES_MAP.put("systemIdentifier", "e706bc0a-8dc5-45a4-aa42-c0739555117a");
        PROPERTIES_MAP.put("isRevoked", "99a75361-5ffb-4787-988d-aa7887cf34a8");
        PROPERTIES_MAP.put("userGuid", "85391fed-76ad-4f21-8363-50f5eaeb3afe");
        PROPERTIES_MAP.put("insertDate", "0023b91c-f606-472e-8268-c3291a119efb");
        PROPERTIES_MAP.put("accountNumber", "63917329-1582-4f57-a4a7-e9d029708bcd");
        PROPERTIES_MAP.put("bik", "09747fd6-c9cc-4a75-821c-83a4ce9ffab0");
        PROPERTIES_MAP.put("bankSwift", "b35985d7-8a0d-4e3c-b307-7d882428869a");
        PROPERTIES_MAP.put("other", "fdc20fc3-432d-4500-b2e0-644f27bc374e");
        PROPERTIES_MAP.put("ufk", "6e03d6e9-b541-4483-bc84-f88fb0bbaf0c");
        PROPERTIES_MAP.put("isActive", "3bfe0f16-ed53-4391-a12f-d602b0790848");
    }
    /**
     * The fields carry no annotations, and JPA reads and writes them through the annotated getters
     * and setters below.
     */
    private String guid;
    private ServiceProviders serviceProvider;
    private DocumentType documentType;
    private QuittanceStatus quittanceStatus;
    private Payment payment;
    private Country country;
    private Charge charge;
    private String supplierBillId;
    private String applicationId;
    private String payeeInn;
    private String payeeKpp;
    private String kbk;
    private String okato;
    private String payerIdentifier;
    private String snils;
    private String docValue;
    private String inn;
    private String kpp;
    private String kio;
    /**
     * Holds the amount as a whole number of hundredths, which getFormattedAmount turns into a
     * decimal value.
     */
    private Long balance;
    private Date creationDate;
    private String bankBik;
    private String bankCorrAccount;
    private String bankName;
    private String systemIdentifier;
    /**
     * Boxed, so it can be null to match the nullable IS_REVOKED column, and unboxing a null here
     * throws NullPointerException.
     */
    private Boolean isRevoked;
    private String userGuid;
    private Date insertDate;
    private String accountNumber;
    private String bik;
    private String bankSwift;
    private String other;
    private String ufk;
    /**
     * Primitive, so it starts as false and can never hold null, which matches the not-null
     * IS_ACTIVE column.
     */
    private boolean isActive;

    /**
     * No generation strategy is declared here, so the key of at most 36 characters has to arrive
     * through setGuid.
     */
    @Override
    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 36)
    public String getGuid() {
        return this.guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }


    /**
     * SP_GUID is declared not null, so a provider must be set before saving. The lazy fetch loads
     * the provider row on first access, which needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "SP_GUID", nullable = false)
    public ServiceProviders getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(ServiceProviders serviceProviders) {
        this.serviceProvider = serviceProviders;
    }


    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DOC_TYPE")
    public DocumentType getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    /**
     * BILL_STATUS is declared not null, so every quittance needs a status, and the column name
     * differs from the property name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "BILL_STATUS", nullable = false)
    public QuittanceStatus getQuittanceStatus() {
        return quittanceStatus;
    }

    public void setQuittanceStatus(QuittanceStatus quittanceStatus) {
        this.quittanceStatus = quittanceStatus;
    }

    /**
     * An optional link: a quittance may have no payment, and then this returns null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PAYMENT_GUID")
    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "COUNTRY_CODE")
    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CHARGE_GUID")
    public Charge getCharge() {
        return charge;
    }

    public void setCharge(Charge charge) {
        this.charge = charge;
    }

    /**
     * The lengths on these string columns describe the schema only. The setters do not check them,
     * so longer values reach the database unchecked.
     */
    @Column(name = "SUPPLIER_BILL_ID", length = 20)
    public String getSupplierBillId() {
        return supplierBillId;
    }

    public void setSupplierBillId(String supplierBillId) {
        this.supplierBillId = supplierBillId;
    }


    @Column(name = "APPLICATION_ID", length = 20)
    public String getApplicationId() {
        return this.applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }


    @Column(name = "PAYEE_INN", length = 10)
    public String getPayeeInn() {
        return this.payeeInn;
    }

    public void setPayeeInn(String payeeInn) {
        this.payeeInn = payeeInn;
    }

    @Column(name = "PAYEE_KPP", length = 9)
    public String getPayeeKpp() {
        return this.payeeKpp;
    }

    public void setPayeeKpp(String payeeKpp) {
        this.payeeKpp = payeeKpp;
    }

    @Column(name = "KBK", length = 20)
    public String getKbk() {
        return this.kbk;
    }

    public void setKbk(String kbk) {
        this.kbk = kbk;
    }

    @Column(name = "OKATO", length = 11)
    public String getOkato() {
        return this.okato;
    }

    public void setOkato(String okato) {
        this.okato = okato;
    }

    @Column(name = "PAYER_IDENTIFIER", length = 25)
    public String getPayerIdentifier() {
        return this.payerIdentifier;
    }

    public void setPayerIdentifier(String payerIdentifier) {
        this.payerIdentifier = payerIdentifier;
    }

    @Column(name = "SNILS", length = 14)
    public String getSnils() {
        return this.snils;
    }

    public void setSnils(String snils) {
        this.snils = snils;
    }

    @Column(name = "DOC_VALUE", length = 20)
    public String getDocValue() {
        return this.docValue;
    }

    public void setDocValue(String docValue) {
        this.docValue = docValue;
    }

    @Column(name = "INN", length = 10)
    public String getInn() {
        return this.inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    @Column(name = "KPP", length = 9)
    public String getKpp() {
        return this.kpp;
    }

    public void setKpp(String kpp) {
        this.kpp = kpp;
    }

    @Column(name = "KIO", length = 5)
    public String getKio() {
        return this.kio;
    }

    public void setKio(String kio) {
        this.kio = kio;
    }

    /**
     * A whole-number column (scale 0) holding hundredths of the displayed amount, and it may be
     * null.
     */
    @Column(name = "BALANCE", scale = 0)
    public Long getBalance() {
        return this.balance;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day on the Date is dropped
     * when it is written.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "CREATION_DATE", nullable = false, length = 13)
    public Date getCreationDate() {
        return this.creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    @Column(name = "BANK_BIK", length = 9)
    public String getBankBik() {
        return this.bankBik;
    }

    public void setBankBik(String bankBik) {
        this.bankBik = bankBik;
    }

    @Column(name = "BANK_CORR_ACCOUNT", length = 20)
    public String getBankCorrAccount() {
        return this.bankCorrAccount;
    }

    public void setBankCorrAccount(String bankCorrAccount) {
        this.bankCorrAccount = bankCorrAccount;
    }


    @Column(name = "BANK_NAME", length = 100)
    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }


    @Column(name = "SYSTEM_IDENTIFIER", length = 36)
    public String getSystemIdentifier() {
        return this.systemIdentifier;
    }

    public void setSystemIdentifier(String systemIdentifier) {
        this.systemIdentifier = systemIdentifier;
    }

    @Column(name = "IS_REVOKED")
    public Boolean getIsRevoked() {
        return isRevoked;
    }

    public void setIsRevoked(Boolean isRevoked) {
        this.isRevoked = isRevoked;
    }


    @Column(name = "USER_GUID", nullable = false, length = 36)
    public String getUserGuid() {
        return this.userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    /**
     * Unlike creationDate, this keeps the full date and time (TIMESTAMP), and it is required.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "INSERT_DATE", nullable = false, length = 29)
    public Date getInsertDate() {
        return this.insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }


    @Column(name = "ACCOUNT_NUMBER", length = 20)
    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }


    @Column(name = "BIK", length = 9)
    public String getBik() {
        return this.bik;
    }

    public void setBik(String bik) {
        this.bik = bik;
    }


    @Column(name = "BANK_SWIFT", length = 11)
    public String getBankSwift() {
        return this.bankSwift;
    }

    public void setBankSwift(String bankSwift) {
        this.bankSwift = bankSwift;
    }


    /**
     * No length is given, so the column size is the provider default.
     */
    @Column(name = "OTHER")
    public String getOther() {
        return this.other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    @Column(name = "UFK", length = 36)
    public String getUfk() {
        return ufk;
    }

    public void setUfk(String ufk) {
        this.ufk = ufk;
    }

    /**
     * The getter is named isIsActive because the property itself is isActive. JavaBeans turns the
     * name back into isActive, which is the key used in PROPERTIES_MAP.
     */
    @Column(name = "IS_ACTIVE", nullable = false, precision = 1, scale = 0)
    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Identifies the row in logs by its primary key, and it stays null until a guid is set.
     */
    @Override
    @Transient
    public String getLoggedCode() {
        return this.guid;
    }

    /**
     * Returns the shared static map itself, so any change made through the returned reference
     * affects every Quittance.
     */
    @Override
    @Transient
    public Map<String, String> getLoggingPropertiesMap() {
        return PROPERTIES_MAP;
    }


    @Override
    @Transient
    public String getEntityName() {
        return "QUITTANCES";
    }

    @Transient
    public double getFormattedAmount() {
        // A missing balance reads as zero instead of failing on unboxing.
        if (balance == null) {
            return 0.0;
        }
        // Dividing by 100.0 forces floating-point division. With the integer 100 the result would
        // be truncated, and 12345 would give 123.0.
        return balance.longValue() / 100.0;
    }
}
