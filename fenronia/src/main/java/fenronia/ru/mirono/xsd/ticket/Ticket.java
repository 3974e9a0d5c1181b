/*
 * Binds the named type TicketType around an optional RequestProcessResult. There is no setter, so
 * JAXB fills the field when unmarshalling, and null means the reply had no such element.
 */
package fenronia.ru.mirono.xsd.ticket;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import fenronia.ru.mirono.xsd.errinfo.ErrInfo;

/**
 * Квитанция о приеме запроса.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TicketType", propOrder = {"requestProcessResult"})
public class Ticket {

    @XmlElement(name = "RequestProcessResult")
    protected ErrInfo requestProcessResult;

    public ErrInfo getRequestProcessResult() {
        return requestProcessResult;
    }
}
