/*
 * Adds to the model under "accounts" a map from account guid to account value, holding only the
 * accounts that AccountsDao returns for the guid ControllerUtils.getProviderGuidFromSession gives.
 */
package com.valritix.man.ui.web.interceptor.charges;

import com.valritix.man.dbaccess.dao.accounts.AccountsDao;
import com.valritix.man.dbaccess.model.Accounts;
import com.valritix.man.ui.util.ControllerUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class AccountsPopulator extends HandlerInterceptorAdapter {


    @Autowired
    private AccountsDao accountsDao;

    @Override
    public void postHandle( HttpServletRequest request, HttpServletResponse response, Object handler,
                            ModelAndView modelAndView) throws Exception {
        // The DAO is queried on every request; nothing is cached here.
        List<Accounts> accounts = accountsDao.getAccountsBySpGuid(ControllerUtils.getProviderGuidFromSession());
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Accounts account: accounts) {
            // Entries keep the DAO's list order; a repeated guid replaces the earlier value but
            // stays in its first position.
            result.put(account.getGuid(), account.getAccount());
        }
        modelAndView.addObject("accounts", result);
    }
}
