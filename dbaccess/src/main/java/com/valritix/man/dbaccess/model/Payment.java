/*
 * Maps one row of the PAYMENTS table: the payer, payee, bank and tax details of a payment, lazy
 * links to several reference entities, and two child sets. Most members are plain accessors. The
 * logic sits in composePayerIdentifier, which splits payerIdentifier into document data, an
 * INN/KPP pair or an individual entrepreneur INN, and sets isLegal. getDisplayIdentifier reads
 * those derived fields back using the same branch rules, so they must be filled first, by
 * composePayerIdentifier, by loading the row or by their setters. Audit logging reads the entity
 * through getLoggedCode, getLoggingPropertiesMap and getEntityName. Before a new payment with
 * params is saved, assignChildReferences links each child and gives it a guid.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.hibernate.LoggingBean;
import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;

@Entity
@Table(name = "PAYMENTS")
public class Payment extends CommonGuidEntity implements Serializable, CodedEntity, LoggingBean {

    private static final long serialVersionUID = 1L;
    /**
     * Keys are this entity's property names. Values are opaque identifiers handed out unchanged by
     * getLoggingPropertiesMap. One static instance is shared by every Payment, so callers must not
     * modify it.
     */
    private static final Map<String, String> PROPERTIES_MAP = new HashMap<String, String>(36);

    private String guid;
    private String version;
    private ServiceProviders serviceProvider;
    private String paymentStatus;
    private DocumentType documentType;
    private Country country;
    private String paymentPurpose;
    private PnmStatus pnmStatus;
    private Charge charge;
    private String supplierBillId;
    private String applicationId;
    private String narrative;
    /**
     * Primitive long, so a new payment starts at 0 rather than null, which satisfies the non-null
     * AMOUNT column even when nothing is set.
     */
    private long amount;
    private Date paymentDate;
    private String paymentType;
    private String taxPeriod;
    private String taxDocNumber;
    private String taxDocDate;
    private String bankBik;
    private String bankName;
    private String bankCorrAccount;
    private String systemIdentifier;
    private String payerIdentifier;
    private String payerPA;
    private String payeeBankAccount;
    private String payeeBankName;
    private String payeeBankBik;
    private String payeeBankCorrAccount;

    /**
     * Boxed, so it stays null until composePayerIdentifier, setIsLegal or a loaded row sets it.
     * composePayerIdentifier sets false for the 25-character document form and true for the
     * INN/KPP and INN IP forms.
     */
    private Boolean isLegal;
    private String snils;
    private String docValue;
    private String inn;
    private String kpp;
    private String kio;
    private String recipientServicesId;
    private String payeeInn;
    private String payeeKpp;
    private String kbk;
    private String okato;
    private String userGuid;
    private Date insertDate;
    private Services service;
    private String innIp;
    /**
     * Starts as an empty set, so callers can add to it at once. Only setQuittanceses can make it
     * null.
     */
    private Set<Quittance> quittanceses = new HashSet<Quittance>(0);
    /**
     * Starts as an empty set, so getParamValueByName and assignChildReferences find nothing rather
     * than null. They still check for null because setPaymentAddParams can store one.
     */
    private Set<PaymentAddParams> paymentAddParams = new HashSet<PaymentAddParams>(0);

    static {
        // A new mapped property needs its own entry here to appear in the logging map.
        PROPERTIES_MAP.put("guid", "1e72d49b-c24e-49cb-8f17-d1b411b05367");
        PROPERTIES_MAP.put("version", "01a86254-3802-47a0-8a83-f79385c75d09");
        PROPERTIES_MAP.put("serviceProvider", "8cd98db8-3087-496e-81f9-5b975408ed6d");
        PROPERTIES_MAP.put("paymentStatus", "ab252ede-d592-40eb-9ba0-629e74d525ec");
        PROPERTIES_MAP.put("documentType", "3b7de2ea-f6c5-4c0c-a15a-74990d3c7fc3");
        PROPERTIES_MAP.put("country", "f1b9e0e8-d32a-402b-b1a2-5df8f1e9bc8b");
        PROPERTIES_MAP.put("paymentPurpose", "226f5225-517f-458d-9327-c5e6ba81bdf0");
        PROPERTIES_MAP.put("pnmStatus", "d45fdb9d-0104-4fb4-a3ae-adc1ba10a8eb");
        PROPERTIES_MAP.put("charge", "1191219d-b0bb-4144-9672-374c54f41638");
        PROPERTIES_MAP.put("supplierBillId", "9b8725da-8ce2-4dfc-8f79-8469f92f8795");
        PROPERTIES_MAP.put("applicationId", "dca0765f-a01a-4331-ad54-15872d8e94e7");
        PROPERTIES_MAP.put("narrative", "6f7545bc-edbb-46ad-834c-9cb89aac8731");
        PROPERTIES_MAP.put("amount", "92e57022-f676-4c56-b3be-89f7ac712a22");
        PROPERTIES_MAP.put("paymentDate", "5210b320-8ca0-4cc0-acf0-343402b8345b");
        PROPERTIES_MAP.put("paymentType", "e76b67cc-b860-4b29-b00f-64a695fb3509");
        PROPERTIES_MAP.put("taxPeriod", "4336e408-6597-463a-a97f-a3501f2a8caf");
        PROPERTIES_MAP.put("taxDocNumber", "7f7c0c2d-245d-49a1-b827-c93d029821ea");
        PROPERTIES_MAP.put("taxDocDate", "c5c67240-686e-4408-b99d-506f8d0fca09");
        PROPERTIES_MAP.put("bankBik", "45ad4132-e2a8-4cbc-9210-0e672165849d");
        PROPERTIES_MAP.put("bankName", "8b456409-8ddf-4020-9bbd-0d028434f3c8");
        PROPERTIES_MAP.put("bankCorrAccount", "6f17bcd9-7812-4c9d-80d6-d077c1979546");
        PROPERTIES_MAP.put("systemIdentifier", "e9c61282-3af2-412b-9117-7d92d833c7ad");
        PROPERTIES_MAP.put("payerIdentifier", "fa471021-de69-4cd6-b098-0997fc530445");
        PROPERTIES_MAP.put("isLegal", "0c89fa7a-a0a8-4057-9717-dce6c77bc27d");
        PROPERTIES_MAP.put("snils", "88cb880e-1587-471a-b9ff-bfe8297246d6");
        PROPERTIES_MAP.put("docValue", "9d0ca8db-a71d-419b-bf21-a4446115cb27");
        PROPERTIES_MAP.put("inn", "f4dea275-2dc8-4f22-8298-75d8d7e08ad5");
        PROPERTIES_MAP.put("kpp", "f7109e0e-66bc-4350-b5d6-8b15262ecfd2");
        PROPERTIES_MAP.put("kio", "4fa455fe-5496-46fe-a13b-12fc14d8558c");
        PROPERTIES_MAP.put("recipientServicesId", "ffe4441c-d2c1-415a-aa32-7d290143bcc8");
        PROPERTIES_MAP.put("payeeInn", "7683dd33-1b6e-4d8c-9a74-66c8839cf564");
        PROPERTIES_MAP.put("payeeKpp", "1e73ba5b-a7fe-4674-86d4-4838898997ea");
        PROPERTIES_MAP.put("kbk", "97b77293-cb69-4b61-91ab-c143bb6282a4");
        PROPERTIES_MAP.put("okato", "d5c14208-1061-4cd3-aafd-c3327cf6926b");
        PROPERTIES_MAP.put("userGuid", "ec30cb09-9a46-48f6-bdd2-c42ad9976bc1");
        PROPERTIES_MAP.put("insertDate", "e56ffd41-af38-496c-b06a-711d0d6a4a80");
        PROPERTIES_MAP.put("payerPA", "2e37fcf4-afbf-44a1-8eb9-711fd10d5e02");
        PROPERTIES_MAP.put("payeeBankAccount", "13c94c22-b695-4b37-a56f-f632077e96c4");
        PROPERTIES_MAP.put("payeeBankName", "571e728c-bdd0-4fec-ad6f-89b88d710fcd");
        PROPERTIES_MAP.put("payeeBankBik", "f871ac0f-2867-4d1a-84f9-0db3f71859c9");
        PROPERTIES_MAP.put("payeeBankCorrAccount", "20ceeae7-26d4-47af-9b44-501aa2c8a65f");
        // The service link and the two child sets have no entries, so they do not appear in the
        // logging map.
        PROPERTIES_MAP.put("innIp", "7404fe1f-ffda-4933-a91e-68392d037988");
    }

    /**
     * The primary key is the 36-character GUID string, not a generated number, so it must be set
     * before an insert; assignChildReferences does this through assignGuid.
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

    @Column(name = "VERSION")
    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * The join column is non-null, so a provider must be set before insert. Lazy fetching means
     * the getter may return an uninitialised proxy, which needs an open session to read its state.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "SP_GUID", nullable = false)
    public ServiceProviders getServiceProvider() {
        return this.serviceProvider;
    }

    public void setServiceProvider(ServiceProviders serviceProviders) {
        this.serviceProvider = serviceProviders;
    }

    /**
     * Stored as a raw code string, unlike pnmStatus, which is a link to an entity row.
     */
    @Column(name = "PAYMENT_STATUS_CODE", nullable = false)
    public String getPaymentStatus() {
        return this.paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Replaced by composePayerIdentifier for a 25-character identifier with a new instance built
     * from the first two characters. getDisplayIdentifier reads its name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DOC_TYPE")
    public DocumentType getDocumentType() {
        return this.documentType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    /**
     * Replaced by composePayerIdentifier with a new instance built from the last three characters
     * of a 25-character identifier. getDisplayIdentifier reads its numeric code.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "COUNTRY_CODE")
    public Country getCountry() {
        return this.country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    @Column(name = "PAYMENT_PURPOSE_CODE", nullable = false)
    public String getPaymentPurpose() {
        return this.paymentPurpose;
    }

    public void setPaymentPurpose(String paymentPurpose) {
        this.paymentPurpose = paymentPurpose;
    }

    /**
     * A non-null join, so this link must be set before insert, like serviceProvider.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PNM_STATUS_CODE", nullable = false)
    public PnmStatus getPnmStatus() {
        return this.pnmStatus;
    }

    public void setPnmStatus(PnmStatus pnmStatus) {
        this.pnmStatus = pnmStatus;
    }

    /**
     * Optional link: the join column has no nullable=false, so a payment may exist without a
     * charge.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CHARGE_GUID")
    public Charge getCharge() {
        return this.charge;
    }

    public void setCharge(Charge charge) {
        this.charge = charge;
    }

    @Column(name = "SUPPLIER_BILL_ID", nullable = true, length = 20)
    public String getSupplierBillId() {
        return this.supplierBillId;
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

    @Column(name = "NARRATIVE", nullable = true)
    public String getNarrative() {
        return this.narrative;
    }

    public void setNarrative(String narrative) {
        this.narrative = narrative;
    }

    /**
     * Stored in hundredths as a whole number with no fraction; see getFormattedAmount for the
     * conversion.
     */
    @Column(name = "AMOUNT", nullable = false, scale = 0)
    public long getAmount() {
        return this.amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    /**
     * DATE keeps only the calendar day, so any time of day set here is lost on a round trip.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "PAYMENT_DATE", nullable = false, length = 13)
    public Date getPaymentDate() {
        return this.paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    @Column(name = "PAYMENT_TYPE")
    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    @Column(name = "TAX_PERIOD", nullable = false, length = 10)
    public String getTaxPeriod() {
        return this.taxPeriod;
    }

    public void setTaxPeriod(String taxPeriod) {
        this.taxPeriod = taxPeriod;
    }

    @Column(name = "TAX_DOC_NUMBER", nullable = false, length = 20)
    public String getTaxDocNumber() {
        return this.taxDocNumber;
    }

    public void setTaxDocNumber(String taxDocNumber) {
        this.taxDocNumber = taxDocNumber;
    }

    /**
     * Kept as text of up to 10 characters, not as a Date, so nothing here parses or checks it.
     */
    @Column(name = "TAX_DOC_DATE", nullable = false, length = 10)
    public String getTaxDocDate() {
        return this.taxDocDate;
    }

    public void setTaxDocDate(String taxDocDate) {
        this.taxDocDate = taxDocDate;
    }

    @Column(name = "BANK_BIK", nullable = false, length = 9)
    public String getBankBik() {
        return this.bankBik;
    }

    public void setBankBik(String bankBik) {
        this.bankBik = bankBik;
    }

    @Column(name = "BANK_NAME", length = 100)
    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @Column(name = "BANK_CORR_ACCOUNT", length = 20)
    public String getBankCorrAccount() {
        return this.bankCorrAccount;
    }

    public void setBankCorrAccount(String bankCorrAccount) {
        this.bankCorrAccount = bankCorrAccount;
    }

    @Column(name = "SYSTEM_IDENTIFIER", nullable = false, length = 36)
    public String getSystemIdentifier() {
        return this.systemIdentifier;
    }

    public void setSystemIdentifier(String systemIdentifier) {
        this.systemIdentifier = systemIdentifier;
    }

    /**
     * Input to composePayerIdentifier and getDisplayIdentifier. Its length and first character
     * choose the branch, and its column length of 25 equals the document form, the longest one
     * parsed.
     */
    @Column(name = "PAYER_IDENTIFIER", nullable = true, length = 25)
    public String getPayerIdentifier() {
        return this.payerIdentifier;
    }

    public void setPayerIdentifier(String payerIdentifier) {
        this.payerIdentifier = payerIdentifier;
    }

    @Column(name = "PAYER_PA", length = 50)
    public String getPayerPA() {
        return payerPA;
    }

    public void setPayerPA(String payerPA) {
        this.payerPA = payerPA;
    }

    @Column(name = "PAYEE_BANK_ACCOUNT", nullable = true, length = 20)
    public String getPayeeBankAccount() {
        return payeeBankAccount;
    }

    public void setPayeeBankAccount(String payeeBankAccount) {
        this.payeeBankAccount = payeeBankAccount;
    }

    @Column(name = "PAYEE_BANK_NAME", length = 100)
    public String getPayeeBankName() {
        return payeeBankName;
    }

    public void setPayeeBankName(String payeeBankName) {
        this.payeeBankName = payeeBankName;
    }

    @Column(name = "PAYEE_BANK_BIK", nullable = true, length = 9)
    public String getPayeeBankBik() {
        return payeeBankBik;
    }

    public void setPayeeBankBik(String payeeBankBik) {
        this.payeeBankBik = payeeBankBik;
    }

    @Column(name = "PAYEE_BANK_CORR_ACCOUNT", length = 20)
    public String getPayeeBankCorrAccount() {
        return payeeBankCorrAccount;
    }

    public void setPayeeBankCorrAccount(String payeeBankCorrAccount) {
        this.payeeBankCorrAccount = payeeBankCorrAccount;
    }

    @Column(name = "IS_LEGAL")
    public Boolean isIsLegal() {
        return isLegal;
    }

    public void setIsLegal(Boolean isLegal) {
        this.isLegal = isLegal;
    }

    @Transient
    public Boolean getIsLegal() {
        return isLegal;
    }

    @Column(name = "SNILS", length = 14)
    public String getSnils() {
        return snils;
    }

    public void setSnils(String snils) {
        this.snils = snils;
    }

    @Column(name = "DOC_VALUE", length = 20)
    public String getDocValue() {
        return docValue;
    }

    public void setDocValue(String docValue) {
        this.docValue = docValue;
    }

    /**
     * Column lengths for INN, KPP and INN_IP (10, 9, 12) match the slices cut by
     * composePayerIdentifier.
     */
    @Column(name = "INN", length = 10)
    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    @Column(name = "KPP", length = 9)
    public String getKpp() {
        return kpp;
    }

    public void setKpp(String kpp) {
        this.kpp = kpp;
    }

    /**
     * Not filled by composePayerIdentifier; only the setter or a loaded row sets it.
     */
    @Column(name = "KIO", length = 5)
    public String getKio() {
        return kio;
    }

    public void setKio(String kio) {
        this.kio = kio;
    }

    @Column(name = "RECIPIENT_SERVICES_ID", length = 25)
    public String getRecipientServicesId() {
        return recipientServicesId;
    }

    public void setRecipientServicesId(String recipientServicesId) {
        this.recipientServicesId = recipientServicesId;
    }

    /**
     * The payee INN and KPP are set directly and are never derived from payerIdentifier. Both
     * columns are non-null, so they must be set before insert.
     */
    @Column(name = "PAYEE_INN", nullable = false, length = 10)
    public String getPayeeInn() {
        return payeeInn;
    }

    public void setPayeeInn(String payeeInn) {
        this.payeeInn = payeeInn;
    }

    @Column(name = "PAYEE_KPP", nullable = false, length = 9)
    public String getPayeeKpp() {
        return payeeKpp;
    }

    public void setPayeeKpp(String payeeKpp) {
        this.payeeKpp = payeeKpp;
    }

    @Column(name = "KBK", length = 20)
    public String getKbk() {
        return kbk;
    }

    public void setKbk(String kbk) {
        this.kbk = kbk;
    }

    @Column(name = "OKATO", nullable = false, length = 11)
    public String getOkato() {
        return okato;
    }

    public void setOkato(String okato) {
        this.okato = okato;
    }

    @Column(name = "USER_GUID", nullable = false, length = 36)
    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    /**
     * TIMESTAMP keeps the time of day, unlike paymentDate. Nothing in this class sets it, and the
     * column is non-null, so the caller must.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "INSERT_DATE", nullable = false, length = 29)
    public Date getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(Date insertDate) {
        this.insertDate = insertDate;
    }

    @Column(name = "INN_IP", length = 12)
    public String getInnIp() {
        return innIp;
    }

    public void setInnIp(String innIp) {
        this.innIp = innIp;
    }

    /**
     * No cascade is set, so saving or deleting a payment never saves or deletes its quittances.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "payment")
    public Set<Quittance> getQuittanceses() {
        return quittanceses;
    }

    public void setQuittanceses(Set<Quittance> quittanceses) {
        this.quittanceses = quittanceses;
    }

    /**
     * Cascade ALL with orphanRemoval means removing an element from this set deletes its row. On a
     * managed entity, change this set in place rather than swapping in a new one through the
     * setter.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "payment", cascade = {CascadeType.ALL}, orphanRemoval = true)
    public Set<PaymentAddParams> getPaymentAddParams() {
        return paymentAddParams;
    }

    public void setPaymentAddParams(Set<PaymentAddParams> paymentAddParamses) {
        this.paymentAddParams = paymentAddParamses;
    }

    /**
     * Matching on the name is exact and case-sensitive. Returns null for a blank name, a null set
     * or no match. If several params share a name, the set's iteration order decides which value
     * wins.
     */
    @Transient
    public String getParamValueByName(String paramName) {
        String result = null;
        if (paymentAddParams != null && !StringUtils.isBlank(paramName)) {
            for (PaymentAddParams param : paymentAddParams) {
                // Calling equals on paramName, already known non-blank, means a param with a null
                // name simply does not match instead of throwing.
                if (paramName.equals(param.getParamName())) {
                    result = param.getParamValue();
                    break;
                }
            }
        }
        return result;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "SERVICE_GUID")
    public Services getService() {
        return service;
    }

    public void setService(Services service) {
        this.service = service;
    }

    @Override
    @Transient
    public String getLoggedCode() {
        // Returns the guid field directly, so the logged code is null for a payment that has no
        // guid yet.
        return guid;
    }

    @Override
    @Transient
    public Map<String, String> getLoggingPropertiesMap() {
        return PROPERTIES_MAP;
    }

    @Override
    @Transient
    public String getEntityName() {
        // Repeats the @Table name as a literal, so a table rename must change both places.
        return "PAYMENTS";
    }

    /**
     * Builds a label from fields that composePayerIdentifier fills, using the same branch rules.
     * For a 25-character identifier, documentType and country must already be set, because both
     * are dereferenced. A null or empty identifier gives "", and so does a '2'/'3' prefix of 19 or
     * fewer characters or a '4' prefix of 12 or fewer.
     */
    @Transient
    public String getDisplayIdentifier() {
        // The emptiness check also keeps the charAt(0) calls below from throwing on "".
        if (StringUtils.isNotEmpty(payerIdentifier)) {
            StringBuilder result = new StringBuilder("");
            if (payerIdentifier.length() == 25) {
                // Worked example: docValue "123456" gives the document type name, then ": 123456
                // страна: ", then the country's numeric code. StringBuilder.append writes "null"
                // for any null field used here, in this branch and the two below.
                result.append(this.documentType.getName()).append(": ").append(this.docValue)
                        .append(" страна: ").append(this.country.getCodeNum());
            } else if (payerIdentifier.charAt(0) == '2' || payerIdentifier.charAt(0) == '3') {
                if (payerIdentifier.length() > 19) {
                    // For example, inn "1234567890" and kpp "123456789" give "ИНН: 1234567890 КПП:
                    // 123456789".
                    result.append("ИНН: ").append(this.inn).append(" КПП: ").append(this.kpp);
                }
            } else if (payerIdentifier.charAt(0) == '4') {
                if (payerIdentifier.length() > 12) {
                    // For example, innIp "123456789012" gives "ИНН ИП: 123456789012".
                    result.append("ИНН ИП: ").append(this.innIp);
                }
            }
            // An identifier whose first character is not '2', '3' or '4' and whose length is not
            // 25 reaches here with nothing appended, so it also yields "".
            return result.toString();
        }
        return "";
    }

    // Splits the payer identifier into document data, INN/KPP or individual entrepreneur INN
    @Transient
    public void composePayerIdentifier() {
        // Branch order matters: any 25-character identifier is read as document data, even when it
        // starts with '2', '3' or '4'. Fields in a branch that is not taken, or that fails its
        // length check, keep their earlier values and are not cleared.
        if (StringUtils.isNotEmpty(payerIdentifier)) {
            // The first 2 characters are the document type code, the next 20 are the document
            // number padded with leading zeros, and the last 3 are the country code. For example,
            // "01" + "00000000000000123456" + "999" gives docValue "123456". An all-zero number
            // strips to "".
            if (payerIdentifier.length() == 25) {
                // Both links are replaced by new instances holding only the parsed codes, and any
                // earlier documentType or country is dropped.
                this.documentType = new DocumentType(payerIdentifier.substring(0, 2));
                this.docValue = StringUtils.stripStart(payerIdentifier.substring(2, 22), "0");
                this.country = new Country(payerIdentifier.substring(22, 25));
                this.isLegal = false;
            } else if (payerIdentifier.charAt(0) == '2' || payerIdentifier.charAt(0) == '3') {
                // At least 20 characters are needed. Characters 1–10 are the INN and 11–19 the
                // KPP. For example, "2" + "1234567890" + "123456789" gives inn "1234567890" and
                // kpp "123456789". Anything after position 19 is ignored.
                if (payerIdentifier.length() > 19) {
                    this.inn = payerIdentifier.substring(1, 11);
                    this.kpp = payerIdentifier.substring(11, 20);
                    this.isLegal = true;
                }
            } else if (payerIdentifier.charAt(0) == '4') {
                // At least 13 characters are needed. Characters 1–12 are the INN; anything beyond
                // is ignored.
                if (payerIdentifier.length() > 12) {
                    // For example, "4" + "123456789012" gives innIp "123456789012", which fills
                    // the 12-character INN_IP column exactly.
                    this.innIp = payerIdentifier.substring(1, 13);
                    this.isLegal = true;
                }
            }
        }
    }

    /**
     * Converts hundredths to whole units, e.g. 12345 becomes 123.45. As a double, the result may
     * not be exact for money arithmetic.
     */
    @Transient
    public double getFormattedAmount() {
        // The cast comes before the division so it is floating-point. Without it, long division
        // would cut 12345 to 123. A negative amount keeps its sign, so -5 gives -0.05.
        return (double) this.amount / 100;
    }

    /**
     * Call this before persisting a new payment with params. The "payment" side owns the relation,
     * so a child whose setPayment was not called would be saved without a link to this payment.
     * Each child also gets its own guid, and then this entity gets one.
     */
    @Transient
    public void assignChildReferences() {
        // The null check is needed because setPaymentAddParams can store null. With an empty set,
        // only the parent guid is assigned.
        if (paymentAddParams != null) {
            for (PaymentAddParams paymentAddParam : paymentAddParams) {
                paymentAddParam.assignGuid();
                paymentAddParam.setPayment(this);
            }
        }
        // Runs after the loop, so the parent always gets a guid, even when the set is null or
        // empty.
        assignGuid();
    }
}
