/*
 * Adds to the model under "services" a map from service guid to service name for the services that
 * ServicesService.searchSpServicesForCharge returns, queried on every request.
 */
package com.valritix.man.ui.web.interceptor.charges;

import com.valritix.man.dbaccess.model.Services;
import com.valritix.man.ui.service.service.ServicesService;
import com.valritix.man.ui.util.ManCollectionUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class ServiceNamePopulator extends HandlerInterceptorAdapter  {

    @Resource
    private ServicesService servicesService;

    @Transactional
    @Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
                           ModelAndView modelAndView) throws Exception {
	    Map<String, String> result = new LinkedHashMap<String, String>();

        for (Services service: this.servicesService.searchSpServicesForCharge()) {
            // Keyed by guid rather than name, so two services with the same name both stay listed.
            result.put(service.getGuid(), service.getName());
        }

        // The model gets the map returned by sortMapByValues with its second argument true, rather
        // than result, so the final order is decided by that call.
        modelAndView.addObject("services", ManCollectionUtils.sortMapByValues(result, true));
	}
}
