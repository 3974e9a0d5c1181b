/*
 * Checks SNILS check-number validation and the two payer-id builders against fixed inputs. Each
 * expected string shows the exact layout the builders produce.
 */
package com.valritix.man.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PayerIdUtilTest {

    @Test
    public void snilsCheckNumber() {
        assertTrue(SnilsUtil.isValid("112-233-445 95"));
        assertTrue(SnilsUtil.isValid("11223344595"));
        // Only the last two digits differ from the valid number above, so the check number alone
        // makes it fail.
        assertFalse(SnilsUtil.isValid("112-233-445 96"));
        assertFalse(SnilsUtil.isValid("112-233-445"));
    }

    @Test
    public void payerIdTakesFirstFilledIdentity() {
        // A SNILS gives "1" plus its eleven digits even when INN and KPP are also given. Without
        // one, INN+KPP gives "2"+INN+KPP, and the fourth argument with the KPP gives
        // "3"+"12345"+KPP.
        assertEquals("111223344595", PayerIdUtil.generatePayerId("112-233-445 95", "7701234567", "770101001", null));
        assertEquals("27701234567770101001", PayerIdUtil.generatePayerId(null, "7701234567", "770101001", null));
        assertEquals("312345770101001", PayerIdUtil.generatePayerId(null, null, "770101001", "12345"));
        // A KPP alone is not enough for any form, so the result is null.
        assertNull(PayerIdUtil.generatePayerId(null, null, "770101001", null));
    }

    @Test
    public void docPayerIdPadsNumberAndAddsCountry() {
        assertEquals("0100000000000000001234398", PayerIdUtil.generateDocPayerId("01", "1234", "398"));
        // Type "21" ends in "643" although "398" is passed, so the country is not always the one
        // given.
        assertEquals("2100000000000000001234643", PayerIdUtil.generateDocPayerId("21", "1234", "398"));
        assertNull(PayerIdUtil.generateDocPayerId("01", "", "643"));
    }
}
