/*
 * Manages payment charges for the UI: searching and reading them, creating, editing, copying,
 * sending, cancelling and restoring them, and building their bill and payer identifiers. Writes go
 * through the charge DAOs, and each public write entry point runs in its own new transaction.
 * Sending a charge, and cancelling or restoring a sent one, also calls the remote payment service.
 * Editing a sent charge keeps history as a chain: the new version takes the old bill id and points
 * back to the old version through its cancel-charge link, and cancelling an unsent edited version
 * follows that link back. Bill ids are built from a sender id or KBK prefix, a DAO sequence number
 * and a check digit computed from weighted character values in KEY_MATRIX.
 */
package com.valritix.man.ui.service.charges;

import com.valritix.man.common.util.PayerIdUtil;
import com.valritix.man.common.util.UUIDUtil;
import com.valritix.man.dbaccess.dao.UsersDao;
import com.valritix.man.dbaccess.dao.accounts.AccountsDao;
import com.valritix.man.dbaccess.dao.charges.ChargeAddParamsDao;
import com.valritix.man.dbaccess.dao.charges.ChargeStatusesDao;
import com.valritix.man.dbaccess.dao.charges.ChargesDao;
import com.valritix.man.dbaccess.dao.countries.CountriesDao;
import com.valritix.man.dbaccess.dao.documenttype.DocumentTypeDao;
import com.valritix.man.dbaccess.dao.services.ServiceParametersDao;
import com.valritix.man.dbaccess.datatypes.ChargesSearchCriteria;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.dbaccess.model.ChargeAddParams;
import com.valritix.man.dbaccess.model.Country;
import com.valritix.man.dbaccess.model.SearchResult;
import com.valritix.man.dbaccess.model.ServiceParamValue;
import com.valritix.man.dbaccess.model.ServiceParameter;
import com.valritix.man.dbaccess.model.ServiceProviders;
import com.valritix.man.ui.model.charges.UiCharge;
import com.valritix.man.ui.model.charges.UiChargesSearchCriteria;
import com.valritix.man.ui.model.service.UiServiceParameter;
import com.valritix.man.ui.model.service.UiServiceParameterValue;
import com.valritix.man.ui.service.charges.exceptions.CannotCancelCancelledChargeException;
import com.valritix.man.ui.service.charges.exceptions.CannotCreateChargeException;
import com.valritix.man.ui.service.charges.exceptions.CannotUnCancelChargeException;
import com.valritix.man.ui.service.charges.exceptions.ChargeInProcessingException;
import com.valritix.man.ui.service.charges.exceptions.ChargeIsAlreadySentException;
import com.valritix.man.ui.service.charges.exceptions.ChargeNotCancableException;
import com.valritix.man.ui.service.charges.exceptions.ChargeNotChangableException;
import com.valritix.man.ui.service.charges.exceptions.ChargeNotFoundException;
import com.valritix.man.ui.service.charges.exceptions.ChargeNotUnCancableException;
import com.valritix.man.ui.service.charges.exceptions.IsNotSendedChargeCancelSuccessException;
import com.valritix.man.ui.service.exception.ChargeImportException;
import com.valritix.man.ui.service.exception.ManInternalErrorException;
import com.valritix.man.ui.service.exception.ServiceNotFoundException;
import com.valritix.man.ui.service.remote.RemotePaymentService;
import com.valritix.man.ui.service.remote.UnpService;
import com.valritix.man.ui.service.service.ServicesService;
import com.valritix.man.ui.service.serviceprovider.ServiceProviderService;
import com.valritix.man.ui.service.smev.SmevService;
import com.valritix.man.ui.util.ControllerUtils;
import com.valritix.man.ui.util.PagedListHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.dozer.Mapper;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Holds no per-request state; its fields are injected collaborators plus the shared static
 * KEY_MATRIX.
 */
@Component
public class ChargesService {
    private static Logger logger = LoggerFactory.getLogger(ChargesService.class);

    @Autowired
    private ChargesDao chargesDao;

    @Autowired
    private ChargeAddParamsDao chargeAddParamsDao;

    @Autowired
    private Mapper mapper;

    @Autowired
    private RemotePaymentService remotePaymentService;

    @Autowired
    private SmevService smevService;

    @Autowired
    private ServiceProviderService serviceProviderService;

    @Autowired
    private ServicesService servicesService;

    @Autowired
    private CountriesDao countriesDao;

    @Autowired
    private DocumentTypeDao documentTypeDao;

    @Autowired
    private AccountsDao accountsDao;

    @Autowired
    private UsersDao usersDao;

    @Autowired
    private ChargeStatusesDao chargeStatusesDao;

    @Autowired
    private ServiceParametersDao serviceParametersDao;

    /**
     * Used only to flush the current Hibernate session in cancelCharge and saveCharge, so pending
     * deletes and bill-id changes reach the database before the next step writes rows that depend
     * on them.
     */
    @Autowired
    private SessionFactory sessionFactory;

    //таблица числовых значений букв для расчета контрольного разряда
    public static final Map<List<Character>, Integer> KEY_MATRIX;

