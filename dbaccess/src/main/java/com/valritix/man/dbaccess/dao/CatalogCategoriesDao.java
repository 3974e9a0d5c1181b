package com.valritix.man.dbaccess.dao;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.model.CatalogCategories;
import com.valritix.man.dbaccess.model.SearchResult;

import java.util.List;

/**
 * Access object for CatalogCategories
 *
 */
public interface CatalogCategoriesDao extends CommonCRUDDao<CatalogCategories> {

    /**
     * selects category by paging criteria
     *
     * @param paging
     * @param catalogGuid
     * @return
     */
    SearchResult<CatalogCategories> search(PagingCriteria paging, String catalogGuid);


    /**
     * Selects category by code and catalog guid
     *
     * @param code
     * @param catalogGuid
     * @return
     */
    List<CatalogCategories> getByCodeAndCatalogGuid(String code, String catalogGuid);
}
