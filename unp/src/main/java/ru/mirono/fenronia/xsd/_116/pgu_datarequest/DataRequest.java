/*
 * Describes an export query as a tree of nested anonymous types. DataRequest carries the kind and
 * originatorID attributes and one Filter. The Filter holds Conditions, which combine optional
 * ChargesIdentifiers, Payers and Timeslot blocks. Callers build the tree top-down, creating each
 * inner object and attaching it with its setter, then wrap the result with
 * ObjectFactory.createExportRequest for RequestMessageType. Any block left null is not written,
 * and identifier lists are filled through their live getters, since they have no setters.
 */
package ru.mirono.fenronia.xsd._116.pgu_datarequest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Запрос на экспорт платежей или квитанций.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataRequest", propOrder = {"filter"})
public class DataRequest {

    @XmlElement(name = "Filter")
    protected DataRequest.Filter filter;

    // kind and originatorID are XML attributes of the DataRequest element, so they stay outside
    // propOrder; only setters exist for them here.
    @XmlAttribute(name = "kind")
    protected String kind;

    @XmlAttribute(name = "originatorID")
    protected String originatorID;

    public DataRequest.Filter getFilter() {
        return filter;
    }

    public void setFilter(DataRequest.Filter value) {
        this.filter = value;
    }

    public void setKind(String value) {
        this.kind = value;
    }

    public void setOriginatorID(String value) {
        this.originatorID = value;
    }

    // Empty type names make Filter and its inner classes anonymous types, bound only where they
    // are nested.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"conditions"})
    public static class Filter {

        @XmlElement(name = "Conditions")
        protected DataRequest.Filter.Conditions conditions;

        public DataRequest.Filter.Conditions getConditions() {
            return conditions;
        }

        public void setConditions(DataRequest.Filter.Conditions value) {
            this.conditions = value;
        }

        // This order fixes the XML order: ChargesIdentifiers, then Payers, then Timeslot. Any of
        // them can be null, and a null block is then omitted.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"chargesIdentifiers", "payers", "timeslot"})
        public static class Conditions {

            @XmlElement(name = "ChargesIdentifiers")
            protected DataRequest.Filter.Conditions.ChargesIdentifiers chargesIdentifiers;

            @XmlElement(name = "Payers")
            protected DataRequest.Filter.Conditions.Payers payers;

            @XmlElement(name = "Timeslot")
            protected DataRequest.Filter.Conditions.Timeslot timeslot;

            public void setChargesIdentifiers(DataRequest.Filter.Conditions.ChargesIdentifiers value) {
                this.chargesIdentifiers = value;
            }

            public void setPayers(DataRequest.Filter.Conditions.Payers value) {
                this.payers = value;
            }

            public DataRequest.Filter.Conditions.Timeslot getTimeslot() {
                return timeslot;
            }

            public void setTimeslot(DataRequest.Filter.Conditions.Timeslot value) {
                this.timeslot = value;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {"supplierBillID"})
            public static class ChargesIdentifiers {

                @XmlElement(name = "SupplierBillID")
                protected List<String> supplierBillID;

                // Never null, because the list is created empty on the first call and returned
                // live, so callers add SupplierBillID values to it. For example, adding two IDs
                // writes two SupplierBillID elements in insertion order.
                public List<String> getSupplierBillID() {
                    if (supplierBillID == null) {
                        supplierBillID = new ArrayList<String>();
                    }
                    return this.supplierBillID;
                }
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {"payerIdentifier"})
            public static class Payers {

                @XmlElement(name = "PayerIdentifier")
                protected List<String> payerIdentifier;

                // Uses the same lazy pattern as getSupplierBillID; each string added becomes one
                // PayerIdentifier element.
                public List<String> getPayerIdentifier() {
                    if (payerIdentifier == null) {
                        payerIdentifier = new ArrayList<String>();
                    }
                    return this.payerIdentifier;
                }
            }

            // Timeslot has no child elements; its bounds are the startDate and endDate attributes
            // on the Timeslot element.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Timeslot {

                @XmlAttribute(name = "startDate")
                protected XMLGregorianCalendar startDate;

                @XmlAttribute(name = "endDate")
                protected XMLGregorianCalendar endDate;

                /**
                 * XMLGregorianCalendar values are written in their lexical form, so the caller
                 * decides whether a time or zone is included.
                 */
                public void setStartDate(XMLGregorianCalendar value) {
                    this.startDate = value;
                }

                public XMLGregorianCalendar getEndDate() {
                    return endDate;
                }

                public void setEndDate(XMLGregorianCalendar value) {
                    this.endDate = value;
                }
            }
        }
    }
}
