/*
 * Manages the current provider's payment services. It maps between UI models and persisted
 * Services entities, builds each new service's parameter set from the simple base parameters,
 * edits existing services or replaces them with new ones, and maintains their parameters and
 * parameter values. Amounts are rouble strings on the UI side and whole kopecks in the database,
 * converted by getAmountValue and formatAmountValue. Most write paths clear send flags through
 * resetServiceIsSendFlag or catalogsService.resetCatalogIsSendFlag. This matters because
 * importCatalog refuses a catalog already marked sent. importCatalog sends the whole catalog to
 * the remote payment service, then stores it as sent with a new revision date.
 */
package com.valritix.man.ui.service.service;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.dbaccess.dao.CatalogCategoriesDao;
import com.valritix.man.dbaccess.dao.accounts.AccountsDao;
import com.valritix.man.dbaccess.dao.documenttype.DocumentTypeDao;
import com.valritix.man.dbaccess.dao.services.ServiceParamValuesDao;
import com.valritix.man.dbaccess.dao.services.ServiceParametersDao;
import com.valritix.man.dbaccess.dao.services.ServiceUnaltPayerIdsDao;
import com.valritix.man.dbaccess.dao.services.ServicesDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.datatypes.ServicesSearchCriteria;
import com.valritix.man.dbaccess.model.Accounts;
import com.valritix.man.dbaccess.model.Banks;
import com.valritix.man.dbaccess.model.BaseParamValues;
import com.valritix.man.dbaccess.model.CatalogCategories;
import com.valritix.man.dbaccess.model.Catalogs;
import com.valritix.man.dbaccess.model.DocumentType;
import com.valritix.man.dbaccess.model.SearchResult;
import com.valritix.man.dbaccess.model.ServiceParamValue;
import com.valritix.man.dbaccess.model.ServiceParameter;
import com.valritix.man.dbaccess.model.ServiceProviders;
import com.valritix.man.dbaccess.model.ServiceSimpleBaseParams;
import com.valritix.man.dbaccess.model.ServiceUnaltPayerIds;
import com.valritix.man.dbaccess.model.Services;
import com.valritix.man.dbaccess.model.SmevSettings;
import com.valritix.man.ui.model.service.UiService;
import com.valritix.man.ui.model.service.UiServiceParameter;
import com.valritix.man.ui.model.service.UiServiceParameterValue;
import com.valritix.man.ui.model.service.UiServicesSearchCriteria;
import com.valritix.man.ui.service.CatalogsService;
import com.valritix.man.ui.service.SystemSettingsService;
import com.valritix.man.ui.service.baseparams.SimpleBaseParamsService;
import com.valritix.man.ui.service.exception.CatalogImportException;
import com.valritix.man.ui.service.exception.CatalogServicesAlreadyUpdatedException;
import com.valritix.man.ui.service.exception.CatalogServicesIsEmptyException;
import com.valritix.man.ui.service.exception.ManInternalErrorException;
import com.valritix.man.ui.service.exception.ServiceNotFoundException;
import com.valritix.man.ui.service.exception.ServiceParameterCannotBeDeletedException;
import com.valritix.man.ui.service.exception.ServiceParameterNotFoundException;
import com.valritix.man.ui.service.exception.ServiceParameterValueNotFoundException;
import com.valritix.man.ui.service.remote.RemotePaymentService;
import com.valritix.man.ui.service.serviceprovider.ServiceProviderService;
import com.valritix.man.ui.util.ControllerUtils;
import com.valritix.man.ui.util.PagedListHolder;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import ru.mirono.fenronia.xsd._116.catalog.ServiceCatalogType;

@Component
public class ServicesService {

    /**
     * Import types passed to the remote payment service. "new" is used while the catalog has no
     * revision date; "changes" is used once it has one.
     */
    public static final String CATALOG_NEW = "new";
    public static final String CATALOG_CHANGES = "changes";

    /**
     * Dozer mapper used for every conversion between UI models, DB entities and the catalog XML
     * type. The two-argument map(source, destination) form merges UI fields onto an already loaded
     * entity.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ServicesDao servicesDao;

    @Autowired
    private AccountsDao accountsDao;

    @Autowired
    private SystemSettingsService systemSettingsService;

    @Autowired
    private ServiceProviderService serviceProviderService;

    @Autowired
    private CatalogCategoriesDao catalogCategoriesDao;

    @Autowired
    private CatalogsService catalogsService;

    @Autowired
    private ServiceParametersDao serviceParametersDao;

    @Autowired
    private ServiceParamValuesDao serviceParamValuesDao;

    /**
     * Used only by importCatalog to push the mapped catalog.
     */
    @Autowired
    private RemotePaymentService remotePaymentService;

    @Autowired
    private SimpleBaseParamsService simpleBaseParamsService;

    @Autowired
    private ServiceUnaltPayerIdsDao serviceUnaltPayerIdsDao;

    /**
     * Used only by constructUnAltId to resolve a document-type code into its row.
     */
    @Autowired
    private DocumentTypeDao documentTypeDao;


