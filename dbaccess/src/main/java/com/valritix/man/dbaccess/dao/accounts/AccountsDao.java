package com.valritix.man.dbaccess.dao.accounts;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.Accounts;

import java.util.List;

/**
 * Access object for SP accounts
 */
public interface AccountsDao extends CommonCRUDDao<Accounts> {

    /**
     * Return number of default accounts for SP
     *
     * @param spGuid SP identifier, should not be null
     * @return number of default accounts
     */
    int getDefaultCount(String spGuid);


    /**
     * Return default accounts for SP. If there are more than one default account
     * will be returned just first then. If no one default found, return null
     *
     * @param spGuid identifier of SP
     * @return
     */
    Accounts getFirstDefaultAccount(String spGuid);

    /**
     * Return all accounts of service provider
     *
     * @param spGuid SP identifier, should not be null
     * @return
     */
    List<Accounts> getAccountsBySpGuid(String spGuid);

}
