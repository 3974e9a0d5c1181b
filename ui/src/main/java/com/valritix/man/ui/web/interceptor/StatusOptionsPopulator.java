/*
 * Publishes a "statusOptions" model entry after each handled request, mapping every Statuses
 * constant to a label resolved from the message source in the request's locale.
 */
package com.valritix.man.ui.web.interceptor;

import com.valritix.man.ui.security.Statuses;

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

public class StatusOptionsPopulator extends HandlerInterceptorAdapter {
	
	@Autowired
	private MessageSource messageSource;
	
	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
			ModelAndView modelAndView) throws Exception {
		
		Locale locale = RequestContextUtils.getLocale(request);
		// HashMap keeps no order, so the statuses reach the view in no fixed order.
		Map<String, String> statusOptions = new HashMap<String, String>();
		
        for (Statuses status : Statuses.values()) {
        	// Keyed by name(); the message code and fallback use toString(), which is shown when
        	// no "man.status.*" message exists.
        	statusOptions.put(status.name(), messageSource.getMessage("man.status." + status, null, status.toString(), locale));
        }		
		
        modelAndView.addObject("statusOptions", statusOptions);
	}
}
