/*
 * After a successful logout, records a LOGOUT audit entry under the user's guid. The parent class
 * then performs its usual success redirect.
 */
package com.valritix.man.ui.security;

import com.valritix.man.dbaccess.hibernate.LogActionWriter;
import com.valritix.man.dbaccess.model.audit.UserActions;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.logout.SimpleUrlLogoutSuccessHandler;

public class SuccessLogoutHandler extends SimpleUrlLogoutSuccessHandler {

    @Resource
    private LogActionWriter logActionWriter;

    /**
     * @see org.springframework.security.web.authentication.logout.SimpleUrlLogoutSuccessHandler#onLogoutSuccess(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse,
     *      org.springframework.security.core.Authentication)
     */
    @Override
    public void onLogoutSuccess(HttpServletRequest request,
                                HttpServletResponse response, Authentication authentication)
            throws IOException, ServletException {
        // Authentication can be null when no one was logged in, and then no audit entry is
        // written. The cast relies on the principal being a SecurityUser, as UserService builds
        // it.
        if (authentication != null) {
            logActionWriter.logSimpleOperation(((SecurityUser) authentication.getPrincipal()).getGuid(), UserActions.LOGOUT);
        }
        // Runs in both branches, so a logout without an authentication still gets redirected.
        super.onLogoutSuccess(request, response, authentication);
    }

}