    /**
     * Publishes the catalog of the provider held in the session. It throws when the catalog has no
     * services or is already marked sent. Otherwise it maps the catalog to the XML type, stamps it
     * with the current time, sends it, and stores that same time as the revision date with the
     * send flag set. The remote call runs before the local update, so if sending throws, the
     * catalog stays unsent and can be imported again.
     */
    public void importCatalog() throws ManInternalErrorException, CatalogImportException, CatalogServicesIsEmptyException, CatalogServicesAlreadyUpdatedException {

        Catalogs catalog = catalogsService.getCatalog(ControllerUtils.getProviderCatalogGuidFromSession());

        if (catalog.getServices().isEmpty()) {
            throw new CatalogServicesIsEmptyException();
        }

        if (catalog.isSend()) {
            throw new CatalogServicesAlreadyUpdatedException();
        }

        ServiceCatalogType serviceCatalogType = mapper.map(catalog, ServiceCatalogType.class);
        // Captured once so the revision date in the sent XML and the one stored locally are
        // identical.
        final Date currentDate = new Date();
        serviceCatalogType.setRevisionDate(DateUtils.toXMLCalendar(currentDate));
        String type = CATALOG_CHANGES;
        if(catalog.getRevisionDate() == null) {
            type = CATALOG_NEW;
        }
        remotePaymentService.importCatalog(serviceCatalogType, type);

        catalogsService.setCatalogRevisionDateAndSendIndicator(catalog.getGuid(), currentDate, Boolean.TRUE);

    }

    /**
     * Maps the UI criteria twice, once into the filter and once into paging. It then copies the
     * paging data returned by the DAO into the holder and uses the raw result list as the current
     * page.
     */
    public PagedListHolder<Services> search(UiServicesSearchCriteria searchCriteria) {
        SearchResult searchResult =
                servicesDao.search(mapper.map(searchCriteria, ServicesSearchCriteria.class)
                        , mapper.map(searchCriteria, PagingCriteria.class));
        PagedListHolder listHolder = mapper.map(searchResult.getPagingCriteria(), PagedListHolder.class);
        listHolder.setPageList(searchResult.getResult());
        return listHolder;
    }

    /**
     * Loads a service and builds its UI form, throwing ServiceNotFoundException when the guid is
     * unknown. Amounts are converted from kopecks to rouble strings. The document types of both
     * identifier parameter kinds are collected, one alternative parameter fills the single-id
     * fields, and the payment-detail fields are read back from the default values of their named
     * parameters. hasChanges also calls this to compare against an edited form.
     */
    public UiService getById(String guid) throws ServiceNotFoundException {
        Services db = servicesDao.getById(guid);
        checkIfNull(db, guid);
        UiService ui = mapper.map(db, UiService.class);

        // edit reads the same non-empty charge set to decide whether to replace the service
        // instead of changing it.
        ui.setHasCharges(!db.getCharges().isEmpty());

        ui.setAccountGuid(db.getAccount().getGuid());
        //сумма на UI в рублях, в БД - в копейках.
        ui.setAmount(formatAmountValue(db.getAmount()));
        ui.setMaxAmount(formatAmountValue(db.getMaxAmount()));
        ui.setMinAmount(formatAmountValue(db.getMinAmount()));
        if (db.getCatalogCategory() != null) {
            ui.setCategoryGuid(db.getCatalogCategory().getGuid());
        } else {
            // A missing category becomes an empty string, not null. create and edit treat a blank
            // category guid as "no category", so the value round-trips.
            ui.setCategoryGuid("");
        }

        // Alternative and unified identifier parameters feed one pair of parallel lists,
        // alternative ones first. Index i of altDocTypes always matches index i of altDocNames,
        // because a parameter without a document type is skipped in both lists. prepareAltIdParam
        // and prepareUniqIdParam split this list back by code.
        List<String> altDocTypes = new ArrayList<>();
        List<String> altDocNames = new ArrayList<>();
        List<ServiceParameter> altIdParams = db.getServiceParametersByName(ServiceSimpleBaseParams.PARAM_ALT_PAYER_IDENTIFIER);
        for(ServiceParameter altIdParam : altIdParams) {
            // Each identifier parameter is expected to carry a payer-id record; getDocumentType is
            // called on it without a null check.
            DocumentType documentType = altIdParam.getServiceUnaltPayerId().getDocumentType();
            if (documentType != null) {
                altDocTypes.add(documentType.getType());
                altDocNames.add(documentType.getName());
            }
        }

        List<ServiceParameter> uniIdParams = db.getServiceParametersByName(ServiceSimpleBaseParams.PARAM_UNIFIED_PAYER_IDENTIFIER);
        for(ServiceParameter altIdParam : uniIdParams) {
            DocumentType documentType = altIdParam.getServiceUnaltPayerId().getDocumentType();
            if (documentType != null) {
                altDocTypes.add(documentType.getType());
                altDocNames.add(documentType.getName());
            }
        }

        ui.setAltDocTypes(altDocTypes.toArray(new String[altDocTypes.size()]));
        ui.setAltDocNames(altDocNames.toArray(new String[altDocNames.size()]));
        // The single parameter returned by getServiceParameterByName supplies altId, altDocType
        // and altIdParam. Its payer-id is reloaded by the parameter's own guid. This works because
        // constructUnAltId gives the payer-id the same guid as its parameter.
        if (!altIdParams.isEmpty()) {
            ServiceParameter altIdParam = db.getServiceParameterByName(ServiceSimpleBaseParams.PARAM_ALT_PAYER_IDENTIFIER);
            ServiceUnaltPayerIds altId = serviceUnaltPayerIdsDao.getById(altIdParam.getGuid());
            ui.setAltId(determineUiIdType(altId));

            if (altId.getDocumentType() != null) {
                DocumentType documentType = altId.getDocumentType();
                ui.setAltDocType(documentType.getType());
                ui.setAltDocTypeName(documentType.getName());
            }

            ui.setAltIdParam(mapper.map(altIdParam, UiServiceParameter.class));
        }
        // These fields come from the default values of the matching named parameters. create and
        // edit write the same fields there, so they round-trip through the form.
        ui.setKbk(db.getServiceParameterDefaultValue(ServiceSimpleBaseParams.PARAM_KBK));
        ui.setPrepayRecipient(db.getServiceParameterDefaultValue(ServiceSimpleBaseParams.PARAM_RECIPIENT));
        ui.setPrepayNarrative(db.getServiceParameterDefaultValue(ServiceSimpleBaseParams.PARAM_NARRATIVE));
        ui.setPaymentStatus(db.getServiceParameterDefaultValue(ServiceSimpleBaseParams.PARAM_STATUS));
        ui.setPaymentType(db.getServiceParameterDefaultValue(ServiceSimpleBaseParams.PARAM_PAYMENTTYPE));
        ui.setPaymentPurpose(db.getServiceParameterDefaultValue(ServiceSimpleBaseParams.PARAM_PURPOSE));
        ui.setTaxPeriod(db.getServiceParameterDefaultValue(ServiceSimpleBaseParams.PARAM_TAXPERIOD));
        ui.setTaxDocNumber(db.getServiceParameterDefaultValue(ServiceSimpleBaseParams.PARAM_TAXDOCNUMBER));
        ui.setTaxDocDate(db.getServiceParameterDefaultValue(ServiceSimpleBaseParams.PARAM_TAXDOCDATE));

        return ui;
    }

