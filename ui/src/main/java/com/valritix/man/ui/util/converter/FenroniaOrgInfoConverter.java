/*
 * Converts a Charge into an OrganizationType in one direction only. The charge's service provider
 * is mapped onto the target organization, and its account is mapped into a new AccountType. The
 * reverse direction returns the given Charge untouched. setMapper must be called before convertTo
 * runs.
 */
package com.valritix.man.ui.util.converter;

import com.valritix.man.dbaccess.model.Charge;

import fenronia.ru.mirono.xsd.organization.AccountType;
import fenronia.ru.mirono.xsd.organization.OrganizationType;

import org.dozer.DozerConverter;
import org.dozer.Mapper;
import org.dozer.MapperAware;

public class FenroniaOrgInfoConverter extends DozerConverter<Charge, OrganizationType> implements MapperAware {

    private Mapper mapper;

    public FenroniaOrgInfoConverter() {
        super(Charge.class, OrganizationType.class);
    }

    public void setMapper(Mapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public OrganizationType convertTo(Charge source, OrganizationType destination) {

        if (destination == null)
            destination = new OrganizationType();

        // The provider is mapped onto the existing destination, so fields it does not cover keep
        // their values. The account is set afterwards, so it replaces any account the provider
        // mapping produced.
        mapper.map(source.getServiceProvider(), destination);
        destination.setAccount(mapper.map(source.getAccount(), AccountType.class));

        return destination;
    }

    @Override
    public Charge convertFrom(OrganizationType source, Charge destination) {
        return destination;
    }
}
