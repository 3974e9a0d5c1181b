/*
 * Spring MVC handlers for operators to list, search, create, edit and delete service templates and
 * the parameters attached to them. The template list keeps its search criteria in the HTTP session
 * under SERVICES_CONTROLLER_SEARCH_CRITERIA: the search POST writes that attribute, the list GET
 * reads it or rebuilds it from the injected defaults, and a successful create removes it. Almost
 * every form submission ends in a redirect to a GET page, with user messages passed through
 * redirectAwareMessageInfo and the given RedirectAttributes. When validation fails, the handler
 * renders the edit view again, and template-level flows fall back to the list page when a record
 * cannot be found.
 */
package com.valritix.man.ui.web.controller.services;

import com.valritix.man.ui.aspect.InjectPagingConfig;
import com.valritix.man.ui.aspect.RequestMethod;
import com.valritix.man.ui.model.service.UiService;
import com.valritix.man.ui.model.service.UiServiceParameter;
import com.valritix.man.ui.model.service.UiServicesSearchCriteria;
import com.valritix.man.ui.service.CatalogsService;
import com.valritix.man.ui.service.account.AccountsService;
import com.valritix.man.ui.service.exception.ServiceNotFoundException;
import com.valritix.man.ui.service.exception.ServiceParameterCannotBeDeletedException;
import com.valritix.man.ui.service.exception.ServiceParameterNotFoundException;
import com.valritix.man.ui.service.service.ServicesService;
import com.valritix.man.ui.util.ControllerUtils;
import com.valritix.man.ui.util.RedirectAwareMessageInfo;
import com.valritix.man.ui.web.validators.UiServiceParameterValidator;
import com.valritix.man.ui.web.validators.services.GmpUiServiceValidator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@PreAuthorize("hasRole('OPERATOR')")
public class FenroniaServicesController {

    private static Logger logger = LoggerFactory.getLogger(FenroniaServicesController.class);

    /**
     * Session key shared by list, search and create, so all three read and write the same criteria
     * object.
     */
    public static final String SERVICES_CONTROLLER_SEARCH_CRITERIA = "ServicesController_searchCriteria";
    public static final String SERVICES_CONTROLLER_SERVICE_PAYMENTS_SEARCH_CRITERIA = "ServicesController_servicePaymentsSearchCriteria";

    @Autowired
    private ServicesService servicesService;
    /**
     * Used only to copy the default criteria into a fresh instance for the session.
     */
    @Autowired
    private Mapper mapper;
    @Autowired
    private UiServicesSearchCriteria defaultSearchCriteria;
    @Autowired
    private AccountsService accountsService;

    @Autowired
    private GmpUiServiceValidator serviceValidator;

    @Autowired
    private RedirectAwareMessageInfo redirectAwareMessageInfo;

    @Autowired
    private UiServiceParameterValidator serviceParameterValidator;

    @Autowired
    private CatalogsService catalogsService;

    /**
     * Resolves the criteria, applies the request's paging and sorting, pins the search to the
     * provider catalog stored in the session, and returns the matching services together with that
     * catalog's revision date.
     */
    @RequestMapping("/listTemplates.html")
    @RequestMethod(actionCode = "LIST_SERVICES", siteAction = true)
    @InjectPagingConfig(pagingConfigId = "servicesPageOptions")
    @Transactional(readOnly = true)
    public ModelAndView list(@RequestParam(value = "sort", required = false) String sortProperty,
                             @RequestParam(value = "dir", defaultValue = "ASC") String dir,
                             @RequestParam(value = "page", required = false) Integer page,
                             @RequestParam(value = "pageSize", required = false) Integer pageSize,
                             @RequestParam(value = "dropCriteria", required = false) Boolean dropCriteria,
                             HttpSession session,
                             HttpServletRequest request) {

        UiServicesSearchCriteria searchCriteria = (UiServicesSearchCriteria) session.getAttribute(SERVICES_CONTROLLER_SEARCH_CRITERIA);
        // A missing session entry or dropCriteria=true both start over from the defaults;
        // dropCriteria=false or null keeps what the session already holds.
        if (searchCriteria == null || Boolean.TRUE.equals(dropCriteria)) {
            // The defaults are copied rather than stored directly, because the lines below change
            // the criteria in place and would otherwise alter the shared default bean.
            searchCriteria = mapper.map(defaultSearchCriteria, UiServicesSearchCriteria.class);
            session.setAttribute(SERVICES_CONTROLLER_SEARCH_CRITERIA, searchCriteria);
        }
        // Changes the criteria object that sits in the session attribute, so sort, page and size
        // sent with this request stay on that object for later list requests that omit them.
        ControllerUtils.prepareSearchCriteria(sortProperty, dir, page, pageSize, searchCriteria);
        String catalogGuid = ControllerUtils.getProviderCatalogGuidFromSession();
        // The catalog is taken from the session on every request and overwrites any value the
        // criteria held, including one bound from the search form, so results stay scoped to the
        // current provider catalog.
        searchCriteria.setCatalogGuid(catalogGuid);

        // The model name matches the search form's @ModelAttribute name, so the form posts back
        // the same fields it was rendered with.
        ModelAndView mav = new ModelAndView("listTemplates", "servicesSearchCriteria", searchCriteria);
        mav.addObject("servicesList", servicesService.search(searchCriteria));
        mav.addObject("lastRevisionDate", catalogsService.getCatalogRevisionDate(catalogGuid));

        return mav;
    }

