/*
 * Bean returned by the 1.0 checkXml operation; JAXB fills resultCode directly through FIELD
 * access, and callers can only read it through the getter.
 */
package ru.dravevel.cryptoservice._1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Результат проверки ЭЦП: VALID или INVALID.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CheckXmlResponse")
public class CheckXmlResponse {

    protected String resultCode;

    public String getResultCode() {
        return resultCode;
    }
}
