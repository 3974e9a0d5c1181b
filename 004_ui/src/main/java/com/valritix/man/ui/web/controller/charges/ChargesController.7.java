package com.valritix.man.ui.web.controller.charges;
import com.valritix.man.common.util.UserUtils;
import com.valritix.man.ui.aspect.RequestMethodAspect;
import com.valritix.man.ui.model.charges.QuittanceChargeForm;
import com.valritix.man.ui.model.payment.UiPaymentSearchCriteria;
import com.valritix.man.ui.security.SecurityUser;
import com.valritix.man.ui.service.remote.UnpService;
import com.valritix.man.ui.util.RedirectAwareMessageInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Spring MVC controller for charges and payments. The class-level PreAuthorize rule applies to
 * every handler, so each one needs the OPERATOR role.
 */
@Controller
@PreAuthorize("hasRole('OPERATOR')")
public class ChargesController {

    private static final Logger log;
    @Autowired
    private UnpService unpService;
    @Autowired
    private RedirectAwareMessageInfo redirectAwareMessageInfo;
    /**
     * Static join point descriptors, one per advised controller method. They are assigned only in
     * ajc$preClinit, and the advice reads its method name from them through getSignature().
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_13;
    private static JoinPoint.StaticPart ajc$tjp_14;
    private static JoinPoint.StaticPart ajc$tjp_15;
    private static JoinPoint.StaticPart ajc$tjp_16;
    private static JoinPoint.StaticPart ajc$tjp_17;
    private static JoinPoint.StaticPart ajc$tjp_18;
    private static JoinPoint.StaticPart ajc$tjp_19;
    private static JoinPoint.StaticPart ajc$tjp_20;
    private static JoinPoint.StaticPart ajc$tjp_21;
    private static JoinPoint.StaticPart ajc$tjp_22;
    private static JoinPoint.StaticPart ajc$tjp_23;
    private static JoinPoint.StaticPart ajc$tjp_24;
    private static JoinPoint.StaticPart ajc$tjp_25;
    private static JoinPoint.StaticPart ajc$tjp_26;

    // RequestMethodAspect around advice for the payments search
    private static final Object search_aroundBody37$advice(ChargesController controller,
            UiPaymentSearchCriteria searchCriteria, HttpSession session, HttpServletRequest request,
            JoinPoint thisJoinPoint, RequestMethodAspect aspectInstance, ProceedingJoinPoint joinPoint,
            com.valritix.man.ui.aspect.RequestMethod requestMethod, HttpServletRequest adviceRequest) {
        RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                .debug("Invoking controller method '{}'", joinPoint.getSignature().getName());
        Object executionResult = null;
        try {
            // Without an authentication the body still runs, but no current user or operation is
            // set and no action is logged.
            if (SecurityContextHolder.getContext().getAuthentication() != null) {
                // The principal is cast to SecurityUser without a check. A different principal
                // type throws here, and the catch below handles it like any body failure.
                SecurityUser currentUser = (SecurityUser) SecurityContextHolder.getContext().getAuthentication()
                        .getPrincipal();
                // User and operation are set before the body runs, so the body and anything it
                // calls can read them.
                UserUtils.setCurrentUser(currentUser.getGuid());
                // The operation is set even when actionCode is empty. Only the action log entry
                // below requires text.
                UserUtils.setCurrentOperation(requestMethod.actionCode());
                // An action log entry is written only for site actions with a non-blank action
                // code. hasText rejects null, empty and whitespace-only codes.
                if (requestMethod.siteAction() && StringUtils.hasText(requestMethod.actionCode())) {
                    RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$logActionWriter(aspectInstance)
                            .logSimpleOperation(currentUser.getGuid(), requestMethod.actionCode());
                }
            }
            executionResult = search_aroundBody36(controller, searchCriteria, session, request, joinPoint);
        } catch (Throwable t) {
            // With no exception handler configured, the throwable propagates unchanged to the
            // caller.
            if (RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(aspectInstance)
                    == null) {
                throw t;
            }
            RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                    .debug("Exception handler start.");
            // The handler's result replaces the view, so a failed call still returns whatever the
            // handler builds from the throwable and adviceRequest.
            executionResult = RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(aspectInstance)
                    .handle(t, adviceRequest);
        }
        return executionResult;
    }

    /**
     * Body of quittanceCharge(QuittanceChargeForm, ...). It asks the remote service to force a
     * quittance for one charge against the selected payment guids, then always redirects to the
     * charge list.
     */
    private static final ModelAndView quittanceCharge_aroundBody38(ChargesController controller,
            QuittanceChargeForm chargesGroupRequest, RedirectAttributes redirectAttributes, HttpSession session,
            HttpServletRequest request, JoinPoint point) {
        try {
            // The success message is added only if this call returns normally. Any Exception skips
            // it and goes to the error branch.
            controller.unpService.forciblyRequestQuittance(chargesGroupRequest.getChargeGuid(),
                    chargesGroupRequest.getGuids());
            controller.redirectAwareMessageInfo.addMessage(redirectAttributes, "success.quit.charge.generic", "info");
        } catch (Exception ex) {
            // Exceptions are logged and turned into a user-facing error message instead of being
            // rethrown. Only Errors reach the surrounding advice's handler.
            log.error(ex.getMessage(), ex);
            // Messages are attached to redirectAttributes by message code with an "info" or
            // "error" level, so they accompany the redirect below.
            controller.redirectAwareMessageInfo.addMessage(redirectAttributes, "error.quit.charge.generic", "error");
        }
        // The redirect is returned on success and on Exception alike, so the caller always lands
        // on the charge list.
        return new ModelAndView("redirect:/listCharges.html");
    }

