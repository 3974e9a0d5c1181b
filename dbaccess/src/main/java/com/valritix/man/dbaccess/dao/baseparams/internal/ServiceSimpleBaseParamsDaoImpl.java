/*
 * Spring repository, registered as serviceSimpleBaseParamsDao, that gives ServiceSimpleBaseParams
 * the persistence operations inherited from GenericDao, bound to that entity class by the
 * constructor, and adds no queries of its own.
 */
package com.valritix.man.dbaccess.dao.baseparams.internal;

import com.valritix.man.dbaccess.dao.baseparams.ServiceSimpleBaseParamsDao;
import com.valritix.man.dbaccess.dao.common.GenericDao;
import com.valritix.man.dbaccess.model.ServiceSimpleBaseParams;

import org.springframework.stereotype.Repository;

@Repository("serviceSimpleBaseParamsDao")
public class ServiceSimpleBaseParamsDaoImpl extends GenericDao<ServiceSimpleBaseParams> implements ServiceSimpleBaseParamsDao {

    public ServiceSimpleBaseParamsDaoImpl() {
        super(ServiceSimpleBaseParams.class);
    }

}
