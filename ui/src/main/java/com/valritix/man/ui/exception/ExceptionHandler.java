/*
 * Logs the throwable with its stack trace, records the common 500 error message against the
 * request, then returns the index view.
 */
package com.valritix.man.ui.exception;

import com.valritix.man.ui.util.MessageInfo;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

/**
 * Turns an exception thrown by a handler method into the start page with an error message.
 */
@Component("exceptionHandler")
public class ExceptionHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExceptionHandler.class);

    @Autowired
    private MessageInfo messageInfo;

    public Object handle(Throwable throwable, HttpServletRequest request) {
        // Logging comes first, so the trace is kept even if recording the message fails.
        LOGGER.error(throwable.getMessage(), throwable);
        // The message is attached through MessageInfo with the kind "error". The returned
        // ModelAndView carries no model entries of its own.
        messageInfo.addMessage(request, "error.common.500", "error");
        return new ModelAndView("index");
    }
}
