/*
 * Spring repository bean "statusesDao" serving UserStatuses entities; all CRUD methods come
 * unchanged from GenericDao in the current session.
 */
package com.valritix.man.dbaccess.dao.internal;

import com.valritix.man.dbaccess.dao.StatusesDao;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.model.UserStatuses;

import org.springframework.stereotype.Repository;

@Repository("statusesDao")
public class StatusesDaoImpl extends GenericDao<UserStatuses> implements StatusesDao {

    public StatusesDaoImpl() {
        super(UserStatuses.class);
    }
}
