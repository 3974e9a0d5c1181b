/*
 * Adds the configured choices for users-per-page to each handled view, so the user list page can
 * render its page-size selector.
 */
package com.valritix.man.ui.web.interceptor.paging;

import com.valritix.man.ui.util.CommonPagingOptions;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 *  Populates the list of pages for 'user list' with number of users per page options
 */
public class UserListPageOptionPopulator extends HandlerInterceptorAdapter {

    @Autowired
    private CommonPagingOptions commonPagingOptions;

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {

        // The options come from the shared CommonPagingOptions bean on every request, so changing
        // that bean changes every page using this model attribute.
        modelAndView.addObject("usersPageOptions", commonPagingOptions.getUsersListPageOptions());
    }
}
