/*
 * Maps one row of the CHARGES table to a charge object keyed by a 36-character GUID, and adds
 * logic on top of the stored values. The mapping annotations sit on the getters, so the
 * persistence provider reads and writes state through the accessors, and every derived getter must
 * carry @Transient to stay out of the mapping. The amount is stored as a long in hundredths and
 * converted to doubles on demand. Payment and quittance state is derived from the lazily loaded
 * payments and quittances sets, so those methods need the sets loaded or the session open. The
 * charge status is set and tested by the codes "1" to "4", and the permission checks combine those
 * codes with isNeedStatus, while the LoggingBean methods hand a log code, entity name and a shared
 * property map to the logging side.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.hibernate.LoggingBean;
import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

import org.apache.commons.lang.StringUtils;

/**
 * The unique constraint lets the same BILL_ID appear under different service providers but rejects
 * a second charge with the same BILL_ID and SP_GUID; such an insert fails at the database, not in
 * this class.
 */
@Entity
@Table( name = "CHARGES", uniqueConstraints = { @UniqueConstraint( columnNames = { "BILL_ID", "SP_GUID" } ) } )
public class Charge extends CommonGuidEntity implements Serializable , CodedEntity, LoggingBean{

    private static final long serialVersionUID = 1L;
    // Constant sets for callers; nothing in this class converts the String fields action or
    // statusProc to or from these enums.
    public static enum Actions{CANCEL, CREATE, MODIFY, UNCANCEL}
    public static enum StatusProccesses{ERROR, IN_PROC, SENDED}
        
    private String guid;
    // Self-reference to another charge through CANCEL_CHARGE_GUID; the charges set further down is
    // its inverse side.
    private Charge cancelCharge;
    private ServiceProviders serviceProvider;
    private String paymentStatus;
    private Users user;
    private ChargeStatus chargeStatus;
    private DocumentType documentType;
    private Country country;
    private Services service;
    private String paymentPurpose;
    private Accounts account;
    private String billId;
    private Date billDate;
    // Held in hundredths, as getDoubleAmount and getPayedDoubleAmount show by dividing by 100;
    // being primitive it is never null and a new Charge starts at 0.
    private long amount;
    private Date validUntil;
    private String treasureBranch;
    private String kbk;
    private String okato;
    private String billFor;
    private boolean isLegal;
    private String snils;
    private String docValue;
    private String inn;
    private String kpp;
    private String kio;
    private String applicationId;
    private String unifiedPayerId;
    private String altPayerId;
    private String paymentType;
    private String taxPeriod;
    private String taxDocNumber;
    private String taxDocDate;
    private DocumentType altDocumentType;
    private String altDocValue;
    private Country altCountry;
    private boolean isSend;
    private Date insertDate;
    private String tofk;
    private String foName;
    private String lsUfk;
    private String lsFo;              
    private String id;
    private Integer acptTerm;
    private Integer paytCondition;
    private String origin;
    private Date docDispatchDate;
    private String orgShortName;
    private String orgInn;
    private String orgKpp;
    private String orgOgrn;
    // параметры результата обработки unp
    private String unpResultCode;
    private String unpResultDesc;
    private String unpResultData;
    // When true this flag blocks isChangable, isCancelable and isUnCancelable regardless of the
    // status code.
    private boolean isNeedStatus;
    private String statusProc;
    private String action;
    
    // The four collections start as empty sets rather than null, so getPayedDoubleAmount,
    // getToBePaid and the quittance checks can run on a charge that was never loaded from the
    // database.
    private Set<ChargeAddParams> chargeAddParams = new HashSet<ChargeAddParams>( 0 );
    private Set<Payment> payments = new HashSet<Payment>( 0 );
    private Set<Quittance> quittances = new HashSet<Quittance>( 0 );
    private Set<Charge> charges = new HashSet<Charge>( 0 );

    // Static and shared by every Charge, filled once in the static block below and handed out as
    // the same instance by getLoggingPropertiesMap; a caller that changes it changes it for all
    // charges. The capacity of 35 is only a sizing hint, and HashMap grows as further entries are
    // added.
    private static final Map<String,String> PROPERTIES_MAP = new HashMap<String, String>( 35 );

