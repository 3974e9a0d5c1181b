/*
 * Manages catalog categories of a catalog: guid lookup, paged search, create, edit, delete, a
 * guid-to-name option map and a code uniqueness check. Storage goes through the categories DAO,
 * the owning catalog comes from CatalogsService, and Dozer converts between UI and DAO paging
 * types.
 */
package com.valritix.man.ui.service;

import com.valritix.man.dbaccess.dao.CatalogCategoriesDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.model.CatalogCategories;
import com.valritix.man.dbaccess.model.SearchResult;
import com.valritix.man.ui.model.SearchCriteria;
import com.valritix.man.ui.service.exception.CatalogCategoryNotFoundException;
import com.valritix.man.ui.util.PagedListHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class CatalogCategoriesService  {

    @Autowired
    private CatalogCategoriesDao catalogCategoriesDao;

    @Autowired
    private CatalogsService catalogsService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Turns a null DAO result into CatalogCategoryNotFoundException, so callers never receive
     * null; edit and delete rely on this to fail for an unknown guid.
     */
    public CatalogCategories getByGuid(String guid) throws CatalogCategoryNotFoundException {
        CatalogCategories db = catalogCategoriesDao.getById(guid);
        if (db == null)
            throw new CatalogCategoryNotFoundException("Catalog category not found. GUID = "+guid);
        return db;
    }

    public PagedListHolder<CatalogCategories> search(SearchCriteria searchCriteria, String catalogsGuid) {
        // The UI criteria are mapped into a new PagingCriteria for the DAO; the paging state in
        // the result is then mapped into a new holder, and the page rows are attached separately.
        SearchResult<CatalogCategories> res = catalogCategoriesDao.search(mapper.map(searchCriteria, PagingCriteria.class), catalogsGuid);
        PagedListHolder<CatalogCategories> listHolder = mapper.map(res.getPagingCriteria(), PagedListHolder.class);
        listHolder.setPageList(res.getResult());
        return listHolder;
    }

    public void create(CatalogCategories catalogCategory, String catalogsGuid) {
        // A guid is assigned and the owning catalog attached before the record is saved.
        catalogCategory.assignGuid();
        catalogCategory.setCatalog(catalogsService.getCatalog(catalogsGuid));
        catalogCategory.setCode(catalogCategory.getCode());
        catalogCategoriesDao.save(catalogCategory);
    }

    public void edit(CatalogCategories edited) throws CatalogCategoryNotFoundException {
        // Only name, code and active flag are copied onto the stored record; every other field of
        // the edited object, including its catalog, is ignored.
        CatalogCategories db = getByGuid(edited.getGuid());
        db.setName(edited.getName());
        db.setCode(edited.getCode());
        db.setActive(edited.isActive());
        catalogCategoriesDao.update(db);
    }

    /**
     * Runs in its own new transaction, suspending any caller transaction, and rolls back on
     * checked exceptions too, such as the not-found exception from getByGuid.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    public void delete(String guid) throws Exception {
        CatalogCategories db = getByGuid(guid);
        catalogCategoriesDao.delete(db);
    }

    public Map<String, String> getAsOptionsMap(String catalogGuid) {
        List<CatalogCategories> catalogCategories = catalogCategoriesDao.getByCodeAndCatalogGuid(null, catalogGuid);
        Map<String, String> ccMap = new HashMap<String, String>(catalogCategories.size());
        for (CatalogCategories cc : catalogCategories) {
            ccMap.put(cc.getGuid(), cc.getName());
        }
        return ccMap;
    }

    public boolean isCodeUnique(String code, String catalogGuid) {
        // A null code is reported as not unique without querying; otherwise the code is unique
        // only if no category of that catalog already has it.
        if (code == null) {
            return false;
        }
        List<CatalogCategories> catalogCategories = catalogCategoriesDao.getByCodeAndCatalogGuid(code, catalogGuid);
        return catalogCategories.isEmpty();
    }

}
