package com.valritix.man.dbaccess.dao.serviceprovider;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.ServiceProviders;

/**
 * DAO Интерфейс для работы c сущностью {@link ServiceProviders}.
 *
 */
public interface ServiceProvidersDao extends CommonCRUDDao<ServiceProviders> {


}
