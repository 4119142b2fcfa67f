package com.dorvozo.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UIUtilsTest {

    @Test
    public void checkNameTakesTwoToTenChineseCharacters() {
        assertTrue(UIUtils.checkName("张三"));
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
        assertFalse(UIUtils.checkNumber("23800000000"));
        assertFalse(UIUtils.checkNumber("1380000000a"));
        assertFalse(UIUtils.checkNumber("138 0000 000"));
    }
}
