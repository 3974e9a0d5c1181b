/*
 * After each handled request, loads every document type from the document service and publishes a
 * "documentTypes" map from type to name, preceded by a blank-keyed entry labelled with the
 * localized "man.select.any" message.
 */
package com.valritix.man.ui.web.interceptor;

import com.valritix.man.dbaccess.model.DocumentType;
import com.valritix.man.ui.service.document.DocumentService;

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

public class DocumentTypePopulator extends HandlerInterceptorAdapter {
	
	@Resource
	protected MessageSource messageSource;
	
	@Resource
    private DocumentService documentService;
	
	/**
	 * The service call and the iteration over its results both happen inside this method, which is
	 * marked to run in a transaction.
	 */
	@Override
    @Transactional
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
		Locale locale = RequestContextUtils.getLocale(request);
		
        // Insertion order is kept, so the blank entry is first; a duplicate type overwrites the
        // earlier name in place.
        Map<String, String> result = new LinkedHashMap<String, String>();
        
        result.put("", messageSource.getMessage("man.select.any", null, "", locale));
        
        Iterator<DocumentType> iterator = documentService.getAll().iterator();
        
        while (iterator.hasNext()) {
            DocumentType documentMetadata = iterator.next();
            result.put(documentMetadata.getType(), documentMetadata.getName());
        }

        modelAndView.addObject("documentTypes", result);
    }
}
