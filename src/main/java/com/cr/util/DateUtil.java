/*
 * Static helpers that convert between epoch milliseconds, Date objects and date strings in several
 * fixed patterns, and derive weekdays, month names, ages and constellation names. Most formatting
 * goes through shared static SimpleDateFormat fields, while some methods build a fresh formatter
 * per call. Several parsing helpers catch their own failures and return "", false, null or the
 * current time instead of throwing. The Calendar-based methods read the device's current clock and
 * default time zone.
 */
package com.cr.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	public static final String TAG = "DateUtil";
	private static List<String> constellationList;
	public static SimpleDateFormat dateTimeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm");
	public static SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat dateformatnew = new SimpleDateFormat("yyyy/MM/dd");
	public static SimpleDateFormat dateformatnew2 = new SimpleDateFormat("yyyyMMddHHmm");
	public static SimpleDateFormat dateformatnew3 = new SimpleDateFormat("yyyyMMddHHmmss");
	public static SimpleDateFormat dateformat1 = new SimpleDateFormat("MM-dd");
	/**
	 * Private yyyy-MM-dd formatter used only by getWeekOfDate1.
	 */
	private final static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	public static String formatDateTime(Date date) {
		return dateTimeformat.format(date);
	}

	public static String formatDate(long date) {
		Date data = new Date(date);
		return dateTimeformat.format(data);
	}

	public static boolean isTodayUseTime(String time) {
		try {
			Date datestart = dateformatnew2.parse(time);

			Date date = new Date();
			// Compares only the yyyy-MM-dd text, so any time on the current day counts; an
			// unparsable input returns false.
			if (dateformat.format(datestart).equals(dateformat.format(date))) {
				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Reparses yyyy-MM-dd HH:mm:ss text and returns it as MM-dd HH:mm, or "" when parsing fails;
	 * getDateTime1, 2 and 3 follow the same pattern with other output formats.
	 */
	public static String getDateTime(String date) {
		String data = "";
		try {
			Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
			data = new SimpleDateFormat("MM-dd HH:mm").format(date2);
		} catch (Exception e) {
		}
		return data;
	}

	public static String getDateTime1(String date) {
		String data = "";
		try {
			Date date2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(date);
			data = dateformat.format(date2);
		} catch (Exception e) {
		}
		return data;
	}

	public static String getDateTime3(String date) {
		String data = "";
		try {
			Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
			data = dateformatnew3.format(date2);
		} catch (Exception e) {
		}
		return data;
	}

	public static String getDateTime2(String date) {
		String data = "";
		try {
			Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
			data = dateformat1.format(date2);
		} catch (Exception e) {
		}
		return data;
	}

	public static String formatDateTime(long date) {
		return dateTimeformat.format(new Date(date));
	}

	public static String formatDateTimeNosecend(long date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(date));
	}

	public static boolean getMore22(long date) {
		// Characters 8 and 9 of yyyyMMddHHmm are the hour, so 22:00 to 23:59 give true and 21:59
		// gives false.
		return Integer.parseInt(dateformatnew2.format(new Date(date)).substring(8, 10)) >= 22;
	}

	public static String getTime(long date) {
		return dateformatnew2.format(new Date(date));
	}

	public static String getTimeYYYYMM(long date) {
		// The first six characters are yyyyMM.
		return dateformatnew2.format(new Date(date)).substring(0, 6);
	}

	public static String formatDateTimeNosecend2(long date) {
		return new SimpleDateFormat("yyyy/MM/dd/ HH:mm").format(new Date(date));
	}

	public static String formatDate(Date date, String formatStr) {
		return new SimpleDateFormat(formatStr).format(date);
	}

	public static String formatDatenew(String date) {
		// The string holds milliseconds; a non-numeric value throws NumberFormatException.
		long time = Long.parseLong(date);
		Date data = new Date(time);
		return dateformatnew.format(data);
	}

	public static long formatSecond(String date) {
		try {
			// Expects yyyyMMddHHmmss; on failure it returns the current time instead of throwing.
			return dateformatnew3.parse(date).getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return System.currentTimeMillis();
		}
	}

	public static String formatDate(Date date) {
		return dateformat.format(date);
	}

	/**
	 * 将一个表示Unix时间戳的字符串转换成Date对象
	 * 
	 * @param dateStr
	 *            以秒为单位的时间戳
	 * @return
	 */
	public static Date parseDate(String dateStr) {
		if (StringUtil.isEmpty(dateStr)) {
			return null;
		}

		try {
			// Appending "000" turns seconds into milliseconds as text, e.g. "1700" becomes 1700000
			// ms.
			dateStr = new StringBuilder(dateStr).append("000").toString();
			return new Date(Long.parseLong(dateStr));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Date parseDatetime(String dateStr) {
		Date date = null;

		try {
			date = dateTimeformat.parse(dateStr);
		} catch (ParseException e) {
			date = null;
		}

		return date;
	}

	public static String getFormatDate(long date) {

		return new SimpleDateFormat("MM月dd日").format(new Date(date));

	}

	public static int getIntMonth(Long date) {
		// The formatted text starts with the two-digit month, e.g. "03月" gives 3.
		String formatted = new SimpleDateFormat("MM月").format(new Date(date));
		String month = formatted.substring(0, 2);
		return Integer.parseInt(month);

	}

	public static int getIntYear(Long date) {

		String formatted = new SimpleDateFormat("yyyy年").format(new Date(date));
		String year = formatted.substring(0, 4);
		return Integer.parseInt(year);
	}

	public static int getIntDay(Long date) {

		String formatted = new SimpleDateFormat("dd日").format(new Date(date));
		String day = formatted.substring(0, 2);
		return Integer.parseInt(day);
	}

	// weekday:星期日~六分别为1~7
	public static String getEnWeekName(int weekday, boolean shortName) {
		String[] WEEK_TITLE_S = new String[] { "SUN", "MON", "TUES", "WED", "THUR", "FRI", "SAT" };
		String[] WEEK_TITLE_F = new String[] { "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY" };
		// Out-of-range weekdays return "".
		return weekday < 1 || weekday > 7 ? "" : (shortName ? WEEK_TITLE_S[weekday - 1] : WEEK_TITLE_F[weekday - 1]);
	}

	public static String getFormatYear(String date) {
		// Characters 2 and 3 are the last two digits of a four-digit year at the start of the
		// string.
		String y = date.substring(2, 4);

		return y;

	}

	public static String getFormatMonth(String date) {
		// Expects yyyy-MM at the start; a month outside 1 to 12 is returned as its two digits, and
		// non-digits throw NumberFormatException.
		String m1 = date.substring(5, 7);
		String m2 = m1;
		switch (Integer.parseInt(m1)) {
		case 1:
			m2 = "一月";
			break;
		case 2:
			m2 = "二月";
			break;
		case 3:
			m2 = "三月";
			break;
		case 4:
			m2 = "四月";
			break;
		case 5:
			m2 = "五月";
			break;
		case 6:
			m2 = "六月";
			break;
		case 7:
			m2 = "七月";
			break;
		case 8:
			m2 = "八月";
			break;
		case 9:
			m2 = "九月";
			break;
		case 10:
			m2 = "十月";
			break;
		case 11:
			m2 = "十一月";
			break;
		case 12:
			m2 = "十二月";
			break;
		default:
			break;
		}
		return m2;
	}

	public static String getMonth(long date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(date));
		// Calendar.MONTH counts from 0, so 0 maps to JAN and 11 to DEC.
		switch (calendar.get(Calendar.MONTH)) {
		case 0:
			return "JAN";
		case 1:
			return "FEB";
		case 2:
			return "MAR";
		case 3:
			return "APR";
		case 4:
			return "MAY";
		case 5:
			return "JUN";
		case 6:
			return "JUL";
		case 7:
			return "AUG";
		case 8:
			return "SEP";
		case 9:
			return "OCT";
		case 10:
			return "NOV";
		case 11:
			return "DEC";
		case 12:
			return "UND";
		default:
			return "FEB";
		}
	}

	public static int getDayForMonth(long date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(date));
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public static int getYear(long date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(date));
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * 两个时间的秒字段之差
	 * 
	 * @param one
	 * @param two
	 * @return
	 */
	public static int dateDiff(Date one, Date two) {
		// Only the seconds fields (0 to 59) are subtracted, e.g. 10:00:50 and 10:01:05 give 5 - 50
		// = -45; minutes and larger units are ignored.
		int sj = two.getSeconds() - one.getSeconds();

		return sj;
	}

	// 输出年龄
	public static String getAge(String birthday, String end) {
		if (birthday != null && birthday.length() >= 10) {

			// Birthday text is yyyy-MM-dd and Calendar.MONTH is zero-based, hence the - 1. If this
			// year's birthday has passed or is today, the age is the year difference, otherwise
			// one less; e.g. for someone born on 06-15, the result on 06-14 is one lower than on
			// 06-15. Non-digit fields throw NumberFormatException.
			if (Calendar.getInstance().get(Calendar.MONTH) > Integer.valueOf(birthday.substring(5, 7)).intValue() - 1 || (Calendar.getInstance().get(Calendar.MONTH) == Integer.valueOf(birthday.substring(5, 7)).intValue() - 1 && Calendar.getInstance().get(Calendar.DAY_OF_MONTH) >= Integer.valueOf(birthday.substring(8, 10)).intValue())) {
				return (Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(birthday.substring(0, 4)).intValue() + end);
			} else {
				return (Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(birthday.substring(0, 4)).intValue() - 1 + end);
			}
		}
		return "";
	}

	public static int getAge(int birthyear, int birthmonth, int birthday) {

		// Here birthmonth is 1-based, so the current month gets + 1 before comparing.
		if (Calendar.getInstance().get(Calendar.MONTH) + 1 > birthmonth || (Calendar.getInstance().get(Calendar.MONTH) + 1 == birthmonth && Calendar.getInstance().get(Calendar.DAY_OF_MONTH) >= birthday)) {
			return (Calendar.getInstance().get(Calendar.YEAR) - birthyear);
		} else {
			return (Calendar.getInstance().get(Calendar.YEAR) - birthyear - 1);
		}
	}

	/**
	 * Same rule as getAge(String, String) but returns the number, or 0 for null or text shorter
	 * than 10 characters.
	 */
	public static int getintAge(String birthday) {
		if (birthday != null && birthday.length() >= 10) {

			if (Calendar.getInstance().get(Calendar.MONTH) > Integer.valueOf(birthday.substring(5, 7)).intValue() - 1 || (Calendar.getInstance().get(Calendar.MONTH) == Integer.valueOf(birthday.substring(5, 7)).intValue() - 1 && Calendar.getInstance().get(Calendar.DAY_OF_MONTH) >= Integer.valueOf(birthday.substring(8, 10)).intValue())) {
				return (Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(birthday.substring(0, 4)).intValue());
			} else {
				return (Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(birthday.substring(0, 4)).intValue() - 1);
			}
		}
		return 0;
	}

	/**
	 * Index 0 is Aquarius, in zodiac order; getIndexConstellation and getConstellation(String) use
	 * 1-based positions in this array.
	 */
	public static String[] arrConstellation = { "水瓶座", "双鱼座", "牡羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };

	public static String getIndexConstellation(String contellation) {
		for (int i = 0; i < arrConstellation.length; i++) {
			if (arrConstellation[i].equals(contellation)) {
				// Returns the 1-based position as text, or "0" when the name is not in the list.
				return (i + 1) + "";
			}
		}
		return "0";
	}

	public static String getConstellation(String index) {
		try {
			int indexi = Integer.parseInt(index);
			if (indexi > 0 && indexi <= 12) {
				return arrConstellation[indexi - 1];
			} else {
				// Values outside 1 to 12 and unparsable text both fall back to
				// arrConstellation[1].
				return arrConstellation[1];
			}
		} catch (NumberFormatException e) {
			return arrConstellation[1];
		}
	}

	/*
	 * 获得星座
	 * 
	 * @param month 月份
	 * 
	 * @param day 日
	 * 
	 * @return 星座名（不含“座”字）
	 */
	public static String getConstellation(Integer month, Integer day) {

		Integer[] dayArr = new Integer[] { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 }; // 两个星座分割日
		// The string holds 13 two-character names with Capricorn at both ends, so month * 2 is the
		// sign that starts in that month and subtracting 2 picks the previous one. E.g. month 1,
		// day 25: 25 >= 20 gives index 2, "水瓶"; day 10 gives index 0, "魔羯"; month 12, day 25 gives
		// 24, the trailing "魔羯". A month outside 1 to 12 throws ArrayIndexOutOfBoundsException.
		Integer constellationIndex = month * 2 - (day < dayArr[month - 1] ? 2 : 0);
		String constellationStr = "魔羯水瓶双鱼牡羊金牛双子巨蟹狮子处女天秤天蝎射手魔羯";

		return constellationStr.substring(constellationIndex, constellationIndex + 2);
	}

	public static String getFormatAM(Long date) {
		Date data = new Date(date);
		// The pattern mixes the a (AM/PM) marker with 24-hour HH and pads fields with spaces.
		String acd = new SimpleDateFormat("yyyy - MM - dd   a   HH : mm : ss ").format(data);
		return acd;
	}

	public static String getWeekOfDate() {
		String[] weekDaysName = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar calendar = Calendar.getInstance();
		// calendar.get(Calendar.DAY_OF_WEEK)返回的是星期几
		int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so index is 0 to 6 for weekDaysName.
		if (index < 0)
			index = 0;
		return weekDaysName[index];

	}

	public static String getYYYYMMDD() {
		Calendar calendar = Calendar.getInstance();
		String year = calendar.get(Calendar.YEAR) + "";

		// Month and day are zero-padded, e.g. 3 becomes "03", giving yyyyMMdd.
		String month = (calendar.get(Calendar.MONTH) + 1) >= 10 ? ((calendar.get(Calendar.MONTH) + 1) + "") : ("0" + (calendar.get(Calendar.MONTH) + 1));

		String day = calendar.get(Calendar.DAY_OF_MONTH) >= 10 ? (calendar.get(Calendar.DAY_OF_MONTH) + "") : ("0" + calendar.get(Calendar.DAY_OF_MONTH));

		return year + month + day;

	}

	// 判断两小时
	public static boolean isTwoHour(String dateTime) {
		try {
			Date date = dateformatnew2.parse(dateTime);

			Date date1 = new Date();

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date1);
			calendar.add(Calendar.HOUR, 2);
			// True when the time is before now plus two hours, which includes every past time; an
			// unparsable string gives false.
			if (calendar.getTime().getTime() > date.getTime()) {

				return true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;

	}

	public static String getDate() {

		Calendar calendar = Calendar.getInstance();

		String year = calendar.get(Calendar.YEAR) + "";

		// Unlike getYYYYMMDD, month and day are not padded, e.g. 3 stays "3".
		String month = calendar.get(Calendar.MONTH) + 1 + "";

		String day = calendar.get(Calendar.DAY_OF_MONTH) + "";

		return year + "年" + month + "月" + day + "日";

	}

	public static int[] getYMD(String date) {

		// Splits text shaped like getDate's output, e.g. "1年2月3日" gives {1, 2, 3}; text without
		// these markers throws.
		int[] ymd = { Integer.parseInt(date.split("年")[0]), Integer.parseInt(date.split("年")[1].split("月")[0]), Integer.parseInt(date.split("月")[1].split("日")[0]) };

		return ymd;

	}

	public static String getWeekOfDate1(String str) {
		String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		Calendar cal = Calendar.getInstance();
		Date date = null;
		try {
			date = format.parse(str);
		} catch (ParseException e) {
			return "";
		}
		cal.setTime(date);

		Integer w = cal.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK 1 is Sunday, matching index 0 of weekDays.
		return weekDays[w - 1];
	}
}
