/*
 * Adds to each handled view a select-list map of the services found by the services service, keyed
 * by GUID and labelled by name. The request locale picks the language of a "not selected"
 * placeholder, which is always put first under an empty key. The services follow in the order the
 * search returns them, and the map is exposed as "spServices".
 */
package com.valritix.man.ui.web.interceptor.services;

import com.valritix.man.dbaccess.model.Services;
import com.valritix.man.ui.service.service.ServicesService;

import java.util.LinkedHashMap;
import java.util.List;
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

/**
 * Этот интерцептор добавляет в запрос список услуг СП
 */
public class ServicesPopulator extends HandlerInterceptorAdapter {

    @Resource
    protected MessageSource messageSource;

    @Resource
    private ServicesService servicesService;

    @Override
    @Transactional
    public void postHandle(HttpServletRequest request,
            HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
        Locale locale = RequestContextUtils.getLocale(request);
        Map<String, String> spServices = new LinkedHashMap<>();
        // Falls back to an empty label if the message key is missing; the empty key lets a form
        // submit "no service".
        spServices.put("", messageSource.getMessage("man.page.not.selected.label", null, "", locale));

        List<Services> listServ = servicesService.searchSpServices();
        for (Services spserv : listServ) {
            // Keying by GUID means two services with the same GUID keep only the later name, at
            // the earlier position.
            spServices.put(spserv.getGuid(), spserv.getName());
        }

        modelAndView.addObject("spServices", spServices);

    }

}
