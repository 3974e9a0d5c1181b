/*
 * Holds one user's data as plain String properties, each with a getter and setter and no checks,
 * so null and blank values pass through unchanged. Being Serializable, an instance can be written
 * out with all of its fields, for example as a session attribute.
 */
package com.valritix.man.ui.model.user;

import java.io.Serializable;

/**
 * User as shown and edited in the UI; role and status are their codes.
 */
public class UiUser implements Serializable {

    /**
     * Fixed at 1, so a stream written before a field was added still reads back. A changed field
     * type fails on read instead.
     */
    private static final long serialVersionUID = 1L;

    private String guid;
    private String login;
    /**
     * Stored and returned exactly as set. Nothing in this class transforms it, and it is part of
     * the serialized form like every other field.
     */
    private String password;
    private String firstName;
    private String lastName;
    private String secondName;
    private String role;
    private String status;
    /**
     * The provider GUID and the provider name are set separately. Nothing here keeps them
     * consistent with each other.
     */
    private String providerGuid;
    private String providerName;
    private String urn;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProviderGuid() {
        return providerGuid;
    }

    public void setProviderGuid(String providerGuid) {
        this.providerGuid = providerGuid;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getUrn() {
        return urn;
    }

    public void setUrn(String urn) {
        this.urn = urn;
    }
}
