package com.valritix.man.dbaccess.dao;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.datatypes.UserSearchCriteria;
import com.valritix.man.dbaccess.model.SearchResult;
import com.valritix.man.dbaccess.model.Users;

/**
 * Access object for USERS database
 *
 */
public interface UsersDao extends CommonCRUDDao<Users> {

    /**
     * Returns user by login. Returns <code>null</code>
     * if login not found
     *
     * @param login
     * @return
     */
    Users getByLogin(String login);

    /**
     * Returns users by search criteria and paging criteria.
     *
     * @param userSearchCriteria
     * @param pagingCriteria
     * @return
     */
    SearchResult<Users> search(UserSearchCriteria userSearchCriteria
            , PagingCriteria pagingCriteria);

    /**
     * Resets failed login attempt count
     *
     * @param login
     */
    void resetLoginAttempts(String login);
}
