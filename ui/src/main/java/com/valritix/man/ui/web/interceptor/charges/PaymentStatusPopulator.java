/*
 * Adds to the model under "paymentStatuses" a map from each payment status code to a "code - name"
 * label. The map is built from PaymentStatusesDao.getAll on each request and passed through
 * ManCollectionUtils.sortMapByValues. Unlike the billing and charge status lists, it has no any
 * option.
 */
package com.valritix.man.ui.web.interceptor.charges;

import com.valritix.man.dbaccess.dao.payment.PaymentStatusesDao;
import com.valritix.man.dbaccess.model.PaymentStatus;
import com.valritix.man.ui.util.ManCollectionUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class PaymentStatusPopulator extends HandlerInterceptorAdapter {

    @Autowired
    private PaymentStatusesDao paymentStatusesDao;

    @Override
    public void postHandle( HttpServletRequest request, HttpServletResponse response, Object handler,
                            ModelAndView modelAndView) throws Exception {
        List<PaymentStatus> paymentStatuses = paymentStatusesDao.getAll();
        Map<String, String> result = new LinkedHashMap<String, String>();
        
        for (PaymentStatus paymentStatus: paymentStatuses) {
            // Code "P" with name "Posted" gives the entry "P" to "P - Posted"; a repeated code
            // keeps only its last label.
            result.put(paymentStatus.getCode(),  paymentStatus.getCode()+" - "+paymentStatus.getName());
        }
        
        modelAndView.addObject("paymentStatuses", ManCollectionUtils.sortMapByValues(result));
    }
}
