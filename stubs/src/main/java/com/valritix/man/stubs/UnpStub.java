/*
 * Handles each SOAP request in the same order: it checks the header signature, finds the
 * FENRONIATransferMsg wrapper, picks the last child of RequestMessage in DATA_NS, copies the
 * Message block into the reply, and dispatches on that child's local name. All state is held in
 * memory: the ledger, the catalog and the package results. An import checks the signature of every
 * Charge before any charge is stored, so one bad signature rejects the whole package and nothing
 * from it is kept. Each bill id seen for the first time gets an immediate full payment, while a
 * repeated bill id replaces the stored charge without adding a payment. Package ids are random
 * UUIDs, so a status request can only find packages made by this instance, and every export reply
 * says hasMore="false". Any failure leaves invoke as a runtime exception, which the JAX-WS
 * Provider runtime returns as a SOAP fault.
 */
package com.valritix.man.stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.bind.DatatypeConverter;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.Provider;
import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;

import org.w3c.dom.Element;

/**
 * Stand-in for the outside UNP service (RsmevUnpService, operation FENRONIATransferMsg).
 * Keeps the service catalog and the charges imported with their status, pays each new charge in
 * full, answers package status requests for the packages it made, payment and quittance exports
 * and acknowledgment requests from what it holds. A request whose message signature, or the
 * signature of its signed block (catalog, each charge, export request), is missing or invalid is
 * answered with a fault.
 */
@WebServiceProvider
@ServiceMode(Service.Mode.MESSAGE)
public class UnpStub implements Provider<SOAPMessage> {

    static final String SERVICE_NS = "http://mirono.ru/fenronia/02000000/SmevFENRONIAService/";
    static final String SMEV_NS = "http://smev.gosuslugi.ru/rev120315";
    static final String DATA_NS = "http://mirono.ru/fenronia/xsd/116/MessageData";
    static final String PAYMENT_NS = "http://mirono.ru/fenronia/xsd/116/PaymentInfo";

    private final Ledger ledger = new Ledger();
    private final XmlSigner signer;
    /** Catalog services by code, each kept as its XML. */
    private final Map<String, byte[]> catalog = new LinkedHashMap<String, byte[]>();
    /** Entity results {code, description, data} of each package made. */
    private final Map<String, List<String[]>> packages = new HashMap<String, List<String[]>>();

    UnpStub(XmlSigner signer) {
        this.signer = signer;
    }