    /**
     * Same lookup and not-found check as getById, but returns the entity unmapped.
     */
    public Services getDbServiceById(String guid) throws ServiceNotFoundException {
        Services db = servicesDao.getById(guid);
        checkIfNull(db, guid);
        return db;
    }

    // Создает новый UI-сервис, заполненный дефолтными значениями
    public UiService createUiService() {
        UiService ui = new UiService();

        // The KBK, OKTMO field and payee fields come from the current provider, which is fetched
        // again for each field. The payment-detail fields come from the global defaults of the
        // simple base parameters.
        ui.setKbk(serviceProviderService.getCurrentServiceProviderSilent().getKbk());
        ui.setPrepayRecipient(simpleBaseParamsService.getSimpleBaseParamDefaultValue(ServiceSimpleBaseParams.PARAM_RECIPIENT));
        ui.setPrepayNarrative(simpleBaseParamsService.getSimpleBaseParamDefaultValue(ServiceSimpleBaseParams.PARAM_NARRATIVE));
        ui.setPaymentStatus(simpleBaseParamsService.getSimpleBaseParamDefaultValue(ServiceSimpleBaseParams.PARAM_STATUS));
        ui.setPaymentType(simpleBaseParamsService.getSimpleBaseParamDefaultValue(ServiceSimpleBaseParams.PARAM_PAYMENTTYPE));
        ui.setPaymentPurpose(simpleBaseParamsService.getSimpleBaseParamDefaultValue(ServiceSimpleBaseParams.PARAM_PURPOSE));
        ui.setTaxPeriod(simpleBaseParamsService.getSimpleBaseParamDefaultValue(ServiceSimpleBaseParams.PARAM_TAXPERIOD));
        ui.setTaxDocDate(simpleBaseParamsService.getSimpleBaseParamDefaultValue(ServiceSimpleBaseParams.PARAM_TAXDOCDATE));
        ui.setTaxDocNumber(simpleBaseParamsService.getSimpleBaseParamDefaultValue(ServiceSimpleBaseParams.PARAM_TAXDOCNUMBER));

        ui.setPayeeOktmo(serviceProviderService.getCurrentServiceProviderSilent().getOkato());
        String payeeShortName = serviceProviderService.getCurrentServiceProviderSilent().getName();
        // A null name passes through unchanged. A 200-character name is stored as its first 160
        // characters.
        if (payeeShortName != null && payeeShortName.length() > 160) {
            //обрезаем краткое наименование до 160 символов
            payeeShortName = payeeShortName.substring(0, 160);
        }

        ui.setPayeeShortName(payeeShortName);

        ui.setPayeeInn(serviceProviderService.getCurrentServiceProviderSilent().getInn());
        ui.setPayeeKpp(serviceProviderService.getCurrentServiceProviderSilent().getKpp());
        ui.setPayeeOgrn(serviceProviderService.getCurrentServiceProviderSilent().getOgrn());

        return ui;
    }