    static{
        // Each key is a bean property name and each value a fixed identifier string for the
        // logging side; properties with no entry here, such as action and the four collections,
        // get no key from this map.
        PROPERTIES_MAP.put(  "guid", "db1981b9-043f-4638-849a-e6c257662b68"  );
        PROPERTIES_MAP.put(  "cancelCharge", "0b38f59a-15b6-4fa2-b9bb-3cd3f734e459"  );
        PROPERTIES_MAP.put(  "serviceProvider", "2517c476-9649-4aa0-a566-c943b7b7ade3"  );
        PROPERTIES_MAP.put(  "paymentStatus", "da2f391e-aa81-42fb-b1e3-e9638b0d7d20"  );
        PROPERTIES_MAP.put(  "user", "4313a11c-eb6a-43f3-947d-48b4795a86d7"  );
        PROPERTIES_MAP.put(  "chargeStatus", "8fcf85ac-bc5a-478b-90f7-f1fbba7a8ca9"  );
        PROPERTIES_MAP.put(  "documentType", "e85c5490-cea9-4b53-adb5-ed8961657da2"  );
        PROPERTIES_MAP.put(  "country", "ca5a613d-ae82-475c-ac0a-ac1dba26f75e"  );
        PROPERTIES_MAP.put(  "service", "e7f2d875-625a-4289-8a04-ff0c764064e0"  );
        PROPERTIES_MAP.put(  "paymentPurpose", "ffe4d39a-bde3-4d1c-9418-c00815b58968"  );
        PROPERTIES_MAP.put(  "account", "b4afb798-c5cf-405c-976a-cc989a1c88b0"  );
        PROPERTIES_MAP.put(  "billId", "3d867e57-5fb2-405a-b0e0-34ad67f3810f"  );
        PROPERTIES_MAP.put(  "billDate", "4257d4d8-cde5-4198-b9d2-0d2b72c36c81"  );
        PROPERTIES_MAP.put(  "amount", "08fd2adb-8b8a-467f-8290-f3ce8b24a72b"  );
        PROPERTIES_MAP.put(  "validUntil", "138dff88-61c3-4606-a8cb-21d3b461fb67"  );
        PROPERTIES_MAP.put(  "treasureBranch", "8f44332e-a58a-4585-be0b-70d3fd802cc2"  );
        PROPERTIES_MAP.put(  "kbk", "7db66eec-3f50-47d1-88ba-9de7ae42c213"  );
        PROPERTIES_MAP.put(  "okato", "2371e527-7548-4ecf-b344-ea659cb5d0f1"  );
        PROPERTIES_MAP.put(  "billFor", "7ef8cf3c-3116-4722-a9aa-1d2aab421752"  );
        PROPERTIES_MAP.put(  "isLegal", "869f196a-5709-46f9-81f0-4e14aec1acb0"  );
        PROPERTIES_MAP.put(  "snils", "7a40c302-f3c3-4485-9358-392d8cb17bf2"  );
        PROPERTIES_MAP.put(  "docValue", "191f3ac9-b901-4cc5-8852-3211e40b8fdc"  );
        PROPERTIES_MAP.put(  "inn", "b061691c-037e-4230-b206-10dfa8dc5577"  );
        PROPERTIES_MAP.put(  "kpp", "3af66d29-601c-4508-b8c1-02be974a5ca2"  );
        PROPERTIES_MAP.put(  "kio", "f6cc16c3-85fe-4eb9-870a-59aa60b61af1"  );
        PROPERTIES_MAP.put(  "applicationId", "fd35f3f1-b156-4b1c-8914-796357395d91"  );
        PROPERTIES_MAP.put(  "unifiedPayerId", "f5774c79-7438-41e3-85e7-59bb8bab05a0"  );
        PROPERTIES_MAP.put(  "altPayerId", "0475c789-ddfd-44bc-96c3-8fa4d33ee4d2"  );
        PROPERTIES_MAP.put(  "paymentType", "04f46377-a000-4f18-9470-b3a735d3c564"  );
        PROPERTIES_MAP.put(  "taxPeriod", "156d4e54-fedf-40d3-8ef6-215bf7eaf175"  );
        PROPERTIES_MAP.put(  "taxDocNumber", "583a5683-6542-4389-8ac5-e44a4f838e02"  );
        PROPERTIES_MAP.put(  "taxDocDate", "64d7365c-4dc4-4afd-be0c-d6bac6a05424"  );
        PROPERTIES_MAP.put(  "isSend", "fd00702f-623e-41ee-897f-1a9f1cbfbc02"  );
        PROPERTIES_MAP.put(  "insertDate", "c3c23ed4-f98f-4724-9490-d0170fdf8b50"  );
        PROPERTIES_MAP.put(  "altDocumentType", "3251c85c-7f5d-4a2f-9124-f26fea29f749"  );
        PROPERTIES_MAP.put(  "altDocValue", "338791d4-0673-4a17-b671-3ee1f0afe971"  );
        PROPERTIES_MAP.put(  "altCountry", "cbfc4d5c-d6fa-4a4d-9447-f3b8c7e24616"  );
        PROPERTIES_MAP.put(  "tofk", "d8852156-fd7a-4882-a2d6-37b2ff710ddd"  );
        PROPERTIES_MAP.put(  "foName", "71978b68-8984-44e1-944b-38148a71ed19"  );
        PROPERTIES_MAP.put(  "lsUfk", "d8aca30b-6888-4fdc-a892-067f7a447411"  );
        PROPERTIES_MAP.put(  "lsFo", "b1d577f3-f064-42f9-ab43-9f7c30935412"  );                
        PROPERTIES_MAP.put(  "id", "7c2eb99f-0368-4307-9f0a-29deeb909687"  );
        PROPERTIES_MAP.put(  "acptTerm", "a2291e9b-82fb-45d4-a4b2-7e1ccb002905"  );
        PROPERTIES_MAP.put(  "paytCondition", "9d10e674-b604-425e-9591-4e21a6984c08"  );
        PROPERTIES_MAP.put(  "origin", "029b872f-3811-4820-ae1f-72ccccec161c"  );
        PROPERTIES_MAP.put(  "docDispatchDate", "315151c2-98d3-49ed-862c-e40b43ced472"  );
        PROPERTIES_MAP.put(  "orgShortName", "17d3a525-6d6a-4dae-875d-9bd659a7e455"  );
        PROPERTIES_MAP.put(  "orgInn", "63e66b35-0898-4858-9a64-35a797fd1905"  );
        PROPERTIES_MAP.put(  "orgKpp", "e5d034eb-48fd-47df-8eee-29b4d329ef11"  );
        PROPERTIES_MAP.put(  "orgOgrn", "2bd112b3-0be4-4415-ab8d-73c3b361d694"  );
        PROPERTIES_MAP.put(  "unpResultCode", "c4c11332-8a30-4f99-b71f-0c89cfb68be1"  );
        PROPERTIES_MAP.put(  "unpResultDesc", "0a4573f3-8a39-4d55-87bb-4aed888483d1"  );
        PROPERTIES_MAP.put(  "unpResultData", "6e65a6ab-57ce-4583-a687-d65276e95bd8"  );
        PROPERTIES_MAP.put(  "isNeedStatus", "ea9e55df-1180-4a2b-96df-813a51a69a89"  );
        PROPERTIES_MAP.put(  "statusProc", "0df61a2c-f99b-413e-ab16-2ecd3ec527e2"  );
        
    }
    
