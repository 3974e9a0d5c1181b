/*
 * Mutable filter holder for the service search; callers set fields and the search reads them back
 * through the getters, with no checks in between.
 */
package com.valritix.man.dbaccess.datatypes;

/**
 * Filters of the service search. A null activity takes active and inactive services.
 */
public class ServicesSearchCriteria {

    private String name;
    private String catalogGuid;
    private String categoryGuid;
    /**
     * Boxed Boolean so that null can stand apart from true and false.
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
