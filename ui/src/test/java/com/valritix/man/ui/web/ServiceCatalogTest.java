/*
 * Exercises the service-catalog and template screens as an OPERATOR: each test logs in a new user,
 * posts forms shaped as the JSPs post them, and reads results from redirects, model attributes and
 * messages. Some checks go around HTTP and call the services, the DAO and the Dozer mapper
 * directly inside asOperator. Guids of new services and templates are taken from the redirect URL
 * of a create or edit, so createService and createParameter must run before anything that uses
 * their guids. Names get a random suffix so a search finds only the row the test made, and
 * newCharge marks a service as charged, after which edit makes a new version and delete only
 * deactivates.
 */
package com.valritix.man.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.valritix.man.dbaccess.dao.payment.PaymentDao;
import com.valritix.man.dbaccess.model.Catalogs;
import com.valritix.man.dbaccess.model.Payment;
import com.valritix.man.dbaccess.model.PnmStatus;
import com.valritix.man.dbaccess.model.ServiceParameter;
import com.valritix.man.dbaccess.model.ServiceProviders;
import com.valritix.man.dbaccess.model.Services;
import com.valritix.man.ui.model.charges.UiCharge;
import com.valritix.man.ui.model.user.UiUser;
import com.valritix.man.ui.service.CatalogsService;
import com.valritix.man.ui.service.charges.ChargesService;
import com.valritix.man.ui.service.service.ServicesService;
import com.valritix.man.ui.util.ControllerUtils;
import com.valritix.man.ui.util.PagedListHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.dozer.Mapper;
import org.hamcrest.BaseMatcher;
import org.hamcrest.Description;
import org.hamcrest.Matcher;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import ru.mirono.fenronia.xsd._116.catalog.ServiceCatalogType;
import ru.mirono.fenronia.xsd._116.catalog.ServiceType;

/**
 * OPERATOR jobs on the UNP service catalog and the GIS GMP templates, through the program's own
 * Spring XML, the controllers and the UNP stand-in.
 */
public class ServiceCatalogTest extends WebTestBase {

    /**
     * A fixed catalog guid: read back through catalogsService.getCatalog and set as the service
     * provider of the saved payment.
     */
    private static final String CATALOG = "a0000000-0000-4000-8000-000000000001";
    /**
     * Posted as categoryGuid with every service form.
     */
    private static final String CATEGORY = "a0000000-0000-4000-8000-000000000004";

    /**
     * Called inside asOperator to load the catalog that is sent and to check its send flag and
     * revision date.
     */
    @Autowired
    private CatalogsService catalogsService;
    /**
     * Reads a service's parameters, parameter values and stored service straight from the service
     * layer, where the pages show no guid.
     */
    @Autowired
    private ServicesService servicesService;
    /**
     * Creates charges without going through the charge pages.
     */
    @Autowired
    private ChargesService chargesService;
    /**
     * Saves a payment row directly, so the service payments page has something to total.
     */
    @Autowired
    private PaymentDao paymentDao;
    /**
     * Converts the stored catalog into ServiceCatalogType, the shape whose service codes are
     * checked as the content to be sent.
     */
    @Autowired
    private Mapper mapper;

    /**
     * Runs before each test, so every test gets its own OPERATOR user and replaces the inherited
     * session with that user's login.
     */
    @Before
    public void logInOperator() throws Exception {
        startStandIns();
        UiUser user = newUser("OPERATOR", null, "Тестов");
        session = login(user.getLogin(), PASSWORD, "/index.html");
    }

