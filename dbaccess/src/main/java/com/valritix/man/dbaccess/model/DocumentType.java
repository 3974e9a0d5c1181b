package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

/**
 * Payer document type. Two-digit types take part in alternative payer identifiers; 2, 3, 30 and
 * 4 stand for the unified ones (INN/KPP, foreign INN/KPP, KIO/KPP, INN of an entrepreneur).
 * regexp checks a whole payer identifier, regexpInput the document number typed in.
 */
@Entity(name = "DOCUMENT_TYPES")
public class DocumentType implements Serializable, CodedEntity {

    private static final long serialVersionUID = 1L;

    private String type;
    private String name;
    private String regexp;
    private String regexpInput;

    public DocumentType() {
    }

    public DocumentType(String type) {
        this.type = type;
    }

    @Id
    @Column(name = "TYPE", unique = true, nullable = false, length = 2)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Column(name = "NAME", nullable = false)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "REGEXP")
    public String getRegexp() {
        return regexp;
    }

    public void setRegexp(String regexp) {
        this.regexp = regexp;
    }

    @Column(name = "REGEXP_INPUT")
    public String getRegexpInput() {
        return regexpInput;
    }

    public void setRegexpInput(String regexpInput) {
        this.regexpInput = regexpInput;
    }

    @Override
    @Transient
    public String getLoggedCode() {
        return type;
    }
}
