/*
 * Holds the account number and bank GUID as two independent strings. Neither is checked or tied to
 * the other here.
 */
package com.valritix.man.ui.model.account;

/**
 * Bank account form of the service provider.
 */
public class UiAccount {

    private String account;
    private String bankGuid;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBankGuid() {
        return bankGuid;
    }

    public void setBankGuid(String bankGuid) {
        this.bankGuid = bankGuid;
    }
}
