/*
 * Serves the password-change form to users with the ADMIN, OPERATOR or DISPATCHER role, plus a
 * redirect to the index. The GET handler renders the form with an empty UiPasswordChange under
 * "passwordChange". The POST handler binds the submitted form under that name, runs the validator,
 * checks the old password against the stored one, and only then asks UsersService to save the new
 * one. Form errors return the form; success or a caught exception ends on the index view with a
 * message.
 */
package com.valritix.man.ui.web.controller.common;

import com.valritix.man.ui.model.UiPasswordChange;
import com.valritix.man.ui.model.user.UiUser;
import com.valritix.man.ui.security.SecurityUser;
import com.valritix.man.ui.service.UsersService;
import com.valritix.man.ui.util.MessageInfo;
import com.valritix.man.ui.web.validators.UiPasswordChangeValidator;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.authentication.encoding.PasswordEncoder;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
@PreAuthorize("hasAnyRole('ADMIN', 'OPERATOR', 'DISPATCHER')")
public class CommonController {

    private static final Logger log = LoggerFactory.getLogger(CommonController.class);

    @Autowired
    private MessageInfo messageInfo;

    @Autowired
    private PasswordEncoder passwordEncoder;

    @Autowired
    private UsersService usersService;

    @Autowired
    private UiPasswordChangeValidator passwordChangeValidator;

    @RequestMapping(value = "goToIndex.html", method = RequestMethod.GET)
    public ModelAndView goToIndex(HttpServletRequest request) {
        // A redirect rather than a forward, so the browser makes a fresh GET for the index page.
        return new ModelAndView("redirect:/index.html");
    }

    @RequestMapping(value = "changePassword.html", method = RequestMethod.GET)
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CHANGE_PASS_PAGE", siteAction = true)
    public ModelAndView changePassword(HttpServletRequest request) {
        ModelAndView result = new ModelAndView("changePassword");
        // This name must match the @ModelAttribute name in the POST handler so the submitted
        // fields bind back into a UiPasswordChange.
        result.addObject("passwordChange", new UiPasswordChange());
        return result;
    }

    @RequestMapping(value = "changePassword.html", method = RequestMethod.POST)
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CHANGE_PASS")
    @Transactional(rollbackFor = Exception.class)
    public ModelAndView changePassword(@ModelAttribute("passwordChange") UiPasswordChange passwordChange,
            BindingResult bindingResult, HttpServletRequest request) {
        ModelAndView result;
        passwordChangeValidator.validate(passwordChange, bindingResult);
        // Validator errors stop processing here, and the form is shown again with bindingResult
        // holding the errors.
        if (bindingResult.hasErrors()) {
            result = new ModelAndView("changePassword");
        } else {
            try {
                // The user is reloaded by guid so the comparison below uses the persisted password
                // hash.
                SecurityUser currentUser = (SecurityUser) SecurityContextHolder.getContext().getAuthentication()
                        .getPrincipal();
                UiUser currentUiUser = usersService.getUserByGuid(currentUser.getGuid());
                // The typed old password is encoded with no salt and compared as a string to the
                // stored value.
                if (!passwordEncoder.encodePassword(passwordChange.getOldPassword(), null)
                        .equals(currentUiUser.getPassword())) {
                    bindingResult.rejectValue("oldPassword", "passwordChange.validation.oldPassword.incorrect");
                    return new ModelAndView("changePassword");
                } else if (passwordChange.getNewPassword().equals(passwordChange.getOldPassword())){
                	// Both fields are rejected so the form marks each of them.
                	bindingResult.rejectValue("oldPassword", "passwordChange.validation.newPassword.asOld");
                    bindingResult.rejectValue("newPassword", "passwordChange.validation.newPassword.asOld");
                    return new ModelAndView("changePassword");
                } else {
                    usersService.changePassword(currentUser, passwordChange);
                    messageInfo.addMessage(request, "success.changePassword.generic", "info");
                }
            } catch (Exception e) {
                log.error("Exception during changing password.", e);
                messageInfo.addMessage(request, "error.changePassword.generic", "error");
            }
            result = new ModelAndView("index");
        }
        return result;
    }

}
