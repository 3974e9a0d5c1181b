/*
 * Checks a submitted UiCharge form object field by field and records every failure on the Spring
 * Errors object under the field's name and a message key. validate runs a fixed sequence of
 * independent checks, using length and pattern constants from this class and from its supertypes,
 * plus reject helpers such as rejectRequiredField. The alternative document type chosen on the
 * charge is looked up through documentService, and its stored type code decides which identifier
 * fields become required. The budget index fields are checked in validationBudgetIndex, and
 * validateAdditionalParameters runs as the last step.
 */
package com.valritix.man.ui.web.validators.charges;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.common.util.SnilsUtil;
import com.valritix.man.dbaccess.model.DocumentType;
import com.valritix.man.ui.model.charges.UiCharge;
import com.valritix.man.ui.model.service.UiService;
import com.valritix.man.ui.service.service.ServicesService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Registered as a Spring component, so the ServicesService field is filled by injection, not by a
 * constructor.
 */
@Component
public class UnpUiChargeValidator extends BaseUiChargesValidator implements Validator {
    @Autowired
    private ServicesService servicesService;

    /**
     * TOFK and LsUFK must have exactly these lengths: a three-character or five-character TOFK is
     * rejected, and any characters are allowed.
     */
    private static final int TOFK_LENGTH = 4;
    private static final int LSUFK_LENGTH = 11;
    /**
     * The three alternatives force at least one of the first three characters to be a digit 1-9,
     * so the leading three digits are never all zero; with the seven trailing digits the total is
     * exactly ten. For example, "0001234567" is rejected and "0101234567" is accepted.
     */
    private static final String ORG_INN_REGEXP = "([^0^\\D]\\d{2}|\\d{2}[^0^\\D]|\\d[^0^\\D]\\d)\\d{7}";
    /**
     * Same leading rule as ORG_INN_REGEXP, but with six trailing digits, so exactly nine digits.
     */
    private static final String ORG_KPP_REGEXP = "([^0^\\D]\\d{2}|\\d{2}[^0^\\D]|\\d[^0^\\D]\\d)\\d{6}";
    /**
     * Because String.matches needs the whole value to match, the OGRN must be exactly thirteen
     * digits, with no spaces or other characters.
     */
    private static final String ORG_OGRN_REGEXP = "\\d{13}";
    /**
     * String.matches needs the whole value to match, so this accepts eleven digits, eight digits,
     * or the single character "0".
     */
    private static final String OKTMO_REGEXP = "\\d{11}|\\d{8}|[0]";
    /**
     * A tax document number of 25 characters passes; one of 26 characters is rejected as too long.
     */
    private static final int MAX_TAX_DOC_NUMBER_LENGTH = 25;
    //(МС.(0[0-9]|1[012]).\d{4})|(КВ.0[1-4].\d{4})|(0)|(\d{8})|(ПЛ.0[1-2].\d{4})|(ГД.00.\d{4})|((0[1-9]|[12][0-9]|3[01]).(0[1-9]|1[012]).\d{4})
    private static final String TAX_PERIOD_REGEXP = "(\u041c\u0421\\.(0[0-9]|1[012])\\.\\d{4})|(\u041a\u0412\\.0[1-4]\\.\\d{4})|(0)|(\\d{8})|(\u041f\u041b\\.0[1-2]\\.\\d{4})|(\u0413\u0414\\.00\\.\\d{4})|((0[1-9]|[12][0-9]|3[01])\\.(0[1-9]|1[012])\\.\\d{4})";
    //ШТ|ЗД|ПЦ|ПЕ|0
    private static final String PAYMENT_TYPE_REGEXP = "\u0428\u0422|\u0417\u0414|\u041f\u0426|\u041f\u0415|0";
    //2|ТП|ЗД|БФ|ТР|РС|ОТ|РТ|ПБ|ПР|АП|АР|ИН|ТЛ|ЗТ|ДЕ|ПО|КТ|ИД|ИП|ТУ|БД|ИН|КП|00|0
    private static final String PAYMENT_PURPOSE_REGEXP = "2|\u0422\u041f|\u0417\u0414|\u0411\u0424|\u0422\u0420|\u0420\u0421|\u041e\u0422|\u0420\u0422|\u041f\u0411|\u041f\u0420|\u0410\u041f|\u0410\u0420|\u0418\u041d|\u0422\u041b|\u0417\u0422|\u0414\u0415|\u041f\u041e|\u041a\u0422|\u0418\u0414|\u0418\u041f|\u0422\u0423|\u0411\u0414|\u0418\u041d|\u041a\u041f|00|0";
    /**
     * A two-digit code from 01 to 26; "1", "00" and "27" are rejected.
     */
    private static final String PAYMENT_STATUS_REGEXP = "0[1-9]|1[0-9]|2[0-6]";

