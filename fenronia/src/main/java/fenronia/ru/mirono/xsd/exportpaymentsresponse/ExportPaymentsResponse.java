/*
 * Root response for a payments export, adding an optional Payments block to the fields inherited
 * from ResponseTemplate. Payments holds a repeating PaymentInfo list, and each entry carries one
 * payment as raw bytes. Callers walk getPayments, then getPaymentInfo, then getPaymentData, and
 * must check getPayments for null first.
 */
package fenronia.ru.mirono.xsd.exportpaymentsresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import fenronia.ru.mirono.xsd.responsetemplate.ResponseTemplate;

/**
 * Ответ на экспорт платежей.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"payments"})
@XmlRootElement(name = "ExportPaymentsResponse")
public class ExportPaymentsResponse extends ResponseTemplate {

    @XmlElement(name = "Payments")
    protected ExportPaymentsResponse.Payments payments;

    public ExportPaymentsResponse.Payments getPayments() {
        return payments;
    }

    public void setPayments(ExportPaymentsResponse.Payments value) {
        this.payments = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"paymentInfo"})
    public static class Payments {

        @XmlElement(name = "PaymentInfo")
        protected List<ExportPaymentsResponse.Payments.PaymentInfo> paymentInfo;

        // Creates the list on first access, so it never returns null. The list is live: adding to
        // it changes what is marshalled, and an empty list writes no PaymentInfo elements.
        public List<ExportPaymentsResponse.Payments.PaymentInfo> getPaymentInfo() {
            if (paymentInfo == null) {
                paymentInfo = new ArrayList<ExportPaymentsResponse.Payments.PaymentInfo>();
            }
            return this.paymentInfo;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"paymentData"})
        public static class PaymentInfo {

            // JAXB maps byte[] to base64Binary by default, so the element text is decoded to bytes
            // on unmarshalling; the getter returns the stored array itself.
            @XmlElement(name = "PaymentData")
            protected byte[] paymentData;

            public byte[] getPaymentData() {
                return paymentData;
            }
        }
    }
}
