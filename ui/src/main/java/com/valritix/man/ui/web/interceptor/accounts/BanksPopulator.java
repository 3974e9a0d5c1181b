/*
 * Adds to the model under "spBanks" a map from bank guid to the value of getBik for each bank that
 * BankService.getSpBanks returns. The map starts with an empty-key entry whose label says nothing
 * is selected, translated for the request locale.
 */
package com.valritix.man.ui.web.interceptor.accounts;

import com.valritix.man.dbaccess.model.Banks;
import com.valritix.man.ui.service.bank.BankService;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.MessageSource;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.servlet.support.RequestContextUtils;

public class BanksPopulator extends HandlerInterceptorAdapter {

    @Resource
    protected MessageSource messageSource;

    @Resource
    private BankService bankService;

    @Transactional
    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
                           ModelAndView modelAndView) throws Exception {

        Locale locale = RequestContextUtils.getLocale(request);

        Map<String, String> result = new LinkedHashMap<String, String>();

        // Put first so the not-selected option stays at the top of the insertion-ordered map; a
        // missing message gives an empty label.
        result.put("", this.messageSource.getMessage(
        		"man.page.not.selected.label", null, "", locale));

        for (Banks bank : bankService.getSpBanks()) {
            // A bank whose guid repeats an earlier key, the empty one included, replaces that
            // value but keeps the earlier position.
            result.put(bank.getGuid(), bank.getBik());
        }

        modelAndView.addObject("spBanks", result);
    }
}
