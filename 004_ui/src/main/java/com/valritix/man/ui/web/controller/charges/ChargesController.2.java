package com.valritix.man.ui.web.controller.charges;

import com.valritix.man.ui.aspect.RequestMethodAspect;
import com.valritix.man.ui.model.charges.ChargeAdditionalItem;
import com.valritix.man.ui.model.charges.ChargesGroupRequest;
import com.valritix.man.ui.model.charges.UiCharge;
import com.valritix.man.ui.service.exception.ServiceProvidersNotFoundException;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.aspectj.AbstractTransactionAspect;
import org.springframework.transaction.aspectj.AnnotationTransactionAspect;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Every handler in this class requires the OPERATOR role. The check comes from this class-level
 * annotation, not from each method.
 */
@Controller
@PreAuthorize("hasRole('OPERATOR')")
public class ChargesController {

    private static final Logger log;
    /**
     * These are property names read from UiCharge through BeanUtils. Each one needs a readable
     * getter, or its item is added without a value and an error is logged.
     */
    private static final List<String> AJAX_FIELDS;

    @Autowired
    private MessageSource messageSource;

    // Join point descriptors and cached handler annotations used by the woven aspects
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static Annotation ajc$anno$6;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static Annotation ajc$anno$7;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static Annotation ajc$anno$8;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static Annotation ajc$anno$9;
    private static JoinPoint.StaticPart ajc$tjp_9;
    private static Annotation ajc$anno$10;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static Annotation ajc$anno$11;

