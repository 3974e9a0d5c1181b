/*
 * Spring Security redirect strategy that sends any redirect whose URL contains an "/ajax/" segment
 * to "/index.html" instead. All other URLs pass through to the default strategy unchanged.
 */
package com.valritix.man.ui.security;

import java.io.IOException;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.web.DefaultRedirectStrategy;

public class AvoidAsyncUrlRedirectStrategy extends DefaultRedirectStrategy {

    private static final String ASYNC_PATTERN = ".+/ajax/.+";

    @Override
    public void sendRedirect(HttpServletRequest request, HttpServletResponse response, String url) throws IOException {
        // Pattern.matches must match the whole URL, so "/ajax/" needs at least one character on
        // each side: "/app/ajax/list" matches, but "/ajax/x" does not.
        if (Pattern.matches(ASYNC_PATTERN, url)) {
            super.sendRedirect(request, response, "/index.html");
        } else {
            super.sendRedirect(request, response, url);
        }
    }
}
