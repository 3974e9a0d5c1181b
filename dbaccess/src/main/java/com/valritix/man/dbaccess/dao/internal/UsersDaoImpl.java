/*
 * Hibernate DAO for Users that adds lookup by login, a filtered and paged search, and a reset of
 * the login attempt counter. Lookup and search run in the current session shared with the caller,
 * while the reset opens and closes its own session and transaction. Search adds its restrictions
 * first, then lets the inherited paging count the total before sorting and listing one page.
 */
package com.valritix.man.dbaccess.dao.internal;

import com.valritix.man.dbaccess.dao.UsersDao;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.datatypes.UserSearchCriteria;
import com.valritix.man.dbaccess.model.SearchResult;
import com.valritix.man.dbaccess.model.Users;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository("usersDao")
public class UsersDaoImpl extends GenericDao<Users> implements UsersDao {

    public UsersDaoImpl() {
        super(Users.class);
    }

    @Override
    public Users getByLogin(final String login) {
        // uniqueResult returns null when no user has the login and throws if more than one does.
        final Criteria criteria = getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("login", login));
        // Assuming that login is unique
        return (Users) criteria.uniqueResult();
    }

    @Override
    public SearchResult<Users> search(final UserSearchCriteria searchCriteria, final PagingCriteria pagingCriteria) {
        // use criteria for pagination and advanced search
        Criteria criteria = getCurrentSession().createCriteria(clazz);
        // Each blank or null text filter is skipped, so an empty search criteria lists all users
        // page by page. Login matching is case-sensitive, while name parts use ilike and ignore
        // case; all match anywhere in the value.
        if (StringUtils.hasText(searchCriteria.getLogin())) {
            criteria.add(Restrictions.like("login", searchCriteria.getLogin(), MatchMode.ANYWHERE));
        }
        if (StringUtils.hasText(searchCriteria.getFirstName())) {
            criteria.add(Restrictions.ilike("firstName", searchCriteria.getFirstName(), MatchMode.ANYWHERE));
        }
        if (StringUtils.hasText(searchCriteria.getLastName())) {
            criteria.add(Restrictions.ilike("lastName", searchCriteria.getLastName(), MatchMode.ANYWHERE));
        }
        if (StringUtils.hasText(searchCriteria.getSecondName())) {
            criteria.add(Restrictions.ilike("secondName", searchCriteria.getSecondName(), MatchMode.ANYWHERE));
        }
        if (StringUtils.hasText(searchCriteria.getRole())) {
            // Role and status are compared as raw SQL on the ROLE_CODE and STATUS_CODE columns of
            // the root table, with {alias} replaced by its SQL alias.
            criteria.add(Restrictions.sqlRestriction("{alias}.ROLE_CODE = ?", searchCriteria.getRole(), StandardBasicTypes.STRING));
        }
        if (StringUtils.hasText(searchCriteria.getStatus())) {
            criteria.add(Restrictions.sqlRestriction("{alias}.STATUS_CODE = ?", searchCriteria.getStatus(), StandardBasicTypes.STRING));
        }
        if (searchCriteria.getExcludedGuids() != null && searchCriteria.getExcludedGuids().length > 0) {
            criteria.add(Restrictions.not(Restrictions.in("guid", searchCriteria.getExcludedGuids())));
        }
        if (searchCriteria.getExcludedRoles() != null && searchCriteria.getExcludedRoles().length > 0) {
            // One not-equal restriction per excluded role, all ANDed, so a user holding any listed
            // code is left out.
            for (final String excludedRole : searchCriteria.getExcludedRoles()) {
                criteria.add(Restrictions.sqlRestriction("{alias}.ROLE_CODE <> ?", excludedRole, StandardBasicTypes.STRING));
            }
        }
        // Filters must already be in place, since the total count stored in pagingCriteria is
        // taken from the criteria as it stands.
        criteria = applyCriteriaPaging(pagingCriteria, criteria);
        setSort(criteria, pagingCriteria.getSort(), pagingCriteria.getSortOrder());
        return new SearchResult<Users>(criteria.list(), pagingCriteria);
    }

    @Override
    public void resetLoginAttempts(final String login) {
        // Create new local session
        final Session session = sessionFactory.openSession();

        try {
            final Transaction tx = session.beginTransaction();
            final Criteria criteria = session.createCriteria(clazz);
            criteria.add(Restrictions.eq("login", login));
            final Users user = (Users) criteria.uniqueResult();
            user.setLoginAttempts((byte) 0);
            session.merge(user);
            tx.commit();
        } finally {
            session.close();
        }
    }
}
