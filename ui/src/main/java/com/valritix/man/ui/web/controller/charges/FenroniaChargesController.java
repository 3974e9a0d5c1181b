/*
 * Spring MVC controller for the create, edit, copy and send pages of charges, available only to
 * the OPERATOR role. Each form POST validates the bound UiCharge with the charge validator first.
 * On errors it re-renders the editGmpCharge view through handleErrors; otherwise it calls the
 * charges service and redirects to the charge list with a flash message. The session key
 * ADDITIONAL_DATA is shared state: every page and submit handler clears it at its start, and
 * handleErrors refills it, so it only ever holds the additional-parameter items of the latest
 * failed submission. A JSON endpoint returns the stored additional parameters of one charge.
 */
package com.valritix.man.ui.web.controller.charges;

import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.dbaccess.model.ChargeAddParams;
import com.valritix.man.ui.aspect.RequestMethod;
import com.valritix.man.ui.model.charges.CategoryChangedResponse;
import com.valritix.man.ui.model.charges.ChargeAdditionalItem;
import com.valritix.man.ui.model.charges.UiCharge;
import com.valritix.man.ui.service.charges.ChargesService;
import com.valritix.man.ui.service.charges.exceptions.CannotCreateChargeException;
import com.valritix.man.ui.service.exception.ServiceProvidersNotFoundException;
import com.valritix.man.ui.service.serviceprovider.ServiceProviderService;
import com.valritix.man.ui.util.ControllerUtils;
import com.valritix.man.ui.util.RedirectAwareMessageInfo;
import com.valritix.man.ui.web.validators.charges.GmpUiChargeValidator;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@PreAuthorize("hasRole('OPERATOR')")
public class FenroniaChargesController {

    /**
     * Session key under which the charge list's search criteria are stored; a successful create
     * drops it.
     */
    public static final String        SEARCH_CRITERIA         = "ChargesController_SearchCriteria";
    public static final String        NON_SENT_CHARGES_LIST   = "nonSentChargesList";
    /**
     * Session key for the list of ChargeAdditionalItem built by handleErrors; handlers reset it to
     * null before doing anything else.
     */
    public static final String        ADDITIONAL_DATA         = "additionalData";
    private static final Logger       log                     = LoggerFactory.getLogger( FenroniaChargesController.class );

    @Autowired
    private ChargesService            chargesService;
    @Autowired
    private ServiceProviderService    serviceProviderService;
    @Autowired
    private GmpUiChargeValidator      chargeValidator;
    @Autowired
    private RedirectAwareMessageInfo  redirectAwareMessageInfo;
    @Autowired
    private MessageSource             messageSource;

