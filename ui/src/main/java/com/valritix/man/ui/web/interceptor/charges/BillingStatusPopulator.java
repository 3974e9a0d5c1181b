/*
 * Adds to the model under "billingStatuses" a map from each quittance status code to a "code -
 * name" label. The statuses are read from QuittanceStatusesDao on every request, and the map is
 * headed by a translated "any" option with an empty key.
 */
package com.valritix.man.ui.web.interceptor.charges;

import com.valritix.man.dbaccess.dao.quittance.QuittanceStatusesDao;
import com.valritix.man.dbaccess.model.QuittanceStatus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.servlet.support.RequestContextUtils;

public class BillingStatusPopulator extends HandlerInterceptorAdapter {

    @Autowired
    private QuittanceStatusesDao quittanceStatusesDao;

    @Autowired
    private MessageSource messageSource;

    @Override
    public void postHandle( HttpServletRequest request, HttpServletResponse response, Object handler,
                            ModelAndView modelAndView) throws Exception {
        List<QuittanceStatus> quittanceStatuses = quittanceStatusesDao.getAll();
        Map<String, String> result = new LinkedHashMap<String, String>();

        Locale locale = RequestContextUtils.getLocale(request);

        // Inserted before the statuses so the insertion-ordered map lists the any option first; a
        // missing message gives an empty label.
        result.put("", messageSource.getMessage("man.select.any", null, "", locale));

        for (QuittanceStatus quittanceStatus: quittanceStatuses) {
            // For a status with code "A" and name "Paid", the entry maps "A" to "A - Paid".
            result.put(quittanceStatus.getCode(),  quittanceStatus.getCode()+" - "+quittanceStatus.getName());
        }
        modelAndView.addObject("billingStatuses", result);
    }
}