    // The no-argument constructor lets the persistence provider instantiate the entity when
    // loading rows.
    public Charge() {
    }

    // Only the primary key is set; the columns declared nullable = false, such as SP_GUID,
    // USER_GUID, STATUS_CODE and BILL_ID, must still be filled before the row is flushed or the
    // insert is rejected.
    public Charge( String guid ) {
        this.guid = guid;
    }

    /**
     * @return the guid
     */
    @Override
    @Id
    @Column( name = "GUID", unique = true, nullable = false, length = 36 )
    public String getGuid() {
        // Because @Id is placed on this getter, the provider uses property access for the whole
        // entity, which is why every mapping annotation in this class is on a getter.
        return guid;
    }

    /**
     * @param guid the guid to set
     */
    @Override
    public void setGuid( String guid ) {
        this.guid = guid;
    }

    /**
     * @return the cancelCharge
     */
    @ManyToOne( fetch = FetchType.LAZY )
    @JoinColumn( name = "CANCEL_CHARGE_GUID" )
    public Charge getCancelCharge() {
        // Lazy, so outside an open session this may be an uninitialised proxy; the column is
        // nullable, so a charge without a cancel link returns null.
        return cancelCharge;
    }

    /**
     * @param cancelCharge the cancelCharge to set
     */
    public void setCancelCharge( Charge cancelCharge ) {
        this.cancelCharge = cancelCharge;
    }

    /**
     * @return the serviceProvider
     */
    @ManyToOne( fetch = FetchType.LAZY )
    @JoinColumn( name = "SP_GUID", nullable = false )    
    public ServiceProviders getServiceProvider() {
        // SP_GUID is both required and half of the table's unique key, paired with BILL_ID.
        return serviceProvider;
    }

    /**
     * @param serviceProviders the serviceProvider to set
     */
    public void setServiceProvider( ServiceProviders serviceProviders ) {
        this.serviceProvider = serviceProviders;
    }

    /**
     * @return the paymentStatus
     */
    @Column( name = "PAYMENT_STATUS_CODE", nullable = false )
    public String getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * @param paymentStatus the paymentStatus to set
     */
    public void setPaymentStatus( String paymentStatus ) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * @return the user
     */
    @ManyToOne( fetch = FetchType.LAZY )
    @JoinColumn( name = "USER_GUID", nullable = false )    
    public Users getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser( Users user ) {
        this.user = user;
    }

    /**
     * @return the chargeStatus
     */
    @ManyToOne( fetch = FetchType.LAZY )
    @JoinColumn( name = "STATUS_CODE", nullable = false )
    public ChargeStatus getChargeStatus() {
        // Required column; isNew, isChanged, isCancelled and isUnCancelled dereference this value,
        // so it must be set before those checks run.
        return chargeStatus;
    }

    /**
     * @param chargeStatus the chargeStatus to set
     */
    public void setChargeStatus( ChargeStatus chargeStatus ) {
        this.chargeStatus = chargeStatus;
    }

    /**
     * @return the documentType
     */
    @ManyToOne( fetch = FetchType.LAZY )
    @JoinColumn( name = "DOC_TYPE" )    
    public DocumentType getDocumentType() {
        return documentType;
    }

    /**
     * @param documentType the documentType to set
     */
    public void setDocumentType( DocumentType documentType ) {
        this.documentType = documentType;
    }

    /**
     * @return the country
     */
    @ManyToOne( fetch = FetchType.LAZY )
    @JoinColumn( name = "COUNTRY_CODE" )    
    public Country getCountry() {
        return country;
    }

    /**
     * @param country the country to set
     */
    public void setCountry( Country country ) {
        this.country = country;
    }

    /**
     * @return the service
     */
    @ManyToOne( fetch = FetchType.LAZY )
    @JoinColumn( name = "SERVICE_GUID" )
    public Services getService() {
        return service;
    }

