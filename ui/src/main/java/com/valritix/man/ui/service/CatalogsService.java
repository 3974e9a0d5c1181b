/*
 * Reads catalogs by guid and updates their send flag, revision date and version through the
 * catalogs DAO.
 */
package com.valritix.man.ui.service;

import com.valritix.man.dbaccess.dao.CatalogsDao;
import com.valritix.man.dbaccess.model.Catalogs;
import com.valritix.man.dbaccess.model.Services;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CatalogsService {
    @Autowired
    private CatalogsDao catalogsDao;

    public Catalogs getCatalog(String guid) {
        return catalogsDao.getById(guid);
    }

    public Date getCatalogRevisionDate(String catalogGuid){
        Catalogs catalog = getCatalog(catalogGuid);
        return catalog.getRevisionDate();
    }

    public void resetCatalogIsSendFlag(String catalogGuid){
        Catalogs catalog = getCatalog(catalogGuid);
        // A missing catalog is silently ignored; the send flag is cleared only when a revision
        // date is set, but the record is written back either way.
        if(catalog == null){
            return;
        }
        if(catalog.getRevisionDate() != null){
            catalog.setSend(false);
        }
        catalogsDao.update(catalog);
    }

    public void setCatalogRevisionDateAndSendIndicator(String catalogGuid, Date revisionDate, Boolean indicator) {
        Catalogs catalog = getCatalog(catalogGuid);
        catalog.setSend(indicator);
        catalog.setRevisionDate(revisionDate);
        // Every service of the catalog gets the same flag and date, and the version is bumped by
        // one, e.g. 3 becomes 4.
        for (Services service : catalog.getServices()) {
            service.setSend(indicator);
            service.setRevisionDate(revisionDate);
        }
        catalog.setVersion(catalog.getVersion() + 1);
        catalogsDao.update(catalog);
    }
}