    /**
     * @return guid of the new service
     */
    public String create(UiService ui, boolean isTemplate) {
        // Maps the form to a new entity with a fresh guid and the send flag off. It then attaches
        // the current provider, that provider's catalog, the optional category, the account, a
        // newly generated code and the amounts in kopecks.
        Services db = mapper.map(ui, Services.class);
        db.assignGuid(true);
        db.setSend(false);

        ServiceProviders serviceProviders = serviceProviderService.getCurrentServiceProviderSilent();
        db.setServiceProvider(serviceProviders);

        if (StringUtils.isNotBlank(ui.getCategoryGuid())) {
            CatalogCategories category = catalogCategoriesDao.getById(ui.getCategoryGuid());
            db.setCatalogCategory(category);
        }
        Catalogs catalog = catalogsService.getCatalog(serviceProviders.getGuid());
        db.setCatalog(catalog);

        db.setAccount(accountsDao.getById(ui.getAccountGuid()));
        // The code is the fixed prefix, the normalized sender id and a sequence number padded to
        // nine digits; see calculateServiceCode.
        db.setCode(calculateServiceCode());

        db.setAmount(getAmountValue(ui.getAmount()));
        db.setMinAmount(getAmountValue(ui.getMinAmount()));
        db.setMaxAmount(getAmountValue(ui.getMaxAmount()));

        // The prefix and padded number take 14 characters, which leaves room for a sender id of up
        // to 6 characters while the sequence stays below one billion. For example, sender "123456"
        // with sequence 42 gives exactly 20 characters and passes.
        if (db.getCode().length() > 20) {
            throw new RuntimeException("Service Code length exceed 20. Check smev settings.");
        }

        // Turns every simple base parameter into service parameters. Each identifier kind expands
        // to one parameter per matching document type chosen in the form, possibly none. Nine
        // named parameters take their default value from the form. Any other base parameter is
        // added as mapped by constructParamFromBase.
        for (ServiceSimpleBaseParams param : simpleBaseParamsService.getAll()) {
            if (param.getName().equals(ServiceSimpleBaseParams.PARAM_UNIFIED_PAYER_IDENTIFIER)) {
                prepareUniqIdParam(ui, db, param);
                continue;
            }

            if (param.getName().equals(ServiceSimpleBaseParams.PARAM_ALT_PAYER_IDENTIFIER)) {
                prepareAltIdParam(ui, db, param);
                continue;
            }

            if (param.getName().equals(ServiceSimpleBaseParams.PARAM_KBK)) {
                ServiceParameter kbk = constructParamFromBase(param);
                kbk.setDefaultValue(ui.getKbk());
                db.addServiceParameter(kbk);
                continue;
            }

            if (param.getName().equals(ServiceSimpleBaseParams.PARAM_RECIPIENT)) {
                ServiceParameter recipient = constructParamFromBase(param);
                recipient.setDefaultValue(ui.getPrepayRecipient());
                db.addServiceParameter(recipient);
                continue;
            }

            if (param.getName().equals(ServiceSimpleBaseParams.PARAM_NARRATIVE)) {
                ServiceParameter narrative = constructParamFromBase(param);
                narrative.setDefaultValue(ui.getPrepayNarrative());
                db.addServiceParameter(narrative);
                continue;
            }

            if (param.getName().equals(ServiceSimpleBaseParams.PARAM_STATUS)) {
                ServiceParameter status = constructParamFromBase(param);
                status.setDefaultValue(ui.getPaymentStatus());
                db.addServiceParameter(status);
                continue;
            }

            if (param.getName().equals(ServiceSimpleBaseParams.PARAM_PAYMENTTYPE)) {
                ServiceParameter payType = constructParamFromBase(param);
                payType.setDefaultValue(ui.getPaymentType());
                db.addServiceParameter(payType);
                continue;
            }

            if (param.getName().equals(ServiceSimpleBaseParams.PARAM_PURPOSE)) {
                ServiceParameter purpose = constructParamFromBase(param);
                purpose.setDefaultValue(ui.getPaymentPurpose());
                db.addServiceParameter(purpose);
                continue;
            }
            if (param.getName().equals(ServiceSimpleBaseParams.PARAM_TAXPERIOD)) {
                ServiceParameter taxPeriod = constructParamFromBase(param);
                taxPeriod.setDefaultValue(ui.getTaxPeriod());
                db.addServiceParameter(taxPeriod);
                continue;
            }
            if (param.getName().equals(ServiceSimpleBaseParams.PARAM_TAXDOCNUMBER)) {
                ServiceParameter taxDocNumber = constructParamFromBase(param);
				taxDocNumber.setDefaultValue(ui.getTaxDocNumber());
				db.addServiceParameter(taxDocNumber);
				continue;
            }
            if (param.getName().equals(ServiceSimpleBaseParams.PARAM_TAXDOCDATE)) {
                ServiceParameter taxDocDate = constructParamFromBase(param);
                taxDocDate.setDefaultValue(ui.getTaxDocDate());
                db.addServiceParameter(taxDocDate);
                continue;
            }

            ServiceParameter parameter = constructParamFromBase(param);
            db.addServiceParameter(parameter);
        }

        // Gives each parameter a distinct seqNumber from 0 upward, in the set's iteration order.
        // createServiceParameter later continues numbering from the DAO's next sequence value.
        int sequence = 0;
        for (ServiceParameter serviceParameter : db.getServiceParameters()) {
            serviceParameter.setSeqNumber(sequence++);
        }

        servicesDao.save(db);
        // A new service changes the catalog's content, so the catalog's send flag is cleared after
        // saving and importCatalog will accept it again.
        catalogsService.resetCatalogIsSendFlag(catalog.getGuid());
        return db.getGuid();
    }

    /**
     * Adds one alternative-identifier parameter for each selected document type outside "2", "3",
     * "30" and "4". Those four codes go to prepareUniqIdParam instead, so each code lands in
     * exactly one of the two kinds. For example, ["3","21"] yields a unified parameter for "3" and
     * an alternative one for "21". An empty array adds nothing; the array itself must be non-null.
     */
    private void prepareAltIdParam(UiService ui, Services db, ServiceSimpleBaseParams param) {
        for (String altDocType : ui.getAltDocTypes()) {
            if ("2".equals(altDocType) || "3".equals(altDocType) || "30".equals(altDocType)
            || "4".equals(altDocType)) {

            } else {
                ServiceParameter altIdParam = constructParamFromBase(param);
                // Value 3 selects the document-type branch of constructUnAltId, so the label and
                // regexp come from that code's DocumentType row.
                altIdParam.setServiceUnaltPayerId(constructUnAltId(altIdParam, 3, altDocType));
                db.addServiceParameter(altIdParam);
            }
        }
    }

