/*
 * Validates a UiServiceParameter by requiring a name and a label, each rejected on its own field.
 */
package com.valritix.man.ui.web.validators;

import com.valritix.man.ui.model.service.UiServiceParameter;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class UiServiceParameterValidator extends ValidatorBase implements Validator {

    @Override
    public boolean supports(Class<?> clazz) {
        // isAssignableFrom also accepts subclasses of UiServiceParameter, unlike equals.
        return UiServiceParameter.class.isAssignableFrom(clazz);
    }

    @Override
    public void validate(Object target, Errors errors) {
        UiServiceParameter serviceParameter = (UiServiceParameter) target;

        // commons-lang3 isBlank treats null, "" and whitespace such as "  " as missing.
        if (StringUtils.isBlank(serviceParameter.getName())) {
            rejectRequiredField(errors, "name", "validation.editServiceParameter.field.name");
        }
        if (StringUtils.isBlank(serviceParameter.getLabel())) {
            rejectRequiredField(errors, "label", "validation.editServiceParameter.field.label");
        }

    }
}
