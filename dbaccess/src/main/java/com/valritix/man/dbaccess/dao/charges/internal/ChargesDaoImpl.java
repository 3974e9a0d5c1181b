/*
 * Runs Hibernate Criteria queries over Charge in the current session for the ChargesDao contract.
 * search builds one Criteria from whichever fields of ChargesSearchCriteria are filled in. It
 * passes that Criteria to applyCriteriaPaging, which first counts the matches into the
 * PagingCriteria and then turns the same Criteria back into a page query. search then adds the
 * requested sort, with insertDate last. The other methods are single queries: a sum, a count,
 * lookups, a sequence value and a list of bill ids.
 */
package com.valritix.man.dbaccess.dao.charges.internal;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.dbaccess.dao.charges.ChargesDao;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.datatypes.ChargesSearchCriteria;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.dbaccess.model.ChargeAddParams;
import com.valritix.man.dbaccess.model.SearchResult;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository("chargesDao")
public class ChargesDaoImpl extends GenericDao<Charge> implements ChargesDao {

    /**
     * chargeStatus codes matched with IN when the search asks for
     * ChargesSearchCriteria.STATUS_NEW_OR_EDITED instead of one code.
     */
    public static final List<String> STATUSES_NEW_OR_EDITED = Arrays.asList(new String[]{"1", "2"});

    public ChargesDaoImpl() {
        super(Charge.class);
    }

