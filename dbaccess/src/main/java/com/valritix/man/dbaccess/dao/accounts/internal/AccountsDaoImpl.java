/*
 * Answers a service provider's account queries with Hibernate Criteria over Accounts, always
 * filtering on the provider GUID. The default-count and first-default lookups share one private
 * builder that adds the provider and isDefault filters, so both see the same set of rows.
 */
package com.valritix.man.dbaccess.dao.accounts.internal;

import com.valritix.man.dbaccess.dao.accounts.AccountsDao;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.model.Accounts;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

/**
 * Access object for SP accounts
 */
@Repository(value = "accountsDao")
public class AccountsDaoImpl extends GenericDao<Accounts> implements AccountsDao {

    /**
     * Constructor
     */
    public AccountsDaoImpl() {
        super(Accounts.class);
    }

    public int getDefaultCount(String spGuid) {
        Criteria criteria = createGetDefaultAccountsCriteria(spGuid);
        // A rowCount projection makes the query return a single Long; requiredUniqueResult throws
        // unless exactly one row comes back, and a count of zero still returns 0.
        criteria.setProjection(Projections.rowCount());
        // using count(*) in hibernate, we will always receive one value
        return ((Long) DataAccessUtils.requiredUniqueResult(criteria.list())).intValue();
    }

    public Accounts getFirstDefaultAccount(String spGuid) {
        Criteria criteria = createGetDefaultAccountsCriteria(spGuid);
        @SuppressWarnings("unchecked")
        List<Accounts> result = criteria.list();

        // The first element is taken from the list exactly as returned, since no order is added;
        // an empty list gives null.
        return result.isEmpty() ? null : result.get(0);
    }

    private Criteria createGetDefaultAccountsCriteria(String spGuid) {
        // A null provider GUID fails here, before any query is built, for both default-account
        // methods.
        Assert.notNull(spGuid);

        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("serviceProviders.guid", spGuid));
        criteria.add(Restrictions.eq("isDefault", true));

        return criteria;
    }

    public List<Accounts> getAccountsBySpGuid(String spGuid) {
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("serviceProviders.guid", spGuid));
        // Orders by isDefault ascending through the inherited setSort helper.
        setSort(criteria, "isDefault", "ASC");
        return criteria.list();
    }
}
