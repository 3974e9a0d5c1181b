/*
 * Hibernate DAO for CatalogCategories that adds two filtered queries to the inherited CRUD
 * methods. Each builds a fresh Criteria in the current session, adds an equality restriction only
 * for each non-blank argument, and lists the results.
 */
package com.valritix.man.dbaccess.dao.internal;

import com.valritix.man.dbaccess.dao.CatalogCategoriesDao;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.model.CatalogCategories;
import com.valritix.man.dbaccess.model.SearchResult;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("catalogCategoriesDao")
public class CatalogCategoriesDaoImpl extends GenericDao<CatalogCategories> implements CatalogCategoriesDao {

    public CatalogCategoriesDaoImpl() {
        super(CatalogCategories.class);
    }

    @Override
    public SearchResult<CatalogCategories> search(PagingCriteria pagingCriteria, String catalogGuid) {
        final Criteria criteria = getCurrentSession().createCriteria(clazz);
        if (StringUtils.isNotBlank(catalogGuid)) {
            criteria.add(Restrictions.eq("catalog.guid", catalogGuid));
        }
        setSort(criteria, pagingCriteria.getSort(), pagingCriteria.getSortOrder());
        return new SearchResult<CatalogCategories>(criteria.list(), pagingCriteria);
    }

    @Override
    public List<CatalogCategories> getByCodeAndCatalogGuid(String code, String catalogGuid) {
        final Criteria criteria = getCurrentSession().createCriteria(clazz);
        if (StringUtils.isNotBlank(code)) {
            criteria.add(Restrictions.eq("code", code));
        }
        if (StringUtils.isNotBlank(catalogGuid)) {
            criteria.add(Restrictions.eq("catalog.guid", catalogGuid));
        }
        return criteria.list();
    }
}
