/*
 * Collects several identifier lists for a search of payments by id, together with a date range.
 * The lists hold bill ids, SNILS values, and pairs of INN with KPP, KIO with KPP, and document
 * type with value. Each add method appends one entry to its list and wraps a two-part identifier
 * in an ImmutablePair in the argument order. Each setter replaces a whole list.
 */
package com.valritix.man.dbaccess.datatypes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Класс-контейнер для параметров поиска оплат по идентификаторам
 *
 */
public class PaymentsByIdSearchCriteria {

    private Date dateFrom;
    private Date dateTo;

    /**
     * Each list starts empty rather than null, so the add methods work on a new instance; after a
     * setter is given null, the next add throws a NullPointerException.
     */
    private List<String> billIdsList = new ArrayList<String>();
    private List<String> snilsList = new ArrayList<String>();
    private List<Pair<String, String>> innKppList = new ArrayList<Pair<String, String>>();
    private List<Pair<String, String>> kioKppList = new ArrayList<Pair<String, String>>();
    private List<Pair<String, String>> documentList = new ArrayList<Pair<String, String>>();

    public void addSnils(String snils) {
        snilsList.add(snils);
    }

    /**
     * The pair keeps the argument order, with inn on the left and kpp on the right. Duplicates are
     * kept, because the lists are ArrayLists.
     */
    public void addInnKpp(String inn, String kpp) {
        innKppList.add(new ImmutablePair<String, String>(inn, kpp));
    }

    /**
     * The kio value is on the left and the kpp value on the right.
     */
    public void addKioKpp(String kio, String kpp) {
        kioKppList.add(new ImmutablePair<String, String>(kio, kpp));
    }

    /**
     * The document type is on the left and its value on the right.
     */
    public void addDocument(String type, String value) {
        documentList.add(new ImmutablePair<String, String>(type, value));
    }

    public void addBillId(String billId) {
        billIdsList.add(billId);
    }


    /**
     * The getters return the live list, so adding to it changes this criteria just as the add
     * methods do.
     */
    public List<String> getSnilsList() {
        return snilsList;
    }

    public void setSnilsList(List<String> snilsList) {
        this.snilsList = snilsList;
    }

    public List<Pair<String, String>> getInnKppList() {
        return innKppList;
    }

    public void setInnKppList(List<Pair<String, String>> innKppList) {
        this.innKppList = innKppList;
    }

    public List<Pair<String, String>> getDocumentList() {
        return documentList;
    }

    public void setDocumentList(List<Pair<String, String>> documentList) {
        this.documentList = documentList;
    }

    public List<Pair<String, String>> getKioKppList() {
        return kioKppList;
    }

    public void setKioKppList(List<Pair<String, String>> kioKppList) {
        this.kioKppList = kioKppList;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public List<String> getBillIdsList() {
        return billIdsList;
    }

    public void setBillIdsList(List<String> billIdsList) {
        this.billIdsList = billIdsList;
    }
}
