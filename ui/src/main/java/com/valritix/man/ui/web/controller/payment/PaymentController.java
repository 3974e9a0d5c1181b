/*
 * Serves the payment pages of the web UI: a paged payment list filtered by search criteria, a page
 * that requests payments by payer identifiers, a single-payment view, and sync endpoints. Search
 * forms are posted, validated, stored in the HTTP session under SEARCH_CRITERIA or
 * REQUEST_CRITERIA, and then redirected to a GET page that reads the criteria back from the
 * session. When the session holds no criteria, or dropCriteria is true, the GET page maps a fresh
 * copy from the injected default criteria and gives it a one-month date window. The sync work is
 * done by PaymentService. The form post reports its outcome through redirect messages, while the
 * JSON endpoint returns field errors.
 */
package com.valritix.man.ui.web.controller.payment;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.ui.aspect.InjectPagingConfig;
import com.valritix.man.ui.aspect.RequestMethod;
import com.valritix.man.ui.model.payment.PaymentsRequestCriteria;
import com.valritix.man.ui.model.payment.PaymentsRequestItem;
import com.valritix.man.ui.model.payment.UiPaymentSearchCriteria;
import com.valritix.man.ui.service.SystemSettingsService;
import com.valritix.man.ui.service.exception.PaymentNotFoundException;
import com.valritix.man.ui.service.payment.PaymentService;
import com.valritix.man.ui.service.payment.PaymentSettingService;
import com.valritix.man.ui.util.ControllerUtils;
import com.valritix.man.ui.util.PagedListHolder;
import com.valritix.man.ui.util.RedirectAwareMessageInfo;
import com.valritix.man.ui.web.validators.PaymentsRequestCriteriaValidator;
import com.valritix.man.ui.web.validators.UiPaymentSearchCriteriaValidator;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.dozer.Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * The role check is declared on the class, so it covers every handler below, including the JSON
 * sync endpoints.
 */
@Controller
@PreAuthorize("hasAnyRole('OPERATOR', 'DISPATCHER')")
public class PaymentController {

    /**
     * These are the session keys shared by the GET pages and the form posts that fill them. Each
     * key holds a different criteria type, so the two pages keep separate filters.
     */
    public static final String SEARCH_CRITERIA = "PaymentController_SearchCriteria";
    public static final String REQUEST_CRITERIA = "PaymentController_SearchRequestCriteria";

    @Autowired
    private RedirectAwareMessageInfo redirectAwareMessageInfo;

    /**
     * This bean is shared across all requests. The GET handlers work on a mapped copy of it, and
     * search only reads its paging and sort values.
     */
    @Autowired
    @Qualifier("defaultPaymentSearchCriteria")
    private UiPaymentSearchCriteria defaultSearchCriteria;

    @Autowired
    private UiPaymentSearchCriteriaValidator uiPaymentSearchCriteriaValidator;

    @Autowired
    private Mapper mapper;

    @Autowired
    private PaymentService paymentService;

    @Autowired
    private PaymentSettingService paymentSettingService;

    @Autowired
    private PaymentsRequestCriteriaValidator paymentsRequestCriteriaValidator;

    @Autowired
    private MessageSource messageSource;

    @Autowired
    private SystemSettingsService systemSettingsService;

