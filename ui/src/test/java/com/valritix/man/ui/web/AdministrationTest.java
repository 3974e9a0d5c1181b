/*
 * Drives the administration controllers through MockMvc with sessions from the inherited login
 * helper, and posts forms built from beans the same pages return. Form maps come from fields(),
 * which turns the property lists below into request parameters. postForm() sends them and
 * messages() reads back the flash messages. Tests that change shared data put it back at the end:
 * the settings version and the organisation name. New users get a random login or come from the
 * inherited newUser.
 */
package com.valritix.man.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.valritix.man.dbaccess.model.ServiceProviders;
import com.valritix.man.ui.model.administrator.UiSystemSettingsContainer;
import com.valritix.man.ui.model.user.UiUser;
import com.valritix.man.ui.security.SecurityUser;
import com.valritix.man.ui.service.exception.UserNotFoundException;
import com.valritix.man.ui.util.PagedListHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The administration jobs: system settings and users (ADMIN), the organisation's details (OPERATOR).
 */
public class AdministrationTest extends WebTestBase {

    /**
     * Properties of the SMEV settings sent back under the "smevSettings." prefix; anything not
     * listed keeps its stored value.
     */
    private static final String[] SMEV = {"guid", "senderCode", "senderName", "recipientCode", "recipientName",
            "typeCode", "statusCode", "exchangeType", "serviceName", "postBlockSenderId", "normalizedDigitSenderId", "protocol"};
    /**
     * System property names posted with the "systemProperties." prefix.
     */
    private static final String[] SYSTEM = {"guid", "version", "paymentServiceUrl", "cryptoServiceUrl", "payerIdsQuantity"};
    /**
     * Organisation properties posted without a prefix, because the form binds straight to the
     * provider bean.
     */
    private static final String[] ORG = {"guid", "name", "inn", "kpp", "ogrn", "okato", "kbk", "legalAddress",
            "postalAddress", "physicalAddress", "type"};

    @Test
    public void adminSavesSystemSettings() throws Exception {
        MockHttpSession admin = login("admin", "admin", "/index.html");
        UiSystemSettingsContainer stored = settings(admin);
        String version = stored.getSystemProperties().getVersion();
        Map<String, String> fields = fields(stored.getSmevSettings(), "smevSettings", SMEV);
        fields.putAll(fields(stored.getSystemProperties(), "systemProperties", SYSTEM));

        // Prefixing "t" makes the save visible in the reread settings without losing the original,
        // which is restored at the end.
        fields.put("systemProperties.version", "t" + version);
        MvcResult saved = mvc.perform(postForm("/saveSystemSettings.html", admin, fields))
                .andExpect(redirectedUrl("/index.html")).andReturn();
        assertEquals(Arrays.asList("success.saveSystemSettings.generic:null"), messages(saved));
        UiSystemSettingsContainer now = settings(admin);
        assertEquals("t" + version, now.getSystemProperties().getVersion());
        assertEquals(stored.getSmevSettings().getServiceName(), now.getSmevSettings().getServiceName());
        // The form has no security protocol; the stored one stays.
        assertEquals(stored.getSystemProperties().getSecurityProtocols().getProtocol(),
                now.getSystemProperties().getSecurityProtocols().getProtocol());

        // A copy, so that "fields" still holds the valid values for the final restoring save.
        Map<String, String> empty = new LinkedHashMap<String, String>(fields);
        // The version goes back to the stored original so that, after the rejected post, the only
        // way to find "t"+version is if nothing was saved.
        empty.put("systemProperties.version", version);
        empty.put("smevSettings.serviceName", "");
        // An empty quantity fails binding (typeMismatch) rather than the required-field check that
        // the empty service name hits.
        empty.put("systemProperties.payerIdsQuantity", "");
        mvc.perform(postForm("/saveSystemSettings.html", admin, empty))
                .andExpect(forwardedUrl("/WEB-INF/jsp/adminConsole.jsp"))
                .andExpect(model().attributeHasFieldErrorCode("settings", "smevSettings.serviceName", "validation.field.required"))
                .andExpect(model().attributeHasFieldErrorCode("settings", "systemProperties.payerIdsQuantity", "typeMismatch"));
        // The rejected post saved nothing, so the version from the first save is still there.
        assertEquals("t" + version, settings(admin).getSystemProperties().getVersion());

        // Puts the original version back so later runs start from the stored state.
        fields.put("systemProperties.version", version);
        mvc.perform(postForm("/saveSystemSettings.html", admin, fields)).andExpect(redirectedUrl("/index.html"));
        assertEquals(version, settings(admin).getSystemProperties().getVersion());
    }

