/*
 * Maps a code-keyed group of user actions with a required name. Unlike the role and status
 * entities, it has only the implicit default constructor, so a reference is built through setCode.
 */
package com.valritix.man.dbaccess.model.audit;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Group of user actions: SITE (pages and simple actions) or DATABASE (entity changes).
 */
@Entity(name = "USER_ACTION_TYPES")
public class UserActionTypes implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;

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
}
