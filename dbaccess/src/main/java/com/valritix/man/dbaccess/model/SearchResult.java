/*
 * Holds a list of results together with a PagingCriteria object, with no persistence mapping or
 * logic of its own.
 */
package com.valritix.man.dbaccess.model;

import com.valritix.man.dbaccess.datatypes.PagingCriteria;

import java.util.List;

public class SearchResult<E> {
    private List<E> result;
    private PagingCriteria pagingCriteria;

    /**
     * Leaves both values null until the setters are called.
     */
    public SearchResult() {

    }

    /**
     * Keeps the given list reference rather than a copy, so later changes to that list show
     * through getResult.
     */
    public SearchResult(List<E> result, PagingCriteria pagingCriteria) {
        this.result = result;
        this.pagingCriteria = pagingCriteria;
    }

    public List<E> getResult() {
        return result;
    }

    public void setResult(List<E> result) {
        this.result = result;
    }

    public PagingCriteria getPagingCriteria() {
        return pagingCriteria;
    }

    public void setPagingCriteria(PagingCriteria pagingCriteria) {
        this.pagingCriteria = pagingCriteria;
    }

}
