/*
 * Data access contract for Quittance entities, adding nothing to the shared CRUD operations.
 */
package com.valritix.man.dbaccess.dao.quittance;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.Quittance;

public interface QuittanceDao extends CommonCRUDDao<Quittance>{

}
