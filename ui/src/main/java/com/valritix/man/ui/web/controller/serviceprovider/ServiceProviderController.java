/*
 * Lets an operator view and edit the current service provider organization. One handler loads it
 * through ServiceProviderService into the orgDetails view. The other validates the submitted form,
 * updates the provider and redirects back to the view. Whenever the provider is not found, both
 * redirect to the index page with an error message carried in RedirectAttributes. The class
 * requires the OPERATOR role, and each handler is tagged with a RequestMethod action code.
 */
package com.valritix.man.ui.web.controller.serviceprovider;

import com.valritix.man.dbaccess.model.ServiceProviders;
import com.valritix.man.ui.aspect.RequestMethod;
import com.valritix.man.ui.service.exception.ServiceProvidersNotFoundException;
import com.valritix.man.ui.service.serviceprovider.ServiceProviderService;
import com.valritix.man.ui.util.RedirectAwareMessageInfo;
import com.valritix.man.ui.web.validators.UiServiceProviderValidator;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Действия над организацией (участником системы)
 */
@Controller
@PreAuthorize("hasRole('OPERATOR')")
public class ServiceProviderController {

    @Autowired
    private UiServiceProviderValidator uiServiceProviderValidator;

    @Autowired
    private ServiceProviderService serviceProviderService;

    @Autowired
    private RedirectAwareMessageInfo redirectAwareMessageInfo;

    /**
     * Read-only transaction; rollbackFor Exception makes checked exceptions roll back too.
     */
    @Transactional(rollbackFor = {Exception.class}, readOnly = true)
    @RequestMethod(actionCode = "ORG_DETAIL_PAGE", siteAction = true)
    @RequestMapping(value = "/orgDetails.html")
    public ModelAndView viewServiceProvider(RedirectAttributes redirectAttributes, HttpServletRequest request) {
        try {
            // The model key "serviceProvider" matches the @ModelAttribute name in saveOrgDetails,
            // so the submitted form binds back under the same name.
            return new ModelAndView("orgDetails", "serviceProvider", serviceProviderService.getCurrentServiceProvider());
        } catch (ServiceProvidersNotFoundException e) {
            // The message is stored in redirect attributes so that it survives the redirect.
            redirectAwareMessageInfo.addMessage(redirectAttributes, "serviceProvider.validation.notFound", "error");
            return new ModelAndView("redirect:/index.html");
        }
    }

    @Transactional(rollbackFor = {Exception.class})
    @RequestMethod(actionCode = "EDIT_ORG_DETAIL", siteAction = false)
    @RequestMapping(value = "/saveOrgDetails.html")
    public ModelAndView saveOrgDetails(@ModelAttribute(value = "serviceProvider") ServiceProviders serviceProviders,
                                       BindingResult bindingResult,
                                       RedirectAttributes redirectAttributes,
                                       HttpServletRequest request) {
        // The validator writes its errors into bindingResult, so it must run before the hasErrors
        // check.
        uiServiceProviderValidator.validate(serviceProviders, bindingResult);
        if(bindingResult.hasErrors()) {
            // Errors render the view directly rather than redirecting, so the bound object and its
            // field errors stay in the model.
            return new ModelAndView("orgDetails");
        }

        try {
            serviceProviderService.update(serviceProviders);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "serviceProvider.update.success", "info");
            // After a successful update the browser is redirected to the view handler, which
            // reloads the provider and shows the success message.
            return new ModelAndView("redirect:/orgDetails.html");

        } catch (ServiceProvidersNotFoundException e) {
            // Handled the same way as in viewServiceProvider when the provider to update is not
            // found.
            redirectAwareMessageInfo.addMessage(redirectAttributes, "serviceProvider.validation.notFound", "error");
            return new ModelAndView("redirect:/index.html");
        }

    }

}
