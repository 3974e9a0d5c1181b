package com.valritix.man.dbaccess.dao.audit;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.audit.UserActions;

import java.util.List;

/**
 * User actions dao class
 *
 */
public interface UserActionsDao extends CommonCRUDDao<UserActions> {

    /**
     * Returns all actions by type
     *
     * @param actionType
     * @return
     */
    List<UserActions> searchByType(String actionType);
}
