/*
 * Maps one row of SERVICE_PARAM_VALUES, a labelled value tied to a required service parameter, and
 * exposes it to the audit logging contract. The mapping annotations sit on the getters, so JPA
 * uses property access and each column needs a getter and setter pair. The @Transient methods
 * supply the primary key as the logged code, a fixed property-to-identifier map and the table name
 * for logging.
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

/**
 * The persistent class for the SERVICE_PARAM_VALUES database table.
 * 
 */
@Entity
@Table(name="SERVICE_PARAM_VALUES")
public class ServiceParamValue extends CommonGuidEntity implements Serializable, CodedEntity, LoggingBean {
    private static final long serialVersionUID = 1L;
    
    /**
     * Built once and shared by all instances, and its four keys match the four mapped property
     * names.
     */
    private static final Map<String, String> PROPERTIES_MAP = new HashMap<String, String>(4);
    
    static {
        PROPERTIES_MAP.put("guid", "39cd9bbf-c9f6-4dc4-b68a-b9ff83988cf6");
        PROPERTIES_MAP.put("serviceParameter", "b76cebcc-c293-443b-b4ac-9f6efef56778");
        PROPERTIES_MAP.put("label", "c1656a21-1e5b-4c29-b649-bd44f58afaee");
        PROPERTIES_MAP.put("elmValue", "9b279043-4d5d-45e8-9b76-7f148d4fc09b");
    }

    private String guid;
    private ServiceParameter serviceParameter;
    private String label;
    private String elmValue;

    /**
     * JPA needs a no-argument constructor to create instances when it loads rows.
     */
    public ServiceParamValue() {
    }
    
	/**
	 * Fills every mapped field at once and checks none of them, so this constructor accepts nulls
	 * even for the not-null columns.
	 */
	public ServiceParamValue(String guid,
			ServiceParameter serviceParameter, String label, String elmValue) {
		super();
		this.guid = guid;
		this.serviceParameter = serviceParameter;
		this.label = label;
		this.elmValue = elmValue;
	}

 
	/**
	 * No generator is declared, so the key must come through the constructor or setGuid.
	 */
	@Override
	@Id
	@Column(name="GUID", unique=true, nullable=false, length=36)
	public String getGuid() {
		return this.guid;
	}
	
	@Override
	public void setGuid(String guid) {
		this.guid = guid;
	}


	/**
	 * Each value belongs to exactly one parameter, since PARAM_GUID is not null. The parameter row
	 * is fetched lazily on first access.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="PARAM_GUID", nullable=false)
	public ServiceParameter getServiceParameter() {
		return this.serviceParameter;
	}

	public void setServiceParameter(ServiceParameter serviceParameter) {
		this.serviceParameter = serviceParameter;
	}

	/**
	 * Required, with at most 80 characters in the mapping, and the setter enforces neither limit.
	 */
	@Column(name="LABEL", nullable=false, length=80)
	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}


	/**
	 * Required, and no length is given, so the column size is the provider default.
	 */
	@Column(name="ELM_VALUE", nullable=false)
	public String getElmValue() {
		return this.elmValue;
	}

	public void setElmValue(String elmValue) {
		this.elmValue =  elmValue;
	}

	/**
	 * The primary key doubles as the code shown in logs.
	 */
	@Override
	@Transient
	public String getLoggedCode() {
		return this.guid;
	}

    /**
     * Hands out the shared static map itself, not a copy.
     */
    @Override
    @Transient
    public Map<String, String> getLoggingPropertiesMap() {
        return PROPERTIES_MAP;
    }

    @Override
    @Transient
    public String getEntityName() {
        return "SERVICE_PARAM_VALUES";
    }

}
