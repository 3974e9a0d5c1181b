/*
 * Adds to the model under "paymentPurposes" a map from each payment purpose code to a "code -
 * name" label. The map is built from PaymentPurposesDao.getAll on every request and then passed
 * through ManCollectionUtils.sortMapByValues.
 */
package com.valritix.man.ui.web.interceptor.charges;

import com.valritix.man.dbaccess.dao.payment.PaymentPurposesDao;
import com.valritix.man.dbaccess.model.PaymentPurpose;
import com.valritix.man.ui.util.ManCollectionUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class PaymentPurposePopulator extends HandlerInterceptorAdapter {

    @Autowired
    private PaymentPurposesDao paymentPurposesDao;

    @Override
    public void postHandle( HttpServletRequest request, HttpServletResponse response, Object handler,
                            ModelAndView modelAndView) throws Exception {
        List<PaymentPurpose> paymentPurposes = paymentPurposesDao.getAll();
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (PaymentPurpose paymentPurpose: paymentPurposes) {
            // A purpose with code "10" and name "Rent" becomes "10" mapped to "10 - Rent", so the
            // code stays visible in the label.
            result.put(paymentPurpose.getCode(),  paymentPurpose.getCode()+" - "+paymentPurpose.getName());
        }
        // The model gets the map returned by sortMapByValues, not result itself, so the order
        // shown is whatever that method produces.
        modelAndView.addObject("paymentPurposes", ManCollectionUtils.sortMapByValues(result));
    }
}
