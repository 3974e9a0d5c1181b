/*
 * Data access contract for PaymentSettings entities that adds nothing to the CRUD operations
 * inherited from CommonCRUDDao.
 */
package com.valritix.man.dbaccess.dao.payment;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.PaymentSettings;

public interface PaymentSettingsDao extends CommonCRUDDao<PaymentSettings> {

}
