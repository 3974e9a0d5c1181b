/*
 * Keeps the last payment revision date per service provider, keyed by the provider catalog GUID
 * taken from the session. getLastPaymentDate returns null when no settings row exists.
 * updateRevisionDate creates that row on first use and updates it afterwards.
 */
package com.valritix.man.ui.service.payment;

import com.valritix.man.dbaccess.dao.payment.PaymentSettingsDao;
import com.valritix.man.dbaccess.model.PaymentSettings;
import com.valritix.man.dbaccess.model.ServiceProviders;
import com.valritix.man.ui.util.ControllerUtils;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PaymentSettingService {

    @Autowired
    private PaymentSettingsDao paymentSettingsDao;

    public Date getLastPaymentDate() {
        PaymentSettings paymentSettings = paymentSettingsDao.getById(ControllerUtils.getProviderCatalogGuidFromSession());
        if (paymentSettings != null) {
            return paymentSettings.getRevisionDate();
        } else {
            return null;
        }
    }

    /**
     * The session GUID is read once and used both for the lookup and, when nothing is stored yet,
     * for the new ServiceProviders reference, so the new row is saved under the same key it was
     * looked up by.
     */
    public void updateRevisionDate(Date revisionDate) {
        String spGuid = ControllerUtils.getProviderCatalogGuidFromSession();
        PaymentSettings paymentSettings = paymentSettingsDao.getById(spGuid);
        if (paymentSettings == null) {
            paymentSettings = new PaymentSettings();
            paymentSettings.setServiceProviders(new ServiceProviders(spGuid));
            paymentSettings.setRevisionDate(revisionDate);
            paymentSettingsDao.save(paymentSettings);
        } else {
            paymentSettings.setRevisionDate(revisionDate);
            paymentSettingsDao.update(paymentSettings);
        }
    }

}
