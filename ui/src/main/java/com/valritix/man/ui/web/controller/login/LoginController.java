/*
 * Serves the login page at login.html in two handlers, both rendering the "login" view. A plain
 * request adds messages for an expired session (with a 401 status) or a logout. A request carrying
 * login_fail reads the authentication exception stored in the session under Spring Security's
 * WebAttributes key and picks a message key from its type. For bad credentials it counts failed
 * attempts per login through UsersService and blocks the user once the configured limit is
 * reached. Messages are queued on the request through MessageInfo.
 */
package com.valritix.man.ui.web.controller.login;

import com.valritix.man.ui.exception.ProviderMissedException;
import com.valritix.man.ui.service.UsersService;
import com.valritix.man.ui.util.MessageInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.AccountStatusException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.web.WebAttributes;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "login.html")
public class LoginController {

    private static final Logger log = LoggerFactory.getLogger(LoginController.class);

    @Autowired
    private UsersService usersService;

    @Autowired
    private MessageInfo messageInfo;

    /**
     * Maximum number of failed logins before blocking; when null or not above zero, counting is
     * off and bad credentials fall through to the generic message.
     */
    @Value("${login.retries}") private Integer loginRetries;

    @RequestMapping(value = "")
    public ModelAndView login(
                @RequestParam(value="logout", required=false)           boolean logout,
                @RequestParam(value="expired", required=false)          boolean expired,
                HttpServletRequest request,
                HttpServletResponse response
         ) {

        // An expired session still renders the login page, only with a 401 status and an error
        // message.
        if ( expired ) {
            response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            messageInfo.addMessage(request, "error.common.401", "error");
        }

        if ( logout ) {
            messageInfo.addMessage(request, "logout.success", "info");
        }
        return new ModelAndView("login");
    }

    /**
     * The params condition makes Spring pick this handler over login() whenever login_fail is
     * present, whatever its value.
     */
    @RequestMapping(value = "", params = "login_fail")
    public ModelAndView loginFail(
            HttpServletRequest request,
            HttpSession session
    ) {
        ModelAndView result = new ModelAndView("login");

        // Null when no failure was recorded, in which case only the generic message key is used.
        Object exception = request.getSession().getAttribute(WebAttributes.AUTHENTICATION_EXCEPTION);
        String messageId = "error.login.fail.generic";

        if (exception != null) {
            log.warn("Login exception.", (Throwable) exception);
            if (exception instanceof BadCredentialsException) {
                // блок логики активен если установлено значение более 0 (была произведена
                // настройка соответствующих параметров)
                if (loginRetries != null && loginRetries > 0) {
                    // The principal of the failed attempt is taken as the login name, and attempts
                    // are counted per login.
                    final String userLogin = (String) ((AuthenticationException) exception).getAuthentication().getPrincipal();
                    byte loginCount = usersService.getLoginAttempts(userLogin);
                    // Example with loginRetries = 3: stored counts 0 and 1 become 1 and 2, with
                    // messages showing 2 and then 1 tries left; on the third failure the count is
                    // 2 >= 2, so the user is blocked.
                    if (loginCount >= ( loginRetries-1)) {
                            usersService.block( (String) ((AuthenticationException) exception).getAuthentication().getPrincipal() );
                            // The counter is reset to zero together with the block.
                            usersService.setLoginAttempts(userLogin, (byte)0 );
                            messageInfo.addMessage(request, "error.login.fail.maxRetiestExceed", "error");
                    }else{
                            usersService.setLoginAttempts(userLogin, (byte) (loginCount + 1) );
                            messageInfo.addMessage(request,
                                                    "error.login.fail.badCredencials",
                                                    new Object[]{loginRetries - (loginCount + 1)},
                                                    "error");
                    }
                    // Returning here keeps the generic message at the end from being added on top
                    // of the counted one.
                    return result;
                }
            }
            else if (exception instanceof AccountStatusException) {
                messageId = "error.login.fail.userDisabled";
            }
            else if (exception instanceof UsernameNotFoundException) {
                messageId = "error.login.fail.userNotFound";
            }
            else if ( ((AuthenticationException) exception).getCause() instanceof ProviderMissedException ){
                messageId = "error.login.fail.userNotFound";
                final String login = (String) ((AuthenticationException)exception).getAuthentication().getPrincipal();
                usersService.block(login);
                usersService.setLoginAttempts(login, (byte)0 );
            }
        }

        // Reached in every case except the counted bad-credentials branch.
        messageInfo.addMessage(request, messageId, "error");
        return result;
    }

}
