/*
 * Hibernate DAO for DocumentType entities: generic CRUD comes from GenericDao, plus one query that
 * loads every row ordered by type.
 */
package com.valritix.man.dbaccess.dao.documenttype.internal;

import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.dao.documenttype.DocumentTypeDao;
import com.valritix.man.dbaccess.model.DocumentType;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("documentTypeDao")
public class DocumentTypeDaoImpl extends GenericDao<DocumentType> implements DocumentTypeDao {

    public DocumentTypeDaoImpl() {
        super(DocumentType.class);
    }

    @Override
    public List<DocumentType> getAllSortByType() {
        final Criteria criteria = getCurrentSession().createCriteria(clazz);
        // Ascending on the entity's type property; with no filter or paging, all rows are
        // returned.
        criteria.addOrder(Order.asc("type"));
        return criteria.list();
    }
}
