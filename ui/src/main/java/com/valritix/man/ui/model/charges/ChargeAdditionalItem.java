/*
 * Pairs one entry's parameter and name with its value, label and message, so a form can show each
 * entry with its message beside it.
 */
package com.valritix.man.ui.model.charges;

/**
 * A charge field or additional parameter with its value and error message, for the charge form.
 */
public class ChargeAdditionalItem {

    private String parameter;
    private String value;
    /**
     * Stays null unless set. Nothing in the class links it to value.
     */
    private String message;
    private String label;
    private String name;
    /**
     * A primitive, so false until set. It is the only non-string field here.
     */
    private boolean param;

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isParam() {
        return param;
    }

    public void setParam(boolean param) {
        this.param = param;
    }
}
