/*
 * Sends requests to a remote SOAP endpoint through the injected client and stores what comes back.
 * Each public call reads the endpoint URL from system properties and sets it on the client's
 * request context. It then builds a MessageDataType envelope around a fresh RequestMessageType and
 * passes it, with a header built from SmevSettings, to fenroniaTransferMsg, which replaces the
 * holder's value with the response. Catalog and charge imports check the result code of a returned
 * TicketType. Payment and quittance exports page through responses while the hasMore flag is set
 * and save only records not already stored, matched by bank BIK and system identifier. The client
 * field is shared by all methods, and each call rewrites its endpoint before sending.
 */
package com.valritix.man.ui.service.remote;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.common.util.JAXBUtil;
import com.valritix.man.common.util.UUIDUtil;
import com.valritix.man.dbaccess.dao.charges.ChargesDao;
import com.valritix.man.dbaccess.dao.freeaddparams.FreePaymentAddParamsDao;
import com.valritix.man.dbaccess.dao.payment.PaymentDao;
import com.valritix.man.dbaccess.dao.quittance.QuittanceDao;
import com.valritix.man.dbaccess.dao.services.ServicesDao;
import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.dbaccess.model.FreePaymentAddParams;
import com.valritix.man.dbaccess.model.Payment;
import com.valritix.man.dbaccess.model.PaymentAddParams;
import com.valritix.man.dbaccess.model.Quittance;
import com.valritix.man.dbaccess.model.ServiceParameter;
import com.valritix.man.dbaccess.model.ServiceProviders;
import com.valritix.man.dbaccess.model.SmevSettings;
import com.valritix.man.dbaccess.model.SystemProperties;
import com.valritix.man.ui.service.SystemSettingsService;
import com.valritix.man.ui.service.exception.CatalogImportException;
import com.valritix.man.ui.service.exception.ChargeImportException;
import com.valritix.man.ui.service.exception.ManInternalErrorException;
import com.valritix.man.ui.service.payment.PaymentSettingService;
import com.valritix.man.ui.service.service.ServicesService;
import com.valritix.man.ui.service.smev.SmevService;
import com.valritix.man.ui.util.ControllerUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBElement;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Holder;

import org.apache.commons.lang.StringUtils;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

import ru.gosuslugi.smev.rev120315.AppDataType;
import ru.gosuslugi.smev.rev120315.MessageDataType;
import ru.gosuslugi.smev.rev120315.MessageType;
import ru.gosuslugi.smev.rev120315.OrgExternalType;
import ru.gosuslugi.smev.rev120315.StatusType;
import ru.gosuslugi.smev.rev120315.TypeCodeType;
import ru.mirono.fenronia._02000000.smevgisgmpservice.RsmevUnpService;
import ru.mirono.fenronia.xsd._116.catalog.ServiceCatalogType;
import ru.mirono.fenronia.xsd._116.charge.ChargeType;
import ru.mirono.fenronia.xsd._116.common.AdditionalDataType;
import ru.mirono.fenronia.xsd._116.doacknowledgment.DoAcknowledgmentRequestType;
import ru.mirono.fenronia.xsd._116.doacknowledgment.DoAcknowledgmentResponseType;
import ru.mirono.fenronia.xsd._116.errinfo.ResultInfo;
import ru.mirono.fenronia.xsd._116.exportpaymentsresponse.ExportPaymentsResponseType;
import ru.mirono.fenronia.xsd._116.exportquittanceresponse.ExportQuittanceResponseType;
import ru.mirono.fenronia.xsd._116.message.RequestMessageType;
import ru.mirono.fenronia.xsd._116.messagedata.ImportCatalogRequest;
import ru.mirono.fenronia.xsd._116.messagedata.ObjectFactory;
import ru.mirono.fenronia.xsd._116.packagestatusrequest.PackageStatusRequestType;
import ru.mirono.fenronia.xsd._116.paymentinfo.PaymentIdentificationDataType;
import ru.mirono.fenronia.xsd._116.paymentinfo.PaymentType;
import ru.mirono.fenronia.xsd._116.pgu_datarequest.DataRequest;
import ru.mirono.fenronia.xsd._116.pgu_importrequest.ImportRequestType;
import ru.mirono.fenronia.xsd._116.ticket.TicketType;

/**
 * Сервис для взаимодействия с УНП.
 */
@Component
public class UnpService {

    private static final Logger LOGGER = LoggerFactory.getLogger(UnpService.class);

    /**
     * Every public method casts this client to BindingProvider to set the endpoint address, so the
     * injected bean has to implement that interface or those calls fail with ClassCastException.
     */
    @Autowired
    @Qualifier("unpServiceClient")
    private RsmevUnpService unpServiceClient;

    /**
     * Supplies SmevSettings to importCatalog, exportPackageStatus and forciblyRequestQuittance;
     * importCharge and the two export methods take settings from their caller instead.
     */
    @Autowired
    private SmevService smevService;

    /**
     * Supplies the last payment date that getExportMessageDataType uses as the default start of
     * the export interval.
     */
    @Autowired
    private PaymentSettingService paymentSettingService;

    /**
     * Read by getPaymentUrl on every call, so a changed endpoint URL is picked up without
     * restarting.
     */
    @Autowired
    private SystemSettingsService systemSettingsService;

    /**
     * Used for the duplicate check by BIK and system identifier, for saving new payments, and for
     * loading payments by id during forced acknowledgment.
     */
    @Autowired
    private PaymentDao paymentDao;

    /**
     * Turns the UTF-8 bytes of each exported payment back into a PaymentType object.
     */
    @Autowired
    private JAXBUtil jaxbUtil;

    /**
     * Dozer mapper used in several directions: Charge to ChargeType for sending, and PaymentType
     * or response quittances to the Payment and Quittance entities for saving.
     */
    @Autowired
    private Mapper mapper;

    /**
     * Used to reload a charge after import and to link payments and quittances to charges by bill
     * id.
     */
    @Autowired
    private ChargesDao chargesDao;

    @Autowired
    private QuittanceDao quittanceDao;

