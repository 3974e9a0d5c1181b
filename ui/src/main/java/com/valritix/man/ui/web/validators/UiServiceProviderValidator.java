/*
 * Checks a ServiceProviders form object and records every failing field in the Spring Errors, so
 * one call can report several problems at once. Name, INN, KPP, OKATO and KBK must hold text. OGRN
 * and the legal, physical and postal addresses are checked only when they hold text. Most failures
 * go through the ValidatorBase helpers, which pass the resolved field label, and a length where
 * one applies, as message arguments. The type check depends on ControllerUtils.isFenroniaMode().
 */
package com.valritix.man.ui.web.validators;

import com.valritix.man.dbaccess.model.ServiceProviders;
import com.valritix.man.ui.util.ControllerUtils;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component
public class UiServiceProviderValidator extends ValidatorBase implements Validator {
	
	private static final int MAX_NAME_LENGTH = 255;
	private static final int INN_LENGTH = 10;
	/**
	 * String.matches must match the whole value, so for example "12345678901" (11 digits) and
	 * "12345 6789" both fail this 10-digit rule.
	 */
	private static final String INN_REGEX = "[0-9]{10}";
	private static final int KPP_LENGTH = 9;
	private static final String KPP_REGEX = "[0-9]{9}";
	private static final int OGRN_LENGTH = 13;
	private static final String OGRN_REGEX = "[0-9]{13}";
	private static final int OKATO_LENGTH = 11;
	/**
	 * Either exactly 8 or exactly 11 digits pass: "12345678" is accepted, while "123456789" (9
	 * digits) is rejected.
	 */
	private static final String OKATO_REGEX = "[0-9]{8}|[0-9]{11}";
	private static final int KBK_LENGTH = 20;
	private static final String KBK_REGEX = "[0-9]{20}";
	private static final int MAX_ADDRESS_LENGTH = 255;

	@Override
	public boolean supports(Class<?> clazz) {
		return ServiceProviders.class.equals(clazz);
	}

	@Override
	public void validate(Object target, Errors errors) {
		// The cast fails with ClassCastException for any other type, which is why supports()
		// admits only ServiceProviders.
		ServiceProviders serviceProvider = (ServiceProviders) target;
		// hasText is false for null, empty and whitespace-only strings, so each else branch below
		// can call length() or matches() without a null check.
		if (!StringUtils.hasText(serviceProvider.getName())) {
			rejectRequiredField(errors, "name", "serviceProvider.validation.name");
		} else if (serviceProvider.getName().length() > MAX_NAME_LENGTH) {
			rejectLongField(errors, "name", "serviceProvider.validation.name", MAX_NAME_LENGTH);
		}

		if (!StringUtils.hasText(serviceProvider.getInn())) {
			rejectRequiredField(errors, "inn", "serviceProvider.validation.inn");
		} else if (!serviceProvider.getInn().matches(INN_REGEX)) {
			rejectStrictDigitsField(errors, "inn", "serviceProvider.validation.inn", INN_LENGTH);
		}

		if (!StringUtils.hasText(serviceProvider.getKpp())) {
			rejectRequiredField(errors, "kpp", "serviceProvider.validation.kpp");
		} else if (!serviceProvider.getKpp().matches(KPP_REGEX)) {
			rejectStrictDigitsField(errors, "kpp", "serviceProvider.validation.kpp", KPP_LENGTH);
		}

		if (!StringUtils.hasText(serviceProvider.getOkato())) {
			rejectRequiredField(errors, "okato", "serviceProvider.validation.okato");
		} else if (!"0".equals(serviceProvider.getOkato())) {
			if (!serviceProvider.getOkato().matches(OKATO_REGEX)) {
				// A dedicated code with no arguments is used because two lengths are allowed, and
				// the single-length strict-digits message cannot express that.
				errors.rejectValue("okato", "serviceProvider.validation.okato.invalid");
			}
		}

		if (!StringUtils.hasText(serviceProvider.getKbk())) {
			rejectRequiredField(errors, "kbk", "serviceProvider.validation.kbk");
		} else if (!serviceProvider.getKbk().matches(KBK_REGEX)) {
			rejectStrictDigitsField(errors, "kbk", "serviceProvider.validation.kbk", KBK_LENGTH);
		}

		// OGRN is optional: a blank value is skipped, and a filled one must be exactly 13 digits.
		if (StringUtils.hasText(serviceProvider.getOgrn())
				&& !serviceProvider.getOgrn().matches(OGRN_REGEX)) {
			rejectStrictDigitsField(errors, "ogrn", "serviceProvider.validation.ogrn", OGRN_LENGTH);
		}

		if (StringUtils.hasText(serviceProvider.getLegalAddress())
				&& serviceProvider.getLegalAddress().length() > MAX_ADDRESS_LENGTH) {
			rejectLongField(errors, "legalAddress", "serviceProvider.validation.legalAddress",
					MAX_ADDRESS_LENGTH);
		}

		if (StringUtils.hasText(serviceProvider.getPhysicalAddress())
				&& serviceProvider.getPhysicalAddress().length() > MAX_ADDRESS_LENGTH) {
			rejectLongField(errors, "physicalAddress", "serviceProvider.validation.physicalAddress",
					MAX_ADDRESS_LENGTH);
		}

		if (StringUtils.hasText(serviceProvider.getPostalAddress())
				&& serviceProvider.getPostalAddress().length() > MAX_ADDRESS_LENGTH) {
			rejectLongField(errors, "postalAddress", "serviceProvider.validation.postalAddress",
					MAX_ADDRESS_LENGTH);
		}

		// A type of 0 counts as not selected, and it is rejected only while
		// ControllerUtils.isFenroniaMode() is true.
		if (ControllerUtils.isFenroniaMode() && serviceProvider.getType() == 0L) {
			rejectRequiredField(errors, "type", "serviceProvider.validation.type");
		}
	}
}