    @Override
    public boolean supports(Class<?> clazz) {
        // Uses equals, not isAssignableFrom, so a subclass of UiCharge is not supported.
        return UiCharge.class.equals(clazz);
    }

    /**
     * No check returns early, so one call can report errors on many fields, and sometimes more
     * than one error on the same field.
     */
    public void validate(Object target, Errors errors) {
        // The cast throws ClassCastException for any other type, so callers are expected to check
        // supports first.
        UiCharge charge = (UiCharge) target;

        if (!StringUtils.hasText(charge.getService())) {
            rejectRequiredField(errors, "service", "charge.validation.field.service");
        }

        // A blank KBK and a KBK that fails KBK_REGEX both get the same error, and that error
        // carries the expected length KBK_LENGTH.
        if (!StringUtils.hasText(charge.getKbk())
                || !charge.getKbk().matches(KBK_REGEX)) {
            rejectStrictDigitsField(errors, "kbk", "charge.validation.field.kbk", KBK_LENGTH);
        }

        if (!StringUtils.hasText(charge.getOktmo())) {
            rejectRequiredField(errors, "oktmo", "charge.validation.field.oktmo");
        } else if (!charge.getOktmo().matches(OKTMO_REGEXP) || (charge.getOktmo().length() == 11
                && StringUtils.startsWithIgnoreCase(charge.getOktmo(), "000"))) {
            errors.rejectValue("oktmo", "charge.validation.field.oktmo.wrong");
        }

        // KIO is optional at this point, so only an over-long value is reported here.
        if (StringUtils.hasText(charge.getKio())
                && charge.getKio().length() > KIO_LENGTH) {
            rejectLongField(errors, "kio", "charge.validation.field.kio", KIO_LENGTH);
        }

        // A null SNILS skips these checks entirely. A blank one that is not null is reported as
        // missing. A value that is too long can be reported twice, for length and for format.
        if (charge.getSnils() != null) {
            if (StringUtils.hasText(charge.getSnils())) {
                if (charge.getSnils().length() > MAX_SNILS_LENGTH) {
                    rejectLongField(errors, "snils", "charge.validation.field.snils", MAX_SNILS_LENGTH);
                }
                if (!SnilsUtil.isValid(charge.getSnils())) {
                    errors.rejectValue("snils", "charge.validation.field.snils.wrongFormat", "");
                }
            } else {
                rejectRequiredField(errors, "snils", "charge.validation.field.snils");
            }
        }

        if (StringUtils.hasText(charge.getAltDocType())) {
            // The stored DocumentType is fetched by the id string held in altDocType.
            final DocumentType docType = documentService.getById(charge.getAltDocType());

            // The type code is compared as a string, so "02" would not select the INN and KPP
            // branch for "2".
            final String docTypeNumber = docType.getType();

            // The stored type of the chosen document decides which identifiers are required. For
            // type "30", a KIO longer than five characters was already rejected above and is
            // rejected again here.
            if ("2".equals(docTypeNumber) || "3".equals(docTypeNumber)) {
                if (!StringUtils.hasText(charge.getInn())) {
                    rejectRequiredField(errors, "inn", "charge.validation.field.inn");
                } else if (!charge.getInn().matches(INN_REGEX)) {
                    rejectStrictDigitsField(errors, "inn", "charge.validation.field.inn", INN_LENGTH);
                }
                if (!StringUtils.hasText(charge.getKpp())) {
                    rejectRequiredField(errors, "kpp", "charge.validation.field.kpp");
                } else if (!charge.getKpp().matches(KPP_REGEX)) {
                    rejectStrictDigitsField(errors, "kpp", "charge.validation.field.kpp", KPP_LENGTH);
                }
            } else if ("30".equals(docTypeNumber)) {
                if (!StringUtils.hasText(charge.getKio())) {
                    rejectRequiredField(errors, "kio", "charge.validation.field.kio");
                } else if (!charge.getKio().matches(KIO_REGEX)) {
                    rejectStrictDigitsField(errors, "kio", "charge.validation.field.kio", KIO_LENGTH);
                }
                if (!StringUtils.hasText(charge.getKpp())) {
                    rejectRequiredField(errors, "kpp", "charge.validation.field.kpp");
                } else if (!charge.getKpp().matches(KPP_REGEX)) {
                    rejectStrictDigitsField(errors, "kpp", "charge.validation.field.kpp", KPP_LENGTH);
                }
            } else if ("4".equals(docTypeNumber)) {
                // Type "4" requires only the INN, checked against INN_IP_REGEX and reported with
                // INN_IP_LENGTH; KPP is not checked.
                if (!StringUtils.hasText(charge.getInn())) {
                    rejectRequiredField(errors, "inn", "charge.validation.field.inn");
                } else if (!charge.getInn().matches(INN_IP_REGEX)) {
                    rejectStrictDigitsField(errors, "inn", "charge.validation.field.inn", INN_IP_LENGTH);
                }
            } else {
                // Any other document type checks altDocValue against that type's own regular
                // expression, which must match the whole value.
                if (StringUtils.hasText(charge.getAltDocValue())) {
                    // The document type supplies its own regular expression, and that same
                    // expression is passed to the error as the expected format.
                    if (!charge.getAltDocValue().matches(docType.getRegexpInput())) {
                        rejectWrongFormatField(errors, "altDocValue",
                                "charge.validation.field.docValue", docType.getRegexpInput());
                    }
                } else {
                    rejectRequiredField(errors, "altDocValue", "charge.validation.field.docValue");
                }
            }
        } else {
            // The document type is demanded only when a service is given; a blank service already
            // has its own error.
            if (StringUtils.hasText(charge.getService())) {
                rejectRequiredField(errors, "altDocType", "charge.validation.field.docType");
            }
        }

        // billFor is required and limited to MAX_BILL_FOR_LENGTH characters.
        if (!StringUtils.hasText(charge.getBillFor())) {
            rejectRequiredField(errors, "billFor", "charge.validation.field.billFor");
        } else if (charge.getBillFor().length() > MAX_BILL_FOR_LENGTH) {
            rejectLongField(errors, "billFor", "charge.validation.field.billFor", MAX_BILL_FOR_LENGTH);
        }

        if (!StringUtils.hasText(charge.getBillDate())) {
            rejectRequiredField(errors, "billDate", "charge.validation.field.billDate");
        } else if (!DateUtils.isDateMatchPattern(charge.getBillDate(), "dd.MM.yyyy") || !isValidYear(charge.getBillDate())) {
            rejectWrongFormatField(errors, "billDate", "charge.validation.field.billDate", "dd.MM.yyyy");
        }
        // validUntil is optional, but when it is given it gets the same date checks as billDate.
        if (StringUtils.hasText(charge.getValidUntil())) {
            if (!DateUtils.isDateMatchPattern(charge.getValidUntil(), "dd.MM.yyyy") || !isValidYear(charge.getValidUntil())) {
                rejectWrongFormatField(errors, "validUntil", "charge.validation.field.validUntil", "dd.MM.yyyy");
            }
        }
        if (!StringUtils.hasText(charge.getAmount())) {
            rejectRequiredField(errors, "amount", "charge.validation.field.amount");
        } else if (!charge.getAmount().matches(AMOUNT_REGEX)) {
            // The amount pattern itself is passed to the error as the expected format.
            rejectWrongFormatField(errors, "amount", "charge.validation.field.amount", AMOUNT_REGEX);
        }
        if (!StringUtils.hasText(charge.getAccount())) {
            rejectRequiredField(errors, "account", "charge.validation.field.account");
        }
        // TOFK and LsUFK are optional, and only their length is checked, not their characters.
        if (StringUtils.hasText(charge.getTofk())) {
            if (charge.getTofk().length() != TOFK_LENGTH) {
                errors.rejectValue("tofk", "charge.validation.field.tofk");
            }
        }
        if (StringUtils.hasText(charge.getLsUfk())) {
            if (charge.getLsUfk().length() != LSUFK_LENGTH) {
                errors.rejectValue("lsUfk", "charge.validation.field.lsUfk");
            }
        }
        if (!StringUtils.hasText(charge.getOrgShortName())) {
            rejectRequiredField(errors, "orgShortName", "charge.validation.field.orgShortName");
        }
        if (!StringUtils.hasText(charge.getOrgInn())) {
            rejectRequiredField(errors, "orgInn", "charge.validation.field.orgInn");
        } else if (!charge.getOrgInn().matches(ORG_INN_REGEXP)) {
            errors.rejectValue("orgInn", "charge.validation.field.orgInn.wrong");
        }
        if (!StringUtils.hasText(charge.getOrgKpp())) {
            rejectRequiredField(errors, "orgKpp", "charge.validation.field.orgKpp");
        } else if (!charge.getOrgKpp().matches(ORG_KPP_REGEXP)) {
            errors.rejectValue("orgKpp", "charge.validation.field.orgKpp.wrong");
        }
        // OGRN is optional and is checked only when it has text.
        if (StringUtils.hasText(charge.getOrgOgrn()) && !charge.getOrgOgrn().matches(ORG_OGRN_REGEXP)) {
            errors.rejectValue("orgOgrn", "charge.validation.field.orgOgrn");
        }
        // The budget index fields are checked after all the other fields, so their errors come
        // last.
        validationBudgetIndex(charge, errors);
        // Runs after every field check above, so any errors it adds follow them.
        validateAdditionalParameters(charge, errors);
    }

