package com.valritix.man.dbaccess.dao.services.internal;

import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.dao.services.ServiceUnaltPayerIdsDao;
import com.valritix.man.dbaccess.model.ServiceUnaltPayerIds;

import org.springframework.stereotype.Repository;

/**
 * Registered as the "serviceUnaltPayerIdsDao" bean; bound to ServiceUnaltPayerIds.
 */
@Repository("serviceUnaltPayerIdsDao")
public class ServiceUnaltPayerIdsDaoImpl extends GenericDao<ServiceUnaltPayerIds> implements ServiceUnaltPayerIdsDao {
    public ServiceUnaltPayerIdsDaoImpl() {
        super(ServiceUnaltPayerIds.class);
    }

}
