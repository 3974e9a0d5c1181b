/*
 * CRUD access to ChargeAddParams, plus removal of all parameter rows of one charge.
 */
package com.valritix.man.dbaccess.dao.charges;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.ChargeAddParams;

public interface ChargeAddParamsDao extends CommonCRUDDao<ChargeAddParams> {

    void deleteByChargeGuid(String chargeGuid);

}
