/*
 * Looks up a service provider's banks with Hibernate Criteria, either all banks of the provider
 * sorted by name or those matching one BIC. Both queries require a non-null provider GUID.
 */
package com.valritix.man.dbaccess.dao.banks.internal;

import com.valritix.man.dbaccess.dao.banks.BanksDao;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.model.Banks;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

/**
 * Access object for Banks table
 */
@Repository("banksDao")
public class BanksDaoImpl extends GenericDao<Banks> implements BanksDao {

    /**
     * Constructor
     */
    public BanksDaoImpl() {
        super(Banks.class);
    }

    public List<Banks> getSpBanks(String spGuid) {
        Assert.notNull(spGuid);
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("serviceProviders.guid", spGuid));
        // Sorts by bank name so callers get a stable alphabetical list.
        criteria.addOrder(Order.asc("name"));
        return criteria.list();
    }

    public List<Banks> getSpBankByBik(String spGuid, String bik) {
        Assert.notNull(spGuid);
        Assert.notNull(bik);

        Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("serviceProviders.guid", spGuid));
        // Both restrictions must hold, and several banks may match, so a list comes back rather
        // than one bank; no sort is applied.
        criteria.add(Restrictions.eq("bik", bik));
        return criteria.list();
    }
}
