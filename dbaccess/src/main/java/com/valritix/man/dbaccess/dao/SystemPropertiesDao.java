package com.valritix.man.dbaccess.dao;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.SystemProperties;

/**
 * Access object to system properties
 *
 */
public interface SystemPropertiesDao extends CommonCRUDDao<SystemProperties> {
}