    @Test
    public void listSearchCreateEditAndDeleteService() throws Exception {
        // The create page already holds ACCOUNT as the service's accountGuid, plus the option
        // lists the form draws on.
        mvc.perform(get("/createService.html").session(session))
                .andExpect(forwardedUrl("/WEB-INF/jsp/editService.jsp"))
                .andExpect(model().attribute("service", has("accountGuid", ACCOUNT)))
                .andExpect(model().attributeExists("accountsOptions", "categoriesOptions", "identifiers",
                        "paymentStatuses", "paymentTypes", "paymentPurposes"));
        // A name of a single space counts as missing, so the required-field error comes back on
        // the same page.
        serviceForm("/createService.html", "", " ")
                .andExpect(forwardedUrl("/WEB-INF/jsp/editService.jsp"))
                .andExpect(model().attributeHasFieldErrorCode("service", "name", "validation.field.required"));
        // Amount bounds with a decimal comma, the lower one above the upper.
        mvc.perform(commonFields(post("/createService.html"), "", unique("Услуга")).param("minAmount", "150,50")
                .param("maxAmount", "100")).andExpect(forwardedUrl("/WEB-INF/jsp/editService.jsp"))
                .andExpect(model().attributeHasFieldErrorCode("service", "maxAmount", "service.validation.field.maxAmount"));

        String name = unique("Услуга");
        // Every later step in this test works on this guid.
        final String guid = createService(name);
        // The service gets each base parameter once.
        List<String> names = asOperator(() -> {
            // Collects parameter names inside asOperator, since the service layer is called
            // directly here.
            List<String> given = new ArrayList<String>();
            for (ServiceParameter parameter : servicesService.getServiceParameters(guid)) {
                given.add(parameter.getName());
            }
            return given;
        });
        // 10 names, all distinct, show each base parameter was added exactly once; both numbers
        // change if the base set changes.
        assertEquals(10, names.size());
        assertEquals(10, new HashSet<String>(names).size());
        // The unique name makes the search match only the service just made, so the list must hold
        // exactly its guid.
        mvc.perform(post("/searchServices.html").session(session).param("name", name))
                .andExpect(redirectedUrl("/listServices.html"));
        assertEquals(Arrays.asList(guid), guids(mvc.perform(get("/listServices.html").session(session))
                .andExpect(forwardedUrl("/WEB-INF/jsp/listServices.jsp")).andReturn()));
        // Dropped criteria stay dropped on the next page.
        mvc.perform(get("/listServices.html").session(session).param("dropCriteria", "true"));
        // The next page, sorted by code, still has a null name criterion: the earlier dropCriteria
        // was not undone by paging.
        MvcResult next = mvc.perform(get("/listServices.html").session(session).param("sort", "code")).andReturn();
        assertNull(new BeanWrapperImpl(next.getModelAndView().getModel().get("servicesSearchCriteria"))
                .getPropertyValue("name"));

        // The form posted "100.50" and the edit page shows "100.5", the trailing zero gone; has
        // compares with String.equals, so the property is read as text.
        mvc.perform(get("/editService.html").session(session).param("guid", guid))
                .andExpect(forwardedUrl("/WEB-INF/jsp/editService.jsp"))
                .andExpect(model().attribute("service", has("name", name)))
                .andExpect(model().attribute("service", has("amount", "100.5")));
        // A service without charges is edited in place: the redirect keeps the same guid.
        serviceForm("/editService.html", guid, name + " 2")
                .andExpect(redirectedUrl("/editService.html?guid=" + guid));
        mvc.perform(get("/editService.html").session(session).param("guid", guid))
                .andExpect(model().attribute("service", has("name", name + " 2")));

        // Without charges, delete removes the service, so the next edit redirects to the list with
        // notFound.
        MvcResult deleted = mvc.perform(get("/deleteService.html").session(session).param("guid", guid))
                .andExpect(redirectedUrl("/listServices.html")).andReturn();
        assertEquals(Arrays.asList("success.listService.delete:null"), messages(deleted));
        MvcResult gone = mvc.perform(get("/editService.html").session(session).param("guid", guid))
                .andExpect(redirectedUrl("/listServices.html")).andReturn();
        assertEquals(Arrays.asList("error.editService.notFound:null"), messages(gone));
    }

    @Test
    public void serviceWithChargesGetsNewVersionAndIsMadeInactive() throws Exception {
        String name = unique("Услуга");
        String guid = createService(name);
        createParameter("/createServiceParameter.html", guid, "/editService.html", "extra");
        // Charges are made for services that are in the catalog sent to UNP.
        mvc.perform(get("/submitToOnp.html").session(session));
        newCharge(guid);

        // The redirect now carries the guid of a new version, cut out of the URL.
        String newGuid = serviceForm("/editService.html", guid, name + " 2").andReturn()
                .getResponse().getRedirectedUrl().replace("/editService.html?guid=", "");
        assertNotEquals(guid, newGuid);
        // The parameter "extra" was copied to the new version.
        assertNotNull(parameterGuid(newGuid, "extra"));
        // The old version is kept but marked inactive.
        mvc.perform(get("/editService.html").session(session).param("guid", guid))
                .andExpect(model().attribute("service", has("active", false)));

        // Delete on a service that has charges only makes it inactive, as the message says, and
        // the old record still opens with its name.
        MvcResult deleted = mvc.perform(get("/deleteService.html").session(session).param("guid", guid))
                .andExpect(redirectedUrl("/listServices.html")).andReturn();
        assertEquals(Arrays.asList("success.listService.makeNonActive:null"), messages(deleted));
        mvc.perform(get("/editService.html").session(session).param("guid", guid))
                .andExpect(model().attribute("service", has("name", name)));
    }

