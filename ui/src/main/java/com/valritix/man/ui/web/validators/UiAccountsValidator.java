/*
 * Validates a UiAccount: the account must be present and exactly 20 digits, and a bank guid must
 * be present. The two fields are checked independently.
 */
package com.valritix.man.ui.web.validators;

import com.valritix.man.ui.model.account.UiAccount;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class UiAccountsValidator extends ValidatorBase implements Validator {

    private final static int ACOUNT_LENGTH = 20;

    private final static String ACOUNT_REGEX = "[0-9]{" + ACOUNT_LENGTH + "}";

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean supports(Class<?> clazz) {
        // Uses equals rather than isAssignableFrom, so subclasses of UiAccount are not supported.
        return UiAccount.class.equals(clazz);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(Object target, Errors errors) {
        UiAccount accounts = (UiAccount) target;
        // hasText rejects null, empty and whitespace-only values, so the pattern runs only on real
        // text. A 19-digit value, for example, fails ACOUNT_REGEX.
        if (!StringUtils.hasText(accounts.getAccount())) {
            rejectRequiredField(errors, "account", "account.validation.account");
        } else if (!accounts.getAccount().matches(ACOUNT_REGEX)) {
            rejectStrictDigitsField(errors, "account", "account.validation.account", ACOUNT_LENGTH);
        }
        if (!StringUtils.hasText(accounts.getBankGuid())) {
            rejectRequiredField(errors, "bankGuid", "account.validation.bank");
        }
    }
}
