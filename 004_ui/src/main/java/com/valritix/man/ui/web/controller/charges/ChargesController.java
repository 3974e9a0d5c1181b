package com.valritix.man.ui.web.controller.charges;
import com.valritix.man.ui.aspect.InjectPagingConfig;
import com.valritix.man.ui.aspect.InjectPagingConfigAspect;
import com.valritix.man.ui.aspect.RequestMethodAspect;
import com.valritix.man.ui.model.charges.ChargesGroupRequest;
import com.valritix.man.ui.model.charges.UiChargesSearchCriteria;
import com.valritix.man.ui.model.payment.UiPaymentSearchCriteria;
import com.valritix.man.ui.service.CatalogCategoriesService;
import com.valritix.man.ui.service.account.AccountsService;
import com.valritix.man.ui.service.charges.ChargesService;
import com.valritix.man.ui.service.payment.PaymentService;
import com.valritix.man.ui.service.remote.UnpService;
import com.valritix.man.ui.service.service.ServicesService;
import com.valritix.man.ui.service.serviceprovider.ServiceProviderService;
import com.valritix.man.ui.util.RedirectAwareMessageInfo;
import com.valritix.man.ui.web.validators.charges.UnpUiChargeValidator;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.aspectj.AbstractTransactionAspect;
import org.springframework.transaction.aspectj.AnnotationTransactionAspect;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Контроллер начислений (AspectJ-сплетённая форма).
 */
@Controller
@PreAuthorize("hasRole('OPERATOR')")
public class ChargesController {

    /**
     * These names are public constants. Any other code that reads or writes an entry under one of
     * them must use the same exact string.
     */
    public static final String SEARCH_CRITERIA = "ChargesController_SearchCriteria";
    public static final String PAYMENT_SEARCH_CRITERIA = "ChargesController_PaymnetSearchCriteria";
    public static final String NON_SENT_CHARGES_LIST = "nonSentChargesList";
    public static final String ADDITIONAL_DATA = "additionalData";

    private static final Logger log;

    private static final List<String> AJAX_FIELDS;

    /**
     * Selection is by bean name. Dropping the qualifier breaks injection as soon as more than one
     * UiChargesSearchCriteria bean exists.
     */
    @Autowired
    @Qualifier("defaultChargesSearchCriteria")
    private UiChargesSearchCriteria defaultChargesSearchCriteria;
    /**
     * This field is also selected by bean name. Note that the field name differs from the
     * qualifier by the extra "s" in Payments.
     */
    @Autowired
    @Qualifier("defaultPaymentSearchCriteria")
    private UiPaymentSearchCriteria defaultPaymentsSearchCriteria;
    @Autowired
    private PaymentService paymentService;
    @Autowired
    private ChargesService chargesService;
    @Autowired
    private AccountsService accountsService;
    @Autowired
    private ServicesService servicesService;
    @Autowired
    private CatalogCategoriesService catalogCategoriesService;
    @Autowired
    private ServiceProviderService serviceProviderService;
    @Autowired
    private UnpService unpService;
    @Autowired
    private Mapper mapper;

    @Autowired
    private UnpUiChargeValidator chargeValidator;

    @Autowired
    private RedirectAwareMessageInfo redirectAwareMessageInfo;

    @Autowired
    private MessageSource messageSource;

    private static JoinPoint.StaticPart ajc$tjp_0;
    private static Annotation ajc$anno$0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static Annotation ajc$anno$1;
    private static Annotation ajc$anno$2;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static Annotation ajc$anno$3;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static Annotation ajc$anno$4;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static Annotation ajc$anno$5;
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
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static Annotation ajc$anno$12;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static Annotation ajc$anno$13;
    private static JoinPoint.StaticPart ajc$tjp_13;
    private static Annotation ajc$anno$14;
    private static JoinPoint.StaticPart ajc$tjp_14;
    private static Annotation ajc$anno$15;
    private static JoinPoint.StaticPart ajc$tjp_15;
    private static Annotation ajc$anno$16;
    private static JoinPoint.StaticPart ajc$tjp_16;
    private static JoinPoint.StaticPart ajc$tjp_17;
    private static JoinPoint.StaticPart ajc$tjp_18;
    private static JoinPoint.StaticPart ajc$tjp_19;
    private static JoinPoint.StaticPart ajc$tjp_20;
    private static JoinPoint.StaticPart ajc$tjp_21;
    private static JoinPoint.StaticPart ajc$tjp_22;
    private static JoinPoint.StaticPart ajc$tjp_23;
    private static Annotation ajc$anno$17;
    private static JoinPoint.StaticPart ajc$tjp_24;
    private static Annotation ajc$anno$18;
    private static Annotation ajc$anno$19;
    private static JoinPoint.StaticPart ajc$tjp_25;
    private static Annotation ajc$anno$20;
    private static JoinPoint.StaticPart ajc$tjp_26;
    private static Annotation ajc$anno$21;

