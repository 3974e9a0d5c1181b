/*
 * Maps a role row keyed by its code. The JPA annotations sit on the getters, so mapping goes
 * through properties. The code-only constructor builds a reference to an existing role, as
 * SearchDaoTest.user does.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

/**
 * User role; the code (ADMIN, OPERATOR, DISPATCHER) is the granted authority.
 */
@Entity(name = "USER_ROLES")
public class UserRoles implements Serializable, CodedEntity {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;

    /**
     * No-argument constructor that JPA uses to create instances for loaded rows.
     */
    public UserRoles() {
    }

    public UserRoles(String code) {
        this.code = code;
    }

    @Id
    @Column(name = "CODE", unique = true, nullable = false, length = 36)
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

    @Override
    @Transient
    public String getLoggedCode() {
        return code;
    }
}
