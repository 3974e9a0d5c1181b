/*
 * Persistence contract for charges, on top of inherited CRUD: a filtered and paged search, lookup
 * by bill id, the payment total of a service, the next bill code, bill ids of sent charges, a
 * total count, and a bounded batch of charges flagged for a status request.
 */
package com.valritix.man.dbaccess.dao.charges;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.datatypes.ChargesSearchCriteria;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.dbaccess.model.SearchResult;

import java.util.List;

public interface ChargesDao extends CommonCRUDDao<Charge> {

    public SearchResult<Charge> search(ChargesSearchCriteria searchCriteria, PagingCriteria pagingCriteria);

    Double getPaymentsSumForService(String guid);

    Charge getByBillId(String billId);

    /**
     * Получить количество всех лицевых счетов
     */
    public long getChargesCount();

    /**
     * Each call takes a fresh value, which callers use as a charge code.
     */
    public Long getNextUniqueChargeCode();

    /**
     * Takes charge guids and returns bill ids, not one entry per guid.
     */
    public List<String> getChargeBillIds(List<String> guids);

    /**
     * Получить список лицевых счетов, которые требуют запроса статуса
     * @param maxResult макимальное количество
     */
    public List<Charge> getByIsNeedStatusWithMaxResult(int maxResult);
}
