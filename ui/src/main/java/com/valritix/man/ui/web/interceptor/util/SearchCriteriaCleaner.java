package com.valritix.man.ui.web.interceptor.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Clears listed session attributes whenever a request arrives for a URL that does not claim them,
 * so search criteria kept in the session do not follow the user to unrelated pages.
 */
public class SearchCriteriaCleaner extends HandlerInterceptorAdapter {

    private Map<String, List<String>> urlToAttributeUsageMap;

    private Set<String> handledSessionAttributes = new HashSet<String>();

    /**
     * Trims each attribute name in place, so every list in the map must be mutable and hold no
     * null names. The caller's lists are changed.
     */
    public SearchCriteriaCleaner(Map<String, List<String>> urlToAttributeUsageMap) {
        //trim values (session attribute names)
        for (String key : urlToAttributeUsageMap.keySet()) {
            List<String> valuesList = urlToAttributeUsageMap.get(key);
            List<String> cleansedValuedList = new ArrayList<String>();

            for(String value : valuesList){
                cleansedValuedList.add(value.trim());
            }

            valuesList.clear();
            valuesList.addAll(cleansedValuedList);
        }

        this.urlToAttributeUsageMap = urlToAttributeUsageMap;
        //Collect all values (session attribute names) to one set
        for (String url : urlToAttributeUsageMap.keySet()) {
            for (String handledSessionAttribute : urlToAttributeUsageMap.get(url)) {
                handledSessionAttributes.add(handledSessionAttribute);
            }
        }
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        HttpSession session = request.getSession();
        if (session == null) {
            return true;
        }

        // URL key is the path after the context path, without the query string. For example,
        // "/man/payments/search?page=2" with context "/man" gives "/payments/search". Keys must
        // match this exactly.
        String url = request.getRequestURI().substring(request.getContextPath().length());

        //Collected attribute list.
        //Initially contains all handled attributes, then we deleting one that was added to current url exception
        Set<String> sessionAttributesToClean = new HashSet<String>(handledSessionAttributes);

        //This are attribute we don't wish to clean now
        List<String> sessionAttributesToLeave = urlToAttributeUsageMap.get(url);

        //url has no mapped attributes
        if (sessionAttributesToLeave == null) {
            sessionAttributesToLeave = new ArrayList<String>();
        }

        //remove attribute that even if it is in urlsToAttributesMap, but used for current url
        sessionAttributesToClean.removeAll(sessionAttributesToLeave);

        // Attributes that are absent from the session are simply not there to remove.
        for (String sessionAttributeToClean : sessionAttributesToClean) {
            session.removeAttribute(sessionAttributeToClean);
        }

        return super.preHandle(request, response, handler);
    }
}