    /**
     * Counterpart of prepareAltIdParam. It adds a unified-identifier parameter only for the codes
     * "2", "3", "30" and "4", each linked to its document type through value 3.
     */
    private void prepareUniqIdParam(UiService ui, Services db, ServiceSimpleBaseParams param) {
        for (String altDocType : ui.getAltDocTypes()) {
            if ("2".equals(altDocType) || "3".equals(altDocType) || "30".equals(altDocType)
                    || "4".equals(altDocType)) {

                ServiceParameter uniqIdParam = constructParamFromBase(param);
                uniqIdParam.setServiceUnaltPayerId(constructUnAltId(uniqIdParam, 3, altDocType));
                db.addServiceParameter(uniqIdParam);
            }
        }
    }

    /**
     * Saves a service form and returns the guid of the service that now holds it. A service with
     * charges is left as is: a new service is created from the form, the old user parameters are
     * copied to it, and the old service is deactivated, so the returned guid differs. Otherwise,
     * an unchanged form returns the same guid with no writes. A changed form is merged in place,
     * its identifier parameters are rebuilt, and the named defaults are overwritten.
     */
    public String edit(UiService ui) throws ServiceNotFoundException {
        Services db = servicesDao.getById(ui.getGuid());
        checkIfNull(db, ui.getGuid());

        // при связке с начислениями услуга не изменяется - создается новая услуга с копированием параметров
        if (!db.getCharges().isEmpty()) {
            // Goes through the full create path, so the new service gets its own guid, a newly
            // generated code and fresh system parameters, and the catalog's send flag is cleared.
            String result = create(ui, false);
            Services newService = servicesDao.getById(result);

            // Only an explicit FALSE schema flag passes the filter below, so a parameter with a
            // null flag is not copied. The parameter named by getDeleteParameterGuid is dropped as
            // well.
            for (ServiceParameter serviceParameter : db.getServiceParameters()) {
                //исключаем системные и удаляемые параметры
                if (Boolean.FALSE.equals(serviceParameter.getSchema()) &&
                        !StringUtils.equals(serviceParameter.getGuid(), ui.getDeleteParameterGuid())) {
                    // The clone and each of its values get new guids, and the values are pointed
                    // at the clone. The copies become new rows, and the old service keeps its own
                    // parameters.
                    ServiceParameter clone = mapper.map(serviceParameter, ServiceParameter.class);
                    clone.assignGuid(true);
                    for (ServiceParamValue spv : clone.getServiceParamValues()) {
                        spv.assignGuid(true);
                        spv.setServiceParameter(clone);
                    }
                    newService.addServiceParameter(clone);
                }
            }
            servicesDao.update(newService);

            // The old service stays in place with its charges, but it is inactive and unsent.
            db.setActive(false);
            db.setSend(false);
            servicesDao.update(db);

            return result;
        }

        // hasChanges rebuilds the stored form through getById and compares it using
        // UiService.equals.
        if (!hasChanges(db, ui)) {
            return ui.getGuid();
        }
        // Merges the form onto the loaded entity. References and amounts are then set explicitly
        // from the form's guids and amount strings.
        mapper.map(ui, db);

        // A blank category guid skips the lookup, so no category is set here.
        if (StringUtils.isNotBlank(ui.getCategoryGuid())) {
            CatalogCategories category = catalogCategoriesDao.getById(ui.getCategoryGuid());
            db.setCatalogCategory(category);
        }

        db.setAccount(accountsDao.getById(ui.getAccountGuid()));

        db.setAmount(getAmountValue(ui.getAmount()));
        db.setMinAmount(getAmountValue(ui.getMinAmount()));
        db.setMaxAmount(getAmountValue(ui.getMaxAmount()));

        // Every identifier parameter is removed and rebuilt from the form's document types, so the
        // list is replaced, not merged. The rebuilt parameters get new guids and payer-ids, and
        // this method assigns them no seqNumber.
        List<ServiceParameter> unAltIds =
                new ArrayList<ServiceParameter>(db.getServiceParametersByName(ServiceSimpleBaseParams.PARAM_UNIFIED_PAYER_IDENTIFIER));
        unAltIds.addAll(db.getServiceParametersByName(ServiceSimpleBaseParams.PARAM_ALT_PAYER_IDENTIFIER));
        db.getServiceParameters().removeAll(unAltIds);
        ServiceSimpleBaseParams uniqBaseParam = simpleBaseParamsService.getSimpleBaseParam(ServiceSimpleBaseParams.PARAM_UNIFIED_PAYER_IDENTIFIER);
        prepareUniqIdParam(ui, db, uniqBaseParam);
        ServiceSimpleBaseParams altBaseParam = simpleBaseParamsService.getSimpleBaseParam(ServiceSimpleBaseParams.PARAM_ALT_PAYER_IDENTIFIER);
        prepareAltIdParam(ui, db, altBaseParam);
        // The nine named parameters must already exist, as create adds them. Each lookup result is
        // dereferenced directly to set its default value from the form.
        ServiceParameter kbk = db.getServiceParameterByName(ServiceSimpleBaseParams.PARAM_KBK);
        kbk.setDefaultValue(ui.getKbk());
        ServiceParameter recipient = db.getServiceParameterByName(ServiceSimpleBaseParams.PARAM_RECIPIENT);
        recipient.setDefaultValue(ui.getPrepayRecipient());
        ServiceParameter narrative = db.getServiceParameterByName(ServiceSimpleBaseParams.PARAM_NARRATIVE);
        narrative.setDefaultValue(ui.getPrepayNarrative());

        ServiceParameter status = db.getServiceParameterByName(ServiceSimpleBaseParams.PARAM_STATUS);
        status.setDefaultValue(ui.getPaymentStatus());

        ServiceParameter paymentType = db.getServiceParameterByName(ServiceSimpleBaseParams.PARAM_PAYMENTTYPE);
        paymentType.setDefaultValue(ui.getPaymentType());

        ServiceParameter purpose = db.getServiceParameterByName(ServiceSimpleBaseParams.PARAM_PURPOSE);
        purpose.setDefaultValue(ui.getPaymentPurpose());

        ServiceParameter taxPeriod = db.getServiceParameterByName(ServiceSimpleBaseParams.PARAM_TAXPERIOD);
        taxPeriod.setDefaultValue(ui.getTaxPeriod());

        ServiceParameter taxDocNumber = db.getServiceParameterByName(ServiceSimpleBaseParams.PARAM_TAXDOCNUMBER);
        taxDocNumber.setDefaultValue(ui.getTaxDocNumber());

        ServiceParameter taxDocDate = db.getServiceParameterByName(ServiceSimpleBaseParams.PARAM_TAXDOCDATE);
        taxDocDate.setDefaultValue(ui.getTaxDocDate());
        servicesDao.update(db);

        // Saves the service again and, if it was ever published, also clears its send flag and its
        // catalog's flag.
        resetServiceIsSendFlag(db);
        return db.getGuid();
    }

