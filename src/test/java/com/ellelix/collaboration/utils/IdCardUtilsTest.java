/*
 * Checks isValidIdCard: one 18-character number passes in half-width and full-width forms (with
 * lower-case x), while changing its last character or month digits fails it.
 */
package com.ellelix.collaboration.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardUtilsTest {

    @Test
    public void theCheckDigitDecidesAndFullWidthInputIsAccepted() {
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002X"));
        assertTrue(IdCardUtils.isValidIdCard("１１０１０５１９４９１２３１００２ｘ"));
        assertFalse(IdCardUtils.isValidIdCard("110105194912310021"));
        assertFalse(IdCardUtils.isValidIdCard("11010519491331002X"));
    }
}
