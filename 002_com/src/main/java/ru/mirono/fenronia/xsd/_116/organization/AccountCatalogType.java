package ru.mirono.fenronia.xsd._116.organization;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Счет получателя.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountCatalogType")
public class AccountCatalogType {
}
