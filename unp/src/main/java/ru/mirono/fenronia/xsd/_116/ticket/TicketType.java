/*
 * Reads the results returned in a Ticket reply: a RequestProcessResult for the request as a whole
 * and a PackageProcessResult with a list of EntityProcessResult entries. It has only getters, so
 * instances come from unmarshalling a ResponseMessageType whose payload is named Ticket. Either
 * part can be absent, so callers check both for null.
 */
package ru.mirono.fenronia.xsd._116.ticket;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import ru.mirono.fenronia.xsd._116.errinfo.ResultInfo;

/**
 * Квитанция УНП: результат по запросу или по сущностям пакета.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TicketType", propOrder = {"requestProcessResult", "packageProcessResult"})
public class TicketType {

    @XmlElement(name = "RequestProcessResult")
    protected ResultInfo requestProcessResult;

    @XmlElement(name = "PackageProcessResult")
    protected TicketType.PackageProcessResult packageProcessResult;

    public ResultInfo getRequestProcessResult() {
        return requestProcessResult;
    }

    public TicketType.PackageProcessResult getPackageProcessResult() {
        return packageProcessResult;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"entityProcessResult"})
    public static class PackageProcessResult {

        @XmlElement(name = "EntityProcessResult")
        protected List<TicketType.PackageProcessResult.EntityProcessResult> entityProcessResult;

        // Never returns null; when the reply has no EntityProcessResult elements, it yields an
        // empty, live list.
        public List<TicketType.PackageProcessResult.EntityProcessResult> getEntityProcessResult() {
            if (entityProcessResult == null) {
                entityProcessResult = new ArrayList<TicketType.PackageProcessResult.EntityProcessResult>();
            }
            return this.entityProcessResult;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class EntityProcessResult extends ResultInfo {
        }
    }
}
