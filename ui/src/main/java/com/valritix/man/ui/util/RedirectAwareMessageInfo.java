package com.valritix.man.ui.util;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Same messages as MessageInfo, kept in a flash attribute of the same name so they reach the page
 * after the redirect.
 */
@Component
public class RedirectAwareMessageInfo {

    public void addMessage(RedirectAttributes redirectAttributes, String code, String type) {
        addMessage(redirectAttributes, code, null, type);
    }

    @SuppressWarnings("unchecked")
    public void addMessage(RedirectAttributes redirectAttributes, String code, Object[] args, String type) {
        List<MessageInfo.Message> messages =
                (List<MessageInfo.Message>) redirectAttributes.getFlashAttributes().get(MessageInfo.MESSAGES);
        if (messages == null) {
            messages = new ArrayList<MessageInfo.Message>();
            redirectAttributes.addFlashAttribute(MessageInfo.MESSAGES, messages);
        }
        messages.add(new MessageInfo.Message(code, args, type));
    }
}
