/*
 * JPA entity for the BASE_PARAM_VALUES table, with each row tied to one ServiceSimpleBaseParams
 * through the PARAM_NAME foreign key column. Unlike Accounts, it neither extends CommonGuidEntity
 * nor implements CodedEntity, and property access follows from @Id on the getter.
 */
package com.valritix.man.dbaccess.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * One value offered for a base parameter: the stored value and its label.
 */
@Entity(name = "BASE_PARAM_VALUES")
public class BaseParamValues implements Serializable {

    private static final long serialVersionUID = 1L;

    private String guid;
    private ServiceSimpleBaseParams serviceSimpleBaseParams;
    private String label;
    private String paramValue;

    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 36)
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * The join column references the primary key of ServiceSimpleBaseParams; nullable = false
     * means a value cannot be saved without its parameter.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PARAM_NAME", nullable = false)
    public ServiceSimpleBaseParams getServiceSimpleBaseParams() {
        return serviceSimpleBaseParams;
    }

    public void setServiceSimpleBaseParams(ServiceSimpleBaseParams serviceSimpleBaseParams) {
        this.serviceSimpleBaseParams = serviceSimpleBaseParams;
    }

    @Column(name = "LABEL", nullable = false, length = 80)
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * No length is given, so the JPA default of 255 applies to the generated column.
     */
    @Column(name = "PARAM_VALUE", nullable = false)
    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
