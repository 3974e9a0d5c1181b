/*
 * Declares the CRUD access contract for ServiceSimpleBaseParams, adding no extra queries.
 */
package com.valritix.man.dbaccess.dao.baseparams;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.ServiceSimpleBaseParams;

public interface ServiceSimpleBaseParamsDao extends CommonCRUDDao<ServiceSimpleBaseParams> {
}