    static {
        ajc$preClinit();
        // The logger is assigned after ajc$preClinit() in the same static block, so it is not yet
        // set while that call runs.
        log = LoggerFactory.getLogger(ChargesController.class);
        // The list is built once in the static initializer and shared by all requests. It holds
        // ten field names in insertion order.
        AJAX_FIELDS = new ArrayList<String>();
        AJAX_FIELDS.add("uniqId");
        AJAX_FIELDS.add("snils");
        AJAX_FIELDS.add("inn");
        AJAX_FIELDS.add("kpp");
        AJAX_FIELDS.add("kio");
        AJAX_FIELDS.add("docValue");
        AJAX_FIELDS.add("docType");
        AJAX_FIELDS.add("altDocValue");
        AJAX_FIELDS.add("altDocType");
        AJAX_FIELDS.add("amount");
    }

    /**
     * guid is a required request parameter. If it is missing, Spring rejects the request before
     * this method runs.
     */
    @Transactional(readOnly = true)
    @RequestMapping(value = "viewChargePayments.html", method = RequestMethod.GET)
    @com.valritix.man.ui.aspect.RequestMethod(siteAction = true, actionCode = "VIEW_CHARGE_PAYMENT")
    public ModelAndView viewChargePayments(@RequestParam String guid,
                                           RedirectAttributes redirectAttributes,
                                           HttpServletRequest request) {
        try {
            String guidArg = guid;
            RedirectAttributes redirectAttributesArg = redirectAttributes;
            HttpServletRequest requestArg = request;
            JoinPoint.StaticPart staticPart = ajc$tjp_0;
            // The array order must follow the declared parameter order, because the join point
            // exposes the arguments by index.
            Object[] args = new Object[3];
            args[0] = guidArg;
            args[1] = redirectAttributesArg;
            args[2] = requestArg;
            // The controller is passed as both this and target, since the advised call is made on
            // itself.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, args);
            try {
                ModelAndView view;
                // The before advice runs ahead of the annotation lookup. A reflection failure
                // therefore happens inside the transaction bracket and is seen by afterThrowing
                // and after.
                try {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$before$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                            ajc$tjp_0);
                    RequestMethodAspect requestMethodAspect = RequestMethodAspect.aspectOf();
                    ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                    // annotation is looked up once and cached
                    Annotation annotation = ajc$anno$0;
                    // The static cache is not synchronized. Two first requests racing here each
                    // perform the lookup and store an equal annotation, so the result does not
                    // depend on which store wins.
                    if (annotation == null) {
                        // The type list must mirror the viewChargePayments signature. A mismatch
                        // surfaces only at request time, as NoSuchMethodException.
                        annotation = ChargesController.class
                                .getDeclaredMethod("viewChargePayments", String.class, RedirectAttributes.class,
                                HttpServletRequest.class).getAnnotation(com.valritix.man.ui.aspect.RequestMethod.class);
                        ajc$anno$0 = annotation;
                    }
                    // requestArg is passed twice: once among the handler arguments and once as the
                    // last advice argument.
                    view = (ModelAndView) viewChargePayments_aroundBody1$advice(this, guidArg, redirectAttributesArg,
                            requestArg, joinPoint, requestMethodAspect, proceedingJoinPoint,
                            (com.valritix.man.ui.aspect.RequestMethod) annotation, requestArg);
                } catch (Throwable e) {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$afterThrowing$org_springframework_transaction_aspectj_AbstractTransactionAspect$2$2a73e96c(this,
                            e);
                    // Failure order is afterThrowing first, then the finally-block after advice.
                    // The Throwable is rethrown unchanged, so the caller sees the original
                    // exception.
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
            // Every Throwable ends up here, including the checked NoSuchMethodException from the
            // reflective lookup. The handler declares no checked exceptions, so they are passed on
            // through rethrow$.
            throw rethrow$(undeclared);
        }
    }

    /**
     * sort, page, pageSize and dropCriteria are optional and may arrive as null. dir becomes "ASC"
     * when the parameter is absent.
     */
    @Transactional(readOnly = true)
    @InjectPagingConfig(pagingConfigId = "chargesPageOptions")
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "LIST_CHARGES", siteAction = true)
    @RequestMapping(value = "listCharges.html", method = RequestMethod.GET)
    public ModelAndView list(@RequestParam(value = "sort", required = false) String sortProperty,
                             @RequestParam(value = "dir", defaultValue = "ASC") String dir,
                             @RequestParam(value = "page", required = false) Integer page,
                             @RequestParam(value = "pageSize", required = false) Integer pageSize,
                             @RequestParam(value = "dropCriteria", required = false) Boolean dropCriteria,
                             HttpSession session,
                             HttpServletRequest request) {
        try {
            String sortPropertyArg = sortProperty;
            String dirArg = dir;
            Integer pageArg = page;
            Integer pageSizeArg = pageSize;
            Boolean dropCriteriaArg = dropCriteria;
            HttpSession sessionArg = session;
            HttpServletRequest requestArg = request;
            JoinPoint.StaticPart staticPart = ajc$tjp_1;
            // There are seven slots, one per list parameter, in declaration order. Index 4 is
            // dropCriteria and index 6 is the request.
            Object[] args = new Object[7];
            args[0] = sortPropertyArg;
            args[1] = dirArg;
            args[2] = pageArg;
            args[3] = pageSizeArg;
            args[4] = dropCriteriaArg;
            args[5] = sessionArg;
            args[6] = requestArg;
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, args);
            try {
                ModelAndView view;
                try {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$before$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                            ajc$tjp_1);
                    RequestMethodAspect requestMethodAspect = RequestMethodAspect.aspectOf();
                    ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                    Annotation annotation = ajc$anno$1;
                    if (annotation == null) {
                        // The parameter types must match the list signature exactly and in order.
                        // If a parameter is added, removed or reordered without updating both
                        // lookups, getDeclaredMethod throws NoSuchMethodException on the first
                        // request.
                        annotation = ChargesController.class
                                .getDeclaredMethod("list", String.class, String.class, Integer.class, Integer.class,
                                Boolean.class, HttpSession.class, HttpServletRequest.class)
                                .getAnnotation(com.valritix.man.ui.aspect.RequestMethod.class);
                        ajc$anno$1 = annotation;
                    }
                    ModelAndView advisedView;
                    ModelAndView pagedView = advisedView = (ModelAndView) list_aroundBody3$advice(this,
                            sortPropertyArg, dirArg, pageArg, pageSizeArg, dropCriteriaArg, sessionArg, requestArg,
                            joinPoint, requestMethodAspect, proceedingJoinPoint,
                            (com.valritix.man.ui.aspect.RequestMethod) annotation, requestArg);
                    // paging configuration is injected into the returned model
                    InjectPagingConfigAspect pagingConfigAspect = InjectPagingConfigAspect.aspectOf();
                    Annotation pagingAnnotation = ajc$anno$2;
                    if (pagingAnnotation == null) {
                        // This must stay identical to the type list above. It looks up a second
                        // annotation on the same method and caches it separately in ajc$anno$2.
                        pagingAnnotation = ChargesController.class
                                .getDeclaredMethod("list", String.class, String.class, Integer.class, Integer.class,
                                Boolean.class, HttpSession.class, HttpServletRequest.class)
                                .getAnnotation(InjectPagingConfig.class);
                        ajc$anno$2 = pagingAnnotation;
                    }
                    // This runs after the request advice has returned, but still inside the inner
                    // try. An exception from the paging aspect therefore goes through
                    // afterThrowing, and afterReturning is never reached. pagedView and
                    // advisedView are the same reference, so the aspect sees the exact object this
                    // method returns.
                    pagingConfigAspect.afterRMethod((InjectPagingConfig) pagingAnnotation, pagedView);
                    view = advisedView;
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
     * search records the same action code, LIST_CHARGES, as list. It is a POST and carries no
     * InjectPagingConfig, so no paging configuration is added to its model.
     */
    @Transactional(readOnly = true)
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "LIST_CHARGES", siteAction = true)
    @RequestMapping(value = "searchCharges.html", method = RequestMethod.POST)
    public ModelAndView search(@ModelAttribute("chargesSearchCriteria") UiChargesSearchCriteria searchCriteria,
                               HttpSession session,
                               HttpServletRequest request) {
        try {
            UiChargesSearchCriteria searchCriteriaArg = searchCriteria;
            HttpSession sessionArg = session;
            HttpServletRequest requestArg = request;
            JoinPoint.StaticPart staticPart = ajc$tjp_2;
            Object[] args = new Object[3];
            args[0] = searchCriteriaArg;
            args[1] = sessionArg;
            args[2] = requestArg;
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, args);
            try {
                ModelAndView view;
                try {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$before$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                            ajc$tjp_2);
                    RequestMethodAspect requestMethodAspect = RequestMethodAspect.aspectOf();
                    ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                    Annotation annotation = ajc$anno$3;
                    if (annotation == null) {
                        annotation = ChargesController.class
                                .getDeclaredMethod("search", UiChargesSearchCriteria.class, HttpSession.class,
                                HttpServletRequest.class).getAnnotation(com.valritix.man.ui.aspect.RequestMethod.class);
                        ajc$anno$3 = annotation;
                    }
                    view = (ModelAndView) search_aroundBody5$advice(this, searchCriteriaArg, sessionArg, requestArg,
                            joinPoint, requestMethodAspect, proceedingJoinPoint,
                            (com.valritix.man.ui.aspect.RequestMethod) annotation, requestArg);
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

    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CANCEL_CHARGE", siteAction = false)
    @RequestMapping(value = "cancelCharge.html", method = RequestMethod.POST)
    public ModelAndView cancelCharge(@RequestParam(value = "guid", required = true) String guid,
                                     RedirectAttributes redirectAttributes,
                                     HttpServletRequest request) {
        try {
            String guidArg = guid;
            RedirectAttributes redirectAttributesArg = redirectAttributes;
            HttpServletRequest requestArg = request;
            JoinPoint.StaticPart staticPart = ajc$tjp_3;
            Object[] args = new Object[3];
            args[0] = guidArg;
            args[1] = redirectAttributesArg;
            args[2] = requestArg;
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, args);
            // Unlike the transactional handlers, the annotation lookup and the advice call are not
            // inside a before/after transaction bracket.
            RequestMethodAspect requestMethodAspect = RequestMethodAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$4;
            if (annotation == null) {
                annotation = ChargesController.class
                        .getDeclaredMethod("cancelCharge", String.class, RedirectAttributes.class,
                        HttpServletRequest.class).getAnnotation(com.valritix.man.ui.aspect.RequestMethod.class);
                ajc$anno$4 = annotation;
            }
            return (ModelAndView) cancelCharge_aroundBody7$advice(this, guidArg, redirectAttributesArg, requestArg,
                    joinPoint, requestMethodAspect, proceedingJoinPoint,
                    (com.valritix.man.ui.aspect.RequestMethod) annotation, requestArg);
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * This is the only handler here with a read-write transaction. viewChargePayments, list and
     * search are readOnly, and cancelCharge has none.
     */
    @Transactional
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CANCEL_CHARGES", siteAction = false)
    @RequestMapping(value = "cancelCharges.html", method = RequestMethod.POST)
    public ModelAndView cancelCharges(@ModelAttribute ChargesGroupRequest chargesGroupRequest,
                                      RedirectAttributes redirectAttributes,
                                      HttpSession session,
                                      HttpServletRequest request) {
        try {
            ChargesGroupRequest chargesGroupRequestArg = chargesGroupRequest;
            RedirectAttributes redirectAttributesArg = redirectAttributes;
            HttpSession sessionArg = session;
            HttpServletRequest requestArg = request;
            JoinPoint.StaticPart staticPart = ajc$tjp_4;
            Object[] args = new Object[4];
            args[0] = chargesGroupRequestArg;
            args[1] = redirectAttributesArg;
            args[2] = sessionArg;
            args[3] = requestArg;
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, args);
            try {
                ModelAndView view;
                try {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$before$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                            ajc$tjp_4);
                    RequestMethodAspect requestMethodAspect = RequestMethodAspect.aspectOf();
                    ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                    // ajc$anno$5 belongs to cancelCharges only. Each handler has its own cache
                    // slot, and sharing one would hand a method another method's action code.
                    Annotation annotation = ajc$anno$5;
                    if (annotation == null) {
                        annotation = ChargesController.class
                                .getDeclaredMethod("cancelCharges", ChargesGroupRequest.class, RedirectAttributes.class,
                                HttpSession.class, HttpServletRequest.class)
                                .getAnnotation(com.valritix.man.ui.aspect.RequestMethod.class);
                        ajc$anno$5 = annotation;
                    }
                    view = (ModelAndView) cancelCharges_aroundBody9$advice(this, chargesGroupRequestArg,
                            redirectAttributesArg, sessionArg, requestArg, joinPoint, requestMethodAspect,
                            proceedingJoinPoint, (com.valritix.man.ui.aspect.RequestMethod) annotation, requestArg);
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
}
