/*
 * Carries one service parameter's definition for editing: its naming, a default value, a regexp,
 * eight boolean flags and the list of allowed values. The flags are primitive booleans, so each is
 * false until set. values is null until set.
 */
package com.valritix.man.ui.model.service;

import java.util.List;

/**
 * Service parameter form; values are the allowed values of a list parameter.
 */
public class UiServiceParameter {

    private String guid;
    private String serviceGuid;
    private String name;
    private String label;
    private String defaultValue;
    /**
     * Held as text. Nothing here compiles it or checks defaultValue against it.
     */
    private String regexp;
    private boolean required;
    private boolean edited;
    private boolean forSearch;
    private boolean forPayment;
    private boolean readonly;
    private boolean visible;
    /**
     * Set on its own and not derived from serviceGuid.
     */
    private boolean servicePublished;
    /**
     * A boolean flag, unlike guid, which is a string.
     */
    private boolean id;
    /**
     * Each element carries its own serviceParameterGuid. Nothing here keeps that equal to this
     * parameter's guid.
     */
    private List<UiServiceParameterValue> values;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getServiceGuid() {
        return serviceGuid;
    }

    public void setServiceGuid(String serviceGuid) {
        this.serviceGuid = serviceGuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getRegexp() {
        return regexp;
    }

    public void setRegexp(String regexp) {
        this.regexp = regexp;
    }

    /**
     * getRequired and getId use the get prefix on a boolean, which JavaBeans also accepts, so the
     * properties still read as required and id.
     */
    public boolean getRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public boolean isForSearch() {
        return forSearch;
    }

    public void setForSearch(boolean forSearch) {
        this.forSearch = forSearch;
    }

    public boolean isForPayment() {
        return forPayment;
    }

    public void setForPayment(boolean forPayment) {
        this.forPayment = forPayment;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isServicePublished() {
        return servicePublished;
    }

    public void setServicePublished(boolean servicePublished) {
        this.servicePublished = servicePublished;
    }

    public boolean getId() {
        return id;
    }

    public void setId(boolean id) {
        this.id = id;
    }

    public List<UiServiceParameterValue> getValues() {
        return values;
    }

    public void setValues(List<UiServiceParameterValue> values) {
        this.values = values;
    }
}
