/*
 * Adds to the model under "chargeStatuses" a map of filter options: a translated new-or-edited
 * option, then a translated any option under a null key, then each status code with its name. The
 * statuses are loaded once per instance and shared across requests, while the two labels are
 * translated per request.
 */
package com.valritix.man.ui.web.interceptor.charges;

import com.valritix.man.dbaccess.dao.charges.ChargeStatusesDao;
import com.valritix.man.dbaccess.datatypes.ChargesSearchCriteria;
import com.valritix.man.dbaccess.model.ChargeStatus;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.MessageSource;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.servlet.support.RequestContextUtils;

public class ChargeStatusPopulator extends HandlerInterceptorAdapter {

    @Resource
    private ChargeStatusesDao dao;

    @Resource
    protected MessageSource messageSource;

    /**
     * Built once by getCachedMap and never reset afterwards.
     */
    private volatile Map<String, String> cached;

    @Override
    public void postHandle( HttpServletRequest request, HttpServletResponse response, Object handler,
                            ModelAndView modelAndView) throws Exception {
        Locale locale = RequestContextUtils.getLocale(request);
        
        Map<String, String> result = new LinkedHashMap<String, String>();
        
        result.put(ChargesSearchCriteria.STATUS_NEW_OR_EDITED, messageSource.getMessage("man.page.listCharges.filter.chargeStatus.newAndEdited",null,"",locale));
        // A LinkedHashMap accepts the null key; it stays second in order.
        result.put(null, messageSource.getMessage("man.select.any", null, "", locale));
        // Copies the entries so the shared cache itself never goes into the model.
        result.putAll(getCachedMap());
        
        modelAndView.addObject("chargeStatuses", result);
    }

    private Map<String, String> getCachedMap() {
        // The second check under the lock stops two threads that both saw null from loading twice.
        // An empty DAO result still yields a non-null map, so it is not reloaded.
        if (this.cached == null) {
            synchronized(this) {
                if (this.cached == null) {
                    // fill a local map first so other threads never see a partially built cache
                    Map<String, String> statuses = new LinkedHashMap<String, String>();
                    for (ChargeStatus status : this.dao.getAll()) {
                        statuses.put(status.getCode(), status.getName());
                    }
                    this.cached = statuses;
                }
            }
        }
        
        return this.cached;
    }
}
