/*
 * Data access contract for ServiceUnaltPayerIds entities, offering only the shared CRUD
 * operations.
 */
package com.valritix.man.dbaccess.dao.services;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.ServiceUnaltPayerIds;

public interface ServiceUnaltPayerIdsDao extends CommonCRUDDao<ServiceUnaltPayerIds>{

}
