package com.valritix.man.dbaccess.datatypes;

/**
 * Page request of a search and, after the search, the number of matching rows. Pages count from
 * 0, as in PagedListHolder. Any sortOrder other than "asc" sorts descending.
 */
public class PagingCriteria {

    private int page;
    private int pageSize;
    private String sort;
    private String sortOrder;
    private int totalElements;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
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

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    /**
     * Index of the first row of the page, e.g. page 2 of size 10 starts at row 20.
     */
    public int calculateFirstResult() {
        return page * pageSize;
    }
}
