/*
 * Maps a parameter of a service to SERVICE_PARAMETERS. It belongs to one service through
 * SERVICE_GUID, carries display and validation settings plus a set of flag columns, and owns an
 * optional payer-identifier row and a set of values, both saved and deleted with it by cascade.
 * The mapping sits on the getters, so the provider goes through each getter and setter pair.
 * equals compares the guid and the editable settings, while hashCode uses the name alone, which
 * keeps equal parameters in the same hash bucket.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Transient;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Parameter of a service as published in the catalog. schema marks the parameters copied from
 * ServiceSimpleBaseParams, the others are added by the user. A payer identifier parameter has a
 * ServiceUnaltPayerIds row with the same guid.
 */
@Entity(name = "SERVICE_PARAMETERS")
public class ServiceParameter extends CommonGuidEntity implements Serializable, CodedEntity {

    private static final long serialVersionUID = 1L;

    private String guid;
    private Services service;
    private String name;
    private String label;
    private String defaultValue;
    private String regexp;
    private Integer seqNumber;
    /**
     * Boxed and defaulted to false for new instances, while ServiceSimpleBaseParams defaults the
     * same field to true. IS_SCHEMA is nullable, so a loaded parameter may hold null instead.
     */
    private Boolean schema = false;
    private boolean view;
    /**
     * Boxed like schema: it is false when created here, but null if the nullable IS_REQUIRED
     * column is null. equals compares it null-safely.
     */
    private Boolean required = false;
    private int isId;
    private boolean edited;
    private boolean deleted;
    private boolean forSearch;
    private boolean forPayment;
    private boolean readonly;
    private boolean visible;
    private ServiceUnaltPayerIds serviceUnaltPayerId;
    /**
     * Starts as an empty set so callers can add to it without a null check; on load the provider
     * sets its own collection through the setter.
     */
    private Set<ServiceParamValue> serviceParamValues = new HashSet<ServiceParamValue>(0);

    @Override
    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 36)
    public String getGuid() {
        return guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Lazily fetched. The link has no cascade, so the service must already be persistent, and it
     * must be set before flush since SERVICE_GUID is not nullable.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "SERVICE_GUID", nullable = false)
    public Services getService() {
        return service;
    }

    public void setService(Services service) {
        this.service = service;
    }

    @Column(name = "NAME", nullable = false)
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

    /**
     * seqNumber is not part of equals, so reordering alone leaves two instances equal.
     */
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

    /**
     * 1 when the parameter identifies the payment (an id parameter), else 0.
     */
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
     * Shares the guid of this parameter; saved and removed with it.
     */
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
    @PrimaryKeyJoinColumn
    public ServiceUnaltPayerIds getServiceUnaltPayerId() {
        return serviceUnaltPayerId;
    }

    /**
     * With orphan removal, setting null on a managed parameter deletes its existing
     * payer-identifier row at flush.
     */
    public void setServiceUnaltPayerId(ServiceUnaltPayerIds serviceUnaltPayerId) {
        this.serviceUnaltPayerId = serviceUnaltPayerId;
    }

    /**
     * Inverse side: ServiceParamValue.serviceParameter owns the foreign key, so a value added here
     * must also point back to this parameter. Removing a value from the set deletes it at flush.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "serviceParameter", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<ServiceParamValue> getServiceParamValues() {
        return serviceParamValues;
    }

    public void setServiceParamValues(Set<ServiceParamValue> serviceParamValues) {
        this.serviceParamValues = serviceParamValues;
    }

    /**
     * Same parameter with the same settings: guid and every field the user can edit. Used to skip
     * saving an unchanged parameter.
     */
    @Override
    public boolean equals(Object o) {
        // Identity is checked first. After that, any object that is not a ServiceParameter, null
        // included, is unequal, since instanceof is false for null.
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServiceParameter)) {
            return false;
        }
        ServiceParameter other = (ServiceParameter) o;
        // ObjectUtils.equals treats two nulls as equal. service, seqNumber, schema, view, edited,
        // deleted, the payer-identifier row and the values are not compared, so two instances with
        // the same guid and settings but seqNumber 1 and 2 are equal.
        return ObjectUtils.equals(getGuid(), other.getGuid())
                && ObjectUtils.equals(getName(), other.getName())
                && ObjectUtils.equals(getLabel(), other.getLabel())
                && ObjectUtils.equals(getDefaultValue(), other.getDefaultValue())
                && ObjectUtils.equals(getRegexp(), other.getRegexp())
                && ObjectUtils.equals(getRequired(), other.getRequired())
                && getIsId() == other.getIsId()
                && getForSearch() == other.getForSearch()
                && getForPayment() == other.getForPayment()
                && getReadonly() == other.getReadonly()
                && getVisible() == other.getVisible();
    }

    @Override
    public int hashCode() {
        // Hashes the name alone, which stays consistent with equals because equals also needs
        // equal names; a null name hashes to 0. Changing the name while the parameter sits in a
        // hash set leaves it in the wrong bucket.
        return ObjectUtils.hashCode(getName());
    }

    @Override
    @Transient
    public String getLoggedCode() {
        // Reports the guid as the logged code; transient so it is not taken for a mapped property.
        return guid;
    }
}
