/*
 * JPA entity for CATALOG_CATEGORIES: each category belongs to one catalog and groups services, and
 * it returns its code from getLoggedCode for CodedEntity. @Id on the getter makes the provider use
 * property access throughout.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Transient;

/**
 * Category of services within a catalog; the code is unique per catalog.
 */
@Entity(name = "CATALOG_CATEGORIES")
public class CatalogCategories extends CommonGuidEntity implements Serializable, CodedEntity {

    private static final long serialVersionUID = 1L;

    private String guid;
    private Catalogs catalog;
    private String code;
    private String name;
    /**
     * A primitive boolean, so a new category starts inactive until setActive(true) is called.
     */
    private boolean active;
    /**
     * Starts as an empty set so that a new category returns an empty set rather than null;
     * setServices can still replace it, null included.
     */
    private Set<Services> services = new HashSet<Services>(0);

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

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CATALOG_GUID", nullable = false)
    public Catalogs getCatalog() {
        return catalog;
    }

    public void setCatalog(Catalogs catalog) {
        this.catalog = catalog;
    }

    @Column(name = "CODE", nullable = false)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "NAME", nullable = false)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "IS_ACTIVE", nullable = false)
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * mappedBy makes Services.catalogCategory the owning side, so adding to this set alone writes
     * nothing; the link is stored from the Services row.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "catalogCategory")
    public Set<Services> getServices() {
        return services;
    }

    public void setServices(Set<Services> services) {
        this.services = services;
    }

    @Override
    @Transient
    public String getLoggedCode() {
        return code;
    }
}
