/*
 * CRUD access to ChargeStatus records, with nothing beyond the inherited operations.
 */
package com.valritix.man.dbaccess.dao.charges;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.ChargeStatus;

public interface ChargeStatusesDao extends CommonCRUDDao<ChargeStatus> {

}
