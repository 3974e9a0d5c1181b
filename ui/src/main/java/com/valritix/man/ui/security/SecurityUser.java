/*
 * Adapts a UiUser to Spring Security's UserDetails by reading credentials, role, lock state and
 * personal fields from the wrapped user on each call. The protocol is an extra value set after
 * construction. UserService builds this object and fills in the protocol, and the logout handler
 * casts the principal back to this type to read the guid.
 */
package com.valritix.man.ui.security;

import com.valritix.man.ui.model.user.UiUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Класс, реализующий UserDetails, на основе собственного класса User.
 *
 */
public class SecurityUser implements UserDetails {

    private static final long serialVersionUID = 1L;

    private UiUser internalUser;

    private String protocol;

    /**
     * Rejecting null here lets every getter use the wrapped user without further checks.
     */
    public SecurityUser(UiUser user) {
        if (user == null) {
            throw new IllegalArgumentException("Cannot create User based on null");
        }
        this.internalUser = user;
    }

    /**
     * Builds a new single-element list from the raw role string, so a role "ADMIN" becomes
     * authority "ADMIN" with no prefix added.
     */
    public Collection<? extends GrantedAuthority> getAuthorities() {
        List<GrantedAuthority> result = new ArrayList<GrantedAuthority>();
        result.add(new SimpleGrantedAuthority(this.internalUser.getRole()));
        return result;
    }

    public String getPassword() {
        return this.internalUser.getPassword();
    }

    public String getUsername() {
        return this.internalUser.getLogin();
    }

    public boolean isAccountNonExpired() {
        /* пока что всегда true */
        return true;
    }

    /**
     * Any status other than ACTV, including BLCK or null, makes the account count as locked.
     */
    public boolean isAccountNonLocked() {
        return Statuses.ACTV.name().equals(this.internalUser.getStatus());
    }

    public boolean isCredentialsNonExpired() {
        /* пока что всегда true */
        return true;
    }

    public boolean isEnabled() {
        /* пока что всегда true */
        return true;
    }

    public String getGuid(){
        return this.internalUser.getGuid();
    }

    public String getFirstName(){
        return this.internalUser.getFirstName();
    }

    public String getLastName(){
        return this.internalUser.getLastName();
    }

    public String getSecondName(){
        return this.internalUser.getSecondName();
    }

    public String getRole() {
        return this.internalUser.getRole();
    }

    public String getProviderGuid() {
        return this.internalUser.getProviderGuid();
    }

    /**
     * Stays null until setProtocol is called.
     */
    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getUrn() {
        return internalUser.getUrn();
    }



}
