/*
 * Checks a UiUser form object against fixed rules and records failures in Spring Errors under the
 * field names login, password, role, firstName, lastName and secondName. Each field is checked
 * independently, so errors from different fields accumulate. Within one field, the first failing
 * check wins. Password checks run only when checkPassword is set, and a non-empty password is
 * handed to passwordValidator.
 */
package com.valritix.man.ui.web.validators;

import com.valritix.man.ui.model.user.UiUser;
import com.valritix.man.ui.security.Roles;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Not annotated as a component, so passwordValidator is filled only when Spring injects it.
 * validate needs it whenever checkPassword is true and a password is given.
 */
public class UiUserValidator implements Validator {

    private static final int MIN_LOGIN_LENGTH = 3;
    private static final int MAX_LOGIN_LENGTH = 36;
    /**
     * The match covers the whole string: "john_doe1" passes, "john.doe" fails. The empty match
     * allowed by * is never reached because blank logins are rejected first.
     */
    private static final String LOGIN_REGEX = "[a-zA-Z0-9_]*";
    private static final int NAME_LENGTH = 50;

    @Autowired
    private PasswordValidator passwordValidator;

    /**
     * Defaults to true, so the no-argument constructor checks passwords.
     */
    private boolean checkPassword = true;

    public UiUserValidator() {
    }

    /**
     * Passing false skips every password check, including the required check.
     */
    public UiUserValidator(boolean checkPassword) {
        this.checkPassword = checkPassword;
    }

    @Override
    public boolean supports(Class<?> clazz) {
        // Only exactly UiUser is supported; a subclass returns false.
        return UiUser.class.equals(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {
        UiUser user = (UiUser) target;

        // hasText treats null, empty and whitespace-only values alike, so the length and regex
        // checks below never see null.
        if (!StringUtils.hasText(user.getLogin())) {
            errors.rejectValue("login", "user.validation.login.required");
        } else if (user.getLogin().length() < MIN_LOGIN_LENGTH
                || user.getLogin().length() > MAX_LOGIN_LENGTH) {
            // The arguments fill the message placeholders with 3 and 36, so a login of "ab"
            // (length 2) gets this error.
            errors.rejectValue("login", "user.validation.login.length", new Object[]{MIN_LOGIN_LENGTH, MAX_LOGIN_LENGTH}, "");
        } else if (!user.getLogin().matches(LOGIN_REGEX)) {
            errors.rejectValue("login", "user.validation.login.incorrect");
        }

        if (checkPassword) {
            if (!StringUtils.hasText(user.getPassword())) {
                errors.rejectValue("password", "user.validation.password.required");
            } else {
                // The field name is passed so the delegate's errors attach to "password".
                passwordValidator.validate(user.getPassword(), errors, "password");
            }
        }

        if (!StringUtils.hasText(user.getRole())) {
            errors.rejectValue("role", "user.validation.role.required");
        } else {
            // Any exception from Roles.valueOf marks the role as incorrect instead of aborting
            // validation.
            try {
                Roles.valueOf(user.getRole());
            } catch (Exception e) {
                errors.rejectValue("role", "user.validation.role.incorrect");
            }
        }

        if (!StringUtils.hasText(user.getFirstName())) {
            errors.rejectValue("firstName", "user.validation.firstName.required");
        } else if (user.getFirstName().length() > NAME_LENGTH) {
            // The limit is inclusive: 50 characters pass, 51 are rejected.
            errors.rejectValue("firstName", "user.validation.firstName.long", new Object[]{NAME_LENGTH}, "");
        }

        if (!StringUtils.hasText(user.getLastName())) {
            errors.rejectValue("lastName", "user.validation.lastName.required");
        } else if (user.getLastName().length() > NAME_LENGTH) {
            errors.rejectValue("lastName", "user.validation.lastName.long", new Object[]{NAME_LENGTH}, "");
        }

        // The second name is optional; only its length is limited.
        if (StringUtils.hasText(user.getSecondName())
                && user.getSecondName().length() > NAME_LENGTH) {
            errors.rejectValue("secondName", "user.validation.secondName.long", new Object[]{NAME_LENGTH}, "");
        }
    }
}
