/*
 * Maps one extra named parameter value attached to a charge, optionally tied to a service
 * parameter. Unlike Banks, it does not extend CommonGuidEntity, so the caller must set the guid
 * before persisting. State is mapped through the getters. The @Transient getters supply the entity
 * name, logged code and property map to the logging layer.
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
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "CHARGE_ADD_PARAMS")
public class ChargeAddParams implements Serializable, CodedEntity, LoggingBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Covers all six properties, including guid and both relations. The same static map is
	 * returned to every caller and shared by all instances.
	 */
	private static final Map<String, String> PROPERTIES_MAP = new HashMap<String, String>(4);
	static {
		PROPERTIES_MAP.put("guid", "81e62721-3050-46dc-a0ee-1221a304143a");
		PROPERTIES_MAP.put("serviceParameter", "149078dd-0da7-4199-b5e1-8da2c196e793");
		PROPERTIES_MAP.put("charge", "3a960c40-8933-48a3-a6cd-5dc62296532e");
		PROPERTIES_MAP.put("paramValue", "6b2ba075-349f-4c77-9596-5051b4a9cc1e");
		PROPERTIES_MAP.put("paramLabel", "fff1fc13-0f6b-4d3e-845d-122ec1842b6e");
		PROPERTIES_MAP.put("paramName", "e09f8588-5f93-421c-acb8-fb725bd53023");
	}

	// Fields
	private String guid;
	private ServiceParameter serviceParameter;
	private Charge charge;
	private String paramValue;
	private String paramLabel;
	private String paramName;

	public ChargeAddParams() {
	}

	/**
	 * Sets the values the non-null columns need (GUID, CHARGE_GUID, PARAM_VALUE) plus the optional
	 * service parameter; label and name stay null.
	 */
	public ChargeAddParams(String guid, ServiceParameter serviceParameter, Charge charge, String paramValue) {
		this.guid = guid;
		this.serviceParameter = serviceParameter;
		this.charge = charge;
		this.paramValue = paramValue;
	}

	/**
	 * A length of 36 fits a UUID.toString() value like those CommonGuidEntity generates.
	 */
	@Id
	@Column(name = "GUID", unique = true, nullable = false, length = 36)
	public String getGuid() {
		return this.guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

    /**
     * Lazy, so the getter can return an uninitialized Hibernate proxy that fails when read after
     * the session closes. The join column is nullable, so null is allowed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SERVICE_PARAM_GUID")
	public ServiceParameter getServiceParameter() {
		return this.serviceParameter;
	}

	public void setServiceParameter(ServiceParameter serviceParameter) {
		this.serviceParameter = serviceParameter;
	}

    @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CHARGE_GUID", nullable = false)
	public Charge getCharge() {
		return this.charge;
	}

	public void setCharge(Charge charge) {
		this.charge = charge;
	}

	@Column(name = "PARAM_VALUE", nullable = false)
	public String getParamValue() {
		return this.paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	@Column(name = "PARAM_LABEL")
	public String getParamLabel() {
		return this.paramLabel;
	}

	public void setParamLabel(String paramLabel) {
		this.paramLabel = paramLabel;
	}

	@Column(name = "PARAM_NAME")
	public String getParamName() {
		return this.paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	/**
	 * Uses the guid as the logged code, since no readable code column is mapped.
	 */
	@Transient
	@Override
	public String getLoggedCode() {
		return guid;
	}

	@Override
    @Transient
    public Map<String, String> getLoggingPropertiesMap() {
        return PROPERTIES_MAP;
    }

	@Transient
	@Override
	public String getEntityName() {
		return "CHARGE_ADD_PARAMS";
	}


}
