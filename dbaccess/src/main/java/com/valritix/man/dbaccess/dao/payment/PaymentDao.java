package com.valritix.man.dbaccess.dao.payment;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.datatypes.PaymentSearchCriteria;
import com.valritix.man.dbaccess.datatypes.PaymentsByIdSearchCriteria;
import com.valritix.man.dbaccess.model.Payment;
import com.valritix.man.dbaccess.model.SearchResult;

import java.util.List;

/**
 * Payment-specific queries on top of the CRUD operations. Every search is paged and sorted through
 * PagingCriteria.
 */
public interface PaymentDao extends CommonCRUDDao<Payment> {

  /**
   * Поиск транзакций по входящему запросу
   */
  SearchResult<Payment> search(PaymentSearchCriteria psc, PagingCriteria pagingCriteria);

  /**
   * Поиск транзакций по набору идентификаторов
   */
  SearchResult<Payment> searchByIds(PaymentsByIdSearchCriteria searchCriteria, PagingCriteria pagingCriteria);

  // поиск по услуге
  SearchResult<Payment> searchForService(String serviceGuid, PagingCriteria pagingCriteria);

  // расчет общей суммы транзакций для услуги
  Double getPaymentsSumForService(String serviceGuid);

  // проверка на наличие транзакций с БИК банка и идентификатором транзакции системы
  List<Payment> checkForDuplicates(String payerBankCode, String systemIdentifier);

  /**
   * When the flag is true, the implementation sums only payments whose supplierBillId is null.
   * When it is false, it sums only payments that have one.
   */
  Double getPaymentsSumForService(final String serviceGuid, boolean isBillIdNull);

}
