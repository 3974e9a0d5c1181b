/*
 * After each handled request, reads all entities through the entity DAO and publishes them as an
 * "entityTypes" id-to-name map, headed by a blank-keyed entry whose label is localized for the
 * request.
 */
package com.valritix.man.ui.web.interceptor;

import com.valritix.man.dbaccess.dao.audit.EntityDao;
import com.valritix.man.dbaccess.model.audit.Entities;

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

public class EntityTypePopulator extends HandlerInterceptorAdapter {
	
	@Resource
	protected MessageSource messageSource;
	
	@Autowired
    private EntityDao entityDao;
	
	@Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
		Locale locale = RequestContextUtils.getLocale(request);
		
		List<Entities> opcEntities = entityDao.getAll();
		
        Map<String, String> result = new LinkedHashMap<String, String>();
        
        // The message falls back to an empty string when no label exists for the locale.
        result.put("", messageSource.getMessage("man.page.searchUserLogs.label.any", null, "", locale));
        
        for (Entities type : opcEntities) {
            // Added in the DAO's order after the blank entry; a repeated id keeps its first slot
            // but takes the later name.
            result.put(type.getId(), type.getName());  
        }

        modelAndView.addObject("entityTypes", result);        
    }
}
