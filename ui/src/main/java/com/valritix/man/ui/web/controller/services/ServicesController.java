/*
 * Serves the operator web pages for services, their parameters and parameter values, and for the
 * payments made against a service. Most handlers follow the same pattern: validate the bound form,
 * then either re-render the form view or call ServicesService and redirect with a flash message
 * attached through RedirectAwareMessageInfo. Search and paging state for the services list and the
 * payments list is kept in the HTTP session under two separate keys and is rebuilt from injected
 * default criteria when it is absent. When a service already has charges, parameter changes do not
 * touch it in place. They go through ServicesService.edit, and later steps follow the guid that
 * edit returns.
 */
package com.valritix.man.ui.web.controller.services;

import com.valritix.man.dbaccess.model.Services;
import com.valritix.man.ui.aspect.InjectPagingConfig;
import com.valritix.man.ui.aspect.RequestMethod;
import com.valritix.man.ui.model.SearchCriteria;
import com.valritix.man.ui.model.service.UiService;
import com.valritix.man.ui.model.service.UiServiceParameter;
import com.valritix.man.ui.model.service.UiServiceParameterValue;
import com.valritix.man.ui.model.service.UiServicesSearchCriteria;
import com.valritix.man.ui.service.CatalogsService;
import com.valritix.man.ui.service.account.AccountsService;
import com.valritix.man.ui.service.charges.ChargesService;
import com.valritix.man.ui.service.exception.CatalogImportException;
import com.valritix.man.ui.service.exception.CatalogServicesAlreadyUpdatedException;
import com.valritix.man.ui.service.exception.CatalogServicesIsEmptyException;
import com.valritix.man.ui.service.exception.ManInternalErrorException;
import com.valritix.man.ui.service.exception.ServiceNotFoundException;
import com.valritix.man.ui.service.exception.ServiceParameterCannotBeDeletedException;
import com.valritix.man.ui.service.exception.ServiceParameterNotFoundException;
import com.valritix.man.ui.service.exception.ServiceParameterValueNotFoundException;
import com.valritix.man.ui.service.payment.PaymentService;
import com.valritix.man.ui.service.service.ServicesService;
import com.valritix.man.ui.util.ControllerUtils;
import com.valritix.man.ui.util.RedirectAwareMessageInfo;
import com.valritix.man.ui.web.validators.UiServiceParameterValidator;
import com.valritix.man.ui.web.validators.UiServiceParameterValueValidator;
import com.valritix.man.ui.web.validators.services.UnpUiServiceValidator;

import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Every handler requires the OPERATOR role, because the check sits on the class rather than on
 * single methods.
 */
@Controller
@PreAuthorize("hasRole('OPERATOR')")
public class ServicesController {

    /**
     * Used by the handlers that catch broad exceptions or a missing service, so the cause is still
     * logged while the user only sees a message key.
     */
    private static Logger logger = LoggerFactory.getLogger(ServicesController.class);

    /**
     * Session key for the services list filter; list and search read and write it, and a
     * successful create removes it so the next list starts from defaults.
     */
    public static final String SERVICES_CONTROLLER_SEARCH_CRITERIA = "ServicesController_searchCriteria";
    /**
     * Separate session key for the payments list filter, so paging the payments list does not
     * disturb the services list filter; it is the same key for every service guid.
     */
    public static final String SERVICES_CONTROLLER_SERVICE_PAYMENTS_SEARCH_CRITERIA =
            "ServicesController_servicePaymentsSearchCriteria";

    @Autowired
    private ServicesService servicesService;

    @Autowired
    private PaymentService paymentService;

    @Autowired
    private ChargesService chargesService;

    @Autowired
    private Mapper mapper;

    /**
     * Template only: list maps it into a fresh copy before storing it in the session, and search
     * reads its paging and sort values as fallbacks, so this shared bean is never itself put in
     * the session.
     */
    @Autowired
    private UiServicesSearchCriteria defaultSearchCriteria;

