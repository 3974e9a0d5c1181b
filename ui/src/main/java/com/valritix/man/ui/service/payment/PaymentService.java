/*
 * Searches stored payments for the UI and starts payment synchronisation with a remote service.
 * Each search method maps the UI criteria to DAO search and paging criteria with the Dozer mapper,
 * runs the DAO query, and copies the returned paging data and result page into a PagedListHolder.
 * syncPayments asks the remote service to export payment data and then quittance data. The
 * no-argument form also records the returned revision date through PaymentSettingService, within
 * the same transaction.
 */
package com.valritix.man.ui.service.payment;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.common.util.SnilsUtil;
import com.valritix.man.dbaccess.dao.payment.PaymentDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.datatypes.PaymentSearchCriteria;
import com.valritix.man.dbaccess.datatypes.PaymentsByIdSearchCriteria;
import com.valritix.man.dbaccess.model.Payment;
import com.valritix.man.dbaccess.model.SearchResult;
import com.valritix.man.ui.model.SearchCriteria;
import com.valritix.man.ui.model.payment.PaymentsRequestCriteria;
import com.valritix.man.ui.model.payment.PaymentsRequestItem;
import com.valritix.man.ui.model.payment.UiPaymentSearchCriteria;
import com.valritix.man.ui.service.exception.PaymentNotFoundException;
import com.valritix.man.ui.service.remote.RemotePaymentService;
import com.valritix.man.ui.util.ControllerUtils;
import com.valritix.man.ui.util.PagedListHolder;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Component
public class PaymentService {

    @Autowired
    private PaymentDao paymentDao;

    @Autowired
    private Mapper mapper;

    @Autowired
    private RemotePaymentService remotePaymentService;

    @Autowired
    private PaymentSettingService paymentSettingService;

    public PagedListHolder<Payment> search(UiPaymentSearchCriteria paymentSearchCriteria) {

        PaymentSearchCriteria searchCriteria = mapper.map(paymentSearchCriteria, PaymentSearchCriteria.class);
        // Restricts the search to the provider held in the session; because the GUID is set after
        // mapping, it replaces any value the mapper copied from the UI criteria.
        searchCriteria.setSpGuid(ControllerUtils.getProviderGuidFromSession());

        SearchResult result = paymentDao.search(searchCriteria, mapper.map(paymentSearchCriteria, PagingCriteria.class));

        // The holder's paging fields come from the paging criteria in the DAO result, not from the
        // request, and the raw holder type is why the unchecked warning is suppressed below.
        PagedListHolder listHolder = mapper.map(result.getPagingCriteria(), PagedListHolder.class);

        // noinspection unchecked
        listHolder.setPageList(result.getResult());

        return listHolder;
    }

    public PagedListHolder<Payment> searchByIds(PaymentsRequestCriteria searchCriteria) {

        // Returns null rather than an empty holder when no items are given, so callers must check
        // for null before using the result.
        if (CollectionUtils.isEmpty(searchCriteria.getItems())) {
            return null;
        }

        PaymentsByIdSearchCriteria criteria = mapper.map(searchCriteria, PaymentsByIdSearchCriteria.class);
        // Each item makes one add call: a non-null UIN wins over the item type, otherwise the type
        // selects the criterion. For example, a SNILS item without a UIN adds its value after
        // SnilsUtil.truncateSnils, while an INNKPP item adds its value and additional value as a
        // pair.
        for (PaymentsRequestItem item : searchCriteria.getItems()) {
            String itemType = item.getType();
            if (item.getUin() != null) {
                criteria.addBillId(item.getUin());
            } else {
                if (PaymentsRequestItem.TYPE_SNILS.equals(itemType)) {
                    criteria.addSnils(SnilsUtil.truncateSnils(item.getValue()));
                } else if (PaymentsRequestItem.TYPE_INNKPP.equals(itemType)) {
                    criteria.addInnKpp(item.getValue(), item.getAdditionalValue());
                } else if (PaymentsRequestItem.TYPE_KIOKPP.equals(itemType)) {
                    criteria.addKioKpp(item.getValue(), item.getAdditionalValue());
                } else {
                    // Any type other than SNILS, INNKPP or KIOKPP is passed on as a document type
                    // with its value, its leading zeros stripped as in the stored payments.
                    criteria.addDocument(itemType, StringUtils.stripStart(item.getValue(), "0"));
                }
            }
        }

        // Paging is mapped from the same request object that supplied the item list.
        SearchResult result = paymentDao.searchByIds(criteria, mapper.map(searchCriteria, PagingCriteria.class));

        PagedListHolder listHolder = mapper.map(result.getPagingCriteria(), PagedListHolder.class);

        // noinspection unchecked
        listHolder.setPageList(result.getResult());

        return listHolder;
    }

