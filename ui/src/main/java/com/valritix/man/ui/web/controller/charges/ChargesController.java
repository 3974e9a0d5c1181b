/*
 * Serves the operator pages and JSON endpoints for charges: a session-backed list and search,
 * actions on single charges and groups (cancel, restore, send, fetch payments), create and edit
 * forms, lookups used by the edit page, and a flow for requesting quittances. Four session
 * attributes link the requests. The charge criteria are written by search and read by list, and
 * the payment criteria follow the same pattern between the quittance handlers. Group actions store
 * the guids still left over, and the next list render shows them once. Create and edit posts fill
 * the additional-data list, and an AJAX endpoint later reads it back. Every form post answers with
 * a redirect carrying messages, except a post that fails validation, which renders the edit page
 * directly.
 */
package com.valritix.man.ui.web.controller.charges;
import com.valritix.man.common.util.DateUtils;
import com.valritix.man.dbaccess.model.CatalogCategories;
import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.dbaccess.model.ChargeAddParams;
import com.valritix.man.dbaccess.model.ServiceProviders;
import com.valritix.man.dbaccess.model.Services;
import com.valritix.man.ui.aspect.InjectPagingConfig;
import com.valritix.man.ui.model.charges.CategoryChangedResponse;
import com.valritix.man.ui.model.charges.ChargeAdditionalItem;
import com.valritix.man.ui.model.charges.ChargesGroupRequest;
import com.valritix.man.ui.model.charges.QuittanceChargeForm;
import com.valritix.man.ui.model.charges.UiCharge;
import com.valritix.man.ui.model.charges.UiChargesSearchCriteria;
import com.valritix.man.ui.model.payment.UiPaymentSearchCriteria;
import com.valritix.man.ui.model.service.UiService;
import com.valritix.man.ui.model.service.UiServiceParameter;
import com.valritix.man.ui.service.CatalogCategoriesService;
import com.valritix.man.ui.service.account.AccountsService;
import com.valritix.man.ui.service.charges.ChargesService;
import com.valritix.man.ui.service.charges.exceptions.CannotCreateChargeException;
import com.valritix.man.ui.service.charges.exceptions.ChargeInProcessingException;
import com.valritix.man.ui.service.charges.exceptions.ChargeIsAlreadySentException;
import com.valritix.man.ui.service.charges.exceptions.ChargeNotChangableException;
import com.valritix.man.ui.service.exception.ChargeImportException;
import com.valritix.man.ui.service.exception.ServiceProvidersNotFoundException;
import com.valritix.man.ui.service.payment.PaymentService;
import com.valritix.man.ui.service.remote.UnpService;
import com.valritix.man.ui.service.service.ServicesService;
import com.valritix.man.ui.service.serviceprovider.ServiceProviderService;
import com.valritix.man.ui.util.ControllerUtils;
import com.valritix.man.ui.util.PagedListHolder;
import com.valritix.man.ui.util.RedirectAwareMessageInfo;
import com.valritix.man.ui.web.validators.charges.UnpUiChargeValidator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Контроллер начислений.
 * Every handler in this class requires the OPERATOR role. The check comes from this class-level
 * annotation, not from each method. The JSON handlers answer failures with status 500
 * and a fallback body, not with an exception.
 */
@Controller
@PreAuthorize("hasRole('OPERATOR')")
public class ChargesController {

    /**
     * Session key for the charge search criteria. list creates the object when it is absent and
     * updates it, and search replaces it with the posted form. After a successful create the key
     * is handed to ControllerUtils.dropSessionAttribute.
     */
    public static final String SEARCH_CRITERIA = "ChargesController_SearchCriteria";
    /**
     * Session key for the payment criteria of the quittance flow. startQuittanceCharge and
     * searchPaymentsForQuittance write it, and listPaymentsForQuittance reads it.
     */
    public static final String PAYMENT_SEARCH_CRITERIA = "ChargesController_PaymnetSearchCriteria";
    /**
     * Session key for the guids that a group cancel, restore or send left unprocessed. list moves
     * the value into the model and then removes it, so it is shown on exactly one page render.
     */
    public static final String NON_SENT_CHARGES_LIST = "nonSentChargesList";
    /**
     * Session key for the ChargeAdditionalItem list that ajax/services/additionalParamsErrors.json
     * returns. The create page and the start of every create or edit post set it to null.
     * handleErrors or the edit page GET then refill it.
     */
    public static final String ADDITIONAL_DATA = "additionalData";

    private static final Logger log = LoggerFactory.getLogger(ChargesController.class);

    /**
     * Names of UiCharge properties that handleErrors and prepareAsyncFields turn into
     * ChargeAdditionalItem entries, in this order. Only the static initializer adds to the list.
     */
    private static final List<String> AJAX_FIELDS;

    /**
     * Template bean that is never put in the session itself. list stores a Dozer copy of it, and
     * search copies only its page, page size, sort and sort order into the posted criteria.
     */
    @Autowired
    @Qualifier("defaultChargesSearchCriteria")
    private UiChargesSearchCriteria defaultChargesSearchCriteria;
    /**
     * Template for the payment criteria of the quittance flow. listPaymentsForQuittance copies the
     * whole bean, while startQuittanceCharge and searchPaymentsForQuittance copy only its paging
     * and sort fields.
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
    /**
     * Used only to copy a default criteria bean into a new instance, so changes made through the
     * session never reach the shared template.
     */
    @Autowired
    private Mapper mapper;

