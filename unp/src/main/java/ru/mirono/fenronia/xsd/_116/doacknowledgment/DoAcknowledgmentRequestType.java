/*
 * Builds a request that pairs the SupplierBillID of one charge with a Payments block of payment
 * system identifiers. The caller sets the bill id and creates a Payments instance. It then adds
 * identifiers through that instance's live list and attaches it with setPayments.
 */
package ru.mirono.fenronia.xsd._116.doacknowledgment;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Запрос на принудительное квитирование.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DoAcknowledgmentRequestType", propOrder = {"supplierBillID", "payments"})
public class DoAcknowledgmentRequestType {

    @XmlElement(name = "SupplierBillID")
    protected String supplierBillID;

    @XmlElement(name = "Payments")
    protected DoAcknowledgmentRequestType.Payments payments;

    public String getSupplierBillID() {
        return supplierBillID;
    }

    public void setSupplierBillID(String value) {
        this.supplierBillID = value;
    }

    public DoAcknowledgmentRequestType.Payments getPayments() {
        return payments;
    }

    public void setPayments(DoAcknowledgmentRequestType.Payments value) {
        this.payments = value;
    }

    // A separate wrapper element: while the payments field stays null, the whole Payments block is
    // omitted.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"paymentSystemIdentifier"})
    public static class Payments {

        @XmlElement(name = "PaymentSystemIdentifier")
        protected List<String> paymentSystemIdentifier;

        // Creates an empty list on the first call and returns the same one afterwards; each
        // identifier is written as a repeated PaymentSystemIdentifier element in list order.
        public List<String> getPaymentSystemIdentifier() {
            if (paymentSystemIdentifier == null) {
                paymentSystemIdentifier = new ArrayList<String>();
            }
            return this.paymentSystemIdentifier;
        }
    }
}
