/*
 * Stores one name, value and label triple that belongs to a payment, keyed by its own 36-character
 * guid and linked to the payment through PAYMENT_GUID. The annotations sit on the getters, so the
 * persistence provider reaches every column through the getter and setter pairs.
 */
package com.valritix.man.dbaccess.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Additional parameter that came with an exported payment; saved together with the payment.
 */
@Entity(name = "PAYMENT_ADD_PARAMS")
public class PaymentAddParams extends CommonGuidEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String guid;
    private Payment payment;
    private String paramName;
    private String paramValue;
    private String paramLabel;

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

    /**
     * Fetched lazily. No cascade is set on this link, so the payment has to be persisted on its
     * own, and it must be set before flush because PAYMENT_GUID is not nullable.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PAYMENT_GUID", nullable = false)
    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    @Column(name = "PARAM_NAME")
    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    @Column(name = "PARAM_VALUE", length = 2000)
    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    @Column(name = "PARAM_LABEL")
    public String getParamLabel() {
        return paramLabel;
    }

    public void setParamLabel(String paramLabel) {
        this.paramLabel = paramLabel;
    }
}