    /**
     * Binds the submitted search form, fills in paging and sorting left empty from the defaults,
     * replaces the session criteria, then redirects so the list GET runs the query. For example, a
     * form sent without a page value gets the default page, while a page the user did set is kept.
     */
    @RequestMapping(value = "/searchTemplates.html", method = org.springframework.web.bind.annotation.RequestMethod.POST)
    public String search(@ModelAttribute("servicesSearchCriteria") UiServicesSearchCriteria searchCriteria, HttpSession session, HttpServletRequest request) {

        searchCriteria.setPageIfNotPresent(defaultSearchCriteria.getPage());
        searchCriteria.setPageSizeIfNotPresent(defaultSearchCriteria.getPageSize());
        searchCriteria.setSortIfNotPresent(defaultSearchCriteria.getSort());
        searchCriteria.setSortOrderIfNotPresent(defaultSearchCriteria.getSortOrder());

        session.setAttribute(SERVICES_CONTROLLER_SEARCH_CRITERIA, searchCriteria);

        return "redirect:/listTemplates.html";
    }

    /**
     * Shows the empty create form: a new service from the services layer, preset to the default
     * account, with account options limited to the provider taken from the session.
     */
    @RequestMapping(value = "/createTemplate.html", method = org.springframework.web.bind.annotation.RequestMethod.GET)
    @RequestMethod(actionCode = "CREATE_SERVICE_PAGE", siteAction = true)
    public ModelAndView createPage(HttpServletRequest request) {
        UiService uiService = servicesService.createUiService();
        uiService.setAccountGuid(accountsService.getDefaultAccountGuid());
        // The "create" flag lets the shared editTemplate view tell create mode from edit mode.
        ModelAndView modelAndView = new ModelAndView("editTemplate", "create", true);
        modelAndView.addObject("service", uiService);
        modelAndView.addObject("accountsOptions", accountsService.getAccountsAsOptions(ControllerUtils.getProviderGuidFromSession()));
        return modelAndView;
    }

    /**
     * Validates and stores a new template; on success it redirects to the new template's edit page
     * with its returned guid.
     */
    @RequestMapping(value = "/createTemplate.html", method = org.springframework.web.bind.annotation.RequestMethod.POST)
    @RequestMethod(actionCode = "CREATE_SERVICE")
    @Transactional(rollbackFor = Exception.class)
    public ModelAndView create(@ModelAttribute("service") UiService service,
                               BindingResult bindingResult,
                               RedirectAttributes redirectAttributes,
                               HttpServletRequest request) {

        serviceValidator.validate(service, bindingResult);
        if (bindingResult.hasErrors()) {
            // The bound service and its errors are already in the model through @ModelAttribute,
            // so only the account options and the create flag must be added again.
            return new ModelAndView("editTemplate", "create", true)
                    .addObject("accountsOptions", accountsService.getAccountsAsOptions(ControllerUtils.getProviderGuidFromSession()));
        }

        try {
            String guid = servicesService.create(service, true);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.createTemplate.create", "info");
            // Dropping the saved criteria makes the next list request rebuild them from the
            // defaults.
            request.getSession().removeAttribute(SERVICES_CONTROLLER_SEARCH_CRITERIA);
            return new ModelAndView("redirect:/editTemplate.html", "guid", guid);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.createTemplate.create", "error");
            return new ModelAndView("redirect:/listTemplates.html");
        }
    }

    /**
     * Loads one template with its account options and viewable parameters; an unknown guid yields
     * a flash error and a redirect to the list.
     */
    @RequestMapping(value = "/editTemplate.html", method = org.springframework.web.bind.annotation.RequestMethod.GET)
    @RequestMethod(actionCode = "VIEW_SERVICE", siteAction = true)
    @Transactional(readOnly = true)
    public ModelAndView editPage(@RequestParam("guid") String guid, RedirectAttributes redirectAttributes, HttpServletRequest request) {

        try {
            ModelAndView modelAndView = new ModelAndView("editTemplate");
            modelAndView.addObject("service", servicesService.getById(guid));
            modelAndView.addObject("accountsOptions", accountsService.getAccountsAsOptions(ControllerUtils.getProviderGuidFromSession()));
            modelAndView.addObject("parameters", servicesService.getViewableServiceParameters(guid));
            return modelAndView;
        } catch (ServiceNotFoundException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editTemplate.notFound", "error");
            return new ModelAndView("redirect:/listTemplates.html");
        }
    }

