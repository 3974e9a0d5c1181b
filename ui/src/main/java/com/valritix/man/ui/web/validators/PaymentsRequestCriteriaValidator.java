/*
 * Validates each identification item of a PaymentsRequestCriteria and reports errors on indexed
 * paths such as items[0].value. In UIN mode only the uin field is checked. Otherwise the item's
 * type picks the rule: SNILS values go through SnilsUtil, and INNKPP and KIOKPP need fixed-length
 * digit strings plus a 9-digit additional value. Any other type is matched against the input
 * pattern of the DocumentType that DocumentService returns for that type id.
 */
package com.valritix.man.ui.web.validators;

import com.valritix.man.common.util.SnilsUtil;
import com.valritix.man.dbaccess.model.DocumentType;
import com.valritix.man.ui.model.payment.PaymentsRequestCriteria;
import com.valritix.man.ui.model.payment.PaymentsRequestItem;
import com.valritix.man.ui.service.document.DocumentService;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class PaymentsRequestCriteriaValidator extends ValidatorBase implements Validator {
    private static final int KPP_LENGTH = 9;
    /**
     * Built as "[0-9]{9}". String.matches must match the whole value, so "12345678a" and ten
     * digits both fail.
     */
    private static final String KPP_REGEX = "[0-9]{" + KPP_LENGTH + "}";
    private static final int INN_LENGTH = 10;
    private static final String INN_REGEX = "[0-9]{" + INN_LENGTH + "}";
    private static final int KIO_LENGTH = 5;
    private static final String KIO_REGEX = "[0-9]{" + KIO_LENGTH + "}";
    private static final int UIN_LENGTH = 20;
    /**
     * Used only for types other than SNILS, INNKPP and KIOKPP, to fetch the input pattern.
     */
    @Autowired
    private DocumentService documentService;

    public boolean supports(Class<?> clazz) {
        return PaymentsRequestCriteria.class.isAssignableFrom(clazz);
    }

    public void validate(Object target, Errors errors) {
        PaymentsRequestCriteria criteria = (PaymentsRequestCriteria) target;

        for (PaymentsRequestItem item : criteria.getItems()) {
            // The index comes from indexOf on the same list, so the field path names the item's
            // position in getItems().
            validateItem(item, errors, criteria.getItems().indexOf(item), criteria.isUinMode());
        }
    }

    private void validateItem(PaymentsRequestItem item, Errors errors, int idx, boolean uinMode) {
        if (uinMode) {
            // A non-empty uin is checked only by character count, so any 20 characters pass while
            // 19 or 21 fail.
            String uinFieldName = new StringBuilder("items[").append(idx).append("].uin").toString();
            if (StringUtils.isEmpty(item.getUin())) {
                // поле uin обязательно для заполнения при сквозном сценарии идентификации плательщика
                rejectRequiredField(errors, uinFieldName, "man.page.paymentsId.validation.field.uin");
            } else if (item.getUin().length() != UIN_LENGTH) {
                // значение поля должено быть длиной UIN_LENGTH
                errors.rejectValue(uinFieldName, "man.page.paymentsId.validation.field.uin.length");
            }
            // Returning here skips the value and additionalValue checks, so in UIN mode those
            // fields are never validated.
            return;
        }

        String valueFieldName = new StringBuilder("items[").append(idx).append("].value").toString();
        String addValueFieldName = new StringBuilder("items[").append(idx).append("].additionalValue").toString();

        boolean innKpp = "INNKPP".equals(item.getType());
        boolean kioKpp = "KIOKPP".equals(item.getType());
        // For INNKPP and KIOKPP the KPP is required even when the main value is empty (with a
        // value, it is checked below).
        if ((innKpp || kioKpp) && StringUtils.isEmpty(item.getValue()) && StringUtils.isBlank(item.getAdditionalValue())) {
            // isBlank here also rejects a whitespace-only KPP. The later check uses isEmpty, so
            // there whitespace is left to fail the digit pattern instead.
            rejectRequiredField(errors, addValueFieldName, "man.page.paymentsId.validation.field.kpp");
        }

        // An empty value is rejected for every non-UIN type, in addition to any KPP error raised
        // above.
        if (StringUtils.isEmpty(item.getValue())) {
            //обязательное поле для всех типов документов
            rejectRequiredField(errors, valueFieldName, "man.page.paymentsId.validation.field.value");
        } else {
            if ("SNILS".equals(item.getType())) {
                if (!SnilsUtil.isValid(item.getValue())) {
                    errors.rejectValue(valueFieldName, "man.page.paymentsId.validation.field.snils.wrongFormat", "");
                }

            } else if (!innKpp && !kioKpp) {
                // The item's type string is used as the DocumentType id. The value must fully
                // match that type's regexpInput, and the pattern itself is passed to the error as
                // an argument.
                DocumentType documentType = documentService.getById(item.getType());
                if (!item.getValue().matches(documentType.getRegexpInput())) {
                    rejectWrongFormatField(errors, valueFieldName, "man.page.paymentsId.validation.field.value",
                            documentType.getRegexpInput());
                }

            } else {
                // Only one of the two flags can be true, since the type equals at most one string.
                // For example, INNKPP with the nine digits "770123456" fails the 10-digit INN
                // pattern.
                if (innKpp) {
                    if (!item.getValue().matches(INN_REGEX)) {
                        rejectStrictDigitsField(errors, valueFieldName, "man.page.paymentsId.validation.field.inn", INN_LENGTH);
                    }
                }
                if (kioKpp) {
                    if (!item.getValue().matches(KIO_REGEX)) {
                        rejectStrictDigitsField(errors, valueFieldName, "man.page.paymentsId.validation.field.kio", KIO_LENGTH);
                    }
                }
                if (StringUtils.isEmpty(item.getAdditionalValue())) {
                    // поле обязательно для заполнения при сценариях идентификации плательщика по КИО и ИНН КПП
                    rejectRequiredField(errors, addValueFieldName, "man.page.paymentsId.validation.field.kpp");
                } else {
                    if (!item.getAdditionalValue().matches(KPP_REGEX)) {
                        // проверка на формат значения - должена быть цифра длиной KPP_LENGTH
                        rejectStrictDigitsField(errors, addValueFieldName, "man.page.paymentsId.validation.field.kpp",
                                KPP_LENGTH);
                    }
                }
            }
        }
    }
}
