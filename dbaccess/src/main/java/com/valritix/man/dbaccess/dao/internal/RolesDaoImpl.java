/*
 * Hibernate DAO for UserRoles that adds one paged search to the inherited CRUD methods.
 */
package com.valritix.man.dbaccess.dao.internal;

import com.valritix.man.dbaccess.dao.RolesDao;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.model.SearchResult;
import com.valritix.man.dbaccess.model.UserRoles;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("rolesDao")
public class RolesDaoImpl extends GenericDao<UserRoles> implements RolesDao {

    public RolesDaoImpl() {
        super(UserRoles.class);
    }

    @Override
    public SearchResult<UserRoles> search(final PagingCriteria pagingCriteria) {
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        // Paging runs first: a row-count query fills the total in pagingCriteria, then the
        // projection is cleared and first row and page size are set, so the sort added next only
        // shapes the page query.
        criteria = applyCriteriaPaging(pagingCriteria, criteria);
        setSort(criteria, pagingCriteria.getSort(), pagingCriteria.getSortOrder() );
        return new SearchResult<UserRoles>(criteria.list(), pagingCriteria);
    }
}
