/*
 * Holds the four paging and sorting values of a list request, each null until set. The
 * IfNotPresent setters apply defaults without overwriting values already present.
 */
package com.valritix.man.ui.model;

/**
 * Paging and sorting of a list page; the search forms extend it with their filters.
 */
public class SearchCriteria {

    private Integer page;
    private Integer pageSize;
    private String sort;
    private String sortOrder;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Only a null page is replaced, so a page of 0 counts as present and is kept.
     */
    public void setPageIfNotPresent(Integer page) {
        if (this.page == null) {
            this.page = page;
        }
    }

    public void setPageSizeIfNotPresent(Integer pageSize) {
        if (this.pageSize == null) {
            this.pageSize = pageSize;
        }
    }

    /**
     * Sort and sort order are replaced when null or empty, so an empty value such as sort= still
     * takes the default. A string of spaces counts as present and is kept.
     */
    public void setSortIfNotPresent(String sort) {
        if (this.sort == null || this.sort.isEmpty()) {
            this.sort = sort;
        }
    }

    public void setSortOrderIfNotPresent(String sortOrder) {
        if (this.sortOrder == null || this.sortOrder.isEmpty()) {
            this.sortOrder = sortOrder;
        }
    }
}
