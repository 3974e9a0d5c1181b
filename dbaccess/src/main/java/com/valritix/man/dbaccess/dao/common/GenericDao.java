package com.valritix.man.dbaccess.dao.common;

import com.valritix.man.dbaccess.datatypes.PagingCriteria;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.impl.CriteriaImpl;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * Base class for entity DAOs. Subclasses pass their entity class, and every operation runs in the
 * session bound to the current context.
 */
public class GenericDao<T> {

    @Resource
    protected SessionFactory sessionFactory;

    protected Class<T> clazz;

    public GenericDao(final Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Current session
     *
     * @return
     */
    public Session getCurrentSession() {
        // This works only where the session factory has a session bound to the current context.
        return sessionFactory.getCurrentSession();
    }

    /**
     * Get entity by id
     *
     * @param id
     * @return
     */
    public T getById(final Serializable id) {
        // entity Id is required
        Assert.notNull(id, "ID must not be null");
        // Returns null when no row has this id.
        return (T) getCurrentSession().get(clazz, id);
    }

    /**
     * Get all entities
     *
     * @return
     */
    public List<T> getAll() {
        return getCurrentSession().createCriteria(clazz).list();
    }

    /**
     * Merge passed entity. Return merged instance
     *
     * @param entity
     */
    public T update(final T entity) {
        // entity is required
        Assert.notNull(entity, "Entity must not be null");
        // return merged entity instance
        return (T) getCurrentSession().merge(entity);
    }

    /**
     * Persist passed entity.
     *
     * @param entity
     */
    public void save(final T entity) {
        // entity is required
        Assert.notNull(entity, "Entity must not be null");
        getCurrentSession().persist(entity);
    }

    /**
     * Save or update passed entity.
     *
     * @param entity
     */
    public void saveOrUpdate(final T entity) {
        // entity is required
        Assert.notNull(entity, "Entity must not be null");
        getCurrentSession().saveOrUpdate(entity);
    }

    /**
     * Delete passed entity object from database
     *
     * @param entity
     */
    public void delete(final T entity) {
        // entity is required
        Assert.notNull(entity, "Entity must not be null");
        getCurrentSession().delete(entity);
    }

    /**
     * Delete persistent entity object by Id. Object is retrieved from database
     *
     * @param id
     */
    public void delete(final Serializable id) {
        Assert.notNull(id, "ID must not be null");
        // If no row exists, getById returns null, and the entity assert in delete(T) then throws.
        delete(getById(id));
    }

    /**
     * Установить сортировку. Если указана пустая сортировка, то сортировка не применяется.
     * Если сортировка задана какой-то переменной, то она воспринимается как поле данной сущности.
     * Если же нет, то дополнительно разбирается указанная переменная с целью создания
     * необходимых Alias сущностей в критерии.
     * Например, если указана переменная
     * "organization.branchName"
     *
     * @param criteria  - критерий
     * @param property  - переменная для сортировки
     * @param sortOrder - порядок сортировки
     */
    protected void setSort(final Criteria criteria, String property, String sortOrder) {
        // A null or empty sort leaves the criteria unordered.
        if (!StringUtils.hasText(property)) return;
        Order order;
        if (property.contains(".")) {
            int index = property.lastIndexOf(".");
            String alias = property.substring(0, index);
            // This default alias is used for a single-level path. For example,
            // "organization.branchName" joins organization as "sortProperty" and orders by
            // "sortProperty.branchName".
            String aliasPath = "sortProperty";
            if (alias.contains(".")) {
                // Deeper paths are joined one segment at a time. For example, "a.b.c" joins a as
                // "A_a", then "A_a.b" as "A_b", and orders by "A_b.c".
                String[] propertiesToCreateAlias = alias.split("\\.");
                String previousAlias = "";
                for (final String toCreateAlias : propertiesToCreateAlias) {
                    String propertyToCreateAlias = toCreateAlias;
                    if (StringUtils.hasText(previousAlias)) {
                        propertyToCreateAlias = previousAlias + "." + toCreateAlias;
                    }
                    // Reusing an alias already on this criteria avoids a duplicate association
                    // path when a filter or an earlier sort has joined the same segment.
                    final String existedAlias = getAliasByPath(criteria, propertyToCreateAlias);
                    if (existedAlias == null) {
                        previousAlias = "A_" + toCreateAlias;
                        criteria.createAlias(propertyToCreateAlias, previousAlias);
                    } else {
                        previousAlias = existedAlias;
                    }
                }
                aliasPath = previousAlias;
            } else {
                final String existedAlias = getAliasByPath(criteria, alias);
                if (existedAlias == null) {
                    criteria.createAlias(alias, aliasPath);
                } else {
                    aliasPath = existedAlias;
                }
            }
            // The leading dot is kept, so aliasPath + property gives a name like
            // "sortProperty.branchName".
            property = property.substring(index);
            // Any sortOrder other than "asc", including null, sorts descending.
            order = "asc".equalsIgnoreCase(sortOrder) ? Order.asc(aliasPath + property) : Order.desc(aliasPath + property);

        } else {
            order = "asc".equalsIgnoreCase(sortOrder) ? Order.asc(property) : Order.desc(property);
        }
        criteria.addOrder(order);
    }

    /**
     * Works only on CriteriaImpl instances, as returned by Session.createCriteria. It matches the
     * path against each existing subcriteria and returns null if none matches.
     */
    private String getAliasByPath(Criteria criteria, String path) {
        final Iterator<CriteriaImpl.Subcriteria> iterator = ((CriteriaImpl) criteria).iterateSubcriteria();
        while (iterator.hasNext()) {
            CriteriaImpl.Subcriteria sub = iterator.next();
            if (path.equals(sub.getPath())) {
                return sub.getAlias();
            }
        }
        return null;
    }

    /**
     * Применить общее условие параметры пэйджинга
     *
     * @param pagingCriteria
     * @param criteria
     * @return
     */
    protected Criteria applyCriteriaPaging(final PagingCriteria pagingCriteria, final Criteria criteria) {

        // Determine total amount
        criteria.setProjection(Projections.rowCount());
        // Only restrictions added before this call are counted. This throws if the count query
        // returns no row or several rows, and counts above Integer.MAX_VALUE wrap in intValue.
        pagingCriteria.setTotalElements(((Long) DataAccessUtils.requiredUniqueResult(criteria.list())).intValue());
        criteria.setProjection(null);

        // Clearing the projection leaves the projection result transformer in place, so an entity
        // transformer has to be set again. This one drops duplicate root entities produced by
        // joins.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        // Setup paging properties - current page and page size
        criteria.setFirstResult(pagingCriteria.calculateFirstResult());
        criteria.setFetchSize(pagingCriteria.getPageSize());
        criteria.setMaxResults(pagingCriteria.getPageSize());

        return criteria;
    }
}
