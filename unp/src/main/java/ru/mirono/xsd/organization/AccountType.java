package ru.mirono.xsd.organization;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Счет организации.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountType")
public class AccountType {
}