    /**
     * Fallback source of parameter labels in getParamLabel when no service parameter matches.
     */
    @Autowired
    private FreePaymentAddParamsDao freePaymentAddParamsDao;

    /**
     * Resolves a service from the SRV_CODE value of an exported payment when no charge gives one.
     */
    @Autowired
    private ServicesDao servicesDao;

    /**
     * Prefix of the message id that createEmptyRequestMessage generates when given a blank prefix;
     * every request built in this class passes null, so each starts with this prefix.
     */
    public static final String UNP_XSD_ID_PREFIX = "K_";
    /**
     * Used only for the fresh message id given to each export request on the second pass of the
     * payment and quittance loops.
     */
    public static final String UNP_INNER_XSD_ID_PREFIX = "U_";
    /**
     * Name under which the service code is attached to each outgoing charge and looked up,
     * ignoring case, in the additional data of incoming payments.
     */
    private static final String SRV_CODE = "SRV_CODE"; // код услуги
    /**
     * Single shared factory that wraps each request payload in the JAXBElement that
     * RequestMessageType expects.
     */
    private static final ObjectFactory MESSAGE_DATA_FACTORY = new ObjectFactory();


    /**
     * Вызов сервиса УНП для загрузки справочников.
     *
     * @param catalog тело справочника с услугами
     * @param type "new"-создание, другое изменение
     * @throws CatalogImportException в случае ошибки УНП при обработке
     * @throws ManInternalErrorException в случае внутренней ошибки при работе с услугой УНП
     */
    public void importCatalog(ServiceCatalogType catalog, String type) throws CatalogImportException,
        ManInternalErrorException {
        // May be null; validateUnpSettings below rejects that before any field of settings is
        // read.
        SmevSettings settings = smevService.get();

        String paymentUrl = getPaymentUrl();
        // This check runs outside the try, so its ManInternalErrorException reaches the caller
        // with its message intact instead of being replaced by the generic one below.
        validateUnpSettings(settings, paymentUrl);

        ((BindingProvider) unpServiceClient).getRequestContext()
            .put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, paymentUrl);

        // The type argument decides whether the catalog is sent whole or as changes; see
        // getImportCatalogType.
        Holder<MessageDataType> typeHolder = new Holder<MessageDataType>(
            getImportCatalogType(settings, catalog, type));