    @Transactional
    @RequestMethod(actionCode = "CREATE_CHARGE_PAGE", siteAction = true)
    @RequestMapping(value = "createGmpCharge.html", method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public ModelAndView createCharge(HttpSession session, HttpServletRequest request) throws ServiceProvidersNotFoundException {
        // The third constructor argument puts the boolean true into the model under the name
        // "create", which selects create mode in the shared editGmpCharge view.
        ModelAndView result = new ModelAndView( "editGmpCharge", "create", true );
        UiCharge charge = new UiCharge();
        // The new charge is prefilled with the kbk of the current service provider; this throws
        // ServiceProvidersNotFoundException when no current provider is found.
        charge.setKbk( serviceProviderService.getCurrentServiceProvider().getKbk() );
        result.addObject( "charge", charge );
        // Clears additional items left over from an earlier failed submission so the blank form
        // does not show them.
        session.setAttribute(ADDITIONAL_DATA, null);
        return result;
    }

    @Transactional
    @RequestMethod(actionCode = "CREATE_CHARGE", siteAction = false)
    @RequestMapping(value = "createGmpCharge.html", method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public ModelAndView createCharge(@ModelAttribute(value = "charge") UiCharge charge, BindingResult errors,
                                     RedirectAttributes redirectAttributes, HttpSession session, HttpServletRequest request) {
        chargeValidator.validate( charge, errors );
        // The reset happens before the error check, so a successful submit leaves nothing behind,
        // and a failed one is refilled by handleErrors.
        session.setAttribute(ADDITIONAL_DATA, null);
        if (errors.hasErrors()) {
            return handleErrors( charge, errors, session, "create" );
        }
        try {
            chargesService.createGmpCharge( charge );
            // The saved search criteria are dropped only when the create succeeds; after a failure
            // they stay in place.
            ControllerUtils.dropSessionAttribute( SEARCH_CRITERIA );
            redirectAwareMessageInfo.addMessage( redirectAttributes, "success.createCharge.generic", "info" );
        } catch (Exception e) {
            log.error( "Error creating charge", e );
            redirectAwareMessageInfo.addMessage( redirectAttributes, "error.createCharge.generic", "error" );
        }
        return new ModelAndView( "redirect:/listCharges.html" );
    }

    /**
     * Rebuilds the form after failed validation; action is "create" or "edit" and becomes the
     * model flag name. For each key of the charge's additionalParameters map it makes an item
     * marked as a param, carrying the key and the submitted value. It adds a localized message
     * when the binding result has an error on that entry. With a null or empty map the list is
     * empty and the flag is false.
     */
    private ModelAndView handleErrors(UiCharge charge, BindingResult errors, HttpSession session, String action){
        ModelAndView result = new ModelAndView( "editGmpCharge", action, true );
        boolean additionalErrors = false;
        List<ChargeAdditionalItem> chargeAddParamErrors = new ArrayList<ChargeAdditionalItem>();
        if(charge.getAdditionalParameters()!=null) {
            for (String additionalParameterGuid : charge.getAdditionalParameters().keySet()) {
                ChargeAdditionalItem tmp = new ChargeAdditionalItem();
                tmp.setParam( true );
                tmp.setParameter( additionalParameterGuid );
                tmp.setValue( charge.getAdditionalParameters().get( additionalParameterGuid ) );
                // The field path uses map-index syntax. For example, a key "abc" looks up the
                // error on "additionalParameters[abc]".
                FieldError fieldError = errors.getFieldError( "additionalParameters[" + additionalParameterGuid + "]" );
                if (fieldError != null) {
                    // The message is resolved from the error code and arguments in the current
                    // request locale. Spring's MessageSource throws if the code has no message.
                    tmp.setMessage( messageSource.getMessage( fieldError.getCode(), fieldError.getArguments(), LocaleContextHolder.getLocale() ) );
                    additionalErrors = true;
                }
                chargeAddParamErrors.add( tmp );
            }
        }
        // The flag is true if at least one additional parameter had a field error; errors on other
        // fields do not set it.
        result.addObject( "additionalParametersErrors",  additionalErrors);
        session.setAttribute(ADDITIONAL_DATA, chargeAddParamErrors);
        return result;
    }

    @Transactional
    @RequestMethod(actionCode = "EDIT_CHARGE_PAGE", siteAction = true)
    @RequestMapping(value = "editGmpCharge.html", method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public ModelAndView editCharge(@RequestParam(value = "guid") String guid, RedirectAttributes redirectAttributes, HttpSession session, HttpServletRequest request) throws ServiceProvidersNotFoundException {
        session.setAttribute(ADDITIONAL_DATA, null);
        try {
            // The view and model are built inside the try, so a failure in getUiByGuid falls
            // through to the redirect with an error message instead of rendering the form.
            ModelAndView result = new ModelAndView( "editGmpCharge", "edit", true );
            UiCharge charge = chargesService.getUiByGuid( guid );
            result.addObject( "charge", charge );
            return result;
        } catch (Exception e) {
            log.error( "Error editing charge", e );
            redirectAwareMessageInfo.addMessage( redirectAttributes, "error.editCharge.generic", "error" );
        }
        return new ModelAndView( "redirect:/listCharges.html" );
    }

    @Transactional
    @RequestMethod(actionCode = "EDIT_CHARGE", siteAction = false)
    @RequestMapping(value = "editGmpCharge.html", method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public ModelAndView editCharge(@ModelAttribute(value = "charge") UiCharge charge, BindingResult errors,
                                   RedirectAttributes redirectAttributes, HttpSession session, HttpServletRequest request) {
        chargeValidator.validate( charge, errors );
        // Same order as in the create POST: validate, clear the session list, then either
        // re-render in "edit" mode or save and redirect.
        session.setAttribute(ADDITIONAL_DATA, null);
        if (errors.hasErrors()) {
            return handleErrors( charge, errors, session, "edit" );
        }

        try {
            // saveGmpCharge returns a guid; this handler ignores it, while editAndSendCharge uses
            // it to send.
            chargesService.saveGmpCharge( charge );
            redirectAwareMessageInfo.addMessage( redirectAttributes, "success.editCharge.generic", "info" );
        } catch (Exception e) {
            log.error( "Error editing charge", e );
            redirectAwareMessageInfo.addMessage( redirectAttributes, "error.editCharge.generic", "error" );
        }
        return new ModelAndView( "redirect:/listCharges.html" );
    }

    @Transactional
    @RequestMethod(actionCode = "CREATE_CHARGE", siteAction = false)
    @RequestMapping(value = "createAndSendGmpCharge.html", method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public ModelAndView createAndSendCharge(@ModelAttribute(value = "charge") UiCharge charge, BindingResult errors,
                                            RedirectAttributes redirectAttributes, HttpSession session, HttpServletRequest request) {

        // Combines create and send. The nested try tells apart a create failure (nothing saved)
        // from a send failure after a successful create.
        chargeValidator.validate( charge, errors );
        session.setAttribute(ADDITIONAL_DATA, null);
        if (errors.hasErrors()) {
            return handleErrors( charge, errors, session, "create" );
        }

        try {
            String chargeGuid = chargesService.createGmpCharge( charge );
            try {
                // Sends using the guid returned by the create; it only runs when the create did
                // not throw.
                chargesService.sendCharge( chargeGuid );
                // Search criteria are dropped only when both create and send succeed.
                ControllerUtils.dropSessionAttribute( SEARCH_CRITERIA );
                redirectAwareMessageInfo.addMessage( redirectAttributes, "success.createAndSendCharge.generic",
                        "info" );
            } catch (Exception e) {
                log.error( "Error sending charge", e );
                // Logged at "error" level with a key that reports the create as successful but the
                // send as failed.
                redirectAwareMessageInfo.addMessage( redirectAttributes, "success.create.error.send.charge.generic", "error" );
            }
        } catch (Exception e) {
            log.error( "Error creating charge", e );
            redirectAwareMessageInfo.addMessage( redirectAttributes, "error.createAndSendCharge.generic",
                    "error" );
        }
        return new ModelAndView( "redirect:/listCharges.html" );
    }

    /**
     * Copies an existing charge and opens the copy for editing.
     */
    @Transactional
    @RequestMethod
    @RequestMapping(value = "createGmpChargeAs.html", method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public ModelAndView createGmpChargeAs(@RequestParam(value = "guid") String guid, HttpServletRequest request) {
        String newGuid = null;
        try {
            // The returned guid of the copy is added to the redirect as the "guid" model
            // attribute. The redirect then opens the edit GET handler for the copy.
            newGuid = chargesService.createChargeAs( guid, true );
        } catch (CannotCreateChargeException ignored) {
        }
        return new ModelAndView( "redirect:/editGmpCharge.html", "guid", newGuid );
    }

    @Transactional
    @RequestMethod(actionCode = "EDIT_CHARGE", siteAction = false)
    @RequestMapping(value = "editAndSendGmpCharge.html", method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public ModelAndView editAndSendCharge(@ModelAttribute(value = "charge") UiCharge charge, BindingResult errors,
                                          RedirectAttributes redirectAttributes, HttpSession session, HttpServletRequest request) {

        // Mirrors createAndSendCharge for an existing charge: validate, clear the session list,
        // re-render in "edit" mode on errors, then save and send.
        chargeValidator.validate( charge, errors );
        session.setAttribute(ADDITIONAL_DATA, null);
        if (errors.hasErrors()) {
            return handleErrors( charge, errors, session, "edit" );
        }

        try {
            // The guid returned by saveGmpCharge is the one that is sent.
            String chargeGuid = chargesService.saveGmpCharge( charge );
            try {
                chargesService.sendCharge( chargeGuid );
                redirectAwareMessageInfo.addMessage( redirectAttributes, "success.editAndSendCharge.generic",
                        "info" );
            } catch (Exception e) {
                log.error( "Error sending charge", e );
                // The save succeeded but the send failed, so the charge keeps its saved changes
                // and the user gets an error-level message.
                redirectAwareMessageInfo.addMessage( redirectAttributes, "success.editCharge.error.sendCharge.generic", "error" );
            }
        } catch (Exception e) {
            log.error( "Error updating charge", e );
            redirectAwareMessageInfo.addMessage( redirectAttributes, "error.editCharge.generic", "error" );
        }

        return new ModelAndView( "redirect:/listCharges.html" );
    }

    @Transactional(readOnly = true)
    @RequestMapping(value = "ajax/services/additionalChargeParamsValues.json", method = org.springframework.web.bind.annotation.RequestMethod.GET, produces = "application/json")
    @ResponseBody
    public Object getAdditionalServiceParametersValues(@RequestParam(value = "guid") String guid, HttpSession session, HttpServletResponse response) {
        // Read-only transaction that returns the charge's stored additional parameters as a JSON
        // list of items. The list is empty when the charge has none. Unlike handleErrors, these
        // items also carry label and name and are not marked as params.
        try {
            Charge charge = chargesService.getByGuid( guid );
            List<ChargeAdditionalItem> values = new ArrayList<ChargeAdditionalItem>();
            if (charge.getChargeAddParams() != null && !charge.getChargeAddParams().isEmpty()) {
                for (ChargeAddParams additionalParam : charge.getChargeAddParams()) {
                    ChargeAdditionalItem tmp = new ChargeAdditionalItem();
                    tmp.setParameter( additionalParam.getGuid());
                    tmp.setValue( additionalParam.getParamValue() );
                    tmp.setLabel( additionalParam.getParamLabel() );
                    tmp.setName(additionalParam.getParamName());
                    values.add( tmp );
                }
            }
            return values;
        } catch (Throwable t) {
            log.error( t.getMessage(), t );
            response.setStatus( HttpServletResponse.SC_INTERNAL_SERVER_ERROR );
            return null;
        }
    }

    private void dropProperties(CategoryChangedResponse result) throws ServiceProvidersNotFoundException {
        result.setKbk( serviceProviderService.getCurrentServiceProvider().getKbk() );
        result.setDropProperties( true );
    }

}
