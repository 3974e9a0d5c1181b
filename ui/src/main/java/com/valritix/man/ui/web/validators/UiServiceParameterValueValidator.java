/*
 * Validates a UiServiceParameterValue by requiring a label and an elmValue. Both checks always
 * run, so either or both errors can be reported.
 */
package com.valritix.man.ui.web.validators;

import com.valritix.man.ui.model.service.UiServiceParameterValue;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class UiServiceParameterValueValidator extends ValidatorBase implements Validator {

    @Override
    public boolean supports(Class<?> clazz) {
        // isAssignableFrom also accepts subclasses of UiServiceParameterValue.
        return UiServiceParameterValue.class.isAssignableFrom(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {
        UiServiceParameterValue serviceParameterValue = (UiServiceParameterValue)target;

        if (StringUtils.isBlank(serviceParameterValue.getLabel())) {
            rejectRequiredField(errors, "label", "validation.editServiceParameterValue.field.label");
        }
        // The error is bound to the field path "elmValue", while its message key ends in
        // field.value.
        if (StringUtils.isBlank(serviceParameterValue.getElmValue())) {
            rejectRequiredField(errors, "elmValue", "validation.editServiceParameterValue.field.value");
        }
    }

}
