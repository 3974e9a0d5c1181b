/*
 * Checks the optional dateFrom and dateTo of a user-log search. A blank value passes. A filled
 * value must match dd.MM.yyyy and also pass isValidYear, which limits the year to four digits.
 * Each failure records a wrong-format error that carries the expected pattern. The two dates are
 * checked independently of each other.
 */
package com.valritix.man.ui.web.validators;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.ui.model.userlogs.UiUserLogsSearchCriteria;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Assigned for validating UiUserLogsSearchCriteria instances
 *
 */
@Component
public class UiUserLogsSearchCriteriaValidator extends ValidatorBase implements Validator {

    @Override
    public boolean supports(Class<?> clazz) {
        return UiUserLogsSearchCriteria.class.equals(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {
        UiUserLogsSearchCriteria uiCriteria = (UiUserLogsSearchCriteria) target;
        // isValidYear rejects a value such as "01.02.20245", whose year has five digits,
        // regardless of what the pattern check accepts.
        if (StringUtils.hasText(uiCriteria.getDateFrom())
                && (!DateUtils.isDateMatchPattern(uiCriteria.getDateFrom(), "dd.MM.yyyy") || !isValidYear(uiCriteria.getDateFrom()))) {
            rejectWrongFormatField(errors, "dateFrom", "searchUserLogs.dateFrom", "dd.MM.yyyy");
        }
        if (StringUtils.hasText(uiCriteria.getDateTo())
                && (!DateUtils.isDateMatchPattern(uiCriteria.getDateTo(), "dd.MM.yyyy") || !isValidYear(uiCriteria.getDateTo()))) {
            rejectWrongFormatField(errors, "dateTo", "searchUserLogs.dateTo", "dd.MM.yyyy");
        }
    }
}
