/*
 * Validates a CatalogCategories form object by requiring a name and a code. Each is rejected on
 * its own field, so both errors can appear together.
 */
package com.valritix.man.ui.web.validators;

import com.valritix.man.dbaccess.model.CatalogCategories;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class CatalogCategoriesValidator extends ValidatorBase implements Validator {

    /**{@inheritDoc}*/
    public boolean supports(Class<?> clazz) {
        return CatalogCategories.class.isAssignableFrom(clazz);
    }

    /**{@inheritDoc}*/
    public void validate(Object target, Errors errors) {
        CatalogCategories category = (CatalogCategories) target;
        // commons-lang3 isBlank treats null, empty and whitespace-only input such as "  " as
        // missing.
        if (StringUtils.isBlank(category.getName())) {
            rejectRequiredField(errors, "name", "catalogCategories.validation.field.name");
        }
        if (StringUtils.isBlank(category.getCode())) {
            rejectRequiredField(errors, "code", "catalogCategories.validation.field.code");
        }
    }
}