    @Test
    public void serviceParametersAndTheirValues() throws Exception {
        String service = createService(unique("Услуга"));
        // The new parameter form is bound to the service it was opened from.
        mvc.perform(get("/createServiceParameter.html").session(session).param("guid", service))
                .andExpect(forwardedUrl("/WEB-INF/jsp/editServiceParameter.jsp"))
                .andExpect(model().attribute("parameter", has("serviceGuid", service)));
        // Only serviceGuid is posted, so the label fails as required and the form is shown again.
        mvc.perform(post("/createServiceParameter.html").session(session).param("serviceGuid", service))
                .andExpect(forwardedUrl("/WEB-INF/jsp/editServiceParameter.jsp"))
                .andExpect(model().attributeHasFieldErrorCode("parameter", "label", "validation.field.required"));
        // Later requests use the parameter guid that createParameter found by name.
        final String parameter = createParameter("/createServiceParameter.html", service, "/editService.html", "p1");
        // An edit keeps the guid and redirects back to the parameter's own page.
        mvc.perform(post("/editServiceParameter.html").session(session).param("guid", parameter)
                .param("serviceGuid", service).param("name", "p1").param("label", "Метка 2"))
                .andExpect(redirectedUrl("/editServiceParameter.html?guid=" + parameter));
        mvc.perform(get("/editServiceParameter.html").session(session).param("guid", parameter))
                .andExpect(model().attribute("parameter", has("label", "Метка 2")));

        // The new value form is bound to the parameter whose guid was passed.
        mvc.perform(get("/createServiceParameterValue.html").session(session).param("guid", parameter))
                .andExpect(model().attribute("value", has("serviceParameterGuid", parameter)));
        // A new value redirects to its parameter's page, not to itself, so the value guid must be
        // read from the service layer below.
        MvcResult created = valueForm("/createServiceParameterValue.html", "", parameter, "1")
                .andExpect(redirectedUrl("/editServiceParameter.html?guid=" + parameter)).andReturn();
        assertEquals(Arrays.asList("success.editServiceParameterValue.create:null"), messages(created));
        // Takes the first value; the parameter has only the one just made.
        String value = asOperator(() -> servicesService.getServiceParameterValues(parameter).iterator().next()
                .getGuid());
        // An edit of the value redirects to the value's own page with the same guid.
        valueForm("/editServiceParameterValue.html", value, parameter, "2")
                .andExpect(redirectedUrl("/editServiceParameterValue.html?guid=" + value));
        mvc.perform(get("/editServiceParameterValue.html").session(session).param("guid", value))
                .andExpect(model().attribute("value", has("elmValue", "2")));
        // Deleting a value goes back to its parameter's page.
        mvc.perform(get("/deleteServiceParameterValue.html").session(session).param("guid", value))
                .andExpect(redirectedUrl("/editServiceParameter.html?guid=" + parameter));

        // Deleting the parameter goes back to the service that owns it.
        MvcResult deleted = mvc.perform(get("/deleteServiceParameter.html").session(session).param("guid", parameter))
                .andExpect(redirectedUrl("/editService.html?guid=" + service)).andReturn();
        assertEquals(Arrays.asList("success.editService.parameter.delete:null"), messages(deleted));
        // A value for a parameter that is gone tells that the parameter is not found.
        MvcResult orphan = valueForm("/createServiceParameterValue.html", "", parameter, "3")
                .andExpect(redirectedUrl("/listServices.html")).andReturn();
        // The parameter was deleted above, so a new value for it redirects to the service list
        // with the parameter notFound message.
        assertEquals(Arrays.asList("error.editServiceParameter.notFound:null"), messages(orphan));
    }

