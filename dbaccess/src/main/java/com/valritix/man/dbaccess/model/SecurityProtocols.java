/*
 * Maps a SECURITY_PROTOCOLS row whose only column is the protocol string, which is also the key,
 * at most 36 characters, and doubles as the logged code.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.model.audit.CodedEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

/**
 * Signing protocol of the SOAP handlers: BSS_SECURITY_SERVER or BSS_SECURITY_DESKTOP.
 */
@Entity(name = "SECURITY_PROTOCOLS")
public class SecurityProtocols implements Serializable, CodedEntity {

    private static final long serialVersionUID = 1L;

    private String protocol;

    /**
     * Only the implicit constructor exists, so the key is set through setProtocol.
     */
    @Id
    @Column(name = "PROTOCOL", unique = true, nullable = false, length = 36)
    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    @Transient
    public String getLoggedCode() {
        return protocol;
    }
}
