/*
 * Data access contract for ServiceParamValue entities, limited to the shared CRUD operations.
 */
package com.valritix.man.dbaccess.dao.services;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.ServiceParamValue;

public interface ServiceParamValuesDao extends CommonCRUDDao<ServiceParamValue> {

}
