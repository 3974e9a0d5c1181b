package com.valritix.man.ui.web.validators;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.validation.Errors;

/**
 * Base class for validators
 *
 */
public class ValidatorBase {

    /**
     * Matches the whole string as three dot-separated digit groups and captures only the last
     * group as the year.
     */
    private static final Pattern DATE_SPLIT_PATTERN = Pattern
            .compile("\\d+\\.\\d+\\.(\\d+)");

    @Autowired
    private MessageSource messages;

    /**
     * Resolves the message for the given code in the current locale.
     */
    protected String getMessage(String code) {
        // Resolves in the locale bound to the current thread. MessageSource throws when the code
        // has no message.
        return messages.getMessage(code, null, LocaleContextHolder.getLocale());
    }

    /**
     * Set error of value is not specified code.
     */
    protected void rejectRequiredField(Errors errors, String field, String code) {
        // The resolved field label becomes argument {0} of the shared "validation.field.required"
        // message.
        errors.rejectValue(field, "validation.field.required",
                new Object[]{getMessage(code)}, "");
    }

    /**
     * Set error of value is not specified code. Does not resolve message.
     */
    protected void rejectRequiredFieldNoMessageResolve(Errors errors, String field, String code) {
        // The given text is used as the label as is, for labels that are not message codes.
        errors.rejectValue(field, "validation.field.required",
                new Object[]{code}, "");
    }


    /**
     * Set error of value is too long.
     */
    protected void rejectLongField(Errors errors, String field, String code, int length) {
        errors.rejectValue(field, "validation.field.tooLong",
                new Object[]{getMessage(code), length}, "");
    }

    /**
     * Set error of value is too long. Does not resolve message.
     */
    protected void rejectLongFieldNoMessageResolve(Errors errors, String field, String code, int length) {
        errors.rejectValue(field, "validation.field.tooLong",
                new Object[]{code, length}, "");
    }

    /**
     * Set error of value is too short.
     */
    protected void rejectShortField(Errors errors, String field, String code, int length) {
        errors.rejectValue(field, "validation.field.tooShort",
                new Object[]{getMessage(code), length}, "");
    }

    /**
     * Set error of wrong decimal number length.
     */
    protected void rejectStrictDigitsField(Errors errors, String field, String code, int length) {
        // The arguments are the label and the exact digit count, e.g. {label, 10} for INN.
        errors.rejectValue(field, "validation.field.strictDigits",
                new Object[]{getMessage(code), length}, "");
    }

    /**
     * Set error of wrong decimal number length.
     */
    protected void rejectFloatDigitsField(Errors errors, String field, String code, int minLength, int maxLength) {
        errors.rejectValue(field, "validation.field.floatDigits",
                new Object[]{getMessage(code), minLength, maxLength}, "");
    }

    /**
     * Set error of wrong data format.
     */
    protected void rejectWrongFormatField(Errors errors, String field, String code, String format) {
        errors.rejectValue(field, "validation.field.wrongFormat",
                new Object[]{getMessage(code), format}, "");
    }

    /**
     * Set error of wrong data format. Does not resolve message.
     */
    protected void rejectWrongFormatFieldNoMessageResolve(Errors errors, String field, String code, String format) {
        errors.rejectValue(field, "validation.field.wrongFormat",
                new Object[]{code, format}, "");
    }

    /**
     * Set error of value containing not only digits.
     */
    protected void rejectOnlyDigitField(Errors errors, String field, String code) {
        errors.rejectValue(field, "validation.field.onlyDigits",
                new Object[]{getMessage(code)}, "");
    }

    /**
     * Checks that the year part of a "d.M.y" date has at most four digits.
     */
    protected boolean isValidYear(String date) {
        // Returns false when the date does not match at all, e.g. "2015-01-02". "1.2.2015" gives
        // true and "01.02.20150" gives false; a two-digit year such as "1.2.15" still passes.
        Matcher matcher = DATE_SPLIT_PATTERN.matcher(date);
        if (matcher.matches()) {
            String year = matcher.group(1);
            if (year.length() <= 4) {
                return true;
            }
        }
        return false;
    }

}
