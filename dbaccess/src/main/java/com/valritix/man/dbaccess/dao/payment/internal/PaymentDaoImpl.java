/*
 * Hibernate Criteria queries over Payment entities: a filtered search, an OR-combined search by
 * identifier lists, listing and summing amounts per service, and a lookup by bank code and system
 * identifier. Each method opens a Criteria on the current session for the inherited clazz, adds
 * Restrictions, and either lists the rows or projects a sum. The three paged searches end the same
 * way: applyCriteriaPaging, then setSort with the sort field and order from the PagingCriteria,
 * then the rows and that PagingCriteria wrapped in a SearchResult.
 */
package com.valritix.man.dbaccess.dao.payment.internal;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.dao.payment.PaymentDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.datatypes.PaymentSearchCriteria;
import com.valritix.man.dbaccess.datatypes.PaymentsByIdSearchCriteria;
import com.valritix.man.dbaccess.model.Payment;
import com.valritix.man.dbaccess.model.PaymentAddParams;
import com.valritix.man.dbaccess.model.SearchResult;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.springframework.stereotype.Repository;

@Repository("paymentDao")
public class PaymentDaoImpl extends GenericDao<Payment> implements PaymentDao {

    /**
     * Hands Payment.class to GenericDao as the entity type, and every query here builds its
     * Criteria from the inherited clazz.
     */
    public PaymentDaoImpl() {
        super(Payment.class);
    }

    /**
     * Restrictions are ANDed together. The provider guid is always added, and every other field
     * narrows the result only when it is non-null, or for strings non-empty, since
     * StringUtils.isNotEmpty treats null and "" alike. Most text fields use ilike with
     * MatchMode.ANYWHERE, a case-insensitive substring match, so a payerIdentifier of "123" finds
     * "A1234". Amount, documentType and chargeGuid need exact equality. pagingCriteria must be
     * non-null because its sort fields are read directly.
     */
    @Override
    public SearchResult<Payment> search(PaymentSearchCriteria psc, PagingCriteria pagingCriteria) {
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("serviceProvider.guid", psc.getSpGuid()));
        if (psc.getAmount() != null)
            criteria.add(Restrictions.eq("amount", psc.getAmount()));
        if (StringUtils.isNotEmpty(psc.getPayerIdentifier()))
            criteria.add(Restrictions.ilike("payerIdentifier", psc.getPayerIdentifier(), MatchMode.ANYWHERE));
        if (StringUtils.isNotEmpty(psc.getSupplierBillId()))
            criteria.add(Restrictions.ilike("supplierBillId", psc.getSupplierBillId(), MatchMode.ANYWHERE));
        // Both date bounds are inclusive and either can be given alone: the from-date goes through
        // DateUtils.stripTime for ge, and the to-date through DateUtils.enforceTime for le.
        if (psc.getDateFrom() != null)
            criteria.add(Restrictions.ge("paymentDate", DateUtils.stripTime(psc.getDateFrom())));
        if (psc.getDateTo() != null)
            criteria.add(Restrictions.le("paymentDate", DateUtils.enforceTime(psc.getDateTo())));
        if (StringUtils.isNotEmpty(psc.getInn()))
            criteria.add(Restrictions.ilike("inn", psc.getInn(), MatchMode.ANYWHERE));
        if (StringUtils.isNotEmpty(psc.getKio()))
            criteria.add(Restrictions.ilike("kio", psc.getKio(), MatchMode.ANYWHERE));
        if (StringUtils.isNotEmpty(psc.getDocumentNumber()))
            criteria.add(Restrictions.ilike("docValue", psc.getDocumentNumber(), MatchMode.ANYWHERE));
        if (StringUtils.isNotEmpty(psc.getDocumentType()))
            criteria.add(Restrictions.eq("documentType.type", psc.getDocumentType()));
        if (StringUtils.isNotEmpty(psc.getNarrative()))
            criteria.add(Restrictions.ilike("narrative", psc.getNarrative(), MatchMode.ANYWHERE));
        if (StringUtils.isNotEmpty(psc.getChargeGuid()))
            criteria.add(Restrictions.eq("charge.guid", psc.getChargeGuid()));
        // Here ilike has no MatchMode, so the value is the whole pattern. The match is
        // case-insensitive, but a part of the value matches only if the caller puts in its own
        // wildcards.
        if (StringUtils.isNotEmpty(psc.getKpp()))
            criteria.add(Restrictions.ilike("kpp", psc.getKpp() ));
        if (StringUtils.isNotEmpty(psc.getSnils()))
            criteria.add(Restrictions.ilike("snils", psc.getSnils(), MatchMode.ANYWHERE));
        if (StringUtils.isNotEmpty(psc.getParamValue()) ){
            // Payments with a matching additional param, each once however many match.
            criteria.add(Subqueries.propertyIn("guid", DetachedCriteria.forClass(PaymentAddParams.class)
                    .add(Restrictions.ilike("paramValue", psc.getParamValue(), MatchMode.ANYWHERE))
                    .setProjection(Projections.property("payment.guid"))));
        }

