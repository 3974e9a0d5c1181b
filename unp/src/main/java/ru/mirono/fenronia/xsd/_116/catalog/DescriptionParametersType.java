/*
 * Holds the ordered list of payment parameters for one catalog service. Each XML
 * DescriptionSimpleParameter element becomes a DescriptionSimpleParameter instance in a list typed
 * by its base class.
 */
package ru.mirono.fenronia.xsd._116.catalog;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Параметры платежа услуги.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DescriptionParametersType", propOrder = {"descriptionSimpleParameterOrDescriptionComplexParameter"})
public class DescriptionParametersType {

    // The element name is chosen by the runtime class of each entry: a DescriptionSimpleParameter
    // entry is written as a DescriptionSimpleParameter element.
    @XmlElements({
        @XmlElement(name = "DescriptionSimpleParameter", type = DescriptionSimpleParameter.class)
    })
    protected List<DescriptionParameterType> descriptionSimpleParameterOrDescriptionComplexParameter;

    // Creates and stores an empty list on the first call, so later calls return the same instance
    // and entries are added by changing the returned list.
    public List<DescriptionParameterType> getDescriptionSimpleParameterOrDescriptionComplexParameter() {
        if (descriptionSimpleParameterOrDescriptionComplexParameter == null) {
            descriptionSimpleParameterOrDescriptionComplexParameter = new ArrayList<DescriptionParameterType>();
        }
        return this.descriptionSimpleParameterOrDescriptionComplexParameter;
    }
}