    /**
     * Called explicitly at the start of each create and edit post. Its errors land in the same
     * BindingResult as any binding errors, and a single hasErrors check covers both.
     */
    @Autowired
    private UnpUiChargeValidator chargeValidator;

    /**
     * Adds a message key with an "info" or "error" level to the RedirectAttributes, so the text
     * survives the redirect to the list page.
     */
    @Autowired
    private RedirectAwareMessageInfo redirectAwareMessageInfo;

    /**
     * Resolves the codes of field errors into text for the current locale from
     * LocaleContextHolder. Only handleErrors uses it.
     */
    @Autowired
    private MessageSource messageSource;

    static {
        // BeanUtils.getProperty reads each name from the charge, so every entry must be a readable
        // UiCharge property. For a name that is not, the item's value stays unset and the
        // exception is logged.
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
     * Просмотр проведенных платежей по начислению
     * guid is a required request parameter. If it is missing, Spring rejects the request before
     * this method runs.
     */
    @Transactional(readOnly = true)
    @RequestMapping(value = "viewChargePayments.html", method = RequestMethod.GET)
    @com.valritix.man.ui.aspect.RequestMethod(siteAction = true, actionCode = "VIEW_CHARGE_PAYMENT")
    public ModelAndView viewChargePayments(@RequestParam String guid,
                                           RedirectAttributes redirectAttributes,
                                           HttpServletRequest request) {
        // The Charge entity itself, not a UI model, goes to the view as "charge". Any Throwable
        // from the lookup is logged and sends the user to the index page with no message.
        try {
            return new ModelAndView("viewChargePayments", "charge", chargesService.getByGuid(guid));
        } catch (Throwable e) {
            log.error(e.getMessage(), e);
            return new ModelAndView("redirect:/index.html");
        }
    }

    /**
     * Shows the charges list. Search criteria live in the session, so sorting, page and page size
     * carry over between requests until reset.
     * sort, page, pageSize and dropCriteria are optional and may arrive as null. dir becomes "ASC"
     * when the parameter is absent.
     */
    @Transactional(readOnly = true)
    @InjectPagingConfig(pagingConfigId = "chargesPageOptions")
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "LIST_CHARGES", siteAction = true)
    @RequestMapping(value = "listCharges.html", method = RequestMethod.GET)
    @SuppressWarnings("unused")
    public ModelAndView list(@RequestParam(value = "sort", required = false) String sortProperty,
                             @RequestParam(value = "dir", defaultValue = "ASC") String dir,
                             @RequestParam(value = "page", required = false) Integer page,
                             @RequestParam(value = "pageSize", required = false) Integer pageSize,
                             @RequestParam(value = "dropCriteria", required = false) Boolean dropCriteria,
                             HttpSession session,
                             HttpServletRequest request) {
        // Only list and search store a value under this key, both of type UiChargesSearchCriteria,
        // so the cast holds.
        UiChargesSearchCriteria searchCriteria =
                (UiChargesSearchCriteria)session.getAttribute(SEARCH_CRITERIA);
        // An absent criteria object and dropCriteria=true both lead to a rebuild.
        // Boolean.TRUE.equals treats a missing parameter (null) as false.
        if (searchCriteria == null || Boolean.TRUE.equals(dropCriteria)) {
            searchCriteria =  mapper.map(defaultChargesSearchCriteria, UiChargesSearchCriteria.class);
            // The object is stored before the dates are set. The session keeps the same reference,
            // so the setters below still reach the stored criteria.
            session.setAttribute(SEARCH_CRITERIA, searchCriteria);
            //зададим по умолчанию период выставления за последний месяц
            Calendar calendar = Calendar.getInstance();
            //дата по - текущая
            String billDateTo = DateUtils.format(calendar.getTime(), "dd.MM.yyyy");
            //дата с - месяц назад
            calendar.add(Calendar.MONTH, -1);
            // Calendar.add on MONTH clamps the day to the length of the earlier month. For
            // example, the 31st becomes the 30th when the previous month has 30 days. Both dates
            // are formatted as dd.MM.yyyy.
            String billDateFrom = DateUtils.format(calendar.getTime(), "dd.MM.yyyy");

            //добавим даты поиска
            searchCriteria.setBillDateTo(billDateTo);
            searchCriteria.setBillDateFrom(billDateFrom);
        }

        // A blank sortProperty keeps the previous sort.
        if (StringUtils.hasText(sortProperty)) {
            // The direction is stored only together with a sort property. Because dir defaults to
            // "ASC", a sort link without dir switches back to ascending order.
            searchCriteria.setSort(sortProperty);
            searchCriteria.setSortOrder(dir);
        }
        if (page != null) {
            // Page and page size persist in the session criteria. A later request without them,
            // such as the redirect after an action, shows the same page again.
            searchCriteria.setPage(page);
        }
        if (pageSize != null) {
            searchCriteria.setPageSize(pageSize);
        }

        // "chargesSearchCriteria" matches the @ModelAttribute name in search, so the form on this
        // page posts back into that handler.
        ModelAndView mav = new ModelAndView("listCharges"
                , "charges", chargesService.search(searchCriteria));
        mav.addObject("chargesSearchCriteria", searchCriteria);

        //Если предыдущая групповая операция закончилась неуспешно, добавим в модель необработанные элементы
        List<String> nonSentChargesList = (List<String>)session.getAttribute(NON_SENT_CHARGES_LIST);
        if (nonSentChargesList != null) {
            mav.addObject("nonSentCharges", nonSentChargesList);
            // Removing the attribute right after copying it means a page refresh no longer shows
            // the failed guids.
            session.removeAttribute(NON_SENT_CHARGES_LIST);
        }

        return mav;
    }