    @RequestMapping("listPayments.html")
    @InjectPagingConfig(pagingConfigId = "paymentsPageOptions")
    @RequestMethod
    public ModelAndView list(@RequestParam(value = "sort", required = false) String sortProperty,
                             @RequestParam(value = "dir", defaultValue = "ASC") String dir,
                             @RequestParam(value = "page", required = false) Integer page,
                             @RequestParam(value = "pageSize", required = false) Integer pageSize,
                             @RequestParam(value = "dropCriteria", required = false) Boolean dropCriteria,
                             HttpSession session,
                             HttpServletRequest request
    ) {

        // The criteria object in the session is changed in place below, so sort and paging choices
        // carry over to the next visit without being stored again.
        UiPaymentSearchCriteria searchCriteria = (UiPaymentSearchCriteria) session.getAttribute(SEARCH_CRITERIA);
        if (searchCriteria == null || Boolean.TRUE.equals(dropCriteria)) {
            // The copy keeps the setters below from changing the shared default bean.
            searchCriteria = mapper.map(defaultSearchCriteria, UiPaymentSearchCriteria.class);
            session.setAttribute(SEARCH_CRITERIA, searchCriteria);

            // default period: the last month up to today
            Calendar calendar = Calendar.getInstance();
            // dateTo is formatted before the calendar is moved back, because Calendar.add changes
            // the same instance. For example, today 31.03 gives dateTo 31.03 and dateFrom 28.02
            // (or 29.02), since Calendar clamps the day to the end of the shorter month.
            final String dateTo = DateUtils.format(calendar.getTime(), "dd.MM.yyyy");
            calendar.add(Calendar.MONTH, -1);
            final String dateFrom = DateUtils.format(calendar.getTime(), "dd.MM.yyyy");

            searchCriteria.setDateTo(dateTo);
            searchCriteria.setDateFrom(dateFrom);
        }

        // Sort is changed only when a non-blank property is given. dir defaults to ASC, so a sort
        // link without dir sorts ascending.
        if (StringUtils.hasText(sortProperty)) {
            searchCriteria.setSort(sortProperty);
            searchCriteria.setSortOrder(dir);
        }
        if (page != null) {
            searchCriteria.setPage(page);
        }
        if (pageSize != null) {
            searchCriteria.setPageSize(pageSize);
        }

        // The holder is published as paymentsList for the payments view, next to the criteria that
        // produced it.
        PagedListHolder holder = paymentService.search(searchCriteria);

        ModelAndView mav = new ModelAndView("payments", "paymentsList", holder);
        mav.addObject("paymentsSearchCriteria", searchCriteria);
        mav.addObject("lastUpdateDate", paymentSettingService.getLastPaymentDate());
        // The flag is added only when true, so the view has to treat a missing attribute as false.
        if (searchCriteria.isExtendedSearch()) {
            mav.addObject("extendedSearch", true);
        }
        return mav;
    }

    @RequestMapping(value = "searchPayments.html", method = org.springframework.web.bind.annotation.RequestMethod.POST)
    @RequestMethod(siteAction = true, actionCode = "SEARCH_PAYMENTS")
    public ModelAndView search(@ModelAttribute("paymentsSearchCriteria") UiPaymentSearchCriteria searchCriteria,
                               BindingResult bindingResult,
                               HttpSession session,
                               HttpServletRequest request
    ) {
        // On validation errors the form is rendered again without a paymentsList. The bound
        // criteria and errors reach the view through the model attribute, and the session keeps
        // its old criteria.
        uiPaymentSearchCriteriaValidator.validate(searchCriteria, bindingResult);
        if (bindingResult.hasErrors()) {
            ModelAndView mav = new ModelAndView("payments");
            mav.addObject("lastUpdateDate", paymentSettingService.getLastPaymentDate());
            if (searchCriteria.isExtendedSearch()) {
                mav.addObject("extendedSearch", true);
            }
            return mav;
        }

        // A new filter restarts from the default page, page size and sort, so a page number from
        // the previous result set cannot point past the new results.
        searchCriteria.setPage(defaultSearchCriteria.getPage());
        searchCriteria.setPageSize(defaultSearchCriteria.getPageSize());
        searchCriteria.setSort(defaultSearchCriteria.getSort());
        searchCriteria.setSortOrder(defaultSearchCriteria.getSortOrder());

        // This replaces any earlier criteria. The redirect lets listPayments.html run the search
        // from the session, so a browser refresh does not post the form again.
        session.setAttribute(SEARCH_CRITERIA, searchCriteria);
        return new ModelAndView("redirect:/listPayments.html");
    }

