/*
 * Converts Chinese text to toneless lowercase pinyin with pinyin4j, either as full syllables or as
 * first letters, and copies other characters through. Each method builds its own output format.
 * For a character with several readings, only the first reading the library returns is kept.
 */
package com.cr.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtil {
    /**
     * 获取汉字串拼音，英文字符不变
     * @param chinese 汉字串
     * @return 汉语拼音
     */
    public static String getPingYin(String chinese) {
        String pinyinStr = "";
        // The input is trimmed first, and a null input throws.
        char[] charArray = chinese.trim().toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes the ü vowel as v, so 绿 gives lv.
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            for (int i = 0; i < charArray.length; i++) {
                // Only characters in the range U+4E00 to U+9FA5 are converted, and letters, digits
                // and punctuation are appended as they are. For example, "中国A1" gives
                // "zhongguoA1".
                if (Character.toString(charArray[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(charArray[i], defaultFormat);
                    pinyinStr += temp[0];
                } else {
                    pinyinStr += Character.toString(charArray[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pinyinStr;
    }

    /**
     * 将字符串转换成拼音首字母串
     */
    public static String getFirstSpell(String chinese) {
        StringBuffer pinyinBuffer = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            // Any char above 128 is looked up. When the library has no reading it returns null,
            // and that char is dropped.
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    if (temp != null) {
                        pinyinBuffer.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinBuffer.append(arr[i]);
            }
        }
        // \W removes everything except ASCII letters, digits and underscore, so "中国 A-1" becomes
        // "zgA1".
        return pinyinBuffer.toString().replaceAll("\\W", "").trim();
    }

    /**
     * 将字符串转换成拼音串
     */
    public static String getFullSpell(String chinese) {
        StringBuffer pinyinBuffer = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            // This is the same lookup as getFirstSpell, but the whole first reading is kept and
            // nothing is filtered afterward, so spaces and punctuation survive.
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper
                            .toHanyuPinyinStringArray(arr[i], defaultFormat);
                    if (temp != null) {
                        pinyinBuffer.append(temp[0]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinBuffer.append(arr[i]);
            }
        }
        return pinyinBuffer.toString();
    }
}
