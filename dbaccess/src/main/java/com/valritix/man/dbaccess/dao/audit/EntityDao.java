package com.valritix.man.dbaccess.dao.audit;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.audit.Entities;

/**
 * Access object for Entities table
 *
 */
public interface EntityDao extends CommonCRUDDao<Entities> {
}
