/*
 * JPA entity for the ACCOUNTS table, linking one service provider and one bank to an account
 * number. Placing @Id on a getter gives property access, so the provider reads and writes state
 * through these getters and setters. getLoggedCode fulfils CodedEntity with the account number.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

/**
 * Settlement account of a service provider in one of its banks. Services and charges are paid to
 * an account; a new one is taken from the provider's default account.
 */
@Entity(name = "ACCOUNTS")
public class Accounts extends CommonGuidEntity implements Serializable, CodedEntity {

    private static final long serialVersionUID = 1L;

    private String guid;
    private ServiceProviders serviceProviders;
    private Banks banks;
    private String account;
    /**
     * Starts as false so that a new account meets the not-null IS_DEFAULT column before anyone
     * sets it.
     */
    private Boolean isDefault = false;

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
     * LAZY lets the provider hand back a proxy that loads the ServiceProviders row on first use,
     * which then needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "SP_GUID", nullable = false)
    public ServiceProviders getServiceProviders() {
        return serviceProviders;
    }

    public void setServiceProviders(ServiceProviders serviceProviders) {
        this.serviceProviders = serviceProviders;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "BANK_GUID", nullable = false)
    public Banks getBanks() {
        return banks;
    }

    public void setBanks(Banks banks) {
        this.banks = banks;
    }

    @Column(name = "ACCOUNT", nullable = false, length = 20)
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Column(name = "IS_DEFAULT", nullable = false)
    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    @Transient
    public String getLoggedCode() {
        return account;
    }
}
