package com.valritix.man.ui.util;

import com.valritix.man.dbaccess.model.SmevSettings;
import com.valritix.man.ui.model.SearchCriteria;
import com.valritix.man.ui.security.SecurityUser;
import com.valritix.man.ui.web.utils.SearchCriteriaUtils;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * Values of the logged-in user and session helpers; valid only inside an authenticated request.
 */
public class ControllerUtils {

    private static SecurityUser getCurrentUser() {
        return (SecurityUser) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    }

    public static String getProviderGuidFromSession() {
        return getCurrentUser().getProviderGuid();
    }

    /**
     * The catalog of a service provider has the provider's GUID.
     */
    public static String getProviderCatalogGuidFromSession() {
        return getCurrentUser().getProviderGuid();
    }

    public static String getUserGuid() {
        return getCurrentUser().getGuid();
    }

    public static String getProviderUrn() {
        return getCurrentUser().getUrn();
    }

    /**
     * True when the user logged in while the SMEV settings named the GIS GMP protocol.
     */
    public static boolean isFenroniaMode() {
        return SmevSettings.PROTOCOL_GMP.equals(getCurrentUser().getProtocol());
    }

    public static void dropSessionAttribute(String name) {
        RequestContextHolder.currentRequestAttributes().removeAttribute(name, RequestAttributes.SCOPE_SESSION);
    }

    public static void prepareSearchCriteria(String sortProperty, String dir, Integer page, Integer pageSize,
                                             SearchCriteria searchCriteria) {
        SearchCriteriaUtils.populateSortAndPagination(searchCriteria, sortProperty, dir, page, pageSize);
    }

    /**
     * Fills the paging and sorting values missing in searchCriteria from defaultSearchCriteria.
     */
    public static void mergeSearchCriterias(SearchCriteria defaultSearchCriteria, SearchCriteria searchCriteria) {
        searchCriteria.setPageIfNotPresent(defaultSearchCriteria.getPage());
        searchCriteria.setPageSizeIfNotPresent(defaultSearchCriteria.getPageSize());
        searchCriteria.setSortIfNotPresent(defaultSearchCriteria.getSort());
        searchCriteria.setSortOrderIfNotPresent(defaultSearchCriteria.getSortOrder());
    }
}
