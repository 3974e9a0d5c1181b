/*
 * Validates a password-change form. The old password is required, the new password must pass
 * PasswordValidator's length and character rules, and the confirmation must be present and equal
 * to the new password. Field errors already recorded control later checks, so a field does not
 * collect a second message here.
 */
package com.valritix.man.ui.web.validators;

import com.valritix.man.ui.model.UiPasswordChange;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class UiPasswordChangeValidator extends ValidatorBase implements Validator {

    @Autowired
    private PasswordValidator passwordValidator;

    public boolean supports(Class<?> clazz) {
        return UiPasswordChange.class.equals(clazz);
    }

    public void validate(Object target, Errors errors) {
        UiPasswordChange passwordChange = (UiPasswordChange) target;
        //check old password is not empty
        if (!StringUtils.hasText(passwordChange.getOldPassword())) {
            rejectRequiredField(errors, "oldPassword", "passwordChange.validation.oldPassword");
        }
        //check new password is not empty, meets requirements and matches the password check
        if (!StringUtils.hasText(passwordChange.getNewPassword())) {
            rejectRequiredField(errors, "newPassword", "passwordChange.validation.newPassword");
        } else {
            // Runs only for a non-blank new password, since PasswordValidator calls length() on
            // the value directly.
            passwordValidator.validate(passwordChange.getNewPassword(), errors, "newPassword");
            // Comparing only after the rule checks pass avoids a mismatch message on top of a
            // length or pattern error. A mismatch marks both fields.
            if (!errors.hasFieldErrors("newPassword") && !passwordChange.getNewPassword().equals(passwordChange.getNewPasswordCheck())) {
                errors.rejectValue("newPassword", "passwordChange.validation.newPasswordCheck.notEqual");
                errors.rejectValue("newPasswordCheck", "passwordChange.validation.newPasswordCheck.notEqual");
            }
        }
        //new password check is required
        if (!StringUtils.hasText(passwordChange.getNewPasswordCheck()) && !errors.hasFieldErrors("newPasswordCheck")) {
            rejectRequiredField(errors, "newPasswordCheck", "passwordChange.validation.newPasswordCheck");
        }
    }
}