    @RequestMapping(value = "paymentsId.html", method = org.springframework.web.bind.annotation.RequestMethod.GET)
    @RequestMethod
    public ModelAndView paymentsId(
            @RequestParam(value = "sort", required = false) String sortProperty,
            @RequestParam(value = "dir", defaultValue = "ASC") String dir,
            @RequestParam(value = "page", required = false) Integer page,
            @RequestParam(value = "pageSize", required = false) Integer pageSize,
            @RequestParam(value = "dropCriteria", required = false) Boolean dropCriteria,
            @RequestParam(value = "uin", required = false) Boolean uinMode,
            HttpSession session,
            HttpServletRequest request
    ) {

        // This follows the same session pattern as list, but under REQUEST_CRITERIA and with
        // PaymentsRequestCriteria.
        PaymentsRequestCriteria searchCriteria = (PaymentsRequestCriteria) session.getAttribute(REQUEST_CRITERIA);
        if (searchCriteria == null || Boolean.TRUE.equals(dropCriteria)) {
            searchCriteria = mapper.map(defaultSearchCriteria, PaymentsRequestCriteria.class);
            session.setAttribute(REQUEST_CRITERIA, searchCriteria);

            // default period: the last month up to today
            Calendar calendar = Calendar.getInstance();
            final String dateTo = DateUtils.format(calendar.getTime(), "dd.MM.yyyy");
            calendar.add(Calendar.MONTH, -1);
            final String dateFrom = DateUtils.format(calendar.getTime(), "dd.MM.yyyy");

            searchCriteria.setDateTo(dateTo);
            searchCriteria.setDateFrom(dateFrom);
            // One empty item gives the form a single identifier row to start from. uinMode and
            // maxItems are read only when the criteria are created, so a later uin parameter is
            // ignored until the criteria are dropped.
            searchCriteria.setItems(Arrays.asList(new PaymentsRequestItem()));
            searchCriteria.setUinMode(Boolean.TRUE.equals(uinMode));
            searchCriteria.setMaxItems(systemSettingsService.getSystemProperties().getPayerIdsQuantity());
        }

        // The request's sort and paging parameters are handed to ControllerUtils together with the
        // session criteria before the search runs.
        ControllerUtils.prepareSearchCriteria(sortProperty, dir, page, pageSize, searchCriteria);

        ModelAndView modelAndView = new ModelAndView("paymentsId");
        modelAndView.addObject("paymentsList", paymentService.searchByIds(searchCriteria));
        modelAndView.addObject("requestCriteria", searchCriteria);
        return modelAndView;
    }