    /**
     * Saves changes to an existing template and redirects to its edit page using the guid that the
     * services layer returns.
     */
    @RequestMapping(value = "/editTemplate.html", method = org.springframework.web.bind.annotation.RequestMethod.POST)
    @RequestMethod(actionCode = "EDIT_SERVICE")
    @Transactional(rollbackFor = Exception.class)
    public ModelAndView edit(@ModelAttribute("service") UiService service,
                             BindingResult bindingResult,
                             RedirectAttributes redirectAttributes,
                             HttpServletRequest request) {

        serviceValidator.validate(service, bindingResult);
        if (bindingResult.hasErrors()) {
            // Unlike the create path, the edit view also needs the parameter list, loaded through
            // the guid carried in the submitted form.
            return new ModelAndView("editTemplate")
                    .addObject("accountsOptions", accountsService.getAccountsAsOptions(ControllerUtils.getProviderGuidFromSession()))
                    .addObject("parameters", servicesService.getViewableServiceParameters(service.getGuid()));
        }

        try {
            String guid = servicesService.edit(service);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editTemplate.create", "info");
            return new ModelAndView("redirect:/editTemplate.html", "guid", guid);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editTemplate.create", "error");
            return new ModelAndView("redirect:/listTemplates.html");
        }
    }

    /**
     * Deletes a template and always redirects to the list; only the flash message changes with the
     * outcome.
     */
    @RequestMapping(value = "/deleteTemplate.html", method = org.springframework.web.bind.annotation.RequestMethod.GET)
    @RequestMethod(actionCode = "DELETE_SERVICE")
    @Transactional(rollbackFor = Exception.class)
    public ModelAndView delete(@RequestParam("guid") String guid,
                               RedirectAttributes redirectAttributes,
                               HttpServletRequest request) {

        try {
            // A true result shows the deleted message; false shows the info message under the
            // makeNonActive key.
            if (servicesService.delete(guid)) {
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.listTemplates.delete", "info");
            } else {
                redirectAwareMessageInfo.addMessage(redirectAttributes, "success.listTemplates.makeNonActive", "info");
            }
            return new ModelAndView("redirect:/listTemplates.html");

        } catch (ServiceNotFoundException e) {
            logger.error(e.getMessage(), e);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.listTemplates.notFound", "error");
            return new ModelAndView("redirect:/listTemplates.html");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // the template could not be deleted, so it is deactivated instead
            servicesService.makeInactive(guid);
            // The message is sent at "info" level even though its key comes from the error group.
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.listTemplates.cannotBeDelete", "info");
            return new ModelAndView("redirect:/listTemplates.html");
        }
    }

    /**
     * Prepares the new-parameter form; the request guid is the owning template's guid, not a
     * parameter guid.
     */
    @RequestMapping(value = "/createTemplateParameter.html", method = org.springframework.web.bind.annotation.RequestMethod.GET)
    @RequestMethod(actionCode = "ADD_SERVICE_PARAMETER", siteAction = true)
    @Transactional(rollbackFor = Exception.class)
    public ModelAndView createTemplateParameterPage(@RequestParam("guid") String guid, HttpServletRequest request) {
        ModelAndView mav = new ModelAndView("editTemplateParameter", "create", true);

        UiServiceParameter serviceParameter = new UiServiceParameter();
        serviceParameter.setServiceGuid(guid);
        // Defaults for a new parameter: edited, required and visible, not readonly, and not used
        // for search or payment; the form can change each of these before it is submitted.
        serviceParameter.setEdited(true);
        serviceParameter.setForSearch(false);
        serviceParameter.setForPayment(false);
        serviceParameter.setRequired(true);
        serviceParameter.setReadonly(false);
        serviceParameter.setVisible(true);

        mav.addObject("parameter", serviceParameter);
        return mav;
    }

