/*
 * Serves the administrator system settings page and saves edits made on it, and both handlers
 * require the ADMIN role. The page handler loads the settings container from SystemSettingsService
 * and exposes it to the adminConsole view as the settings model attribute. The save handler
 * validates the posted container and re-renders the form if there are errors. Otherwise it saves
 * and redirects to the index page with a success or error flash message.
 */
package com.valritix.man.ui.web.controller.adminconsole;

import com.valritix.man.ui.aspect.RequestMethod;
import com.valritix.man.ui.model.administrator.UiSystemSettingsContainer;
import com.valritix.man.ui.service.SystemSettingsService;
import com.valritix.man.ui.util.RedirectAwareMessageInfo;
import com.valritix.man.ui.web.validators.SystemSettingsValidator;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@PreAuthorize("hasRole('ADMIN')")
public class AdminConsoleController {

    private static Logger logger = LoggerFactory.getLogger(AdminConsoleController.class);

    @Autowired
    private SystemSettingsService systemSettingsService;

    @Autowired
    private RedirectAwareMessageInfo redirectAwareMessageInfo;

    @Autowired
    private SystemSettingsValidator validator;

    @Transactional(rollbackFor = {Exception.class})
    @RequestMethod(actionCode = "SYSTEM_SETTINGS_PAGE", siteAction = true)
    @RequestMapping(value = "/adminConsole.html")
    public ModelAndView adminConsolePage(HttpServletRequest request) {
        // The model key settings must match the @ModelAttribute name used by saveSystemSettings so
        // the form binds back to the same object.
        return new ModelAndView("adminConsole", "settings", systemSettingsService.getSystemSettingsContainer());
    }


    @Transactional(rollbackFor = {Exception.class})
    @RequestMapping(value = "/saveSystemSettings.html", method = org.springframework.web.bind.annotation.RequestMethod.POST)
    @RequestMethod(actionCode = "SAVE_SYSTEM_SETTINGS")
    public ModelAndView saveSystemSettings(@ModelAttribute("settings") UiSystemSettingsContainer settings,
                                           BindingResult bindingResult,
                                           RedirectAttributes redirectAttributes, HttpServletRequest request
    ) {
        // The validator adds its errors to the same BindingResult, so the check below covers both
        // type-conversion errors and validation rule failures.
        validator.validate(settings, bindingResult);
        if (bindingResult.hasErrors()) {
            // Returns the view directly, not a redirect, so the bound settings and their field
            // errors stay in the model for the form to show.
            return new ModelAndView("adminConsole");
        }

        // Any exception from saving is logged and turned into an error message instead of
        // propagating. The user therefore always ends up on the redirect below.
        try {
            systemSettingsService.saveSettings(settings);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.saveSystemSettings.generic", "info");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.saveSystemSettings.generic", "error");
        }
        // Both outcomes redirect so a browser refresh does not resubmit the POST. The message
        // reaches the next page through redirectAttributes.
        return new ModelAndView("redirect:/index.html");
    }

}
