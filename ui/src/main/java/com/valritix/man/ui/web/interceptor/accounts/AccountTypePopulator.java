/*
 * Adds to the model, after each handled request, a map "accountTypes" from each account type key
 * to its label translated into the request locale.
 */
package com.valritix.man.ui.web.interceptor.accounts;

import com.valritix.man.ui.service.account.AccountTypeService;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.servlet.support.RequestContextUtils;

public class AccountTypePopulator extends HandlerInterceptorAdapter {

    @Resource
    protected MessageSource messageSource;

    @Autowired
    protected AccountTypeService accountTypeService;

    @Transactional
    @SuppressWarnings("unchecked")
    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
                           ModelAndView modelAndView) throws Exception {

        Locale locale = RequestContextUtils.getLocale(request);

        // Capacity 2 is only the starting size; the map grows as needed and keeps insertion order.
        Map<String, String> result = new LinkedHashMap<String, String>(2);

        // The unchecked cast relies on getData returning string keys and string message codes.
        Map<String, String> inputTypes = (Map<String, String>)accountTypeService.getData();

        for (String name : inputTypes.keySet()) {
            // Each value from the service map is used as a message code; a code with no message
            // yields the default empty string instead of throwing.
            result.put(name, messageSource.getMessage( inputTypes.get(name), null,"",locale));
        }

        modelAndView.addObject("accountTypes", result);
    }
}
