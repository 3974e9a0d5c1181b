/*
 * Validates a GMP charge form (UiCharge). It first checks the optional SNILS, the alternative
 * document value against the regexp of its DocumentType, and the INN/KPP pair. It then runs the
 * shared commonValidation and the additional-parameter step, and all errors accumulate in Errors.
 * The overridden additional-parameter step checks only that values are filled when the charge has
 * no service, taking labels from the stored charge. When a service is set, it uses the
 * definition-based checks of the base class.
 */
package com.valritix.man.ui.web.validators.charges;

import com.valritix.man.common.util.SnilsUtil;
import com.valritix.man.dbaccess.dao.charges.ChargesDao;
import com.valritix.man.dbaccess.model.Charge;
import com.valritix.man.dbaccess.model.ChargeAddParams;
import com.valritix.man.dbaccess.model.DocumentType;
import com.valritix.man.ui.model.charges.UiCharge;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Validation for GMP forms
 */
@Component
public class GmpUiChargeValidator extends BaseUiChargesValidator implements Validator {

	@Resource
	private ChargesDao chargesDao;

	@Override
	public boolean supports(Class<?> clazz) {
		return UiCharge.class.equals(clazz);
	}

	@Override
	public void validate(Object target, Errors errors) {
		UiCharge charge = (UiCharge) target;
		if (StringUtils.hasText(charge.getSnils())) {
			// The length and SnilsUtil checks both run, so a value that is too long and also
			// invalid gets two errors.
			if (charge.getSnils().length() > MAX_SNILS_LENGTH) {
				rejectLongField(errors, "snils", "charge.validation.field.snils", MAX_SNILS_LENGTH);
			}
			if (!SnilsUtil.isValid(charge.getSnils())) {
				errors.rejectValue("snils", "charge.validation.field.snils.wrongFormat", "");
			}

		}
		if (StringUtils.hasText(charge.getAltDocValue())) {
			// The DocumentType chosen in altDocType supplies the regexp, and the whole alternative
			// document value must match it.
			DocumentType documentType = documentService.getById(charge.getAltDocType());
			if (!charge.getAltDocValue().matches(documentType.getRegexpInput())) {
				rejectWrongFormatField(errors, "altDocValue", "charge.validation.field.docValue",
						documentType.getRegexpInput());
			}
		}

		// INN and KPP are required together once either of them is filled
		if (StringUtils.hasText(charge.getInn()) || StringUtils.hasText(charge.getKpp())) {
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
		}

		// Errors accumulate, so this order only decides the order in which errors appear in
		// Errors.
		commonValidation(charge, errors);
		validateAdditionalParameters(charge, errors);
	}


	@Override
	protected void validateAdditionalParameters(UiCharge charge, Errors errors) {
		if ((charge.getAdditionalParameters() == null) || charge.getAdditionalParameters().isEmpty()) {
			return;
		}

		if (!StringUtils.hasText(charge.getService())) {
			for (String additionalParameterGuid : charge.getAdditionalParameters().keySet()) {
				// The stored charge is loaded by the form's guid once for each parameter key, and
				// it provides the saved label for that parameter.
				Charge db = chargesDao.getById(charge.getGuid());
				ChargeAddParams chargeParam = db.getAdditionalParamByGuid(additionalParameterGuid);
				String value = charge.getAdditionalParameters().get(additionalParameterGuid);
				String field = new StringBuilder("additionalParameters[")
						.append(additionalParameterGuid).append("]")
						.toString();

				if (!StringUtils.hasText(value)) {
					// With no stored parameter, the generic resolved label is used, and continue
					// prevents a second required error for the same field.
					if (chargeParam == null) {
						rejectRequiredField(errors, field, "charge.validation.field.addParam");
						continue;
					}
					// The stored label is passed unresolved, because it is display text rather
					// than a message code.
					rejectRequiredFieldNoMessageResolve(errors, field, chargeParam.getParamLabel());
				}
			}
		} else {
			// When a service is set, the base class applies the required, length and regexp rules
			// from the ServiceParameter definitions.
			super.validateAdditionalParameters(charge, errors);
		}
	}
}
