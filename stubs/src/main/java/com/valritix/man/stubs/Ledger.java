package com.valritix.man.stubs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Memory of a stand-in for an outside payment server (GIS GMP or UNP): the charges imported,
 * each with its status, and the one payment made in full for each charge.
 */
class Ledger {

    /** BIK of the bank through which the stand-in pays. */
    static final String BANK_BIK = "044525000";
    static final String BANK_NAME = "Банк-заглушка";

    static class Charge {
        String billId;
        long amount;
        String payerId;
        /** The basis code (PaymentPurpose) and what the charge is for (Purpose). */
        String purpose;
        String billFor;
        String kbk;
        String okato;
        String payeeInn;
        String payeeKpp;
        String taxPeriod;
        String taxDocNumber;
        String taxDocDate;
        String status;
        /** AdditionalData of the charge, name to value; its payment carries them. */
        final Map<String, String> additionalData = new LinkedHashMap<String, String>();
    }

    static class Payment {
        String billId;
        long amount;
        Calendar date;
        String systemId;
    }

    private final Map<String, Charge> charges = new LinkedHashMap<String, Charge>();
    private final List<Payment> payments = new ArrayList<Payment>();

    /** Keeps the charge (the latest version per bill id) and pays a charge seen for the first time. */
    synchronized void importCharge(Charge charge) {
        if (charges.put(charge.billId, charge) == null) {
            Payment payment = new Payment();
            payment.billId = charge.billId;
            payment.amount = charge.amount;
            payment.date = Calendar.getInstance();
            payment.systemId = UUID.randomUUID().toString().replace("-", "");
            payments.add(payment);
        }
    }

    synchronized Charge charge(String billId) {
        return charges.get(billId);
    }

    synchronized Payment payment(String systemId) {
        for (Payment payment : payments) {
            if (payment.systemId.equals(systemId)) {
                return payment;
            }
        }
        return null;
    }

    /** Payments by bill ids and payer ids (each filter only when given) and by date within [from, to]. */
    synchronized List<Payment> payments(Collection<String> billIds, Collection<String> payerIds, Calendar from, Calendar to) {
        List<Payment> result = new ArrayList<Payment>();
        for (Payment payment : payments) {
            Charge charge = charges.get(payment.billId);
            if ((billIds.isEmpty() || billIds.contains(payment.billId))
                && (payerIds.isEmpty() || payerIds.contains(charge.payerId))
                && (from == null || !payment.date.before(from))
                && (to == null || !payment.date.after(to))) {
                result.add(payment);
            }
        }
        return result;
    }

    /** What is left to pay on the charge. */
    synchronized long balance(String billId) {
        long balance = charges.get(billId).amount;
        for (Payment payment : payments) {
            if (payment.billId.equals(billId)) {
                balance -= payment.amount;
            }
        }
        return balance;
    }
}
