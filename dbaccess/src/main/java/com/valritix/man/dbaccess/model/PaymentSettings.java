/*
 * JPA entity for the payment_settings table that records a revision timestamp for one service
 * provider and shares that provider's primary key. Mapping annotations sit on the getters, so
 * Hibernate reads and writes state through these accessors.
 */
package com.valritix.man.dbaccess.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity(name = "payment_settings")
public class PaymentSettings implements Serializable {
    private String guid;
    private ServiceProviders serviceProviders;
    private Date revisionDate;

    /**
     * The foreign generator copies the id from the associated serviceProviders entity instead of
     * creating one, so serviceProviders must be set before persisting.
     */
    @Id
    @GeneratedValue(generator = "generator")
    @GenericGenerator(name = "generator", strategy = "foreign", parameters = {@Parameter(name = "property", value = "serviceProviders")})
    @Column(name = "guid", unique = true, nullable = false, length = 36)
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * The join uses guid itself rather than a separate foreign key column, and lazy fetching
     * defers loading the provider until it is accessed.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @PrimaryKeyJoinColumn
    public ServiceProviders getServiceProviders() {
        return serviceProviders;
    }

    public void setServiceProviders(ServiceProviders serviceProviders) {
        this.serviceProviders = serviceProviders;
    }
    /**
     * The column is not nullable, so revisionDate must be set before insert.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "revision_date", nullable = false, length = 29)
    public Date getRevisionDate() {
        return revisionDate;
    }

    public void setRevisionDate(Date revisionDate) {
        this.revisionDate = revisionDate;
    }
}