    /**
     * Validates and creates a parameter, then returns to the owning template's edit page.
     */
    @RequestMapping(value = "/createTemplateParameter.html", method = org.springframework.web.bind.annotation.RequestMethod.POST)
    @RequestMethod(actionCode = "CREATE_SERVICE_PARAMETER")
    @Transactional(rollbackFor = Exception.class)
    public ModelAndView createTemplateParameter(@ModelAttribute("parameter") UiServiceParameter serviceParameter,
                                                BindingResult bindingResult,
                                                RedirectAttributes redirectAttributes,
                                                HttpServletRequest request) {

        serviceParameterValidator.validate(serviceParameter, bindingResult);
        if (bindingResult.hasErrors()) {
            // Only the create flag is added again; the bound parameter and its errors stay in the
            // model through @ModelAttribute.
            return new ModelAndView("editTemplateParameter", "create", true);
        }

        try {
            servicesService.createServiceParameter(serviceParameter);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editServiceParameter.create", "info");
            return new ModelAndView("redirect:/editTemplate.html", "guid", serviceParameter.getServiceGuid());
        } catch (ServiceNotFoundException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editService.notFound", "error");
            return new ModelAndView("redirect:/listTemplates.html");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editServiceParameter.create", "error");
            return new ModelAndView("redirect:/editTemplate.html", "guid", serviceParameter.getServiceGuid());
        }
    }

    /**
     * Here the guid identifies a parameter; its stored values are loaded as well, and an unknown
     * guid redirects to the template list.
     */
    @RequestMapping(value = "/editTemplateParameter.html", method = org.springframework.web.bind.annotation.RequestMethod.GET)
    @RequestMethod(actionCode = "VIEW_SERVICE_PARAMETER", siteAction = true)
    @Transactional(rollbackFor = Exception.class)
    public ModelAndView editTemplateParameterPage(@RequestParam("guid") String guid, RedirectAttributes redirectAttributes, HttpServletRequest request) {

        try {
            ModelAndView modelAndView = new ModelAndView("editTemplateParameter", "parameter", servicesService.getServiceParameter(guid));
            modelAndView.addObject("values", servicesService.getServiceParameterValues(guid));
            return modelAndView;
        } catch (ServiceParameterNotFoundException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editServiceParameter.notFound", "error");
            return new ModelAndView("redirect:/listTemplates.html");
        }
    }

    /**
     * Saves a parameter and redirects back to that parameter's own edit page rather than to the
     * template.
     */
    @RequestMapping(value = "/editTemplateParameter.html", method = org.springframework.web.bind.annotation.RequestMethod.POST)
    @RequestMethod(actionCode = "EDIT_SERVICE_PARAMETER")
    @Transactional(rollbackFor = Exception.class)
    public ModelAndView editTemplateParameter(@ModelAttribute("parameter") UiServiceParameter serviceParameter,
                                              BindingResult bindingResult,
                                              RedirectAttributes redirectAttributes,
                                              HttpServletRequest request) {


        serviceParameterValidator.validate(serviceParameter, bindingResult);

        try {
            // The validation branch sits inside the try block, so a
            // ServiceParameterNotFoundException from loading the values for the re-render also
            // ends in the list redirect.
            if (bindingResult.hasErrors()) {
                return new ModelAndView("editTemplateParameter")
                        .addObject("values", servicesService.getServiceParameterValues(serviceParameter.getGuid()));
            }

            servicesService.editServiceParameter(serviceParameter);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editServiceParameter.edit", "info");
            return new ModelAndView("redirect:/editTemplateParameter.html", "guid", serviceParameter.getGuid());
        } catch (ServiceParameterNotFoundException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editServiceParameter.notFound", "error");
            return new ModelAndView("redirect:/listTemplates.html");
        }
    }

    /**
     * Deletes a parameter and returns to its template's edit page, or to the list when deletion
     * fails.
     */
    @RequestMapping(value = "/deleteTemplateParameter.html", method = org.springframework.web.bind.annotation.RequestMethod.GET)
    @RequestMethod(actionCode = "DELETE_SERVICE_PARAMETER")
    @Transactional(rollbackFor = Exception.class)
    public ModelAndView deleteTemplateParameter(@RequestParam("guid") String guid,
                                                RedirectAttributes redirectAttributes,
                                                HttpServletRequest request) {

        try {
            // The owning template's guid is read before deleting, because the redirect target
            // depends on it and the parameter cannot be looked up afterwards.
            String serviceGuid = servicesService.getServiceParameter(guid).getServiceGuid();
            servicesService.deleteServiceParameter(guid);
            redirectAwareMessageInfo.addMessage(redirectAttributes, "success.editService.parameter.delete", "info");
            return new ModelAndView("redirect:/editTemplate.html", "guid", serviceGuid);
        } catch (ServiceParameterNotFoundException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editServiceParameter.notFound", "error");
        } catch (ServiceParameterCannotBeDeletedException e) {
            redirectAwareMessageInfo.addMessage(redirectAttributes, "error.editServiceParameter.cannotBeDeleted", "error");
        }
        return new ModelAndView("redirect:/listTemplates.html");

    }

}
