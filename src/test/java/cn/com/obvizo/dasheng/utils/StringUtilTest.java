/*
 * Checks StringUtil's text functions with plain JUnit; no Android runtime is needed.
 */
package cn.com.obvizo.dasheng.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The text rules the screens rest on: money after "¥", station distance, plate and phone checks,
 * masked numbers.
 */
public class StringUtilTest {

    @Test
    public void moneyIsWholeYuanWithTwoDecimals() {
        // 200 - 15 is 185, shown with two decimals as "185.00"; zero still keeps both decimals.
        assertEquals("185.00", StringUtil.formatPercentage(200 - 15));
        assertEquals("0.00", StringUtil.formatPercentage(0));
    }

    @Test
    public void distanceInMetresBelowOneKilometre() {
        // Under 1000 the value stays in whole metres; 1234 becomes kilometres with one decimal,
        // "1.2km".
        assertEquals("850m", StringUtil.mToKm(850));
        assertEquals("1.2km", StringUtil.mToKm(1234));
    }

    @Test
    public void licensePlateNeedsProvinceLetterAndFiveMore() {
        assertTrue(StringUtil.isLicensePlate("京A12345"));
        // Each false case breaks one part: no province character, only four characters after the
        // letter, or a digit where the letter goes.
        assertFalse(StringUtil.isLicensePlate("A12345"));
        assertFalse(StringUtil.isLicensePlate("京A1234"));
        assertFalse(StringUtil.isLicensePlate("京112345"));
    }

    @Test
    public void phoneNumberIsElevenDigitsFromOne() {
        assertTrue(StringUtil.isPhoneNumber("13800138000"));
        // Ten digits and a leading 2 both fail, and null gives false instead of throwing.
        assertFalse(StringUtil.isPhoneNumber("1380013800"));
        assertFalse(StringUtil.isPhoneNumber("23800138000"));
        assertFalse(StringUtil.isPhoneNumber(null));
    }

    @Test
    public void numbersAreMaskedBetweenFirstThreeAndLastFour() {
        // The first three and last four digits stay, and the four between become asterisks.
        assertEquals("138****8000", StringUtil.encryptionNumber("13800138000"));
    }
}