    /**
     * Runs in its own transaction that rolls back on any exception except
     * ServiceNotFoundException. A service with a revision date has been published, so it is only
     * deactivated and the method returns FALSE. A never-published service is deleted and the
     * method returns TRUE. In both cases the catalog must be sent again.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class, noRollbackFor = ServiceNotFoundException.class)
    public Boolean delete(String guid) throws ServiceNotFoundException {
        Boolean result;

        Services db = servicesDao.getById(guid);
        checkIfNull(db, guid);

        if (db.getRevisionDate() != null) {
            db.setActive(false);
            servicesDao.update(db);
            result = Boolean.FALSE;
        } else {
            servicesDao.delete(db);
            result = Boolean.TRUE;
        }

        catalogsService.resetCatalogIsSendFlag(db.getCatalog().getGuid());

        return result;
    }


    /**
     * Own transaction. It assumes the guid exists and leaves the service's and catalog's send
     * flags untouched.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void makeInactive(String guid) {
        Services db = servicesDao.getById(guid);
        db.setActive(false);
        servicesDao.update(db);
    }

    // result:
    //   null: account or bank not found
    //   else: [0] == bankName, [1] == bik, [2] == corrAccount
    public String[] getAccountBankInfo(String accountGuid) {
        Accounts accounts = accountsDao.getById(accountGuid);
        // Both an unknown account and an account without a bank give null.
        if (accounts != null && accounts.getBanks() != null) {
            Banks banks = accounts.getBanks();
            return new String[] {banks.getName(), banks.getBik(), banks.getCorrAccount()};
        }

        return null;
    }

    /**
     * Assumes the service exists and returns the entity's own parameter set.
     */
    public Set<ServiceParameter> getServiceParameters(String guid) {
        Services db = servicesDao.getById(guid);
        return db.getServiceParameters();
    }

    /**
     * Same lookup as getServiceParameters; which parameters count as viewable is decided by the
     * entity.
     */
    public Set<ServiceParameter> getViewableServiceParameters(String guid) {
        Services db = servicesDao.getById(guid);
        return db.getViewableServiceParameters();
    }

    /**
     * The stored id flag is an integer, and the form's flag is true only when it equals 1.
     * servicePublished mirrors the owning service's send flag.
     */
    public UiServiceParameter getServiceParameter(String guid) throws ServiceParameterNotFoundException {
        ServiceParameter db = serviceParametersDao.getById(guid);
        checkParameterIfNull(db, guid);
        UiServiceParameter ui = mapper.map(db, UiServiceParameter.class);
        ui.setId(db.getIsId() == 1);
        ui.setServiceGuid(db.getService().getGuid());
        ui.setServicePublished(db.getService().isSend());
        return ui;
    }

    /**
     * Adds a user-defined parameter to an existing service. It is marked edited, deletable and
     * viewable, and the deletable flag is what later lets deleteServiceParameter remove it. Its
     * seqNumber continues from the DAO's next value for that service.
     */
    public void createServiceParameter(UiServiceParameter serviceParameter) throws ServiceNotFoundException {
        Services service = servicesDao.getById(serviceParameter.getServiceGuid());
        checkIfNull(service, serviceParameter.getServiceGuid());
        ServiceParameter db = mapper.map(serviceParameter, ServiceParameter.class);
        service.addServiceParameter(db);
        db.assignGuid();
        db.setService(service);
        db.setIsId(serviceParameter.getId() ? 1 : 0);
        db.setSeqNumber(serviceParametersDao.getNextSequenceNumberValue(serviceParameter.getServiceGuid()));

        db.setEdited(true);
        db.setDeleted(true);
        db.setView(true);

        serviceParametersDao.save(db);
        resetServiceIsSendFlag(service);
    }

