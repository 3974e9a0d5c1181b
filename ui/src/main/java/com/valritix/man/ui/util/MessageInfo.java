/*
 * Spring bean that builds, per request, a list of Message objects stored as a request attribute.
 * Views can read the list after the handler adds to it. RedirectAwareMessageInfo reuses the same
 * key and Message type for flash attributes.
 */
package com.valritix.man.ui.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

/**
 * Collects the messages shown on the page rendered for this request, in the request attribute
 * MESSAGES. Each message is a code, its arguments and a type ("info" or "error").
 */
@Component
public class MessageInfo {

    /**
     * Shared key. RedirectAwareMessageInfo uses it for the flash attribute, so both paths fill the
     * same model name.
     */
    public static final String MESSAGES = "messages";

    public void addMessage(HttpServletRequest request, String code, String type) {
        addMessage(request, code, null, type);
    }

    @SuppressWarnings("unchecked")
    public void addMessage(HttpServletRequest request, String code, Object[] args, String type) {
        // Any other object stored under this name makes the cast fail with ClassCastException.
        List<Message> messages = (List<Message>) request.getAttribute(MESSAGES);
        if (messages == null) {
            // Created on the first message and stored by reference. Later calls in the same
            // request append to this same list.
            messages = new ArrayList<Message>();
            request.setAttribute(MESSAGES, messages);
        }
        messages.add(new Message(code, args, type));
    }

    /**
     * Serializing a Message also serializes its args, so every argument must itself be
     * Serializable.
     */
    public static class Message implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String code;
        private final Object[] args;
        private final String type;

        /**
         * args is kept as the given array, not copied, and is null when the overload without args
         * is used.
         */
        public Message(String code, Object[] args, String type) {
            this.code = code;
            this.args = args;
            this.type = type;
        }

        public String getCode() {
            return code;
        }

        public Object[] getArgs() {
            return args;
        }

        public String getType() {
            return type;
        }
    }
}