    @RequestMapping(value = "paymentsId.html", method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public ModelAndView requestPaymentsId(
            @ModelAttribute("requestCriteria") PaymentsRequestCriteria searchCriteria,
            BindingResult bindingResult,
            RedirectAttributes redirectAttributes,
            HttpSession session,
            HttpServletRequest request
    ) {
        // On errors the paymentsId view is rendered directly, without a paymentsList, and the
        // session criteria stay unchanged.
        paymentsRequestCriteriaValidator.validate(searchCriteria, bindingResult);
        if (bindingResult.hasErrors()) {
            return new ModelAndView("paymentsId");
        }

        ControllerUtils.mergeSearchCriterias(defaultSearchCriteria, searchCriteria);

        // The criteria are stored before syncing, so the redirected page shows the submitted
        // identifiers whether the sync succeeds or fails.
        session.setAttribute(REQUEST_CRITERIA, searchCriteria);

        try {
            // Only RuntimeException is caught here. Its localized message becomes the argument of
            // the failure message, and both outcomes redirect to the same GET page.
            paymentService.syncPayments(searchCriteria);
        } catch (RuntimeException e) {
            redirectAwareMessageInfo.addMessage(
                    redirectAttributes,
                    "man.page.paymentsId.message.sync.fail",
                    new String[]{e.getLocalizedMessage()},
                    "error");

            return new ModelAndView("redirect:/paymentsId.html");
        }

        redirectAwareMessageInfo.addMessage(
                redirectAttributes,
                "man.page.paymentsId.message.sync.success",
                "info");

        return new ModelAndView("redirect:/paymentsId.html");
    }

    /**
     * This does the same validation, merge and session store as requestPaymentsId, but runs no
     * sync, so the GET page only searches.
     */
    @RequestMapping(value = "searchPaymentsId.html", method = org.springframework.web.bind.annotation.RequestMethod.POST)
    @RequestMethod(actionCode = "SEARCH_PAYMENTS_BY_ID", siteAction = true)
    public ModelAndView searchPaymentsId(
            @ModelAttribute("requestCriteria") PaymentsRequestCriteria searchCriteria,
            BindingResult bindingResult,
            HttpSession session,
            HttpServletRequest request
    ) {
        paymentsRequestCriteriaValidator.validate(searchCriteria, bindingResult);
        if (bindingResult.hasErrors()) {
            return new ModelAndView("paymentsId");
        }
        ControllerUtils.mergeSearchCriterias(defaultSearchCriteria, searchCriteria);

        session.setAttribute(REQUEST_CRITERIA, searchCriteria);

        return new ModelAndView("redirect:/paymentsId.html");
    }

    @RequestMapping(value = "viewPayment.html", method = org.springframework.web.bind.annotation.RequestMethod.GET)
    @RequestMethod(siteAction = true, actionCode = "VIEW_PAYMENT")
    public ModelAndView view(@RequestParam String guid,
                             RedirectAttributes redirectAttributes,
                             HttpServletRequest request
    ) {
        // An unknown guid does not produce an error page. It adds an error message and redirects
        // to the index.
        try {
            return new ModelAndView("payment", "payment", paymentService.getByGuid(guid));
        } catch (PaymentNotFoundException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "payment.validation.notFound", "error");
            return new ModelAndView("redirect:/index.html");
        }
    }

    @RequestMapping(value = "syncPayments.html", method = org.springframework.web.bind.annotation.RequestMethod.GET,
            produces = "application/json")
    @RequestMethod(siteAction = true, actionCode = "SYNC_PAYMENT")
    @ResponseBody
    public void syncPayments(HttpServletRequest request
    ) {
        // The list criteria key is passed to ControllerUtils before the sync runs. With a void
        // return and ResponseBody, a successful call answers with an empty body.
        ControllerUtils.dropSessionAttribute(SEARCH_CRITERIA);
        paymentService.syncPayments();
    }

    @RequestMapping(value = "syncPaymentsIds.html", method = org.springframework.web.bind.annotation.RequestMethod.POST,
            produces = "application/json;charset=UTF-8")
    @RequestMethod(siteAction = false, actionCode = "REQUEST_PAYMENTS_BY_ID")
    @ResponseBody
    public HashMap<String, String> syncPaymentsIds(
            @ModelAttribute("requestCriteria") PaymentsRequestCriteria searchCriteria,
            BindingResult bindingResult,
            HttpServletRequest request
    ) {
        // Unlike the form posts, errors are returned as JSON, mapping each field name to its
        // resolved message. If a field has several errors, later ones overwrite earlier ones, so
        // only the last message per field remains. A code with no message makes getMessage throw
        // NoSuchMessageException.
        paymentsRequestCriteriaValidator.validate(searchCriteria, bindingResult);
        if (bindingResult.hasErrors()) {
            HashMap<String, String> errors = new HashMap<>();
            for (FieldError fieldError : bindingResult.getFieldErrors()) {
                errors.put(fieldError.getField(),
                        messageSource.getMessage(fieldError.getCode(), fieldError.getArguments(), null));
            }
            return errors;
        }
        // Success returns null, so the response has no body. Sync exceptions are not caught here
        // and propagate out of the handler.
        paymentService.syncPayments(searchCriteria);
        return null;
    }

}
