/*
 * Adds to each handled view the category options of the catalog whose GUID is stored in the
 * current session. The service returns the options as a map, and the map is then sorted by its
 * values before it is exposed as "categoriesOptions". The list therefore depends on which provider
 * catalog the session currently holds.
 */
package com.valritix.man.ui.web.interceptor.services;

import com.valritix.man.ui.service.CatalogCategoriesService;
import com.valritix.man.ui.util.ControllerUtils;
import com.valritix.man.ui.util.ManCollectionUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Этот интерцептор добавляет в модель мапу-список категорий из справочника, отсортированную по значениям
 */
public class CatalogCategoriesPopulator extends HandlerInterceptorAdapter {

    @Autowired
    private CatalogCategoriesService catalogCategoriesService;

    @Override
    @Transactional(readOnly = true)
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {
        // The catalog GUID is read from the session through a static helper, not from this
        // request's parameters.
        Map<String, String> catalogCategoriesOptions = catalogCategoriesService.getAsOptionsMap(ControllerUtils
                .getProviderCatalogGuidFromSession());
        // Sorting happens here rather than in the service, so callers of getAsOptionsMap elsewhere
        // get the unsorted map.
        modelAndView.addObject("categoriesOptions", ManCollectionUtils
                .sortMapByValues(catalogCategoriesOptions, true));

    }
}
