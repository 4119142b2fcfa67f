/*
 * Pins the output of the date, pinyin, image-URL and digest helpers the app uses. Each test covers
 * one family of helpers with fixed inputs and expected strings. Date and age checks that depend on
 * today build their expectations from Calendar, so they pass on any day.
 */
package com.cr.util;

import com.cr.common.appData.AppDataFactory;
import com.dorvozo.util.EncryptUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LibraryUtilTest {

    @Test
    public void dateFormatsTheAppShows() {
        String reserve = "2017-03-05 14:07:09";
        // One timestamp read four ways: month-day with minutes, date only, month-day, and digits
        // only.
        assertEquals("03-05 14:07", DateUtil.getDateTime(reserve));
        assertEquals("2017-03-05", DateUtil.getDateTime1(reserve));
        assertEquals("03-05", DateUtil.getDateTime2(reserve));
        assertEquals("20170305140709", DateUtil.getDateTime3(reserve));
        // 2017-03-05 fell on a Sunday.
        assertEquals("周日", DateUtil.getWeekOfDate1("2017-03-05"));
        // Input the parser rejects gives an empty string rather than an exception.
        assertEquals("", DateUtil.getWeekOfDate1("03-05"));
        assertEquals("", DateUtil.getDateTime("2017/03/05"));
        Calendar c = Calendar.getInstance();
        c.set(2017, Calendar.DECEMBER, 31, 23, 59);
        // Only the year and month of the given millis are kept: 23:59 on December 31 reads 201712
        // in the default time zone.
        assertEquals("201712", DateUtil.getTimeYYYYMM(c.getTimeInMillis()));
        // Reads year, month and day from the 年月日 form, with month and day unpadded.
        assertArrayEquals(new int[]{2017, 3, 5}, DateUtil.getYMD("2017年3月5日"));
        Calendar now = Calendar.getInstance();
        // getDate must produce today's date in a form getYMD can read.
        assertArrayEquals(new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)},
                DateUtil.getYMD(DateUtil.getDate()));
        // a birthday this month that carries a time: the day is read from its own two digits
        String birthday = String.format("1990-%02d-01 08:00:00", now.get(Calendar.MONTH) + 1);
        // Day 01 of the current month has always arrived, so the age is just the difference in
        // years.
        assertEquals((now.get(Calendar.YEAR) - 1990) + "岁", DateUtil.getAge(birthday, "岁"));
        assertEquals(now.get(Calendar.YEAR) - 1990, DateUtil.getintAge(birthday));
    }

    @Test
    public void pinyinOfChineseText() {
        // Outer spaces are trimmed, while the inner space and the Latin letters are kept as they
        // are.
        assertEquals("zhangshifu ABC", PinYinUtil.getPingYin(" 张师傅 ABC "));
        // getPingYin writes ü as v, while getFullSpell on the next line writes it as u:.
        assertEquals("nvlv", PinYinUtil.getPingYin("女绿"));
        assertEquals("nu:", PinYinUtil.getFullSpell("女"));
        // Digits and the hyphen pass through full spelling unchanged.
        assertEquals("beijing-1", PinYinUtil.getFullSpell("北京-1"));
        // First letters keep Latin letters and digits but drop spaces and punctuation: 北京市 BJ-1!
        // gives b, j, s, B, J, 1.
        assertEquals("bjsBJ1", PinYinUtil.getFirstSpell("北京市 BJ-1!"));
    }

    @Test
    public void qiniuImageUrls() {
        String base = AppDataFactory.getAppData().getBaseImageURL();
        String external = "https://cdn.example.com/a.png";
        // A relative key is appended to the base after a slash.
        assertEquals(base + "/car/1.jpg", QiniuUtil.getImageUrl("car/1.jpg"));
        // An empty key falls back to default.jpg.
        assertEquals(base + "/default.jpg", QiniuUtil.getImageUrl(""));
        // An external URL is returned untouched, and the sizes are ignored.
        assertEquals(external, QiniuUtil.getImageUrl(external, 100, 50));
        // A URL already on the base is not prefixed again, and a size of 0 adds no processing.
        assertEquals(base + "/k", QiniuUtil.getImageUrl(base + "/k", 0));
        assertEquals(base + "/k?imageMogr2/thumbnail/200x/format/jpg", QiniuUtil.getImageUrl("k", 200));
        // Width plus height crops to exactly 100x50 around the center.
        assertEquals(base + "/k?imageMogr2/thumbnail/!100x50r/gravity/Center/crop/100x50/format/jpg",
                QiniuUtil.getImageUrl("k", 100, 50));
        // Compression caps the image at 100x50 with >, and a zero height returns the plain URL.
        assertEquals(base + "/k?imageMogr2/thumbnail/100x50>/format/jpg", QiniuUtil.getCompressImageUrl("k", 100, 50));
        assertEquals(base + "/k", QiniuUtil.getCompressImageUrl("k", 100, 0));
    }

    @Test
    public void digestsKnownVectors() {
        // Standard test vectors; the 中 cases fix which byte encoding the helpers hash.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.stringToMD5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.stringToMD5("abc"));
        assertEquals("aed1dfbc31703955e64806b799b67645", MD5Util.stringToMD5("中"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", EncryptUtil.SHA1("abc"));
        assertEquals("0869071c92c0c11170ac87036bebedb52ea0c993", EncryptUtil.SHA1("中"));
        assertEquals("7c4a8d09ca3762af61e59520943dc26494f8941b", EncryptUtil.SHA1("123456"));
    }
}