    static {
        // Ten groups of characters, each mapped to a digit from 0 to 9. getCharValue scans the
        // groups for an uppercased character, so a character in no group counts as 0. A character
        // must not appear in two groups, or its value would depend on HashMap iteration order.
        KEY_MATRIX = new HashMap<>(9);
        KEY_MATRIX.put(Arrays.asList(new Character[]{'A', '\u0410', '\u041b', 'X', '\u0425', 'G', 'W'}), 1);
        KEY_MATRIX.put(Arrays.asList(new Character[]{'\u0411', '\u041c', 'M', '\u0426', 'I', '\u042c', 'Z'}), 2);
        KEY_MATRIX.put(Arrays.asList(new Character[]{'\u0412', 'B', '\u041d', 'H', '\u0427', '\u042a', 'J'}), 3);
        KEY_MATRIX.put(Arrays.asList(new Character[]{'\u0413', 'O', '\u041e', '\u0428', 'L'}), 4);
        KEY_MATRIX.put(Arrays.asList(new Character[]{'\u0414', '\u041f', '\u0429', 'N'}), 5);
        KEY_MATRIX.put(Arrays.asList(new Character[]{'E', '\u0415', 'P', '\u0420', '\u042d', '\u042b', 'Q'}), 6);
        KEY_MATRIX.put(Arrays.asList(new Character[]{'\u0416', 'C', '\u0421', '\u042e', 'R'}), 7);
        KEY_MATRIX.put(Arrays.asList(new Character[]{'\u0417', 'T', '\u0422', '\u042f', 'S'}), 8);
        KEY_MATRIX.put(Arrays.asList(new Character[]{'\u0418', 'Y', '\u0423', 'D', 'U'}), 9);
        KEY_MATRIX.put(Arrays.asList(new Character[]{'\u041a', 'K', '\u0424', 'F', 'V'}), 0);
    }

    /**
     * Maps the UI criteria twice, once into DAO filter criteria and once into paging criteria. The
     * provider guid from the session replaces any mapped value before the query runs. The paging
     * state of the result is then copied into a PagedListHolder, and the page content is set from
     * result.getResult().
     */
    public PagedListHolder<Charge> search(final UiChargesSearchCriteria chargesSearchCriteria) {
        ChargesSearchCriteria searchCriteria = mapper.map(chargesSearchCriteria, ChargesSearchCriteria.class);
        //если у нас поставщик, то берем начисления с ним связанные
        searchCriteria.setSpGuid(ControllerUtils.getProviderGuidFromSession());
        SearchResult result = chargesDao.search(searchCriteria, mapper.map(chargesSearchCriteria, PagingCriteria.class));

        PagedListHolder listHolder = mapper.map(result.getPagingCriteria(), PagedListHolder.class);
        listHolder.setPageList(result.getResult());
        return listHolder;
    }

    /**
     * Returns the DAO result as is for an unknown guid, unlike getUiByGuid, which throws
     * ChargeNotFoundException.
     */
    public Charge getByGuid(String guid) {
        return this.chargesDao.getById(guid);
    }

    /**
     * Uses the mapper's forView mapping, flags charges whose origin is PRIOR, and overwrites the
     * mapped amount with a plain decimal string.
     */
    public UiCharge getUiByGuid(String guid) throws ChargeNotFoundException {
        Charge db = this.chargesDao.getById(guid);
        if (db == null) {
            throw new ChargeNotFoundException(guid);
        }
        UiCharge result = mapper.map(db, UiCharge.class, "forView");
        if ("PRIOR".equals(db.getOrigin())) {
            result.setIsPrior(true);
        }
        // toPlainString avoids exponent notation: a double amount of 1.0E7 becomes "10000000"
        // rather than "1.0E+7".
        result.setAmount(BigDecimal.valueOf(db.getDoubleAmount()).toPlainString());
        return result;
    }