    @Override
    public SOAPMessage invoke(SOAPMessage request) {
        try {
            signer.require(request);
            Element wrapper = Xml.child(request.getSOAPBody(), null);
            if (!SERVICE_NS.equals(wrapper.getNamespaceURI()) || !"FENRONIATransferMsg".equals(wrapper.getLocalName())) {
                throw new IllegalArgumentException("Unknown request " + wrapper.getLocalName());
            }
            Element requestMessage = Xml.child(Xml.child(Xml.child(wrapper, "MessageData"), "AppData"), "RequestMessage");
            Element data = null;
            for (Element e : Xml.children(requestMessage, null)) {
                if (DATA_NS.equals(e.getNamespaceURI())) {
                    data = e;
                }
            }
            if (data == null) {
                throw new IllegalArgumentException("No RequestMessageData");
            }
            SOAPMessage response = MessageFactory.newInstance().createMessage();
            Element reply = Xml.add(response.getSOAPBody(), SERVICE_NS, "w:FENRONIATransferMsg");
            Replies.message(reply, Xml.child(wrapper, "Message"));
            Element responseMessage = Xml.add(Xml.add(Xml.add(reply, SMEV_NS, "s:MessageData"), SMEV_NS, "s:AppData"),
                SMEV_NS, "s:ResponseMessage");
            String name = data.getLocalName();
            if ("ImportCatalogRequest".equals(name)) {
                importCatalog(data, responseMessage);
            } else if ("ImportRequest".equals(name)) {
                importCharges(data, responseMessage);
            } else if ("PackageStatusRequest".equals(name)) {
                packageStatus(data, responseMessage);
            } else if ("ExportRequest".equals(name)) {
                signer.require(data);
                export(data, responseMessage);
            } else if ("DoAcknowledgmentRequest".equals(name)) {
                acknowledge(data, responseMessage);
            } else {
                throw new IllegalArgumentException("Unknown request " + name);
            }
            response.saveChanges();
            return response;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The whole catalog replaces the one held; changes replace or add services by code. */
    private synchronized void importCatalog(Element data, Element responseMessage) throws Exception {
        Element whole = Xml.child(data, "ServiceCatalog");
        Element changes = Xml.child(data, "Changes");
        Element given = whole != null ? whole : changes;
        if (given == null) {
            result(ticket(responseMessage), "RequestProcessResult", "1", "Каталог не передан", null);
            return;
        }
        signer.require(given);
        if (whole != null) {
            catalog.clear();
        }
        for (Element service : Xml.children(given, "Service")) {
            catalog.put(Xml.text(service, "Code"), Xml.toBytes(service));
        }
        result(ticket(responseMessage), "RequestProcessResult", "0", "Каталог принят, услуг: " + catalog.size(), null);
    }

    private synchronized void importCharges(Element data, Element responseMessage) throws Exception {
        List<Element> documents = Xml.children(Xml.child(data, "Package"), "Document");
        for (Element document : documents) {
            signer.require(Xml.child(document, "Charge"));
        }
        List<String[]> results = new ArrayList<String[]>();
        for (Element document : documents) {
            Element charge = Xml.child(document, "Charge");
            String billId = Xml.text(charge, "SupplierBillID");
            String amount = Xml.text(charge, "TotalAmount");
            if (Replies.isEmpty(billId)) {
                results.add(new String[] {"1", "Не указан идентификатор начисления (SupplierBillID)", null});
            } else if (Replies.isEmpty(amount)) {
                results.add(new String[] {"3", "Не указана сумма начисления (TotalAmount)", billId});
            } else {
                ledger.importCharge(Replies.charge(charge));
                results.add(new String[] {"0", "Начисление принято", billId});
            }
        }
        String packageId = UUID.randomUUID().toString();
        packages.put(packageId, results);
        result(ticket(responseMessage), "RequestProcessResult", "0", "Пакет принят, начислений: " + results.size(), packageId);
    }

    private synchronized void packageStatus(Element data, Element responseMessage) {
        List<String[]> results = packages.get(Xml.text(data, "PackageID"));
        Element ticket = ticket(responseMessage);
        if (results == null) {
            result(ticket, "RequestProcessResult", "2", "Пакет не найден", null);
            return;
        }
        Element packageResult = Xml.add(ticket, null, "PackageProcessResult");
        for (String[] r : results) {
            result(packageResult, "EntityProcessResult", r[0], r[1], r[2]);
        }
    }

    private void export(Element data, Element responseMessage) throws Exception {
        Element conditions = Xml.child(Xml.child(data, "Filter"), "Conditions");
        Element timeslot = Xml.child(conditions, "Timeslot");
        List<Ledger.Payment> payments = ledger.payments(
            Replies.texts(Xml.child(conditions, "ChargesIdentifiers"), "SupplierBillID"),
            Replies.texts(Xml.child(conditions, "Payers"), "PayerIdentifier"),
            timeslot == null ? null : Replies.date(timeslot.getAttribute("startDate")),
            timeslot == null ? null : Replies.date(timeslot.getAttribute("endDate")));
        String kind = data.getAttribute("kind");
        if ("PAYMENT".equals(kind)) {
            Element list = Xml.add(Xml.add(responseMessage, DATA_NS, "md:ExportPaymentsResponse"), null, "Payments");
            list.setAttribute("hasMore", "false");
            for (Ledger.Payment payment : payments) {
                byte[] document = Replies.paymentDocument(ledger, payment, PAYMENT_NS, "Payment");
                Xml.add(Xml.add(list, null, "PaymentInfo"), null, "PaymentData", DatatypeConverter.printBase64Binary(document));
            }
        } else if ("QUITTANCE".equals(kind)) {
            Element list = Xml.add(Xml.add(responseMessage, DATA_NS, "md:ExportQuittanceResponse"), null, "Quittances");
            list.setAttribute("hasMore", "false");
            for (Ledger.Payment payment : payments) {
                Replies.quittance(list, payment.billId, payment, ledger.balance(payment.billId));
            }
        } else {
            throw new IllegalArgumentException("Unknown export kind " + kind);
        }
    }

    /**
     * A quittance for each held payment named, and for "PaymentNotLoaded" one for the charge alone,
     * which names that identifier back.
     */
    private void acknowledge(Element data, Element responseMessage) {
        String billId = Xml.text(data, "SupplierBillID");
        Element list = Xml.add(Xml.add(responseMessage, DATA_NS, "md:DoAcknowledgmentResponse"), null, "Quittances");
        Ledger.Charge charge = ledger.charge(billId);
        for (String systemId : Replies.texts(Xml.child(data, "Payments"), "PaymentSystemIdentifier")) {
            Ledger.Payment payment = ledger.payment(systemId);
            if (payment != null) {
                Replies.quittance(list, billId, payment, charge == null ? 0 : ledger.balance(billId));
            } else if ("PaymentNotLoaded".equals(systemId) && charge != null) {
                Element quittance = Replies.quittance(list, billId, null, charge.amount);
                Xml.add(Xml.add(quittance, null, "PaymentIdentificationData"), null, "SystemIdentifier", systemId);
            }
        }
    }

    private static Element ticket(Element responseMessage) {
        return Xml.add(responseMessage, DATA_NS, "md:Ticket");
    }

    private static void result(Element parent, String name, String code, String description, String data) {
        Element result = Xml.add(parent, null, name);
        Xml.add(result, null, "ResultCode", code);
        Xml.add(result, null, "ResultDescription", description);
        Xml.addOpt(result, null, "ResultData", data);
    }
}
