/*
 * Holds one payer entry from a payments request and derives a payer bill id from it. The type
 * defaults to SNILS and the country to the RF code, and getPayerBillId uses the type to choose how
 * the id is built.
 */
package com.valritix.man.ui.model.payment;

import com.valritix.man.common.util.PayerIdUtil;
import com.valritix.man.dbaccess.model.Country;

import org.apache.commons.lang3.StringUtils;

public class PaymentsRequestItem {

    public static final String TYPE_SNILS = "SNILS";
    public static final String TYPE_INNKPP = "INNKPP";
    public static final String TYPE_KIOKPP = "KIOKPP";

    private String type = TYPE_SNILS;
    private String value;
    private String additionalValue;
    private String countryCode = Country.CODE_RF;
    private String uin;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAdditionalValue() {
        return additionalValue;
    }

    public void setAdditionalValue(String additionalValue) {
        this.additionalValue = additionalValue;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    /**
     * A blank type yields null even when uin is set. Otherwise a non-null uin, even an empty one,
     * is returned as is, before any type is checked.
     */
    public String getPayerBillId() {
        String result = null;
        if (StringUtils.isBlank(type)) {
            return null;
        }

        if (uin != null) {
            return uin;
        }

        // Type matching is case-sensitive, so "snils" falls through to the document branch.
        if (TYPE_SNILS.equals(type)) {
            result = PayerIdUtil.generatePayerId(value, null, null, null);

        } else if (TYPE_INNKPP.equals(type)) {
            // INNKPP puts value in the second slot and additionalValue in the third.
            result = PayerIdUtil.generatePayerId(null, value, additionalValue, null);

        } else if (TYPE_KIOKPP.equals(type)) {
            // KIOKPP swaps the roles: additionalValue goes to the third slot and value to the
            // fourth.
            result = PayerIdUtil.generatePayerId(null, null, additionalValue, value);

        } else {
            // Any other non-blank type is passed on as a document type along with value and
            // countryCode.
            result = PayerIdUtil.generateDocPayerId(type, value ,countryCode);
        }

        return result;
    }
}
