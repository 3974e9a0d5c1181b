/*
 * Exchanges payment, quittance and charge data with a remote service through an injected JAX-WS
 * client, and stores what comes back through the DAOs. The export methods build a data request
 * that carries a kind (PAYMENT or QUITTANCE), an optional date range, optional bill IDs and a
 * fresh post block. They point the client at the URL from system properties, send the request, and
 * read the reply from the same Holder. Each returned record is then mapped with Dozer and saved
 * unless a matching record is already stored. importCharge maps a Charge into an import request
 * and turns any error info in the reply into a ChargeImportException. The client is a shared
 * injected bean, and each public call writes the endpoint address into its request context before
 * sending.
 */
package com.valritix.man.ui.service.remote;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.dbaccess.dao.charges.ChargesDao;
import com.valritix.man.dbaccess.dao.freeaddparams.FreePaymentAddParamsDao;
import com.valritix.man.dbaccess.dao.payment.PaymentDao;
import com.valritix.man.dbaccess.dao.quittance.QuittanceDao;
import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.dbaccess.model.ChargeAddParams;
import com.valritix.man.dbaccess.model.FreePaymentAddParams;
import com.valritix.man.dbaccess.model.Payment;
import com.valritix.man.dbaccess.model.PaymentAddParams;
import com.valritix.man.dbaccess.model.Quittance;
import com.valritix.man.dbaccess.model.ServiceProviders;
import com.valritix.man.dbaccess.model.SmevSettings;
import com.valritix.man.dbaccess.model.SystemProperties;
import com.valritix.man.ui.service.SystemSettingsService;
import com.valritix.man.ui.service.exception.ChargeImportException;
import com.valritix.man.ui.service.exception.ManInternalErrorException;
import com.valritix.man.ui.service.payment.PaymentSettingService;
import com.valritix.man.ui.util.ControllerUtils;
import com.valritix.man.ui.util.JAXBUtilFenronia;

import fenronia.ru.gosuslugi.smev.rev111111.AppDataType;
import fenronia.ru.gosuslugi.smev.rev111111.MessageDataType;
import fenronia.ru.gosuslugi.smev.rev111111.MessageType;
import fenronia.ru.gosuslugi.smev.rev111111.OrgExternalType;
import fenronia.ru.gosuslugi.smev.rev111111.StatusType;
import fenronia.ru.gosuslugi.smev.rev111111.TypeCodeType;
import fenronia.ru.mirono.smevunifoservice.SmevUnifoService;
import fenronia.ru.mirono.xsd.bill.Bill;
import fenronia.ru.mirono.xsd.charge.ChargeType;
import fenronia.ru.mirono.xsd.errinfo.ErrInfo;
import fenronia.ru.mirono.xsd.exportpaymentsresponse.ExportPaymentsResponse;
import fenronia.ru.mirono.xsd.exportquittanceresponse.ExportQuittanceResponse;
import fenronia.ru.mirono.xsd.paymentinfo.PaymentIdentificationDataType;
import fenronia.ru.mirono.xsd.paymentinfo.PaymentInfoType;
import fenronia.ru.mirono.xsd.pgu_datarequest.DataRequest;
import fenronia.ru.mirono.xsd.pgu_importrequest.ImportRequest;
import fenronia.ru.mirono.xsd.postblock.PostBlock;
import fenronia.ru.rosrazna.xsd.smevunifoservice.ExportData;
import fenronia.ru.rosrazna.xsd.smevunifoservice.ExportDataResponse;
import fenronia.ru.rosrazna.xsd.smevunifoservice.ImportData;
import fenronia.ru.rosrazna.xsd.smevunifoservice.ImportDataResponse;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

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

/**
 * Сервис для работы с ГИС ГМП
 */
@Component
public class FenroniaService {

    /**
     * Shared by all methods; each failure path logs here before it throws.
     */
    private final static Logger LOGGER = LoggerFactory.getLogger(FenroniaService.class);

