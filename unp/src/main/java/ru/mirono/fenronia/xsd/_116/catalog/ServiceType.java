/*
 * Describes one catalog service by code, name, revision date, payment parameters, accepted
 * currencies and payee, written in that order. Two nested classes supply the anonymous shapes of
 * the CurrenciesServices and Payee elements. PaymentParameters reuses DescriptionParametersType,
 * and Payee refers to AccountsType for its accounts. A null field is left out of the XML.
 */
package ru.mirono.fenronia.xsd._116.catalog;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import ru.mirono.fenronia.xsd._116.common.CurrencyCodeType;
import ru.mirono.fenronia.xsd._116.organization.AccountsType;

/**
 * Услуга каталога.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceType", propOrder = {"code", "name", "revisionDate", "paymentParameters", "currenciesServices", "payee"})
public class ServiceType {

    @XmlElement(name = "Code")
    protected String code;

    @XmlElement(name = "Name")
    protected String name;

    // This revision date belongs to the single service and is separate from the catalog-wide
    // RevisionDate in ServiceCatalogType.
    @XmlElement(name = "RevisionDate")
    protected XMLGregorianCalendar revisionDate;

    @XmlElement(name = "PaymentParameters")
    protected DescriptionParametersType paymentParameters;

    // Typed by the nested class rather than a list, so a service carries at most one
    // CurrenciesServices element.
    @XmlElement(name = "CurrenciesServices")
    protected ServiceType.CurrenciesServices currenciesServices;

    @XmlElement(name = "Payee")
    protected ServiceType.Payee payee;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public XMLGregorianCalendar getRevisionDate() {
        return revisionDate;
    }

    public void setRevisionDate(XMLGregorianCalendar value) {
        this.revisionDate = value;
    }

    public DescriptionParametersType getPaymentParameters() {
        return paymentParameters;
    }

    public void setPaymentParameters(DescriptionParametersType value) {
        this.paymentParameters = value;
    }

    public ServiceType.CurrenciesServices getCurrenciesServices() {
        return currenciesServices;
    }

    public void setCurrenciesServices(ServiceType.CurrenciesServices value) {
        this.currenciesServices = value;
    }

    public ServiceType.Payee getPayee() {
        return payee;
    }

    public void setPayee(ServiceType.Payee value) {
        this.payee = value;
    }

    // Wraps the CurrencyCode list in its own element: a non-null instance with an empty list is
    // written as an empty CurrenciesServices element, while a null field omits it entirely.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"currencyCode"})
    public static class CurrenciesServices {

        @XmlElement(name = "CurrencyCode")
        protected List<CurrencyCodeType> currencyCode;

        // Lazily creates the list; because CurrencyCodeType holds only RUR, every entry written is
        // RUR.
        public List<CurrencyCodeType> getCurrencyCode() {
            if (currencyCode == null) {
                currencyCode = new ArrayList<CurrencyCodeType>();
            }
            return this.currencyCode;
        }
    }

    // Maps the payee block. The Java names differ from the XML ones: payeeShortName is written as
    // Name, payeeInn as INN and payeeKpp as KPP. FIELD access makes JAXB follow these annotations,
    // not the getter names.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"payeeShortName", "payeeInn", "payeeKpp", "accounts"})
    public static class Payee {

        @XmlElement(name = "Name")
        protected String payeeShortName;

        @XmlElement(name = "INN")
        protected String payeeInn;

        @XmlElement(name = "KPP")
        protected String payeeKpp;

        @XmlElement(name = "Accounts")
        protected AccountsType accounts;

        public String getPayeeShortName() {
            return payeeShortName;
        }

        public void setPayeeShortName(String value) {
            this.payeeShortName = value;
        }

        public String getPayeeInn() {
            return payeeInn;
        }

        public void setPayeeInn(String value) {
            this.payeeInn = value;
        }

        public String getPayeeKpp() {
            return payeeKpp;
        }

        public void setPayeeKpp(String value) {
            this.payeeKpp = value;
        }

        public AccountsType getAccounts() {
            return accounts;
        }

        public void setAccounts(AccountsType value) {
            this.accounts = value;
        }
    }
}
