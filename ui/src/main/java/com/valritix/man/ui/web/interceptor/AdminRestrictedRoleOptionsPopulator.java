/*
 * Publishes a "roleOptions" model entry after each handled request, mapping three fixed roles to
 * labels resolved from the message source in the request's locale.
 */
package com.valritix.man.ui.web.interceptor;

import com.valritix.man.ui.security.Roles;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.servlet.support.RequestContextUtils;

public class AdminRestrictedRoleOptionsPopulator extends HandlerInterceptorAdapter {
	
	@Autowired
	private MessageSource messageSource;
	
	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
			ModelAndView modelAndView) throws Exception {
		
		Locale locale = RequestContextUtils.getLocale(request);
		// HashMap keeps no order, so the view may list the roles in any order.
		Map<String, String> roleOptions = new HashMap<String, String>();
		
        for (Roles role : new Roles[] {Roles.ADMIN, Roles.OPERATOR, Roles.DISPATCHER}) {
        	// Keyed by name(), while the message code and fallback use toString(); a missing
        	// "man.role.*" message shows that fallback text.
        	roleOptions.put(role.name(), messageSource.getMessage("man.role." + role, null, role.toString(), locale));
        }
		
		modelAndView.addObject("roleOptions", roleOptions);
	}
}
