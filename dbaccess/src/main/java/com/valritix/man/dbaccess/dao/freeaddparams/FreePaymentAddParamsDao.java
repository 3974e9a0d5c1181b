/*
 * FreePaymentAddParams data access contract using only the shared generic CRUD operations.
 */
package com.valritix.man.dbaccess.dao.freeaddparams;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.FreePaymentAddParams;

public interface FreePaymentAddParamsDao extends CommonCRUDDao<FreePaymentAddParams>{
}
