package com.valritix.man.ui.web.controller.charges;
import com.valritix.man.common.util.UserUtils;
import com.valritix.man.dbaccess.model.ServiceProviders;
import com.valritix.man.ui.aspect.RequestMethodAspect;
import com.valritix.man.ui.model.charges.ChargesGroupRequest;
import com.valritix.man.ui.model.charges.UiCharge;
import com.valritix.man.ui.security.SecurityUser;
import com.valritix.man.ui.service.charges.ChargesService;
import com.valritix.man.ui.service.charges.exceptions.ChargeInProcessingException;
import com.valritix.man.ui.service.charges.exceptions.ChargeIsAlreadySentException;
import com.valritix.man.ui.service.serviceprovider.ServiceProviderService;
import com.valritix.man.ui.util.ControllerUtils;
import com.valritix.man.ui.util.RedirectAwareMessageInfo;
import com.valritix.man.ui.web.validators.charges.UnpUiChargeValidator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Every handler here needs the OPERATOR role. Each handler body has a matching advice method that
 * sets the current user and operation before the body runs.
 */
@Controller
@PreAuthorize("hasRole('OPERATOR')")
public class ChargesController {

    private static final Logger log;

    @Autowired
    private ChargesService chargesService;

    @Autowired
    private ServiceProviderService serviceProviderService;

    @Autowired
    private UnpUiChargeValidator chargeValidator;

    @Autowired
    private RedirectAwareMessageInfo redirectAwareMessageInfo;

    /**
     * Sends a single charge and reports the outcome through a redirect message.
     *
     * @return {@link ModelAndView} to return to the list of charges
     */
    private static final ModelAndView sendCharge_aroundBody14(ChargesController controller, String guid,
            RedirectAttributes redirectAttributes, HttpServletRequest request, JoinPoint point) {
        try {
            controller.chargesService.sendCharge(guid);
            controller.redirectAwareMessageInfo.addMessage(redirectAttributes, "success.sendCharge.generic", "info");
        } catch (ChargeIsAlreadySentException e) {
            controller.redirectAwareMessageInfo.addMessage(redirectAttributes, "error.sendCharge.chargeIsAlreadySent",
                    "error");
        } catch (ChargeInProcessingException ex) {
            // Only this case is logged among the two "already sent" outcomes.
            // ChargeIsAlreadySentException just produces a message.
            log.error("Charge is already sent and in processing.", ex);
            controller.redirectAwareMessageInfo.addMessage(redirectAttributes,
                    "error.sendCharge.chargeIsAlreadySentProcessing", "error");
        } catch (Throwable e) {
            log.error(e.getMessage(), e);
            controller.redirectAwareMessageInfo.addMessage(redirectAttributes, "error.sendCharge.generic", "error");
        }
        // Every outcome ends in the same redirect. The result is carried only by the message added
        // above.
        return new ModelAndView("redirect:/listCharges.html");
    }

    /**
     * Sets the current user and operation, logs the site action if required, runs the
     * controller body and passes any failure to the aspect's exception handler, if one is set.
     */
    private static final Object sendCharge_aroundBody15$advice(ChargesController controller, String guid,
            RedirectAttributes redirectAttributes, HttpServletRequest request, JoinPoint thisJoinPoint,
            RequestMethodAspect aspectInstance, ProceedingJoinPoint joinPoint,
            com.valritix.man.ui.aspect.RequestMethod requestMethod, HttpServletRequest adviceRequest) {
        RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                .debug("Invoking controller method '{}'", joinPoint.getSignature().getName());
        Object executionResult = null;
        try {
            // Without an authentication, no current user or operation is set and no site action is
            // logged, but the controller body still runs.
            if (SecurityContextHolder.getContext().getAuthentication() != null) {
                // The principal is assumed to be a SecurityUser. Any other type throws a
                // ClassCastException inside this try, so it goes to the exception handler like a
                // failure of the body.
                SecurityUser currentUser = (SecurityUser) SecurityContextHolder.getContext().getAuthentication()
                        .getPrincipal();
                UserUtils.setCurrentUser(currentUser.getGuid());
                UserUtils.setCurrentOperation(requestMethod.actionCode());
                // A site action is written only when the flag is set and the action code has text.
                // Spring's hasText is false for null, empty and blank strings.
                if (requestMethod.siteAction() && StringUtils.hasText(requestMethod.actionCode())) {
                    // This is written before the body runs, so the action is recorded even if the
                    // body then fails.
                    RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$logActionWriter(aspectInstance)
                            .logSimpleOperation(currentUser.getGuid(), requestMethod.actionCode());
                }
            }
            executionResult = sendCharge_aroundBody14(controller, guid, redirectAttributes, request, joinPoint);
        } catch (Throwable t) {
            // With no exception handler, the throwable is rethrown unchanged. Otherwise the
            // handler's return value becomes the response in place of the body's.
            if (RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(aspectInstance)
                    == null) {
                throw t;
            }
            RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                    .debug("Exception handler start.");
            executionResult = RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(aspectInstance)
                    .handle(t, adviceRequest);
        }
        return executionResult;
    }