    @Override
    public SearchResult<Charge> search(ChargesSearchCriteria searchCriteria, PagingCriteria pagingCriteria) {
        // Filters are added only for fields that are set; for strings, StringUtils.hasText skips
        // null, empty and whitespace-only values.
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        boolean isQtnAlias = false;
        // Added unconditionally, so every search is limited to one service provider's charges.
        criteria.add(Restrictions.eq("serviceProvider.guid", searchCriteria.getSpGuid()));
        if (searchCriteria.getBillDateFrom() != null) {
            // The from date goes through DateUtils.stripTime and the to date through
            // DateUtils.enforceTime; both bounds are inclusive.
            criteria.add(Restrictions.ge("billDate", DateUtils.stripTime(searchCriteria.getBillDateFrom())));
        }
        if (searchCriteria.getBillDateTo() != null) {
            criteria.add(Restrictions.le("billDate", DateUtils.enforceTime(searchCriteria.getBillDateTo())));
        }
        if (StringUtils.hasText(searchCriteria.getService())) {
            criteria.add(Restrictions.eq("service.guid", searchCriteria.getService()));
        }

        if (searchCriteria.getPaymentStatus() != null) {
            // Status 3 means no quittance at all; any other status, for example 2, is compared as
            // the string "2" with the quittance status code.
            if (searchCriteria.getPaymentStatus() == 3) {
                criteria.add(Restrictions.isEmpty("quittances"));
            } else {
                // With this join the count goes by distinct charges, see applyCriteriaPaging.
                criteria.createAlias("quittances", "qtn", CriteriaSpecification.LEFT_JOIN);
                criteria.add(Restrictions.eq("qtn.quittanceStatus.code", searchCriteria.getPaymentStatus().toString()));
                isQtnAlias =true;
            }
        }
        if (StringUtils.hasText(searchCriteria.getBillFor())) {
            criteria.add(Restrictions.ilike("billFor", searchCriteria.getBillFor(), MatchMode.ANYWHERE));
        }
        if (StringUtils.hasText(searchCriteria.getStatus())) {
            // The special marker widens to both codes in STATUSES_NEW_OR_EDITED; any other value
            // must match one code exactly.
            if(ChargesSearchCriteria.STATUS_NEW_OR_EDITED.equals(searchCriteria.getStatus())){
                criteria.add(Restrictions.in("chargeStatus.code", STATUSES_NEW_OR_EDITED));
            }else{
                criteria.add(Restrictions.eq("chargeStatus.code", searchCriteria.getStatus()));
            }
        }
        if (StringUtils.hasText(searchCriteria.getBillId())) {
            criteria.add(Restrictions.ilike("billId", searchCriteria.getBillId(), MatchMode.ANYWHERE));
        }
        if (StringUtils.hasText(searchCriteria.getSnils())) {
            // Spaces and hyphens are removed before matching, so "123-456 789" is searched as
            // "123456789".
            criteria.add(Restrictions.ilike("snils", searchCriteria.getSnils().replaceAll("[ -]",""), MatchMode.ANYWHERE));
        }
        if (StringUtils.hasText(searchCriteria.getDocumentType())) {
            // Matches the document type in either the main or the alternative document type.
            criteria.add(Restrictions.or(Restrictions.eq("documentType.type", searchCriteria.getDocumentType()), Restrictions.eq("altDocumentType.type", searchCriteria.getDocumentType())));
        }
        if (StringUtils.hasText(searchCriteria.getInn())) {
            criteria.add(Restrictions.ilike("inn", searchCriteria.getInn(), MatchMode.ANYWHERE));
        }

        if (StringUtils.hasText(searchCriteria.getDocValue())) {
            criteria.add(Restrictions.or(
                    Restrictions.ilike("docValue", searchCriteria.getDocValue(), MatchMode.ANYWHERE),
                    Restrictions.ilike("altDocValue", searchCriteria.getDocValue(), MatchMode.ANYWHERE)));
        }

        if (StringUtils.hasText(searchCriteria.getKpp())) {
            criteria.add(Restrictions.ilike("kpp", searchCriteria.getKpp(), MatchMode.ANYWHERE));
        }
        if (StringUtils.hasText(searchCriteria.getKio())) {
            criteria.add(Restrictions.ilike("kio", searchCriteria.getKio(), MatchMode.ANYWHERE));
        }

        if (StringUtils.hasText(searchCriteria.getCatalogCategory())) {
            // An inner join by default, so charges without a service drop out of this search.
            criteria.createAlias("service", "a_service");
            criteria.add(Restrictions.eq("a_service.catalogCategory.guid", searchCriteria.getCatalogCategory()));
        }

        if (StringUtils.hasText(searchCriteria.getParamValue())) {
            // Charges with a matching additional parameter, each once however many match, so the
            // count and the pages go by charges.
            criteria.add(Subqueries.propertyIn("guid", DetachedCriteria.forClass(ChargeAddParams.class)
                    .add(Restrictions.ilike("paramValue", searchCriteria.getParamValue(), MatchMode.ANYWHERE))
                    .setProjection(Projections.property("charge.guid"))));
        }

        // Setting a projection replaces the result transformer, so it is set here, again inside
        // applyCriteriaPaging after the projection is cleared, and once more after sorting.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

        // Must run before sorting, because the count queries reuse this Criteria and would
        // otherwise carry the sort orders.
        criteria = applyCriteriaPaging(pagingCriteria, criteria, isQtnAlias);
        setSort(criteria, pagingCriteria.getSort(), pagingCriteria.getSortOrder());
        // Added after the requested sort, so it only breaks ties, newest insert first.
        criteria.addOrder(Order.desc("insertDate"));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

        return new SearchResult<Charge>(criteria.list(), pagingCriteria);
    }


    /**
     * Reuses the caller's Criteria twice: first with a projection to count matches into
     * pagingCriteria.totalElements, then, with the projection cleared, as the entity query limited
     * to one page. The Criteria must have no projection or order on entry. isQtnAlias tells
     * whether the quittance join is present.
     */
    private Criteria applyCriteriaPaging(PagingCriteria pagingCriteria, Criteria criteria, boolean isQtnAlias) {

        if(isQtnAlias){
            // The join with quittances repeats a charge once per matching quittance and orders by
            // the quittance creation date, so the charges are counted by their distinct guids.
            ProjectionList projectionList = Projections.projectionList();
            projectionList.add(Projections.property("guid"));
            projectionList.add(Projections.property("qtn.creationDate"));
            criteria.setProjection(projectionList);
            // Rows repeat a guid per matching quittance: with three quittances on one charge and
            // one on another, there are four rows but two guids, so the total is 2.
            Set<Object> guids = new HashSet<Object>();
            for (Object row : criteria.list()) {
                guids.add(((Object[]) row)[0]);
            }
            pagingCriteria.setTotalElements(guids.size());
        }else{
            // Without the join exactly one count row is expected; requiredUniqueResult throws
            // otherwise.
            criteria.setProjection(Projections.rowCount());
            pagingCriteria.setTotalElements(((Long)DataAccessUtils.requiredUniqueResult(criteria.list())).intValue());
        }
        // Clearing the projection makes the same Criteria return Charge entities again for the
        // page query.
        criteria.setProjection(null);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        // The first row and the page size both come from pagingCriteria; the size is used as both
        // fetch size and row limit.
        criteria.setFirstResult(pagingCriteria.calculateFirstResult());
        criteria.setFetchSize(pagingCriteria.getPageSize());
        criteria.setMaxResults(pagingCriteria.getPageSize());
        return criteria;
    }