    @Test
    public void sendCatalogToUnp() throws Exception {
        // The new service should be part of the catalog content checked next.
        final String guid = createService(unique("Услуга"));
        // What goes to UNP: the catalog's active services, the new one among them.
        List<String> codes = asOperator(() -> {
            // The service codes as mapped into ServiceCatalogType, read as the operator.
            List<String> sent = new ArrayList<String>();
            for (ServiceType service : mapper.map(catalogsService.getCatalog(CATALOG), ServiceCatalogType.class)
                    .getService()) {
                sent.add(service.getCode());
            }
            return sent;
        });
        // The new service's stored code is among the mapped codes.
        assertTrue(codes.contains(asOperator(() -> servicesService.getDbServiceById(guid).getCode())));

        // A send of the catalog ends on the service list with the generic success message.
        MvcResult sent = mvc.perform(get("/submitToOnp.html").session(session))
                .andExpect(redirectedUrl("/listServices.html")).andReturn();
        assertEquals(Arrays.asList("success.sendToOnp.generic:null"), messages(sent));

        Catalogs catalog = asOperator(() -> catalogsService.getCatalog(CATALOG));
        // After the send the catalog is flagged as sent and its revision date lies within the last
        // 60 000 ms.
        assertTrue(catalog.isSend());
        assertTrue(System.currentTimeMillis() - catalog.getRevisionDate().getTime() < 60000);
        // The list page shows that same revision date.
        mvc.perform(get("/listServices.html").session(session))
                .andExpect(model().attribute("lastRevisionDate", catalog.getRevisionDate()));
        // The service is flagged as sent too.
        mvc.perform(get("/editService.html").session(session).param("guid", guid))
                .andExpect(model().attribute("service", has("send", true)));

        // A second send right after the first is refused with alreadySent.
        MvcResult again = mvc.perform(get("/submitToOnp.html").session(session)).andReturn();
        assertEquals(Arrays.asList("error.sendToOnp.alreadySent:null"), messages(again));
    }

    @Test
    public void servicePaymentsAndTheirTotal() throws Exception {
        final String guid = createService(unique("Услуга"));
        // The charge is for 150.25, which becomes the page's requiredAmount.
        newCharge(guid);
        // A payment of the service as the payment export from UNP stores it.
        asOperator(() -> {
            // Built by hand and saved through the DAO, with the fields a stored payment carries.
            Payment payment = new Payment();
            payment.setGuid(UUID.randomUUID().toString());
            payment.setService(servicesService.getDbServiceById(guid));
            payment.setServiceProvider(new ServiceProviders(CATALOG));
            payment.setPnmStatus(new PnmStatus("1"));
            // In hundredths: 10025 shows on the page as payedAmount 100.25.
            payment.setAmount(10025);
            payment.setPaymentDate(new Date());
            payment.setInsertDate(new Date());
            payment.setUserGuid(ControllerUtils.getUserGuid());
            payment.setSystemIdentifier(UUID.randomUUID().toString());
            payment.setBankBik("044525225");
            payment.setPayeeInn("7701234567");
            payment.setPayeeKpp("770101001");
            payment.setOkato("45000000");
            payment.setPaymentStatus("01");
            payment.setPaymentPurpose("0");
            payment.setTaxPeriod("0");
            payment.setTaxDocNumber("0");
            payment.setTaxDocDate("0");
            // Saved inside asOperator; the lambda returns null only to fit the call.
            paymentDao.save(payment);
            return null;
        });
        // Charged total 150.25 against 100.25 paid, with the one payment on the list.
        MvcResult page = mvc.perform(get("/viewServicePayments.html").session(session).param("guid", guid))
                .andExpect(forwardedUrl("/WEB-INF/jsp/viewServicePayments.jsp"))
                .andExpect(model().attribute("payedAmount", 100.25))
                .andExpect(model().attribute("requiredAmount", 150.25))
                .andExpect(model().attributeExists("servicePaymentsPageOptions")).andReturn();
        assertEquals(1, ((PagedListHolder<?>) page.getModelAndView().getModel().get("servicePaymentsList"))
                .getPageList().size());
    }

