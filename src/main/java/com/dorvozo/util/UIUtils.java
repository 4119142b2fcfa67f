/*
 * Formatting and validation helpers. They reformat "yyyy-MM-dd HH:mm:ss" strings, round prices,
 * compare millisecond times against a two-hour window, and check names, ID numbers and phone
 * numbers with regular expressions.
 */
package com.dorvozo.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UIUtils {
    private static final String RESERVE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Two hours in milliseconds, 7,200,000, shared by both window checks.
     */
    private static final long TWO_HOURS = 2 * 60 * 60 * 1000L;

    /**
     * 把 "yyyy-MM-dd HH:mm:ss" 转为指定格式，解析失败返回 ""
     */
    private static String format(String time, String pattern) {
        // A new SimpleDateFormat is made per call, since instances are not thread-safe. A null or
        // malformed time is caught and yields "".
        try {
            Date date = new SimpleDateFormat(RESERVE_FORMAT, Locale.CHINA).parse(time);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 05月20日 14:30
     */
    public static String getDate(String time) {
        return format(time, "MM月dd日 HH:mm");
    }

    /**
     * 2017-05-20 14:30
     */
    public static String getTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 接在航班号后：" 05-20 14:30"
     */
    public static String getTime3(String time) {
        return format(time, " MM-dd HH:mm");
    }

    /**
     * 14:30
     */
    public static String getHour(String time) {
        return format(time, "HH:mm");
    }

    public static boolean IsToday(String time) {
        String day = format(time, "yyyy-MM-dd");
        // An unparsable time formats to "", which never equals today's date, so it counts as not
        // today. "Today" follows the device clock and default time zone.
        return day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
    }

    /**
     * 保留两位小数
     */
    public static String getPrice(String price) {
        // Rounds half up to two places: "12.345" gives "12.35" and "12" gives "12.00". A
        // non-numeric string throws NumberFormatException.
        return new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 距预约时间是否还有两个小时以上
     */
    public static boolean judageTwoTimeLong(long reserveTime, long now) {
        // The test is strictly greater, so a reservation exactly two hours ahead returns false.
        return reserveTime - now > TWO_HOURS;
    }

    /**
     * "HH:mm" 格式，begin 早于 end 返回 true
     */
    public static boolean judgeTwoTime(String begin, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
            // Equal times are not "before", so they return false, as does any parse failure.
            return format.parse(begin).before(format.parse(end));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 签名两小时内有效
     */
    public static boolean juageSingTime(long singTime, long now) {
        // A singTime later than now gives a negative difference and still counts as valid.
        return now - singTime < TWO_HOURS;
    }

    /**
     * 姓名：2-10 个汉字
     */
    public static boolean checkName(String name) {
        return name.matches("[\\u4e00-\\u9fa5·]{2,10}");
    }

    /**
     * 18 位身份证号，最后一位可为 X
     */
    public static boolean checkCardId(String cardId) {
        // Checks only the shape; the check digit is not verified.
        return cardId.matches("\\d{17}[\\dXx]");
    }

    /**
     * 11 位手机号
     */
    public static boolean checkNumber(String number) {
        return number.matches("1\\d{10}");
    }
}