    /**
     * Sends a group of charges. Guids left in the request list after sending are
     * treated as not sent and stored in the session.
     *
     * @return {@link ModelAndView} to return to the list of charges
     */
    private static final ModelAndView sendCharges_aroundBody16(ChargesController controller,
            ChargesGroupRequest chargesGroupRequest, RedirectAttributes redirectAttributes, HttpSession session,
            HttpServletRequest request, JoinPoint point) {
        List<String> guids = chargesGroupRequest.getGuids();
        controller.chargesService.sendCharges(guids);
        // This relies on sendCharges removing the sent guids from the very list it was given. An
        // empty list afterwards therefore means every charge went out. A request with no guids at
        // all also ends in the success message. A null list fails here with a
        // NullPointerException, which goes to the advice's exception handler.
        if (guids.isEmpty()) {
            controller.redirectAwareMessageInfo.addMessage(redirectAttributes, "success.sendCharges.generic", "info");
        } else {
            controller.redirectAwareMessageInfo.addMessage(redirectAttributes, "error.sendCharges.generic", "error");
            // The same list object, now holding only the unsent guids, is kept under
            // "nonSentChargesList" so the list page can pick it up after the redirect.
            session.setAttribute("nonSentChargesList", guids);
        }

        return new ModelAndView("redirect:/listCharges.html");
    }

    /**
     * Same wrapping as the single-send advice, around the group send.
     */
    private static final Object sendCharges_aroundBody17$advice(ChargesController controller,
            ChargesGroupRequest chargesGroupRequest, RedirectAttributes redirectAttributes, HttpSession session,
            HttpServletRequest request, JoinPoint thisJoinPoint, RequestMethodAspect aspectInstance,
            ProceedingJoinPoint joinPoint, com.valritix.man.ui.aspect.RequestMethod requestMethod,
            HttpServletRequest adviceRequest) {
        RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                .debug("Invoking controller method '{}'", joinPoint.getSignature().getName());
        Object executionResult = null;
        try {
            if (SecurityContextHolder.getContext().getAuthentication() != null) {
                SecurityUser currentUser = (SecurityUser) SecurityContextHolder.getContext().getAuthentication()
                        .getPrincipal();
                UserUtils.setCurrentUser(currentUser.getGuid());
                UserUtils.setCurrentOperation(requestMethod.actionCode());
                if (requestMethod.siteAction() && StringUtils.hasText(requestMethod.actionCode())) {
                    RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$logActionWriter(aspectInstance)
                            .logSimpleOperation(currentUser.getGuid(), requestMethod.actionCode());
                }
            }
            executionResult = sendCharges_aroundBody16(controller, chargesGroupRequest, redirectAttributes, session,
                    request, joinPoint);
        } catch (Throwable t) {
            if (RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(aspectInstance)
                    == null) {
                throw t;
            }
            RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                    .debug("Exception handler start.");
            executionResult = RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(aspectInstance)
                    .handle(t, adviceRequest);
        }
        return executionResult;
    }

