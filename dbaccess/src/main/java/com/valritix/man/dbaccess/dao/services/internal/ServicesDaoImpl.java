/*
 * Hibernate queries over Services entities, exposed as the "servicesDao" repository bean. Lookups
 * filter by code, by service provider GUID, and by flags that select services for charging. A
 * paged search adds only the filters that are filled in, then pages and sorts through inherited
 * GenericDao helpers. The unique service number comes from a database sequence through native SQL.
 */
package com.valritix.man.dbaccess.dao.services.internal;

import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.dao.services.ServicesDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.datatypes.ServicesSearchCriteria;
import com.valritix.man.dbaccess.model.SearchResult;
import com.valritix.man.dbaccess.model.Services;

import java.math.BigInteger;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("servicesDao")
public class ServicesDaoImpl extends GenericDao<Services> implements ServicesDao {

    public ServicesDaoImpl() {
        super(Services.class);
    }

    @Override
    public Services getByCode(String serviceCode) {
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("code", serviceCode));
        List<Services> result = criteria.list();
        // No ordering is set, so if several services share a code, which one comes back is
        // unspecified; no match returns null.
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public SearchResult<Services> search(ServicesSearchCriteria criteria, PagingCriteria pagingCriteria) {
        Criteria hibernateCriteria = getCurrentSession().createCriteria(clazz);

        // A filter is applied only when its value is non-blank or non-null, so empty criteria
        // match every service. The name filter is a case-insensitive substring match.
        if (StringUtils.isNotBlank(criteria.getName())) {
            hibernateCriteria.add(Restrictions.ilike("name", criteria.getName(), MatchMode.ANYWHERE));
        }
        if (StringUtils.isNotBlank(criteria.getCatalogGuid())) {
            hibernateCriteria.add(Restrictions.eq("catalog.guid", criteria.getCatalogGuid()));
        }
        if (StringUtils.isNotBlank(criteria.getCategoryGuid())) {
            hibernateCriteria.add(Restrictions.eq("catalogCategory.guid", criteria.getCategoryGuid()));
        }
        if (criteria.getActivity() != null) {
            hibernateCriteria.add(Restrictions.eq("active", criteria.getActivity()));
        }

        // Paging and sorting are applied after all filters and before list(), so each page is cut
        // from the filtered, sorted result.
        applyCriteriaPaging(pagingCriteria, hibernateCriteria);
        setSort(hibernateCriteria, pagingCriteria.getSort(), pagingCriteria.getSortOrder());
        return new SearchResult<Services>(hibernateCriteria.list(), pagingCriteria);
    }

    @Override
    public Long getNextUniqueServiceNumber() {
        // Each call advances the sequence, so a number once taken is never returned again, even if
        // the caller discards it.
        Query query = getCurrentSession().createSQLQuery("select nextval('services_unique_number')");
        // The native result is cast to BigInteger; any other numeric type returned by the driver
        // would throw ClassCastException here.
        return ((BigInteger) query.uniqueResult()).longValue();
    }

    @Override
    public List<Services> searchSpServices(String spGuid) {
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("serviceProvider.guid", spGuid));
        return criteria.list();
    }

    @Override
    public List<Services> searchSpServicesForCharge(String spGuid) {
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("serviceProvider.guid", spGuid));
        criteria.add(Restrictions.eq("active", true));
        criteria.add(Restrictions.eq("send", true));
        // Under SQL null logic, not(paymentKind = 1) also excludes rows whose paymentKind is null.
        criteria.add(Restrictions.not(Restrictions.eq("paymentKind", 1)));
        return criteria.list();
    }

    @Override
    public List<Services> searchSpServicesForChargeByCategory(String spGuid, String categoryGuid) {
        // These are the same charge filters as searchSpServicesForCharge plus a category match, so
        // a change to those filters belongs in both methods.
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("serviceProvider.guid", spGuid));
        criteria.add(Restrictions.eq("active", true));
        criteria.add(Restrictions.eq("send", true));
        criteria.add(Restrictions.not(Restrictions.eq("paymentKind", 1)));
        criteria.add(Restrictions.eq("catalogCategory.guid", categoryGuid));
        return criteria.list();
    }
}