    /**
     * Template for the payments filter, copied the same way in viewServicePayments; the qualifier
     * picks this bean among several SearchCriteria beans.
     */
    @Autowired
    @Qualifier("defaultServicePaymentsSearchCriteria")
    private SearchCriteria defaultServicePaymentsSearchCriteria;

    @Autowired
    private AccountsService accountsService;

    @Autowired
    private UnpUiServiceValidator serviceValidator;

    /**
     * Attaches a message key and a level ("info" or "error") to the redirect attributes, which is
     * how every redirecting handler reports its outcome.
     */
    @Autowired
    private RedirectAwareMessageInfo redirectAwareMessageInfo;

    @Autowired
    private UiServiceParameterValidator serviceParameterValidator;

    @Autowired
    private UiServiceParameterValueValidator serviceParameterValueValidator;

    @Autowired
    private CatalogsService catalogsService;

    /**
     * Read-only transaction, since the handler only searches and reads the catalog revision date.
     */
    @Transactional(readOnly = true)
    @InjectPagingConfig(pagingConfigId = "servicesPageOptions")
    @RequestMethod(actionCode = "LIST_SERVICES", siteAction = true)
    @RequestMapping(value = {"/listServices.html"})
    public ModelAndView list(
            @RequestParam(value = "sort", required = false) String sortProperty,
            @RequestParam(value = "dir", defaultValue = "ASC") String dir,
            @RequestParam(value = "page", required = false) Integer page,
            @RequestParam(value = "pageSize", required = false) Integer pageSize,
            @RequestParam(value = "dropCriteria", required = false) Boolean dropCriteria,
            HttpSession session,
            HttpServletRequest request) {

        // The filter posted through search is picked up here on the redirected GET.
        UiServicesSearchCriteria searchCriteria =
                (UiServicesSearchCriteria) session.getAttribute(SERVICES_CONTROLLER_SEARCH_CRITERIA);
        // A missing session filter or dropCriteria=true both reset to a copy of the defaults; a
        // null dropCriteria counts as false.
        if (searchCriteria == null || Boolean.TRUE.equals(dropCriteria)) {
            // Mapping into a new instance keeps later changes to the session copy away from the
            // shared default bean.
            searchCriteria = mapper.map(defaultSearchCriteria, UiServicesSearchCriteria.class);
            session.setAttribute(SERVICES_CONTROLLER_SEARCH_CRITERIA, searchCriteria);
        }

        //Подготавливаем поисковые аттрибуты
        ControllerUtils.prepareSearchCriteria(sortProperty, dir, page, pageSize, searchCriteria);

        // The catalog guid is set on every request, overwriting whatever the stored filter held,
        // so the list always shows the catalog currently in the session.
        String catalogGuid = ControllerUtils.getProviderCatalogGuidFromSession();
        searchCriteria.setCatalogGuid(catalogGuid);

        // объект для последующего использования для JSP
        ModelAndView mav = new ModelAndView("listServices", "servicesSearchCriteria", searchCriteria);

        //передаём в шаблон результаты поиска
        mav.addObject("servicesList", servicesService.search(searchCriteria));
        // The same catalog guid scopes both the search and the revision date shown beside the
        // list.
        mav.addObject("lastRevisionDate", catalogsService.getCatalogRevisionDate(catalogGuid));

        return mav;
    }

