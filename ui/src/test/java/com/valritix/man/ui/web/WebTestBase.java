package com.valritix.man.ui.web;

import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.valritix.man.stubs.Stubs;
import com.valritix.man.ui.model.user.UiUser;
import com.valritix.man.ui.service.UsersService;

import java.net.BindException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.servlet.Filter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.orm.hibernate3.support.OpenSessionInViewFilter;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.RequestPostProcessor;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.WebApplicationContext;

/**
 * MockMvc over the program's own Spring XML, with the security filter chain and OpenSessionInView,
 * as web.xml joins them; the web job tests extend it.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({
        @ContextConfiguration(name = "root", locations = "classpath:spring/root-context.xml"),
        @ContextConfiguration(name = "servlet", locations = "classpath:spring/servlet-context.xml")
})
public abstract class WebTestBase {

    static {
        // The lockout rules of the login test are written for three attempts.
        System.setProperty("login.retries", "3");
    }

    /** The password of the users that newUser makes. */
    protected static final String PASSWORD = "Secret12";
    protected static final String ACCOUNT = "a0000000-0000-4000-8000-000000000003";

    private static boolean standInsStarted;

    @Autowired
    protected WebApplicationContext wac;

    @Autowired
    @Qualifier("springSecurityFilterChain")
    private Filter springSecurityFilterChain;

    @Autowired
    protected UsersService usersService;
    @Autowired
    private PlatformTransactionManager transactionManager;

    protected MockMvc mvc;
    /** The session of the logged-in user that asOperator acts as. */
    protected MockHttpSession session;

    @Before
    public void setUpMockMvc() throws Exception {
        OpenSessionInViewFilter openSessionInView = new OpenSessionInViewFilter();
        openSessionInView.init(new MockFilterConfig(wac.getServletContext()));
        // Spring Security 3.2 wraps the request in one that always reports an AsyncContext; MockMvc
        // accepts that only when the mock request has a MockAsyncContext of its own.
        RequestPostProcessor withAsyncContext = new RequestPostProcessor() {
            @Override
            public MockHttpServletRequest postProcessRequest(MockHttpServletRequest request) {
                request.setAsyncSupported(true);
                request.startAsync();
                return request;
            }
        };
        mvc = MockMvcBuilders.webAppContextSetup(wac).addFilters(openSessionInView, springSecurityFilterChain)
                .defaultRequest(get("/").with(withAsyncContext)).build();
    }

    /**
     * Publishes the stand-ins in this JVM on the port that the settings rows name (8091), unless
     * they are already served there (started as README says).
     */
    protected static synchronized void startStandIns() throws Exception {
        if (!standInsStarted) {
            try {
                Stubs.start(Stubs.DEFAULT_PORT);
            } catch (RuntimeException e) {
                if (!(e.getCause() instanceof BindException)) {
                    throw e;
                }
            }
            standInsStarted = true;
        }
    }

    /** Creates an active user with PASSWORD through the program's UsersService (a random login when none is given). */
    protected UiUser newUser(String role, String login, String lastName) throws Exception {
        UiUser user = new UiUser();
        user.setLogin(login != null ? login : "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 20));
        user.setPassword(PASSWORD);
        user.setRole(role);
        user.setStatus("ACTV");
        user.setFirstName("Тест");
        user.setLastName(lastName);
        return usersService.create(user);
    }

    /** Logs in, expects the redirect to the given URL and returns the session that holds the login. */
    protected MockHttpSession login(String login, String password, String target) throws Exception {
        MvcResult result = mvc.perform(post("/j_spring_security_check").session(new MockHttpSession())
                .param("j_username", login).param("j_password", password))
                .andExpect(redirectedUrl(target)).andReturn();
        return (MockHttpSession) result.getRequest().getSession(false);
    }

    /** Runs the callback in a transaction as the user of session (services read the current user). */
    protected <T> T asOperator(final Callable<T> work) {
        SecurityContextHolder.setContext((SecurityContext) session.getAttribute("SPRING_SECURITY_CONTEXT"));
        try {
            return new TransactionTemplate(transactionManager).execute(status -> {
                try {
                    return work.call();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        } finally {
            SecurityContextHolder.clearContext();
        }
    }

    /** "code:args" for each message that MessageInfo or RedirectAwareMessageInfo put on the page. */
    protected static List<String> messages(MvcResult result) {
        List<String> codes = new ArrayList<String>();
        Object messages = result.getRequest().getAttribute("messages");
        if (messages == null && result.getFlashMap() != null) {
            messages = result.getFlashMap().get("messages");
        }
        assertTrue("no messages", messages instanceof List);
        for (Object message : (List<?>) messages) {
            BeanWrapperImpl bean = new BeanWrapperImpl(message);
            Object[] args = (Object[]) bean.getPropertyValue("args");
            codes.add(bean.getPropertyValue("code") + ":" + (args == null ? null : Arrays.toString(args)));
        }
        return codes;
    }
}
