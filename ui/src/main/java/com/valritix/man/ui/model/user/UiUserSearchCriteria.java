/*
 * Adds six user filters to the paging and sorting state inherited from SearchCriteria. Each filter
 * is a nullable String with a plain getter and setter.
 */
package com.valritix.man.ui.model.user;

import com.valritix.man.ui.model.SearchCriteria;

/**
 * User list filters.
 */
public class UiUserSearchCriteria extends SearchCriteria {

    /**
     * Each value is stored as given, without trimming or case changes. A null filter stays null.
     */
    private String login;
    private String firstName;
    private String lastName;
    private String secondName;
    /**
     * Role and status are Strings here, as in UiUser. No conversion to or from codes happens in
     * this class.
     */
    private String role;
    private String status;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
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
}
