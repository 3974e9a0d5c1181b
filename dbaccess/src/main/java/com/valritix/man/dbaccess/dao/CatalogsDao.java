package com.valritix.man.dbaccess.dao;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.Catalogs;

/**
 * DAO for Catalog table
 *
 */
public interface CatalogsDao extends CommonCRUDDao<Catalogs> {
}
