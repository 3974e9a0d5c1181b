/*
 * Checks an administrator settings form made of SMEV settings and system properties, recording a
 * field error for each required value that is blank or out of range. Spring first calls supports
 * to choose this validator, then validate, which reads both nested objects and reports through the
 * reject helpers inherited from ValidatorBase. Each error path starts with the nested property
 * name, so it binds to the matching input on the form. No state is kept between calls; each call
 * works only on the given target and Errors.
 */
package com.valritix.man.ui.web.validators;

import com.valritix.man.dbaccess.model.SmevSettings;
import com.valritix.man.dbaccess.model.SystemProperties;
import com.valritix.man.ui.model.administrator.UiSystemSettingsContainer;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class SystemSettingsValidator extends ValidatorBase implements Validator {
    /**
     * @inheritDoc
     */
    @Override
    public boolean supports(Class<?> clazz) {
        // isAssignableFrom also accepts subclasses of the settings container, not just the exact
        // class.
        return UiSystemSettingsContainer.class.isAssignableFrom(clazz);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void validate(Object target, Errors errors) {

        // Both nested objects must be non-null. Every field is checked independently, so all
        // missing fields are reported in one pass. Null, empty and whitespace-only values count as
        // blank.
        UiSystemSettingsContainer settings = (UiSystemSettingsContainer) target;

        // A null nested object fails here with a NullPointerException on the first getter instead
        // of producing a field error.
        SmevSettings smevSettings = settings.getSmevSettings();
        if (StringUtils.isBlank(smevSettings.getRecipientName())) {
            // The field path must match the form's nested property name, or the message will not
            // appear next to the right input; the message key follows the same naming.
            rejectRequiredField(errors, "smevSettings.recipientName", "settings.validation.smevSettings.recipientName");
        }
        if (StringUtils.isBlank(smevSettings.getRecipientCode())) {
            rejectRequiredField(errors, "smevSettings.recipientCode", "settings.validation.smevSettings.recipientCode");
        }
        if (StringUtils.isBlank(smevSettings.getSenderName())) {
            rejectRequiredField(errors, "smevSettings.senderName", "settings.validation.smevSettings.senderName");
        }
        if (StringUtils.isBlank(smevSettings.getSenderCode())) {
            rejectRequiredField(errors, "smevSettings.senderCode", "settings.validation.smevSettings.senderCode");
        }
        if (StringUtils.isBlank(smevSettings.getTypeCode())) {
            rejectRequiredField(errors, "smevSettings.typeCode", "settings.validation.smevSettings.typeCode");
        }
        if (StringUtils.isBlank(smevSettings.getStatusCode())) {
            rejectRequiredField(errors, "smevSettings.statusCode", "settings.validation.smevSettings.statusCode");
        }

        if (StringUtils.isBlank(smevSettings.getExchangeType())) {
            rejectRequiredField(errors, "smevSettings.exchangeType", "settings.validation.smevSettings.exchangeType");
        }
        if (StringUtils.isBlank(smevSettings.getServiceName())) {
            rejectRequiredField(errors, "smevSettings.serviceName", "settings.validation.smevSettings.serviceName");
        }
        // Length must be exactly 6 characters. Both "12345" and "1234567" are rejected with the
        // same message, which carries 6.
        if (StringUtils.isBlank(smevSettings.getPostBlockSenderId())) {
            rejectRequiredField(errors, "smevSettings.postBlockSenderId", "settings.validation.smevSettings.postBlockSenderId");
        } else if (StringUtils.length(smevSettings.getPostBlockSenderId()) != 6) {
            // Whitespace counts toward the length, so "12345 " is non-blank with length 6 and
            // passes.
            rejectShortField(errors, "smevSettings.postBlockSenderId", "settings.validation.smevSettings.postBlockSenderId", 6);
        }

        // These checks run even when SMEV fields failed, so one submit shows errors from both
        // groups.
        SystemProperties systemProperties = settings.getSystemProperties();
        // Version and the two service URLs are only checked for presence; no URL or version format
        // is checked here.
        if (StringUtils.isBlank(systemProperties.getVersion())) {
            rejectRequiredField(errors, "systemProperties.version", "settings.validation.systemProperties.version");
        }
        if (StringUtils.isBlank(systemProperties.getCryptoServiceUrl())) {
            rejectRequiredField(errors, "systemProperties.cryptoServiceUrl", "settings.validation.systemProperties.cryptoServiceUrl");
        }
        if (StringUtils.isBlank(systemProperties.getPaymentServiceUrl())) {
            rejectRequiredField(errors, "systemProperties.paymentServiceUrl", "settings.validation.systemProperties.paymentServiceUrl");
        }
        // Valid range is 1 to 99 inclusive: 0 and 100 are rejected. The bounds passed to the
        // message are those same limits.
        int payerIdsQuantity = systemProperties.getPayerIdsQuantity();
        if (payerIdsQuantity <= 0 || payerIdsQuantity >= 100) {
            rejectFloatDigitsField(errors, "systemProperties.payerIdsQuantity",
                    "settings.validation.systemProperties.payerIdsQuantity", 1, 99);
        }

    }
}
