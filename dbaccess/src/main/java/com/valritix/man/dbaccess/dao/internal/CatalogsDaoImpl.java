/*
 * Spring repository bean "catalogsDaoImpl" for Catalogs; every CRUD method is inherited from
 * GenericDao, bound here to the Catalogs class.
 */
package com.valritix.man.dbaccess.dao.internal;

import com.valritix.man.dbaccess.dao.CatalogsDao;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.model.Catalogs;

import org.springframework.stereotype.Repository;

@Repository("catalogsDaoImpl")
public class CatalogsDaoImpl extends GenericDao<Catalogs> implements CatalogsDao {

    public CatalogsDaoImpl() {
        super(Catalogs.class);
    }
}
