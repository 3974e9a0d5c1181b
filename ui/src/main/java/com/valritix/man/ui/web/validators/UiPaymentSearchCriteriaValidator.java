/*
 * Checks the optional dateFrom and dateTo search filters. Each one that has text must match
 * dd.MM.yyyy and pass isValidYear, or a wrong-format error naming that pattern is recorded.
 */
package com.valritix.man.ui.web.validators;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.ui.model.payment.UiPaymentSearchCriteria;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class UiPaymentSearchCriteriaValidator extends ValidatorBase implements Validator {


    public boolean supports(Class<?> clazz) {
        return UiPaymentSearchCriteria.class.equals(clazz);
    }

    public void validate(Object target, Errors errors) {
        UiPaymentSearchCriteria uiCriteria = (UiPaymentSearchCriteria) target;
        // Blank dates are skipped, so empty filters are valid. The two dates are never compared
        // with each other.
        if (StringUtils.hasText(uiCriteria.getDateFrom())) {
            // Failing either the pattern or the year check gives the same wrong-format error on
            // the field.
            if (!DateUtils.isDateMatchPattern(uiCriteria.getDateFrom(), "dd.MM.yyyy")
                    || !isValidYear(uiCriteria.getDateFrom())) {
                rejectWrongFormatField(errors, "dateFrom", "searchPaymentForm.field.dateFrom", "dd.MM.yyyy");
            }
        }
        if (StringUtils.hasText(uiCriteria.getDateTo())) {
            if (!DateUtils.isDateMatchPattern(uiCriteria.getDateTo(), "dd.MM.yyyy")
                    || !isValidYear(uiCriteria.getDateTo())) {
                rejectWrongFormatField(errors, "dateTo", "searchPaymentForm.field.dateTo", "dd.MM.yyyy");
            }
        }
    }

}
