/*
 * Validates a Banks form. The BIK must be 9 digits and not already used by a different bank of the
 * same provider. The name must be present and at most 255 characters, and corrAccount is optional
 * but must be 20 digits when given.
 */
package com.valritix.man.ui.web.validators;

import com.valritix.man.dbaccess.dao.banks.BanksDao;
import com.valritix.man.dbaccess.model.Banks;
import com.valritix.man.ui.util.ControllerUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class UiBankValidator extends ValidatorBase implements Validator {

    private final static int NAME_LENGTH = 255;

    private final static int BIK_LENGTH = 9;

    private final static String BIK_REGEX = "[0-9]{" + BIK_LENGTH + "}";

    private final static int CORR_ACCOUNT_LENGTH = 20;

    private final static String CORR_ACCOUNT_REGEX = "[0-9]{" + CORR_ACCOUNT_LENGTH + "}";

    @Autowired
    private BanksDao banksDao;

    /**{@inheritDoc}*/
    @Override
    public boolean supports(Class<?> clazz) {
        return Banks.class.equals(clazz);
    }

    /**{@inheritDoc}*/
    @Override
    public void validate(Object target, Errors errors) {
        Banks banks = (Banks) target;
        if (!StringUtils.hasText(banks.getBik())) {
            rejectRequiredField(errors, "bik", "banks.validation.bik");
        } else if (!banks.getBik().matches(BIK_REGEX)) {
            rejectStrictDigitsField(errors, "bik", "banks.validation.bik", BIK_LENGTH);
        } else {
            // The duplicate lookup runs only once the BIK is well-formed, and it is limited to the
            // provider guid taken from the session.
            List<Banks> result = banksDao.getSpBankByBik(ControllerUtils.getProviderGuidFromSession(), banks.getBik());
            // Only the first match is compared. If its guid equals the edited bank's guid, the
            // match is the bank itself, so saving a bank with an unchanged BIK passes; a bank with
            // any other guid, or none, is rejected.
            if (!result.isEmpty() && !result.get(0).getGuid().equals(banks.getGuid())) {
                errors.rejectValue("bik", "bank.bik.duplicaate");
            }
        }
        if (!StringUtils.hasText(banks.getName())) {
            rejectRequiredField(errors, "name", "banks.validation.name");
        } else if (banks.getName().length() > NAME_LENGTH) {
            rejectLongField(errors, "name", "banks.validation.name", NAME_LENGTH);
        }
        // An empty corrAccount is accepted; the pattern applies only when it has text.
        if (StringUtils.hasText(banks.getCorrAccount()) && !banks.getCorrAccount().matches(CORR_ACCOUNT_REGEX)) {
            rejectStrictDigitsField(errors, "corrAccount", "banks.validation.corrAccount", CORR_ACCOUNT_LENGTH);
        }
    }
}
