/*
 * Declares each element that can fill the request and response payload slots, and wraps typed
 * values into JAXBElements with matching QNames. Each create method pairs the MessageData
 * namespace with a fixed local name. RequestMessageType and ResponseMessageType resolve their
 * element references through these declarations. A JAXBContext that knows this class can unmarshal
 * those elements back into the declared value types. Build payloads through these methods so the
 * names stay in line with the declarations.
 */
package ru.mirono.fenronia.xsd._116.messagedata;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import ru.mirono.fenronia.xsd._116.catalog.ServiceCatalogType;
import ru.mirono.fenronia.xsd._116.doacknowledgment.DoAcknowledgmentRequestType;
import ru.mirono.fenronia.xsd._116.doacknowledgment.DoAcknowledgmentResponseType;
import ru.mirono.fenronia.xsd._116.exportpaymentsresponse.ExportPaymentsResponseType;
import ru.mirono.fenronia.xsd._116.exportquittanceresponse.ExportQuittanceResponseType;
import ru.mirono.fenronia.xsd._116.packagestatusrequest.PackageStatusRequestType;
import ru.mirono.fenronia.xsd._116.pgu_datarequest.DataRequest;
import ru.mirono.fenronia.xsd._116.pgu_importrequest.ImportRequestType;
import ru.mirono.fenronia.xsd._116.ticket.TicketType;

/**
 * Элементы блоков RequestMessageData и ResponseMessageData сообщений УНП.
 */
@XmlRegistry
public class ObjectFactory {

    private static final String NS = "http://mirono.ru/fenronia/xsd/116/MessageData";

    public ObjectFactory() {
    }

    @XmlElementDecl(namespace = NS, name = "ImportCatalogRequest")
    public JAXBElement<ImportCatalogRequest> createImportCatalogRequest(ImportCatalogRequest value) {
        // A null scope makes this a global declaration, usable wherever an ImportCatalogRequest
        // reference is listed, such as in RequestMessageType.
        return new JAXBElement<ImportCatalogRequest>(new QName(NS, "ImportCatalogRequest"), ImportCatalogRequest.class, null, value);
    }

    /**
     * Scoped to ImportCatalogRequest, so this Changes declaration applies only inside that class,
     * where it backs the changes field.
     */
    @XmlElementDecl(namespace = NS, name = "Changes", scope = ImportCatalogRequest.class)
    public JAXBElement<ServiceCatalogType> createImportCatalogRequestChanges(ServiceCatalogType value) {
        // The scope argument is ImportCatalogRequest.class rather than null, matching the scope
        // given in the annotation above.
        return new JAXBElement<ServiceCatalogType>(new QName(NS, "Changes"), ServiceCatalogType.class, ImportCatalogRequest.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "ImportRequest")
    public JAXBElement<ImportRequestType> createImportRequest(ImportRequestType value) {
        return new JAXBElement<ImportRequestType>(new QName(NS, "ImportRequest"), ImportRequestType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "PackageStatusRequest")
    public JAXBElement<PackageStatusRequestType> createPackageStatusRequest(PackageStatusRequestType value) {
        return new JAXBElement<PackageStatusRequestType>(new QName(NS, "PackageStatusRequest"), PackageStatusRequestType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "ExportRequest")
    public JAXBElement<DataRequest> createExportRequest(DataRequest value) {
        // ExportRequest wraps a DataRequest, the filter-based export query, rather than a type
        // named after the element.
        return new JAXBElement<DataRequest>(new QName(NS, "ExportRequest"), DataRequest.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "DoAcknowledgmentRequest")
    public JAXBElement<DoAcknowledgmentRequestType> createDoAcknowledgmentRequest(DoAcknowledgmentRequestType value) {
        return new JAXBElement<DoAcknowledgmentRequestType>(new QName(NS, "DoAcknowledgmentRequest"), DoAcknowledgmentRequestType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "Ticket")
    public JAXBElement<TicketType> createTicket(TicketType value) {
        // Ticket is the first reply kind listed in ResponseMessageType; its value is a TicketType
        // that holds request and per-entity results.
        return new JAXBElement<TicketType>(new QName(NS, "Ticket"), TicketType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "ExportPaymentsResponse")
    public JAXBElement<ExportPaymentsResponseType> createExportPaymentsResponse(ExportPaymentsResponseType value) {
        return new JAXBElement<ExportPaymentsResponseType>(new QName(NS, "ExportPaymentsResponse"), ExportPaymentsResponseType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "ExportQuittanceResponse")
    public JAXBElement<ExportQuittanceResponseType> createExportQuittanceResponse(ExportQuittanceResponseType value) {
        return new JAXBElement<ExportQuittanceResponseType>(new QName(NS, "ExportQuittanceResponse"), ExportQuittanceResponseType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "DoAcknowledgmentResponse")
    public JAXBElement<DoAcknowledgmentResponseType> createDoAcknowledgmentResponse(DoAcknowledgmentResponseType value) {
        // DoAcknowledgment has both a request and a response declaration, one for each payload
        // slot, with distinct value types.
        return new JAXBElement<DoAcknowledgmentResponseType>(new QName(NS, "DoAcknowledgmentResponse"), DoAcknowledgmentResponseType.class, null, value);
    }
}