    @Override
    public Long getNextUniqueChargeCode() {
        // Reads the next value of the CHARGE_BILL_ID sequence through native SQL; the driver
        // returns it as a BigInteger, which is narrowed to long.
        Query query = getCurrentSession().createSQLQuery("select nextval('CHARGE_BILL_ID')");
        return ((BigInteger) query.uniqueResult()).longValue();
    }

    @Override
    public List<String> getChargeBillIds(List<String> guids) {
        // Only charges among the given guids that are marked as sent and have no quittance or a
        // quittance whose status code is not "1".
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.in("guid", guids));
        criteria.add(Restrictions.eq("isSend", true));
        criteria.createAlias("quittances", "qtn", CriteriaSpecification.LEFT_JOIN);
        // без квитанций либо со статусом квитанции, отличным от "1"
        criteria.add(Restrictions.or(Restrictions.isEmpty("quittances"),
                                     Restrictions.ne("qtn.quittanceStatus.code","1"))
        );

        ProjectionList projectionList = Projections.projectionList();
        // Grouping by quittance date and bill id collapses the join's repeated rows; a bill id
        // with quittances on several dates still comes back once per date.
        projectionList.add(Projections.groupProperty("qtn.creationDate"));
        projectionList.add(Projections.groupProperty("billId"));

        criteria.setProjection(projectionList);
        List result = criteria.list();

        // The set keeps each bill id once across those dates; the returned list has no defined
        // order.
        Set<String> billIds = new HashSet<String>();

        if(result != null){
            for(Object row: result){
                Object[] ids = (Object[])row;
                // Each row is the two grouped values, and only the second one, the bill id, is
                // kept.
                if(ids != null && ids.length == 2){
                    billIds.add((String)ids[1]);
                }
            }
        }

        return new ArrayList<String>(billIds);
    }

    @Override
    public Double getPaymentsSumForService(String serviceGuid) {
        // Sums amount over every charge of the service, whatever its status.
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("service.guid", serviceGuid));
        criteria.setProjection(Projections.sum("amount"));
        List<Long> list = criteria.list();
        // The sum is in hundredths: 12345 gives 123.45; a null sum gives 0.0.
        return list.isEmpty() ?  0.0 : (list.get(0) == null ? 0 : list.get(0) / 100.0);
    }

    @Override
    public Charge getByBillId(String billId) {
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("billId", billId));
        List<Charge> result = criteria.list();
        // Returns null when no charge has the bill id; when several do, it returns the first row,
        // in no defined order.
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public long getChargesCount() {
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.setProjection(Projections.rowCount());
        // A row count always gives exactly one row, so requiredUniqueResult returns it; with no
        // charges it is 0.
        Long result = (Long)DataAccessUtils.requiredUniqueResult(criteria.list());
        return result == null ? 0 : result;
    }

    @Override
    public List<Charge> getByIsNeedStatusWithMaxResult(int maxResult) {
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("isNeedStatus", true));
        // Caps the batch at maxResult; with no order given, which flagged charges come back is not
        // defined, and the flags are left unchanged here.
        criteria.setMaxResults(maxResult);
        return criteria.list();
    }
}
