package fenronia.ru.rosrazna.xsd.smevunifoservice;

import fenronia.ru.mirono.xsd.ticket.Ticket;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Ответ на запрос «импорт данных»
 *
 * <p>
 * Java class for anonymous complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>{@code
 * <complexType>
 *   <sequence>
 *     <element ref="{http://mirono.ru/xsd/Ticket}Ticket"/>
 *   </sequence>
 * </complexType>
 * }</pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "ticket"
})
@XmlRootElement(name = "ImportDataResponse")
public class ImportDataResponse {

    // The namespace is set explicitly because Ticket belongs to the Ticket schema, not to this
    // package's namespace; changing it breaks matching on unmarshal. Being required does not stop
    // the field from being null when it is built in code.
    @XmlElement(name = "Ticket", namespace = "http://mirono.ru/xsd/Ticket", required = true)
    protected Ticket ticket;

    /**
     * Gets the value of the ticket property.
     *
     * @return possible object is
     * {@link Ticket }
     */
    public Ticket getTicket() {
        // Returns the stored reference itself, so changes to the returned Ticket show in this
        // response.
        return ticket;
    }

    /**
     * Sets the value of the ticket property.
     *
     * @param value allowed object is
     *              {@link Ticket }
     */
    public void setTicket(Ticket value) {
        // Stores the reference as given; null is accepted.
        this.ticket = value;
    }

}
