/*
 * Reads the reply to an acknowledgment request as a Quittances block holding zero or more
 * Quittance elements. Each Quittance is an empty subclass of QuittanceType, so it carries exactly
 * that type's fields under this package's element name.
 */
package ru.mirono.fenronia.xsd._116.doacknowledgment;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.mirono.fenronia.xsd._116.quittance.QuittanceType;

/**
 * Ответ на запрос принудительного квитирования.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DoAcknowledgmentResponseType", propOrder = {"quittances"})
public class DoAcknowledgmentResponseType {

    @XmlElement(name = "Quittances")
    protected DoAcknowledgmentResponseType.Quittances quittances;

    // Returns null when the reply had no Quittances element, so check for null before calling
    // getQuittance.
    public DoAcknowledgmentResponseType.Quittances getQuittances() {
        return quittances;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"quittance"})
    public static class Quittances {

        @XmlElement(name = "Quittance")
        protected List<DoAcknowledgmentResponseType.Quittances.Quittance> quittance;

        // Lazily creates the list, so an empty Quittances element yields an empty list rather than
        // null.
        public List<DoAcknowledgmentResponseType.Quittances.Quittance> getQuittance() {
            if (quittance == null) {
                quittance = new ArrayList<DoAcknowledgmentResponseType.Quittances.Quittance>();
            }
            return this.quittance;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Quittance extends QuittanceType {
        }
    }
}