    // RequestMethodAspect around advice for the charge quittance
    private static final Object quittanceCharge_aroundBody39$advice(ChargesController controller,
            QuittanceChargeForm chargesGroupRequest, RedirectAttributes redirectAttributes, HttpSession session,
            HttpServletRequest request, JoinPoint thisJoinPoint, RequestMethodAspect aspectInstance,
            ProceedingJoinPoint joinPoint, com.valritix.man.ui.aspect.RequestMethod requestMethod,
            HttpServletRequest adviceRequest) {
        RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                .debug("Invoking controller method '{}'", joinPoint.getSignature().getName());
        Object executionResult = null;
        try {
            // A missing authentication skips user tracking and action logging but not the
            // quittance itself.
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
            // The service call runs only after user and operation are recorded, so it executes
            // with the caller's identity set.
            executionResult = quittanceCharge_aroundBody38(controller, chargesGroupRequest, redirectAttributes, session,
                    request, joinPoint);
        } catch (Throwable t) {
            // A null exception handler means failures outside the body's own catch, such as an
            // Error or a failed cast or log write, are rethrown.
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

    // Static join point descriptors of the controller methods
    private static void ajc$preClinit() {
        // Builds the descriptors from AspectJ's Factory. Each entry holds the execution kind,
        // modifiers "1" (public), name, declaring type, colon-separated parameter types and names,
        // declared exceptions, return type and source position.
        Factory factory = new Factory("ChargesController.java", ChargesController.class);
        // Assignment order follows the descriptor suffix as text (0, 1, 10..19, 2, 20..). Each
        // assignment stands alone, so the order has no effect.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "viewChargePayments",
                "com.valritix.man.ui.web.controller.charges.ChargesController",
                "java.lang.String:org.springframework.web.servlet.mvc.support.RedirectAttributes:javax.servlet.http.HttpServletRequest",
                "guid:redirectAttributes:request", "", "org.springframework.web.servlet.ModelAndView"), 133);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "list", "com.valritix.man.ui.web.controller.charges.ChargesController",
                "java.lang.String:java.lang.String:java.lang.Integer:java.lang.Integer:java.lang.Boolean:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest",
                "sortProperty:dir:page:pageSize:dropCriteria:session:request", "",
                "org.springframework.web.servlet.ModelAndView"), 148);
        ajc$tjp_10 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createCharge", "com.valritix.man.ui.web.controller.charges.ChargesController",
                "com.valritix.man.ui.model.charges.UiCharge:org.springframework.validation.BindingResult:org.springframework.web.servlet.mvc.support.RedirectAttributes:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest",
                "charge:errors:redirectAttributes:session:request", "", "org.springframework.web.servlet.ModelAndView"),
                344);
        ajc$tjp_11 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createAndSendCharge",
                "com.valritix.man.ui.web.controller.charges.ChargesController",
                "com.valritix.man.ui.model.charges.UiCharge:org.springframework.validation.BindingResult:org.springframework.web.servlet.mvc.support.RedirectAttributes:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest",
                "charge:errors:redirectAttributes:session:request", "", "org.springframework.web.servlet.ModelAndView"),
                436);
        // editCharge, quittanceCharge, search and createCharge each appear more than once. Only
        // the parameter type lists tell the overloads apart, so those strings must match the real
        // signatures.
        ajc$tjp_12 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "editCharge", "com.valritix.man.ui.web.controller.charges.ChargesController",
                "java.lang.String:org.springframework.web.servlet.mvc.support.RedirectAttributes:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest",
                "guid:redirectAttributes:session:request",
                "com.valritix.man.ui.service.exception.ServiceProvidersNotFoundException",
                "org.springframework.web.servlet.ModelAndView"), 470);
        ajc$tjp_13 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "editCharge", "com.valritix.man.ui.web.controller.charges.ChargesController",
                "com.valritix.man.ui.model.charges.UiCharge:org.springframework.validation.BindingResult:org.springframework.web.servlet.mvc.support.RedirectAttributes:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest",
                "charge:errors:redirectAttributes:session:request", "", "org.springframework.web.servlet.ModelAndView"),
                491);
        ajc$tjp_14 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "editAndSendCharge",
                "com.valritix.man.ui.web.controller.charges.ChargesController",
                "com.valritix.man.ui.model.charges.UiCharge:org.springframework.validation.BindingResult:org.springframework.web.servlet.mvc.support.RedirectAttributes:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest",
                "charge:errors:redirectAttributes:session:request", "", "org.springframework.web.servlet.ModelAndView"),
                517);
        ajc$tjp_15 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createChargeAs",
                "com.valritix.man.ui.web.controller.charges.ChargesController",
                "java.lang.String:org.springframework.web.servlet.mvc.support.RedirectAttributes:javax.servlet.http.HttpServletRequest",
                "guid:redirectAttributes:request", "", "org.springframework.web.servlet.ModelAndView"), 548);
        ajc$tjp_16 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "orgAccountProps",
                "com.valritix.man.ui.web.controller.charges.ChargesController",
                "java.lang.String:javax.servlet.http.HttpServletResponse", "guid:response", "", "java.util.Map"), 564);
        ajc$tjp_17 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getServiceInfo",
                "com.valritix.man.ui.web.controller.charges.ChargesController",
                "java.lang.String:javax.servlet.http.HttpServletResponse", "guid:response", "",
                "com.valritix.man.ui.model.service.UiService"), 578);
        ajc$tjp_18 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAdditionalServiceParameters",
                "com.valritix.man.ui.web.controller.charges.ChargesController",
                "java.lang.String:javax.servlet.http.HttpServletResponse", "guid:response", "", "java.util.List"), 592);
        ajc$tjp_19 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAdditionalServiceParametersErrors",
                "com.valritix.man.ui.web.controller.charges.ChargesController",
                "javax.servlet.http.HttpSession:javax.servlet.http.HttpServletResponse", "session:response", "",
                "java.lang.Object"), 606);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "search", "com.valritix.man.ui.web.controller.charges.ChargesController",
                "com.valritix.man.ui.model.charges.UiChargesSearchCriteria:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest",
                "searchCriteria:session:request", "", "org.springframework.web.servlet.ModelAndView"), 196);
        ajc$tjp_20 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAdditionalServiceParametersValues",
                "com.valritix.man.ui.web.controller.charges.ChargesController",
                "java.lang.String:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletResponse",
                "guid:session:response", "", "java.lang.Object"), 619);
        ajc$tjp_21 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCategoryChangedInfo",
                "com.valritix.man.ui.web.controller.charges.ChargesController",
                "java.lang.String:java.lang.String:javax.servlet.http.HttpServletResponse", "guid:serviceGuid:response",
                "", "com.valritix.man.ui.model.charges.CategoryChangedResponse"), 647);
        // Three quittanceCharge overloads exist, taking (guid, response), (guid, paymentType, ...)
        // and (QuittanceChargeForm, ...). Descriptor 26 belongs to the form-based one whose body
        // is shown above.
        ajc$tjp_22 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "quittanceCharge",
                "com.valritix.man.ui.web.controller.charges.ChargesController",
                "java.lang.String:javax.servlet.http.HttpServletResponse", "guid:response", "", "java.lang.String"),
                694);
        ajc$tjp_23 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "quittanceCharge",
                "com.valritix.man.ui.web.controller.charges.ChargesController",
                "java.lang.String:java.lang.String:org.springframework.web.servlet.mvc.support.RedirectAttributes:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest",
                "guid:paymentType:redirectAttributes:session:request", "",
                "org.springframework.web.servlet.ModelAndView"), 708);
        ajc$tjp_24 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "listPaymentsForQuittance",
                "com.valritix.man.ui.web.controller.charges.ChargesController",
                "java.lang.String:java.lang.String:java.lang.Integer:java.lang.Integer:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest",
                "sortProperty:dir:page:pageSize:session:request", "", "org.springframework.web.servlet.ModelAndView"),
                735);
        // Descriptor for search(UiPaymentSearchCriteria, ...), the payment search advised above.
        // Descriptor 2 is the charge search, which takes UiChargesSearchCriteria.
        ajc$tjp_25 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "search", "com.valritix.man.ui.web.controller.charges.ChargesController",
                "com.valritix.man.ui.model.payment.UiPaymentSearchCriteria:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest",
                "searchCriteria:session:request", "", "org.springframework.web.servlet.ModelAndView"), 764);
        ajc$tjp_26 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "quittanceCharge",
                "com.valritix.man.ui.web.controller.charges.ChargesController",
                "com.valritix.man.ui.model.charges.QuittanceChargeForm:org.springframework.web.servlet.mvc.support.RedirectAttributes:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest",
                "chargesGroupRequest:redirectAttributes:session:request", "",
                "org.springframework.web.servlet.ModelAndView"), 777);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "cancelCharge", "com.valritix.man.ui.web.controller.charges.ChargesController",
                "java.lang.String:org.springframework.web.servlet.mvc.support.RedirectAttributes:javax.servlet.http.HttpServletRequest",
                "guid:redirectAttributes:request", "", "org.springframework.web.servlet.ModelAndView"), 209);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "cancelCharges", "com.valritix.man.ui.web.controller.charges.ChargesController",
                "com.valritix.man.ui.model.charges.ChargesGroupRequest:org.springframework.web.servlet.mvc.support.RedirectAttributes:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest",
                "chargesGroupRequest:redirectAttributes:session:request", "",
                "org.springframework.web.servlet.ModelAndView"), 229);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "unCancelCharges",
                "com.valritix.man.ui.web.controller.charges.ChargesController",
                "com.valritix.man.ui.model.charges.ChargesGroupRequest:org.springframework.web.servlet.mvc.support.RedirectAttributes:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest",
                "chargesGroupRequest:redirectAttributes:session:request", "",
                "org.springframework.web.servlet.ModelAndView"), 246);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "fetchPayments", "com.valritix.man.ui.web.controller.charges.ChargesController",
                "com.valritix.man.ui.model.charges.ChargesGroupRequest:org.springframework.web.servlet.mvc.support.RedirectAttributes:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest",
                "chargesGroupRequest:redirectAttributes:session:request", "",
                "org.springframework.web.servlet.ModelAndView"), 263);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "sendCharge", "com.valritix.man.ui.web.controller.charges.ChargesController",
                "java.lang.String:org.springframework.web.servlet.mvc.support.RedirectAttributes:javax.servlet.http.HttpServletRequest",
                "guid:redirectAttributes:request", "", "org.springframework.web.servlet.ModelAndView"), 279);
        ajc$tjp_8 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "sendCharges", "com.valritix.man.ui.web.controller.charges.ChargesController",
                "com.valritix.man.ui.model.charges.ChargesGroupRequest:org.springframework.web.servlet.mvc.support.RedirectAttributes:javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest",
                "chargesGroupRequest:redirectAttributes:session:request", "",
                "org.springframework.web.servlet.ModelAndView"), 303);
        ajc$tjp_9 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createCharge", "com.valritix.man.ui.web.controller.charges.ChargesController",
                "javax.servlet.http.HttpSession:javax.servlet.http.HttpServletRequest", "session:request",
                "com.valritix.man.ui.service.exception.ServiceProvidersNotFoundException",
                "org.springframework.web.servlet.ModelAndView"), 320);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