    /**
     * @param service the service to set
     */
    public void setService( Services service ) {
        this.service = service;
    }

    /**
     * @return the paymentPurpose
     */
    @Column( name = "PAYMENT_PURPOSE_CODE", nullable = false )
    public String getPaymentPurpose() {
        return paymentPurpose;
    }

    /**
     * @param paymentPurpose the paymentPurpose to set
     */
    public void setPaymentPurpose( String paymentPurpose ) {
        this.paymentPurpose = paymentPurpose;
    }

    /**
     * @return the account
     */
    @ManyToOne( fetch = FetchType.LAZY )
    @JoinColumn( name = "ACCOUNT_GUID", nullable = false )    
    public Accounts getAccount() {
        return account;
    }

    /**
     * @param account the account to set
     */
    public void setAccount( Accounts account ) {
        this.account = account;
    }

    /**
     * @return the billId
     */
    @Column( name = "BILL_ID", length = 20, nullable = false )
    public String getBillId() {
        // Limited to 20 characters and combined with SP_GUID in the unique constraint.
        return billId;
    }

    /**
     * @param billId the billId to set
     */
    public void setBillId( String billId ) {
        this.billId = billId;
    }

    /**
     * @return the billDate
     */
    @Temporal( TemporalType.TIMESTAMP)
    @Column( name = "BILL_DATE", nullable = false, length = 13 )
    public Date getBillDate() {
        // TIMESTAMP keeps the time of day, unlike validUntil, which is mapped as DATE and keeps
        // only the calendar day.
        return billDate;
    }

    /**
     * @param billDate the billDate to set
     */
    public void setBillDate( Date billDate ) {
        this.billDate = billDate;
    }

    /**
     * @return the amount
     */
    @Column( name = "AMOUNT", scale = 0, nullable = false )
    public long getAmount() {
        return amount;
    }

    /**
     * @param amount the amount to set
     */
    public void setAmount( long amount ) {
        this.amount = amount;
    }

    /**
     * @return the validUntil
     */
    @Temporal( TemporalType.DATE)
    @Column( name = "VALID_UNTIL", length = 13 )
    public Date getValidUntil() {
        // Mapped as DATE, so any time part set on this value is dropped when stored.
        return validUntil;
    }

    /**
     * @param validUntil the validUntil to set
     */
    public void setValidUntil( Date validUntil ) {
        this.validUntil = validUntil;
    }

    /**
     * @return the treasureBranch
     */
    @Column( name = "TREASURE_BRANCH", nullable = false )
    public String getTreasureBranch() {
        return treasureBranch;
    }

    /**
     * @param treasureBranch the treasureBranch to set
     */
    public void setTreasureBranch( String treasureBranch ) {
        this.treasureBranch = treasureBranch;
    }

    /**
     * @return the kbk
     */
    @Column( name = "KBK", nullable = false, length = 20 )
    public String getKbk() {
        return kbk;
    }

    /**
     * @param kbk the kbk to set
     */
    public void setKbk( String kbk ) {
        this.kbk = kbk;
    }

    /**
     * @return the okato
     */
    @Column( name = "OKATO", nullable = false, length = 11 )
    public String getOkato() {
        return okato;
    }

    /**
     * @param okato the okato to set
     */
    public void setOkato( String okato ) {
        this.okato = okato;
    }

    /**
     * @return the billFor
     */
    @Column(name = "BILL_FOR", nullable = false, length = 255 )
    public String getBillFor() {
        return billFor;
    }

    /**
     * @param billFor the billFor to set
     */
    public void setBillFor( String billFor ) {
        this.billFor = billFor;
    }

    /**
     * @return the isLegal
     */
    @Column( name = "IS_LEGAL" )
    public boolean isIsLegal() {
        // With the "is" prefix on a property called isLegal, the bean property name stays isLegal,
        // which matches the key used in PROPERTIES_MAP.
        return isLegal;
    }

    /**
     * @param isLegal the isLegal to set
     */
    public void setIsLegal( boolean isLegal ) {
        this.isLegal = isLegal;
    }

    /**
     * @return the snils
     */
    @Column( name = "SNILS", length = 14 )
    public String getSnils() {
        return snils;
    }

    /**
     * @param snils the snils to set
     */
    public void setSnils( String snils ) {
        this.snils = snils;
    }

    /**
     * @return the docValue
     */
    @Column( name = "DOC_VALUE", length = 20 )
    public String getDocValue() {
        return docValue;
    }

    /**
     * @param docValue the docValue to set
     */
    public void setDocValue( String docValue ) {
        this.docValue = docValue;
    }

    /**
     * @return the inn
     */
    @Column( name = "INN", length = 12 )
    public String getInn() {
        return inn;
    }

    /**
     * @param inn the inn to set
     */
    public void setInn( String inn ) {
        this.inn = inn;
    }

    /**
     * @return the kpp
     */
    @Column( name = "KPP", length = 9 )
    public String getKpp() {
        return kpp;
    }

    /**
     * @param kpp the kpp to set
     */
    public void setKpp( String kpp ) {
        this.kpp = kpp;
    }

