package com.valritix.man.ui.web.controller.charges;

import com.valritix.man.common.util.UserUtils;
import com.valritix.man.dbaccess.model.CatalogCategories;
import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.dbaccess.model.ChargeAddParams;
import com.valritix.man.dbaccess.model.Services;
import com.valritix.man.ui.aspect.InjectPagingConfig;
import com.valritix.man.ui.aspect.InjectPagingConfigAspect;
import com.valritix.man.ui.aspect.RequestMethodAspect;
import com.valritix.man.ui.model.charges.CategoryChangedResponse;
import com.valritix.man.ui.model.charges.ChargeAdditionalItem;
import com.valritix.man.ui.model.charges.QuittanceChargeForm;
import com.valritix.man.ui.model.payment.UiPaymentSearchCriteria;
import com.valritix.man.ui.security.SecurityUser;
import com.valritix.man.ui.service.CatalogCategoriesService;
import com.valritix.man.ui.service.charges.ChargesService;
import com.valritix.man.ui.service.exception.ServiceProvidersNotFoundException;
import com.valritix.man.ui.service.service.ServicesService;
import com.valritix.man.ui.service.serviceprovider.ServiceProviderService;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.aspectj.AbstractTransactionAspect;
import org.springframework.transaction.aspectj.AnnotationTransactionAspect;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Every handler here needs the OPERATOR role. The JSON handlers answer failures with status 500
 * and a fallback body, not with an exception.
 */
@Controller
@PreAuthorize("hasRole('OPERATOR')")
public class ChargesController {

    private static final Logger log;

    @Autowired
    private ChargesService chargesService;

    @Autowired
    private ServicesService servicesService;

    @Autowired
    private CatalogCategoriesService catalogCategoriesService;

    @Autowired
    private ServiceProviderService serviceProviderService;

    private static JoinPoint.StaticPart ajc$tjp_20;
    private static JoinPoint.StaticPart ajc$tjp_21;
    private static JoinPoint.StaticPart ajc$tjp_22;
    private static JoinPoint.StaticPart ajc$tjp_23;
    /**
     * Annotation caches start null and are filled by reflection on the first call of the matching
     * handler.
     */
    private static Annotation ajc$anno$17;
    private static JoinPoint.StaticPart ajc$tjp_24;
    private static Annotation ajc$anno$18;
    private static Annotation ajc$anno$19;
    private static JoinPoint.StaticPart ajc$tjp_25;
    private static Annotation ajc$anno$20;
    private static JoinPoint.StaticPart ajc$tjp_26;
    private static Annotation ajc$anno$21;

