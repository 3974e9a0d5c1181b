/*
 * Gives access to audit Entities rows through the inherited generic DAO, and changes only how the
 * full listing runs.
 */
package com.valritix.man.dbaccess.dao.audit.internal;

import com.valritix.man.dbaccess.dao.audit.EntityDao;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.model.audit.Entities;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * EntityDao implementation
 *
 */
@Repository(value = "entityDao")
public class EntityDaoImpl extends GenericDao<Entities> implements EntityDao {

    /**
     * Constructor
     */
    public EntityDaoImpl() {
        super(Entities.class);
    }

    /**
     * Delegates to the inherited getAll but wraps it in a read-only transaction.
     */
    @Override
    @Transactional(readOnly = true)
    public List<Entities> getAll() {
        return super.getAll();
    }

}
