/*
 * Copies paging and sorting settings onto a SearchCriteria. One method takes them all from a
 * default instance; the other overlays only the values a request actually supplied, so a caller
 * can reset to defaults and then apply the request.
 */
package com.valritix.man.ui.web.utils;

import com.valritix.man.ui.model.SearchCriteria;

import org.springframework.util.StringUtils;

/**
 * Lightwieght utility class for SearchCriteria manipulations
 *
 */
public class SearchCriteriaUtils {

    public static void populateFromDefault(SearchCriteria searchCriteria, SearchCriteria defaultSearchCriteria) {
        searchCriteria.setPage(defaultSearchCriteria.getPage());
        searchCriteria.setPageSize(defaultSearchCriteria.getPageSize());
        searchCriteria.setSort(defaultSearchCriteria.getSort());
        searchCriteria.setSortOrder(defaultSearchCriteria.getSortOrder());
    }

    /**
     * Only supplied values are applied. A blank sortProperty leaves both sort and sort order
     * untouched, so dir is ignored without it. For example, page=2 with pageSize=null changes only
     * the page.
     */
    public static void populateSortAndPagination(SearchCriteria searchCriteria, String sortProperty, String dir,
                                                 Integer page, Integer pageSize) {
        if (StringUtils.hasText(sortProperty)) {
            searchCriteria.setSort(sortProperty);
            searchCriteria.setSortOrder(dir);
        }

        if (page != null) {
            searchCriteria.setPage(page);
        }
        if (pageSize != null) {
            searchCriteria.setPageSize(pageSize);
        }
    }

}
