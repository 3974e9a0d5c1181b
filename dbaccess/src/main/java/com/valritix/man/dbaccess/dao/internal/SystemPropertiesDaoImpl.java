/*
 * Spring repository bean "systemPropertiesDao" for SystemProperties; every CRUD method is
 * inherited from GenericDao, which runs it in the Hibernate current session.
 */
package com.valritix.man.dbaccess.dao.internal;

import com.valritix.man.dbaccess.dao.SystemPropertiesDao;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.model.SystemProperties;

import org.springframework.stereotype.Repository;

@Repository("systemPropertiesDao")
public class SystemPropertiesDaoImpl extends GenericDao<SystemProperties> implements SystemPropertiesDao {

    public SystemPropertiesDaoImpl() {
        super(SystemProperties.class);
    }
}
