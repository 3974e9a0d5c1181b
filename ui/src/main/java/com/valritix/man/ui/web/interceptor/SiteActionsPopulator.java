/*
 * After each handled request, fetches the site actions from the user actions service and publishes
 * them as a "siteActions" code-to-name map, headed by a blank-keyed entry whose label is resolved
 * from the message source for the request's locale.
 */
package com.valritix.man.ui.web.interceptor;

import com.valritix.man.dbaccess.model.audit.UserActions;
import com.valritix.man.ui.service.UserActionsService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.servlet.support.RequestContextUtils;

public class SiteActionsPopulator extends HandlerInterceptorAdapter {
	
	@Resource
	protected MessageSource messageSource;
	
	@Autowired
    private UserActionsService userActionsService;
	
	@Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
		Locale locale = RequestContextUtils.getLocale(request);
		
		List<UserActions> siteActions = userActionsService.getSiteActions();
		
        // Insertion order is preserved, so the blank entry is listed first and the actions follow
        // in service order.
        Map<String, String> result = new LinkedHashMap<String, String>();
        
        result.put("", messageSource.getMessage("man.page.searchUserLogs.label.any", null, "", locale));
        
        for (UserActions action : siteActions) {
        	// Action names are used as stored, not localized; a repeated code overwrites the
        	// earlier name.
        	result.put(action.getCode(), action.getName());
        }

        modelAndView.addObject("siteActions", result);    	
	}
}
