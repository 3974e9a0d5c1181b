package com.valritix.man.dbaccess.dao.common;

import java.io.Serializable;
import java.util.List;

/**
 * Basic CRUD contract for one entity type; GenericDao supplies the matching implementations.
 */
public interface CommonCRUDDao<T> {
    /**
     * Сохранить в БД.
     *
     * @param item
     */
    public void save(T item);

    /**
     * Обновить.
     *
     * @param item
     */
    public T update(T item);

    /**
     * Удалить.
     *
     * @param item
     */
    public void delete(T item);

    public T getById(Serializable id);

    public List<T> getAll();

    public void delete(Serializable id);
}
