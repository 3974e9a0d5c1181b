package com.valritix.man.stubs;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.DatatypeConverter;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.Provider;
import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the outside GIS GMP service (SmevUnifoService, operation UnifoTransferMsg).
 * Keeps the charges imported, pays each new one in full, answers payment and quittance exports
 * from what it holds, and signs the Ticket of its import replies. A request whose message
 * signature, or whose charge's own, is missing or invalid is answered with a fault.
 */
@WebServiceProvider
@ServiceMode(Service.Mode.MESSAGE)
public class GmpStub implements Provider<SOAPMessage> {

    static final String SERVICE_NS = "http://mirono.ru/SmevUnifoService/";
    static final String SMEV_NS = "http://smev.gosuslugi.ru/rev111111";
    static final String UNIFO_NS = "http://rosrazna.ru/xsd/SmevUnifoService";
    static final String TICKET_NS = "http://mirono.ru/xsd/Ticket";
    static final String PAYMENTS_NS = "http://mirono.ru/xsd/ExportPaymentsResponse";
    static final String QUITTANCES_NS = "http://mirono.ru/xsd/ExportQuittanceResponse";
    static final String PAYMENT_INFO_NS = "http://mirono.ru/xsd/PaymentInfo";

    private final Ledger ledger = new Ledger();
    private final XmlSigner signer;

    GmpStub(XmlSigner signer) {
        this.signer = signer;
    }

    @Override
    public SOAPMessage invoke(SOAPMessage request) {
        try {
            Element wrapper = Xml.child(request.getSOAPBody(), null);
            if (!SERVICE_NS.equals(wrapper.getNamespaceURI()) || !"UnifoTransferMsg".equals(wrapper.getLocalName())) {
                throw new IllegalArgumentException("Unknown request " + wrapper.getLocalName());
            }
            signer.require(request);
            Element appData = Xml.child(Xml.child(wrapper, "MessageData"), "AppData");
            SOAPMessage response = MessageFactory.newInstance().createMessage();
            Element reply = Xml.add(response.getSOAPBody(), SERVICE_NS, "u:UnifoTransferMsg");
            Replies.message(reply, Xml.child(wrapper, "Message"));
            Element replyAppData = Xml.add(Xml.add(reply, SMEV_NS, "r:MessageData"), SMEV_NS, "r:AppData");
            Element importData = Xml.child(appData, "ImportData");
            Element exportData = Xml.child(appData, "ExportData");
            if (importData != null) {
                importCharge(Xml.child(Xml.child(importData, "ImportRequest"), "Charge"), replyAppData);
            } else if (exportData != null) {
                export(Xml.child(exportData, "DataRequest"), replyAppData);
            } else {
                throw new IllegalArgumentException("Unknown AppData");
            }
            response.saveChanges();
            return response;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void importCharge(Element charge, Element replyAppData) throws Exception {
        signer.require(charge);
        Element ticket = Xml.add(Xml.add(replyAppData, UNIFO_NS, "z:ImportDataResponse"), TICKET_NS, "t:Ticket");
        String billId = Xml.text(charge, "SupplierBillID");
        String unifiedPayer = Xml.text(charge, "UnifiedPayerIdentifier");
        String altPayer = Xml.text(charge, "AltPayerIdentifier");
        String amount = Xml.text(charge, "TotalAmount");
        if (Replies.isEmpty(billId)) {
            error(ticket, "1", "Не указан идентификатор начисления (SupplierBillID)");
        } else if ((unifiedPayer == null) == (altPayer == null)) {
            error(ticket, "2", "Должен быть указан ровно один идентификатор плательщика");
        } else if (Replies.isEmpty(amount)) {
            error(ticket, "3", "Не указана сумма начисления (TotalAmount)");
        } else {
            // Every charge seen for the first time gets a full payment right away, made by this
            // stub itself at import; the real GIS GMP records no payment until a bank reports one.
            // A later import with the same bill id replaces the kept charge but adds no second
            // payment, so its balance does not change.
            ledger.importCharge(Replies.charge(charge));
        }
        Document signed = signer.signRoot(Xml.parse(Xml.toBytes(ticket)));
        Node signedTicket = ticket.getOwnerDocument().importNode(signed.getDocumentElement(), true);
        ticket.getParentNode().replaceChild(signedTicket, ticket);
    }

    private static void error(Element ticket, String code, String description) {
        Element result = Xml.add(ticket, TICKET_NS, "t:RequestProcessResult");
        Xml.add(result, null, "ErrorCode", code);
        Xml.add(result, null, "ErrorDescription", description);
    }

    private void export(Element dataRequest, Element replyAppData) throws Exception {
        String kind = dataRequest.getAttribute("kind");
        List<Ledger.Payment> payments = ledger.payments(Replies.texts(Xml.child(dataRequest, "SupplierBillIDs"), "SupplierBillID"),
            Collections.<String>emptyList(), Replies.date(Xml.text(dataRequest, "StartDate")),
            Replies.date(Xml.text(dataRequest, "EndDate")));
        Element response = Xml.add(replyAppData, UNIFO_NS, "z:ExportDataResponse");
        if ("PAYMENT".equals(kind)) {
            Element list = Xml.add(Xml.add(response, PAYMENTS_NS, "e:ExportPaymentsResponse"), null, "Payments");
            for (Ledger.Payment payment : payments) {
                byte[] data = Replies.paymentDocument(ledger, payment, PAYMENT_INFO_NS, "PaymentInfo");
                Xml.add(Xml.add(list, null, "PaymentInfo"), null, "PaymentData", DatatypeConverter.printBase64Binary(data));
            }
        } else if ("QUITTANCE".equals(kind)) {
            Element list = Xml.add(Xml.add(response, QUITTANCES_NS, "e:ExportQuittanceResponse"), null, "Quittances");
            for (Ledger.Payment payment : payments) {
                Replies.quittance(list, payment.billId, payment, ledger.balance(payment.billId));
            }
        } else {
            throw new IllegalArgumentException("Unknown export kind " + kind);
        }
    }
}