    /**
     * Runs in a new transaction that is rolled back on any exception. An unknown guid is ignored
     * silently, and a charge that is not cancelable raises ChargeNotCancableException. An unsent
     * charge is removed locally; for an edited version, the previous version is restored. A sent
     * charge is reported to the remote payment service and marked with the CANCEL action instead
     * of being deleted.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public void cancelCharge(String guid) throws CannotCancelCancelledChargeException, ChargeImportException, ManInternalErrorException, ChargeNotCancableException {
        Charge charge = this.chargesDao.getById(guid);
        if (charge != null) {
            if (!charge.isCancelable()) {
                throw new ChargeNotCancableException("GUID = " + guid);
            }
            if (!charge.getIsSend()) {
                // saveCharge creates an edited version this way: its cancel-charge link points to
                // the version it replaced, which saveCharge gave a fresh bill id. The bill id the
                // edited version holds must go back to that previous version now.
                if (charge.isChanged()) {
                    final Charge cancelCharge = charge.getCancelCharge();
                    if (cancelCharge == null) {
                        throw new RuntimeException("Начисление с идентификатором '" + charge.getGuid() + "' имеет статус 'Изменение', однако не имеет CANCEL_CHARGE_GUID.");
                    }
                    // A previous version with no predecessor of its own goes back to the new
                    // status; one that is itself linked to an earlier version goes back to the
                    // changes status.
                    final Charge cancelCancelCharge = cancelCharge.getCancelCharge();
                    if (cancelCancelCharge == null) {
                        cancelCharge.setNewStatus();
                    } else {
                        cancelCharge.setChangesStatus();
                    }
                    // Bill id and guid are read before the delete so they remain available for the
                    // restore step that follows it.
                    final String changedBillId = charge.getBillId();
                    final String deletedChargeGuid = charge.getGuid();

                    //удаляем измененную версию начисления вместе с ее параметрами
                    chargeAddParamsDao.deleteByChargeGuid(deletedChargeGuid);
                    chargesDao.delete(deletedChargeGuid);

                    //сбрасываем удаление в БД до переноса BILL_ID на предыдущую версию
                    sessionFactory.getCurrentSession().flush();

                    // Drops the deleted version from the previous version's in-memory charges
                    // collection before that version is updated.
                    cancelCharge.getCharges().clear();

                    // The previous version takes back the bill id that saveCharge had moved from
                    // it to the edited version.
                    cancelCharge.setBillId(changedBillId);
                    chargesDao.update(cancelCharge);
                } else {
                    // An unsent charge that was never edited is removed together with its
                    // additional parameters; the parameters go first because each one references
                    // the charge.
                    chargeAddParamsDao.deleteByChargeGuid(guid);
                    chargesDao.delete(guid);
                }
            } else {
                // The remote call comes before the local update, so if it throws, the transaction
                // rolls back and the action stays unchanged.
                remotePaymentService.importCharge(guid, "аннулирование", "3");
                charge.setAction(Charge.Actions.CANCEL.name());
                this.chargesDao.update(charge);
            }
        }
    }

    /**
     * Requires an existing charge that reports itself uncancelable. An unsent charge only gets its
     * status restored through uncancelNotSendedCharge. IsNotSendedChargeCancelSuccessException is
     * then thrown, so callers can tell this outcome apart from the remote path.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public void unCancelCharge(String guid) throws Exception {
        Charge charge = this.chargesDao.getById(guid);
        if (charge == null) {
            throw new ChargeNotFoundException("GUID = " + guid);
        }
        if (!charge.isUnCancelable()) {
            throw new ChargeNotUnCancableException("GUID = " + guid);
        }
        if (!charge.getIsSend()) {
            uncancelNotSendedCharge(guid);
            throw new IsNotSendedChargeCancelSuccessException();
        }
        // For a sent charge, the remote service is called with code 4 before the UNCANCEL action
        // is recorded.
        remotePaymentService.importCharge(guid, "аннулирование", "4");
        charge.setAction(Charge.Actions.UNCANCEL.name());
        this.chargesDao.update(charge);
        // After the remote call, the charge must still be marked sent and cancelled; it then
        // becomes unsent again with the uncancelled status. Otherwise
        // CannotUnCancelChargeException is raised and the transaction rolls back.
        if (charge.getIsSend() && charge.isCancelled()) {
            charge.setIsSend(false);
            charge.setUnCancelledStatus();
            this.chargesDao.update(charge);
        } else {
            throw new CannotUnCancelChargeException(guid);
        }
    }

    /**
     * Restores the uncancelled status without any remote call. It returns null in every case and
     * fails with a NullPointerException for an unknown guid.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public String uncancelNotSendedCharge(String guid) throws Exception {
        Charge charge = this.chargesDao.getById(guid);
        charge.setUnCancelledStatus();
        this.chargesDao.update(charge);
        return null;
    }

    /**
     * Unknown guids are ignored. A charge that is already sent, or still waiting for a status
     * (isIsNeedStatus), is rejected before any remote call.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public void sendCharge(String guid) throws ChargeIsAlreadySentException, ChargeImportException, ManInternalErrorException, ChargeInProcessingException {
        Charge charge = this.chargesDao.getById(guid);
        if (charge != null) {
            if (charge.getIsSend()) {
                throw new ChargeIsAlreadySentException(guid);
            }
            if (charge.isIsNeedStatus()) {
                throw new ChargeInProcessingException("GUID = " + guid);
            }
            remotePaymentService.importCharge(guid, null, null);
            // Status code 1 records a CREATE action and 2 a MODIFY action; any other status leaves
            // the action as it was. createCharge stores 1 for new charges, and saveCharge stores 2
            // for edited versions.
            final String chargeStatus = charge.getChargeStatus().getCode();
            if ("1".equals(chargeStatus)) {
                charge.setAction(Charge.Actions.CREATE.name());
            } else if ("2".equals(chargeStatus)) {
                charge.setAction(Charge.Actions.MODIFY.name());
            }
            this.chargesDao.update(charge);
        }
    }

    /**
     * Mutates the given list, which must therefore be modifiable. Guids that were sent, or had
     * already been sent, are removed. Guids that failed for any other reason stay in the list and
     * are only logged, so afterwards the list holds the failures.
     */
    public void sendCharges(List<String> guids) {
        Iterator<String> iterator = guids.iterator();
        while (iterator.hasNext()) {
            String guid = iterator.next();
            try {
                this.sendCharge(guid);
                iterator.remove();
            } catch (ChargeIsAlreadySentException e) {
                iterator.remove();
            } catch (Throwable th) {
                logger.error(th.getMessage(), th);
            }
        }
    }

    /**
     * Follows the same in-place contract as sendCharges: cancelled guids are removed and failures
     * stay in the list. Only ChargeImportException messages go into the returned list; other
     * failures are just logged.
     */
    public List<String> cancelCharges(List<String> guids) {
        List<String> errorMessages = new ArrayList<String>();
        Iterator<String> iterator = guids.iterator();
        while (iterator.hasNext()) {
            String guid = iterator.next();
            try {
                this.cancelCharge(guid);
                iterator.remove();
            } catch (Throwable th) {
                logger.error(th.getMessage(), th);
                if (th instanceof ChargeImportException) {
                    errorMessages.add(th.getMessage());
                }
            }
        }
        return errorMessages;
    }

