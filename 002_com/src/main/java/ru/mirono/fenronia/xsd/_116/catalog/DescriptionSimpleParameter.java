package ru.mirono.fenronia.xsd._116.catalog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Простой параметр платежа.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DescriptionSimpleParameter")
public class DescriptionSimpleParameter extends DescriptionParameterType {
}
