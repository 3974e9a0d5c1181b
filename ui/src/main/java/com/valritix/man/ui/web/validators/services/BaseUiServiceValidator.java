/*
 * Shared field checks for UiService forms, used by the validator subclasses. commonValidation
 * reads the service's getters and records each failure in the Spring Errors object under a field
 * name and message key. It does not stop at the first failure, so one call can report several
 * fields. Subclasses call it from their validate methods alongside their own checks.
 */
package com.valritix.man.ui.web.validators.services;

import com.valritix.man.ui.model.service.UiService;
import com.valritix.man.ui.web.validators.ValidatorBase;

import org.apache.commons.lang3.StringUtils;
import org.springframework.validation.Errors;

public abstract class BaseUiServiceValidator extends ValidatorBase {

    protected static final int KBK_LENGTH = 20;
    /**
     * Built from KBK_LENGTH, so a valid value is exactly 20 ASCII digits; matches() needs the
     * whole string to fit, so 19 digits or a trailing space fails.
     */
    protected static final String KBK_REGEX = "[0-9]{" + KBK_LENGTH + "}";
    /**
     * Whole digits with an optional fractional part after a dot or comma: "100", "100.5" and
     * "100,50" pass, while "100.", ".5" and "1 000" fail.
     */
    protected static final String AMOUNT_REGEX = "\\d+([.,]\\d+)?";

    protected void commonValidation(UiService service, Errors errors) {
        if (StringUtils.isBlank(service.getName())) {
            rejectRequiredField(errors, "name", "service.validation.field.name");
        }

        // isBlank is true for null, so the short-circuit keeps matches() from being called on
        // null; blank and malformed values get the same strict-digits error.
        if (StringUtils.isBlank(service.getKbk()) || !service.getKbk().matches(KBK_REGEX)) {
            rejectStrictDigitsField(errors, "kbk", "service.validation.field.kbk", KBK_LENGTH);
        }

        if (StringUtils.isBlank(service.getAccountGuid())) {
            rejectRequiredField(errors, "accountGuid", "service.validation.field.account");
        }

        if (StringUtils.isBlank(service.getPaymentStatus())) {
            rejectRequiredField(errors, "paymentStatus", "service.validation.field.paymentStatus");
        }

        if (StringUtils.isBlank(service.getPaymentType())) {
            rejectRequiredField(errors, "paymentType", "service.validation.field.paymentType");
        }

        if (StringUtils.isBlank(service.getPaymentPurpose())) {
            rejectRequiredField(errors, "paymentPurpose", "service.validation.field.paymentPurpose");
        }

        if (StringUtils.isBlank(service.getTaxPeriod())) {
            rejectRequiredField(errors, "taxPeriod", "service.validation.field.taxPeriod");
        }

        if (StringUtils.isBlank(service.getTaxDocDate())) {
            rejectRequiredField(errors, "taxDocDate", "service.validation.field.taxDocDate");
        }

        if (StringUtils.isBlank(service.getTaxDocNumber())) {
            rejectRequiredField(errors, "taxDocNumber", "service.validation.field.taxDocNumber");
        }
        // Missing and malformed are separate branches, so at most one amount error is recorded.
        if (!org.springframework.util.StringUtils.hasText(service.getAmount())) {
            rejectRequiredField(errors, "amount", "service.validation.field.amount");
        } else if (!service.getAmount().matches(AMOUNT_REGEX)) {
            rejectWrongFormatField(errors, "amount", "service.validation.field.amount", AMOUNT_REGEX);
        }

        // Compared only when both bounds are amounts, a comma read as the decimal point. The error is
        // recorded on maxAmount.
        if (StringUtils.isNotBlank(service.getMinAmount()) && StringUtils.isNotBlank(service.getMaxAmount())
                && service.getMinAmount().matches(AMOUNT_REGEX) && service.getMaxAmount().matches(AMOUNT_REGEX)
                && Double.parseDouble(service.getMinAmount().replace(',', '.'))
                        > Double.parseDouble(service.getMaxAmount().replace(',', '.'))) {
            // Example: min "10,5" and max "7" compare as 10.5 > 7, so maxAmount is rejected; equal
            // bounds pass.
            errors.rejectValue("maxAmount", "service.validation.field.maxAmount");
        }
    }
}
