/*
 * Lists audited user actions filtered by a fixed type string, "SITE" or "DATABASE", each query
 * running in a read-only transaction.
 */
package com.valritix.man.ui.service;

import com.valritix.man.dbaccess.dao.audit.UserActionsDao;
import com.valritix.man.dbaccess.model.audit.UserActions;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class UserActionsService {

    @Autowired
    private UserActionsDao userActionsDao;

    @Transactional(readOnly = true)
    public List<UserActions> getSiteActions(){
        return userActionsDao.searchByType("SITE");
    }

    @Transactional(readOnly = true)
    public List<UserActions> getDatabaseActions(){
        return userActionsDao.searchByType("DATABASE");
    }
}
