/*
 * Spring repository bean for ServiceProviders entities, registered under the name
 * "serviceProvidesDao", so wiring by name must use that exact string; all behaviour is inherited
 * from GenericDao.
 */
package com.valritix.man.dbaccess.dao.serviceprovider.internal;

import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.dao.serviceprovider.ServiceProvidersDao;
import com.valritix.man.dbaccess.model.ServiceProviders;

import org.springframework.stereotype.Repository;

@Repository("serviceProvidesDao")
public class ServiceProvidersDaoImpl extends GenericDao<ServiceProviders> implements ServiceProvidersDao{

    public ServiceProvidersDaoImpl() {
        super(ServiceProviders.class);
    }


}
