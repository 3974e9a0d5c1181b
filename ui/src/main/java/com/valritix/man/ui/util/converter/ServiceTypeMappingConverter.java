/*
 * Turns a collection of Services entities into catalog ServiceType objects and appends them to the
 * destination list. Each active Services element is mapped with the usedForConverter mapping. It
 * is then stamped with the current date and given its filtered payment parameters, one default
 * currency and its account as the payee account. Elements that are not Services, or are inactive,
 * are skipped without notice. setMapper must be called before convertTo runs, and the reverse
 * direction always throws.
 */
package com.valritix.man.ui.util.converter;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.dbaccess.model.ServiceParameter;
import com.valritix.man.dbaccess.model.ServiceSimpleBaseParams;
import com.valritix.man.dbaccess.model.Services;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.dozer.DozerConverter;
import org.dozer.Mapper;
import org.dozer.MapperAware;

import ru.mirono.fenronia.xsd._116.catalog.DescriptionParametersType;
import ru.mirono.fenronia.xsd._116.catalog.DescriptionSimpleParameter;
import ru.mirono.fenronia.xsd._116.catalog.ServiceType;
import ru.mirono.fenronia.xsd._116.common.CurrencyCodeType;
import ru.mirono.fenronia.xsd._116.organization.AccountCatalogType;
import ru.mirono.fenronia.xsd._116.organization.AccountsType;

public class ServiceTypeMappingConverter extends DozerConverter<Collection, List> implements MapperAware {

    /**
     * Each produced ServiceType gets exactly this one currency code.
     */
    private static CurrencyCodeType DEFAULT_CURRENCY = CurrencyCodeType.RUR;

    private Mapper mapper;

    public ServiceTypeMappingConverter() {
        super(Collection.class, List.class);
    }

    public void setMapper(Mapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public List convertTo(Collection source, List destination) {

        // A null destination gets a fresh list. Otherwise results are appended after whatever the
        // caller's list already holds.
        if (destination == null)
            destination = new ArrayList<ServiceType>();

        for (Object o : source) {

            if (o instanceof Services) {
                Services jpa = (Services) o;

                // Неактивные услуги пропускаем
                if (jpa.isActive() == false) {
                    continue;
                }

                // The mapping id picks a specific mapping definition for Services. The revision
                // date is then overwritten with the current time. The parameter container is
                // replaced so that only parameters passing the filters below appear.
                ServiceType jaxb = mapper.map(jpa, ServiceType.class, "usedForConverter");

                jaxb.setRevisionDate(DateUtils.toXMLCalendar(new Date()));
                jaxb.setPaymentParameters(new DescriptionParametersType());

                // Kept parameters are added in the order the entity's collection yields them.
                for (ServiceParameter parameter : jpa.getServiceParameters()) {

                    // Для вида платежа 3 пропускаем поле recipient.
                    if (parameter.getName().equals(ServiceSimpleBaseParams.PARAM_RECIPIENT) && jpa.getPaymentKind() == 3) {
                        continue;
                    }
                    // Если поле UnifiedPayerIdentifier или AltPayerIdentifier,
                    // проверяем его на непустоту.
                    if (parameter.getName().equals(ServiceSimpleBaseParams.PARAM_UNIFIED_PAYER_IDENTIFIER) ||
                            parameter.getName().equals(ServiceSimpleBaseParams.PARAM_ALT_PAYER_IDENTIFIER)) {
                        // For these two names, a null ServiceUnaltPayerId or one without a value
                        // drops the parameter. Parameters with other names are not checked for
                        // value here.
                        if (parameter.getServiceUnaltPayerId() == null || !parameter.getServiceUnaltPayerId().hasValue()) {
                            continue;
                        }
                    }

                    jaxb.getPaymentParameters()
                        .getDescriptionSimpleParameterOrDescriptionComplexParameter()
                        .add(mapper.map(parameter, DescriptionSimpleParameter.class));
                }

                // Replaces whatever currency list the mapping produced with a list holding only
                // DEFAULT_CURRENCY.
                jaxb.setCurrenciesServices(new ServiceType.CurrenciesServices());
                jaxb.getCurrenciesServices().getCurrencyCode().add(DEFAULT_CURRENCY);

                // getPayee() must already be non-null after mapping, or this throws
                // NullPointerException. The account list is rebuilt with just the entity's single
                // account.
                jaxb.getPayee().setAccounts(new AccountsType());
                jaxb.getPayee().getAccounts().getAccount().add(mapper.map(jpa.getAccount(), AccountCatalogType.class));

                destination.add(jaxb);
            }
        }

        return destination;
    }

    @Override
    public Collection convertFrom(List source, Collection destination) {
        // Conversion back to entities is not supported, so any reverse mapping through this
        // converter fails.
        throw new UnsupportedOperationException("not now");
    }
}