    /**
     * Every field here is required except paymentType; each required field gets either a missing
     * error or a wrong-value error, never both.
     */
    private void validationBudgetIndex(UiCharge charge, Errors errors) {

        if (!StringUtils.hasText(charge.getPaymentStatus())) {
            rejectRequiredField(errors, "paymentStatus", "charge.validation.field.paymentStatus");
        } else if (!charge.getPaymentStatus().matches(PAYMENT_STATUS_REGEXP)) {
            // The status must be two digits, so "5" is rejected and "05" passes.
            errors.rejectValue("paymentStatus", "charge.validation.field.paymentStatus.wrong");
        }

        if (StringUtils.hasText(charge.getPaymentType())
                && !charge.getPaymentType().matches(PAYMENT_TYPE_REGEXP)) {
            errors.rejectValue("paymentType", "charge.validation.field.paymentType.wrong");
        }

        if (!StringUtils.hasText(charge.getPaymentPurpose())) {
            rejectRequiredField(errors, "paymentPurpose", "charge.validation.field.paymentPurpose");
        } else if (!charge.getPaymentPurpose().matches(PAYMENT_PURPOSE_REGEXP)) {
            errors.rejectValue("paymentPurpose", "charge.validation.field.paymentPurpose.wrong");
        }

        // For example, "0" and "12345678" pass, and "01.13.2020" fails because the month is 13;
        // the day-month form limits the day to 01 to 31 whatever the month is, so "31.02.2020"
        // still passes.
        if (!StringUtils.hasText(charge.getTaxPeriod())) {
            rejectRequiredField(errors, "taxPeriod", "charge.validation.field.taxPeriod");
        } else if (!charge.getTaxPeriod().matches(TAX_PERIOD_REGEXP)) {
            errors.rejectValue("taxPeriod", "charge.validation.field.taxPeriod.wrong");
        }

        if (!StringUtils.hasText(charge.getTaxDocNumber())) {
            rejectRequiredField(errors, "taxDocNumber", "charge.validation.field.taxDocNumber");
        } else if (charge.getTaxDocNumber().length() > MAX_TAX_DOC_NUMBER_LENGTH) {
            rejectLongField(errors, "taxDocNumber", "charge.validation.field.taxDocNumber", MAX_TAX_DOC_NUMBER_LENGTH);
        }

        if (!StringUtils.hasText(charge.getTaxDocDate())) {
            rejectRequiredField(errors, "taxDocDate", "charge.validation.field.taxDocDate");
        } else if (!"0".equals(charge.getTaxDocDate())) {
            // Any other value must fit dd.MM.yyyy and also pass isValidYear to be accepted.
            if (!(DateUtils.isDateMatchPattern(charge.getTaxDocDate(), "dd.MM.yyyy") && isValidYear(charge.getTaxDocDate()))) {
                errors.rejectValue("taxDocDate", "charge.validation.field.validation.taxDocDate");
            }
        }

    }

