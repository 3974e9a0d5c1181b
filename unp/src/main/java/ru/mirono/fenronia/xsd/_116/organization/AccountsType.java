/*
 * Wraps a repeated Account element, each entry bound to an AccountCatalogType.
 */
package ru.mirono.fenronia.xsd._116.organization;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Счета получателя.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountsType", propOrder = {"account"})
public class AccountsType {

    @XmlElement(name = "Account")
    protected List<AccountCatalogType> account;

    // Never returns null, because the list is created on the first call and returned live, so
    // callers add accounts to it directly. An empty list writes no Account elements.
    public List<AccountCatalogType> getAccount() {
        if (account == null) {
            account = new ArrayList<AccountCatalogType>();
        }
        return this.account;
    }
}
