package com.valritix.man.dbaccess.dao.services;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.ServiceParameter;

import java.util.List;

/**
 * DAO for ServiceParameter. Beyond CRUD, it derives a service's next parameter sequence number and
 * lists its non-schema parameters.
 */
public interface ServiceParametersDao extends CommonCRUDDao<ServiceParameter> {

    /**
     * Получить следующий порядковый номер для параметра, добавляемого услуге
     *
     * @param serviceGuid GUID услуги для которого генерируется порядковый номер параметра
     * @return максимальный порядковый номер параметров услуги плюс один, либо 1, если параметров нет
     */
    Integer getNextSequenceNumberValue(String serviceGuid);

    /**
     * Возвращает параметры услуги, не относящиеся к схеме, упорядоченные по порядковому номеру
     *
     * @param serviceGuid GUID услуги
     * @return список дополнительных параметров услуги
     */
    List<ServiceParameter> getAdditionalServiceParameters(String serviceGuid);
}
