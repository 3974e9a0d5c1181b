/*
 * Validates a UiService for the Unp variant: category, payment kind, document types, narrative and
 * payee details, each recorded on its own field in Errors, then the shared checks from
 * commonValidation. Payee codes that are present are matched against the patterns below; blank
 * required ones get the required error instead of the pattern error.
 */
package com.valritix.man.ui.web.validators.services;

import com.valritix.man.ui.model.service.UiService;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class UnpUiServiceValidator extends BaseUiServiceValidator implements Validator {

    private static final int PAYEE_SHORT_NAME_LENGTH = 160;
    /**
     * Exactly 11 digits, exactly 8 digits, or the single character 0: "12345678" passes, "1234567"
     * fails.
     */
    private static final String OKTMO_REGEXP = "\\d{11}|\\d{8}|[0]";
    /**
     * [^0^\D] admits only the digits 1 to 9, so the three alternatives need a non-zero digit among
     * the first three; ten digits in all, so "0001234567" fails while "0101234567" passes.
     */
    private static final String INN_REGEX = "([^0^\\D]\\d{2}|\\d{2}[^0^\\D]|\\d[^0^\\D]\\d)\\d{7}";
    /**
     * Same leading rule as INN_REGEX but with six trailing digits, giving nine digits.
     */
    private static final String KPP_REGEX = "([^0^\\D]\\d{2}|\\d{2}[^0^\\D]|\\d[^0^\\D]\\d)\\d{6}";
    private static final String OGRN_REGEX = "\\d{13}";
    private static final int TOFK_LENGTH = 4;

    @Override
    public boolean supports(Class<?> clazz) {
        return UiService.class.isAssignableFrom(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {
        UiService service = (UiService) target;

        if (StringUtils.isBlank(service.getCategoryGuid())) {
            rejectRequiredField(errors, "categoryGuid", "service.validation.field.category");
        }

        if (service.getPaymentKind() == 0) {
            rejectRequiredField(errors, "paymentKind", "service.validation.field.paymentKind");
        }
        // ArrayUtils.isEmpty is true for null or zero-length arrays; the error is recorded on
        // uniqIds, not on altDocTypes.
        if (ArrayUtils.isEmpty(service.getAltDocTypes())) {
            errors.rejectValue("uniqIds", "service.validation.field.id");
        }

        if (StringUtils.isBlank(service.getPrepayNarrative())) {
            rejectRequiredField(errors, "prepayNarrative", "service.validation.field.prepayNarrative");
        }

        // Optional: only a non-blank value is checked, and only its length, so any four characters
        // pass.
        if (StringUtils.isNotBlank(service.getTofk()) && service.getTofk().length() != TOFK_LENGTH) {
            errors.rejectValue("tofk", "service.validation.field.tofk");
        }

        if (StringUtils.isBlank(service.getPayeeOktmo())) {
            rejectRequiredField(errors, "payeeOktmo", "service.validation.field.oktmo");
        } else if (!service.getPayeeOktmo().matches(OKTMO_REGEXP)) {
            errors.rejectValue("payeeOktmo", "service.validation.field.oktmo.wrong");
        }

        if (StringUtils.isBlank(service.getPayeeShortName())) {
            rejectRequiredField(errors, "payeeShortName", "service.validation.field.payeeShortName");
        } else if (service.getPayeeShortName().length() > PAYEE_SHORT_NAME_LENGTH) {
            errors.rejectValue("payeeShortName", "service.validation.field.payeeShortName.wrong");
        }

        if (StringUtils.isBlank(service.getPayeeInn())) {
            rejectRequiredField(errors, "payeeInn", "service.validation.field.payeeInn");
        } else if (!service.getPayeeInn().matches(INN_REGEX)) {
            errors.rejectValue("payeeInn", "service.validation.field.payeeInn.wrong");
        }

        if (StringUtils.isBlank(service.getPayeeKpp())) {
            rejectRequiredField(errors, "payeeKpp", "service.validation.field.payeeKpp");
        } else if (!service.getPayeeKpp().matches(KPP_REGEX)) {
            errors.rejectValue("payeeKpp", "service.validation.field.payeeKpp.wrong");
        }

        // Optional, unlike INN and KPP: a blank OGRN records nothing.
        if (StringUtils.isNotBlank(service.getPayeeOgrn()) && !service.getPayeeOgrn().matches(OGRN_REGEX)) {
            errors.rejectValue("payeeOgrn", "service.validation.field.payeeOgrn.wrong");
        }

        // Runs last, so the Unp-specific errors precede the shared ones in Errors.
        commonValidation(service, errors);

    }
}
