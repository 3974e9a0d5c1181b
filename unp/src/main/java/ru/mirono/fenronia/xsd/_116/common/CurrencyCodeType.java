/*
 * Limits currency codes to the single constant RUR; fromValue("USD") throws
 * IllegalArgumentException through valueOf.
 */
package ru.mirono.fenronia.xsd._116.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Код валюты.
 */
@XmlType(name = "CurrencyCodeType")
@XmlEnum
public enum CurrencyCodeType {

    RUR;

    public static CurrencyCodeType fromValue(String v) {
        return valueOf(v);
    }
}