    /**
     * @return the kio
     */
    @Column( name = "KIO", length = 5 )
    public String getKio() {
        return kio;
    }

    /**
     * @param kio the kio to set
     */
    public void setKio( String kio ) {
        this.kio = kio;
    }

    /**
     * @return the applicationId
     */
    @Column( name = "APPLICATION_ID", length = 20 )
    public String getApplicationId() {
        return applicationId;
    }

    /**
     * @param applicationId the applicationId to set
     */
    public void setApplicationId( String applicationId ) {
        this.applicationId = applicationId;
    }

    /**
     * @return the unifiedPayerId
     */
    @Column( name = "UNIFIED_PAYER_ID", length = 25 )
    public String getUnifiedPayerId() {
        return unifiedPayerId;
    }

    /**
     * @param unifiedPayerId the unifiedPayerId to set
     */
    public void setUnifiedPayerId( String unifiedPayerId ) {
        this.unifiedPayerId = unifiedPayerId;
    }

    /**
     * @return the altPayerId
     */
    @Column( name = "ALT_PAYER_ID", length = 25 )
    public String getAltPayerId() {
        return altPayerId;
    }

    /**
     * @param altPayerId the altPayerId to set
     */
    public void setAltPayerId( String altPayerId ) {
        this.altPayerId = altPayerId;
    }

    /**
     * @return the paymentType
     */
    @Column( name = "PAYMENT_TYPE" )
    public String getPaymentType() {
        return paymentType;
    }

    /**
     * @param paymentType the paymentType to set
     */
    public void setPaymentType( String paymentType ) {
        this.paymentType = paymentType;
    }

    /**
     * @return the taxPeriod
     */
    @Column( name = "TAX_PERIOD", nullable = false, length = 10 )
    public String getTaxPeriod() {
        return taxPeriod;
    }

    /**
     * @param taxPeriod the taxPeriod to set
     */
    public void setTaxPeriod( String taxPeriod ) {
        this.taxPeriod = taxPeriod;
    }

    /**
     * @return the taxDocNumber
     */
    @Column( name = "TAX_DOC_NUMBER", nullable = false, length = 20 )
    public String getTaxDocNumber() {
        return taxDocNumber;
    }

    /**
     * @param taxDocNumber the taxDocNumber to set
     */
    public void setTaxDocNumber( String taxDocNumber ) {
        this.taxDocNumber = taxDocNumber;
    }

    /**
     * @return the taxDocDate
     */
    @Column( name = "TAX_DOC_DATE", nullable = false, length = 10 )
    public String getTaxDocDate() {
        // Stored as a string of up to 10 characters rather than a Date, so no format is enforced
        // here.
        return taxDocDate;
    }

    /**
     * @param taxDocDate the taxDocDate to set
     */
    public void setTaxDocDate( String taxDocDate ) {
        this.taxDocDate = taxDocDate;
    }

    /**
     * @return 0 если у налогов значение не устанавлено, в остальных случаях возвращает значение
     * поля taxDocDate
     */
    @Transient
    public String getMappedDocDate() {
        // StringUtils.isEmpty is true for both null and "", so either gives "0"; a value of only
        // spaces is not empty and is returned unchanged.
        if (StringUtils.isEmpty(taxDocDate)) {
            return "0";
        }
        return taxDocDate;
    }

    /**
     * @return the isSend
     */
    @Column( name = "IS_SEND" )
    public boolean getIsSend() {
        // A boolean getter with the "get" prefix still yields the bean property isSend, matching
        // its PROPERTIES_MAP key.
        return isSend;
    }

    /**
     * @param isSend the isSend to set
     */
    public void setIsSend( boolean isSend ) {
        this.isSend = isSend;
    }

    /**
     * @return the insertDate
     */
    @Temporal( TemporalType.TIMESTAMP)
    @Column( name = "INSERT_DATE", nullable = false, length = 29 )
    public Date getInsertDate() {
        return insertDate;
    }

    /**
     * @param insertDate the insertDate to set
     */
    public void setInsertDate( Date insertDate ) {
        this.insertDate = insertDate;
    }