        // The Criteria returned by applyCriteriaPaging replaces the local one, so the sort and
        // list() below act on what it returns.
        criteria = applyCriteriaPaging(pagingCriteria, criteria);
        setSort(criteria, pagingCriteria.getSort(), pagingCriteria.getSortOrder());

        return new SearchResult<Payment>(criteria.list(), pagingCriteria);
    }

    /**
     * Date bounds are ANDed as in search, while each identifier entry adds one OR branch to a
     * single Disjunction. For example, a SNILS list [S] and an INN/KPP list [(I, K)] give the date
     * bounds AND (snils = S OR (inn = I AND kpp = K)). Every list must be non-null, since the
     * loops iterate it directly, and all matches here are exact.
     */
    @Override
    public SearchResult<Payment> searchByIds(PaymentsByIdSearchCriteria psc, PagingCriteria pagingCriteria) {
        Criteria criteria = getCurrentSession().createCriteria(clazz);

        if (psc.getDateFrom() != null) {
            criteria.add(Restrictions.ge("paymentDate", DateUtils.stripTime(psc.getDateFrom())));
        }
        if (psc.getDateTo() != null) {
            criteria.add(Restrictions.le("paymentDate", DateUtils.enforceTime(psc.getDateTo())));
        }

        Disjunction filters = Restrictions.disjunction();
        for (String snils : psc.getSnilsList()) {
            filters.add(Restrictions.eq("snils", snils));
        }
        // Each pair needs both parts to match: the left is inn, kio or document type, and the
        // right is kpp or docValue.
        for (Pair<String, String> pair : psc.getInnKppList()) {
            LogicalExpression innKppClause = Restrictions.and(
                    Restrictions.eq("inn", pair.getLeft()),
                    Restrictions.eq("kpp", pair.getRight())
            );
            filters.add(innKppClause);
        }
        for (Pair<String, String> pair : psc.getKioKppList()) {
            LogicalExpression kioKppClause = Restrictions.and(
                    Restrictions.eq("kio", pair.getLeft()),
                    Restrictions.eq("kpp", pair.getRight())
            );
            filters.add(kioKppClause);
        }
        for (Pair<String, String> pair : psc.getDocumentList()) {
            LogicalExpression typeAndValueClause = Restrictions.and(
                    Restrictions.eq("documentType.type", pair.getLeft()),
                    Restrictions.eq("docValue", pair.getRight())
            );
            filters.add(typeAndValueClause);
        }
        for (String supplierBillId : psc.getBillIdsList()) {
            filters.add(Restrictions.eq("supplierBillId", supplierBillId));
        }
        criteria.add(filters);

        criteria = applyCriteriaPaging(pagingCriteria, criteria);
        setSort(criteria, pagingCriteria.getSort(), pagingCriteria.getSortOrder());

        return new SearchResult<Payment>(criteria.list(), pagingCriteria);
    }

    /**
     * Filters by service guid alone and ends with the same paging and sorting as search.
     */
    @Override
    public SearchResult<Payment> searchForService(String serviceGuid, PagingCriteria pagingCriteria) {
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("service.guid", serviceGuid));
        criteria = applyCriteriaPaging(pagingCriteria, criteria);
        setSort(criteria, pagingCriteria.getSort(), pagingCriteria.getSortOrder());
        return new SearchResult<Payment>(criteria.list(), pagingCriteria);
    }

    /**
     * A SUM over no matching rows comes back as one null element. That case and an empty list both
     * give 0.0, because the 0L branch is promoted to double in the ternary.
     */
    @Override
    public Double getPaymentsSumForService(String serviceGuid) {
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("service.guid", serviceGuid));
        criteria.setProjection(Projections.sum("amount"));
        List<Long> list = criteria.list();
        // The sum is in hundredths, so a sum of 12345 gives 123.45.
        return list.isEmpty() ? 0.0 : (list.get(0) == null ? 0L : list.get(0) / 100.0);
    }

    /**
     * A true flag restricts the sum to payments with a null supplierBillId, and false restricts it
     * to non-null ones. The sum is converted from hundredths as in the other overload.
     */
    @Override
    public Double getPaymentsSumForService(String serviceGuid, boolean isBillIdNull) {
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("service.guid", serviceGuid));
        if (isBillIdNull) {
            criteria.add(Restrictions.isNull("supplierBillId"));
        }
        else {
            criteria.add(Restrictions.isNotNull("supplierBillId"));
        }
        // A true flag and a false flag select disjoint sets of the service's payments, which
        // together are the payments summed by the one-argument overload.
        criteria.setProjection(Projections.sum("amount"));
        List<Long> list = criteria.list();
        return list.isEmpty() ? 0.0 : (list.get(0) == null ? 0L : list.get(0) / 100.0);
    }

    /**
     * Returns every payment whose bankBik and systemIdentifier both equal the arguments exactly,
     * so an empty list means no such payment was found.
     */
    @Override
    public List<Payment> checkForDuplicates(final String payerBankCode, final String systemIdentifier) {
        Criteria crit = getCurrentSession().createCriteria(clazz);
        crit.add(Restrictions.eq("bankBik", payerBankCode));
        crit.add(Restrictions.eq("systemIdentifier", systemIdentifier));
        return crit.list();
    }
}
