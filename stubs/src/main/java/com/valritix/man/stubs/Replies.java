package com.valritix.man.stubs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Parts of the replies shared by the stand-ins for the outside payment servers (GIS GMP, UNP):
 * the SMEV Message block, payment documents and quittances.
 */
final class Replies {

    private Replies() {
    }

    /** Copy of the request Message with sender and recipient swapped, status RESULT and the date of now. */
    static void message(Element parent, Element request) {
        Element message = (Element) parent.getOwnerDocument().importNode(request, true);
        Element sender = Xml.child(message, "Sender");
        Element recipient = Xml.child(message, "Recipient");
        if (sender != null && recipient != null) {
            List<Node> senderNodes = detachChildren(sender);
            for (Node n : detachChildren(recipient)) {
                sender.appendChild(n);
            }
            for (Node n : senderNodes) {
                recipient.appendChild(n);
            }
        }
        setText(message, "Status", "RESULT");
        setText(message, "Date", DatatypeConverter.printDateTime(Calendar.getInstance()));
        parent.appendChild(message);
    }

    /**
     * The charge as the stand-ins keep it, from a valid Charge element: the payer is its unified
     * identifier, or else its alternative one (a payer given by a document).
     */
    static Ledger.Charge charge(Element charge) {
        Ledger.Charge c = new Ledger.Charge();
        c.billId = Xml.text(charge, "SupplierBillID");
        c.amount = Long.parseLong(Xml.text(charge, "TotalAmount"));
        String unifiedPayer = Xml.text(charge, "UnifiedPayerIdentifier");
        c.payerId = unifiedPayer != null ? unifiedPayer : Xml.text(charge, "AltPayerIdentifier");
        c.purpose = Xml.text(charge, "PaymentPurpose");
        c.billFor = Xml.text(charge, "Purpose");
        c.kbk = Xml.text(charge, "KBK");
        c.okato = Xml.text(charge, "OKATO");
        c.payeeInn = Xml.text(Xml.child(charge, "Payee"), "INN");
        c.payeeKpp = Xml.text(Xml.child(charge, "Payee"), "KPP");
        c.taxPeriod = Xml.text(charge, "TaxPeriod");
        c.taxDocNumber = Xml.text(charge, "TaxDocNumber");
        c.taxDocDate = Xml.text(charge, "TaxDocDate");
        c.status = Xml.text(Xml.child(charge, "ChangeStatus"), "Meaning");
        for (Element additional : Xml.children(charge, "AdditionalData")) {
            c.additionalData.put(Xml.text(additional, "Name"), Xml.text(additional, "Value"));
        }
        return c;
    }

    /** XML document of the payment, UTF-8, as carried in PaymentData; its narrative is what the charge is for. */
    static byte[] paymentDocument(Ledger ledger, Ledger.Payment payment, String ns, String rootName) throws Exception {
        Ledger.Charge charge = ledger.charge(payment.billId);
        Document doc = Xml.newDocument();
        Element root = Xml.add(doc, ns, "p:" + rootName);
        Xml.add(root, null, "SupplierBillID", payment.billId);
        Xml.addOpt(root, null, "Purpose", charge.purpose);
        Xml.addOpt(root, null, "Narrative", charge.billFor);
        Xml.add(root, null, "Amount", String.valueOf(payment.amount));
        Xml.add(root, null, "PaymentDate", DatatypeConverter.printDateTime(payment.date));
        Xml.add(root, null, "PaymentStatus", "1");
        Xml.addOpt(root, null, "KBK", charge.kbk);
        Xml.addOpt(root, null, "OKATO", charge.okato);
        Xml.addOpt(root, null, "PayeeINN", charge.payeeInn);
        Xml.addOpt(root, null, "PayeeKPP", charge.payeeKpp);
        Xml.addOpt(root, null, "TaxPeriod", charge.taxPeriod);
        Xml.addOpt(root, null, "TaxDocNumber", charge.taxDocNumber);
        Xml.addOpt(root, null, "TaxDocDate", charge.taxDocDate);
        Xml.addOpt(root, null, "PayerIdentifier", charge.payerId);
        identification(root, payment);
        for (Map.Entry<String, String> data : charge.additionalData.entrySet()) {
            Element additional = Xml.add(root, null, "AdditionalData");
            Xml.add(additional, null, "Name", data.getKey());
            Xml.add(additional, null, "Value", data.getValue());
        }
        return Xml.toBytes(doc);
    }

    /** Quittance of the charge; with the payment's bank and system id when a payment is given. */
    static Element quittance(Element parent, String billId, Ledger.Payment payment, long balance) {
        Element quittance = Xml.add(parent, null, "Quittance");
        Xml.add(quittance, null, "SupplierBillID", billId);
        Xml.add(quittance, null, "CreationDate", DatatypeConverter.printDateTime(Calendar.getInstance()));
        Xml.add(quittance, null, "BillStatus", balance == 0 ? "1" : "2");
        Xml.add(quittance, null, "Balance", String.valueOf(balance));
        if (payment != null) {
            identification(quittance, payment);
        }
        return quittance;
    }

    static List<String> texts(Element parent, String localName) {
        List<String> result = new ArrayList<String>();
        for (Element e : Xml.children(parent, localName)) {
            result.add(e.getTextContent().trim());
        }
        return result;
    }

    static Calendar date(String text) {
        return text == null || text.isEmpty() ? null : DatatypeConverter.parseDateTime(text);
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static void identification(Element parent, Ledger.Payment payment) {
        Element identification = Xml.add(parent, null, "PaymentIdentificationData");
        Element bank = Xml.add(identification, null, "Bank");
        Xml.add(bank, null, "BIK", Ledger.BANK_BIK);
        Xml.add(bank, null, "Name", Ledger.BANK_NAME);
        Xml.add(identification, null, "SystemIdentifier", payment.systemId);
    }

    private static List<Node> detachChildren(Element element) {
        List<Node> nodes = new ArrayList<Node>();
        while (element.getFirstChild() != null) {
            nodes.add(element.removeChild(element.getFirstChild()));
        }
        return nodes;
    }

    private static void setText(Element parent, String localName, String text) {
        Element e = Xml.child(parent, localName);
        if (e != null) {
            e.setTextContent(text);
        }
    }
}
