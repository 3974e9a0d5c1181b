package com.valritix.man.common.util;

import org.apache.commons.lang3.StringUtils;

/**
 * Payer identifiers: "1" + SNILS, "2" + INN + KPP, "3" + KIO + KPP, or a document identifier.
 */
public class PayerIdUtil {

    private static final String COUNTRY_CODE_RF = "643";

    /**
     * Builds the payer id from the first filled identity: SNILS, then INN with KPP, then KIO with
     * KPP. Returns null when none is filled.
     */
    public static String generatePayerId(String snils, String inn, String kpp, String kio) {
        if (StringUtils.isNotBlank(snils)) {
            return "1" + SnilsUtil.truncateSnils(snils);
        } else if (StringUtils.isNotBlank(inn)) {
            return "2" + inn + StringUtils.defaultString(kpp);
        } else if (StringUtils.isNotBlank(kio)) {
            return "3" + kio + StringUtils.defaultString(kpp);
        }
        return null;
    }

    /**
     * Document type, the number left-padded with zeros to 20 characters, and the country code
     * (types from "20" on always take 643). Returns null without a type or number.
     */
    public static String generateDocPayerId(String docType, String docValue, String countryCode) {
        if (StringUtils.isBlank(docType) || StringUtils.isBlank(docValue)) {
            return null;
        }
        StringBuilder result = new StringBuilder(docType);
        result.append(StringUtils.leftPad(docValue, 20, "0"));
        if ("20".compareTo(docType) > 0 && StringUtils.isNotBlank(countryCode)) {
            result.append(countryCode);
        } else {
            result.append(COUNTRY_CODE_RF);
        }
        return result.toString();
    }
}