    /**
     * A single client instance serves every call, and its endpoint is reset from system properties
     * each time, so a change to the URL setting takes effect on the next call.
     */
    @Autowired
    @Qualifier("gmpServiceClient")
    private SmevUnifoService gmpServiceClient;

    @Autowired
    private PaymentSettingService paymentSettingService;
    @Autowired
    private SystemSettingsService systemSettingsService;
    @Autowired
    private PaymentDao paymentDao;
    @Autowired
    private JAXBUtilFenronia jaxbUtilFenronia;
    @Autowired
    private Mapper mapper;
    @Autowired
    private ChargesDao chargesDao;
    @Autowired
    private QuittanceDao quittanceDao;
    @Autowired
    private FreePaymentAddParamsDao freePaymentAddParamsDao;

    /**
     * Экспорт данных об операциях из ГИС ГМП и сохранение в БД МАН
     *
     * @param smevSettings            настройки СМЭВ
     * @param includeLoadingDatesFlag ставить ли даты выгружаемого периода
     *                                  данных в запросе к ГИС ГМП
     *
     * @return Дата окончания выгружаемого периода или null, если даты не передавались
     */
    public Date exportPaymentData(List<String> supplierBillIds,
        SmevSettings smevSettings, boolean includeLoadingDatesFlag) {

        // Stays null unless includeLoadingDatesFlag is set; the caller gets null back in that
        // case.
        Date revisionEndDate = null;

        // Both the settings and the URL are checked before the endpoint is set, so missing
        // configuration fails with a RuntimeException before any remote call is made.
        if (null == smevSettings) {
            LOGGER.error("Не найдены СМЭВ настройки");
            throw new RuntimeException("Не найдены СМЭВ настройки");
        }

        // The URL is null when system properties are absent, and StringUtils.isEmpty treats null
        // and "" alike, so both cases throw.
        String paymentServiceUrl = getPaymentUrl();
        if (StringUtils.isEmpty(paymentServiceUrl)) {
            LOGGER.error("Не задан адрес сервера ГИС ГМП");
            throw new RuntimeException("Не задан адрес сервера ГИС ГМП");
        }
        ((BindingProvider) gmpServiceClient).getRequestContext()
            .put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, paymentServiceUrl);
        try {
            // The Holder carries data both ways: unifoTransferMsg replaces request.value with the
            // reply, so anything taken from the outgoing request must be read before the call.
            Holder<MessageDataType> request =
                new Holder<>(getExportMessageDataType(supplierBillIds,
                    smevSettings, "PAYMENT", includeLoadingDatesFlag));
            if (includeLoadingDatesFlag) {
                // Reads back the end date that getExportMessageDataType set to the current time.
                // It is read here because after the call request.value holds the response.
                revisionEndDate = DateUtils.toDate(request.value.getAppData().getExportData()
                    .getDataRequest().getEndDate());
            }
            // createRequest builds a new header for every call, with the sender, recipient and
            // codes taken from smevSettings and the current date.
            gmpServiceClient.unifoTransferMsg(createRequest(smevSettings), request);
            // After the call, request.value is the reply message. A missing response or template
            // skips storage entirely, and the method still returns the end date.
            ExportDataResponse exportDataResponse = request.value.getAppData().getExportDataResponse();
            // The provider GUID is read from the session once and attached to every payment saved
            // in this run.
            String baseGuid = ControllerUtils.getProviderCatalogGuidFromSession();

            if (exportDataResponse != null && exportDataResponse.getResponseTemplate() != null) {
                Object responseTemplate = exportDataResponse.getResponseTemplate();
                if (responseTemplate instanceof ExportPaymentsResponse) {
                    ExportPaymentsResponse exportPaymentsResponse = (ExportPaymentsResponse) responseTemplate;
                    ExportPaymentsResponse.Payments payments = exportPaymentsResponse.getPayments();
                    if (payments != null) {
                        for (ExportPaymentsResponse.Payments.PaymentInfo paymentInfo : payments.getPaymentInfo()) {
                            // Each payment arrives as raw bytes of an XML document. The bytes are
                            // decoded as UTF-8 and unmarshalled into PaymentInfoType before
                            // mapping.
                            String xPaymentInfo = new String(paymentInfo.getPaymentData(), "UTF-8");
                            PaymentInfoType paymentType = jaxbUtilFenronia
                                .stringToJaxbObject(xPaymentInfo, PaymentInfoType.class);
                            PaymentIdentificationDataType identData =
                                paymentType.getPaymentIdentificationData();
                            // Payments are matched on bank BIK plus system identifier. Any
                            // non-empty result skips this record, which keeps repeated exports
                            // over overlapping periods from inserting the same payment again.
                            List<Payment> duplicates = paymentDao.checkForDuplicates(
                                identData.getBank().getBIK(), identData.getSystemIdentifier());
                            if (!duplicates.isEmpty()) {
                                continue;
                            }

                            // Dozer maps the JAXB payment into the entity. The two helper calls
                            // then run on the mapped entity before the provider reference is set.
                            Payment payment = mapper.map(paymentType, Payment.class);
                            payment.assignChildReferences();
                            payment.composePayerIdentifier();
                            payment.setServiceProvider(new ServiceProviders(baseGuid));
                            //Наименования доп. параметров платежа берем из доп. параметров начислений
                            if (StringUtils.isNotEmpty(payment.getSupplierBillId())) {
                                // The lookup may return null. In that case labels are left unset,
                                // and the payment is linked to null.
                                Charge charge = chargesDao.getByBillId(payment.getSupplierBillId());
                                Set<PaymentAddParams> paymentAddParamsSet = payment.getPaymentAddParams();
                                if (charge != null && !CollectionUtils.isEmpty(paymentAddParamsSet)) {
                                    for (PaymentAddParams addParams : paymentAddParamsSet) {
                                        // Each additional parameter's label is resolved by
                                        // getParamLabel, which checks the charge's own parameters
                                        // first.
                                        String paramLabel = getParamLabel(addParams, charge.getChargeAddParams());
                                        addParams.setParamLabel(paramLabel);
                                    }
                                }
                                payment.setCharge(charge);
                            }
                            // The insert date and the user GUID are stamped at save time, not
                            // taken from the remote data.
                            payment.setInsertDate(new Date());
                            payment.setUserGuid(ControllerUtils.getUserGuid());
                            paymentDao.save(payment);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Any Throwable in the exchange or in storage, including a decoding or DAO error, is
            // logged with its cause. It is rethrown as a RuntimeException that carries only the
            // message.
            LOGGER.error("Ошибка при выгрузке данных из ГИС ГМП", th);
            throw new RuntimeException("Ошибка при выгрузке данных из ГИС ГМП");
        }

        // This is the end date of the requested period, which a caller can record as the next
        // start, or null when dates were not sent.
        return revisionEndDate;
    }

    /**
     * Экспорт данных о квитированиях из ГИС ГМП и сохранение в БД МАН
     *
     * @param smevSettings            настройки СМЭВ
     * @param includeLoadingDatesFlag ставить ли даты загружаемого периода
     *                                  данных в запросе к ГИС ГМП
     *
     */
    public void exportQuittanceData(List<String> supplierBillIds,
        SmevSettings smevSettings, boolean includeLoadingDatesFlag) {

        // Unlike exportPaymentData, the URL is checked before the settings here. Either missing
        // value still throws before the endpoint is set.
        String paymentServiceUrl = getPaymentUrl();
        if (StringUtils.isEmpty(paymentServiceUrl)) {
            LOGGER.error("Не задан адрес сервера ГИС ГМП");
            throw new RuntimeException("Не задан адрес сервера ГИС ГМП");
        }
        if (null == smevSettings) {
            LOGGER.error("Не найдены СМЭВ настройки");
            throw new RuntimeException("Не найдены СМЭВ настройки");
        }
        ((BindingProvider) gmpServiceClient).getRequestContext()
            .put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, paymentServiceUrl);
        try {
            Holder<MessageDataType> request =
                new Holder<>(getExportMessageDataType(supplierBillIds,
                    smevSettings, "QUITTANCE", includeLoadingDatesFlag));

            // The reply replaces request.value in the Holder, exactly as in the payment export.
            gmpServiceClient.unifoTransferMsg(createRequest(smevSettings), request);
            ExportDataResponse exportDataResponse = request.value.getAppData().getExportDataResponse();

            if (exportDataResponse != null && exportDataResponse.getResponseTemplate() != null) {
                Object responseTemplate = exportDataResponse.getResponseTemplate();
                if (responseTemplate instanceof ExportQuittanceResponse) {
                    ExportQuittanceResponse exportQuittanceResponse = (ExportQuittanceResponse) responseTemplate;
                    ExportQuittanceResponse.Quittances quittances = exportQuittanceResponse.getQuittances();
                    if (quittances != null) {
                        // The provider GUID is read only when the reply contains a quittance list.
                        String baseGuid = ControllerUtils.getProviderCatalogGuidFromSession();
                        for (ExportQuittanceResponse.Quittances.Quittance quitt : quittances.getQuittance()) {
                            // Records without identification data, a bank, or a non-empty BIK
                            // cannot be matched to a payment and are skipped.
                            PaymentIdentificationDataType payData = quitt.getPaymentIdentificationData();
                            //1. проверить наличие платежа в БД МАН по данным из квитанции
                            if (payData != null && payData.getBank() != null && StringUtils
                                .isNotEmpty(payData.getBank().getBIK())) {
                                // This uses the same BIK plus system identifier match as the
                                // payment export. When several payments match, only the first one
                                // in the returned list is used.
                                List<Payment> pays = paymentDao
                                    .checkForDuplicates(payData.getBank().getBIK(),
                                        payData.getSystemIdentifier());
                                //2. если платежа нет в БД МАН, то не интересно, если есть - берем первый
                                if (!pays.isEmpty()) {
                                    //3. проверить, есть ли к платежу уже привязанное квитирование
                                    if (CollectionUtils.isEmpty(pays.get(0).getQuittanceses())) {
                                        // A quittance is attached only when that payment has no
                                        // quittances yet. A payment that already has one is left
                                        // unchanged, so re-exporting does not stack quittances.
                                        Payment payment = pays.get(0);
                                        Quittance q = mapper.map(quitt, Quittance.class);
                                        q.assignGuid();
                                        q.setPayment(payment);
                                        q.setInsertDate(new Date());
                                        // Each new quittance is stored as active, and the insert
                                        // date and user are stamped here.
                                        q.setIsActive(true);
                                        q.setUserGuid(ControllerUtils.getUserGuid());
                                        q.setServiceProvider(new ServiceProviders(baseGuid));
                                        String billId = quitt.getSupplierBillID();
                                        if (StringUtils.isNotEmpty(billId)) {
                                            // A null result from the charge lookup is stored as
                                            // is, leaving the quittance without a charge.
                                            q.setCharge(chargesDao.getByBillId(billId));
                                        }
                                        quittanceDao.save(q);
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // This has the same wrapping as the payment export: the cause is logged and a
            // message-only RuntimeException is thrown.
            LOGGER.error("Ошибка при выгрузке данных из ГИС ГМП", th);
            throw new RuntimeException("Ошибка при выгрузке данных из ГИС ГМП");
        }

    }

    /**
     * Загрузка начислений в ГИС ГМП
     */
    public void importCharge(Charge charge, SmevSettings smevSettings)
        throws ChargeImportException, ManInternalErrorException {

        // validateSettings runs the same checks as the export methods, but throws the checked
        // ManInternalErrorException instead of a RuntimeException.
        String paymentServiceUrl = getPaymentUrl();
        validateSettings(smevSettings, paymentServiceUrl);
        ((BindingProvider) gmpServiceClient).getRequestContext()
            .put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, paymentServiceUrl);
        // Charge mapping happens outside the try, so a mapping failure propagates as it is rather
        // than as ManInternalErrorException.
        Holder<MessageDataType> requestHolder =
            new Holder<>(getImportChargeType(smevSettings,
                composeChargeType(charge)));
        try {
            // Only the header build and the transport call are wrapped. A failure in either, such
            // as a header code that matches no enum constant, becomes ManInternalErrorException.
            gmpServiceClient.unifoTransferMsg(createRequest(smevSettings), requestHolder);
        } catch (Throwable th) {
            LOGGER.error("Ошибка при загрузке начисления", th);
            throw new ManInternalErrorException();
        }
        // The reply is read from the same Holder after the call.
        ImportDataResponse importDataResponse = requestHolder.value.getAppData().getImportDataResponse();
        // A non-null RequestProcessResult means the service rejected the charge, and its
        // description and code are passed on in ChargeImportException. A null result means the
        // import was accepted.
        ErrInfo errInfo = importDataResponse.getTicket().getRequestProcessResult();
        if (errInfo != null) {
            throw new ChargeImportException(errInfo.getErrorDescription(), errInfo.getErrorCode());
        }
    }

    /**
     * Метод копирования из сущности Charge в сущность JAXB ChargeType
     */
    private ChargeType composeChargeType(Charge srcEntity) {
        // After mapping, exactly one payer identifier is kept. For example, an altDocValue of "  "
        // is blank, so the alternative identifier is cleared and the unified one stays; any
        // non-blank value clears the unified one instead.
        ChargeType dstEntity = mapper.map(srcEntity, ChargeType.class);
        if (StringUtils.isBlank(srcEntity.getAltDocValue())) {
            dstEntity.setAltPayerIdentifier(null);
        } else {
            dstEntity.setUnifiedPayerIdentifier(null);
        }
        return dstEntity;
    }

    /**
     * Builds one name/value pair of additional bill data.
     */
    private Bill.AdditionalData createAdditionalData(String name, String value) {
        Bill.AdditionalData additionalData = new Bill.AdditionalData();
        additionalData.setName(name);
        additionalData.setValue(value);
        return additionalData;
    }

    /**
     * Nests the request as message data, then app data, then import data, then an import request
     * that carries the charge and a new post block.
     */
    private MessageDataType getImportChargeType(SmevSettings smevSettings, ChargeType charge) {
        MessageDataType messageDataType = new MessageDataType();
        AppDataType appDataType = new AppDataType();
        ImportData importData = new ImportData();
        ImportRequest importRequest = new ImportRequest();
        importRequest.setCharge(charge);
        importData.setImportRequest(importRequest);
        importRequest.setPostBlock(createPostBlock(smevSettings));
        appDataType.setImportData(importData);
        messageDataType.setAppData(appDataType);
        return messageDataType;
    }

    private PostBlock createPostBlock(SmevSettings smevSettings) {
        PostBlock postBlock = new PostBlock();
        // Each post block gets a random UUID and the current timestamp, so every request sent
        // carries a distinct ID.
        postBlock.setID(UUID.randomUUID().toString());
        // The sender identifier comes from the SMEV settings.
        postBlock.setSenderIdentifier(smevSettings.getPostBlockSenderId());
        postBlock.setTimeStamp(DateUtils.toXMLCalendar(new Date()));
        return postBlock;
    }

    /**
     * Returns null instead of throwing when system properties are missing, and leaves the
     * emptiness check to the callers.
     */
    private String getPaymentUrl() {
        String paymentServiceUrl = null;
        SystemProperties systemProperties = systemSettingsService.getSystemProperties();
        if (systemProperties != null) {
            paymentServiceUrl = systemProperties.getPaymentServiceUrl();
        }
        return paymentServiceUrl;
    }

    /**
     * Wraps the header in a Holder because the client method takes one. The sender and recipient
     * codes and names are copied from smevSettings.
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

        // JAXB enum fromValue throws IllegalArgumentException for a code that matches no constant.
        // Every caller invokes this inside its try, so such a failure is wrapped.
        messageTypeRequest.setTypeCode(TypeCodeType.fromValue(smevSettings.getTypeCode()));
        messageTypeRequest.setStatus(StatusType.fromValue(smevSettings.getStatusCode()));
        messageTypeRequest.setExchangeType(smevSettings.getExchangeType());
        // The header is dated with the current time on each call.
        messageTypeRequest.setDate(DateUtils.toXMLCalendar(new Date()));
        return new Holder<>(messageTypeRequest);
    }

    /**
     * Shared by both exports, which differ only in exportKind.
     */
    private MessageDataType getExportMessageDataType(List<String> supplierBillIds,
                                                     SmevSettings smevSettings,
                                                     String exportKind, boolean includeLoadingDatesFlag) {


        AppDataType appDataType = new AppDataType();
        ExportData exportData = new ExportData();
        DataRequest dataRequest = new DataRequest();

        // With the flag set, the range starts at the last payment date from payment settings and
        // ends now. With no stored date, only the end is sent.
        if (includeLoadingDatesFlag) {
            Date lastPaymentDate = paymentSettingService.getLastPaymentDate();
            if (null != lastPaymentDate) {
                dataRequest.setStartDate(DateUtils.toXMLCalendar(lastPaymentDate));
            }
            dataRequest.setEndDate(DateUtils.toXMLCalendar(new Date()));
        }
        // A null or empty list leaves the bill ID element out of the request, so the request is
        // bounded only by dates, if any were set.
        if (!CollectionUtils.isEmpty(supplierBillIds)) {
            dataRequest.setSupplierBillIDs(new DataRequest.SupplierBillIDs());
            dataRequest.getSupplierBillIDs().getSupplierBillID().addAll(supplierBillIds);
        }
        // Every export request carries a fresh post block from createPostBlock.
        dataRequest.setPostBlock(createPostBlock(smevSettings));
        dataRequest.setKind(exportKind);
        exportData.setDataRequest(dataRequest);
        appDataType.setExportData(exportData);
        MessageDataType message = new MessageDataType();
        message.setAppData(appDataType);

        return message;
    }

    /**
     * Метод определяет наименование доп. параметра начисления.
     * Если в массиве доп. параметров начисления не нашлось совпадение
     * по коду доп. параметра, то ищем подходящее наименование
     * среди доп. параметров, заданных вручную
     * @param addParams доп. параметр из платежа
     * @param paramsList массив доп. параметров начисления
     * @return наименование доп. параметра
     */
    public String getParamLabel(PaymentAddParams addParams, Set<ChargeAddParams> paramsList) {
        // Resolution order: first a charge parameter whose name equals the code, then a manually
        // defined parameter looked up by that code, then the code itself. For example, a code
        // absent from both sources comes back unchanged as the label.
        String paramCode = addParams.getParamName();
        // A null set skips straight to the manual parameter lookup.
        if (null != paramsList) {
            for (ChargeAddParams param : paramsList) {
                if (paramCode.equals(param.getParamName())) {
                    return param.getParamLabel();
                }
            }
        }
        FreePaymentAddParams freePaymentAddParams =
            freePaymentAddParamsDao.getById(paramCode);
        if (freePaymentAddParams != null) {
            return freePaymentAddParams.getLabel();
        }

        // This fallback keeps a label present even when no name is known.
        return paramCode;
    }

    /**
     * Checks the settings before the URL, so when both are missing the settings message is the one
     * reported.
     */
    private void validateSettings(SmevSettings smevSettings, String paymentServiceUrl)
        throws ManInternalErrorException {
        if (null == smevSettings) {
            LOGGER.error("Не найдены СМЭВ настройки");
            throw new ManInternalErrorException("Не найдены СМЭВ настройки");
        }
        if (StringUtils.isEmpty(paymentServiceUrl)) {
            LOGGER.error("Не задан адрес сервера ГИС ГМП");
            throw new ManInternalErrorException("Не задан адрес сервера ГИС ГМП");
        }
    }

}