    @Test
    public void templatesAndTheirParameters() throws Exception {
        // Template pages use their own JSP but load fewer option lists than the service form.
        mvc.perform(get("/createTemplate.html").session(session))
                .andExpect(forwardedUrl("/WEB-INF/jsp/editTemplate.jsp"))
                .andExpect(model().attributeExists("accountsOptions", "identifiers", "paymentTypes"));
        // Template errors are on the "service" model attribute, like service errors; an empty name
        // fails as required.
        templateForm("/createTemplate.html", "", "")
                .andExpect(model().attributeHasFieldErrorCode("service", "name", "validation.field.required"));
        String name = unique("Шаблон");
        // The new template's guid, taken from the redirect to its edit page.
        String guid = templateForm("/createTemplate.html", "", name).andReturn().getResponse().getRedirectedUrl()
                .replace("/editTemplate.html?guid=", "");
        mvc.perform(post("/searchTemplates.html").session(session).param("name", name))
                .andExpect(redirectedUrl("/listTemplates.html"));
        // The unique name limits the template search to the one just made.
        assertEquals(Arrays.asList(guid), guids(mvc.perform(get("/listTemplates.html").session(session))
                .andExpect(forwardedUrl("/WEB-INF/jsp/listTemplates.jsp")).andReturn()));
        // A template without charges is edited in place.
        templateForm("/editTemplate.html", guid, name + " 2")
                .andExpect(redirectedUrl("/editTemplate.html?guid=" + guid));

        // A new template parameter starts as required.
        mvc.perform(get("/createTemplateParameter.html").session(session).param("guid", guid))
                .andExpect(model().attribute("parameter", has("required", true)));
        // Template parameters redirect back to the template's own edit page.
        String parameter = createParameter("/createTemplateParameter.html", guid, "/editTemplate.html", "t1");
        // The edit page lists the template's parameters under "parameters"; the name shows the
        // edit above was saved.
        Collection<?> shown = (Collection<?>) mvc.perform(get("/editTemplate.html").session(session)
                .param("guid", guid)).andExpect(model().attribute("service", has("name", name + " 2")))
                .andReturn().getModelAndView().getModel().get("parameters");
        assertEquals(1, shown.size());
        assertEquals(parameter, ((ServiceParameter) shown.iterator().next()).getGuid());
        // Edit of a template parameter keeps its guid.
        mvc.perform(post("/editTemplateParameter.html").session(session).param("guid", parameter)
                .param("serviceGuid", guid).param("name", "p2").param("label", "Метка 2"))
                .andExpect(redirectedUrl("/editTemplateParameter.html?guid=" + parameter));
        // A random guid is not a parameter, so the request redirects to the template list with
        // notFound.
        MvcResult missing = mvc.perform(post("/editTemplateParameter.html").session(session)
                .param("guid", UUID.randomUUID().toString()).param("name", "p").param("label", "Метка"))
                .andExpect(redirectedUrl("/listTemplates.html")).andReturn();
        assertEquals(Arrays.asList("error.editServiceParameter.notFound:null"), messages(missing));
        // Deleting it returns to the template.
        mvc.perform(get("/deleteTemplateParameter.html").session(session).param("guid", parameter))
                .andExpect(redirectedUrl("/editTemplate.html?guid=" + guid));

        // With a charge, the edit makes a new version, and the page shows that.
        newCharge(guid);
        // With a charge in place, the edit returns a new guid.
        String newGuid = templateForm("/editTemplate.html", guid, name + " 3").andReturn().getResponse()
                .getRedirectedUrl().replace("/editTemplate.html?guid=", "");
        assertNotEquals(guid, newGuid);
        // The new version has no charges, so delete succeeds with the delete message, not the
        // make-inactive one.
        MvcResult deleted = mvc.perform(get("/deleteTemplate.html").session(session).param("guid", newGuid))
                .andExpect(redirectedUrl("/listTemplates.html")).andReturn();
        assertEquals(Arrays.asList("success.listTemplates.delete:null"), messages(deleted));
    }

    /** Posts the service form as editService.jsp does, with the fields UnpUiServiceValidator requires. */
    private ResultActions serviceForm(String url, String guid, String name) throws Exception {
        // Adds the service-only fields to the common ones: category, payment kind, one alternative
        // document type and a prepay narrative.
        return mvc.perform(commonFields(post(url), guid, name).param("categoryGuid", CATEGORY).param("paymentKind", "3")
                .param("altDocTypes", "01").param("prepayNarrative", "Оплата услуги"));
    }

    /** Posts the template form as editTemplate.jsp does. */
    private ResultActions templateForm(String url, String guid, String name) throws Exception {
        // The leading underscore is Spring's field marker: with "_altDocTypes" and no altDocTypes
        // value, the binder treats the list as submitted and empty.
        return mvc.perform(commonFields(post(url), guid, name).param("uniqId", "1").param("_altDocTypes", "1"));
    }