    /**
     * Lists payments for one service GUID; only paging comes from the criteria, and no provider
     * restriction from the session is applied here.
     */
    public PagedListHolder<Payment> searchForService(String serviceGuid, SearchCriteria searchCriteria) {

        SearchResult result = paymentDao.searchForService(serviceGuid, mapper.map(searchCriteria, PagingCriteria.class));

        PagedListHolder listHolder = mapper.map(result.getPagingCriteria(), PagedListHolder.class);

        // noinspection unchecked
        listHolder.setPageList(result.getResult());

        return listHolder;
    }

    /**
     * Turns a missing payment into the checked PaymentNotFoundException, so callers never receive
     * null from this method.
     */
    public Payment getByGuid(String guid) throws PaymentNotFoundException {
        Payment payment = paymentDao.getById(guid);
        if (payment == null) {
            throw new PaymentNotFoundException("Платеж не найден");
        } else {
            return payment;
        }
    }

    /**
     * rollbackFor Exception makes checked exceptions roll the transaction back too; the revision
     * date is saved only after both exports return, so a failing export never reaches the update.
     */
    @Transactional(rollbackFor = Exception.class)
    public void syncPayments() {
        Date newRevisionDate = remotePaymentService.exportPaymentData();
        remotePaymentService.exportQuittanceData();
        // Обновляем дату/время последнего платежа
        paymentSettingService.updateRevisionDate(newRevisionDate);
    }

    @Transactional(rollbackFor = Exception.class)
    public void syncPayments(PaymentsRequestCriteria requestCriteria) {
        // The IDs go into a new list that is passed as either the first argument in UIN mode or
        // the second otherwise, never both, with null in the other slot. Both bounds are parsed in
        // day.month.year form, and the end date also passes through DateUtils.enforceTime.
        ArrayList<String> supplierBillIds = new ArrayList<>(requestCriteria.getPayerBillIds());
        Date startDate = DateUtils.silentParse(requestCriteria.getDateFrom(), "dd.MM.yyyy");
        Date endDate = DateUtils.enforceTime(DateUtils.silentParse(requestCriteria.getDateTo(), "dd.MM.yyyy"));
        remotePaymentService.exportPaymentData(requestCriteria.isUinMode() ? supplierBillIds : null,
                requestCriteria.isUinMode() ? null : supplierBillIds,
                true, startDate, endDate);
        // The same ID slots, flag and date range go to the quittance export; unlike the
        // no-argument overload, this form does not update the stored revision date.
        remotePaymentService.exportQuittanceData(requestCriteria.isUinMode() ? supplierBillIds : null,
                requestCriteria.isUinMode() ? null : supplierBillIds,
                true, startDate, endDate);
    }

    /**
     * Both overloads return the DAO's sum unchanged; the second passes the isBillIdNull flag
     * through as given.
     */
    public Double getPaymentsSumForService(String serviceGuid) {
        return paymentDao.getPaymentsSumForService(serviceGuid);
    }

    public Double getPaymentsSumForService(String serviceGuid, boolean isBillIdNull) {
        return paymentDao.getPaymentsSumForService(serviceGuid, isBillIdNull);
    }

}
