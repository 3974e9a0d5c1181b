/*
 * Reads an export-quittances reply: a Quittances block of Quittance entries, each an empty
 * QuittanceType subclass, with a hasMore attribute beside them. It has the same shape as the
 * payments export, except that it carries structured quittances instead of raw bytes.
 */
package ru.mirono.fenronia.xsd._116.exportquittanceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.mirono.fenronia.xsd._116.quittance.QuittanceType;

/**
 * Ответ на экспорт квитанций.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExportQuittanceResponseType", propOrder = {"quittances"})
public class ExportQuittanceResponseType {

    @XmlElement(name = "Quittances")
    protected ExportQuittanceResponseType.Quittances quittances;

    // Null when the reply had no Quittances element.
    public ExportQuittanceResponseType.Quittances getQuittances() {
        return quittances;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"quittance"})
    public static class Quittances {

        @XmlElement(name = "Quittance")
        protected List<ExportQuittanceResponseType.Quittances.Quittance> quittance;

        // A primitive boolean, so an absent hasMore attribute gives false.
        @XmlAttribute(name = "hasMore")
        protected boolean hasMore;

        // Creates an empty list on the first call and keeps returning that same instance, which
        // stays empty when no Quittance entries were read.
        public List<ExportQuittanceResponseType.Quittances.Quittance> getQuittance() {
            if (quittance == null) {
                quittance = new ArrayList<ExportQuittanceResponseType.Quittances.Quittance>();
            }
            return this.quittance;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Quittance extends QuittanceType {
        }
    }
}
