/*
 * Each of the four strings is stored and returned as given. serviceParameterGuid links the value
 * to a UiServiceParameter guid, which this class cannot check.
 */
package com.valritix.man.ui.model.service;

/**
 * One allowed value of a service parameter.
 */
public class UiServiceParameterValue {

    private String guid;
    private String serviceParameterGuid;
    private String label;
    /**
     * Kept apart from label, so the stored value and its label can differ.
     */
    private String elmValue;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getServiceParameterGuid() {
        return serviceParameterGuid;
    }

    public void setServiceParameterGuid(String serviceParameterGuid) {
        this.serviceParameterGuid = serviceParameterGuid;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getElmValue() {
        return elmValue;
    }

    public void setElmValue(String elmValue) {
        this.elmValue = elmValue;
    }
}
