/*
 * Binds one account as an AccountNumber element followed by a BIK element. Both are unqualified
 * because this package sets no element form.
 */
package ru.mirono.fenronia.xsd._116.organization;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Счет получателя.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountCatalogType", propOrder = {"account", "bik"})
public class AccountCatalogType {

    // The Java field is named account while the XML element is AccountNumber; propOrder refers to
    // the field name.
    @XmlElement(name = "AccountNumber")
    protected String account;

    @XmlElement(name = "BIK")
    protected String bik;

    public String getAccount() {
        return account;
    }

    public void setAccount(String value) {
        this.account = value;
    }

    public String getBik() {
        return bik;
    }

    public void setBik(String value) {
        this.bik = value;
    }
}