    @Test
    public void adminCreatesUserOnceForALogin() throws Exception {
        MockHttpSession admin = login("admin", "admin", "/index.html");
        // GET shows the same editUser page in create mode, which the duplicate-login case below
        // expects again.
        mvc.perform(get("/createUser.html").session(admin)).andExpect(forwardedUrl("/WEB-INF/jsp/editUser.jsp"))
                .andExpect(model().attribute("create", true));
        // "c" plus 20 hex characters gives a 21-character login that won't clash with users left
        // by earlier runs.
        String login = "c" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);

        MvcResult created = mvc.perform(userForm(post("/createUser.html").session(admin), login, "Иванов", "OPERATOR")
                .param("password", PASSWORD)).andReturn();
        // The new user's guid is read from the redirect target /viewUser.html?guid=<guid>.
        String guid = created.getResponse().getRedirectedUrl().replace("/viewUser.html?guid=", "");
        assertEquals(Arrays.asList("success.createUser.generic:null"), messages(created));
        assertEquals("OPERATOR", usersService.getUserByGuid(guid).getRole());
        // Logging in with the new login proves the password given at creation was stored.
        login(login, PASSWORD, "/index.html");
        // Search criteria are posted, then the list page is fetched separately after the redirect.
        // An empty role leaves role out of the filter, so exactly one match shows the login filter
        // worked.
        mvc.perform(post("/searchUsers.html").session(admin).param("login", login).param("role", ""))
                .andExpect(redirectedUrl("/listUsers.html"));
        assertEquals(Arrays.asList(login), logins(mvc.perform(get("/listUsers.html").session(admin))
                .andExpect(forwardedUrl("/WEB-INF/jsp/listUsers.jsp")).andReturn()));

