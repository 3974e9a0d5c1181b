/*
 * Carries one extra name/value pair, used through the AdditionalData list of ChargeType. Both
 * parts are free text, written as Name before Value, and nothing here prevents the same name from
 * appearing twice in one list.
 */
package ru.mirono.fenronia.xsd._116.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Дополнительное поле: имя и значение.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdditionalDataType", propOrder = {"name", "value"})
public class AdditionalDataType {

    @XmlElement(name = "Name")
    protected String name;

    @XmlElement(name = "Value")
    protected String value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