    /**
     * Passes type code 1 to isIdRequired.
     */
    private boolean isSnilsRequired(final UiService service) {
        return isIdRequired(service, 1);
    }

    /**
     * Passes type code 2 to isIdRequired.
     */
    private boolean isInnKppRequired(final UiService service) {
        return isIdRequired(service, 2);
    }

    /**
     * Passes type code 4 to isIdRequired.
     */
    private boolean isKioKppRequired(final UiService service) {
        return isIdRequired(service, 4);
    }

    /**
     * Unlike isIdRequired, this looks only at uniqId with code 3 and never falls back to altId.
     */
    private boolean isDocumentRequired(final UiService service) {
        if (service == null) {
            return false;
        }

        if (service.getUniqId() == 3) {
            return service.getUniqIdParam().getRequired();
        }

        return false;
    }

    /**
     * This is the mirror of isDocumentRequired: it looks only at altId with code 3.
     */
    private boolean isAltDocumentRequired(final UiService service) {
        if (service == null) {
            return false;
        }

        if (service.getAltId() == 3) {
            return service.getAltIdParam().getRequired();
        }

        return false;
    }

    /**
     * uniqId is tested before altId. If uniqId equals type, its parameter decides the result even
     * when altId also equals type. A service that is null never requires anything.
     */
    private boolean isIdRequired(final UiService service, final int type) {
        if (service == null) {
            return false;
        }

        if (service.getUniqId() == type) {
            return service.getUniqIdParam().getRequired();
        }

        if (service.getAltId() == type) {
            return service.getAltIdParam().getRequired();
        }

        return false;
    }

}
