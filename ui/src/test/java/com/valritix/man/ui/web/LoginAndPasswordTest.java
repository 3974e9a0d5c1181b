/*
 * Drives the login form, logout and password change through MockMvc, with the program's security
 * filter chain in front of the controllers. Users are created by the base class's newUser with the
 * common PASSWORD. The login helper returns the session that later requests must carry. Each
 * failed login starts from an empty session and is followed to the login page, whose message list
 * is compared as code:arguments strings. Tests that count wrong passwords create their own user,
 * so the count starts fresh.
 */
package com.valritix.man.ui.web;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * Log in, log out and change one's own password through the program's own Spring XML, the
 * security filter chain and the controllers.
 */
public class LoginAndPasswordTest extends WebTestBase {

    @Test
    public void goodPasswordOpensHomePage() throws Exception {
        // The admin account logs in and the home page renders index.jsp.
        MockHttpSession session = login("admin", "admin", "/index.html");
        mvc.perform(get("/index.html").session(session)).andExpect(forwardedUrl("/WEB-INF/jsp/index.jsp"));
    }

    @Test
    public void wrongPasswordsCountDownThenBlock() throws Exception {
        String login = newUser();

        // The argument is the number of tries left: 2 after the first wrong password, 1 after the
        // second; the third blocks the user.
        assertEquals(Arrays.asList("error.login.fail.badCredencials:[2]"), failedLogin(login, "Wrong123"));
        assertEquals(Arrays.asList("error.login.fail.badCredencials:[1]"), failedLogin(login, "Wrong123"));
        assertEquals(Arrays.asList("error.login.fail.maxRetiestExceed:null"), failedLogin(login, "Wrong123"));

        // Blocked now: even the right password is refused.
        assertEquals(Arrays.asList("error.login.fail.userDisabled:null"), failedLogin(login, PASSWORD));
    }

    @Test
    public void goodPasswordResetsTheCount() throws Exception {
        String login = newUser();
        failedLogin(login, "Wrong123");
        failedLogin(login, "Wrong123");
        // A good login between the wrong ones resets the count, so the next wrong password shows 2
        // tries left again instead of blocking.
        login(login, PASSWORD, "/index.html");
        assertEquals(Arrays.asList("error.login.fail.badCredencials:[2]"), failedLogin(login, "Wrong123"));
    }

    @Test
    public void unknownLoginIsReported() throws Exception {
        // A login made unique with nanoTime matches no user.
        assertEquals(Arrays.asList("error.login.fail.userNotFound:null"),
                failedLogin("nobody_" + System.nanoTime(), PASSWORD));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        MockHttpSession session = login(newUser(), PASSWORD, "/index.html");

        // Logout redirects to the login page with logout=true, and that page shows the logout
        // message.
        mvc.perform(get("/j_spring_security_logout").session(session))
                .andExpect(redirectedUrl("/login.html?logout=true"));
        MvcResult page = mvc.perform(get("/login.html").param("logout", "true"))
                .andExpect(forwardedUrl("/WEB-INF/jsp/login.jsp")).andReturn();
        assertEquals(Arrays.asList("logout.success:null"), messages(page));

        // The old session is no longer authenticated, so the home page redirects it to the
        // absolute login URL.
        mvc.perform(get("/index.html").session(session)).andExpect(redirectedUrl("http://localhost/login.html"));
    }

    @Test
    public void changeOwnPassword() throws Exception {
        String login = newUser();
        MockHttpSession session = login(login, PASSWORD, "/index.html");

        mvc.perform(get("/changePassword.html").session(session))
                .andExpect(forwardedUrl("/WEB-INF/jsp/changePassword.jsp"))
                .andExpect(model().attributeExists("passwordChange"));

        // Each invalid pair re-renders the form with one error code on newPassword: an empty value
        // is required, the seven-character short1A fails the length rule, and longenough passes
        // length but fails the pattern.
        changePassword(session, "", "")
                .andExpect(model().attributeHasFieldErrorCode("passwordChange", "newPassword", "validation.field.required"));
        changePassword(session, "short1A", "short1A")
                .andExpect(model().attributeHasFieldErrorCode("passwordChange", "newPassword", "error.password.length"));
        changePassword(session, "longenough", "longenough")
                .andExpect(model().attributeHasFieldErrorCode("passwordChange", "newPassword", "error.password.pattern"));

        // A valid change forwards to index.jsp rather than redirecting, and shows the success
        // message.
        MvcResult saved = changePassword(session, "NewSecret34", "NewSecret34")
                .andExpect(model().hasNoErrors())
                .andExpect(forwardedUrl("/WEB-INF/jsp/index.jsp")).andReturn();
        assertEquals(Arrays.asList("success.changePassword.generic:null"), messages(saved));

        mvc.perform(get("/j_spring_security_logout").session(session));
        // After logout the old PASSWORD counts as a wrong one, leaving 2 tries, while the new
        // password logs in.
        assertEquals(Arrays.asList("error.login.fail.badCredencials:[2]"), failedLogin(login, PASSWORD));
        login(login, "NewSecret34", "/index.html");
    }

    /**
     * Always sends PASSWORD as the old password, so only the new pair varies between calls.
     */
    private org.springframework.test.web.servlet.ResultActions changePassword(MockHttpSession session,
            String newPassword, String newPasswordCheck) throws Exception {
        return mvc.perform(post("/changePassword.html").session(session)
                .param("oldPassword", PASSWORD)
                .param("newPassword", newPassword)
                .param("newPasswordCheck", newPasswordCheck));
    }

    /** An active DISPATCHER (no service provider needed) with PASSWORD; returns its login. */
    private String newUser() throws Exception {
        return newUser("DISPATCHER", null, "Тестов").getLogin();
    }

    /** Posts a login that must fail, follows the redirect and returns the messages on the login page. */
    private List<String> failedLogin(String login, String password) throws Exception {
        // A fresh MockHttpSession keeps each failed attempt apart from any earlier login.
        MvcResult result = mvc.perform(post("/j_spring_security_check").session(new MockHttpSession())
                .param("j_username", login).param("j_password", password))
                .andExpect(redirectedUrl("/login.html?login_fail")).andReturn();
        // The failed check's session is reused for the login page so the page renders with what
        // that request stored there; passing false asks for the existing session without creating
        // one.
        MockHttpSession session = (MockHttpSession) result.getRequest().getSession(false);
        MvcResult page = mvc.perform(get("/login.html").param("login_fail", "").session(session))
                .andExpect(forwardedUrl("/WEB-INF/jsp/login.jsp")).andReturn();
        return messages(page);
    }
}