    /**
     * Получить значения дополнительных параметров начисления по AJAX.
     */
    @ResponseBody
    @Transactional(readOnly = true)
    @RequestMapping(
            value = "ajax/services/additionalParamsValues.json",
            method = RequestMethod.GET,
            produces = "application/json"
    )
    public Object getAdditionalServiceParametersValues(@RequestParam(value = "guid", required = true) String guid, HttpSession session, HttpServletResponse response) {
        // The finally block below always closes the transaction bookkeeping, whether the body
        // returned or threw.
        try {
            List<ChargeAdditionalItem> items = null;
            try {
                // вплетенный транзакционный аспект: начало транзакции
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$before$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                        ajc$tjp_20);
                // Every error in the body is caught here, so the transaction then commits as a
                // normal return. The client gets status 500 with a null body, since items stays
                // null.
                try {
                    // A missing charge or a null service parameter ends in the catch below as a
                    // 500.
                    Charge charge = chargesService.getByGuid(guid);

                    List<ChargeAdditionalItem> values = new ArrayList<ChargeAdditionalItem>();
                    // No parameters, null or empty, yield an empty list, not null.
                    if (charge.getChargeAddParams() != null && !charge.getChargeAddParams().isEmpty()) {
                        for (ChargeAddParams additionalParam : charge.getChargeAddParams()) {
                            ChargeAdditionalItem tmp = new ChargeAdditionalItem();
                            tmp.setParameter(additionalParam.getServiceParameter().getGuid());
                            tmp.setValue(additionalParam.getParamValue());
                            values.add(tmp);
                        }
                    }
                    // Items are assigned only after the whole list is built, so a failure midway
                    // never returns a partial list.
                    items = values;
                } catch (Throwable e) {
                    log.error(e.getMessage(), e);
                    response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                }
            } catch (Throwable e) {
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$afterThrowing$org_springframework_transaction_aspectj_AbstractTransactionAspect$2$2a73e96c(this,
                        e);
                // This is reached only when starting the transaction itself fails, because the
                // inner catch swallows body errors.
                throw e;
            }
            ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                    .ajc$afterReturning$org_springframework_transaction_aspectj_AbstractTransactionAspect$3$2a73e96c(this);
            // This return happens after afterReturning, so the response is sent once the
            // transaction has completed.
            return items;
        } finally {
            ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                    .ajc$after$org_springframework_transaction_aspectj_AbstractTransactionAspect$4$2a73e96c(this);
        }
    }

    /**
     * Изменение данных платежа в зависимости от выбранной категории.
     */
    @ResponseBody
    @Transactional
    @RequestMapping(
            value = "ajax/categories/info.json",
            method = RequestMethod.GET,
            produces = "application/json"
    )
    public CategoryChangedResponse getCategoryChangedInfo(@RequestParam(value = "guid", required = true) String guid
            , @RequestParam(value = "serviceGuid", required = true) final String serviceGuid
            , HttpServletResponse response) {
        // The same before, afterReturning and after order as the handler above also wraps this
        // non-read-only transaction.
        try {
            CategoryChangedResponse categoryResponse;
            // The labelled block lets the early exit skip the service loop and still commit and
            // return through the common path.
            build:
            {
                try {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$before$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                            ajc$tjp_21);
                    // Any error here, including a missing current service provider in
                    // dropProperties or an unknown category guid, becomes status 500 and a null
                    // body.
                    try {
                        CategoryChangedResponse result = new CategoryChangedResponse();

                        Collection<Services> services = null;
                        if (StringUtils.hasText(guid)) {
                            CatalogCategories category = catalogCategoriesService.getByGuid(guid);
                            // A category with a null service collection answers with the
                            // provider's code and the drop flag only, and lists no services.
                            if (null == category.getServices()) {
                                dropProperties(result);
                                categoryResponse = result;
                                break build;
                            }

                            // Finds the first service in the category whose guid equals
                            // serviceGuid. A blank serviceGuid simply matches nothing.
                            Services service = (Services) CollectionUtils.find(category.getServices(), new Predicate() {
                                public boolean evaluate(Object s) {
                                    return serviceGuid.equals(((Services) s).getGuid());
                                }
                            });

                            // If the chosen service is not in this category, the client is told to
                            // drop its properties. The list still holds the category's services.
                            if (service == null) {
                                dropProperties(result);
                            }
                            services = category.getServices();
                        } else {
                            // категория не выбрана
                            dropProperties(result);
                            // With no category chosen, the services offered come from the current
                            // service provider's search.
                            services = servicesService.searchSpServicesForCharge();
                        }

                        for (Services i : services) {
                            // Only active services with the send flag set are listed, and those of
                            // payment kind 1 are skipped.
                            if (i.getPaymentKind() != 1 && i.isActive() && i.isSend()) {
                                // Keyed by guid, so a repeated guid keeps the name of the last one
                                // seen.
                                result.getAvailableServices().put(i.getGuid(), i.getName());
                            }
                        }
                        categoryResponse = result;
                    } catch (Throwable e) {
                        log.error(e.getMessage(), e);
                        response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                        categoryResponse = null;
                    }
                } catch (Throwable e) {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$afterThrowing$org_springframework_transaction_aspectj_AbstractTransactionAspect$2$2a73e96c(this,
                            e);
                    // As above, only a failure to open the transaction reaches this rethrow.
                    throw e;
                }
            }
            ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                    .ajc$afterReturning$org_springframework_transaction_aspectj_AbstractTransactionAspect$3$2a73e96c(this);
            return categoryResponse;
        } finally {
            ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                    .ajc$after$org_springframework_transaction_aspectj_AbstractTransactionAspect$4$2a73e96c(this);
        }
    }

    /**
     * Получить статус начисления проставления квитанции.
     */
    @Transactional
    @ResponseBody
    @RequestMapping(
            value = "ajax/charges/quittance.json",
            method = RequestMethod.GET,
            produces = "application/json"
    )
    public String quittanceCharge(@RequestParam(value = "guid", required = true) String guid, HttpServletResponse response) {
        try {
            String status;
            try {
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$before$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                        ajc$tjp_22);
                // A failed read still returns 200-style text in the body, but with status 500 and
                // a fixed error message instead of the status.
                try {
                    Charge charge = chargesService.getByGuid(guid);
                    status = charge.getQuittanceStatus();
                } catch (Throwable e) {
                    log.error(e.getMessage(), e);
                    response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                    status = "Ошибка при чтении начисления";
                }
            } catch (Throwable e) {
                ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                        .ajc$afterThrowing$org_springframework_transaction_aspectj_AbstractTransactionAspect$2$2a73e96c(this,
                        e);
                throw e;
            }
            ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                    .ajc$afterReturning$org_springframework_transaction_aspectj_AbstractTransactionAspect$3$2a73e96c(this);
            return status;
        } finally {
            ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                    .ajc$after$org_springframework_transaction_aspectj_AbstractTransactionAspect$4$2a73e96c(this);
        }
    }

    /**
     * Страница выбора типа платежа на для проставления квитанции в нач-ии
     */
    @RequestMapping(value = "startQuittanceCharge.html", method = RequestMethod.POST)
    @Transactional(readOnly = false)
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "LIST_CHARGES", siteAction = true)
    public ModelAndView quittanceCharge(@RequestParam(value = "guid", required = true) String guid,
                                        @RequestParam(value = "paymentType", required = true) String paymentType,
                                        RedirectAttributes redirectAttributes,
                                        HttpSession session, HttpServletRequest request) {
        try {
            // The join point carries the handler arguments for the RequestMethod advice. It is
            // built before the transaction opens.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_23, this, this,
                    new Object[]{guid, paymentType, redirectAttributes, session, request});
            // Order: the transaction opens first, then the RequestMethod advice runs inside it, so
            // its action log write shares the transaction.
            try {
                ModelAndView view;
                try {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$before$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                            ajc$tjp_23);
                    RequestMethodAspect aspect = RequestMethodAspect.aspectOf();
                    ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                    // аннотация метода кэшируется после первого обращения
                    Annotation annotation = ajc$anno$17;
                    if (annotation == null) {
                        annotation = ChargesController.class
                                .getDeclaredMethod("quittanceCharge", String.class, String.class,
                                RedirectAttributes.class, HttpSession.class, HttpServletRequest.class)
                                .getAnnotation(com.valritix.man.ui.aspect.RequestMethod.class);
                        ajc$anno$17 = annotation;
                    }
                    view = (ModelAndView) quittanceCharge_aroundBody33$advice(this, guid, paymentType, redirectAttributes,
                            session, request, joinPoint, aspect, proceedingJoinPoint,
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
        } catch (Throwable undeclared$) {
            // Any throwable, checked ones from the reflective lookup included, leaves the method
            // through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Отобразить все платежи для проставления квитанции из них
     *
     * @param page         - the page to fetch
     * @param pageSize     - the page size (number of records)
     */
    @RequestMapping("listPaymentsForQuittance.html")
    @com.valritix.man.ui.aspect.RequestMethod
    @InjectPagingConfig(pagingConfigId = "paymentsPageOptions")
    public ModelAndView listPaymentsForQuittance(@RequestParam(value = "sort", required = false) String sortProperty,
                                                 @RequestParam(value = "dir", defaultValue = "ASC") String dir,
                                                 @RequestParam(value = "page", required = false) Integer page,
                                                 @RequestParam(value = "pageSize", required = false) Integer pageSize,
                                                 HttpSession session, HttpServletRequest request) {
        // This handler has no transaction. Only the RequestMethod advice and the paging step wrap
        // it.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_24, this, this,
                    new Object[]{sortProperty, dir, page, pageSize, session, request});
            RequestMethodAspect aspect = RequestMethodAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            // Cached separately from the paging annotation below, though both are read from the
            // same method.
            Annotation annotation = ajc$anno$18;
            if (annotation == null) {
                annotation = ChargesController.class
                        .getDeclaredMethod("listPaymentsForQuittance", String.class, String.class, Integer.class,
                        Integer.class, HttpSession.class, HttpServletRequest.class)
                        .getAnnotation(com.valritix.man.ui.aspect.RequestMethod.class);
                ajc$anno$18 = annotation;
            }
            ModelAndView searchResult = (ModelAndView) listPaymentsForQuittance_aroundBody35$advice(this, sortProperty, dir,
                    page, pageSize, session, request, joinPoint, aspect, proceedingJoinPoint,
                    (com.valritix.man.ui.aspect.RequestMethod) annotation, request);
            // после выполнения в модель добавляются настройки постраничного вывода
            InjectPagingConfigAspect pagingAspect = InjectPagingConfigAspect.aspectOf();
            Annotation pagingAnnotation = ajc$anno$19;
            if (pagingAnnotation == null) {
                pagingAnnotation = ChargesController.class
                        .getDeclaredMethod("listPaymentsForQuittance", String.class, String.class, Integer.class,
                        Integer.class, HttpSession.class, HttpServletRequest.class)
                        .getAnnotation(InjectPagingConfig.class);
                ajc$anno$19 = pagingAnnotation;
            }
            // Paging settings are added to the returned model only after the advice returns. If
            // the advice throws, this step is skipped.
            pagingAspect.afterRMethod((InjectPagingConfig) pagingAnnotation, searchResult);
            return searchResult;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Поиск платежей для проставления квитанции
     */
    @RequestMapping(value = "searchPaymentsForQuittance.html", method = RequestMethod.POST)
    @com.valritix.man.ui.aspect.RequestMethod(siteAction = true, actionCode = "SEARCH_PAYMENTS")
    public ModelAndView search(@ModelAttribute("paymentsSearchCriteria") UiPaymentSearchCriteria searchCriteria, HttpSession session, HttpServletRequest request) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_25, this, this,
                    new Object[]{searchCriteria, session, request});
            RequestMethodAspect aspect = RequestMethodAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$20;
            if (annotation == null) {
                annotation = ChargesController.class
                        .getDeclaredMethod("search", UiPaymentSearchCriteria.class, HttpSession.class,
                        HttpServletRequest.class).getAnnotation(com.valritix.man.ui.aspect.RequestMethod.class);
                ajc$anno$20 = annotation;
            }
            // Runs without a transaction. The action is logged because siteAction is set and the
            // action code is non-blank.
            return (ModelAndView) search_aroundBody37$advice(this, searchCriteria, session, request, joinPoint, aspect,
                    proceedingJoinPoint, (com.valritix.man.ui.aspect.RequestMethod) annotation, request);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Проставить квитанции принятым платежам
     */
    @RequestMapping(value = "quittanceCharge.html", method = RequestMethod.POST)
    @Transactional
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "QUITTANCE_CHARGE", siteAction = false)
    public ModelAndView quittanceCharge(@ModelAttribute QuittanceChargeForm chargesGroupRequest,
                                        RedirectAttributes redirectAttributes,
                                        HttpSession session, HttpServletRequest request) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_26, this, this,
                    new Object[]{chargesGroupRequest, redirectAttributes, session, request});
            // The transaction opens before the RequestMethod advice, as in the other quittance
            // handler.
            try {
                ModelAndView view;
                try {
                    ((AbstractTransactionAspect) AnnotationTransactionAspect.aspectOf())
                            .ajc$before$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                            ajc$tjp_26);
                    RequestMethodAspect aspect = RequestMethodAspect.aspectOf();
                    ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                    Annotation annotation = ajc$anno$21;
                    if (annotation == null) {
                        annotation = ChargesController.class
                                .getDeclaredMethod("quittanceCharge", QuittanceChargeForm.class,
                                RedirectAttributes.class, HttpSession.class, HttpServletRequest.class)
                                .getAnnotation(com.valritix.man.ui.aspect.RequestMethod.class);
                        ajc$anno$21 = annotation;
                    }
                    // siteAction is false here, so the advice sets the current user and operation
                    // but writes no action log entry.
                    view = (ModelAndView) quittanceCharge_aroundBody39$advice(this, chargesGroupRequest, redirectAttributes,
                            session, request, joinPoint, aspect, proceedingJoinPoint,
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
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Marks the response so the client clears its payment properties, and supplies the current
     * provider's code. It throws ServiceProvidersNotFoundException when there is no current
     * provider.
     */
    private void dropProperties(CategoryChangedResponse categoryChangedResponse) throws ServiceProvidersNotFoundException {
        categoryChangedResponse.setKbk(serviceProviderService.getCurrentServiceProvider().getKbk());
        categoryChangedResponse.setDropProperties(true);
    }

    /**
     * Просмотр проведенных платежей по начислению
     */
    private static final ModelAndView viewChargePayments_aroundBody0(ChargesController ajc$this, String guid,
            RedirectAttributes redirectAttributes, HttpServletRequest request, JoinPoint joinPoint) {
        // Any failure, a missing charge included, is logged and redirects to the index page, so
        // callers never see an exception from here.
        try {
            return new ModelAndView("viewChargePayments", "charge", ajc$this.chargesService.getByGuid(guid));
        } catch (Throwable e) {
            log.error(e.getMessage(), e);
            return new ModelAndView("redirect:/index.html");
        }
    }

    // совет RequestMethodAspect: фиксирует текущего пользователя и операцию, журналирует действие
    // и передает исключения обработчику аспекта, если он задан
    private static final Object viewChargePayments_aroundBody1$advice(ChargesController ajc$this, String guid,
            RedirectAttributes redirectAttributes, HttpServletRequest request, JoinPoint thisJoinPoint,
            RequestMethodAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint,
            com.valritix.man.ui.aspect.RequestMethod requestMethod, HttpServletRequest adviceRequest) {
        // Advice around the view handler: it records the current user and operation, logs site
        // actions, and passes failures to the aspect's handler.
        RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                .debug("Invoking controller method '{}'", joinPoint.getSignature().getName());
        Object executionResult = null;
        try {
            // Without an authentication, no user or operation is recorded and nothing is logged,
            // but the handler body still runs.
            if (SecurityContextHolder.getContext().getAuthentication() != null) {
                // The principal must be a SecurityUser. Any other type throws ClassCastException,
                // which the catch below handles.
                SecurityUser currentUser = (SecurityUser) SecurityContextHolder.getContext().getAuthentication()
                        .getPrincipal();
                UserUtils.setCurrentUser(currentUser.getGuid());
                UserUtils.setCurrentOperation(requestMethod.actionCode());
                // A log entry is written only for site actions with a non-blank action code.
                if (requestMethod.siteAction() && StringUtils.hasText(requestMethod.actionCode())) {
                    RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$logActionWriter(ajc$aspectInstance)
                            .logSimpleOperation(currentUser.getGuid(), requestMethod.actionCode());
                }
            }
            // The body already turns its own errors into a redirect, so the catch below mostly
            // sees failures from the user and logging steps above.
            executionResult = viewChargePayments_aroundBody0(ajc$this, guid, redirectAttributes, request, joinPoint);
        } catch (Throwable t) {
            // With no exception handler configured, the original throwable propagates unchanged.
            if (RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(ajc$aspectInstance)
                    == null) {
                throw t;
            }
            RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$LOGGER()
                    .debug("Exception handler start.");
            // Otherwise the handler's result replaces the view that the controller would have
            // returned.
            executionResult = RequestMethodAspect.ajc$inlineAccessFieldGet$com_valritix_man_ui_aspect_RequestMethodAspect$com_valritix_man_ui_aspect_RequestMethodAspect$exceptionHandler(ajc$aspectInstance)
                    .handle(t, adviceRequest);
        }
        return executionResult;
    }

}
