/*
 * Binds an organization as INN, KPP and Account elements, in that order. They are unqualified
 * within the Organization namespace of ru.mirono.xsd.
 */
package ru.mirono.xsd.organization;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Организация-получатель средств.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganizationType", propOrder = {"inn", "kpp", "account"})
public class OrganizationType {

    @XmlElement(name = "INN")
    protected String inn;

    @XmlElement(name = "KPP")
    protected String kpp;

    // Account is bound to the AccountType of this package, not to AccountCatalogType from the
    // fenronia organization package.
    @XmlElement(name = "Account")
    protected AccountType account;

    public String getInn() {
        return inn;
    }

    public void setInn(String value) {
        this.inn = value;
    }

    public String getKpp() {
        return kpp;
    }

    public void setKpp(String value) {
        this.kpp = value;
    }

    public AccountType getAccount() {
        return account;
    }

    public void setAccount(AccountType value) {
        this.account = value;
    }
}