    /**
     * Merges and saves only when isParameterUnchanged finds a difference, and only then clears the
     * send flags.
     */
    public void editServiceParameter(UiServiceParameter serviceParameter) throws ServiceParameterNotFoundException {
        ServiceParameter db = serviceParametersDao.getById(serviceParameter.getGuid());
        checkParameterIfNull(db, serviceParameter.getGuid());

        if (isParameterUnchanged(serviceParameter, db)) {
            //параметр не изменился
            return;
        }
        mapper.map(serviceParameter, db);
        db.setIsId(serviceParameter.getId() ? 1 : 0);
        serviceParametersDao.update(db);
        resetServiceIsSendFlag(db.getService());
    }

    public void deleteServiceParameter(String guid) throws ServiceParameterNotFoundException, ServiceParameterCannotBeDeletedException {
        ServiceParameter db = serviceParametersDao.getById(guid);
        checkParameterIfNull(db, guid);

        // удалять можно только параметры с признаком deleted
        if (!db.getDeleted()) {
            throw new ServiceParameterCannotBeDeletedException();
        }

        // The parameter is removed from the in-memory service set before the DAO delete. The later
        // service update therefore no longer holds it.
        db.getService().getServiceParameters().remove(db);
        serviceParametersDao.delete(db);
        resetServiceIsSendFlag(db.getService());
    }

    /**
     * Throws for an unknown guid; otherwise returns the parameter's own value set.
     */
    public Set<ServiceParamValue> getServiceParameterValues(String serviceParameterGuid) throws ServiceParameterNotFoundException {
        ServiceParameter parameter = serviceParametersDao.getById(serviceParameterGuid);
        checkParameterIfNull(parameter, serviceParameterGuid);
        return (parameter == null) ? new HashSet<ServiceParamValue>(0) : parameter.getServiceParamValues();
    }

    public UiServiceParameterValue getServiceParameterValue(String guid) throws ServiceParameterValueNotFoundException {
        ServiceParamValue db = serviceParamValuesDao.getById(guid);
        checkParamValueIfNull(db, guid);
        UiServiceParameterValue ui = mapper.map(db, UiServiceParameterValue.class);
        ui.setServiceParameterGuid(db.getServiceParameter().getGuid());
        return ui;
    }

    /**
     * Only the link from the value to its parameter is set before saving; the parameter's value
     * set is not touched here.
     */
    public void createServiceParameterValue(UiServiceParameterValue ui) throws ServiceParameterNotFoundException {
        ServiceParameter serviceParameter = serviceParametersDao.getById(ui.getServiceParameterGuid());
        checkParameterIfNull(serviceParameter, ui.getServiceParameterGuid());
        ServiceParamValue db = mapper.map(ui, ServiceParamValue.class);
        db.assignGuid();
        db.setServiceParameter(serviceParameter);
        serviceParamValuesDao.save(db);
        resetServiceIsSendFlag(serviceParameter.getService());
    }

    public void editServiceParameterValue(UiServiceParameterValue ui) throws ServiceParameterValueNotFoundException {
        ServiceParamValue db = serviceParamValuesDao.getById(ui.getGuid());
        checkParamValueIfNull(db, ui.getGuid());
        // Writes only when the value or the label differs. Both stored fields are dereferenced, so
        // they must be non-null.
        if (!db.getElmValue().equals(ui.getElmValue()) || !db.getLabel().equals(ui.getLabel())) {
            mapper.map(ui, db);
            serviceParamValuesDao.update(db);
            resetServiceIsSendFlag(db.getServiceParameter().getService());
        }
    }

    /**
     * Deletes the value, then clears the send flags of the service that owns its parameter.
     */
    public void deleteServiceParameterValue(String guid) throws ServiceParameterValueNotFoundException {
        ServiceParamValue db = serviceParamValuesDao.getById(guid);
        checkParamValueIfNull(db, guid);
        serviceParamValuesDao.delete(db);
        resetServiceIsSendFlag(db.getServiceParameter().getService());
    }

    /**
     * Ignores null. A service with a revision date has been published, so its send flag and its
     * catalog's flag are cleared. The service is saved in every non-null case.
     */
    public void resetServiceIsSendFlag(Services services) {
        if (services == null) {
            return;
        }

        if (services.getRevisionDate() != null) {

            services.setSend(false);
            //каталог уже публиковался
            catalogsService.resetCatalogIsSendFlag(services.getCatalog().getGuid());
        }
        servicesDao.update(services);
    }

    /**
     * Read-only query scoped to the provider guid held in the session.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Services> searchSpServices () {
        return servicesDao.searchSpServices(ControllerUtils.getProviderGuidFromSession());
    }

    /**
     * Same scope as searchSpServices, using the DAO's charge-specific query.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Services> searchSpServicesForCharge() {
        return servicesDao.searchSpServicesForCharge(ControllerUtils.getProviderGuidFromSession());
    }

    /**
     * Maps the form to a throwaway entity, copies the id flag as 1 or 0, and relies on the
     * entity's equals to compare it with the stored parameter.
     */
    private boolean isParameterUnchanged(UiServiceParameter serviceParameter, ServiceParameter db) {
        ServiceParameter ui = mapper.map(serviceParameter, ServiceParameter.class);
        ui.setIsId(serviceParameter.getId() ? 1 : 0);
        return db.equals(ui);
    }

