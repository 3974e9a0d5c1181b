package com.valritix.man.ui.util;

import java.util.List;

/**
 * One page of a search result with the paging state the DAO applied (mapped from PagingCriteria).
 */
public class PagedListHolder<T> {

    private Integer page;
    private Integer pageSize;
    private String sort;
    private String sortOrder;
    private int totalElements;
    private List<T> pageList;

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

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public List<T> getPageList() {
        return pageList;
    }

    public void setPageList(List<T> pageList) {
        this.pageList = pageList;
    }

    /**
     * Number of pages; 0 when there are no elements or no page size.
     */
    public int getPageCount() {
        if (pageSize == null || pageSize <= 0) {
            return 0;
        }
        return (totalElements + pageSize - 1) / pageSize;
    }
}
