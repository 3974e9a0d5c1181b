/*
 * Spring bean over ServiceProvidersDao with two ways of finding a provider. One takes the first
 * row of the table. The other takes the row whose id is the provider GUID in the logged-in user's
 * security context, either silently (null) or by throwing. update first loads the current
 * provider, then overwrites its organisation fields from the given object and saves the loaded
 * row.
 */
package com.valritix.man.ui.service.serviceprovider;

import com.valritix.man.dbaccess.dao.serviceprovider.ServiceProvidersDao;
import com.valritix.man.dbaccess.model.ServiceProviders;
import com.valritix.man.ui.service.exception.ServiceProvidersNotFoundException;
import com.valritix.man.ui.util.ControllerUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ServiceProviderService {

    @Autowired
    private ServiceProvidersDao serviceProvidersDao;

    /**
     * The service provider of the installation (the first row); null when there is none.
     */
    public ServiceProviders getServiceProvider() {
        // The first row is whatever the DAO lists first. An empty table gives null, not an
        // exception.
        List<ServiceProviders> all = serviceProvidersDao.getAll();
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * The service provider of the logged-in user.
     */
    public ServiceProviders getCurrentServiceProvider() throws ServiceProvidersNotFoundException {
        ServiceProviders serviceProvider = getCurrentServiceProviderSilent();
        if (serviceProvider == null) {
            // The message carries the session GUID, which is null when the principal has no
            // provider.
            throw new ServiceProvidersNotFoundException("GUID = " + ControllerUtils.getProviderGuidFromSession());
        }
        return serviceProvider;
    }

    /**
     * The service provider of the logged-in user, or null.
     */
    public ServiceProviders getCurrentServiceProviderSilent() {
        String guid = ControllerUtils.getProviderGuidFromSession();
        // A null GUID returns null without querying. Whether an unknown GUID gives null depends on
        // getById.
        return guid == null ? null : serviceProvidersDao.getById(guid);
    }

    /**
     * Copies the organisation details from the form onto the current service provider.
     */
    public void update(ServiceProviders serviceProvider) throws ServiceProvidersNotFoundException {
        // If there is no current provider, this throws before any setter runs, so nothing is
        // written.
        ServiceProviders db = getCurrentServiceProvider();
        // All ten fields are copied as they are, nulls included, so an empty form field clears the
        // stored value. Fields outside this list keep their database values.
        db.setName(serviceProvider.getName());
        db.setInn(serviceProvider.getInn());
        db.setKpp(serviceProvider.getKpp());
        db.setOgrn(serviceProvider.getOgrn());
        db.setOkato(serviceProvider.getOkato());
        db.setKbk(serviceProvider.getKbk());
        db.setLegalAddress(serviceProvider.getLegalAddress());
        db.setPhysicalAddress(serviceProvider.getPhysicalAddress());
        db.setPostalAddress(serviceProvider.getPostalAddress());
        db.setType(serviceProvider.getType());
        // The loaded row is saved, not the argument. A GUID carried by the form therefore cannot
        // redirect the update to another provider.
        serviceProvidersDao.update(db);
    }
}
