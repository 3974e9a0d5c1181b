package fenronia.ru.mirono.xsd.ticket;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the fenronia.ru.mirono.xsd.ticket package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups.  Factory
 * methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Must match the namespace and name in the XmlElementDecl below, or the wrapper writes an
     * element name other than the one registered.
     */
    private final static QName _Ticket_QNAME = new QName("http://mirono.ru/xsd/Ticket", "Ticket");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: fenronia.ru.mirono.xsd.ticket
     */
    public ObjectFactory() {

    }

    /**
     * Create an instance of {@link Ticket }
     */
    public Ticket createTicket() {
        // Gives only the value object; to marshal it as the Ticket element, wrap it with
        // createTicket(Ticket).
        return new Ticket();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Ticket }{@code >}}
     */
    @XmlElementDecl(namespace = "http://mirono.ru/xsd/Ticket", name = "Ticket")
    public JAXBElement<Ticket> createTicket(Ticket value) {
        // A null scope registers Ticket as a global element, so a Ticket value can be marshalled
        // on its own or referenced from other packages' types.
        return new JAXBElement<>(_Ticket_QNAME, Ticket.class, null, value);
    }
}
