/*
 * After each handled request, fetches services through the services service's search and publishes
 * a "services" map from each service's GUID to its name, headed by a blank-keyed entry labelled
 * with the localized "man.select.any" message.
 */
package com.valritix.man.ui.web.interceptor;

import com.valritix.man.dbaccess.model.Services;
import com.valritix.man.ui.service.service.ServicesService;

import java.util.Iterator;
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

public class ServicesPopulator extends HandlerInterceptorAdapter {
	
	@Resource
	protected MessageSource messageSource;
	
	@Resource
    private ServicesService servicesService;
	
	@Override
    @Transactional
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
		Locale locale = RequestContextUtils.getLocale(request);
		
        Map<String, String> result = new LinkedHashMap<String, String>();
        
        // The fallback is an empty string, so a missing message gives an entry with a blank key
        // and a blank label.
        result.put("", messageSource.getMessage("man.select.any", null, "", locale));
        
        Iterator<Services> iterator = servicesService.searchSpServices().iterator();
        
        while (iterator.hasNext()) {
            Services services = iterator.next();
            // Entries follow the search result order; a repeated GUID keeps its first slot but the
            // last name.
            result.put(services.getGuid(), services.getName());
        }

        modelAndView.addObject("services", result);
    }
}
