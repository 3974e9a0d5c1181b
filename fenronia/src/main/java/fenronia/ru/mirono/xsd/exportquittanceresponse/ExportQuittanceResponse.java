/*
 * Root response for a quittance export, adding an optional Quittances block to what
 * ResponseTemplate provides. Each repeating Quittance element binds to a subclass of QuittanceType
 * that adds nothing, so its content is exactly the inherited fields.
 */
package fenronia.ru.mirono.xsd.exportquittanceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import fenronia.ru.mirono.xsd.quittance.QuittanceType;
import fenronia.ru.mirono.xsd.responsetemplate.ResponseTemplate;

/**
 * Ответ на экспорт квитанций.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"quittances"})
@XmlRootElement(name = "ExportQuittanceResponse")
public class ExportQuittanceResponse extends ResponseTemplate {

    @XmlElement(name = "Quittances")
    protected ExportQuittanceResponse.Quittances quittances;

    public ExportQuittanceResponse.Quittances getQuittances() {
        return quittances;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"quittance"})
    public static class Quittances {

        @XmlElement(name = "Quittance")
        protected List<ExportQuittanceResponse.Quittances.Quittance> quittance;

        // Lazily creates and returns the live backing list, never null; entries added here are
        // marshalled in list order.
        public List<ExportQuittanceResponse.Quittances.Quittance> getQuittance() {
            if (quittance == null) {
                quittance = new ArrayList<ExportQuittanceResponse.Quittances.Quittance>();
            }
            return this.quittance;
        }

        // Anonymous type, so the element carries no type name of its own while reusing the fields
        // of QuittanceType.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Quittance extends QuittanceType {
        }
    }
}