    private MockHttpServletRequestBuilder commonFields(MockHttpServletRequestBuilder form, String guid, String name) {
        // Fields shared by service and template forms; "_active" is the marker for the active
        // checkbox, sent with active=true. An empty guid is what the create pages post.
        return form.session(session).param("guid", guid).param("name", name).param("_active", "on").param("active", "true")
                .param("accountGuid", ACCOUNT).param("kbk", "00000000000000000130").param("paymentStatus", "01")
                .param("paymentType", "0").param("paymentPurpose", "0").param("taxPeriod", "0")
                .param("taxDocNumber", "0").param("taxDocDate", "0").param("amount", "100.50").param("payeeOktmo", "45000000")
                .param("payeeShortName", "Поставщик").param("payeeInn", "7701234567").param("payeeKpp", "770101001");
    }

    /**
     * Fails at once unless the create reported success, then takes the new guid from the redirect
     * to its edit page.
     */
    private String createService(String name) throws Exception {
        MvcResult created = serviceForm("/createService.html", "", name).andReturn();
        assertEquals(Arrays.asList("success.createService.create:null"), messages(created));
        return created.getResponse().getRedirectedUrl().replace("/editService.html?guid=", "");
    }

    /** Adds a parameter with the name and returns its guid. */
    private String createParameter(String url, String service, String servicePage, String name) throws Exception {
        // The redirect is checked against the owning page, so one helper serves both services and
        // templates.
        MvcResult created = mvc.perform(post(url).session(session).param("serviceGuid", service)
                .param("edited", "true").param("name", name).param("label", "Метка").param("required", "true"))
                .andExpect(redirectedUrl(servicePage + "?guid=" + service)).andReturn();
        assertEquals(Arrays.asList("success.editServiceParameter.create:null"), messages(created));
        // Looked up by name, so names must be unique within the service or the first match wins.
        return parameterGuid(service, name);
    }

    /**
     * Returns the first parameter with that name, or null if none has it.
     */
    private String parameterGuid(final String service, final String name) {
        return asOperator(() -> {
            for (ServiceParameter parameter : servicesService.getServiceParameters(service)) {
                if (name.equals(parameter.getName())) {
                    return parameter.getGuid();
                }
            }
            return null;
        });
    }

    /**
     * Posts value and label together; the label is "Значение " plus the value, e.g. "Значение 1".
     */
    private ResultActions valueForm(String url, String guid, String parameter, String value) throws Exception {
        return mvc.perform(post(url).session(session).param("guid", guid).param("serviceParameterGuid", parameter)
                .param("label", "Значение " + value).param("elmValue", value));
    }

    /** A charge of 150.25 roubles for the service, made as the logged-in operator. */
    private void newCharge(String service) {
        // Built with all the fields a charge needs and created through chargesService, not the
        // charge pages; the fixed bill date keeps the test independent of the current day.
        final UiCharge charge = new UiCharge();
        charge.setService(service);
        charge.setAccount(ACCOUNT);
        charge.setAmount("150.25");
        charge.setBillFor("Оплата услуги");
        charge.setBillDate("01.02.2024");
        charge.setKbk("00000000000000000130");
        charge.setOktmo("45000000");
        charge.setAltDocType("01");
        charge.setAltDocValue("4510123456");
        charge.setPaymentStatus("01");
        charge.setPaymentType("0");
        charge.setPaymentPurpose("0");
        charge.setTaxPeriod("0");
        charge.setTaxDocNumber("0");
        charge.setTaxDocDate("0");
        charge.setOrgShortName("Поставщик");
        charge.setOrgInn("7701234567");
        charge.setOrgKpp("770101001");
        // Run inside asOperator, as the other direct service calls here are.
        asOperator(() -> chargesService.createCharge(charge));
    }

    /** Guids of the services a list page shows. */
    private static List<String> guids(MvcResult page) {
        // Reads "servicesList", which the template list page also uses, so this serves both lists.
        List<String> guids = new ArrayList<String>();
        for (Object service : ((PagedListHolder<?>) page.getModelAndView().getModel().get("servicesList")).getPageList()) {
            guids.add(((Services) service).getGuid());
        }
        return guids;
    }

    /** A model object whose property has the value. */
    private static Matcher<Object> has(final String property, final Object value) {
        // Compares with value.equals, so value must not be null and the types must match: "100.5"
        // fails against a numeric 100.5.
        return new BaseMatcher<Object>() {
            public boolean matches(Object bean) {
                return value.equals(new BeanWrapperImpl(bean).getPropertyValue(property));
            }

            public void describeTo(Description description) {
                // Text shown when the match fails, e.g. "name = Услуга...".
                description.appendText(property + " = " + value);
            }
        };
    }

    private static String unique(String prefix) {
        // 16 hex digits from a random UUID with its hyphens removed, so each call gives a name no
        // earlier run is likely to have made.
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
