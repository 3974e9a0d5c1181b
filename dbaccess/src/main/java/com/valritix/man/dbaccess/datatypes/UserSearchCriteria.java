/*
 * Mutable filter holder for the user search; the setters store values as given and the getters
 * return them unchanged, with no trimming or blank check here.
 */
package com.valritix.man.dbaccess.datatypes;

/**
 * Filters of the user search. Blank values are not applied; role and status are codes.
 */
public class UserSearchCriteria {

    private String login;
    private String firstName;
    private String lastName;
    private String secondName;
    private String role;
    private String status;
    /**
     * The setter keeps a reference to the caller's array rather than a copy, so later changes the
     * caller makes to it show through the getter.
     */
    private String[] excludedGuids;
    /**
     * Same reference rule as excludedGuids: a null array stays null, and an empty one is stored as
     * an empty array.
     */
    private String[] excludedRoles;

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

    public String[] getExcludedGuids() {
        return excludedGuids;
    }

    public void setExcludedGuids(String[] excludedGuids) {
        this.excludedGuids = excludedGuids;
    }

    public String[] getExcludedRoles() {
        return excludedRoles;
    }

    public void setExcludedRoles(String[] excludedRoles) {
        this.excludedRoles = excludedRoles;
    }
}
