package com.valritix.man.ui.web.validators;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;

/**
 * Common password validation. validate() method add error to errors param if new password does not meet specified requirements
 */
@Component
public class PasswordValidator {

    private final static int MINIMUM_PASSWORD_LENGTH = 8;


    /**
     * Password must not be null. It needs at least 8 characters, plus one ASCII digit, one
     * lowercase and one uppercase letter. The length error takes precedence, so at most one error
     * is added. For example, "abcdefg1" fails the pattern check.
     */
    public void validate(String password, Errors errors, String fieldName){
        if (password.length() < MINIMUM_PASSWORD_LENGTH) {
            errors.rejectValue(fieldName, "error.password.length", new Object[]{MINIMUM_PASSWORD_LENGTH}, "");
        } else if (!password.matches("^.*[0-9].*$")
                || !password.matches("^.*[a-z].*$")
                || !password.matches("^.*[A-Z].*$")
                ) {
            errors.rejectValue(fieldName, "error.password.pattern");
        }
    }
}
