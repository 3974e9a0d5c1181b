/*
 * Spring repository bean paymentStatusesDao that adds no methods of its own: its constructor
 * supplies PaymentStatus.class to GenericDao as the entity type, and all behaviour comes from
 * GenericDao.
 */
package com.valritix.man.dbaccess.dao.payment.internal;

import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.dao.payment.PaymentStatusesDao;
import com.valritix.man.dbaccess.model.PaymentStatus;

import org.springframework.stereotype.Repository;

@Repository("paymentStatusesDao")
public class PaymentStatusesDaoImpl extends GenericDao<PaymentStatus> implements PaymentStatusesDao {

    public PaymentStatusesDaoImpl(){
        super(PaymentStatus.class);
    }

}