    /**
     * @return the id
     */
    @Column( name = "ID", length = 50 )
    public String getId() {
        // A separate string column of up to 50 characters; the primary key is guid, not this
        // value.
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId( String id ) {
        this.id = id;
    }

    /**
     * @return the acptTerm
     */
    @Column( name = "ACPT_TERM", precision = 0 )
    public Integer getAcptTerm() {
        // A wrapper type, so null is possible when the column holds no value, and callers must
        // check before unboxing.
        return acptTerm;
    }

    /**
     * @param acptTerm the acptTerm to set
     */
    public void setAcptTerm( Integer acptTerm ) {
        this.acptTerm = acptTerm;
    }

    /**
     * @return the paytCondition
     */
    @Column( name = "PAYT_CONDITION", precision = 0 )
    public Integer getPaytCondition() {
        return paytCondition;
    }

    /**
     * @param paytCondition the paytCondition to set
     */
    public void setPaytCondition( Integer paytCondition ) {
        this.paytCondition = paytCondition;
    }

    /**
     * @return the origin
     */
    @Column( name = "ORIGIN" )
    public String getOrigin() {
        return origin;
    }

    /**
     * @param origin the origin to set
     */
    public void setOrigin( String origin ) {
        this.origin = origin;
    }

    /**
     * @return the docDispatchDate
     */
    @Temporal( TemporalType.TIMESTAMP)
    @Column( name = "DOC_DISPATCH_DATE", length = 7 )
    public Date getDocDispatchDate() {
        return docDispatchDate;
    }

    /**
     * @param docDispatchDate the docDispatchDate to set
     */
    public void setDocDispatchDate( Date docDispatchDate ) {
        this.docDispatchDate = docDispatchDate;
    }

    @Column( name = "ORG_SHORT_NAME", nullable = false, length = 160 )
    public String getOrgShortName() {
        return orgShortName;
    }

    public void setOrgShortName( String orgShortName ) {
        this.orgShortName = orgShortName;
    }

    @Column( name = "ORG_INN", nullable = false, length = 10 )
    public String getOrgInn() {
        return orgInn;
    }

    public void setOrgInn( String orgInn ) {
        this.orgInn = orgInn;
    }

    @Column( name = "ORG_KPP", nullable = false, length = 9 )
    public String getOrgKpp() {
        return orgKpp;
    }

    public void setOrgKpp( String orgKpp ) {
        this.orgKpp = orgKpp;
    }

    @Column( name = "ORG_OGRN", length = 13 )
    public String getOrgOgrn() {
        return orgOgrn;
    }

    public void setOrgOgrn( String orgOgrn ) {
        this.orgOgrn = orgOgrn;
    }

    /**
     * Код результата обработки UNPObject
     */
    @Column( name = "UNP_RESULT_CODE", length = 32 )
    public String getUnpResultCode() {
        return unpResultCode;
    }

    public void setUnpResultCode( String unpResultCode ) {
        this.unpResultCode = unpResultCode;
    }

    /**
     * Описание результата обработки UNPObject
     */
    @Column( name = "UNP_RESULT_DESC" )
    public String getUnpResultDesc() {
        return unpResultDesc;
    }

    public void setUnpResultDesc( String unpResultDesc ) {
        this.unpResultDesc = unpResultDesc;
    }

    /**
     * Данные результата обработки UNPObject
     */
    @Column(name = "UNP_RESULT_DATA", length = 2048)
    public String getUnpResultData() {
        return unpResultData;
    }

    public void setUnpResultData( String unpResultData ) {
        this.unpResultData = unpResultData;
    }

    @Column( name = "IS_NEED_STATUS", precision = 1, scale = 0, nullable = false )
    public boolean isIsNeedStatus() {
        // Required column; a true value makes every permission check below return false.
        return isNeedStatus;
    }

    public void setIsNeedStatus( boolean isNeedStatus ) {
        this.isNeedStatus = isNeedStatus;
    }

    @OneToMany( fetch = FetchType.LAZY, mappedBy = "charge" )
    public Set<ChargeAddParams> getChargeAddParams() {
        // Inverse side: mappedBy charge means the charge property of ChargeAddParams owns the
        // foreign key, so adding an element only to this set does not by itself link it in the
        // database.
        return chargeAddParams;
    }

    public void setChargeAddParams( Set<ChargeAddParams> chargeAddParams ) {
        this.chargeAddParams = chargeAddParams;
    }

    // Inverse and lazy like chargeAddParams. getPayedDoubleAmount iterates it, so that method too
    // needs the set initialised or the session open.
    @OneToMany( fetch = FetchType.LAZY, mappedBy = "charge" )
    public Set<Payment> getPayments() {
        return payments;
    }

    public void setPayments( Set<Payment> payments ) {
        this.payments = payments;
    }

    @OneToMany( fetch = FetchType.LAZY, mappedBy = "charge" )
    @OrderBy( "creationDate DESC" )
    public Set<Quittance> getQuittances() {
        // @OrderBy creationDate DESC orders the set when it is loaded through this mapping;
        // getToBePaid, getBillingStatus and the quittance checks take the first element as the
        // newest quittance.
        return quittances;
    }

    public void setQuittances( Set<Quittance> quittances ) {
        this.quittances = quittances;
    }

    @OneToMany( fetch = FetchType.LAZY, mappedBy = "cancelCharge" )
    public Set<Charge> getCharges() {
        // Inverse of cancelCharge: holds the charges whose cancelCharge points at this one.
        return charges;
    }

    public void setCharges( Set<Charge> charges ) {
        this.charges = charges;
    }

    @ManyToOne( fetch = FetchType.LAZY )
    @JoinColumn( name = "ALT_DOC_TYPE" )
    public DocumentType getAltDocumentType() {
        return altDocumentType;
    }

    public void setAltDocumentType( DocumentType altDocumentType ) {
        this.altDocumentType = altDocumentType;
    }

    @Column( name = "ALT_DOC_VALUE" )
    public String getAltDocValue() {
        return altDocValue;
    }

    public void setAltDocValue( String altDocValue ) {
        this.altDocValue = altDocValue;
    }

    @ManyToOne( fetch = FetchType.LAZY )
    @JoinColumn( name = "ALT_COUNTRY_CODE" )
    public Country getAltCountry() {
        return altCountry;
    }

    public void setAltCountry( Country altCountry ) {
        this.altCountry = altCountry;
    }

    @Column( name = "TOFK", length = 4 )
    public String getTofk() {
        return tofk;
    }

    public void setTofk( String tofk ) {
        this.tofk = tofk;
    }

    @Column( name = "FO_NAME", length = 512 )
    public String getFoName() {
        return foName;
    }

    public void setFoName( String foName ) {
        this.foName = foName;
    }

    @Column( name = "LS_V_UFK", length = 20 )
    public String getLsUfk() {
        return lsUfk;
    }

    public void setLsUfk( String lsUfk ) {
        this.lsUfk = lsUfk;
    }

    @Column( name = "LS_V_FO", length = 20 )
    public String getLsFo() {
        return lsFo;
    }

    public void setLsFo( String lsFo ) {
        this.lsFo = lsFo;
    }    
    
    @Column( name = "STATUS_PROC" )
    public String getStatusProc(){        
        return statusProc;
    }

    public void setStatusProc( String statusProc ) {
        this.statusProc = statusProc;
    }

    @Column( name = "ACTION" )
    public String getAction(){        
        return action;
    }
    
    public void setAction( String action ) {
        this.action = action;
    }
    
    @Override
    @Transient
    public String getLoggedCode() {
        // The GUID serves both as primary key and as the code written to the log.
        return guid;
    }

    @Override
    @Transient
    public Map<String, String> getLoggingPropertiesMap() {
        // Returns the shared static map itself, not a copy.
        return PROPERTIES_MAP;
    }

    @Override
    @Transient
    public String getEntityName() {
        // Matches the table name given in @Table.
        return "CHARGES";
    }

    @Transient
    public double getDoubleAmount(){
        // Dividing by 100.0 forces floating-point division; for example 12345 becomes 123.45,
        // whereas dividing by the integer 100 would truncate it to 123.
        return this.amount / 100.0;
    }

    @Transient
    public double getRestDoubleAmount(){
        // Total minus paid; with amount 10000 and payments of 3000 and 2500 this gives 100.0 -
        // 55.0 = 45.0, and it goes negative if payments exceed the amount.
        return getDoubleAmount() - getPayedDoubleAmount();
    }

    @Transient
    public double getPayedDoubleAmount(){
        // An empty set returns 0.0 at once; otherwise the amounts are summed exactly as a long and
        // divided by 100 only once, so no rounding builds up across payments.
        if(payments.isEmpty()){
            return 0.0;
        }
        long payed = 0;
        for ( Payment payment : payments ) {
            payed = payed + payment.getAmount();
        }
        return payed / 100.0;
    }
    
    @Transient
    public Double getToBePaid(){
        // With no quittance the whole amount is due, for example 5000 gives 50.0.
        if(getQuittances().isEmpty()){
            return this.amount/100.0;
        }else{
            // Uses only the first quittance, taken as the newest through the @OrderBy mapping.
            Quittance quittance = getQuittances().iterator().next();
            // A null or zero balance counts as nothing left to pay and gives 0.0; otherwise the
            // balance is scaled, for example 1250 gives 12.5.
            if(quittance.getBalance() != null && !quittance.getBalance().equals( 0L )){
                return quittance.getBalance().longValue()/100.0;    
            }else{
                return 0.0;        
            }
        }
    }

    @Transient
    public String getBillingStatus(){
        // An empty string, not null, stands for "no quittance", so callers can display the value
        // directly.
        if(getQuittances().isEmpty()){
            return "";
        }else{
            // Takes the status name of the first quittance, taken as the newest.
            return getQuittances().iterator().next().getQuittanceStatus().getName();
        }
    }

    @Transient
    public void setNewStatus(){
        // Each of these four setters replaces the status with a new ChargeStatus built from a code
        // ("1" new, "2" changed, "3" cancelled, "4" uncancelled), and the is-checks below test
        // those same codes.
        setChargeStatus( new ChargeStatus( "1" ) );
    }

    @Transient
    public void setChangesStatus(){
        setChargeStatus( new ChargeStatus( "2" ) );
    }

    @Transient
    public void setCancelledStatus(){
        setChargeStatus( new ChargeStatus( "3" ) );
    }

    @Transient
    public void setUnCancelledStatus(){
        setChargeStatus( new ChargeStatus( "4" ) );
    }
    
    @Transient
    public boolean isNew(){
        // The code is compared as a string; a charge whose chargeStatus is null throws
        // NullPointerException here and in the other status checks.
        return "1".equals( getChargeStatus().getCode() );
    }

    @Transient
    public boolean isChanged(){
        return "2".equals( getChargeStatus().getCode() );
    }

    @Transient
    public boolean isCancelled(){
        return "3".equals( getChargeStatus().getCode() );
    }

    @Transient
    public boolean isUnCancelled(){
        return "4".equals( getChargeStatus().getCode() );
    }

    /**
     * Начисление может быть изменено пользователем, если<br>
     * статус начисления "новый" или "изменен"<br>
     * и поле isNeedStatus = 0
     */
    @Transient
    public boolean isChangable(){
        // True only for status "1" or "2" with isNeedStatus false; for example status "2" with
        // isNeedStatus true gives false.
        if((isNew() || isChanged()) && !isNeedStatus){
            return true;        
        }
        
        return false;
    }
    
    /**
     * Начисление может быть отменено пользователем, если<br>
     * статус начисления "новый" или "изменен"<br>
     * и поле isNeedStatus = 0
     */
    @Transient
    public boolean isCancelable(){
        // The same condition as isChangable, kept as a separate method so each action has its own
        // check.
        if((isNew() || isChanged()) && !isNeedStatus){
            return true;        
        }
        
        return false;
    }
    
    /**
     * Отмена начисления может быть снята пользователем, если<br>
     * статус начисления "отменен"<br>
     * и поле isNeedStatus = 0
     */
    @Transient
    public boolean isUnCancelable(){
        // Only status "3" qualifies, again provided isNeedStatus is false.
        if(isCancelled() && !isNeedStatus){
            return true;
        }
        
        return false;
    }
    
    @Transient
    public boolean isFullQuittance(){
        boolean check = false;
        // An empty quittance set gives false here and in isPartialQuittance; only the first,
        // newest quittance is examined.
        if( !getQuittances().isEmpty() ){
            Quittance quittance = getQuittances().iterator().next();
            // Full quittance is quittance status code "1", and isPartialQuittance tests "2".
            if( quittance.getQuittanceStatus().getCode().equals( "1" ) ){
                check = true;
            }
        }
        return check;
    }

    @Transient
    public boolean isPartialQuittance(){
        boolean check = false;
        if( !getQuittances().isEmpty() ){
            Quittance quittance = getQuittances().iterator().next();
            if( quittance.getQuittanceStatus().getCode().equals("2") ){
                check = true;
            }
        }
        return check;
    }

    @Transient
    public boolean isNonQuittance(){
        boolean check = false;
        // Unlike the two checks above, having no quittance at all counts as true, as does a newest
        // quittance with code "3".
        if( getQuittances().isEmpty() ){
            check = true;
        }else{
            Quittance quittance = getQuittances().iterator().next();
            if( quittance.getQuittanceStatus().getCode().equals( "3" ) ){
                check = true;
            }
        }
        return check;
    }

    @Transient
    public ChargeAddParams getAdditionalParamByGuid( String guid ){
        // Linear scan over the loaded set; the first element whose guid equals the argument is
        // returned, and null is returned when none matches or the set is empty.
        for ( ChargeAddParams chargeAddParam : chargeAddParams ) {
            if( chargeAddParam.getGuid().equals( guid )){
                return chargeAddParam;
            }
        }
        return null;
    }

    /**
     * @return
     * 0 - если нет активной квитанции с одним из перечисленных ниже признаков
     * 1 - если есть активная квитанция с systemIdentifier = 'PaymentNotLoaded'
     * 2 - если есть активная квитанция со статусом '2'
     * 3 - если есть активная квитанция со статусом '1'
     */
    @Transient
    public String getQuittanceStatus() {
        // Reads the field directly and walks the set in its iteration order; inactive quittances
        // are skipped, and an active one that matches none of the cases does not stop the search,
        // so a later active quittance can still decide the result.
        Iterator<Quittance> quittanceIter = this.quittances.iterator();
        Quittance curr;
        while (quittanceIter.hasNext()) {
            curr = quittanceIter.next();
            if (curr.isIsActive()) {
                // The PAYMENT_NOT_LOADED identifier is checked before the status code, so it wins
                // even when the status is "1" or "2"; note the returned codes differ from the
                // status codes, since status "1" maps to "3".
                if (Quittance.PAYMENT_NOT_LOADED.equals(curr.getSystemIdentifier())) {
                    return "1";
                } else if ("2".equals(curr.getQuittanceStatus().getCode())) {
                    return "2";
                } else if   ("1".equals(curr.getQuittanceStatus().getCode())) {
                    return "3";
                } 
            }
        }
        return "0";
    }

    @Transient
    public Date getQuittanceDate() {
        // Unlike getQuittanceStatus, the first active quittance decides: its creationDate is
        // returned only when its status is "4", and otherwise null is returned without looking at
        // later quittances.
        Iterator<Quittance> quittanceIter = this.quittances.iterator();
        Quittance curr;
        while (quittanceIter.hasNext()) {
            curr = quittanceIter.next();
            if (curr.isIsActive()) {
                if   ("4".equals(curr.getQuittanceStatus().getCode())) {
                    return curr.getCreationDate();
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    @Transient
    public double getQuittanceAmount() {
        Iterator<Quittance> quittanceIter = this.quittances.iterator();
        Quittance curr;
        while (quittanceIter.hasNext()) {
            curr = quittanceIter.next();
            if (curr.isIsActive()) {
                if   ("4".equals(curr.getQuittanceStatus().getCode())) {
                    // The balance is returned as stored, without the division by 100 that
                    // getToBePaid applies, and a null balance here throws NullPointerException.
                    return curr.getBalance().doubleValue();
                } else {
                    return 0.0;
                }
            }
        }
        return 0.0;
    }
}
