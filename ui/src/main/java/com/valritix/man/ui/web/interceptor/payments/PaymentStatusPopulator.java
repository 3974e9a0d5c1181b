/*
 * Builds a map of payment statuses for a filter select list and adds it to each handled view. The
 * map starts with a localized "any" entry under an empty key, so submitting it means no status
 * filter. It is followed by every status from the DAO, keyed by code and labelled by name, in the
 * order the DAO returns them.
 */
package com.valritix.man.ui.web.interceptor.payments;

import com.valritix.man.dbaccess.dao.payment.PaymentStatusesDao;
import com.valritix.man.dbaccess.model.PaymentStatus;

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

/**
 * Интерцептор для формирования списка статусов платежей.
 */
public class PaymentStatusPopulator extends HandlerInterceptorAdapter {

    @Resource
    protected MessageSource messageSource;

    @Autowired
    private PaymentStatusesDao paymentStatusesDao;

    @Override
    public void postHandle(HttpServletRequest request,
            HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {

        Locale locale = RequestContextUtils.getLocale(request);
        List<PaymentStatus> paymentStatuses = paymentStatusesDao.getAll();
        Map<String, String> result = new LinkedHashMap<>();

        // If the message key is missing for the locale, the label falls back to an empty string
        // rather than failing.
        result.put("", messageSource.getMessage("man.select.any", null, "", locale));

        for (PaymentStatus paymentStatus : paymentStatuses) {
            // A status whose code is empty would overwrite the "any" label while keeping its first
            // position.
            result.put(paymentStatus.getCode(), paymentStatus.getName());
        }
        modelAndView.addObject("paymentStatuses", result);
    }
}
