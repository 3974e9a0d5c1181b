/*
 * Clears the user's failed-login count and writes a LOGIN audit entry on each successful
 * authentication, then lets the saved-request handler redirect to the originally requested page or
 * the default target.
 */
package com.valritix.man.ui.security;

import com.valritix.man.dbaccess.hibernate.LogActionWriter;
import com.valritix.man.dbaccess.model.audit.UserActions;
import com.valritix.man.ui.service.UsersService;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.SavedRequestAwareAuthenticationSuccessHandler;

public class SuccessLoginHandler extends SavedRequestAwareAuthenticationSuccessHandler {

    /**
     * Both collaborators are field-injected, so the handler must be created as a Spring bean; with
     * a plain new instance they stay null and the first successful login fails with
     * NullPointerException.
     */
    @Resource
    private LogActionWriter logActionWriter;

    @Autowired
    private UsersService usersService;

    public void onAuthenticationSuccess(HttpServletRequest request,
                                        HttpServletResponse response, Authentication authentication)
            throws ServletException, IOException {

        // The principal is cast to SecurityUser, so any other principal type fails with
        // ClassCastException.
        if (authentication != null) {
            // Attempts are reset by login name, since getUsername returns the login, whereas the
            // audit entry below is keyed by the user's guid.
            usersService.resetLoginAttempts(((SecurityUser) authentication.getPrincipal()).getUsername());
            logActionWriter.logSimpleOperation(((SecurityUser) authentication.getPrincipal()).getGuid(), UserActions.LOGIN);
        }

        // Resetting attempts and logging come first because the parent writes the redirect to the
        // response.
        super.onAuthenticationSuccess(request, response, authentication);
    }
}
