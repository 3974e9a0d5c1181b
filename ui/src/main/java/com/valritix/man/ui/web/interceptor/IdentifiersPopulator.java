/*
 * After each handled request, loads every document type from the document service and publishes an
 * "identifiers" map from type to name, with no blank entry and no localization.
 */
package com.valritix.man.ui.web.interceptor;

import com.valritix.man.dbaccess.model.DocumentType;
import com.valritix.man.ui.service.document.DocumentService;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.MessageSource;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class IdentifiersPopulator extends HandlerInterceptorAdapter {
	
	@Resource
	protected MessageSource messageSource;
	
	@Resource
    private DocumentService documentService;
	
	/**
	 * The lookup and the iteration run inside this method, which is marked to run in a
	 * transaction.
	 */
	@Override
    @Transactional
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
		
        // LinkedHashMap keeps the service's order; a repeated type keeps its first position and
        // the last name seen.
        Map<String, String> result = new LinkedHashMap<String, String>();
        
        Iterator<DocumentType> iterator = documentService.getAll().iterator();
        
        while (iterator.hasNext()) {
            DocumentType documentMetadata = iterator.next();
            result.put(documentMetadata.getType(), documentMetadata.getName());
        }

        modelAndView.addObject("identifiers", result);
    }
}
