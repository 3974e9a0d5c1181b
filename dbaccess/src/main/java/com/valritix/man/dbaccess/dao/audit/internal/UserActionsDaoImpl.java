/*
 * Lists audit user actions of one type by querying UserActions, matching the code of the linked
 * action type and sorting the results by name.
 */
package com.valritix.man.dbaccess.dao.audit.internal;

import com.valritix.man.dbaccess.dao.audit.UserActionsDao;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.model.audit.UserActions;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

/**
 * User actions dao implementation
 *
 */
@Repository(value = "userActionsDao")
public class UserActionsDaoImpl extends GenericDao<UserActions> implements UserActionsDao {

    /**
     * Constructor
     */
    public UserActionsDaoImpl() {
        super(UserActions.class);
    }


    public List<UserActions> searchByType(String actionType) {

        // A null type is rejected with this message before the session is touched.
        Assert.notNull(actionType, "Action type must be not null");

        @SuppressWarnings("unchecked")
        Criteria criteria = getCurrentSession().createCriteria(UserActions.class);

        // The filter goes through the userActionTypes association, so the type is matched by code
        // rather than by id.
        criteria.add(Restrictions.eq("userActionTypes.code", actionType));

        criteria.addOrder(Order.asc("name"));

        return criteria.list();
    }
}
