package com.valritix.man.dbaccess.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Label of an additional payment parameter that no service parameter names; the id is the
 * parameter name as it comes in the payment.
 */
@Entity(name = "FREE_PAYMENT_ADD_PARAMS")
public class FreePaymentAddParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String label;

    @Id
    @Column(name = "ID", unique = true, nullable = false, length = 100)
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "LABEL", nullable = false)
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
