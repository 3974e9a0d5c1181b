/*
 * Reads an export-payments reply. The reply is a Payments block whose PaymentInfo entries each
 * hold one payment as raw bytes, together with a hasMore attribute.
 */
package ru.mirono.fenronia.xsd._116.exportpaymentsresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Ответ на экспорт платежей.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExportPaymentsResponseType", propOrder = {"payments"})
public class ExportPaymentsResponseType {

    @XmlElement(name = "Payments")
    protected ExportPaymentsResponseType.Payments payments;

    // Null when the reply lacked a Payments element.
    public ExportPaymentsResponseType.Payments getPayments() {
        return payments;
    }

    public void setPayments(ExportPaymentsResponseType.Payments value) {
        this.payments = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"paymentInfo"})
    public static class Payments {

        @XmlElement(name = "PaymentInfo")
        protected List<ExportPaymentsResponseType.Payments.PaymentInfo> paymentInfo;

        // A primitive boolean, so a missing hasMore attribute reads as false, the same as
        // hasMore="false".
        @XmlAttribute(name = "hasMore")
        protected boolean hasMore;

        // Lazily created; the list is empty when Payments held no PaymentInfo entries.
        public List<ExportPaymentsResponseType.Payments.PaymentInfo> getPaymentInfo() {
            if (paymentInfo == null) {
                paymentInfo = new ArrayList<ExportPaymentsResponseType.Payments.PaymentInfo>();
            }
            return this.paymentInfo;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"paymentData"})
        public static class PaymentInfo {

            // JAXB binds byte[] to base64 text in XML and decodes it on reading, so the array
            // holds the decoded bytes rather than the text.
            @XmlElement(name = "PaymentData")
            protected byte[] paymentData;

            public byte[] getPaymentData() {
                return paymentData;
            }
        }
    }
}
