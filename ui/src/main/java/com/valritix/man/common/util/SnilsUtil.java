package com.valritix.man.common.util;

/**
 * SNILS (insurance number) checks. A SNILS is 11 digits, usually written "123-456-789 01"; the
 * last two digits are the check number of the first nine.
 */
public class SnilsUtil {

    /**
     * Numbers up to 001-001-998 were issued without a valid check number.
     */
    private static final long CHECKED_FROM = 1001998L;

    /**
     * Returns the SNILS without its separators (spaces and dashes).
     */
    public static String truncateSnils(String snils) {
        return snils == null ? null : snils.replaceAll("[ -]", "");
    }

    public static boolean isValid(String snils) {
        String digits = truncateSnils(snils);
        if (digits == null || !digits.matches("\\d{11}")) {
            return false;
        }
        if (Long.parseLong(digits.substring(0, 9)) <= CHECKED_FROM) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += (digits.charAt(i) - '0') * (9 - i);
        }
        int check = sum % 101;
        if (check == 100) {
            check = 0;
        }
        return check == Integer.parseInt(digits.substring(9));
    }
}