    /**
     * Builds the code as the fixed prefix, the normalized sender id, then the next DAO sequence
     * number padded to at least nine digits. For example, sender "123456" and sequence 42 give
     * "AAAAA123456000000042".
     */
    private String calculateServiceCode() {
        SmevSettings smevSettings = systemSettingsService.getSmevSettings();

        String senderCode = smevSettings.getNormalizedSenderId();
        Long seq = servicesDao.getNextUniqueServiceNumber();

        return MessageFormat.format("AAAAA{0}{1,number,000000000}", senderCode, seq);
    }

    /**
     * Turns a null DAO result into ServiceNotFoundException with the guid in the message; the two
     * checks below do the same for parameters and parameter values.
     */
    private void checkIfNull(Services db, String guid) throws ServiceNotFoundException {
        if (db == null) {
            throw new ServiceNotFoundException("Service not found GUID=[" + guid + "]");
        }
    }

    private void checkParameterIfNull(ServiceParameter db, String guid) throws ServiceParameterNotFoundException {
        if (db == null) {
            throw new ServiceParameterNotFoundException("Service Parameter not found GUID=[" + guid + "]");
        }
    }

    private void checkParamValueIfNull(ServiceParamValue db, String guid) throws ServiceParameterValueNotFoundException {
        if (db == null) {
            throw new ServiceParameterValueNotFoundException("Service Parameter Value not found GUID=[" + guid + "]");
        }
    }

    /**
     * Reloads and remaps the whole service through getById, so every edit performs that extra read
     * before deciding.
     */
    private boolean hasChanges(Services db, UiService ui) throws ServiceNotFoundException {
        UiService anotherUi = getById(db.getGuid());
        return !ui.equals(anotherUi);
    }

    /**
     * Maps a payer-id record to the same codes that constructUnAltId takes. Flags are checked in
     * order: SNILS (1), organisation (2), document type (3), forOrg (4). A null record, or one
     * with no flag set, gives 0. Null Boolean flags count as false.
     */
    private int determineUiIdType(ServiceUnaltPayerIds ids) {
        if (ids == null) {
            return 0;
        } else if (ids.getSnils() != null && ids.getSnils()) {
            return 1;
        } else if (ids.getOrg() != null && ids.getOrg()) {
            return 2;
        } else if (ids.getDocumentType() != null) {
            return 3;
        } else if (Boolean.TRUE.equals(ids.getForOrg())) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Creates a payer-id that shares the parameter's guid, so the parameter must already have one.
     * The value selects the kind and sets the parameter's label and regexp. 0 clears them, while
     * any value outside 0–4 leaves them and all flags untouched. For 1, the regexp requires "1"
     * followed by eleven digits.
     */
    private ServiceUnaltPayerIds constructUnAltId(ServiceParameter serviceParameter, int value, String docType) {
        ServiceUnaltPayerIds id = new ServiceUnaltPayerIds();
        id.setGuid(serviceParameter.getGuid());
        if (value == 0) {
            serviceParameter.setLabel("");
            serviceParameter.setRegexp("");
        } else if (value == 1) {
            id.setSnils(true);
            serviceParameter.setLabel("СНИЛС");
            serviceParameter.setRegexp("^1\\d{11}$");
        } else if (value == 2) {
            id.setOrg(true);
            serviceParameter.setLabel("ИНН/КПП");
            serviceParameter.setRegexp("^2\\d{10}\\d{9}$");
        } else if (value == 3) {
            // The code must match an existing document type, as its row is dereferenced. The label
            // is cut to 80 characters, and the regexp is taken from the row as is.
            DocumentType documentType = documentTypeDao.getById(docType);
            id.setDocumentType(documentType);
            serviceParameter.setLabel(StringUtils.left(documentType.getName(), 80));
            serviceParameter.setRegexp(documentType.getRegexp());
        } else if (value == 4) {
            id.setForOrg(true);
            serviceParameter.setLabel("КИО/КПП");
            serviceParameter.setRegexp("^3\\d{5}\\d{9}$");
        }
        return id;
    }

    /**
     * Returns null for a null base parameter. Otherwise it returns a mapped parameter with a new
     * guid, holding a new value with its own guid for each base value, each pointing back to the
     * parameter. Every caller dereferences the result, so the base parameter must exist.
     */
    private ServiceParameter constructParamFromBase(ServiceSimpleBaseParams from) {
        ServiceParameter to = null;
        if (from != null) {
            to = mapper.map(from, ServiceParameter.class);
            to.assignGuid();
            for (BaseParamValues value : from.getBaseParamValues()) {
                ServiceParamValue paramValue = new ServiceParamValue();
                paramValue.assignGuid();
                paramValue.setServiceParameter(to);
                paramValue.setElmValue(value.getParamValue());
                paramValue.setLabel(value.getLabel());
                to.getServiceParamValues().add(paramValue);
            }
            return to;
        }
        return to;
    }

    private Long getAmountValue(String value) {
        // Blank gives null, and a comma is accepted as the decimal separator. "12,34" becomes
        // 1234. Rounding absorbs float error: "1.15" times 100 is 114.99999999999999, which rounds
        // to 115. Text that does not parse as a double, such as "1,234.56", throws
        // NumberFormatException.
        return StringUtils.isNotBlank(value) ? Math.round(Double.parseDouble(value.replaceAll(",", ".")) * 100) : null;
    }

    private String formatAmountValue(Long amount) {
        // Null gives null. 1234 kopecks gives "12.34", and 1200 gives "12.0" because the double's
        // own text is kept. toPlainString avoids exponent form, so 1000000000 kopecks gives
        // "10000000", not "1.0E7".
        return amount == null ? null : BigDecimal.valueOf(amount / 100.0).toPlainString();
    }
}
