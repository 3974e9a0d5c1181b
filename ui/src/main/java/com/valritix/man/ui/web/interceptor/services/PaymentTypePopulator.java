/*
 * Supplies each handled view with the payment-type values from the base-parameter reference data,
 * as a value-to-label map. The map is built once on first use and stored in a static field, so all
 * instances and requests share it. It is never rebuilt, so later changes to the reference data do
 * not show until the class is reloaded.
 */
package com.valritix.man.ui.web.interceptor.services;

import com.valritix.man.dbaccess.model.BaseParamValues;
import com.valritix.man.dbaccess.model.ServiceSimpleBaseParams;
import com.valritix.man.ui.service.baseparams.SimpleBaseParamsService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Этот интерцептор добавляет в запрос мапу-список "Тип платежа" из справочника БП
 */
public class PaymentTypePopulator extends HandlerInterceptorAdapter {

    /**
     * Volatile, so that a thread reading it outside the lock sees either null or the complete map.
     */
    private static volatile Map<String, String> cache;
    
    @Autowired
    private SimpleBaseParamsService service;

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {
        modelAndView.addObject("paymentTypes", getCache());
    }
    
    private Map<String, String> getCache(){
    	// Double-checked: the first check avoids locking once the map exists, and the second stops
    	// two threads that both saw null from loading it twice.
    	if(cache == null){
    		synchronized (PaymentTypePopulator.class) {
    			if(cache == null){
    		    	Set<BaseParamValues> set = service
	                .getSimpleBaseParam(ServiceSimpleBaseParams.PARAM_PAYMENTTYPE)
	                .getBaseParamValues();
		            // filled completely before publishing so other threads never see a partial map
		            Map<String, String> filled = new HashMap<>(set.size());
		            for (BaseParamValues b : set) {
		                // The label joins the label and the value, e.g. label "Card" with value
		                // "01" gives "Card - 01"; a HashMap gives no fixed order.
		                filled.put(b.getParamValue(),b.getLabel()+" - "+b.getParamValue());
		            }
		            cache = filled;
    			}
			}
    	}
    	return cache;
    }

}
