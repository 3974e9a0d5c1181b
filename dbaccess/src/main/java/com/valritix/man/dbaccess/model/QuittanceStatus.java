/*
 * Maps a QUITTANCE_STATUSES row with property access: the code, at most two characters, is the key
 * and the name must not be null; getLoggedCode reports the code.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

/**
 * Quittance (bill payment) status: 1 paid in full, 2 paid in part, 3 not paid, 4 paid with date and amount given.
 */
@Entity(name = "QUITTANCE_STATUSES")
public class QuittanceStatus implements Serializable, CodedEntity {

    /**
     * Fixed at 1, so serialized instances stay readable across builds until the value is changed.
     */
    private static final long serialVersionUID = 1L;

    private String code;
    private String name;

    public QuittanceStatus() {
    }

    /**
     * Key-only instance; name stays null.
     */
    public QuittanceStatus(String code) {
        this.code = code;
    }

    @Id
    @Column(name = "CODE", unique = true, nullable = false, length = 2)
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

    /**
     * Transient keeps it out of the mapping.
     */
    @Override
    @Transient
    public String getLoggedCode() {
        return code;
    }
}
