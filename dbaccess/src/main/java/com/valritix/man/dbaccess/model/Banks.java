/*
 * Maps a bank row with a lazily loaded parent service provider and a lazily loaded set of accounts
 * that point back to it. The mapping annotations sit on getters, so the persistence provider reads
 * and writes state through these accessors. The @Transient getters keep the logging data out of
 * the table. Guid generation comes from CommonGuidEntity, which calls getGuid and setGuid here.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.hibernate.LoggingBean;
import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Transient;

@Entity(name = "BANKS")
public class Banks extends CommonGuidEntity implements Serializable, LoggingBean, CodedEntity {
	/**
	 * Keys are property names given to the logging layer through getLoggingPropertiesMap. Only
	 * bik, name and corrAccount are listed, so the other properties have no entry.
	 */
	private static final Map<String, String> PROPERTIES_MAP = new HashMap<String, String>(7);
	static {
		PROPERTIES_MAP.put("bik", "b7bfbb88-e5e0-4466-9f11-99d49c4c3818");
		PROPERTIES_MAP.put("name", "dad0338f-5ea2-4cf6-9625-68d97cabc4e6");
		PROPERTIES_MAP.put("corrAccount", "690fa01c-a644-4dfa-b8be-2af82b98304e");
	}
	private String guid;
	private ServiceProviders serviceProviders;
	private String bik;
	private String name;
	private String corrAccount;
	/**
	 * Starts true, so a new bank meets the non-null is_active column without a setActive call.
	 */
	private Boolean active = true;
	/**
	 * Empty rather than null, so callers can iterate or add before anything loads. Because
	 * mappedBy names the banks property of Accounts, that side holds the foreign key, and only
	 * changes made there are written.
	 */
	private Set<Accounts> accounts = new HashSet<Accounts>(0);

	public Banks() {
	}

	public Banks(String guid) {
		this.guid = guid;
	}

	@Id
    @Column(name = "guid", unique = true, nullable = false)
	public String getGuid() {
		return this.guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

    @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sp_guid", nullable = false)
	public ServiceProviders getServiceProviders() {
		return this.serviceProviders;
	}

	public void setServiceProviders(ServiceProviders serviceProviders) {
		this.serviceProviders = serviceProviders;
	}

    @Column(name = "bik", nullable = false)
	public String getBik() {
		return this.bik;
	}

	public void setBik(String bik) {
		this.bik = bik;
	}

    @Column(name = "name", nullable = false)
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

    @Column(name = "corr_account")
	public String getCorrAccount() {
		return this.corrAccount;
	}

	public void setCorrAccount(String corrAccount) {
		this.corrAccount = corrAccount;
	}

    @Column(name = "is_active", nullable = false)
	public Boolean getActive() {
		return this.active;
	}

	public void setActive(Boolean isActive) {
		this.active = isActive;
	}

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "banks")
	public Set<Accounts> getAccounts() {
		return accounts;
	}

	public void setAccounts(Set<Accounts> accounts) {
		this.accounts = accounts;
	}

    @Transient
    public Map<String, String> getLoggingPropertiesMap() {
        return PROPERTIES_MAP;
    }

	@Transient
	@Override
	public String getEntityName() {
		return "BANKS";
	}

	@Transient
	@Override
	public String getLoggedCode() {
		return name;
	}

    /**
     * Returns the guid, which is null until it is set or assigned.
     */
    public String toString() {
        return guid;
    }

}
