package com.valritix.man.dbaccess.dao.documenttype;

import com.valritix.man.dbaccess.dao.common.CommonCRUDDao;
import com.valritix.man.dbaccess.model.DocumentType;

import java.util.List;

/**
 * CRUD contract for DocumentType, plus a listing ordered by document type.
 */
public interface DocumentTypeDao extends CommonCRUDDao<DocumentType> {
    /**
     * Получение всех ТД в отсортированном по типу документа порядке
     *
     * @return отсортированный список ТД
     */
    public List<DocumentType> getAllSortByType();
}
