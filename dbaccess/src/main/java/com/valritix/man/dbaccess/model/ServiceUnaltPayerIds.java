/*
 * Maps a row of three Boolean flags plus an optional document type link, and exposes it to the
 * audit logging contract. Unlike the other entities here, it does not extend CommonGuidEntity. Its
 * @Entity names the entity without a @Table, so the table name defaults to that entity name.
 * hasValue reports whether any flag is true or a document type is set, and the @Transient logging
 * methods supply the key, a property-to-identifier map and the entity name.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.hibernate.LoggingBean;
import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

/**
 * @see    DocumentType
 */
@Entity(name = "SERVICE_UNALT_PAYER_IDS")
public class ServiceUnaltPayerIds implements Serializable, CodedEntity, LoggingBean{

    private static final long serialVersionUID = 1L;

    /**
     * The keys follow the property names JPA derives from the getters (snils, org, forOrg), not
     * the field names isSnils, isOrg and isForOrg.
     */
    private static final Map<String, String> PROPERTIES_MAP = new HashMap<String, String>(3);
    static {
        PROPERTIES_MAP.put("guid","71bb5432-c1b5-4ee3-aa93-33faa45e8d66");
        PROPERTIES_MAP.put("snils","24148989-a203-4e21-9417-0f2bbacbe32d");
        PROPERTIES_MAP.put("org","56b158e8-be4c-4703-b941-88e3fdb8a24c");
        PROPERTIES_MAP.put("forOrg","2ca70c69-eca5-43d1-a8f2-efff830aa9bf");
        PROPERTIES_MAP.put("documentType","dc990a59-cfe7-4503-aa34-2b92427b58e0");
    }

    private String guid;
    /**
     * New instances start with every flag false rather than null, but a setter can still set a
     * flag to null, for instance when a row with a NULL column is loaded.
     */
    private Boolean isSnils = false;
    private Boolean isOrg = false;
    private Boolean isForOrg = false;
    private DocumentType documentType;

    /**
     * GUID has no generator and no length here, so the key must be set through setGuid before
     * saving.
     */
    @Id
    @Column(name = "GUID")
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * The getter and setter names drop the field's is prefix, so the JPA property is snils while
     * the column stays IS_SNILS, and the same holds for org and forOrg.
     */
    @Column(name = "IS_SNILS")
    public Boolean getSnils() {
        return isSnils;
    }

    public void setSnils(Boolean snils) {
        isSnils = snils;
    }

    @Column(name = "IS_ORG")
    public Boolean getOrg() {
        return isOrg;
    }

    public void setOrg(Boolean org) {
        isOrg = org;
    }

    @Column(name = "IS_FOR_ORG")
    public Boolean getForOrg() {
        return isForOrg;
    }

    public void setForOrg(Boolean forOrg) {
        isForOrg = forOrg;
    }

    /**
     * An optional link that loads lazily, and a null document type counts as no value in hasValue.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DOC_TYPE")
    public DocumentType getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    /**
     * Boolean.TRUE.equals treats null the same as false and never unboxes a null. For example,
     * flags null, false and false with no document type give false, while a single true flag gives
     * true.
     */
    @Transient
    public boolean hasValue() {

        return Boolean.TRUE.equals(isForOrg) || Boolean.TRUE.equals(isSnils) || Boolean.TRUE.equals(isOrg)
                || documentType != null;
    }

    /**
     * The primary key is used as the code shown in logs.
     */
    @Override
    @Transient
    public String getLoggedCode() {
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
        return "SERVICE_UNALT_PAYER_IDS";
    }
}
