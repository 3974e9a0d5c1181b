package com.valritix.man.dbaccess.dao;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.UserStatuses;

/**
 * Access object for user statuses
 *
 */
public interface StatusesDao extends CommonCRUDDao<UserStatuses> {
}
