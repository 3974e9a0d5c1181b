/*
 * Maps a service provider row: a 36-character guid key, the name, fixed-width registration codes,
 * optional addresses and a numeric type. The getters carry the mapping, so every column is reached
 * through its getter and setter pair, and getLoggedCode exposes the guid.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

/**
 * Organisation that provides services and issues charges. Its catalog has the same guid.
 * type: 0 not chosen, 1 bill ids from the KBK, 2 bill ids from the sender id (GIS GMP).
 */
@Entity(name = "SERVICE_PROVIDERS")
public class ServiceProviders extends CommonGuidEntity implements Serializable, CodedEntity {

    private static final long serialVersionUID = 1L;

    private String guid;
    private String name;
    private String inn;
    private String kpp;
    private String ogrn;
    private String okato;
    private String kbk;
    private String legalAddress;
    private String physicalAddress;
    private String postalAddress;
    /**
     * Primitive long, so a new provider starts at 0, the not-chosen type, and the NOT NULL column
     * never gets null from here.
     */
    private long type;

    public ServiceProviders() {
    }

    /**
     * Sets only the key; the NOT NULL columns NAME, INN, KPP, OKATO and KBK stay null.
     */
    public ServiceProviders(String guid) {
        this.guid = guid;
    }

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

    @Column(name = "NAME", nullable = false)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The column widths bound the codes: INN 10, KPP 9, OGRN 13, OKATO 11 and KBK 20 characters.
     * OGRN is the only one of them that may be null.
     */
    @Column(name = "INN", nullable = false, length = 10)
    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    @Column(name = "KPP", nullable = false, length = 9)
    public String getKpp() {
        return kpp;
    }

    public void setKpp(String kpp) {
        this.kpp = kpp;
    }

    @Column(name = "OGRN", length = 13)
    public String getOgrn() {
        return ogrn;
    }

    public void setOgrn(String ogrn) {
        this.ogrn = ogrn;
    }

    @Column(name = "OKATO", nullable = false, length = 11)
    public String getOkato() {
        return okato;
    }

    public void setOkato(String okato) {
        this.okato = okato;
    }

    @Column(name = "KBK", nullable = false, length = 20)
    public String getKbk() {
        return kbk;
    }

    public void setKbk(String kbk) {
        this.kbk = kbk;
    }

    /**
     * All three addresses are optional and use the default column length of 255.
     */
    @Column(name = "LEGAL_ADDRESS")
    public String getLegalAddress() {
        return legalAddress;
    }

    public void setLegalAddress(String legalAddress) {
        this.legalAddress = legalAddress;
    }

    @Column(name = "PHYSICAL_ADDRESS")
    public String getPhysicalAddress() {
        return physicalAddress;
    }

    public void setPhysicalAddress(String physicalAddress) {
        this.physicalAddress = physicalAddress;
    }

    @Column(name = "POSTAL_ADDRESS")
    public String getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    @Column(name = "TYPE", nullable = false)
    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    /**
     * Transient, so the provider does not look for a column behind it.
     */
    @Override
    @Transient
    public String getLoggedCode() {
        return guid;
    }
}