    @Transactional
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CANCEL_CHARGES", siteAction = false)
    @RequestMapping(value = "unCancelCharges.html", method = RequestMethod.POST)
    public ModelAndView unCancelCharges(@ModelAttribute ChargesGroupRequest chargesGroupRequest,
                                        RedirectAttributes redirectAttributes,
                                        HttpSession session, HttpServletRequest request) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this,
                    new Object[] {chargesGroupRequest, redirectAttributes, session, request});
            try {
                ModelAndView view;
                // The transaction aspect's before advice must run before the request-method
                // advice, so the handler body and its audit step run inside the transaction set up
                // by @Transactional.
                try {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$before$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                            ajc$tjp_5);
                    RequestMethodAspect aspect = RequestMethodAspect.aspectOf();
                    ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
                    // The annotation is looked up once and kept in a static field. The lookup goes
                    // by the exact name and parameter types, so changing this handler's signature
                    // means changing this list too. Otherwise getDeclaredMethod throws
                    // NoSuchMethodException and the request fails. Concurrent first calls may each
                    // do the lookup, but they store an equal annotation.
                    Annotation annotation = ajc$anno$6;
                    if (annotation == null) {
                        annotation = ChargesController.class
                                .getDeclaredMethod("unCancelCharges", ChargesGroupRequest.class,
                                RedirectAttributes.class, HttpSession.class, HttpServletRequest.class)
                                .getAnnotation(com.valritix.man.ui.aspect.RequestMethod.class);
                        ajc$anno$6 = annotation;
                    }
                    // The around advice gets the proceeding join point and this handler's
                    // RequestMethod annotation. Its actionCode and siteAction are what the aspect
                    // sees for this endpoint.
                    view = (ModelAndView) unCancelCharges_aroundBody11$advice(this, chargesGroupRequest,
                            redirectAttributes, session, request, point, aspect, proceedingPoint,
                            (com.valritix.man.ui.aspect.RequestMethod) annotation, request);
                } catch (Throwable e) {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$afterThrowing$org_springframework_transaction_aspectj_AbstractTransactionAspect$2$2a73e96c(this,
                            e);
                    // The throwable is rethrown after the afterThrowing advice, so the transaction
                    // aspect can roll back and the caller still sees the original failure.
                    throw e;
                }
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$afterReturning$org_springframework_transaction_aspectj_AbstractTransactionAspect$3$2a73e96c(this);
                // afterReturning runs only when no exception escaped. The finally block always
                // runs the after advice, which ends the transaction context on both paths.
                return view;
            } finally {
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$after$org_springframework_transaction_aspectj_AbstractTransactionAspect$4$2a73e96c(this);
            }
        } catch (Throwable undeclared) {
            // Anything thrown is passed to rethrow$, including checked exceptions the signature
            // does not declare.
            throw rethrow$(undeclared);
        }
    }

    @Transactional
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "GET_PAYMENTS", siteAction = false)
    @RequestMapping(value = "fetchPayments.html", method = RequestMethod.POST)
    public ModelAndView fetchPayments(@ModelAttribute ChargesGroupRequest chargesGroupRequest,
                                      RedirectAttributes redirectAttributes,
                                      HttpSession session, HttpServletRequest request) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this,
                    new Object[] {chargesGroupRequest, redirectAttributes, session, request});
            try {
                ModelAndView view;
                try {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$before$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                            ajc$tjp_6);
                    RequestMethodAspect aspect = RequestMethodAspect.aspectOf();
                    ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
                    Annotation annotation = ajc$anno$7;
                    if (annotation == null) {
                        annotation = ChargesController.class
                                .getDeclaredMethod("fetchPayments", ChargesGroupRequest.class, RedirectAttributes.class,
                                HttpSession.class, HttpServletRequest.class)
                                .getAnnotation(com.valritix.man.ui.aspect.RequestMethod.class);
                        ajc$anno$7 = annotation;
                    }
                    view = (ModelAndView) fetchPayments_aroundBody13$advice(this, chargesGroupRequest,
                            redirectAttributes, session, request, point, aspect, proceedingPoint,
                            (com.valritix.man.ui.aspect.RequestMethod) annotation, request);
                } catch (Throwable e) {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$afterThrowing$org_springframework_transaction_aspectj_AbstractTransactionAspect$2$2a73e96c(this,
                            e);
                    throw e;
                }
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$afterReturning$org_springframework_transaction_aspectj_AbstractTransactionAspect$3$2a73e96c(this);
                return view;
            } finally {
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$after$org_springframework_transaction_aspectj_AbstractTransactionAspect$4$2a73e96c(this);
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }


    /**
     * rollbackFor = Exception.class makes checked exceptions roll back this transaction as well.
     * The other handlers use Spring's default, which rolls back only on unchecked exceptions and
     * errors.
     */
    @Transactional(rollbackFor = Exception.class)
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "SEND_CHARGE", siteAction = false)
    @RequestMapping(value = "sendCharge.html", method = RequestMethod.POST)
    public ModelAndView sendCharge(@RequestParam(value = "guid", required = true) String guid,
                                   RedirectAttributes redirectAttributes, HttpServletRequest request) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this,
                    new Object[] {guid, redirectAttributes, request});
            try {
                ModelAndView view;
                try {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$before$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                            ajc$tjp_7);
                    RequestMethodAspect aspect = RequestMethodAspect.aspectOf();
                    ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
                    Annotation annotation = ajc$anno$8;
                    if (annotation == null) {
                        annotation = ChargesController.class
                                .getDeclaredMethod("sendCharge", String.class, RedirectAttributes.class,
                                HttpServletRequest.class).getAnnotation(com.valritix.man.ui.aspect.RequestMethod.class);
                        ajc$anno$8 = annotation;
                    }
                    view = (ModelAndView) sendCharge_aroundBody15$advice(this, guid, redirectAttributes, request,
                            point, aspect, proceedingPoint, (com.valritix.man.ui.aspect.RequestMethod) annotation,
                            request);
                } catch (Throwable e) {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$afterThrowing$org_springframework_transaction_aspectj_AbstractTransactionAspect$2$2a73e96c(this,
                            e);
                    throw e;
                }
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$afterReturning$org_springframework_transaction_aspectj_AbstractTransactionAspect$3$2a73e96c(this);
                return view;
            } finally {
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$after$org_springframework_transaction_aspectj_AbstractTransactionAspect$4$2a73e96c(this);
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }


    @Transactional
    @RequestMapping(value = "sendCharges.html", method = RequestMethod.POST)
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "SEND_CHARGES", siteAction = false)
    public ModelAndView sendCharges(@ModelAttribute ChargesGroupRequest chargesGroupRequest,
                                    RedirectAttributes redirectAttributes,
                                    HttpSession session, HttpServletRequest request) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this,
                    new Object[] {chargesGroupRequest, redirectAttributes, session, request});
            try {
                ModelAndView view;
                try {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$before$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                            ajc$tjp_8);
                    RequestMethodAspect aspect = RequestMethodAspect.aspectOf();
                    ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
                    Annotation annotation = ajc$anno$9;
                    if (annotation == null) {
                        annotation = ChargesController.class
                                .getDeclaredMethod("sendCharges", ChargesGroupRequest.class, RedirectAttributes.class,
                                HttpSession.class, HttpServletRequest.class)
                                .getAnnotation(com.valritix.man.ui.aspect.RequestMethod.class);
                        ajc$anno$9 = annotation;
                    }
                    view = (ModelAndView) sendCharges_aroundBody17$advice(this, chargesGroupRequest,
                            redirectAttributes, session, request, point, aspect, proceedingPoint,
                            (com.valritix.man.ui.aspect.RequestMethod) annotation, request);
                } catch (Throwable e) {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$afterThrowing$org_springframework_transaction_aspectj_AbstractTransactionAspect$2$2a73e96c(this,
                            e);
                    throw e;
                }
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$afterReturning$org_springframework_transaction_aspectj_AbstractTransactionAspect$3$2a73e96c(this);
                return view;
            } finally {
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$after$org_springframework_transaction_aspectj_AbstractTransactionAspect$4$2a73e96c(this);
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * The GET and POST createCharge overloads are separate handlers. Each keeps its own join point
     * and annotation field, found by its own parameter list.
     */
    @Transactional
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CREATE_CHARGE_PAGE", siteAction = true)
    @RequestMapping(value = "createCharge.html", method = RequestMethod.GET)
    public ModelAndView createCharge(HttpSession session, HttpServletRequest request) throws ServiceProvidersNotFoundException {
        try {
            // This handler has only two arguments, so the join point is built from them directly
            // instead of from an argument array.
            JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this, session, request);
            try {
                ModelAndView view;
                try {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$before$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                            ajc$tjp_9);
                    RequestMethodAspect aspect = RequestMethodAspect.aspectOf();
                    ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
                    // ajc$anno$10 belongs to the GET overload and ajc$anno$11 to the POST one.
                    // Swapping them would give each handler the other's actionCode.
                    Annotation annotation = ajc$anno$10;
                    if (annotation == null) {
                        annotation = ChargesController.class
                                .getDeclaredMethod("createCharge", HttpSession.class, HttpServletRequest.class)
                                .getAnnotation(com.valritix.man.ui.aspect.RequestMethod.class);
                        ajc$anno$10 = annotation;
                    }
                    view = (ModelAndView) createCharge_aroundBody19$advice(this, session, request, point, aspect,
                            proceedingPoint, (com.valritix.man.ui.aspect.RequestMethod) annotation, request);
                } catch (Throwable e) {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$afterThrowing$org_springframework_transaction_aspectj_AbstractTransactionAspect$2$2a73e96c(this,
                            e);
                    throw e;
                }
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$afterReturning$org_springframework_transaction_aspectj_AbstractTransactionAspect$3$2a73e96c(this);
                return view;
            } finally {
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$after$org_springframework_transaction_aspectj_AbstractTransactionAspect$4$2a73e96c(this);
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Transactional
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CREATE_CHARGE", siteAction = false)
    @RequestMapping(value = "createCharge.html", method = RequestMethod.POST)
    public ModelAndView createCharge(@ModelAttribute(value = "charge") UiCharge charge, BindingResult errors,
                                     RedirectAttributes redirectAttributes,
                                     HttpSession session, HttpServletRequest request) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this,
                    new Object[] {charge, errors, redirectAttributes, session, request});
            try {
                ModelAndView view;
                try {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$before$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                            ajc$tjp_10);
                    RequestMethodAspect aspect = RequestMethodAspect.aspectOf();
                    ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
                    Annotation annotation = ajc$anno$11;
                    if (annotation == null) {
                        annotation = ChargesController.class
                                .getDeclaredMethod("createCharge", UiCharge.class, BindingResult.class,
                                RedirectAttributes.class, HttpSession.class, HttpServletRequest.class)
                                .getAnnotation(com.valritix.man.ui.aspect.RequestMethod.class);
                        ajc$anno$11 = annotation;
                    }
                    view = (ModelAndView) createCharge_aroundBody21$advice(this, charge, errors, redirectAttributes,
                            session, request, point, aspect, proceedingPoint,
                            (com.valritix.man.ui.aspect.RequestMethod) annotation, request);
                } catch (Throwable e) {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$afterThrowing$org_springframework_transaction_aspectj_AbstractTransactionAspect$2$2a73e96c(this,
                            e);
                    throw e;
                }
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$afterReturning$org_springframework_transaction_aspectj_AbstractTransactionAspect$3$2a73e96c(this);
                return view;
            } finally {
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$after$org_springframework_transaction_aspectj_AbstractTransactionAspect$4$2a73e96c(this);
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }


    /**
     * This rebuilds the editCharge view after validation fails. The model gets one attribute,
     * named by the action value and set to true. For example, action "create" yields the attribute
     * create=true.
     */
    private ModelAndView handleErrors(UiCharge charge, BindingResult errors, HttpSession session, String action) {
        ModelAndView result = new ModelAndView("editCharge", action, true);
        boolean additionalErrors = false;
        List<ChargeAdditionalItem> chargeAddParamErrors = new ArrayList<ChargeAdditionalItem>();
        // Items follow the order of AJAX_FIELDS. A field with an error gets its rejected value and
        // a localized message. Any other field gets its current value from the charge.
        for (String field : AJAX_FIELDS) {
            ChargeAdditionalItem tmp = new ChargeAdditionalItem();
            tmp.setParameter(field);
            // Only the first error recorded for a field is shown. Its rejected value must be a
            // String or null for the cast to succeed.
            if (errors.getFieldError(field) != null) {
                FieldError fieldError = errors.getFieldError(field);
                tmp.setValue((String) fieldError.getRejectedValue());
                tmp.setMessage(messageSource.getMessage(fieldError.getCode(), fieldError.getArguments(), LocaleContextHolder.getLocale()));
            } else {
                try {
                    tmp.setValue(BeanUtils.getProperty(charge, field));
                } catch (Exception ignored) {
                    log.error(ignored.getMessage(), ignored);
                }
            }
            chargeAddParamErrors.add(tmp);
        }
        // Additional parameters come after the AJAX fields and are flagged as params. A null map
        // adds nothing.
        if (charge.getAdditionalParameters() != null) {
            for (String additionalParameterGuid : charge.getAdditionalParameters().keySet()) {
                ChargeAdditionalItem tmp = new ChargeAdditionalItem();
                tmp.setParam(true);
                tmp.setParameter(additionalParameterGuid);
                tmp.setValue((String) charge.getAdditionalParameters().get(additionalParameterGuid));
                // Binding errors for map entries are keyed as additionalParameters[guid]. For
                // example, guid "a1" is looked up as "additionalParameters[a1]".
                FieldError fieldError = errors.getFieldError("additionalParameters[" + additionalParameterGuid + "]");
                if (fieldError != null) {
                    tmp.setMessage(messageSource.getMessage(fieldError.getCode(), fieldError.getArguments(),
                            LocaleContextHolder.getLocale()));
                    // The flag is set only by errors on additional parameters. Errors on AJAX
                    // fields alone leave additionalParametersErrors false.
                    additionalErrors = true;
                }
                chargeAddParamErrors.add(tmp);
            }
        }
        result.addObject("additionalParametersErrors", additionalErrors);
        // The list goes into the session, not the model. It replaces any earlier "additionalData"
        // value and stays there after this request ends.
        session.setAttribute("additionalData", chargeAddParamErrors);

        return result;
    }


    /**
     * This builds the same per-field items as the first loop of handleErrors, in AJAX_FIELDS
     * order, with current values only and no messages.
     */
    private List<ChargeAdditionalItem> prepareAsyncFields(UiCharge charge) {
        List<ChargeAdditionalItem> chargeAddParamErrors = new ArrayList<ChargeAdditionalItem>();
        for (String field : AJAX_FIELDS) {
            ChargeAdditionalItem tmp = new ChargeAdditionalItem();
            tmp.setParameter(field);
            try {
                tmp.setValue(BeanUtils.getProperty(charge, field));
            } catch (Exception ignored) {
                log.error(ignored.getMessage(), ignored);
            }
            chargeAddParamErrors.add(tmp);
        }
        return chargeAddParamErrors;
    }
}