    /**
     * POST-redirect-GET: the bound filter is stored, and list renders it after the redirect, so a
     * browser refresh does not resubmit the form.
     */
    @RequestMapping(value = {"/searchServices.html"}, method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public String search(
            @ModelAttribute("servicesSearchCriteria") UiServicesSearchCriteria searchCriteria,
            HttpSession session,
            HttpServletRequest request) {
        // A posted form may omit paging and sorting fields; each setter here fills a field only
        // when it is absent, taking the default's value (for example a missing page size becomes
        // the default page size while a posted sort column is kept).
        searchCriteria.setPageIfNotPresent(this.defaultSearchCriteria.getPage());
        searchCriteria.setPageSizeIfNotPresent(this.defaultSearchCriteria.getPageSize());
        searchCriteria.setSortIfNotPresent(this.defaultSearchCriteria.getSort());
        searchCriteria.setSortOrderIfNotPresent(this.defaultSearchCriteria.getSortOrder());
        // Replaces any earlier filter wholesale, including a paging position the user had reached.
        session.setAttribute(SERVICES_CONTROLLER_SEARCH_CRITERIA, searchCriteria); //сохраняем в сессию новый фильтр

        return "redirect:/listServices.html";
    }

    /**
     * Only prepares the blank form; nothing is persisted until the POST.
     */
    @RequestMethod(actionCode = "CREATE_SERVICE_PAGE", siteAction = true)
    @RequestMapping(value = {"/createService.html"}, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public ModelAndView createPage(HttpServletRequest request) {
        // The "create" flag lets the shared editService view tell the create form from the edit
        // form.
        ModelAndView modelAndView = new ModelAndView("editService", "create", true);
        UiService uiService = servicesService.createUiService();
        // The new service starts with the default account preselected.
        uiService.setAccountGuid(accountsService.getDefaultAccountGuid());
        modelAndView.addObject("service", uiService);
        modelAndView.addObject("accountsOptions", accountsService
                .getAccountsAsOptions(ControllerUtils.getProviderGuidFromSession()));
        return modelAndView;
    }

    /**
     * Exceptions from create are caught inside the method, so failures reach the user as a
     * redirect with an error message rather than as an error page.
     */
    @Transactional(rollbackFor = Exception.class)
    @RequestMethod(actionCode = "CREATE_SERVICE")
    @RequestMapping(value = {"/createService.html"}, method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public ModelAndView create(@ModelAttribute(value = "service") UiService service,
                               BindingResult bindingResult, RedirectAttributes redirectAttributes,
                               HttpServletRequest request) {
        // Errors go into bindingResult, which the re-rendered view shows next to the bound
        // service.
        serviceValidator.validate(service, bindingResult);
        if (bindingResult.hasErrors()) {
            // On validation failure the account options must be added again, because the view
            // needs them and they are not part of the submitted form.
            ModelAndView modelAndView = new ModelAndView("editService", "create", true);
            modelAndView.addObject("accountsOptions", accountsService
                    .getAccountsAsOptions(ControllerUtils.getProviderGuidFromSession()));
            return modelAndView;
        } else {
            try {
                // The false argument is passed through to ServicesService.create; its meaning is
                // defined there.
                String guid = servicesService.create(service, false);
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.createService.create", "info");
                // The list filter is dropped so the next visit to the list starts from defaults.
                request.getSession().removeAttribute(SERVICES_CONTROLLER_SEARCH_CRITERIA);
                // After success the user lands on the edit page of the new service, addressed by
                // the returned guid.
                return new ModelAndView("redirect:/editService.html", "guid", guid);
            } catch (Exception e) {
                // Any failure, validation already passed, is logged and turned into a generic
                // error message with a return to the list.
                logger.error(e.getMessage(), e);
                redirectAwareMessageInfo.addMessage(redirectAttributes, "error.createService.create", "error");
                return new ModelAndView("redirect:/listServices.html");
            }
        }
    }

    /**
     * Read-only: loads the service, the account options and the parameter list for display.
     */
    @Transactional(readOnly = true)
    @RequestMethod(actionCode = "VIEW_SERVICE", siteAction = true)
    @RequestMapping(value = {"/editService.html"}, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public ModelAndView editPage(@RequestParam("guid") String guid,
                                 RedirectAttributes redirectAttributes,
                                 HttpServletRequest request) {
        try {
            ModelAndView modelAndView = new ModelAndView("editService");
            modelAndView.addObject("service", servicesService.getById(guid));
            modelAndView.addObject("accountsOptions", accountsService
                    .getAccountsAsOptions(ControllerUtils.getProviderGuidFromSession()));
            // Parameters are fetched by the requested guid, which is the same guid the service was
            // loaded with.
            modelAndView.addObject("parameters", servicesService.getServiceParameters(guid));
            return modelAndView;
        } catch (ServiceNotFoundException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editService.notFound", "error");
            return new ModelAndView("redirect:/listServices.html");
        }
    }

    @Transactional(rollbackFor = Exception.class)
    @RequestMethod(actionCode = "EDIT_SERVICE")
    @RequestMapping(value = {"/editService.html"}, method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public ModelAndView edit(@ModelAttribute("service") UiService service, BindingResult bindingResult,
                             RedirectAttributes redirectAttributes, HttpServletRequest request) {
        // Validation runs first; on errors the edit form is rebuilt from the submitted service.
        serviceValidator.validate(service, bindingResult);
        if (bindingResult.hasErrors()) {
            ModelAndView modelAndView = new ModelAndView("editService");
            modelAndView.addObject("accountsOptions",
                    accountsService.getAccountsAsOptions(ControllerUtils.getProviderGuidFromSession()));
            // The parameter list is reloaded from the submitted guid, since a form post does not
            // carry it.
            modelAndView.addObject("parameters", servicesService.getServiceParameters(service.getGuid()));
            return modelAndView;
        } else {
            try {
                // Redirects to the guid that edit returns; createServiceParameterPage,
                // editServiceParameter and deleteServiceParameter show that this guid can differ
                // from the submitted one.
                String guid = servicesService.edit(service);
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editService.create", "info");
                return new ModelAndView("redirect:/editService.html", "guid", guid);
            } catch (Exception e) {
                // Broad catch: any failure during edit is logged and reported with a generic
                // error, sending the user back to the list.
                logger.error(e.getMessage(), e);
                redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editService.create", "error");
                return new ModelAndView("redirect:/listServices.html");
            }
        }
    }

    /**
     * A GET changes data here, so a link or a reload of this URL deletes again (or reports not
     * found).
     */
    @Transactional(rollbackFor = Exception.class)
    @RequestMethod(actionCode = "DELETE_SERVICE")
    @RequestMapping(value = {"/deleteService.html"}, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public ModelAndView delete(@RequestParam("guid") String guid,
                               RedirectAttributes redirectAttributes,
                               HttpServletRequest request) {
        try {
            // A true result reports deletion; false reports that the service was made non-active
            // instead, as the two message keys say.
            if (servicesService.delete(guid)) {
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.listService.delete", "info");
            } else {
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.listService.makeNonActive", "info");
            }
            return new ModelAndView("redirect:/listServices.html");
        } catch (ServiceNotFoundException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editService.notFound", "error");
            return new ModelAndView("redirect:/listServices.html");
        }
    }

    /**
     * Not read-only although it only renders a form: for a service with charges it calls edit,
     * which writes.
     */
    @Transactional(rollbackFor = Exception.class)
    @RequestMethod(actionCode = "ADD_SERVICE_PARAMETER", siteAction = true)
    @RequestMapping(value = {"/createServiceParameter.html"}, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public ModelAndView createServiceParameterPage(@RequestParam("guid") String guid,
                                                   RedirectAttributes redirectAttributes,
                                                   HttpServletRequest request) {
        try {
            // Loads the service first so the new parameter can be attached to the right guid.
            UiService service = servicesService.getById(guid);
            String targetGuid = service.getGuid();
            // With charges, edit is called on the unchanged service and its returned guid replaces
            // the original, so the new parameter is attached to the service that edit returns.
            if (service.getHasCharges()) {
                targetGuid = servicesService.edit(service);
            }
            ModelAndView mav = new ModelAndView("editServiceParameter", "create", true);
            UiServiceParameter serviceParameter = new UiServiceParameter();
            // The view posts this guid back, and createServiceParameter redirects to the service
            // with it.
            serviceParameter.setServiceGuid(targetGuid);
            // Marks the new parameter as edited before it reaches the form.
            serviceParameter.setEdited(true);
            mav.addObject("parameter", serviceParameter);
            return mav;
        } catch (ServiceNotFoundException e) {
            logger.error("Service not found.", e);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editService.notFound", "error");
            return new ModelAndView("redirect:/listServices.html");
        }
    }

    @Transactional(rollbackFor = Exception.class)
    @RequestMethod(actionCode = "CREATE_SERVICE_PARAMETER")
    @RequestMapping(value = {"/createServiceParameter.html"}, method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public ModelAndView createServiceParameter(@ModelAttribute(value = "parameter") UiServiceParameter serviceParameter,
                                               BindingResult bindingResult, RedirectAttributes redirectAttributes,
                                               HttpServletRequest request) {
        // On validation errors the create form is shown again with the "create" flag, so it still
        // posts to the create URL.
        serviceParameterValidator.validate(serviceParameter, bindingResult);
        if (bindingResult.hasErrors()) {
            return new ModelAndView("editServiceParameter", "create", true);
        } else {
            try {
                // The parameter carries its service guid, which was set by the GET page.
                servicesService.createServiceParameter(serviceParameter);
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editServiceParameter.create", "info");
                return new ModelAndView("redirect:/editService.html", "guid", serviceParameter.getServiceGuid());
            } catch (ServiceNotFoundException e) {
                redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editService.notFound", "error");
                return new ModelAndView("redirect:/listServices.html");
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editServiceParameter.create", "error");
                return new ModelAndView("redirect:/editService.html", "guid", serviceParameter.getServiceGuid());
            }
        }
    }

    @Transactional(rollbackFor = Exception.class)
    @RequestMethod(actionCode = "VIEW_SERVICE_PARAMETER", siteAction = true)
    @RequestMapping(value = {"/editServiceParameter.html"}, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public ModelAndView editServiceParameterPage(@RequestParam("guid") String guid,
                                                 RedirectAttributes redirectAttributes,
                                                 HttpServletRequest request) {
        try {
            // Loads the parameter and its values; both use the parameter guid.
            ModelAndView modelAndView = new ModelAndView("editServiceParameter", "parameter",
                    servicesService.getServiceParameter(guid));
            modelAndView.addObject("values", servicesService.getServiceParameterValues(guid));
            return modelAndView;
        } catch (ServiceParameterNotFoundException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editServiceParameter.notFound", "error");
            return new ModelAndView("redirect:/listServices.html");
        }
    }

    @Transactional(rollbackFor = Exception.class)
    @RequestMethod(actionCode = "EDIT_SERVICE_PARAMETER")
    @RequestMapping(value = {"/editServiceParameter.html"}, method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public ModelAndView editServiceParameter(@ModelAttribute("parameter") UiServiceParameter serviceParameter,
                                             BindingResult bindingResult,
                                             RedirectAttributes redirectAttributes, HttpServletRequest request) {
        // Validation runs outside the try, but the error branch still needs the try because it
        // reloads values.
        serviceParameterValidator.validate(serviceParameter, bindingResult);
        try {
            if (bindingResult.hasErrors()) {
                // On errors the form is re-rendered with the submitted parameter (bound by
                // @ModelAttribute) plus its reloaded values.
                return new ModelAndView("editServiceParameter")
                        .addObject("values",
                                servicesService.getServiceParameterValues(serviceParameter.getGuid()));
            } else {
                // The owning service decides how the change is applied: in place, or through a new
                // version of the service.
                UiService service = servicesService.getById(serviceParameter.getServiceGuid());
                if (service.getHasCharges()) {
                    // Marks the old parameter for removal as part of this edit call.
                    service.setDeleteParameterGuid(serviceParameter.getGuid());
                    String newServiceGuid = servicesService.edit(service);

                    //Если по услуге уже есть начисления, параметр не редактируется на месте:
                    // старый параметр удаляется, а вместо него добавляется новый
                    serviceParameter.setGuid(UUID.randomUUID().toString());
                    // Example: editing a parameter of a service with charges yields a new service
                    // guid from edit and a fresh random parameter guid, and the redirect below
                    // opens the parameter under that new guid.
                    serviceParameter.setServiceGuid(newServiceGuid);
                    servicesService.createServiceParameter(serviceParameter);
                } else {
                    // Without charges the existing parameter row is updated under its current
                    // guid.
                    servicesService.editServiceParameter(serviceParameter);
                }
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editServiceParameter.edit", "info");
                // Redirects to whichever parameter guid is current after the branch above.
                return new ModelAndView("redirect:/editServiceParameter.html", "guid", serviceParameter.getGuid());
            }
        } catch (ServiceParameterNotFoundException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editServiceParameter.notFound", "error");
            return new ModelAndView("redirect:/listServices.html");
        } catch (ServiceNotFoundException e) {
            logger.error("Service not found.", e);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editService.notFound", "error");
            return new ModelAndView("redirect:/listServices.html");
        }
    }

    /**
     * Another state-changing GET; the service guid is looked up before anything is removed,
     * because it is needed for the redirect.
     */
    @Transactional(rollbackFor = Exception.class)
    @RequestMethod(actionCode = "DELETE_SERVICE_PARAMETER")
    @RequestMapping(value = {"/deleteServiceParameter.html"}, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public ModelAndView deleteServiceParameter(@RequestParam("guid") String guid,
                                               RedirectAttributes redirectAttributes,
                                               HttpServletRequest request) {
        try {
            String serviceGuid = servicesService.getServiceParameter(guid).getServiceGuid();
            UiService service = servicesService.getById(serviceGuid);
            // Same rule as editing: with charges the parameter is dropped by producing a new
            // service version through edit, and serviceGuid is replaced so the redirect opens that
            // version.
            if (service.getHasCharges()) {
                service.setDeleteParameterGuid(guid);
                serviceGuid = servicesService.edit(service);
            } else {
                // Without charges the parameter is deleted directly; this call can throw
                // ServiceParameterCannotBeDeletedException.
                servicesService.deleteServiceParameter(guid);
            }
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editService.parameter.delete", "info");
            return new ModelAndView("redirect:/editService.html", "guid", serviceGuid);
        } catch (ServiceParameterNotFoundException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editServiceParameter.notFound", "error");
        } catch (ServiceParameterCannotBeDeletedException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes,
                    "error.editServiceParameter.cannotBeDeleted", "error");
        } catch (ServiceNotFoundException e) {
            // Only this catch logs and returns directly.
            logger.error("Service not found.", e);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editService.notFound", "error");
            return new ModelAndView("redirect:/listServices.html");
        }
        return new ModelAndView("redirect:/listServices.html");
    }

    /**
     * Only builds the form; the parameter guid is not checked here, so a wrong guid surfaces when
     * the value is created.
     */
    @Transactional(rollbackFor = Exception.class)
    @RequestMethod(actionCode = "ADD_SERVICE_PARAMETER_VALUE", siteAction = true)
    @RequestMapping(value = {"/createServiceParameterValue.html"}, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public ModelAndView createServiceParameterValuePage(@RequestParam("guid") String guid,
                                                        HttpServletRequest request) {
        ModelAndView mav = new ModelAndView("editServiceParameterValue", "create", true);
        UiServiceParameterValue serviceParameterValue = new UiServiceParameterValue();
        // Ties the new value to its parameter; the POST and its redirects rely on this guid.
        serviceParameterValue.setServiceParameterGuid(guid);
        mav.addObject("value", serviceParameterValue);
        return mav;
    }

    @Transactional(rollbackFor = Exception.class)
    @RequestMethod(actionCode = "CREATE_SERVICE_PARAMETER_VALUE")
    @RequestMapping(value = {"/createServiceParameterValue.html"}, method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public ModelAndView createServiceParameterValue(
            @ModelAttribute(value = "value") UiServiceParameterValue serviceParameterValue,
            BindingResult bindingResult, RedirectAttributes redirectAttributes,
            HttpServletRequest request) {
        // On validation errors the create form is re-rendered with the "create" flag kept.
        serviceParameterValueValidator.validate(serviceParameterValue, bindingResult);
        if (bindingResult.hasErrors()) {
            return new ModelAndView("editServiceParameterValue", "create", true);
        } else {
            try {
                servicesService.createServiceParameterValue(serviceParameterValue);
                redirectAwareMessageInfo.addMessage(redirectAttributes,
                        "success.editServiceParameterValue.create", "info");
                // Success returns to the parameter page, where the new value appears in its values
                // list.
                return new ModelAndView("redirect:/editServiceParameter.html", "guid",
                        serviceParameterValue.getServiceParameterGuid());
            } catch (ServiceParameterNotFoundException e) {
                redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editServiceParameter.notFound", "error");
                return new ModelAndView("redirect:/listServices.html");
            } catch (Exception e) {
                // Other failures are logged and return to the parameter page with an error.
                logger.error(e.getMessage(), e);
                redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editServiceParameterValue.create", "error");
                return new ModelAndView("redirect:/editServiceParameter.html", "guid",
                        serviceParameterValue.getServiceParameterGuid());
            }
        }
    }

    @Transactional(rollbackFor = Exception.class)
    @RequestMethod(actionCode = "VIEW_SERVICE_PARAMETER_VALUE", siteAction = true)
    @RequestMapping(value = {"/editServiceParameterValue.html"}, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public ModelAndView editServiceParameterValuePage(@RequestParam("guid") String guid,
                                                      RedirectAttributes redirectAttributes,
                                                      HttpServletRequest request) {
        try {
            // The value object alone feeds the view; no further lists are loaded.
            return new ModelAndView("editServiceParameterValue", "value",
                    servicesService.getServiceParameterValue(guid));
        } catch (ServiceParameterValueNotFoundException e) {
            // A missing value has no parameter to return to, so the user goes to the list.
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editServiceParameterValue.notFound", "error");
            return new ModelAndView("redirect:/listServices.html");
        }
    }

    @Transactional(rollbackFor = Exception.class)
    @RequestMethod(actionCode = "EDIT_SERVICE_PARAMETER_VALUE")
    @RequestMapping(value = {"/editServiceParameterValue.html"}, method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public ModelAndView editServiceParameterValue(
            @ModelAttribute("value") UiServiceParameterValue serviceParameterValue,
            BindingResult bindingResult, RedirectAttributes redirectAttributes, HttpServletRequest request) {
        // Unlike the parameter edit, the error view here needs no extra model data.
        serviceParameterValueValidator.validate(serviceParameterValue, bindingResult);
        if (bindingResult.hasErrors()) {
            return new ModelAndView("editServiceParameterValue");
        } else {
            try {
                servicesService.editServiceParameterValue(serviceParameterValue);
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editServiceParameterValue.edit", "info");
                // On success the same value page is reloaded to show the saved state.
                return new ModelAndView("redirect:/editServiceParameterValue.html", "guid",
                        serviceParameterValue.getGuid());
            } catch (ServiceParameterValueNotFoundException e) {
                redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editServiceParameterValue.notFound", "error");
                return new ModelAndView("redirect:/listServices.html");
            }
        }
    }

    /**
     * State-changing GET; the parameter guid is read before deletion because the value cannot be
     * looked up once it is removed.
     */
    @Transactional(rollbackFor = Exception.class)
    @RequestMethod(actionCode = "DELETE_SERVICE_PARAMETER_VALUE")
    @RequestMapping(value = {"/deleteServiceParameterValue.html"}, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public ModelAndView deleteServiceParameterValue(@RequestParam("guid") String guid,
                                                    RedirectAttributes redirectAttributes, HttpServletRequest request) {
        try {
            // This lookup also throws ServiceParameterValueNotFoundException for an unknown guid,
            // so the delete is never reached in that case.
            String parameterGuid = servicesService.getServiceParameterValue(guid).getServiceParameterGuid();
            servicesService.deleteServiceParameterValue(guid);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editServiceParameterValue.delete", "info");
            return new ModelAndView("redirect:/editServiceParameter.html", "guid", parameterGuid);
        } catch (ServiceParameterValueNotFoundException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editServiceParameterValue.notFound", "error");
            return new ModelAndView("redirect:/listServices.html");
        }
    }

    /**
     * Runs importCatalog inside a transaction and always ends on the list page, with a message
     * that depends on the result.
     */
    @Transactional(rollbackFor = Exception.class)
    @RequestMethod(actionCode = "SEND_CATALOG_TO_ONP")
    @RequestMapping(value = {"/submitToOnp.html"}, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    public ModelAndView submitToOnp(RedirectAttributes redirectAttributes, HttpServletRequest request) {
        try {
            // Exceptions other than the four caught below are not handled here and leave the
            // method.
            servicesService.importCatalog();
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.sendToOnp.generic", "info");
        } catch (ManInternalErrorException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.sendToOnp.internal", "error");
        } catch (CatalogImportException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.sendToOnp.import", "error");
        } catch (CatalogServicesAlreadyUpdatedException | CatalogServicesIsEmptyException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.sendToOnp.alreadySent", "error");
        }
        return new ModelAndView("redirect:/listServices.html");
    }

    @ResponseBody
    @Transactional(readOnly = true)
    @RequestMapping(value = {"/services/ajax/fetchBankData.json"}, method = org.springframework.web.bind.annotation.RequestMethod.GET,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public String[] fetchBankData(@RequestParam("accountGuid") String guid) {
        // The request parameter is an account guid, even though the argument is named guid.
        return servicesService.getAccountBankInfo(guid);
    }

    /**
     * Read-only page listing the payments for one service plus the paid, credit and required
     * totals.
     */
    @Transactional(readOnly = true)
    @RequestMapping(value = {"viewServicePayments.html"}, method = org.springframework.web.bind.annotation.RequestMethod.GET)
    @InjectPagingConfig(pagingConfigId = "servicePaymentsPageOptions")
    @RequestMethod(siteAction = true, actionCode = "VIEW_SERVICE_PAYMENT")
    public ModelAndView viewServicePayments(@RequestParam String guid,
            @RequestParam(value = "sort", required = false) String sortProperty,
            @RequestParam(value = "dir", defaultValue = "ASC") String dir,
            @RequestParam(value = "page", required = false) Integer page,
            @RequestParam(value = "pageSize", required = false) Integer pageSize,
            HttpSession session,
            RedirectAttributes redirectAttributes,
            HttpServletRequest request) {
        try {
            // Loads the database entity rather than the UI model, because the payment kind is read
            // from it below.
            Services services = servicesService.getDbServiceById(guid);
            ModelAndView modelAndView = new ModelAndView("viewServicePayments", "service", services);
            // Unlike the services list, there is no dropCriteria here; the stored filter stays in
            // place until the session ends, and it is shared by all services.
            SearchCriteria searchCriteria = (SearchCriteria) session
                    .getAttribute(SERVICES_CONTROLLER_SERVICE_PAYMENTS_SEARCH_CRITERIA);
            if (searchCriteria == null) {
                // Same copy-on-first-use pattern as list, so the default bean is never changed.
                searchCriteria = mapper.map(defaultServicePaymentsSearchCriteria, SearchCriteria.class);
                session.setAttribute(SERVICES_CONTROLLER_SERVICE_PAYMENTS_SEARCH_CRITERIA, searchCriteria);
            }
            // Paging and sort values from the request are applied to the session filter before the
            // search.
            ControllerUtils.prepareSearchCriteria(sortProperty, dir, page, pageSize, searchCriteria);
            modelAndView.addObject("servicePaymentsList", paymentService.searchForService(guid, searchCriteria));
            //Для услуги с видом оплаты 2 оплаченная сумма и кредит отображаются отдельно
            if (2 == services.getPaymentKind()) {
                modelAndView.addObject("payedAmount", paymentService.getPaymentsSumForService(guid, false));
                modelAndView.addObject("creditAmount", paymentService.getPaymentsSumForService(guid, true));
            } else {
                modelAndView.addObject("payedAmount", paymentService.getPaymentsSumForService(guid));
            }
            // The required amount comes from the charges, not the payments, so the view can
            // compare what was charged with what was paid.
            modelAndView.addObject("requiredAmount", chargesService.getPaymentsSumForService(guid));
            return modelAndView;
        } catch (ServiceNotFoundException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editService.notFound", "error");
            return new ModelAndView("redirect:/listServices.html");
        }
    }
}
