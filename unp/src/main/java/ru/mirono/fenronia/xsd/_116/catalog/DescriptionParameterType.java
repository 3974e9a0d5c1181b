package ru.mirono.fenronia.xsd._116.catalog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Параметр платежа.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DescriptionParameterType")
public class DescriptionParameterType {
}
