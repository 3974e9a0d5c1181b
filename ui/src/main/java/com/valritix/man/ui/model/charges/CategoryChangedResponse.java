/*
 * A plain holder whose three values are set by the caller and read back unchanged. None of them
 * depends on another.
 */
package com.valritix.man.ui.model.charges;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answer to a category change on the charge form: the services to offer and the KBK.
 */
public class CategoryChangedResponse {

    /**
     * LinkedHashMap keeps services in insertion order. The map starts empty rather than null,
     * unless the setter replaces it.
     */
    private Map<String, String> availableServices = new LinkedHashMap<String, String>();
    private String kbk;
    /**
     * A primitive, so it is false until set.
     */
    private boolean dropProperties;

    public Map<String, String> getAvailableServices() {
        return availableServices;
    }

    public void setAvailableServices(Map<String, String> availableServices) {
        this.availableServices = availableServices;
    }

    public String getKbk() {
        return kbk;
    }

    public void setKbk(String kbk) {
        this.kbk = kbk;
    }

    public boolean isDropProperties() {
        return dropProperties;
    }

    public void setDropProperties(boolean dropProperties) {
        this.dropProperties = dropProperties;
    }
}