    /**
     * Removes uncancelled guids from the list and leaves failed ones, and nothing is added to the
     * returned list here. An unsent charge ends in IsNotSendedChargeCancelSuccessException, which
     * is caught like any failure, so its guid stays in the list.
     */
    public List<String> unCancelCharges(List<String> guids) {
        List<String> errorMessages = new ArrayList<String>();
        Iterator<String> iterator = guids.iterator();
        while (iterator.hasNext()) {
            String guid = iterator.next();
            try {
                unCancelCharge(guid);
                iterator.remove();
            } catch (Throwable th) {
                logger.error(th.getMessage(), th);
            }

        }
        return errorMessages;
    }

    /**
     * Entry point for the plain flow: status 1, a generated bill id and fenronia set to false, in
     * its own transaction.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public String createCharge(final UiCharge charge) throws ServiceNotFoundException {
        return createCharge(charge, "1" /* STATUS - Создан */, null, false);
    }

    /**
     * Same as createCharge, but with fenronia set to true, which switches bill id and payer id
     * generation to the provider-type rules.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public String createGmpCharge(final UiCharge charge) throws ServiceNotFoundException {
        return createCharge(charge, "1" /* STATUS - Создан */, null, true);
    }

    /**
     * Builds and saves a new charge from the form and returns its guid. The fenronia flag chooses
     * between two rule sets. Without it, the charge gets an XML id, a service, a bill id from
     * generateUnpBillId and a payer id chosen by alternative document type. With it, the charge
     * has no service and the bill id depends on the current provider's type. saveCharge calls this
     * with status 2 and the previous bill id to create an edited version.
     */
    public String createCharge(final UiCharge charge, String status, String billId, boolean fenronia) throws ServiceNotFoundException {
        Charge db = mapper.map(charge, Charge.class);

        final ServiceProviders serviceProvider = serviceProviderService.getCurrentServiceProviderSilent();

        if (!fenronia) {
            db.setId(UUIDUtil.generateXmlID(UnpService.UNP_XSD_ID_PREFIX));
            if (charge.getIsPrior()) {
                db.setOrigin("PRIOR");
            }
            // A billId passed in is reused unchanged; saveCharge passes the bill id taken from the
            // version being replaced.
            if (billId == null) {
                db.setBillId(generateUnpBillId());
            } else {
                db.setBillId(billId);
            }
            db.setService(servicesService.getDbServiceById(charge.getService()));

            final String altDocType = charge.getAltDocType();
            // Alternative document types 2, 3, 30 and 4 produce a unified payer id built from INN,
            // KIO or KPP. Any other type produces an alternative payer id from the document
            // itself, so only one of the two fields is set.
            if ("2".equals(altDocType) || "3".equals(altDocType)
                    || "30".equals(altDocType) || "4".equals(altDocType)) {
                db.setUnifiedPayerId(generatePayerId(charge, true));
            } else {
                db.setAltPayerId(generatePayerId(charge, false));
            }
        } else {
            if (billId == null) {
                // Provider type 1 builds the bill id from the KBK and type 2 from the sender id.
                // For any other type with no billId passed, the bill id stays as the mapper copied
                // it.
                if (serviceProvider.getType() == 1L) {
                    db.setBillId(generateGmpBillIdKbk(db.getKbk()));
                } else if (serviceProvider.getType() == 2L) {
                    db.setBillId(generateGmpBillIdSenderId());
                }
            } else {
                db.setBillId(billId);
            }

            db.setService(null);
            // Without an alternative document value, the main document gives the unified payer id,
            // and altDocType is cleared on the form object. That makes the alternative document
            // type lookup further down skip, so this line must stay before that lookup.
            if (StringUtils.isBlank(charge.getAltDocValue())) {
                db.setUnifiedPayerId(generatePayerId(charge, charge.getDocType(), charge.getDocValue(), Country.CODE_RF));
                charge.setAltDocType(null);
            } else {
                db.setAltPayerId(generatePayerId(charge, charge.getAltDocType(), charge.getAltDocValue(), Country.CODE_RF));
            }
        }


        // From here both rule sets share the same steps. A blank truncated SNILS is stored as
        // null.
        db.setSnils(StringUtils.isNotBlank(charge.getTruncatedSnils()) ? charge.getTruncatedSnils() : null);
        db.setGuid(UUID.randomUUID().toString());
        // A null or malformed amount makes getAmountValue throw here, before anything is saved.
        db.setAmount(getAmountValue(charge.getAmount()));
        db.setInsertDate(new Date());
        db.setIsSend(false);

        // The country defaults to Country.CODE_RF when no code is given, while the alternative
        // country is always Country.CODE_RF.
        if (StringUtils.isNotBlank(charge.getCountryCode())) {
            db.setCountry(countriesDao.getById(charge.getCountryCode()));
        } else {
            db.setCountry(countriesDao.getById(Country.CODE_RF));
        }
        db.setAltCountry(countriesDao.getById(Country.CODE_RF));

        db.setServiceProvider(serviceProvider);

        if (StringUtils.isNotEmpty(charge.getDocType())) {
            db.setDocumentType(this.documentTypeDao.getById(charge.getDocType()));
        }
        if (StringUtils.isNotEmpty(charge.getAltDocType())) {
            db.setAltDocumentType(this.documentTypeDao.getById(charge.getAltDocType()));
        }
        if (StringUtils.isNotEmpty(charge.getAccount())) {
            db.setAccount(this.accountsDao.getById(charge.getAccount()));
        }

        // The user comes from the current request through ControllerUtils. The treasure branch is
        // the name of the account's bank, so the account must be set, by the mapper or the lookup
        // above, or this line throws.
        db.setUser(this.usersDao.getById(ControllerUtils.getUserGuid()));
        db.setTreasureBranch(db.getAccount().getBanks().getName());
        db.setChargeStatus(this.chargeStatusesDao.getById(status));
        // The charge is saved before its additional parameters because each parameter row
        // references it.
        this.chargesDao.save(db);

        // Keys of the additional-parameter map are service parameter guids and the values are what
        // was entered. Label and name are copied from the service parameter, and only the plain
        // flow links the parameter row to it.
        if (charge.getAdditionalParameters() != null) {
            for (final String additionalParameterGuid : charge.getAdditionalParameters().keySet()) {
                final ServiceParameter serviceParameter = this.serviceParametersDao.getById(additionalParameterGuid);
                final ChargeAddParams additionalParameter = new ChargeAddParams();
                additionalParameter.setGuid(UUID.randomUUID().toString());
                additionalParameter.setCharge(db);
                additionalParameter.setParamValue(charge.getAdditionalParameters().get(additionalParameterGuid));
                additionalParameter.setParamLabel(serviceParameter.getLabel());
                additionalParameter.setParamName(serviceParameter.getName());
                if (!fenronia) {
                    additionalParameter.setServiceParameter(serviceParameter);
                }
                this.chargeAddParamsDao.save(additionalParameter);
            }
        }
        return db.getGuid();
    }

    /**
     * Entry point for editing in the plain flow, in its own transaction.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public String saveCharge(UiCharge charge) throws ServiceNotFoundException, ChargeNotChangableException {
        return saveCharge(charge, false);
    }

    /**
     * Entry point for editing with fenronia set to true, in its own transaction.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public String saveGmpCharge(UiCharge charge) throws ServiceNotFoundException, ChargeNotChangableException {
        return saveCharge(charge, true);
    }

    /**
     * Edits a charge and returns the guid of the row that now holds the edited data; a charge that
     * is not changable is rejected. An unsent charge is updated in place. A sent charge keeps its
     * data under a fresh bill id and status 3, and a new row is created with the edited data,
     * status 2 and the old bill id.
     */
    public String saveCharge(UiCharge charge, boolean fenronia) throws ServiceNotFoundException, ChargeNotChangableException {
        Charge old = this.chargesDao.getById(charge.getGuid());
        if (!old.isChangable()) {
            throw new ChargeNotChangableException("guid=" + charge.getGuid());
        }
        if (old.getIsSend()) {
            // The bill id is kept before regeneration because the new version must carry it.
            // cancelCharge moves it back to this row if that unsent edit is later cancelled.
            String oldBillId = old.getBillId();
            if (!fenronia) {
                old.setBillId(generateUnpBillId());
            } else {
                if (old.getServiceProvider().getType() == 1L) {
                    old.setBillId(generateGmpBillIdKbk(old.getKbk()));
                } else if (old.getServiceProvider().getType() == 2L) {
                    old.setBillId(generateGmpBillIdSenderId());
                }
            }
            //старая версия получает новый BILL_ID и статус "3", новая версия создается со старым BILL_ID
            old.setChargeStatus(this.chargeStatusesDao.getById("3"));
            this.chargesDao.update(old);

            //сбрасываем изменения старой версии в БД до создания новой
            sessionFactory.getCurrentSession().flush();

            // createCharge reads the edit from the form and reuses oldBillId, so the new version
            // appears under the bill id the sent charge was known by.
            String newChargeGuid = this.createCharge(charge, "2" /* STATUS - Измененное */, oldBillId, fenronia);
            final Charge newCharge = this.chargesDao.getById(newChargeGuid);
            // This cancel-charge link from the new version to the old one is what cancelCharge
            // follows to restore the old version.
            newCharge.setCancelCharge(old);

            // The session is flushed again before the new version is saved with its link.
            sessionFactory.getCurrentSession().flush();

            this.chargesDao.save(newCharge);
            return newChargeGuid;
        } else {
            // For an unsent charge, the form is mapped onto the loaded entity, and the derived
            // fields are then recomputed much as createCharge computes them.
            mapper.map(charge, old);
            if (!fenronia) {
                if (charge.getIsPrior()) {
                    old.setOrigin("PRIOR");
                } else {
                    old.setOrigin(null);
                }
                old.setService(servicesService.getDbServiceById(charge.getService()));

                final String altDocType = charge.getAltDocType();
                // Exactly one of the unified and alternative payer ids is kept; the other is
                // cleared so a change of document type leaves no outdated id behind.
                if ("2".equals(altDocType) || "3".equals(altDocType)
                        || "30".equals(altDocType) || "4".equals(altDocType)) {
                    old.setUnifiedPayerId(generatePayerId(charge, true));
                    old.setAltPayerId(null);
                } else {
                    old.setAltPayerId(generatePayerId(charge, false));
                    old.setUnifiedPayerId(null);
                }

                if (StringUtils.isNotEmpty(charge.getAltDocType())) {
                    old.setAltDocumentType(this.documentTypeDao.getById(charge.getAltDocType()));
                } else {
                    old.setAltDocumentType(null);
                }
            } else {
                // Blank form values are stored as null rather than as empty strings.
                old.setSnils(StringUtils.isNotBlank(charge.getTruncatedSnils()) ? charge.getTruncatedSnils() : null);
                old.setInn(StringUtils.isNotBlank(charge.getInn()) ? charge.getInn() : null);
                old.setKpp(StringUtils.isNotBlank(charge.getKpp()) ? charge.getKpp() : null);
                old.setAltDocValue(StringUtils.isNotBlank(charge.getAltDocValue()) ? charge.getAltDocValue() : null);

                if (StringUtils.isBlank(charge.getAltDocValue())) {
                    old.setUnifiedPayerId(generatePayerId(charge, charge.getDocType(), charge.getDocValue(), Country.CODE_RF));
                    old.setAltDocumentType(null);
                } else {
                    old.setAltPayerId(generatePayerId(charge, charge.getAltDocType(), charge.getAltDocValue(), Country.CODE_RF));
                    old.setAltDocumentType(this.documentTypeDao.getById(charge.getAltDocType()));
                }
            }

            if (StringUtils.isNotBlank(charge.getCountryCode())) {
                old.setCountry(countriesDao.getById(charge.getCountryCode()));
            } else {
                old.setCountry(countriesDao.getById(Country.CODE_RF));
            }
            old.setAltCountry(countriesDao.getById(Country.CODE_RF));

            old.setAmount(getAmountValue(charge.getAmount()));
            // Every in-place edit resets the insert date and marks the charge unsent.
            old.setInsertDate(new Date());
            old.setIsSend(false);
            old.setServiceProvider(serviceProviderService.getCurrentServiceProviderSilent());
            if (StringUtils.isNotEmpty(charge.getDocType())) {
                old.setDocumentType(this.documentTypeDao.getById(charge.getDocType()));
            }
            if (StringUtils.isNotEmpty(charge.getAccount())) {
                old.setAccount(this.accountsDao.getById(charge.getAccount()));
            }
            old.setUser(this.usersDao.getById(ControllerUtils.getUserGuid()));
            if (old.getIsSend()) {
                old.setChargeStatus(this.chargeStatusesDao.getById("2"));
            }
            // The treasure branch is refreshed from the account's bank, so the account must be
            // set.
            old.setTreasureBranch(old.getAccount().getBanks().getName());
            this.chargesDao.save(old);
            if (charge.getAdditionalParameters() != null) {
                // In the fenronia flow without a service, existing parameters are updated in
                // place: each map key is looked up among the charge's own parameters with
                // getAdditionalParamByGuid, and only its value changes. In every other case, all
                // parameters are deleted and rebuilt from service parameters, as in createCharge.
                if (fenronia && !StringUtils.isNotBlank(charge.getService())) {
                    for (final String additionalParameterGuid : charge.getAdditionalParameters().keySet()) {
                        final ChargeAddParams additionalParameter = old.getAdditionalParamByGuid(additionalParameterGuid);

                        additionalParameter.setParamValue(charge.getAdditionalParameters().get(additionalParameterGuid));

                        this.chargeAddParamsDao.update(additionalParameter);
                    }
                } else {
                    // Deleting before saving means keys removed on the form also disappear from
                    // the database.
                    this.chargeAddParamsDao.deleteByChargeGuid(old.getGuid());
                    for (final String additionalParameterGuid : charge.getAdditionalParameters().keySet()) {
                        final ChargeAddParams additionalParameter = new ChargeAddParams();
                        final ServiceParameter serviceParameter = this.serviceParametersDao.getById(additionalParameterGuid);

                        additionalParameter.setGuid(UUID.randomUUID().toString());
                        additionalParameter.setCharge(old);

                        additionalParameter.setParamValue(charge.getAdditionalParameters().get(additionalParameterGuid));

                        additionalParameter.setParamLabel(serviceParameter.getLabel());

                        additionalParameter.setParamName(serviceParameter.getName());

                        if (!fenronia) {
                            additionalParameter.setServiceParameter(serviceParameter);
                        }

                        this.chargeAddParamsDao.save(additionalParameter);
                    }
                }
            } else {
                //если юзер сам удалил параметры из начисления, надо убрать их в бд
                this.chargeAddParamsDao.deleteByChargeGuid(old.getGuid());
            }
            return old.getGuid();
        }
    }

    /**
     * Bill id for the plain flow: the normalized digit sender id from smevService, the next
     * sequence number left-padded with zeros to 16 digits, and a check digit. For sequence 42, the
     * middle part is 0000000000000042.
     */
    private String generateUnpBillId() {
        String dirty = smevService.get().getNormalizedDigitSenderId() + generateUniqueCode(16);
        return generateCheckDigit(dirty);
    }

    /**
     * Bill id for provider type 2: a fixed leading character, the normalized sender id, the
     * sequence number right-padded with Z to 12 characters, and a check digit. Sequence 42 gives
     * 42ZZZZZZZZZZ.
     */
    private String generateGmpBillIdSenderId() {
        String dirty = "Ъ" + smevService.get().getNormalizedSenderId() + generateGmpUniqueCode(12);
        return generateCheckDigit(dirty);
    }

    /**
     * Bill id for provider type 1: the first three characters of the KBK, the sequence
     * right-padded with Z to 16 characters, and a check digit. A KBK shorter than three characters
     * throws StringIndexOutOfBoundsException.
     */
    private String generateGmpBillIdKbk(String kbk) {
        String dirty = kbk.substring(0, 3) + generateGmpUniqueCode(16);
        return generateCheckDigit(dirty);
    }

    /**
     * Each call consumes one value of the DAO sequence. A value already longer than length is
     * returned as is, not truncated.
     */
    private String generateUniqueCode(int length) {

        final Long seq = chargesDao.getNextUniqueChargeCode();
        final String code = String.valueOf(seq);

        return StringUtils.leftPad(code, length, "0");
    }

    /**
     * Pads on the right with Z instead of zeros. Z is in KEY_MATRIX with value 2, so the padding
     * still counts toward the check digit.
     */
    private String generateGmpUniqueCode(int length) {

        final Long seq = chargesDao.getNextUniqueChargeCode();
        final String code = String.valueOf(seq);

        return StringUtils.rightPad(code, length, "Z");
    }

    /**
     * Appends one check digit: the weighted sum with weights starting at 1, modulo 11. A remainder
     * of 10 cannot be one digit, so the sum is recomputed with weights starting at 3, and if that
     * also leaves 10 the digit is 0. Example: "12" gives 1*1 + 2*2 = 5, so the result is "125".
     */
    private String generateCheckDigit(final String dirty) {
        int check = getSum(dirty, 1) % 11;
        if (check < 10) {
            return dirty + check;
        } else {
            check = getSum(dirty, 3) % 11;
            if (check == 10) {
                check = 0;
            }

            return dirty + check;
        }
    }

    /**
     * Digits count as themselves. Letters are uppercased and looked up in KEY_MATRIX, so lower and
     * upper case score the same: 'z' and 'Z' both give 2.
     */
    private int getCharValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }

        Character cu = Character.toUpperCase(c);

        //пытаемся найти код по алгоритму
        for (Map.Entry<List<Character>, Integer> entry : KEY_MATRIX.entrySet()) {
            if (entry.getKey().contains(cu)) {
                return entry.getValue();
            }
        }

        //если не получилось, то все равно вернем 0.
        return 0;
    }

    /**
     * Weights run start, start+1 and so on up to 10, then wrap to 1. With start 1, a 12-character
     * value gets weights 1 to 10, then 1 and 2; with start 3, it gets 3 to 10, then 1 to 4. Each
     * character value is multiplied by its weight and the products are summed.
     */
    private int getSum(String value, int start) {
        int[] weights = new int[value.length()];

        int weight = start;
        for (int i = 0; i < weights.length; i++) {
            weights[i] = weight++;
            if (weight > 10) {
                weight = 1;
            }
        }

        int result = 0;
        for (int i = 0; i < weights.length; i++) {
            result += getCharValue(value.charAt(i)) * weights[i];
        }
        return result;
    }

    /**
     * Payer id for the fenronia flow, where the first match wins. A truncated SNILS gives "1" plus
     * the SNILS, and INN with KPP gives "2" plus INN plus KPP. Otherwise a document value gives
     * the document type, the value left-padded with zeros to 20 characters, and a country code.
     * With none of these, the result is null.
     */
    private String generatePayerId(UiCharge charge, String docType, String docValue, String countryCode) {
        if (StringUtils.isNotBlank(charge.getTruncatedSnils())) {
            return new StringBuilder("1").append(charge.getTruncatedSnils()).toString();
        } else if (StringUtils.isNotBlank(charge.getInn()) && StringUtils.isNotBlank(charge.getKpp())) {
            return new StringBuilder("2").append(charge.getInn()).append(charge.getKpp()).toString();
        } else if (StringUtils.isNotBlank(docValue)) {
            StringBuilder result = new StringBuilder(docType);
            result.append(org.apache.commons.lang3.StringUtils.leftPad(docValue, 20, "0"));
            // The comparison is on strings, not numbers: type "10" sorts before "20" and takes the
            // countryCode argument, while "3" sorts after "20" and takes Country.CODE_RF.
            if ("20".compareTo(docType) > 0) {
                result.append(countryCode);
            } else {
                result.append(Country.CODE_RF);
            }
            return result.toString();
        } else {
            return null;
        }
    }

    /**
     * Формирует идентификатор плательщика: уникальный (при uniqId) или по документу.
     */
    private String generatePayerId(UiCharge charge, boolean uniqId) {
        // For the unique id, types 2 and 3 put the type itself before INN and KPP, and type 30
        // uses prefix 3 with KIO and KPP. Type 4 uses prefix 4 with INN alone, and any other type
        // gives null. The document-based id is left to PayerIdUtil, using the form's alternative
        // document and country code.
        if (uniqId) {
            if ("2".equals(charge.getAltDocType()) || "3".equals(charge.getAltDocType())) {
                return new StringBuilder(charge.getAltDocType()).append(charge.getInn()).append(charge.getKpp()).toString();
            } else if ("30".equals(charge.getAltDocType())) {
                return new StringBuilder("3").append(charge.getKio()).append(charge.getKpp()).toString();
            } else if ("4".equals(charge.getAltDocType())) {
                return new StringBuilder("4").append(charge.getInn()).toString();
            } else {
                return null;
            }
        } else {
            return PayerIdUtil.generateDocPayerId(charge.getAltDocType(), charge.getAltDocValue(), charge.getCountryCode());
        }
    }

    /**
     * Returns the service's additional parameters in DAO order, each mapped for the UI and tagged
     * with the service guid. Parameter values come from an unordered set, so they are copied into
     * a list and sorted by label. Each mapped value also gets its parameter's guid so it can be
     * linked back.
     */
    public List<UiServiceParameter> getAdditionalServiceParameters(String serviceGuid) {
        final List<ServiceParameter> additionalServiceParameters = this.serviceParametersDao.getAdditionalServiceParameters(serviceGuid);
        final List<UiServiceParameter> result = new ArrayList<UiServiceParameter>(additionalServiceParameters.size());
        for (ServiceParameter serviceParameter : additionalServiceParameters) {
            UiServiceParameter uiServiceParameter = mapper.map(serviceParameter, UiServiceParameter.class);
            final Set<ServiceParamValue> serviceParamValuesSet = serviceParameter.getServiceParamValues();
            if (serviceParamValuesSet != null && !serviceParamValuesSet.isEmpty()) {
                final List<ServiceParamValue> serviceParamValues = new ArrayList<ServiceParamValue>(serviceParamValuesSet);
                Collections.sort(serviceParamValues, new Comparator<ServiceParamValue>() {
                    @Override
                    public int compare(ServiceParamValue o1, ServiceParamValue o2) {
                        return o1.getLabel().compareTo(o2.getLabel());
                    }
                });
                final List<UiServiceParameterValue> uiServiceParamValues = new ArrayList<UiServiceParameterValue>();
                for (ServiceParamValue serviceParamValue : serviceParamValues) {
                    UiServiceParameterValue uiServiceParamValue = mapper.map(serviceParamValue, UiServiceParameterValue.class);
                    uiServiceParamValue.setServiceParameterGuid(serviceParameter.getGuid());
                    uiServiceParamValues.add(uiServiceParamValue);
                }
                uiServiceParameter.setValues(uiServiceParamValues);
            }
            uiServiceParameter.setServiceGuid(serviceGuid);
            result.add(uiServiceParameter);
        }
        return result;
    }

    /**
     * Asks the remote payment service to export payment data and then quittance data for the bill
     * ids of the given charges. When none of the guids yields a bill id, the input list is
     * cleared. Any error is logged and reported as false, so true only means no exception
     * occurred.
     */
    public boolean fetchPayments(List<String> guids) {
        try {
            final List<String> billIds = chargesDao.getChargeBillIds(guids);
            if (!CollectionUtils.isEmpty(billIds)) {
                remotePaymentService.exportPaymentData(billIds, false);
                remotePaymentService.exportQuittanceData(billIds, false);
            } else {
                guids.clear();
            }
            return true;
        } catch (Throwable th) {
            logger.error(th.getMessage(), th);
            return false;
        }
    }

    public Double getPaymentsSumForService(String serviceGuid) {
        return chargesDao.getPaymentsSumForService(serviceGuid);
    }

    public long getChargesCount() {
        return this.chargesDao.getChargesCount();
    }

    /**
     * Преобразует сумму вида "1000,10" в число в копейках 100010.
     */
    private long getAmountValue(final String amount) {
        // Math.round absorbs binary floating-point error: "0,29" parses to 0.29, which times 100
        // is 28.999999999999996 and rounds to 29. Only commas are replaced, so a value containing
        // both a comma and a point fails with NumberFormatException.
        return Math.round((Double.parseDouble(amount.replaceAll(",", "."))) * 100);
    }

    /**
     * Creates a new unsent charge by copying an existing one; an unknown guid fails with a
     * NullPointerException. In the plain flow, the source's service must be active, otherwise
     * CannotCreateChargeException is thrown. The copy gets a new bill id under the same rules as
     * createCharge, a zero amount, the current bill date, the new status, and cleared send,
     * processing, action and remote result fields.
     */
    public String createChargeAs(String guid, boolean fenronia) throws CannotCreateChargeException {
        final Charge db = this.chargesDao.getById(guid);
        if (!fenronia && !db.getService().isActive()) {
            throw new CannotCreateChargeException();
        }
        final Charge copy = mapper.map(db, Charge.class);
        copy.assignGuid(true);
        if (!fenronia) {
            copy.setBillId(generateUnpBillId());
        } else {
            final ServiceProviders serviceProvider = serviceProviderService.getCurrentServiceProviderSilent();
            // Заполняем номер начисления
            if (serviceProvider.getType() == 1L) {
                // The KBK for the bill id is taken from the source charge.
                copy.setBillId(generateGmpBillIdKbk(db.getKbk()));
            } else if (serviceProvider.getType() == 2L) {
                copy.setBillId(generateGmpBillIdSenderId());
            }
            copy.setService(null);
        }
        copy.setBillDate(new Date());
        copy.setAmount(0L);
        copy.setIsSend(false);
        copy.setIsNeedStatus(false);
        copy.setStatusProc(null);
        copy.setAction(null);
        copy.setUnpResultCode(null);
        copy.setUnpResultDesc(null);
        copy.setUnpResultData(null);
        copy.setNewStatus();
        this.chargesDao.save(copy);
        // The copied additional parameters get fresh guids and point at the copy before saving, so
        // they are stored as new rows next to the source's parameters.
        for (ChargeAddParams chargeAddParam : copy.getChargeAddParams()) {
            chargeAddParam.setGuid(UUID.randomUUID().toString());
            chargeAddParam.setCharge(copy);
            this.chargeAddParamsDao.save(chargeAddParam);
        }
        return copy.getGuid();
    }

}
