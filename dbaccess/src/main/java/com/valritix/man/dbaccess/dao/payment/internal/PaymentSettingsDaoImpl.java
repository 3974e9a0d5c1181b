/*
 * Spring repository bean paymentSettingsDao that adds no methods of its own: its constructor
 * supplies PaymentSettings.class to GenericDao as the entity type, and all behaviour comes from
 * GenericDao.
 */
package com.valritix.man.dbaccess.dao.payment.internal;

import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.dao.payment.PaymentSettingsDao;
import com.valritix.man.dbaccess.model.PaymentSettings;

import org.springframework.stereotype.Repository;

@Repository("paymentSettingsDao")
public class PaymentSettingsDaoImpl extends GenericDao<PaymentSettings> implements PaymentSettingsDao {

    public PaymentSettingsDaoImpl(){
        super(PaymentSettings.class);
    }

}
