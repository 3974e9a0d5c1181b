/*
 * Read-only lookups of document types for the UI layer, delegating each call straight to the
 * document type DAO; getAll runs in a read-only transaction and returns the types sorted by type.
 */
package com.valritix.man.ui.service.document;

import com.valritix.man.dbaccess.dao.documenttype.DocumentTypeDao;
import com.valritix.man.dbaccess.model.DocumentType;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class DocumentService {

    @Autowired
    private DocumentTypeDao documentTypeDao;

    @Transactional(readOnly = true)
    public List<DocumentType> getAll() {
        return documentTypeDao.getAllSortByType();
    }

    /**
     * Carries no transaction annotation of its own, so it runs in whatever transaction the caller
     * has open.
     */
    public DocumentType getById(String id) { return documentTypeDao.getById(id); }

}