        // Same login with a different last name: the form comes back in create mode with a
        // login-exists error on the login field instead of a second user.
        mvc.perform(userForm(post("/createUser.html").session(admin), login, "Петров", "OPERATOR").param("password", PASSWORD))
                .andExpect(forwardedUrl("/WEB-INF/jsp/editUser.jsp"))
                .andExpect(model().attribute("create", true))
                .andExpect(model().attributeHasFieldErrorCode("user", "login", "error.createUser.loginExist"));
    }

    @Test
    public void adminViewsAndEditsAnotherUserButNotSelf() throws Exception {
        UiUser user = newUser("DISPATCHER", null, "Сидоров");
        MockHttpSession admin = login("admin", "admin", "/index.html");

        MvcResult view = mvc.perform(get("/viewUser.html").session(admin).param("guid", user.getGuid()))
                .andExpect(forwardedUrl("/WEB-INF/jsp/viewUser.jsp")).andReturn();
        // The view page's model carries the user under "user"; its provider name must be filled in
        // for display.
        UiUser shown = (UiUser) view.getModelAndView().getModel().get("user");
        assertEquals(user.getLogin(), shown.getLogin());
        assertNotNull(shown.getProviderName());
        mvc.perform(get("/editUser.html").session(admin).param("guid", user.getGuid()))
                .andExpect(forwardedUrl("/WEB-INF/jsp/editUser.jsp"));
        // An empty password leaves the stored one.
        MvcResult edited = mvc.perform(userForm(post("/editUser.html").session(admin), user.getLogin(), "Смирнов", "DISPATCHER")
                .param("guid", user.getGuid()).param("password", ""))
                .andExpect(redirectedUrl("/viewUser.html?guid=" + user.getGuid())).andReturn();
        assertEquals(Arrays.asList("success.editUser.generic:null"), messages(edited));
        assertEquals("Смирнов", usersService.getUserByGuid(user.getGuid()).getLastName());
        // The original PASSWORD still logs in, which is what proves the blank password field
        // changed nothing.
        login(user.getLogin(), PASSWORD, "/index.html");

        // The admin's own guid comes from the principal in the security context the session holds
        // under "SPRING_SECURITY_CONTEXT".
        String self = ((SecurityUser) ((SecurityContext) admin.getAttribute("SPRING_SECURITY_CONTEXT"))
                .getAuthentication().getPrincipal()).getGuid();
        // Editing oneself is refused by forwarding to the index page with an error message, not by
        // showing the form.
        MvcResult refused = mvc.perform(get("/editUser.html").session(admin).param("guid", self))
                .andExpect(forwardedUrl("/WEB-INF/jsp/index.jsp")).andReturn();
        assertEquals(Arrays.asList("error.editUser.self:null"), messages(refused));
    }

    @Test
    public void adminSetsAnotherUsersPassword() throws Exception {
        UiUser user = newUser("DISPATCHER", null, "Кузнецов");
        MockHttpSession admin = login("admin", "admin", "/index.html");
        mvc.perform(get("/changeUserPassword.html").session(admin).param("guid", user.getGuid()))
                .andExpect(forwardedUrl("/WEB-INF/jsp/changeUserPassword.jsp"))
                .andExpect(model().attributeExists("passwordChange", "user"));

        // A confirmation that differs by one character redisplays the form with an error on
        // newPasswordCheck and changes nothing.
        mvc.perform(post("/changeUserPassword.html").session(admin).param("guid", user.getGuid())
                .param("newPassword", "Other345").param("newPasswordCheck", "Other346"))
                .andExpect(forwardedUrl("/WEB-INF/jsp/changeUserPassword.jsp"))
                .andExpect(model().attributeHasFieldErrorCode("passwordChange", "newPasswordCheck",
                        "passwordChange.validation.newPasswordCheck.notEqual"));
        MvcResult changed = mvc.perform(post("/changeUserPassword.html").session(admin).param("guid", user.getGuid())
                .param("newPassword", "Other345").param("newPasswordCheck", "Other345"))
                .andExpect(redirectedUrl("/viewUser.html?guid=" + user.getGuid())).andReturn();
        assertEquals(Arrays.asList("success.changeUserPassword.generic:null"), messages(changed));
        // Logging in with the new password confirms the change reached storage.
        login(user.getLogin(), "Other345", "/index.html");
    }

    @Test
    public void adminDeletesUser() throws Exception {
        UiUser user = newUser("DISPATCHER", null, "Удалов");
        MockHttpSession admin = login("admin", "admin", "/index.html");
        MvcResult deleted = mvc.perform(post("/deleteUser.html").session(admin).param("guid", user.getGuid()))
                .andExpect(redirectedUrl("/listUsers.html")).andReturn();
        assertEquals(Arrays.asList("success.deleteUser.generic:null"), messages(deleted));
        // Lookup of a deleted user must throw UserNotFoundException; returning normally means the
        // delete failed.
        try {
            usersService.getUserByGuid(user.getGuid());
            fail("user still stored");
        } catch (UserNotFoundException expected) {
        }
    }

    @Test
    public void operatorSavesOrgDetails() throws Exception {
        // A fresh OPERATOR user, because only that role saves organisation details here.
        MockHttpSession operator = login(newUser("OPERATOR", null, "Орлов").getLogin(), PASSWORD, "/index.html");
        ServiceProviders stored = orgDetails(operator);

        // The stored details are resent with only the name changed, so every other field passes
        // validation.
        Map<String, String> fields = fields(stored, null, ORG);
        fields.put("name", stored.getName() + " (т)");
        MvcResult saved = mvc.perform(postForm("/saveOrgDetails.html", operator, fields))
                .andExpect(redirectedUrl("/orgDetails.html")).andReturn();
        assertEquals(Arrays.asList("serviceProvider.update.success:null"), messages(saved));
        assertEquals(stored.getName() + " (т)", orgDetails(operator).getName());

        Map<String, String> badInn = fields(stored, null, ORG);
        // An eight-digit INN fails the strictDigits rule, and the page is redisplayed rather than
        // redirected.
        badInn.put("inn", "77012345");
        mvc.perform(postForm("/saveOrgDetails.html", operator, badInn))
                .andExpect(forwardedUrl("/WEB-INF/jsp/orgDetails.jsp"))
                .andExpect(model().attributeHasFieldErrorCode("serviceProvider", "inn", "validation.field.strictDigits"));
        // The name from the successful save is still there, so the rejected post stored nothing.
        assertEquals(stored.getName() + " (т)", orgDetails(operator).getName());

        // Resending the original values restores the organisation's name.
        mvc.perform(postForm("/saveOrgDetails.html", operator, fields(stored, null, ORG)))
                .andExpect(redirectedUrl("/orgDetails.html"));
    }

    /**
     * Opens the admin console and returns its "settings" model attribute. The forward check fails
     * the test if access or rendering goes elsewhere.
     */
    private UiSystemSettingsContainer settings(MockHttpSession admin) throws Exception {
        return (UiSystemSettingsContainer) mvc.perform(get("/adminConsole.html").session(admin))
                .andExpect(forwardedUrl("/WEB-INF/jsp/adminConsole.jsp")).andReturn()
                .getModelAndView().getModel().get("settings");
    }

    /**
     * Same pattern for the organisation page, returning its "serviceProvider" attribute.
     */
    private ServiceProviders orgDetails(MockHttpSession operator) throws Exception {
        return (ServiceProviders) mvc.perform(get("/orgDetails.html").session(operator))
                .andExpect(forwardedUrl("/WEB-INF/jsp/orgDetails.jsp")).andReturn()
                .getModelAndView().getModel().get("serviceProvider");
    }

    /** The named properties of the bean as form fields prefix.name. */
    private static Map<String, String> fields(Object bean, String prefix, String... names) {
        // LinkedHashMap keeps the order of names, so parameters are posted in the order listed.
        Map<String, String> fields = new LinkedHashMap<String, String>();
        BeanWrapperImpl values = new BeanWrapperImpl(bean);
        for (String name : names) {
            // BeanWrapperImpl reads through the bean's getters; a name with no readable property
            // makes it throw, failing the test.
            Object value = values.getPropertyValue(name);
            // Null becomes an empty string, so unset properties post as blank fields. A null
            // prefix keeps the bare name, as the ORG fields need.
            fields.put(prefix == null ? name : prefix + "." + name, value == null ? "" : value.toString());
        }
        return fields;
    }

    /**
     * Adds every map entry as one request parameter on a POST bound to the given session.
     */
    private static MockHttpServletRequestBuilder postForm(String url, MockHttpSession session, Map<String, String> fields) {
        MockHttpServletRequestBuilder request = post(url).session(session);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            request.param(field.getKey(), field.getValue());
        }
        return request;
    }

    /**
     * Fills the user form with a fixed first name, a blank middle name and status ACTV. The caller
     * adds the password, since create and edit pass different ones.
     */
    private static MockHttpServletRequestBuilder userForm(MockHttpServletRequestBuilder request, String login,
            String lastName, String role) {
        return request.param("login", login).param("lastName", lastName).param("firstName", "Иван")
                .param("secondName", "").param("role", role).param("status", "ACTV");
    }

    /**
     * The cast is unchecked because the model attribute is untyped. Only the users on the holder's
     * current page are returned.
     */
    @SuppressWarnings("unchecked")
    private static List<String> logins(MvcResult result) {
        List<String> logins = new ArrayList<String>();
        for (UiUser user : ((PagedListHolder<UiUser>) result.getModelAndView().getModel().get("usersList")).getPageList()) {
            logins.add(user.getLogin());
        }
        return logins;
    }
}
