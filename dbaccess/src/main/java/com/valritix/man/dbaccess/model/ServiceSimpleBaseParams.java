/*
 * Maps the shared template parameters, keyed by name instead of a guid and with no link to a
 * service. Its columns and flags mirror ServiceParameter, so a copy can take every value over.
 * Each row may have a set of offered values, read eagerly with a separate select. The mapping sits
 * on the getters, so the provider uses the getter and setter pairs, and equality stays object
 * identity because equals is not overridden.
 */
package com.valritix.man.dbaccess.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Template of the system parameters every new service gets (copied into ServiceParameter, with
 * the same property names). The name is the key; the PARAM_* constants are the names in use.
 */
@Entity(name = "SERVICE_SIMPLE_BASE_PARAMS")
public class ServiceSimpleBaseParams implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant holds a NAME key value. A lookup by a constant finds a row only when the row's
     * key holds the same string, so renaming either the row or the constant breaks the match.
     */
    public static final String PARAM_KBK = "KBK";
    public static final String PARAM_RECIPIENT = "Recipient";
    public static final String PARAM_NARRATIVE = "Narrative";
    public static final String PARAM_STATUS = "Status";
    public static final String PARAM_PAYMENTTYPE = "PaymentType";
    public static final String PARAM_PURPOSE = "Purpose";
    public static final String PARAM_TAXPERIOD = "TaxPeriod";
    public static final String PARAM_TAXDOCNUMBER = "TaxDocNumber";
    public static final String PARAM_TAXDOCDATE = "TaxDocDate";
    public static final String PARAM_UNIFIED_PAYER_IDENTIFIER = "UnifiedPayerIdentifier";
    public static final String PARAM_ALT_PAYER_IDENTIFIER = "AltPayerIdentifier";

    private String name;
    private String label;
    private String defaultValue;
    private String regexp;
    private Integer seqNumber;
    /**
     * Defaults to true, where ServiceParameter defaults to false, so copies made from the template
     * carry the marker. IS_SCHEMA is nullable, so a loaded row may give null.
     */
    private Boolean schema = true;
    private boolean view;
    /**
     * Boxed and nullable like schema, starting at false.
     */
    private Boolean required = false;
    /**
     * Stored as an int, not a boolean, matching the IS_ID type in ServiceParameter.
     */
    private int isId;
    private boolean edited;
    private boolean deleted;
    private boolean forSearch;
    private boolean forPayment;
    private boolean readonly;
    private boolean visible;
    /**
     * Starts empty so a new template can be read without a null check.
     */
    private Set<BaseParamValues> baseParamValues = new HashSet<BaseParamValues>(0);

    /**
     * The name is the primary key, up to 100 characters. Changing it on a managed instance changes
     * the entity's identity, which JPA does not allow.
     */
    @Id
    @Column(name = "NAME", unique = true, nullable = false, length = 100)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "LABEL", length = 80)
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Column(name = "DEFAULT_VALUE", length = 2000)
    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Column(name = "REGEXP", length = 2000)
    public String getRegexp() {
        return regexp;
    }

    public void setRegexp(String regexp) {
        this.regexp = regexp;
    }

    @Column(name = "SEQ_NUMBER")
    public Integer getSeqNumber() {
        return seqNumber;
    }

    public void setSeqNumber(Integer seqNumber) {
        this.seqNumber = seqNumber;
    }

    @Column(name = "IS_SCHEMA")
    public Boolean getSchema() {
        return schema;
    }

    public void setSchema(Boolean schema) {
        this.schema = schema;
    }

    @Column(name = "IS_VIEW", nullable = false)
    public boolean getView() {
        return view;
    }

    public void setView(boolean view) {
        this.view = view;
    }

    @Column(name = "IS_REQUIRED")
    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    @Column(name = "IS_ID", nullable = false)
    public int getIsId() {
        return isId;
    }

    public void setIsId(int isId) {
        this.isId = isId;
    }

    @Column(name = "IS_EDITED", nullable = false)
    public boolean getEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    @Column(name = "IS_DELETED", nullable = false)
    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Column(name = "IS_FOR_SEARCH", nullable = false)
    public boolean getForSearch() {
        return forSearch;
    }

    public void setForSearch(boolean forSearch) {
        this.forSearch = forSearch;
    }

    @Column(name = "IS_FOR_PAYMENT", nullable = false)
    public boolean getForPayment() {
        return forPayment;
    }

    public void setForPayment(boolean forPayment) {
        this.forPayment = forPayment;
    }

    @Column(name = "IS_READONLY", nullable = false)
    public boolean getReadonly() {
        return readonly;
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }

    @Column(name = "IS_VISIBLE", nullable = false)
    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Values offered for the parameter (e.g. the payment types); fetched with the parameter, by a
     * second select, so that a criteria query over the parameters gives each parameter once.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "serviceSimpleBaseParams")
    @Fetch(FetchMode.SELECT)
    public Set<BaseParamValues> getBaseParamValues() {
        return baseParamValues;
    }

    /**
     * The set is the inverse side, owned by BaseParamValues.serviceSimpleBaseParams, and has no
     * cascade, so adding a value here neither sets its foreign key nor saves it.
     */
    public void setBaseParamValues(Set<BaseParamValues> baseParamValues) {
        this.baseParamValues = baseParamValues;
    }
}