        try {
            // The holder works in both directions: its value is the request going out and, after
            // the call returns, the response read below.
            unpServiceClient.fenroniaTransferMsg(createRequest(settings), typeHolder);

            AppDataType appDataResp = typeHolder.value.getAppData();
            if (appDataResp != null) {
                // getResponseMessage is used without a null check; if it is null the
                // NullPointerException falls to the Throwable branch and becomes
                // ManInternalErrorException.
                JAXBElement<?> importDataResponseEl = appDataResp.getResponseMessage().getResponseMessageData();

                if (importDataResponseEl.getValue() instanceof TicketType) {
                    TicketType ticket = (TicketType) importDataResponseEl.getValue();

                    ResultInfo requestProcessResult = ticket.getRequestProcessResult();
                    if (requestProcessResult != null) {
                        // "0" is the only accepted code; any other value, null included, throws
                        // with the remote description and code so the caller sees the server's
                        // reason.
                        if (!"0".equals(requestProcessResult.getResultCode())) {
                            throw new CatalogImportException(requestProcessResult.getResultDescription(),
                                requestProcessResult.getResultCode());
                        }

                    } else {
                        // The three internal codes tell apart a missing result, a missing ticket
                        // and missing AppData when none of the remote codes is available.
                        throw new CatalogImportException("UNP response Ticket has not RequestProcessResult.",
                            "KAN_INNER_HAS_NOT_RESULT");
                    }
                } else {
                    throw new CatalogImportException("UNP response has not Ticket.",
                        "KAN_INNER_HAS_NOT_TICKET");
                }
            } else {
                throw new CatalogImportException("UNP response AppData empty.",
                    "KAN_INNER_APP_DATA_EMPTY");
            }
        } catch (CatalogImportException e) {
            // Caught separately so the Throwable branch below does not swallow the remote code and
            // description.
            LOGGER.error("Ошибка при загрузке каталога", e);
            throw e;
        } catch (Throwable th) {
            // Every other failure in the try is logged and reaches the caller as a
            // ManInternalErrorException without details.
            LOGGER.error("Ошибка при загрузке каталога", th);
            throw new ManInternalErrorException();
        }
    }

    /**
     * Вызов сервиса УНП для выгрузки пакета-начисления.
     *
     * @param charge тело начисления
     * @param reason причина изменения статуса начисления
     * @param chargeStatus Новый статус Начисления
     * @throws ChargeImportException в случае ошибки УНП при обработке
     * @throws ManInternalErrorException в случае внутренней ошибки при работе с услугой УНП
     */
    public void importCharge(Charge charge, String reason, String chargeStatus, SmevSettings settings)
        throws ChargeImportException, ManInternalErrorException {
        // Unlike importCatalog, the URL lookup and validation are inside the try, so a missing
        // setting ends in the message-less ManInternalErrorException from the Throwable branch.
        try {
            String paymentUrl = getPaymentUrl();
            validateUnpSettings(settings, paymentUrl);

            ((BindingProvider) unpServiceClient).getRequestContext()
                    .put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, paymentUrl);

                // composeChargeType runs before anything is sent, so a mapping failure also ends
                // in ManInternalErrorException and nothing reaches the server.
                Holder<MessageDataType> typeHolder = new Holder<MessageDataType>(
                        getImportChargeType(settings, composeChargeType(charge, reason, chargeStatus)));

                try {
                    unpServiceClient.fenroniaTransferMsg(createRequest(settings), typeHolder);
                } catch (Throwable th) {
                    // A transport failure is logged here and wrapped; the outer Throwable branch
                    // then catches this exception, logs it again and throws a new
                    // ManInternalErrorException.
                    LOGGER.error("Ошибка при загрузке начисления", th);
                    throw new ManInternalErrorException();
                }

                AppDataType appDataResp = typeHolder.value.getAppData();
                if (appDataResp != null) {
                    JAXBElement<?> importDataResponseEl = appDataResp.getResponseMessage().getResponseMessageData();

                    if (importDataResponseEl.getValue() instanceof TicketType) {
                        TicketType ticket = (TicketType) importDataResponseEl.getValue();

                        ResultInfo requestProcessResult = ticket.getRequestProcessResult();
                        if (requestProcessResult != null) {
                            // The charge is reloaded by GUID and the stored copy is updated, not
                            // the caller's object; a null from getById causes a
                            // NullPointerException that ends as ManInternalErrorException.
                            charge = chargesDao.getById(charge.getGuid());
                            charge.setUnpResultCode(requestProcessResult.getResultCode());
                            charge.setUnpResultDesc(requestProcessResult.getResultDescription());
                            charge.setUnpResultData(requestProcessResult.getResultData());

                            // A rejected charge is saved as ERROR with isNeedStatus false before
                            // the exception, which reaches the caller with the UNP result.
                            if (!"0".equals(requestProcessResult.getResultCode())) {
                                charge.setIsNeedStatus(false);
                                charge.setStatusProc(Charge.StatusProccesses.ERROR.name());
                                chargesDao.update(charge);

                                throw new ChargeImportException(requestProcessResult.getResultDescription(),
                                    requestProcessResult.getResultCode());

                            }

                            // An accepted charge is saved as IN_PROC with isNeedStatus true,
                            // together with the remote result fields set above.
                            charge.setIsNeedStatus(true);
                            charge.setStatusProc(Charge.StatusProccesses.IN_PROC.name());
                            chargesDao.update(charge);
                        } else {
                            throw new ChargeImportException("UNP response Ticket has not RequestProcessResult.",
                                    "KAN_INNER_HAS_NOT_RESULT");
                        }
                    } else {
                        throw new ChargeImportException("UNP response has not Ticket.",
                                "KAN_INNER_HAS_NOT_TICKET");
                    }
                } else {
                    throw new ChargeImportException("UNP response AppData empty.",
                            "KAN_INNER_APP_DATA_EMPTY");
                }
        } catch (ChargeImportException e) {
            LOGGER.error("Ошибка при загрузке начисления", e);
            throw e;
        } catch (Throwable th) {
            // As in importCatalog, every other failure leaves this method as
            // ManInternalErrorException.
            LOGGER.error("Ошибка при загрузке начисления", th);
            throw new ManInternalErrorException();
        }
    }

    /**
     * Создание сущности ChargeType на основе Charge
     *
     * @param charge полученное начисление
     * @param reason причина изменения статуса начисления
     * @param chargeStatus Новый статус Начисления
     *
     */
    private ChargeType composeChargeType(Charge charge, String reason, String chargeStatus) {
        // Dozer builds the outgoing ChargeType from the stored charge. The two optional arguments
        // then override its change-status fields, so getChangeStatus must be non-null whenever
        // either one is given.
        ChargeType chargeType = mapper.map(charge, ChargeType.class);

        // A null argument keeps the mapped value; for example, reason null with chargeStatus "X"
        // replaces only the meaning.
        if (reason != null) {
            chargeType.getChangeStatus().setReason(reason);
        }

        if (chargeStatus != null) {
            chargeType.getChangeStatus().setMeaning(chargeStatus);
        }

        //Добавим код услуги к блоку доп реквизитов
        chargeType.getAdditionalData().add(createAdditionalData(SRV_CODE, charge.getService().getCode()));

        return chargeType;
    }

    private AdditionalDataType createAdditionalData(String name, String value) {
        // Builds one name/value pair for the additional-data list of an outgoing document.
        AdditionalDataType addData = new AdditionalDataType();
        addData.setName(name);
        addData.setValue(value);

        return addData;
    }

    /**
     * Wraps the catalog in a request envelope. A type equal to ServicesService.CATALOG_NEW sends
     * it as a full catalog; any other value, null included, sends it as changes.
     */
    private MessageDataType getImportCatalogType(SmevSettings settings,
                                                 ServiceCatalogType catalog,
                                                 String type) {
        MessageDataType messageData = new MessageDataType();
        AppDataType appData = new AppDataType();
        messageData.setAppData(appData);

        // A null prefix makes createEmptyRequestMessage use UNP_XSD_ID_PREFIX, and settings must
        // be non-null here because its sender id is read.
        RequestMessageType requestMessage = createEmptyRequestMessage(settings.getPostBlockSenderId(), null);

        ImportCatalogRequest importCatalogRequest = new ImportCatalogRequest();

        if (ServicesService.CATALOG_NEW.equals(type)) {
            importCatalogRequest.setServiceCatalog(catalog);
        } else {
            importCatalogRequest.setChanges(MESSAGE_DATA_FACTORY.createImportCatalogRequestChanges(catalog));
        }

        requestMessage.setRequestMessageData(MESSAGE_DATA_FACTORY.createImportCatalogRequest(importCatalogRequest));

        appData.setRequestMessage(requestMessage);

        return messageData;
    }

    /**
     * Wraps one charge in an import package holding a single document, inside the same envelope
     * layout used for catalogs.
     */
    private MessageDataType getImportChargeType(SmevSettings settings, ChargeType chargeType) {
        MessageDataType messageData = new MessageDataType();
        AppDataType appData = new AppDataType();
        messageData.setAppData(appData);

        RequestMessageType requestMessage = createEmptyRequestMessage(settings.getPostBlockSenderId(), null);

        ImportRequestType importRequest = new ImportRequestType();
        ImportRequestType.Package packageVal = new ImportRequestType.Package();
        importRequest.setPackage(packageVal);
        ImportRequestType.Package.Document docCharge = new ImportRequestType.Package.Document();
        docCharge.setCharge(chargeType);
        packageVal.getDocument().add(docCharge);

        requestMessage.setRequestMessageData(MESSAGE_DATA_FACTORY.createImportRequest(importRequest));

        appData.setRequestMessage(requestMessage);

        return messageData;
    }

    /**
     * Вызов сервиса УНП для получения статуса обработки пакета.
     * @param packageId ID выгруженного пакета начислений
     * @return Информация по статусу обработки пакета
     */
    public TicketType exportPackageStatus(String packageId) {
        // This method checks settings and URL itself and throws RuntimeException rather than
        // ManInternalErrorException, unlike the import methods.
        SmevSettings settings = smevService.get();

        if (settings == null) {
            LOGGER.error("Не найдены СМЭВ настройки");
            throw new RuntimeException("Не найдены СМЭВ настройки");
        }

        String paymentUrl = getPaymentUrl();
        if (StringUtils.isEmpty(paymentUrl)) {
            LOGGER.error("Не задан адрес сервера УНП");
            throw new RuntimeException("Не задан адрес сервера УНП");
        }
        LOGGER.debug("Адрес сервиса УНП = [{}]", paymentUrl);

        ((BindingProvider) unpServiceClient).getRequestContext()
            .put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, paymentUrl);

        try {
            Holder<MessageDataType> typeHolder = new Holder<MessageDataType>(
                getExportPackageStatusType(packageId, settings.getPostBlockSenderId()));

            unpServiceClient.fenroniaTransferMsg(createRequest(settings), typeHolder);

            AppDataType appDataResp = typeHolder.value.getAppData();
            if (appDataResp != null) {
                JAXBElement<?> packageStatusResponseEl = appDataResp.getResponseMessage().getResponseMessageData();

                if (packageStatusResponseEl.getValue() instanceof TicketType) {
                    TicketType ticket = (TicketType) packageStatusResponseEl.getValue();

                    // The ticket is returned without checking its result code, so the caller has
                    // to read RequestProcessResult itself.
                    return ticket;
                } else {
                    throw new RuntimeException("UNP response has not Ticket.");
                }
            } else {
                throw new RuntimeException("UNP response AppData empty.");
            }
        } catch (Throwable th) {
            // Every failure, including the missing-ticket and empty-AppData cases thrown just
            // above, reaches the caller as one generic RuntimeException; the cause is only in the
            // log.
            LOGGER.error("Ошибка при выгрузке статуса обработки пакета из УНП", th);
            throw new RuntimeException("Ошибка при выгрузке статуса обработки пакета из УНП");
        }
    }

    private MessageDataType getExportPackageStatusType(String packageId, String senderId) {
        MessageDataType messageData = new MessageDataType();
        AppDataType appData = new AppDataType();
        messageData.setAppData(appData);

        RequestMessageType requestMessage = createEmptyRequestMessage(senderId, null);

        PackageStatusRequestType packageStatusRequest = new PackageStatusRequestType();

        packageStatusRequest.setPackageID(packageId);

        requestMessage.setRequestMessageData(MESSAGE_DATA_FACTORY.createPackageStatusRequest(packageStatusRequest));

        appData.setRequestMessage(requestMessage);

        return messageData;
    }

    /**
     * Вызов сервиса УНП для выгрузки платежей.
     *
     * @param supplierBillIds идентификаторы начислений
     * @param payers идентификаторы плательщиков
     * @param settings настройки связи с Рег УНП
     */
    public Date exportPaymentData(List<String> supplierBillIds,
                                  List<String> payers,
                                  SmevSettings settings,
                                  boolean includeDate,
                                  Date startDate,
                                  Date endDate) {

        // Stays null unless includeDate is true; otherwise it becomes the end of the requested
        // interval, so the caller can record how far the export reached.
        Date newRevisionDate = null;

        if (settings == null) {
            LOGGER.error("Не найдены СМЭВ настройки");
            throw new RuntimeException("Не найдены СМЭВ настройки");
        }

        String paymentUrl = getPaymentUrl();
        if (StringUtils.isEmpty(paymentUrl)) {
            LOGGER.error("Не задан адрес сервера УНП");
            throw new RuntimeException("Не задан адрес сервера УНП");
        }
        LOGGER.debug("Адрес сервиса УНП = [{}]", paymentUrl);

        ((BindingProvider) unpServiceClient).getRequestContext()
            .put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, paymentUrl);

        try {
            MessageDataType messageTemplate = getExportMessageDataType(supplierBillIds, payers, settings,
                "PAYMENT", includeDate, startDate, endDate);
            if (includeDate) {
                DataRequest data = (DataRequest) messageTemplate.getAppData().getRequestMessage()
                        .getRequestMessageData().getValue();
                // Reads back the end date that getExportMessageDataType put into the filter. With
                // endDate null that is the "now" taken while the request was built, so the return
                // value matches exactly what was sent.
                newRevisionDate = DateUtils.toDate(data.getFilter().getConditions()
                        .getTimeslot().getEndDate());
            }
            // The whole paged export runs twice with the same filter. The first pass keeps the id
            // assigned when the template was built; on the second pass each request gets a fresh
            // id with UNP_INNER_XSD_ID_PREFIX. The duplicate check below keeps payments seen on
            // the first pass from being saved again.
            for (int i = 0; i < 2; i++) {
                boolean isHasMore = true;

                // Requests are resent, changed only in timestamp and, on the second pass, id,
                // until a response reports hasMore false.
                while (isHasMore) {
                    // The timestamp is refreshed before every send because the same template
                    // object is reused for all pages.
                    messageTemplate.getAppData().getRequestMessage().setTimestamp(DateUtils.toXMLCalendar(new Date()));

                    if (i == 1) {
                        messageTemplate.getAppData().getRequestMessage().setId(UUIDUtil.
                                generateXmlID(UNP_INNER_XSD_ID_PREFIX));
                    }

                    // A new holder is made per send because fenroniaTransferMsg replaces the
                    // holder's value with the response.
                    Holder<MessageDataType> typeHolder = new Holder<MessageDataType>(messageTemplate);

                    unpServiceClient.fenroniaTransferMsg(createRequest(settings), typeHolder);
                    // The provider GUID is read from the session, so this method needs a session
                    // context; every payment saved from this page is linked to that provider.
                    String spGuid = ControllerUtils.getProviderCatalogGuidFromSession();

                    // getAppData and getResponseMessage are used without null checks; a null falls
                    // to the catch and becomes the generic RuntimeException.
                    JAXBElement<?> exportDataResponse = typeHolder.value.getAppData().getResponseMessage()
                            .getResponseMessageData();

                    if (exportDataResponse != null && exportDataResponse.getValue() instanceof ExportPaymentsResponseType) {
                        ExportPaymentsResponseType response = (ExportPaymentsResponseType) exportDataResponse.getValue();

                        // getPayments must be non-null; its hasMore flag controls whether the
                        // while loop asks again.
                        isHasMore = response.getPayments().isHasMore();

                        List<ExportPaymentsResponseType.Payments.PaymentInfo> responsePayments = response
                                .getPayments().getPaymentInfo();

                        if (!CollectionUtils.isEmpty(responsePayments)) {
                            for (ExportPaymentsResponseType.Payments.PaymentInfo paymentInfo : responsePayments) {
                                // Each payment arrives as bytes of XML, decoded as UTF-8 and
                                // unmarshalled into PaymentType.
                                String xmlPaymentInfo = new String(paymentInfo.getPaymentData(), "UTF-8");

                                PaymentType paymentInfoType =
                                        jaxbUtil.stringToJaxbObject(xmlPaymentInfo, PaymentType.class);

                                PaymentIdentificationDataType pid = paymentInfoType.getPaymentIdentificationData();

                                // A payment already stored with the same bank BIK and system
                                // identifier is skipped entirely; no stored data is updated from
                                // the new copy.
                                List<Payment> payments = paymentDao.checkForDuplicates(pid.getBank().getBIK(), pid.getSystemIdentifier());
                                if (CollectionUtils.isEmpty(payments)) {
                                    // Mapping is followed by the entity's own setup of child
                                    // references and the payer identifier before anything else is
                                    // filled in.
                                    Payment payment = mapper.map(paymentInfoType, Payment.class);
                                    payment.assignChildReferences();
                                    payment.composePayerIdentifier();

                                    payment.setServiceProvider(new ServiceProviders(spGuid));

                                    // The service is found in three steps: from the charge named
                                    // by the supplier bill id, then from SRV_CODE in the
                                    // additional data, then left empty with free labels.
                                    if (StringUtils.isNotEmpty(payment.getSupplierBillId())) {
                                        Charge charge = chargesDao.getByBillId(payment.getSupplierBillId());
                                        Set<PaymentAddParams> paymentAddParams = payment.getPaymentAddParams();

                                        // Labels come from the charge's service parameters only
                                        // when a charge was found and the payment has extra
                                        // parameters.
                                        if (charge != null && !CollectionUtils.isEmpty(paymentAddParams)) {
                                            Set<ServiceParameter> serviceParameters =
                                                    charge.getService().getServiceParameters();

                                            for (PaymentAddParams paymentAddParam : paymentAddParams) {
                                                paymentAddParam.setParamLabel(getParamLabel(paymentAddParam, serviceParameters));
                                            }
                                        }

                                        // Set even when null, so a payment whose bill id matches
                                        // no charge is saved without a charge link.
                                        payment.setCharge(charge);
                                        if (charge != null) {
                                            payment.setService(charge.getService());
                                        }
                                    }

                                    // Если не удалось определить услугу из начисления пытаемся
                                    // определить по полю SRV_CODE в блоке AdditionalData
                                    if (payment.getService() == null) {
                                        String srvCode = null;
                                        // The first entry whose name matches SRV_CODE, ignoring
                                        // case, wins; later matches are ignored.
                                        for (AdditionalDataType addDataXml : paymentInfoType.getAdditionalData()) {
                                            if (addDataXml.getName().equalsIgnoreCase(SRV_CODE)) {
                                                srvCode = addDataXml.getValue();
                                                break;
                                            }
                                        }

                                        if (srvCode != null) {
                                            // getByCode may give null, in which case the
                                            // free-parameter block below runs.
                                            payment.setService(servicesDao.getByCode(srvCode));

                                            Set<PaymentAddParams> paymentAddParams = payment.getPaymentAddParams();
                                            // Same labelling as the charge branch, but using the
                                            // service found by code.
                                            if ((payment.getService() != null) && !CollectionUtils.isEmpty(paymentAddParams)) {
                                                Set<ServiceParameter> serviceParameters =
                                                        payment.getService().getServiceParameters();

                                                for (PaymentAddParams paymentAddParam : paymentAddParams) {
                                                    paymentAddParam.setParamLabel(getParamLabel(paymentAddParam, serviceParameters));
                                                }
                                            }
                                        }
                                    }

                                    // Если не удалось определить услугу,
                                    // соберем названия свободных доп параметров
                                    if (payment.getService() == null) {
                                        Set<PaymentAddParams> paymentAddParams = payment.getPaymentAddParams();

                                        if (!CollectionUtils.isEmpty(paymentAddParams)) {
                                            for (PaymentAddParams paymentAddParam : paymentAddParams) {
                                                // With no service, only the free-parameter table and
                                                // the raw name remain as label sources.
                                                paymentAddParam.setParamLabel(getParamLabel(paymentAddParam, null));
                                            }
                                        }
                                    }

                                    // Insert time and user come from the current moment and the
                                    // session user.
                                    payment.setInsertDate(new Date());
                                    payment.setUserGuid(ControllerUtils.getUserGuid());

                                    paymentDao.save(payment);
                                }
                            }
                        }
                    } else {
                        // Any response that is not an ExportPaymentsResponseType stops both loops;
                        // the catch turns this into the generic RuntimeException.
                        throw new RuntimeException("ExportPaymentsResponse empty.");
                    }
                }
            }
        } catch (Throwable th) {
            // Every failure, including a parse error of a single payment, ends the whole export
            // with one generic RuntimeException; the cause is only logged.
            LOGGER.error("Ошибка при выгрузке платежей из УНП", th);
            throw new RuntimeException("Ошибка при выгрузке платежей из УНП");
        }
        return newRevisionDate;
    }

    /**
     * The label is looked up in order. First comes a service parameter with exactly the same name
     * (case-sensitive), then a free parameter whose id equals the name, then the raw name. For
     * example, a name "X" with no matching service parameter and no free record returns "X". A
     * null params set skips the first step.
     */
    public String getParamLabel(PaymentAddParams param, Set<ServiceParameter> params) {
        String paramName = param.getParamName();

        if (params != null) {
            for (ServiceParameter serviceParameter : params) {
                if (serviceParameter.getName().equals(paramName)) {
                    return serviceParameter.getLabel();
                }
            }
        }

        FreePaymentAddParams freePaymentAddParams = freePaymentAddParamsDao.getById(paramName);
        if (freePaymentAddParams != null) {
            return freePaymentAddParams.getLabel();
        }

        return paramName;
    }

    /**
     * Вызов сервиса УНП для получения Квитанций об исполнении Поручений на перечисление
     * средств в пользу Поставщика услуг.
     * @param supplierBillIds идентификаторы начислений
     * @param payers идентификаторы плательщиков
     * @param settings настройки связи с Рег УНП
     */
    public void exportQuittanceData(List<String> supplierBillIds,
                                    List<String> payers,
                                    SmevSettings settings,
                                    boolean includeDate,
                                    Date startDate,
                                    Date endDate) {
        // Here the URL is checked before the settings, the reverse of the other export; both
        // failures throw RuntimeException before the try.
        String paymentUrl = getPaymentUrl();
        if (StringUtils.isEmpty(paymentUrl)) {
            LOGGER.error("Не задан адрес сервера УНП");
            throw new RuntimeException("Не задан адрес сервера УНП");
        }

        if (settings == null) {
            LOGGER.error("Не найдены СМЭВ настройки");
            throw new RuntimeException("Не найдены СМЭВ настройки");
        }

        ((BindingProvider) unpServiceClient).getRequestContext()
            .put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, paymentUrl);

        try {
            // Same filter building as the payment export, only with kind "QUITTANCE".
            MessageDataType messageTemplate = getExportMessageDataType(
                supplierBillIds, payers, settings, "QUITTANCE", includeDate, startDate, endDate);

            Holder<MessageDataType> typeHolder;
            ExportQuittanceResponseType response;
            List<ExportQuittanceResponseType.Quittances.Quittance> responseQuittances;

            // Same two-pass paging as exportPaymentData: the second pass gives each request a
            // fresh id. The check below that the payment has no quittances yet stops the second
            // pass from adding copies.
            for (int i = 0; i < 2; i++) {
                boolean isHasMore = true;

                while (isHasMore) {
                    messageTemplate.getAppData().getRequestMessage().setTimestamp(DateUtils.toXMLCalendar(new Date()));

                    if (i == 1) {
                        messageTemplate.getAppData().getRequestMessage().setId(UUIDUtil.
                                generateXmlID(UNP_INNER_XSD_ID_PREFIX));
                    }

                    // A new holder per send, since the call overwrites the holder's value with the
                    // response.
                    typeHolder = new Holder<MessageDataType>(messageTemplate);

                    unpServiceClient.fenroniaTransferMsg(createRequest(settings), typeHolder);

                    JAXBElement<?> exportDataResponse = typeHolder.value.getAppData().getResponseMessage()
                            .getResponseMessageData();

                    if (exportDataResponse != null && exportDataResponse.getValue() instanceof ExportQuittanceResponseType) {
                        response = (ExportQuittanceResponseType) exportDataResponse.getValue();

                        isHasMore = response.getQuittances().isHasMore();

                        responseQuittances = response.getQuittances().getQuittance();
                        if (!CollectionUtils.isEmpty(responseQuittances)) {
                            // Read only when the page has quittances, so an empty page does not
                            // touch the session.
                            String spGuid = ControllerUtils.getProviderCatalogGuidFromSession();


                            for (ExportQuittanceResponseType.Quittances.Quittance quittance : responseQuittances) {
                                PaymentIdentificationDataType paymentIdentificationData = quittance
                                        .getPaymentIdentificationData();

                                // Quittances without a bank block or without a BIK cannot be
                                // matched to a payment and are skipped.
                                if (paymentIdentificationData != null && paymentIdentificationData.getBank() != null) {
                                    if (StringUtils.isNotEmpty(paymentIdentificationData.getBank().getBIK())) {
                                        List<Payment> payments = paymentDao.checkForDuplicates(paymentIdentificationData.getBank()
                                                .getBIK(), paymentIdentificationData.getSystemIdentifier());
                                        // A quittance is attached only to the first matching
                                        // payment, and only while that payment has none.
                                        // Quittances for payments not yet loaded are dropped, not
                                        // kept for later.
                                        if (!payments.isEmpty() && CollectionUtils.isEmpty(payments.get(0).getQuittanceses())) {
                                            Payment payment = payments.get(0);
                                            Quittance dbQuittance = mapper.map(quittance, Quittance.class);
                                            dbQuittance.assignGuid();
                                            dbQuittance.setPayment(payment);
                                            // Added to the payment's collection as well, so the
                                            // in-memory payment reflects the new quittance and the
                                            // check above sees it on later pages.
                                            payment.getQuittanceses().add(dbQuittance);
                                            dbQuittance.setInsertDate(new Date());
                                            dbQuittance.setUserGuid(ControllerUtils.getUserGuid());
                                            dbQuittance.setServiceProvider(new ServiceProviders(spGuid));
                                            dbQuittance.setIsActive(true);

                                            String supplierBillId = quittance.getSupplierBillID();
                                            if (StringUtils.isNotEmpty(supplierBillId)) {
                                                // A bill id matching no charge leaves the quittance
                                                // without a charge link.
                                                dbQuittance.setCharge(chargesDao.getByBillId(supplierBillId));
                                            }
                                            quittanceDao.save(dbQuittance);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Any other response type stops both loops and reaches the caller as the
                        // generic RuntimeException below.
                        throw new RuntimeException("ExportQuittanceResponse empty.");
                    }
                }
            }
        } catch (Throwable th) {
            LOGGER.error("Ошибка при выгрузке квитанций из УНП", th);
            throw new RuntimeException("Ошибка при выгрузке квитанций из УНП");

        }
    }

    /**
     * Sends an acknowledgment request for one charge and a chosen set of payments, then saves
     * every returned quittance. A quittance matched to a requested payment is linked to it, and
     * that payment's earlier quittances are flagged inactive.
     */
    public void forciblyRequestQuittance(String chargeGuid, List<String> paymentIds) {
        SmevSettings settings = smevService.get();

        if (settings == null) {
            LOGGER.error("Не найдены СМЭВ настройки");
            throw new RuntimeException("Не найдены СМЭВ настройки");
        }

        String paymentUrl = getPaymentUrl();
        if (StringUtils.isEmpty(paymentUrl)) {
            LOGGER.error("Не задан адрес сервера УНП");
            throw new RuntimeException("Не задан адрес сервера УНП");
        }
        LOGGER.debug("Адрес сервиса УНП = [{}]", paymentUrl);

        ((BindingProvider) unpServiceClient).getRequestContext()
            .put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, paymentUrl);

        try {
            RequestMessageType requestMessage = createEmptyRequestMessage(settings.getPostBlockSenderId(), null);

            DoAcknowledgmentRequestType doAcknowledgmentRequestType = new DoAcknowledgmentRequestType();
            // The charge is looked up by chargeGuid and its bill ID is sent. A missing charge
            // fails inside the try and reaches the caller as the generic RuntimeException.
            doAcknowledgmentRequestType.setSupplierBillID(chargesDao.getById(chargeGuid).getBillId());

            DoAcknowledgmentRequestType.Payments payments = new DoAcknowledgmentRequestType.Payments();
            doAcknowledgmentRequestType.setPayments(payments);

            // Maps each sent system identifier back to the local payment id so that response
            // quittances can be matched to the requested payments.
            Map<String, String> paymentsIds = new HashMap<String, String>();
            Payment payment;
            for (String paymentId : paymentIds) {
                // "PaymentNotLoaded" - специальное значение идентификатора платежа,
                // которое передается в УНП как есть, без поиска платежа в БД
                if (!Quittance.PAYMENT_NOT_LOADED.equals(paymentId)) {
                    // Ids that match no stored payment are left out of the request without an
                    // error.
                    payment = paymentDao.getById(paymentId);

                    if (payment != null) {
                        payments.getPaymentSystemIdentifier().add(payment.getSystemIdentifier());
                        paymentsIds.put(payment.getSystemIdentifier(), paymentId);
                    }
                } else {
                    payments.getPaymentSystemIdentifier().add(paymentId);
                }
            }

            requestMessage.setRequestMessageData(MESSAGE_DATA_FACTORY
                    .createDoAcknowledgmentRequest(doAcknowledgmentRequestType));

            MessageDataType messageData = new MessageDataType();
            AppDataType appData = new AppDataType();
            messageData.setAppData(appData);
            appData.setRequestMessage(requestMessage);


            Holder<MessageDataType> typeHolder = new Holder<MessageDataType>(messageData);

            // As elsewhere, the holder carries the request in and the response out.
            unpServiceClient.fenroniaTransferMsg(createRequest(settings), typeHolder);
            JAXBElement<?> exportDataResponse = typeHolder.value.getAppData().getResponseMessage()
                    .getResponseMessageData();

            if (exportDataResponse != null && exportDataResponse.getValue() instanceof DoAcknowledgmentResponseType) {
                DoAcknowledgmentResponseType response = (DoAcknowledgmentResponseType) exportDataResponse.getValue();
                // getQuittances must be non-null; an empty list saves nothing but is not an error.
                List<DoAcknowledgmentResponseType.Quittances.Quittance> quittances = response.getQuittances().getQuittance();
                Quittance dbQuittance;
                String spGuid = ControllerUtils.getProviderCatalogGuidFromSession();

                // Every returned quittance is saved, linked to a payment only when its system
                // identifier matches one sent above.
                for (DoAcknowledgmentResponseType.Quittances.Quittance quittance : quittances) {
                    dbQuittance = mapper.map(quittance, Quittance.class);
                    dbQuittance.assignGuid();
                    dbQuittance.setInsertDate(new Date());
                    dbQuittance.setUserGuid(ControllerUtils.getUserGuid());
                    dbQuittance.setServiceProvider(new ServiceProviders(spGuid));
                    dbQuittance.setIsActive(true);

                    String supplierBillID = quittance.getSupplierBillID();
                    if (StringUtils.isNotEmpty(supplierBillID)) {
                        dbQuittance.setCharge(chargesDao.getByBillId(supplierBillID));
                    }
                    PaymentIdentificationDataType paymentIdentificationData = quittance.getPaymentIdentificationData();
                    if (paymentIdentificationData != null && paymentIdentificationData.getBank() != null) {
                        if (StringUtils.isNotEmpty(paymentIdentificationData.getSystemIdentifier())) {
                            // A system identifier that was not requested, including the special
                            // PAYMENT_NOT_LOADED value which has no map entry, leaves the
                            // quittance without a payment.
                            if (!CollectionUtils.isEmpty(paymentsIds) &&
                                    paymentsIds.containsKey(paymentIdentificationData.getSystemIdentifier())) {
                                payment = paymentDao.getById(paymentsIds.get(paymentIdentificationData
                                        .getSystemIdentifier()));
                                if (payment != null) {
                                    // All earlier quittances of the payment are set inactive on
                                    // the loaded entities, so the new active quittance is the only
                                    // active one for that payment.
                                    for (Quittance quittanceOld : payment.getQuittanceses()) {
                                        quittanceOld.setIsActive(false);
                                    }
                                }
                                // If the payment was not found again, this sets the link to null.
                                dbQuittance.setPayment(payment);
                            }
                        }
                    }
                    quittanceDao.save(dbQuittance);
                }
            } else {
                throw new RuntimeException("ExportQuittanceResponse empty.");
            }
        } catch (Throwable th) {
            // Every failure, including a missing charge or a wrong response type, reaches the
            // caller as one generic RuntimeException; the cause is only logged.
            LOGGER.error("Ошибка при принудительном квитировании", th);
            throw new RuntimeException("Ошибка при принудительном квитировании");

        }
    }

    /**
     * Builds the export request shared by the payment and quittance exports. Kind selects the
     * data, and the filter holds an optional time interval plus optional lists of bill ids and
     * payer ids. A null or empty list adds no condition for it.
     */
    private MessageDataType getExportMessageDataType(List<String> supplierBillIds,
                                                     List<String> payers,
                                                     SmevSettings settings,
                                                     String kind,
                                                     boolean includeDates,
                                                     Date startDate,
                                                     Date endDate) {
        MessageDataType messageData = new MessageDataType();
        AppDataType appData = new AppDataType();
        messageData.setAppData(appData);

        RequestMessageType requestMessage = createEmptyRequestMessage(settings.getPostBlockSenderId(), null);

        DataRequest dataRequest = new DataRequest();
        DataRequest.Filter filter = new DataRequest.Filter();
        dataRequest.setFilter(filter);
        DataRequest.Filter.Conditions condition = new DataRequest.Filter.Conditions();
        filter.setConditions(condition);

        // Интервал выгрузки: по умолчанию с даты последней выгрузки до текущего момента
        if (includeDates) {
            DataRequest.Filter.Conditions.Timeslot timeInterval = new DataRequest.Filter.Conditions.Timeslot();
            condition.setTimeslot(timeInterval);

            // Missing bounds are filled in. For example, with includeDates true and both null, the
            // interval runs from the last payment date up to the moment of this call; without a
            // last date, the start falls back as the comment below says.
            startDate = startDate == null ? paymentSettingService.getLastPaymentDate() : startDate;
            endDate = endDate == null ? new Date() : endDate;

            if (startDate != null) {
                timeInterval.setStartDate(DateUtils.toXMLCalendar(startDate));
            } else {
                // Если не удалось определить дату последней выгрузки, то выгрузим платежи с 2000 года
                timeInterval.setStartDate(DateUtils.toXMLCalendar(DateUtils.silentParse("01.01.2000", "dd.MM.yyyy")));
            }
            // endDate is never null at this point, since it was defaulted above.
            timeInterval.setEndDate(DateUtils.toXMLCalendar(endDate));
        }

        if (!CollectionUtils.isEmpty(supplierBillIds)) {
            DataRequest.Filter.Conditions.ChargesIdentifiers chargesIdents = new DataRequest.Filter.Conditions
                    .ChargesIdentifiers();
            condition.setChargesIdentifiers(chargesIdents);

            chargesIdents.getSupplierBillID().addAll(supplierBillIds);
        }

        if (!CollectionUtils.isEmpty(payers)) {
            DataRequest.Filter.Conditions.Payers payerIdents = new DataRequest.Filter.Conditions.Payers();
            condition.setPayers(payerIdents);

            payerIdents.getPayerIdentifier().addAll(payers);
        }

        dataRequest.setKind(kind);
        // The originator id is read from the session, so this builder also needs a session
        // context.
        dataRequest.setOriginatorID(ControllerUtils.getProviderUrn());

        requestMessage.setRequestMessageData(MESSAGE_DATA_FACTORY.createExportRequest(dataRequest));

        appData.setRequestMessage(requestMessage);

        return messageData;
    }

    /**
     * Builds the common request header with the current time and the given sender. Every call in
     * this class passes null as prefix, so ids get UNP_XSD_ID_PREFIX.
     */
    public RequestMessageType createEmptyRequestMessage(String senderId, String xsdIdPrefix) {
        RequestMessageType requestMessage = new RequestMessageType();
        requestMessage.setTimestamp(DateUtils.toXMLCalendar(new Date()));
        requestMessage.setSenderIdentifier(senderId);

        // isBlank also treats whitespace-only prefixes as missing, so " " falls back to
        // UNP_XSD_ID_PREFIX.
        if (StringUtils.isBlank(xsdIdPrefix)) {
            requestMessage.setId(UUIDUtil.generateXmlID(UNP_XSD_ID_PREFIX));
        } else {
            requestMessage.setId(UUIDUtil.generateXmlID(xsdIdPrefix));
        }
        return requestMessage;
    }

    /**
     * Returns null when no system properties exist; callers treat null and an empty string alike
     * as a missing address.
     */
    private String getPaymentUrl() {
        SystemProperties systemProperties = systemSettingsService.getSystemProperties();
        if (systemProperties != null) {
            return systemProperties.getPaymentServiceUrl();
        }
        return null;
    }

    /**
     * Builds the message header from settings on each send, with a fresh date, so every page of an
     * export gets its own header.
     */
    private Holder<MessageType> createRequest(SmevSettings smevSettings) {
        MessageType messageTypeRequest = new MessageType();
        OrgExternalType rnipSender = new OrgExternalType();
        rnipSender.setCode(smevSettings.getSenderCode());
        rnipSender.setName(smevSettings.getSenderName());
        messageTypeRequest.setSender(rnipSender);
        OrgExternalType rnipRecipient = new OrgExternalType();
        rnipRecipient.setCode(smevSettings.getRecipientCode());
        rnipRecipient.setName(smevSettings.getRecipientName());
        messageTypeRequest.setRecipient(rnipRecipient);
        // fromValue accepts only values that match a constant of the generated enum; an unknown
        // stored code throws here and ends in the calling method's catch.
        messageTypeRequest.setTypeCode(TypeCodeType.fromValue(smevSettings.getTypeCode()));
        messageTypeRequest.setStatus(StatusType.fromValue(smevSettings.getStatusCode()));
        messageTypeRequest.setExchangeType(smevSettings.getExchangeType());
        messageTypeRequest.setDate(DateUtils.toXMLCalendar(new Date()));
        messageTypeRequest.setServiceName(smevSettings.getServiceName());
        return new Holder<MessageType>(messageTypeRequest);
    }

    /**
     * Checks the settings first, then the URL, and throws ManInternalErrorException with a
     * readable message for each; it is used only by the two import methods.
     */
    private void validateUnpSettings(SmevSettings settings,
                                     String paymentUrl) throws ManInternalErrorException {
        if (settings == null) {
            LOGGER.error("Не найдены СМЭВ настройки");
            throw new ManInternalErrorException("Не найдены СМЭВ настройки");
        }
        if (StringUtils.isEmpty(paymentUrl)) {
            LOGGER.error("Не задан адрес сервера УНП");
            throw new ManInternalErrorException("Не задан адрес сервера УНП");
        }
    }

}
