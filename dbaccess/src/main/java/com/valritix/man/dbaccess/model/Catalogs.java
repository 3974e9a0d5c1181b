/*
 * JPA entity for the CATALOGS table, holding a catalog's publication state and its services. It
 * implements CodedEntity directly rather than extending CommonGuidEntity, so it declares its own
 * guid accessors, and getLoggedCode returns the guid itself.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Service catalog of a provider; its guid is the provider's guid. revisionDate is the last
 * publication (null before the first), send tells whether the published catalog is current.
 */
@Entity(name = "CATALOGS")
public class Catalogs implements Serializable, CodedEntity {

    private static final long serialVersionUID = 1L;

    private String guid;
    /**
     * Mapped as TIMESTAMP so that both the date and the time of the last publication are stored.
     */
    private Date revisionDate;
    private boolean send;
    private int version;
    private Set<Services> services = new HashSet<Services>(0);

    @Id
    @Column(name = "GUID", unique = true, nullable = false, length = 36)
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "REVISION_DATE")
    public Date getRevisionDate() {
        return revisionDate;
    }

    public void setRevisionDate(Date revisionDate) {
        this.revisionDate = revisionDate;
    }

    @Column(name = "IS_SEND", nullable = false)
    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    @Column(name = "VERSION", nullable = false)
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * mappedBy makes Services.catalog the owning side, so links are saved from the Services rows,
     * not from this set; the set starts empty for a new catalog.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "catalog")
    public Set<Services> getServices() {
        return services;
    }

    public void setServices(Set<Services> services) {
        this.services = services;
    }

    @Override
    @Transient
    public String getLoggedCode() {
        return guid;
    }
}
