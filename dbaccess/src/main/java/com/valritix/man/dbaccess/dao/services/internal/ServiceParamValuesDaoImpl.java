/*
 * Spring repository bean "serviceParamValuesDao" for ServiceParamValue entities; it declares no
 * queries of its own and relies on GenericDao, bound to ServiceParamValue here.
 */
package com.valritix.man.dbaccess.dao.services.internal;

import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.dao.services.ServiceParamValuesDao;
import com.valritix.man.dbaccess.model.ServiceParamValue;

import org.springframework.stereotype.Repository;

@Repository("serviceParamValuesDao")
public class ServiceParamValuesDaoImpl extends GenericDao<ServiceParamValue> implements ServiceParamValuesDao {

    public ServiceParamValuesDaoImpl() {
        super(ServiceParamValue.class);
    }

}
