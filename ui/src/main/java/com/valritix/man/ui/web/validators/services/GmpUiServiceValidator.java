/*
 * Validates a UiService for the Gmp variant: the shared checks from commonValidation run first,
 * then at least one of uniqId or altId must be non-zero.
 */
package com.valritix.man.ui.web.validators.services;

import com.valritix.man.ui.model.service.UiService;

import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class GmpUiServiceValidator extends BaseUiServiceValidator implements Validator {

    @Override
    public boolean supports(Class<?> clazz) {
        return UiService.class.isAssignableFrom(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {
        UiService service = (UiService) target;
        commonValidation(service, errors);

        // Both zero means neither identifier is set; the error goes on uniqId alone.
        if (service.getUniqId() == 0 && service.getAltId() == 0) {
            rejectRequiredField(errors, "uniqId", "service.validation.field.id");
        }
    }
}
