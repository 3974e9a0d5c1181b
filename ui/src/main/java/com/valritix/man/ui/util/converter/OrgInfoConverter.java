/*
 * Converts a Charge into an OrganizationType: the mapper first fills the destination from the
 * charge's service provider, then the separately mapped account is attached. setMapper must run
 * before convertTo, because convertTo calls the mapper.
 */
package com.valritix.man.ui.util.converter;

import com.valritix.man.dbaccess.model.Charge;

import org.dozer.DozerConverter;
import org.dozer.Mapper;
import org.dozer.MapperAware;

import ru.mirono.xsd.organization.AccountType;
import ru.mirono.xsd.organization.OrganizationType;

// Конвертер из сущности Charge в OrganizationType
public class OrgInfoConverter extends DozerConverter<Charge, OrganizationType> implements MapperAware{

	private Mapper mapper;
	
	public OrgInfoConverter() {
		super(Charge.class, OrganizationType.class);
	}
	
	@Override
	public void setMapper(Mapper mapper) {
		this.mapper = mapper;
	}

	@Override
	public OrganizationType convertTo(Charge source, OrganizationType destination) {

		// A null destination gets a fresh instance so the mapping below has an object to fill.
		if (destination == null) {
			destination = new OrganizationType();
		}
		
		mapper.map(source.getServiceProvider(), destination);

		// This runs after the provider mapping, so it replaces any account set there.
		destination.setAccount(mapper.map(source.getAccount(), AccountType.class));
		
		return destination;
	}

	@Override
	public Charge convertFrom(OrganizationType source, Charge destination) {
		// Обратное преобразование не выполняется, destination возвращается без изменений
		return destination;
	}
	
}
