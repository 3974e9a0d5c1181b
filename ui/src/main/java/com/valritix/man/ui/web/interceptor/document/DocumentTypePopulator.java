/*
 * Adds to each handled view a map of document types for a select list, keyed by type code and
 * labelled by name. After the controller runs, postHandle reads the request locale, may put a
 * localized placeholder entry under an empty key first, and then appends every type from the
 * document service. The set passed to the constructor decides which pages get no placeholder.
 */
package com.valritix.man.ui.web.interceptor.document;

import com.valritix.man.dbaccess.model.DocumentType;
import com.valritix.man.ui.service.document.DocumentService;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.MessageSource;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.servlet.support.RequestContextUtils;

/**
 * Этот интерцептор добавляет в качестве атрибута модели список типов документов
 *  
 */
public class DocumentTypePopulator extends HandlerInterceptorAdapter {

    /**
     * Exact request URIs, as getRequestURI returns them (context path included, query string
     * excluded), whose lists get no placeholder; the default empty set means every page gets it.
     */
    private Set<String> uriWithoutEmptyElement = Collections.emptySet();
    
    public DocumentTypePopulator() {
		super();
	}

	public DocumentTypePopulator(Set<String> uriWithoutEmptyElement) {
		super();
		this.uriWithoutEmptyElement = uriWithoutEmptyElement;
	}

	@Resource
    protected MessageSource messageSource;

    @Resource
    private DocumentService documentService;

    @Override
    @Transactional
    public void postHandle(HttpServletRequest request,
            HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
    	
        Locale locale = RequestContextUtils.getLocale(request);
        // Insertion order is kept, so the placeholder stays first; a repeated type code replaces
        // its label but keeps its first position.
        Map<String, String> documentTypes = new LinkedHashMap<>();
		if(!uriWithoutEmptyElement.contains(request.getRequestURI())){
			documentTypes.put("", messageSource.getMessage("man.page.not.selected.label", null, "", locale));
		}        
        List<DocumentType> list = documentService.getAll();
        for (DocumentType doctype : list) {
            documentTypes.put(doctype.getType(), doctype.getName());
        }
        modelAndView.addObject("documentTypes", documentTypes);

    }

}
