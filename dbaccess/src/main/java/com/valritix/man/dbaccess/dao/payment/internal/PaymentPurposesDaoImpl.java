/*
 * Spring repository bean paymentPurposesDao that adds no methods of its own: its constructor
 * supplies PaymentPurpose.class to GenericDao as the entity type, and all behaviour comes from
 * GenericDao.
 */
package com.valritix.man.dbaccess.dao.payment.internal;

import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.dao.payment.PaymentPurposesDao;
import com.valritix.man.dbaccess.model.PaymentPurpose;

import org.springframework.stereotype.Repository;

@Repository("paymentPurposesDao")
public class PaymentPurposesDaoImpl extends GenericDao<PaymentPurpose> implements PaymentPurposesDao {

    public PaymentPurposesDaoImpl(){
        super(PaymentPurpose.class);
    }

}