    @Transactional(readOnly = true)
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "LIST_CHARGES", siteAction = true)
    @RequestMapping(value = "searchCharges.html", method = RequestMethod.POST)
    public ModelAndView search(@ModelAttribute("chargesSearchCriteria") UiChargesSearchCriteria searchCriteria,
                               HttpSession session,
                               HttpServletRequest request) {
        // The posted form replaces every filter, including the bill dates, but paging and sorting
        // go back to the defaults. For example, a search made while on page 5 starts again at the
        // default page.
        searchCriteria.setPage(defaultChargesSearchCriteria.getPage());
        searchCriteria.setPageSize(defaultChargesSearchCriteria.getPageSize());
        searchCriteria.setSort(defaultChargesSearchCriteria.getSort());
        searchCriteria.setSortOrder(defaultChargesSearchCriteria.getSortOrder());
        // The handler stores the criteria and then redirects, so the GET to list runs the query
        // from the session and a browser refresh does not repost the form.
        session.setAttribute(SEARCH_CRITERIA, searchCriteria);
        return new ModelAndView("redirect:/listCharges.html");
    }

    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CANCEL_CHARGE", siteAction = false)
    @RequestMapping(value = "cancelCharge.html", method = RequestMethod.POST)
    public ModelAndView cancelCharge(@RequestParam(value = "guid", required = true) String guid,
                                     RedirectAttributes redirectAttributes,
                                     HttpServletRequest request) {
        try {
            // A ChargeImportException passes its message as the argument of
            // error.cancelCharge.import. Every other exception gets the generic error with no
            // detail. This handler has no @Transactional annotation, unlike the group cancel.
            chargesService.cancelCharge(guid);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.cancelCharge.generic", "info");
        } catch (ChargeImportException e) {
            log.error(e.getMessage(), e);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.cancelCharge.import",
                    new String[]{e.getMessage()}, "error");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.cancelCharge.generic", "error");
        }
        return new ModelAndView("redirect:/listCharges.html");
    }

    @Transactional
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CANCEL_CHARGES", siteAction = false)
    @RequestMapping(value = "cancelCharges.html", method = RequestMethod.POST)
    public ModelAndView cancelCharges(@ModelAttribute ChargesGroupRequest chargesGroupRequest,
                                      RedirectAttributes redirectAttributes,
                                      HttpSession session,
                                      HttpServletRequest request) {
        // The list must not be null, because isEmpty is called on it after the service call.
        List<String> guids = chargesGroupRequest.getGuids();
        // cancelCharges removes the cancelled guids from the list and returns the import errors.
        List<String> errorMessages = chargesService.cancelCharges(guids);
        // Success is judged only by what is left in the list. For example, if three guids are
        // posted and one remains, the user sees the generic error and one import message per
        // returned error text, and that one guid is stored for the list page.
        if (guids.isEmpty()) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.cancelCharges.generic", "info");
        } else {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.cancelCharges.generic", "error");
            // Each error text becomes its own error.cancelCharge.import message after the generic
            // one. The returned list must not be null whenever guids remain.
            for (String errorMessage : errorMessages) {
                redirectAwareMessageInfo.addMessage(redirectAttributes, "error.cancelCharge.import",
                        new String[]{errorMessage}, "error");
            }
            // The request's own list object is stored, and list shows it on the next render and
            // then removes it.
            session.setAttribute(NON_SENT_CHARGES_LIST, guids);
        }
        return new ModelAndView("redirect:/listCharges.html");
    }

    @Transactional
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CANCEL_CHARGES", siteAction = false)
    @RequestMapping(value = "unCancelCharges.html", method = RequestMethod.POST)
    public ModelAndView unCancelCharges(@ModelAttribute ChargesGroupRequest chargesGroupRequest,
                                        RedirectAttributes redirectAttributes,
                                        HttpSession session, HttpServletRequest request) {
        // Same pattern as cancelCharges, but the service call returns no error texts, so only the
        // generic error message is added. The handler shares the CANCEL_CHARGES action code with
        // cancelCharges.
        List<String> guids = chargesGroupRequest.getGuids();
        // unCancelCharges removes the restored guids from the list.
        chargesService.unCancelCharges(guids);
        if (guids.isEmpty()) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.unCancelCharges.generic", "info");
        } else {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.unCancelCharges.generic", "error");
            session.setAttribute(NON_SENT_CHARGES_LIST, guids);
        }
        return new ModelAndView("redirect:/listCharges.html");
    }

    @Transactional
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "GET_PAYMENTS", siteAction = false)
    @RequestMapping(value = "fetchPayments.html", method = RequestMethod.POST)
    public ModelAndView fetchPayments(@ModelAttribute ChargesGroupRequest chargesGroupRequest,
                                      RedirectAttributes redirectAttributes,
                                      HttpSession session, HttpServletRequest request) {
        // Only the boolean result is used. Unlike the other group actions, nothing is stored under
        // NON_SENT_CHARGES_LIST, even when the call fails.
        if (chargesService.fetchPayments(chargesGroupRequest.getGuids())) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.fetchPayments.generic", "info");
        } else {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.fetchPayments.generic", "error");
        }
        return new ModelAndView("redirect:/listCharges.html");
    }


    /**
     * Sends a single charge and reports the outcome through a redirect message.
     * rollbackFor = Exception.class makes checked exceptions roll back this transaction as well.
     * The other handlers use Spring's default, which rolls back only on unchecked exceptions and
     * errors.
     *
     * @return {@link ModelAndView} to return to the list of charges
     */
    @Transactional(rollbackFor = Exception.class)
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "SEND_CHARGE", siteAction = false)
    @RequestMapping(value = "sendCharge.html", method = RequestMethod.POST)
    public ModelAndView sendCharge(@RequestParam(value = "guid", required = true) String guid,
                                   RedirectAttributes redirectAttributes, HttpServletRequest request) {
        try {
            // The catch blocks go from specific to general. An already-sent charge is reported
            // without logging, a charge still in processing is logged with its own message, and
            // any other Throwable gets the generic error.
            chargesService.sendCharge(guid);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.sendCharge.generic", "info");
        } catch (ChargeIsAlreadySentException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.sendCharge.chargeIsAlreadySent",
                    "error");
        } catch (ChargeInProcessingException ex) {
            log.error("Charge is already sent and in processing.", ex);
            redirectAwareMessageInfo.addMessage(redirectAttributes,
                    "error.sendCharge.chargeIsAlreadySentProcessing", "error");
        } catch (Throwable e) {
            log.error(e.getMessage(), e);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.sendCharge.generic", "error");
        }
        return new ModelAndView("redirect:/listCharges.html");
    }


    /**
     * Sends a group of charges. Guids left in the request list after sending are
     * treated as not sent and stored in the session.
     *
     * @return {@link ModelAndView} to return to the list of charges
     */
    @Transactional
    @RequestMapping(value = "sendCharges.html", method = RequestMethod.POST)
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "SEND_CHARGES", siteAction = false)
    public ModelAndView sendCharges(@ModelAttribute ChargesGroupRequest chargesGroupRequest,
                                    RedirectAttributes redirectAttributes,
                                    HttpSession session, HttpServletRequest request) {
        // The guids list must not be null. Whatever the service call leaves in it is treated as
        // not sent, and no per-charge error texts are shown.
        List<String> guids = chargesGroupRequest.getGuids();
        chargesService.sendCharges(guids);
        if (guids.isEmpty()) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.sendCharges.generic", "info");
        } else {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.sendCharges.generic", "error");
            session.setAttribute(NON_SENT_CHARGES_LIST, guids);
        }

        return new ModelAndView("redirect:/listCharges.html");
    }

    /**
     * Loads the page for creating a new charge, prefilled with the current
     * service provider's details.
     *
     * @return {@link ModelAndView} (editCharge) a page for creating a charge
     */
    @Transactional
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CREATE_CHARGE_PAGE", siteAction = true)
    @RequestMapping(value = "createCharge.html", method = RequestMethod.GET)
    public ModelAndView createCharge(HttpSession session, HttpServletRequest request) throws ServiceProvidersNotFoundException {
        // The "create" flag tells the shared editCharge view which mode it is in. handleErrors
        // sets the same flag from its action argument.
        ModelAndView result = new ModelAndView("editCharge", "create", true);
        UiCharge charge = new UiCharge();

        // A failure loading the provider, including a null provider, reaches the advice's
        // exception handler.
        ServiceProviders spCurrent = serviceProviderService.getCurrentServiceProvider();
        String orgShortName = spCurrent.getName();
        // A null name stays null. For example, a 200-character name keeps only its first 160
        // characters. INN, KPP and OGRN below are copied without any length check.
        if (orgShortName != null && orgShortName.length() > 160) {
            orgShortName = orgShortName.substring(0, 160); //Если превышает длину поля то берем substring
        }

        charge.setOrgShortName(orgShortName);
        charge.setOrgInn(spCurrent.getInn());
        charge.setOrgKpp(spCurrent.getKpp());
        charge.setOrgOgrn(spCurrent.getOgrn());

        result.addObject("charge", charge);
        // Clearing the attribute keeps the AJAX endpoint from returning the field data of an
        // earlier form on this fresh page.
        session.setAttribute(ADDITIONAL_DATA, null);
        return result;
    }

    /**
     * Validates and creates a charge. On validation errors the edit page is shown
     * again; otherwise the user is taken to the list of charges.
     *
     * @return {@link ModelAndView} return to the list of charges (listCharges),
     * or the edit page (editCharge) with the validation errors
     */
    @Transactional
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CREATE_CHARGE", siteAction = false)
    @RequestMapping(value = "createCharge.html", method = RequestMethod.POST)
    public ModelAndView createCharge(@ModelAttribute(value = "charge") UiCharge charge, BindingResult errors,
                                     RedirectAttributes redirectAttributes,
                                     HttpSession session, HttpServletRequest request) {
        // Validation runs before anything is saved. The hasErrors check below also covers errors
        // that Spring recorded while binding the form.
        chargeValidator.validate(charge, errors);

        // The attribute is cleared before the error check, so a successful post leaves nothing
        // behind. On errors, handleErrors refills it.
        session.setAttribute(ADDITIONAL_DATA, null);

        if (errors.hasErrors()) {
            // The edit page is returned directly instead of a redirect, so the bound charge stays
            // in the model under "charge" and the user's input is shown again.
            return handleErrors(charge, errors, session, "create");
        }

        try {
            chargesService.createCharge(charge);
            // This runs only after createCharge returns, so a failed create leaves the search
            // criteria in place.
            ControllerUtils.dropSessionAttribute(SEARCH_CRITERIA);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.createCharge.generic", "info");
        } catch (Exception exception) {
            // After a failure the user lands on the list with a generic error. The entered form
            // data is not shown again.
            log.error("Error creating charge", exception);

            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.createCharge.generic", "error");
        }

        return new ModelAndView("redirect:/listCharges.html");
    }


    /**
     * Builds the data that the edit page loads over AJAX after a failed validation. It creates one
     * item for each AJAX_FIELDS name, then one item for each additional parameter, stores the list
     * in the session and returns the editCharge view with the action flag set. For example, action
     * "edit" gives the model entry edit=true.
     */
    private ModelAndView handleErrors(UiCharge charge, BindingResult errors, HttpSession session, String action) {
        ModelAndView result = new ModelAndView("editCharge", action, true);
        boolean additionalErrors = false;
        List<ChargeAdditionalItem> chargeAddParamErrors = new ArrayList<ChargeAdditionalItem>();
        for (String field : AJAX_FIELDS) {
            ChargeAdditionalItem tmp = new ChargeAdditionalItem();
            tmp.setParameter(field);
            // A field with an error keeps the value the user typed (the rejected value, cast to
            // String) together with its resolved message. A field without an error takes its
            // current value from the charge.
            if (errors.getFieldError(field) != null) {
                FieldError fieldError = errors.getFieldError(field);
                tmp.setValue((String) fieldError.getRejectedValue());
                // Without a default message, MessageSource.getMessage throws
                // NoSuchMessageException when the code has no entry, and nothing in this method
                // catches it.
                tmp.setMessage(messageSource.getMessage(fieldError.getCode(), fieldError.getArguments(), LocaleContextHolder.getLocale()));
            } else {
                try {
                    tmp.setValue(BeanUtils.getProperty(charge, field));
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
            chargeAddParamErrors.add(tmp);
        }
        if (charge.getAdditionalParameters() != null) {
            // The additional parameters map is keyed by parameter guid. Its errors are looked up
            // under the indexed path, so a guid such as "abc" is checked as
            // "additionalParameters[abc]". The validator must register its errors under that exact
            // path.
            for (String additionalParameterGuid : charge.getAdditionalParameters().keySet()) {
                ChargeAdditionalItem tmp = new ChargeAdditionalItem();
                tmp.setParam(true);
                tmp.setParameter(additionalParameterGuid);
                tmp.setValue((String) charge.getAdditionalParameters().get(additionalParameterGuid));
                FieldError fieldError = errors.getFieldError("additionalParameters[" + additionalParameterGuid + "]");
                if (fieldError != null) {
                    tmp.setMessage(messageSource.getMessage(fieldError.getCode(), fieldError.getArguments(),
                            LocaleContextHolder.getLocale()));
                    // Only errors on additional parameters set this flag. Errors on the
                    // AJAX_FIELDS entries are reported in the items but leave it false.
                    additionalErrors = true;
                }
                chargeAddParamErrors.add(tmp);
            }
        }
        result.addObject("additionalParametersErrors", additionalErrors);
        // The list goes into the session rather than the model because the page fetches it through
        // ajax/services/additionalParamsErrors.json.
        session.setAttribute(ADDITIONAL_DATA, chargeAddParamErrors);

        return result;
    }


    /**
     * Works like the first loop of handleErrors but without error messages. The edit page GET uses
     * it to expose the current field values. Additional parameter values are not included;
     * getAdditionalServiceParametersValues returns them by charge guid.
     */
    private List<ChargeAdditionalItem> prepareAsyncFields(UiCharge charge) {
        List<ChargeAdditionalItem> asyncFields = new ArrayList<ChargeAdditionalItem>();
        for (String field : AJAX_FIELDS) {
            ChargeAdditionalItem tmp = new ChargeAdditionalItem();
            tmp.setParameter(field);
            try {
                tmp.setValue(BeanUtils.getProperty(charge, field));
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
            asyncFields.add(tmp);
        }
        return asyncFields;
    }

    /**
     * Validates and creates a charge; if it is created, an attempt is made to send it.
     *
     * @return {@link ModelAndView} return to the list of charges (listCharges),
     * or the edit page (editCharge) with the validation errors
     */
    @Transactional
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CREATE_CHARGE", siteAction = false)
    @RequestMapping(value = "createAndSendCharge.html", method = RequestMethod.POST)
    public ModelAndView createAndSendCharge(@ModelAttribute(value = "charge") UiCharge charge, BindingResult errors,
                                            RedirectAttributes redirectAttributes,
                                            HttpSession session, HttpServletRequest request) {
        chargeValidator.validate(charge, errors);
        session.setAttribute(ADDITIONAL_DATA, null);

        if (errors.hasErrors()) {
            return handleErrors(charge, errors, session, "create");
        }

        try {
            // The send is attempted only with the guid that createCharge returned. A failure in
            // creation skips the send and shows error.createAndSendCharge.generic.
            String guid = chargesService.createCharge(charge);
            try {
                chargesService.sendCharge(guid);
                // The search criteria are dropped only when both the create and the send succeed.
                // createCharge drops them after a successful create alone.
                ControllerUtils.dropSessionAttribute(SEARCH_CRITERIA);
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.createAndSendCharge.generic",
                        "info");
            } catch (Exception ex) {
                // The charge was already created when the send fails, and the message key says so,
                // although it is shown at the error level.
                log.error("Error sending charge", ex);
                redirectAwareMessageInfo.addMessage(redirectAttributes,
                        "success.create.error.send.charge.generic", "error");
            }
        } catch (Exception exception) {
            log.error("Error creating charge", exception);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.createAndSendCharge.generic",
                    "error");
        }

        return new ModelAndView("redirect:/listCharges.html");
    }

    /**
     * Loads the edit page for an existing charge and stores its additional fields
     * in the session. On failure the user is redirected back to the charge list.
     *
     * @return {@link ModelAndView} (editCharge), or the list of charges on error
     */
    @Transactional
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "EDIT_CHARGE_PAGE", siteAction = true)
    @RequestMapping(value = "editCharge.html", method = RequestMethod.GET)
    public ModelAndView editCharge(@RequestParam(value = "guid") String guid,
                                   RedirectAttributes redirectAttributes,
                                   HttpSession session, HttpServletRequest request) throws ServiceProvidersNotFoundException {
        try {
            ModelAndView result = new ModelAndView("editCharge", "edit", true);
            // If this lookup throws, the attribute is not touched and still holds whatever an
            // earlier request stored. The declared ServiceProvidersNotFoundException cannot
            // escape, because the catch below takes every Exception.
            UiCharge charge = chargesService.getUiByGuid(guid);
            session.setAttribute(ADDITIONAL_DATA, prepareAsyncFields(charge));
            result.addObject("charge", charge);
            return result;
        } catch (Exception e) {
            log.error("Error editing charge", e);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editCharge.generic", "error");
            return new ModelAndView("redirect:/listCharges.html");
        }
    }

    /**
     * This handler shares its URL with editAndSendCharge. Spring routes posts that carry
     * action=editAndSend to that handler, because its mapping has the extra params condition, and
     * all other posts come here.
     */
    @Transactional
    @RequestMapping(value = "editCharge.html", method = {RequestMethod.POST})
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "EDIT_CHARGE", siteAction = true)
    public ModelAndView editCharge(@ModelAttribute("charge") UiCharge charge,
                                   BindingResult errors,
                                   RedirectAttributes redirectAttributes,
                                   HttpSession session, HttpServletRequest request) {

        chargeValidator.validate(charge, errors);
        session.setAttribute(ADDITIONAL_DATA, null);
        if (errors.hasErrors()) {
            return handleErrors(charge, errors, session, "edit");
        }

        try {
            chargesService.saveCharge(charge);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editCharge.generic", "info");
        } catch (ChargeNotChangableException ex) {
            log.error(ex.getMessage(), ex);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editCharge.not.changable", "error");
        } catch (Exception exception) {
            log.error("Error editing charge", exception);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editCharge.generic", "error");
        }
        return new ModelAndView("redirect:/listCharges.html");
    }

    @Transactional
    @RequestMapping(value = "editCharge.html", params = {"action=editAndSend"}, method = {RequestMethod.POST})
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "EDIT_CHARGE", siteAction = true)
    public ModelAndView editAndSendCharge(@ModelAttribute("charge") UiCharge charge,
                                          BindingResult errors,
                                          RedirectAttributes redirectAttributes,
                                          HttpSession session, HttpServletRequest request) {

        chargeValidator.validate(charge, errors);
        session.setAttribute(ADDITIONAL_DATA, null);
        if (errors.hasErrors()) {
            return handleErrors(charge, errors, session, "edit");
        }

        try {
            // saveCharge returns the guid of the saved charge, and the send uses that guid. If
            // only the send fails, the user sees success.editCharge.error.sendCharge.generic at
            // the error level.
            String guid = chargesService.saveCharge(charge);
            try{
                chargesService.sendCharge(guid);
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editAndSendCharge.generic", "info");
            } catch(Exception exception){
                log.error("Error sending charge", exception);
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editCharge.error.sendCharge.generic", "error");
            }
        } catch (Exception exception) {
            log.error("Error updating charge", exception);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editCharge.generic", "error");
        }
        return new ModelAndView("redirect:/listCharges.html");
    }

    /**
     * Copies an existing charge and opens the copy for editing.
     */
    @Transactional
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "CREATE_CHARGE", siteAction = false)
    @RequestMapping(value = "createChargeAs.html", method = RequestMethod.GET)
    public ModelAndView createChargeAs(@RequestParam(value = "guid") String guid,
                                       RedirectAttributes redirectAttributes, HttpServletRequest request) {
        try {
            // The new charge's guid is a simple model value on a redirect view, so Spring appends
            // it as a query parameter and the browser opens editCharge.html?guid=<new guid>. Only
            // CannotCreateChargeException is handled here; other exceptions leave the method.
            return new ModelAndView("redirect:/editCharge.html", "guid", chargesService.createChargeAs(guid, false));
        } catch (CannotCreateChargeException e) {
            // The service of the charge is not active.
            log.error(e.getMessage(), e);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.createChargeAs.serviceNotActive", "error");
            return new ModelAndView("redirect:/listCharges.html");
        }
    }

    /**
     * Счета организации (guid поставщика) для выбора по AJAX.
     */
    @ResponseBody
    @Transactional(readOnly = true)
    @RequestMapping(value = "ajax/accounts/orgAccountProps.json", method = RequestMethod.GET, produces = "application/json")
    public Map<String, String> orgAccountProps(@RequestParam(value = "guid", required = true) String guid, HttpServletResponse response) {
        try {
            // The guid identifies the provider whose accounts are returned as an option map, which
            // is written as a JSON object. On failure the body is empty and the status is 500.
            return accountsService.getAccountsAsOptions(guid);
        } catch (Throwable e) {
            log.error(e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return null;
        }
    }

    /**
     * Получить данные услуги по AJAX.
     */
    @ResponseBody
    @Transactional(readOnly = true)
    @RequestMapping(value = "ajax/services/info.json", method = RequestMethod.GET, produces = "application/json")
    public UiService getServiceInfo(@RequestParam(value = "guid", required = true) String guid, HttpServletResponse response) {
        try {
            // The UiService is serialized as it is. Any Throwable leaves an empty body with status
            // 500.
            return servicesService.getById(guid);
        } catch (Throwable e) {
            log.error(e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return null;
        }
    }

    /**
     * Получить дополнительные параметры услуги по AJAX.
     */
    @ResponseBody
    @Transactional(readOnly = true)
    @RequestMapping(value = "ajax/services/additionalParams.json", method = RequestMethod.GET, produces = "application/json")
    public List<UiServiceParameter> getAdditionalServiceParameters(@RequestParam(value = "guid", required = true) String guid, HttpServletResponse response) {
        try {
            // The parameter list of the service with this guid goes to the page, where it drives
            // the additional fields.
            return chargesService.getAdditionalServiceParameters(guid);
        } catch (Throwable e) {
            log.error(e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return null;
        }
    }

    /**
     * Получить поля формы и ошибки дополнительных параметров, сохраненные в сессии.
     */
    @ResponseBody
    @Transactional(readOnly = true)
    @RequestMapping(value = "ajax/services/additionalParamsErrors.json", method = RequestMethod.GET, produces = "application/json")
    public Object getAdditionalServiceParametersErrors(HttpSession session, HttpServletResponse response) {
        // Returns the session value as it is, with no status change. That value is null after the
        // create page or a successful post, otherwise the list from handleErrors or
        // prepareAsyncFields.
        return session.getAttribute(ADDITIONAL_DATA);
    }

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
        // items stays null only when the lookup or mapping throws. A charge whose parameter
        // collection is null or empty yields an empty list, which is serialized as [].
        List<ChargeAdditionalItem> items = null;
        try {
            Charge charge = chargesService.getByGuid(guid);

            List<ChargeAdditionalItem> values = new ArrayList<ChargeAdditionalItem>();
            if (charge.getChargeAddParams() != null && !charge.getChargeAddParams().isEmpty()) {
                for (ChargeAddParams additionalParam : charge.getChargeAddParams()) {
                    ChargeAdditionalItem tmp = new ChargeAdditionalItem();
                    // Each item is keyed by the guid of its service parameter, the same key the
                    // additionalParameters map uses in handleErrors.
                    tmp.setParameter(additionalParam.getServiceParameter().getGuid());
                    tmp.setValue(additionalParam.getParamValue());
                    values.add(tmp);
                }
            }
            items = values;
        } catch (Throwable e) {
            log.error(e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        return items;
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
        CategoryChangedResponse categoryResponse;
        try {
            CategoryChangedResponse result = new CategoryChangedResponse();

            // When a category is given, the category's services are used, and when it is not, the
            // provider's services for charges. Either way the filter below decides what is
            // offered.
            Collection<Services> services = null;
            if (StringUtils.hasText(guid)) {
                CatalogCategories category = catalogCategoriesService.getByGuid(guid);
                // A category without a services collection returns early: the properties are
                // dropped and no services are added.
                if (null == category.getServices()) {
                    dropProperties(result);
                    return result;
                }

                // CollectionUtils.find returns the first service whose guid equals serviceGuid, or
                // null. serviceGuid is final because the anonymous Predicate reads it.
                Services service = (Services) CollectionUtils.find(category.getServices(), new Predicate() {
                    public boolean evaluate(Object s) {
                        return serviceGuid.equals(((Services) s).getGuid());
                    }
                });

                // When the selected service is not in the category, the properties are dropped,
                // but the category's services are still listed below.
                if (service == null) {
                    dropProperties(result);
                }
                services = category.getServices();
            } else {
                // категория не выбрана
                dropProperties(result);
                services = servicesService.searchSpServicesForCharge();
            }

            for (Services service : services) {
                // Keeps services whose payment kind is not 1, that are active and that have the
                // send flag set. Map.put keys them by guid, so a repeated guid keeps the name of
                // the last one.
                if (service.getPaymentKind() != 1 && service.isActive() && service.isSend()) {
                    result.getAvailableServices().put(service.getGuid(), service.getName());
                }
            }
            categoryResponse = result;
        } catch (Throwable e) {
            log.error(e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            // Any failure, including one from dropProperties, gives status 500 and an empty body.
            categoryResponse = null;
        }
        return categoryResponse;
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
    public String getQuittanceStatus(@RequestParam(value = "guid", required = true) String guid, HttpServletResponse response) {
        String status;
        try {
            // The quittance status of the charge is returned as the response body. On failure the
            // body is a fixed Russian error text and the status is 500.
            Charge charge = chargesService.getByGuid(guid);
            status = charge.getQuittanceStatus();
        } catch (Throwable e) {
            log.error(e.getMessage(), e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            status = "Ошибка при чтении начисления";
        }
        return status;
    }

    /**
     * Страница выбора типа платежа на для проставления квитанции в нач-ии
     */
    @RequestMapping(value = "startQuittanceCharge.html", method = RequestMethod.POST)
    @Transactional(readOnly = false)
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "LIST_CHARGES", siteAction = true)
    public ModelAndView startQuittanceCharge(@RequestParam(value = "guid", required = true) String guid,
                                             @RequestParam(value = "paymentType", required = true) String paymentType,
                                             RedirectAttributes redirectAttributes,
                                             HttpSession session, HttpServletRequest request) {

        // Type "1" requests the quittance at once; otherwise the payments for the charge are listed for selection
        if ("1".equals(paymentType)) {
            try {
                // Instead of payment guids, a one-element list holding the literal
                // "PaymentNotLoaded" is sent. quittanceCharge sends the guids of the payments the
                // user selected.
                unpService.forciblyRequestQuittance(guid, Collections.singletonList("PaymentNotLoaded"));
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.quit.charge.generic", "info");
            } catch (Exception ex) {
                log.error(ex.getMessage(), ex);
                redirectAwareMessageInfo.addMessage(redirectAttributes, "error.quit.charge.generic", "error");
            }
            return new ModelAndView("redirect:/listCharges.html");

        } else {
            // A new criteria object is built rather than a copy of the defaults. It gets only the
            // charge guid and the default paging and sort, and it replaces any earlier payment
            // criteria in the session.
            final UiPaymentSearchCriteria searchCriteria = new UiPaymentSearchCriteria();
            searchCriteria.setChargeGuid(guid);
            searchCriteria.setPage(defaultPaymentsSearchCriteria.getPage());
            searchCriteria.setPageSize(defaultPaymentsSearchCriteria.getPageSize());
            searchCriteria.setSort(defaultPaymentsSearchCriteria.getSort());
            searchCriteria.setSortOrder(defaultPaymentsSearchCriteria.getSortOrder());
            session.setAttribute(PAYMENT_SEARCH_CRITERIA, searchCriteria);
            return new ModelAndView("redirect:/listPaymentsForQuittance.html");
        }


    }

    /**
     * Отобразить все платежи для проставления квитанции из них
     * No method is restricted, so the GET issued by the redirect from startQuittanceCharge, and later
     * paging links, land here.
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


        // Without stored criteria, for example on a direct visit, a copy of the defaults is used.
        // That copy lacks the chargeGuid that startQuittanceCharge sets.
        UiPaymentSearchCriteria searchCriteria = (UiPaymentSearchCriteria) session.getAttribute(PAYMENT_SEARCH_CRITERIA);
        if( searchCriteria == null) {
            searchCriteria = mapper.map(defaultPaymentsSearchCriteria, UiPaymentSearchCriteria.class);
            session.setAttribute(PAYMENT_SEARCH_CRITERIA, searchCriteria);
        }

        // Direction is applied only together with a sort property.
        if (StringUtils.hasText(sortProperty)) {
            searchCriteria.setSort(sortProperty);
            searchCriteria.setSortOrder(dir);
        }
        // As in list, the page and page size persist in the session criteria between requests.
        if (page != null) {
            searchCriteria.setPage(page);
        }
        if (pageSize != null) {
            searchCriteria.setPageSize(pageSize);
        }

        // The PagedListHolder from the search goes to the view as "paymentsList", and the criteria
        // go as "paymentsSearchCriteria", the name that searchPaymentsForQuittance binds.
        final PagedListHolder holder = paymentService.search(searchCriteria);

        ModelAndView mav = new ModelAndView("quittancePayments", "paymentsList", holder);
        mav.addObject("paymentsSearchCriteria", searchCriteria);
        return mav;
    }

    /**
     * Поиск платежей для проставления квитанции
     */
    @RequestMapping(value = "searchPaymentsForQuittance.html", method = RequestMethod.POST)
    @com.valritix.man.ui.aspect.RequestMethod(siteAction = true, actionCode = "SEARCH_PAYMENTS")
    public ModelAndView searchPaymentsForQuittance(@ModelAttribute("paymentsSearchCriteria") UiPaymentSearchCriteria searchCriteria, HttpSession session, HttpServletRequest request) {
        // The charge guid comes back with the form, like the other criteria.
        searchCriteria.setPage(defaultPaymentsSearchCriteria.getPage());
        // Paging and sorting go back to the defaults so that a new search starts at the default
        // page.
        searchCriteria.setPageSize(defaultPaymentsSearchCriteria.getPageSize());
        searchCriteria.setSort(defaultPaymentsSearchCriteria.getSort());
        searchCriteria.setSortOrder(defaultPaymentsSearchCriteria.getSortOrder());
        session.setAttribute(PAYMENT_SEARCH_CRITERIA, searchCriteria);
        return new ModelAndView("redirect:/listPaymentsForQuittance.html");
    }

    /**
     * Проставить квитанции принятым платежам
     * It asks the remote service to force a
     * quittance for one charge against the selected payment guids, then always redirects to the
     * charge list.
     */
    @RequestMapping(value = "quittanceCharge.html", method = RequestMethod.POST)
    @Transactional
    @com.valritix.man.ui.aspect.RequestMethod(actionCode = "QUITTANCE_CHARGE", siteAction = false)
    public ModelAndView quittanceCharge(@ModelAttribute QuittanceChargeForm quittanceChargeForm,
                                        RedirectAttributes redirectAttributes,
                                        HttpSession session, HttpServletRequest request) {
        try {
            // The form supplies the charge guid and the guids of the selected payments. Any
            // exception becomes a generic error message.
            unpService.forciblyRequestQuittance(quittanceChargeForm.getChargeGuid(),
                    quittanceChargeForm.getGuids());
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.quit.charge.generic", "info");
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.quit.charge.generic", "error");
        }
        return new ModelAndView("redirect:/listCharges.html");
    }

    /**
     * Puts the current provider's KBK into the response and sets its dropProperties flag. Each
     * path of getCategoryChangedInfo calls it at most once, and its exceptions reach that method's
     * Throwable catch.
     */
    private void dropProperties(CategoryChangedResponse categoryChangedResponse) throws ServiceProvidersNotFoundException {
        categoryChangedResponse.setKbk(serviceProviderService.getCurrentServiceProvider().getKbk());
        categoryChangedResponse.setDropProperties(true);
    }

}
