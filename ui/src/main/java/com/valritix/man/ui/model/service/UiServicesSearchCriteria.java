/*
 * Adds name, catalog, category and activity filters to the inherited paging and sort values. Each
 * filter is null until bound.
 */
package com.valritix.man.ui.model.service;

import com.valritix.man.ui.model.SearchCriteria;

/**
 * Service list filters.
 */
public class UiServicesSearchCriteria extends SearchCriteria {

    private String name;
    private String catalogGuid;
    private String categoryGuid;
    /**
     * A Boolean rather than a boolean, so it has three states: null when not given, true, and
     * false.
     */
    private Boolean activity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCatalogGuid() {
        return catalogGuid;
    }

    public void setCatalogGuid(String catalogGuid) {
        this.catalogGuid = catalogGuid;
    }

    public String getCategoryGuid() {
        return categoryGuid;
    }

    public void setCategoryGuid(String categoryGuid) {
        this.categoryGuid = categoryGuid;
    }

    public Boolean getActivity() {
        return activity;
    }

    public void setActivity(Boolean activity) {
        this.activity = activity;
    }
}
