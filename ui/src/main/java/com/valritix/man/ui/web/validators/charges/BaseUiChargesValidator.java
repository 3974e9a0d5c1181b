/*
 * Abstract base for charge form validators with two shared steps that subclasses call from their
 * own validate. commonValidation checks the fixed fields of a UiCharge.
 * validateAdditionalParameters checks each entry of the additional-parameter map against a
 * ServiceParameter definition loaded by its guid. Every check adds to Errors and none stops the
 * others, so one pass reports all problems. Some constants, such as the SNILS, INN and KPP rules,
 * are used only by subclasses.
 */
package com.valritix.man.ui.web.validators.charges;

import com.valritix.man.common.util.DateUtils;
import com.valritix.man.dbaccess.dao.services.ServiceParametersDao;
import com.valritix.man.dbaccess.model.ServiceParameter;
import com.valritix.man.ui.model.charges.UiCharge;
import com.valritix.man.ui.service.document.DocumentService;
import com.valritix.man.ui.web.validators.ValidatorBase;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;

/**
 * Base class for charge forms validators
 */
public abstract class BaseUiChargesValidator extends ValidatorBase {

	protected static final int KBK_LENGTH = 20;
	protected static final String KBK_REGEX = "[0-9]{20}";

	protected static final int MAX_SNILS_LENGTH = 20;

	protected static final int INN_LENGTH = 10;
	protected static final String INN_REGEX = "[0-9]{10}";

	protected static final int INN_IP_LENGTH = 12;
	protected static final String INN_IP_REGEX = "[0-9]{12}";

	protected static final int KPP_LENGTH = 9;
	protected static final String KPP_REGEX = "[0-9]{9}";

	protected static final int MAX_BILL_FOR_LENGTH = 190;

	/**
	 * Matches digits, optionally followed by a dot or comma and more digits: "100", "100.50" and
	 * "100,5" pass, while ".5", "100." and "-1" fail.
	 */
	protected static final String AMOUNT_REGEX = "\\d+([.,]\\d+)?";

	protected static final int KIO_LENGTH = 5;
	protected static final String KIO_REGEX = "[0-9]{5}";

	protected static final int MAX_TAX_PERIOD_LENGTH = 10;

	protected static final int MAX_TAX_DOC_NUMBER_LENGTH = 255;

	protected static final int MAX_ADDITIONAL_PARAMETER_LENGTH = 255;
	protected static final int MAX_DOC_VALUE_LENGTH = 25;
	protected static final int MAX_PAYMENT_TYPE_LENGTH = 2;

	/**
	 * Used by subclasses, for example to look up the DocumentType of an alternative document.
	 */
	@Autowired
	protected DocumentService documentService;

	/**
	 * Supplies the required flag, label and optional regexp for each additional parameter guid.
	 */
	@Autowired
	protected ServiceParametersDao serviceParametersDao;

