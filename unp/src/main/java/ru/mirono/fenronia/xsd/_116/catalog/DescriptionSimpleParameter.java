/*
 * Describes one payment parameter of a catalog service as nine optional elements, four text values
 * followed by five flags, in propOrder sequence. Instances are placed in the list of
 * DescriptionParametersType. Any element missing from the input leaves its field null.
 */
package ru.mirono.fenronia.xsd._116.catalog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Простой параметр платежа.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DescriptionSimpleParameter", propOrder = {"name", "label", "defaultValue", "regexp", "required", "readonly", "visible", "forSearch", "forPayment"})
public class DescriptionSimpleParameter extends DescriptionParameterType {

    @XmlElement(name = "Name")
    protected String name;

    @XmlElement(name = "Label")
    protected String label;

    @XmlElement(name = "DefaultValue")
    protected String defaultValue;

    // Kept as plain text: nothing in this class compiles it or applies it to DefaultValue or to
    // any input.
    @XmlElement(name = "Regexp")
    protected String regexp;

    // The five flags are Boolean, not boolean, so an absent element stays null. For example, if
    // (p.getRequired()) throws NullPointerException when Required was missing, so callers must
    // tell null apart from false before unboxing.
    @XmlElement(name = "Required")
    protected Boolean required;

    @XmlElement(name = "Readonly")
    protected Boolean readonly;

    @XmlElement(name = "Visible")
    protected Boolean visible;

    @XmlElement(name = "ForSearch")
    protected Boolean forSearch;

    @XmlElement(name = "ForPayment")
    protected Boolean forPayment;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    public String getRegexp() {
        return regexp;
    }

    public void setRegexp(String value) {
        this.regexp = value;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean value) {
        this.required = value;
    }

    public Boolean getReadonly() {
        return readonly;
    }

    public void setReadonly(Boolean value) {
        this.readonly = value;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean value) {
        this.visible = value;
    }

    public Boolean getForSearch() {
        return forSearch;
    }

    public void setForSearch(Boolean value) {
        this.forSearch = value;
    }

    public Boolean getForPayment() {
        return forPayment;
    }

    public void setForPayment(Boolean value) {
        this.forPayment = value;
    }
}