    /**
     * Loads the page for creating a new charge, prefilled with the current
     * service provider's details.
     *
     * @return {@link ModelAndView} (editCharge) a page for creating a charge
     */
    private static final ModelAndView createCharge_aroundBody18(ChargesController controller, HttpSession session,
            HttpServletRequest request, JoinPoint point) {
        try {
            // The "create" flag puts the shared editCharge view into create mode. editCharge uses
            // "edit" instead.
            ModelAndView result = new ModelAndView("editCharge", "create", true);
            UiCharge charge = new UiCharge();

            // A failure loading the provider, including a null provider, is rethrown from the
            // catch below and reaches the advice's exception handler.
            ServiceProviders spCurrent = controller.serviceProviderService.getCurrentServiceProvider();
            String orgShortName = spCurrent.getName();
            // A null name passes through unchanged. For example, a 200-character name keeps its
            // first 160 characters.
            if (orgShortName != null && orgShortName.length() > 160) {
                orgShortName = orgShortName.substring(0, 160); //Если превышает длину поля то берем substring
            }

            charge.setOrgShortName(orgShortName);
            charge.setOrgInn(spCurrent.getInn());
            charge.setOrgKpp(spCurrent.getKpp());
            charge.setOrgOgrn(spCurrent.getOgrn());

            result.addObject("charge", charge);
            // Additional fields stored by editCharge would otherwise still be in the session when
            // the create page opens.
            session.setAttribute("additionalData", null);
            return result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Same wrapping as the single-send advice, around loading the create page.
     */
    private static final Object createCharge_aroundBody19$advice(ChargesController controller, HttpSession session,
            HttpServletRequest request, JoinPoint thisJoinPoint, RequestMethodAspect aspectInstance,
            ProceedingJoinPoint joinPoint, com.valritix.man.ui.aspect.RequestMethod requestMethod,
            HttpServletRequest adviceRequest) {
        RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                .debug("Invoking controller method '{}'", joinPoint.getSignature().getName());
        Object executionResult = null;
        try {
            if (SecurityContextHolder.getContext().getAuthentication() != null) {
                SecurityUser currentUser = (SecurityUser) SecurityContextHolder.getContext().getAuthentication()
                        .getPrincipal();
                UserUtils.setCurrentUser(currentUser.getGuid());
                UserUtils.setCurrentOperation(requestMethod.actionCode());
                if (requestMethod.siteAction() && StringUtils.hasText(requestMethod.actionCode())) {
                    RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$logActionWriter(aspectInstance)
                            .logSimpleOperation(currentUser.getGuid(), requestMethod.actionCode());
                }
            }
            executionResult = createCharge_aroundBody18(controller, session, request, joinPoint);
        } catch (Throwable t) {
            if (RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(aspectInstance)
                    == null) {
                throw t;
            }
            RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                    .debug("Exception handler start.");
            executionResult = RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(aspectInstance)
                    .handle(t, adviceRequest);
        }
        return executionResult;
    }

    /**
     * Validates and creates a charge. On validation errors the edit page is shown
     * again; otherwise the user is taken to the list of charges.
     *
     * @return {@link ModelAndView} return to the list of charges (listCharges),
     * or the edit page (editCharge) with the validation errors
     */
    private static final ModelAndView createCharge_aroundBody20(ChargesController controller, UiCharge charge,
            BindingResult errors, RedirectAttributes redirectAttributes, HttpSession session,
            HttpServletRequest request, JoinPoint point) {
        controller.chargeValidator.validate(charge, errors);

        // Cleared before the error check, so it is empty on both the redisplayed form and the
        // redirect.
        session.setAttribute("additionalData", null);

        if (errors.hasErrors()) {
            // Validation errors stop here, before anything is created, and the form is shown again
            // in create mode.
            return controller.handleErrors(charge, errors, session, "create");
        }

        try {
            controller.chargesService.createCharge(charge);
            // The saved search criteria are dropped only after a successful create. On failure
            // they stay in the session.
            ControllerUtils.dropSessionAttribute("ChargesController_SearchCriteria");
            controller.redirectAwareMessageInfo.addMessage(redirectAttributes, "success.createCharge.generic", "info");
        } catch (Exception exception) {
            log.error("Error creating charge", exception);

            controller.redirectAwareMessageInfo.addMessage(redirectAttributes, "error.createCharge.generic", "error");
        }

        return new ModelAndView("redirect:/listCharges.html");
    }

    /**
     * Same wrapping as the single-send advice, around creating a charge.
     */
    private static final Object createCharge_aroundBody21$advice(ChargesController controller, UiCharge charge,
            BindingResult errors, RedirectAttributes redirectAttributes, HttpSession session,
            HttpServletRequest request, JoinPoint thisJoinPoint, RequestMethodAspect aspectInstance,
            ProceedingJoinPoint joinPoint, com.valritix.man.ui.aspect.RequestMethod requestMethod,
            HttpServletRequest adviceRequest) {
        RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                .debug("Invoking controller method '{}'", joinPoint.getSignature().getName());
        Object executionResult = null;
        try {
            if (SecurityContextHolder.getContext().getAuthentication() != null) {
                SecurityUser currentUser = (SecurityUser) SecurityContextHolder.getContext().getAuthentication()
                        .getPrincipal();
                UserUtils.setCurrentUser(currentUser.getGuid());
                UserUtils.setCurrentOperation(requestMethod.actionCode());
                if (requestMethod.siteAction() && StringUtils.hasText(requestMethod.actionCode())) {
                    RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$logActionWriter(aspectInstance)
                            .logSimpleOperation(currentUser.getGuid(), requestMethod.actionCode());
                }
            }
            executionResult = createCharge_aroundBody20(controller, charge, errors, redirectAttributes, session, request,
                    joinPoint);
        } catch (Throwable t) {
            if (RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(aspectInstance)
                    == null) {
                throw t;
            }
            RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                    .debug("Exception handler start.");
            executionResult = RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(aspectInstance)
                    .handle(t, adviceRequest);
        }
        return executionResult;
    }

    /**
     * Validates and creates a charge; if it is created, an attempt is made to send it.
     *
     * @return {@link ModelAndView} return to the list of charges (listCharges),
     * or the edit page (editCharge) with the validation errors
     */
    private static final ModelAndView createAndSendCharge_aroundBody22(ChargesController controller, UiCharge charge,
            BindingResult errors, RedirectAttributes redirectAttributes, HttpSession session,
            HttpServletRequest request, JoinPoint point) {
        controller.chargeValidator.validate(charge, errors);
        // Cleared before the error check, so it is empty on both the redisplayed form and the
        // redirect.
        session.setAttribute("additionalData", null);

        if (errors.hasErrors()) {
            return controller.handleErrors(charge, errors, session, "create");
        }

        try {
            // The outer catch is reached only when createCharge fails. Send failures are caught by
            // the inner try.
            String guid = controller.chargesService.createCharge(charge);
            try {
                controller.chargesService.sendCharge(guid);
                // The search criteria are dropped only when both the create and the send succeed.
                ControllerUtils.dropSessionAttribute("ChargesController_SearchCriteria");
                controller.redirectAwareMessageInfo.addMessage(redirectAttributes, "success.createAndSendCharge.generic",
                        "info");
            } catch (Exception ex) {
                log.error("Error sending charge", ex);
                controller.redirectAwareMessageInfo.addMessage(redirectAttributes,
                        "success.create.error.send.charge.generic", "error");
            }
        } catch (Exception exception) {
            log.error("Error creating charge", exception);
            controller.redirectAwareMessageInfo.addMessage(redirectAttributes, "error.createAndSendCharge.generic",
                    "error");
        }

        return new ModelAndView("redirect:/listCharges.html");
    }

    /**
     * Same wrapping as the single-send advice, around create-and-send.
     */
    private static final Object createAndSendCharge_aroundBody23$advice(ChargesController controller, UiCharge charge,
            BindingResult errors, RedirectAttributes redirectAttributes, HttpSession session,
            HttpServletRequest request, JoinPoint thisJoinPoint, RequestMethodAspect aspectInstance,
            ProceedingJoinPoint joinPoint, com.valritix.man.ui.aspect.RequestMethod requestMethod,
            HttpServletRequest adviceRequest) {
        RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                .debug("Invoking controller method '{}'", joinPoint.getSignature().getName());
        Object executionResult = null;
        try {
            if (SecurityContextHolder.getContext().getAuthentication() != null) {
                SecurityUser currentUser = (SecurityUser) SecurityContextHolder.getContext().getAuthentication()
                        .getPrincipal();
                UserUtils.setCurrentUser(currentUser.getGuid());
                UserUtils.setCurrentOperation(requestMethod.actionCode());
                if (requestMethod.siteAction() && StringUtils.hasText(requestMethod.actionCode())) {
                    RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$logActionWriter(aspectInstance)
                            .logSimpleOperation(currentUser.getGuid(), requestMethod.actionCode());
                }
            }
            executionResult = createAndSendCharge_aroundBody22(controller, charge, errors, redirectAttributes, session,
                    request, joinPoint);
        } catch (Throwable t) {
            if (RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(aspectInstance)
                    == null) {
                throw t;
            }
            RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                    .debug("Exception handler start.");
            executionResult = RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(aspectInstance)
                    .handle(t, adviceRequest);
        }
        return executionResult;
    }

    /**
     * Loads the edit page for an existing charge and stores its additional fields
     * in the session. On failure the user is redirected back to the charge list.
     *
     * @return {@link ModelAndView} (editCharge), or the list of charges on error
     */
    private static final ModelAndView editCharge_aroundBody24(ChargesController controller, String guid,
            RedirectAttributes redirectAttributes, HttpSession session, HttpServletRequest request, JoinPoint point) {
        try {
            ModelAndView result = new ModelAndView("editCharge", "edit", true);
            // If loading the charge fails, the session keeps whatever additional data it held
            // before.
            UiCharge charge = controller.chargesService.getUiByGuid(guid);
            // The session attribute is set only after the charge loads. A failure in
            // prepareAsyncFields still leads to the redirect below, without adding the charge to
            // the model.
            session.setAttribute("additionalData", controller.prepareAsyncFields(charge));
            result.addObject("charge", charge);
            return result;
        } catch (Exception e) {
            log.error("Error editing charge", e);
            controller.redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editCharge.generic", "error");
            return new ModelAndView("redirect:/listCharges.html");
        }
    }

    /**
     * Same wrapping as the single-send advice, around loading the edit page.
     */
    private static final Object editCharge_aroundBody25$advice(ChargesController controller, String guid,
            RedirectAttributes redirectAttributes, HttpSession session, HttpServletRequest request,
            JoinPoint thisJoinPoint, RequestMethodAspect aspectInstance, ProceedingJoinPoint joinPoint,
            com.valritix.man.ui.aspect.RequestMethod requestMethod, HttpServletRequest adviceRequest) {
        RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                .debug("Invoking controller method '{}'", joinPoint.getSignature().getName());
        Object executionResult = null;
        try {
            if (SecurityContextHolder.getContext().getAuthentication() != null) {
                SecurityUser currentUser = (SecurityUser) SecurityContextHolder.getContext().getAuthentication()
                        .getPrincipal();
                UserUtils.setCurrentUser(currentUser.getGuid());
                UserUtils.setCurrentOperation(requestMethod.actionCode());
                if (requestMethod.siteAction() && StringUtils.hasText(requestMethod.actionCode())) {
                    RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$logActionWriter(aspectInstance)
                            .logSimpleOperation(currentUser.getGuid(), requestMethod.actionCode());
                }
            }
            executionResult = editCharge_aroundBody24(controller, guid, redirectAttributes, session, request, joinPoint);
        } catch (Throwable t) {
            if (RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(aspectInstance)
                    == null) {
                throw t;
            }
            RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                    .debug("Exception handler start.");
            executionResult = RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(aspectInstance)
                    .handle(t, adviceRequest);
        }
        return executionResult;
    }
}