	/**
	 * Common charge forms validation
	 */
	protected void commonValidation(UiCharge charge, Errors errors) {
		if (!StringUtils.hasText(charge.getBillFor())) {
			rejectRequiredField(errors, "billFor", "charge.validation.field.billFor");
		} else if (charge.getBillFor().length() > MAX_BILL_FOR_LENGTH) {
			rejectLongField(errors, "billFor", "charge.validation.field.billFor", MAX_BILL_FOR_LENGTH);
		}

		if (!StringUtils.hasText(charge.getBillDate())) {
			rejectRequiredField(errors, "billDate", "charge.validation.field.billDate");
		} else if (!DateUtils.isDateMatchPattern(charge.getBillDate(), "dd.MM.yyyy")
				|| !isValidYear(charge.getBillDate())) {
			rejectWrongFormatField(errors, "billDate", "charge.validation.field.billDate", "dd.MM.yyyy");
		}

		if (!StringUtils.hasText(charge.getAmount())) {
			rejectRequiredField(errors, "amount", "charge.validation.field.amount");
		} else if (!charge.getAmount().matches(AMOUNT_REGEX)) {
			// The regex itself is passed as the format argument, so the message shows the pattern
			// text.
			rejectWrongFormatField(errors, "amount", "charge.validation.field.amount", AMOUNT_REGEX);
		}

		// Only the length is checked here: a 6-character kio is rejected, and a short non-numeric
		// one is not.
		if (StringUtils.hasText(charge.getKio()) && charge.getKio().length() > KIO_LENGTH) {
			rejectLongField(errors, "kio", "charge.validation.field.kio", KIO_LENGTH);
		}

		if (!StringUtils.hasText(charge.getAccount())) {
			rejectRequiredField(errors, "account", "charge.validation.field.account");
		}

		if (!StringUtils.hasText(charge.getPaymentStatus())) {
			rejectRequiredField(errors, "paymentStatus", "charge.validation.field.paymentStatus");
		}

		if (!StringUtils.hasText(charge.getPaymentType())) {
			rejectRequiredField(errors, "paymentType", "charge.validation.field.paymentType");
		}

		if (!StringUtils.hasText(charge.getPaymentPurpose())) {
			rejectRequiredField(errors, "paymentPurpose", "charge.validation.field.paymentPurpose");
		}

		if (!StringUtils.hasText(charge.getTaxPeriod())) {
			rejectRequiredField(errors, "taxPeriod", "charge.validation.field.taxPeriod");
		} else if (charge.getTaxPeriod().length() > MAX_TAX_PERIOD_LENGTH) {
			rejectLongField(errors, "taxPeriod", "charge.validation.field.taxPeriod", MAX_TAX_PERIOD_LENGTH);
		}

		if (StringUtils.hasText(charge.getTaxDocNumber())
				&& charge.getTaxDocNumber().length() > MAX_TAX_DOC_NUMBER_LENGTH) {
			rejectLongField(errors, "taxDocNumber", "charge.validation.field.taxDocNumber", MAX_TAX_DOC_NUMBER_LENGTH);
		}

		// A blank kbk produces the strict-digits error rather than a required-field error, because
		// both cases share one branch.
		if (!StringUtils.hasText(charge.getKbk()) || !charge.getKbk().matches(KBK_REGEX)) {
			rejectStrictDigitsField(errors, "kbk", "charge.validation.field.kbk", KBK_LENGTH);
		}

		// && binds tighter than ||, so the value is rejected when it is blank, or when it is not
		// "0" and either fails dd.MM.yyyy or has a year longer than four digits. For example, "0"
		// and "31.12.2023" pass, while "" and "31.12.20231" fail.
		if (!StringUtils.hasText(charge.getTaxDocDate())
				|| !"0".equals(charge.getTaxDocDate())
						&& (!DateUtils.isDateMatchPattern(charge.getTaxDocDate(), "dd.MM.yyyy")
								|| !isValidYear(charge.getTaxDocDate()))) {
			errors.rejectValue("taxDocDate", "charge.validation.field.validation.taxDocDate");
		}
	}

	/**
	 * Validation for additional parameters
	 */
	protected void validateAdditionalParameters(UiCharge charge, Errors errors) {
		// A null or empty map means there is nothing to check.
		if ((charge.getAdditionalParameters() == null) || charge.getAdditionalParameters().isEmpty()) {
			return;
		}
		for (String additionalParameterGuid : charge.getAdditionalParameters().keySet()) {
			ServiceParameter definition = serviceParametersDao.getById(additionalParameterGuid);

			String value = charge.getAdditionalParameters().get(additionalParameterGuid);
			String field = new StringBuilder("additionalParameters[").append(additionalParameterGuid).append("]")
					.toString();
			// getRequired is a Boolean, so null counts as not required.
			if (definition.getRequired() != null && definition.getRequired() && !StringUtils.hasText(value)) {
				// The label comes from the stored definition rather than the message bundle, so it
				// is passed as is instead of being resolved as a message code.
				rejectRequiredFieldNoMessageResolve(errors, field, definition.getLabel());
			}
			if (StringUtils.hasText(value)) {
				if (value.length() > MAX_ADDITIONAL_PARAMETER_LENGTH) {
					rejectLongFieldNoMessageResolve(errors, field, definition.getLabel(), MAX_ADDITIONAL_PARAMETER_LENGTH);
					// continue skips the regexp check, so an over-long value gets exactly one
					// error.
					continue;
				}
				// A blank regexp means there is no format rule. Otherwise the whole value must
				// match it.
				if (StringUtils.hasText(definition.getRegexp()) && !value.matches(definition.getRegexp())) {
					rejectWrongFormatFieldNoMessageResolve(errors, field, definition.getLabel(),
							definition.getRegexp());
				}
			}
		}
	}
}
