package com.valritix.man.ui.service.baseparams;

import com.valritix.man.dbaccess.dao.baseparams.ServiceSimpleBaseParamsDao;
import com.valritix.man.dbaccess.model.ServiceSimpleBaseParams;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The base parameters every new service gets a copy of.
 */
@Component
public class SimpleBaseParamsService {

    @Autowired
    private ServiceSimpleBaseParamsDao serviceSimpleBaseParamsDao;

    public Collection<ServiceSimpleBaseParams> getAll() {
        return serviceSimpleBaseParamsDao.getAll();
    }

    /**
     * The base parameter with this name, or null.
     */
    public ServiceSimpleBaseParams getSimpleBaseParam(String name) {
        for (ServiceSimpleBaseParams param : getAll()) {
            if (name.equals(param.getName())) {
                return param;
            }
        }
        return null;
    }

    /**
     * Default value of the base parameter with this name; null when there is no such parameter.
     */
    public String getSimpleBaseParamDefaultValue(String name) {
        ServiceSimpleBaseParams param = getSimpleBaseParam(name);
        return param == null ? null : param.getDefaultValue();
    }
}
