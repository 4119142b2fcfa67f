/*
 * Pins the date, price and input-check helpers with fixed strings, plus cases built from
 * System.currentTimeMillis(). Each group of assertions marks a boundary: empty or malformed input,
 * exact limits, and rounding.
 */
package com.dorvozo.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UIUtilsTest {

    /**
     * One hour in milliseconds, as a long so that multiples such as 24 * HOUR are computed in long
     * arithmetic.
     */
    private static final long HOUR = 3600 * 1000L;

    @Test
    public void formatsReserveTimesAndPrices() {
        String reserve = "2017-05-20 09:05:00";
        assertEquals("05月20日 09:05", UIUtils.getDate(reserve));
        assertEquals("2017-05-20 09:05", UIUtils.getTime(reserve));
        assertEquals(" 05-20 09:05", UIUtils.getTime3(reserve));
        assertEquals("09:05", UIUtils.getHour(reserve));
        // Null input and a date without a time both give an empty string instead of throwing.
        assertEquals("", UIUtils.getDate(null));
        assertEquals("", UIUtils.getTime("2017-05-20"));

        // Uses the same pattern as the reserve strings, so IsToday is fed text it parses.
        // Yesterday is built as exactly 24 hours back.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        assertTrue(UIUtils.IsToday(format.format(new Date(now))));
        assertFalse(UIUtils.IsToday(format.format(new Date(now - 24 * HOUR))));
        assertFalse(UIUtils.IsToday(null));

        assertEquals("200.00", UIUtils.getPrice("200.0"));
        // 0.125 becomes 0.13, so a half rounds up.
        assertEquals("0.13", UIUtils.getPrice("0.125"));
        // 1.2E7 + "" is the text "1.2E7", so getPrice has to accept scientific notation.
        assertEquals("12000000.00", UIUtils.getPrice(1.2E7 + ""));
    }

    @Test
    public void comparesTimes() {
        long now = System.currentTimeMillis();
        assertTrue(UIUtils.judageTwoTimeLong(now + 2 * HOUR + 60000, now));
        // Exactly two hours ahead is false and one minute more is true, so the first time must be
        // strictly more than two hours after the second.
        assertFalse(UIUtils.judageTwoTimeLong(now + 2 * HOUR, now));
        assertFalse(UIUtils.judageTwoTimeLong(now - HOUR, now));

        // An unpadded "8:5" is accepted. Equal times and a later first time are false.
        assertTrue(UIUtils.judgeTwoTime("8:5", "23:59"));
        assertFalse(UIUtils.judgeTwoTime("23:59", "23:59"));
        assertFalse(UIUtils.judgeTwoTime("18:00", "09:30"));
        assertFalse(UIUtils.judgeTwoTime("", "09:30"));

        // One hour ago passes, while three hours ago and zero millis do not.
        assertTrue(UIUtils.juageSingTime(now - HOUR, now));
        assertFalse(UIUtils.juageSingTime(now - 3 * HOUR, now));
        assertFalse(UIUtils.juageSingTime(0, now));
    }

    @Test
    public void checkNameTakesTwoToTenChineseCharacters() {
        assertTrue(UIUtils.checkName("张三"));
        // A middle dot between the Chinese parts is accepted.
        assertTrue(UIUtils.checkName("阿卜杜拉·买买提"));
        assertTrue(UIUtils.checkName("一二三四五六七八九十"));
        assertFalse(UIUtils.checkName("张"));
        assertFalse(UIUtils.checkName("一二三四五六七八九十一"));
        assertFalse(UIUtils.checkName("Zhang San"));
        assertFalse(UIUtils.checkName("张3"));
        assertFalse(UIUtils.checkName(""));
    }

    @Test
    public void checkCardIdTakesEighteenCharactersEndingInDigitOrX() {
        assertTrue(UIUtils.checkCardId("110101198001010015"));
        // Both X and x are allowed, but only as the last character.
        assertTrue(UIUtils.checkCardId("11010119800101001X"));
        assertTrue(UIUtils.checkCardId("11010119800101001x"));
        assertFalse(UIUtils.checkCardId("11010119800101001"));
        assertFalse(UIUtils.checkCardId("1101011980010100150"));
        assertFalse(UIUtils.checkCardId("1101011980010X0015"));
        assertFalse(UIUtils.checkCardId("11010119800101001Y"));
    }

    @Test
    public void checkNumberTakesElevenDigitMobileNumbers() {
        assertTrue(UIUtils.checkNumber("13800000000"));
        assertFalse(UIUtils.checkNumber("1380000000"));
        assertFalse(UIUtils.checkNumber("138000000000"));
        // Eleven digits are not enough: the number must also start with 1 and contain no spaces.
        assertFalse(UIUtils.checkNumber("23800000000"));
        assertFalse(UIUtils.checkNumber("1380000000a"));
        assertFalse(UIUtils.checkNumber("138 0000 000"));
    }
}
