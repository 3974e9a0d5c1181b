package com.valritix.man.dbaccess.dao.services;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.datatypes.PagingCriteria;
import com.valritix.man.dbaccess.datatypes.ServicesSearchCriteria;
import com.valritix.man.dbaccess.model.SearchResult;
import com.valritix.man.dbaccess.model.Services;

import java.util.List;

/**
 * DAO Интерфейс для работы c сущностью {@link Services}.
 *
 */
public interface ServicesDao extends CommonCRUDDao<Services> {

    /**
     * Находит услугу по ее коду
     *
     * @param serviceCode код услуги
     * @return найденную услугу с заданным кодом
     */
    Services getByCode(String serviceCode);

    /**
     * Поиск услуг по указанным критериям с возможностью пейджинга.
     *
     * @param criteria критерии поиска
     * @param pagingCriteria данные о том какую часть результатов запроса требуется получить
     * @return результаты запроса с с возможностью пейджинга
     */
    SearchResult<Services> search(ServicesSearchCriteria criteria, PagingCriteria pagingCriteria);

    /**
     * Получить следующий уникальный номер для услуги
     * @return следующий уникальный номер услуги
     */
    Long getNextUniqueServiceNumber();

    /**
     * Возвращает список всех услуг поставщика услуг
     * @param spGuid GUID поставщика услуг
     * @return список найденных услуг
     */
    List<Services> searchSpServices(String spGuid);

    /**
     * Returns the provider's services that are active and have send set, excluding those with
     * paymentKind 1.
     */
    List<Services> searchSpServicesForCharge(String spGuid);

    /**
     * Same filter as searchSpServicesForCharge, further limited to the given catalog category.
     */
    List<Services> searchSpServicesForChargeByCategory(String spGuid, String categoryGuid);
}
