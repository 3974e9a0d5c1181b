package com.valritix.man.dbaccess.dao;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.model.SearchResult;
import com.valritix.man.dbaccess.model.UserRoles;

/**
 * Access to  user roles
 *
 */
public interface RolesDao extends CommonCRUDDao<UserRoles> {

    /**
     * Selects all roles by paging criteria
     *
     * @param paging
     * @return
     */
    SearchResult<UserRoles> search(PagingCriteria paging);
}
