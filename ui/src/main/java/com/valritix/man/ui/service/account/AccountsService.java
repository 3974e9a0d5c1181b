/*
 * Spring bean that reads accounts through AccountsDao. It finds the current provider's default
 * account, using the provider GUID from the security context, and builds ordered GUID-to-number
 * option maps for a given provider.
 */
package com.valritix.man.ui.service.account;

import com.valritix.man.dbaccess.dao.accounts.AccountsDao;
import com.valritix.man.dbaccess.model.Accounts;
import com.valritix.man.ui.util.ControllerUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AccountsService {

    @Autowired
    private AccountsDao accountsDao;

    /**
     * GUID of the default account of the current service provider, or null.
     */
    public String getDefaultAccountGuid() {
        // The provider GUID comes from the authenticated principal, so this works only inside an
        // authenticated request. Outside one, the session lookup fails before the DAO is called.
        Accounts account = accountsDao.getFirstDefaultAccount(ControllerUtils.getProviderGuidFromSession());
        return account == null ? null : account.getGuid();
    }

    /**
     * Account GUID to account number, for the provider's accounts.
     */
    public Map<String, String> getAccountsAsOptions(String spGuid) {
        // A LinkedHashMap keeps the DAO's order for the option list. If a GUID repeats, the later
        // account number replaces the earlier one but keeps its first position.
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Accounts account : accountsDao.getAccountsBySpGuid(spGuid)) {
            result.put(account.getGuid(), account.getAccount());
        }
        return result;
    }
}
