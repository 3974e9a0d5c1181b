/*
 * Wraps request-handling methods so that, before each runs, the authenticated user's guid and the
 * annotation's action code are recorded through UserUtils, and a site action is written through
 * LogActionWriter when the annotation asks for it. Any throwable from that setup or from the
 * method itself goes to the exception handler, whose return value replaces the method's result.
 */
package com.valritix.man.ui.aspect;

import com.valritix.man.common.util.UserUtils;
import com.valritix.man.dbaccess.hibernate.LogActionWriter;
import com.valritix.man.ui.exception.ExceptionHandler;
import com.valritix.man.ui.security.SecurityUser;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.util.StringUtils;

/**
 * Advises methods under com.valritix.man.ui that carry RequestMethod and whose last argument is an
 * HttpServletRequest; other methods run unadvised.
 */
@Aspect
@Order(value = 10)
public class RequestMethodAspect {

    private static final Logger LOGGER = LoggerFactory.getLogger(RequestMethodAspect.class);

    @Resource(name = "exceptionHandler")
    ExceptionHandler exceptionHandler;

    @Resource
    LogActionWriter logActionWriter;

    @Pointcut("execution(* com.valritix.man.ui..*.*(..))")
    public void anyMethod() {}

    /**
     * The args binding matches only when the last argument is an HttpServletRequest.
     */
    @Pointcut("anyMethod() && @annotation(requestMethod) && args(.., request)")
    public void annotatedRequestMethod(RequestMethod requestMethod, HttpServletRequest request) {}

    @Around(value = "annotatedRequestMethod(requestMethod, request)", argNames = "joinPoint,requestMethod,request")
    public Object handleRequestMethod(ProceedingJoinPoint joinPoint, RequestMethod requestMethod
                                        , HttpServletRequest request) throws Throwable {
        LOGGER.debug("Invoking controller method '{}'", joinPoint.getSignature().getName());
        Object executionResult = null;
        try {
            // With no authentication, neither user nor operation is set, but the method still
            // proceeds.
            if (SecurityContextHolder.getContext().getAuthentication() != null) {
                // A principal of another type throws ClassCastException, which the catch below
                // routes to the handler like any other failure.
                SecurityUser currentUser = (SecurityUser) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
                UserUtils.setCurrentUser(currentUser.getGuid());
                UserUtils.setCurrentOperation(requestMethod.actionCode());
                // Both conditions must hold: an action code of "   " is still set as the current
                // operation but is not logged.
                if (requestMethod.siteAction() && StringUtils.hasText(requestMethod.actionCode())) {
                    logActionWriter.logSimpleOperation(currentUser.getGuid(), requestMethod.actionCode());
                }
            }
            executionResult = joinPoint.proceed();
        } catch (Throwable t) {
            // Without a handler, the throwable is rethrown unchanged, so callers see the original
            // exception.
            if (exceptionHandler == null) {
                throw t;
            }
            LOGGER.debug("Exception handler start.");
            // The handler's return value becomes the advised method's result, so the caller gets
            // it instead of an exception.
            executionResult = exceptionHandler.handle(t, request);
        }
        return executionResult;
    }
}
