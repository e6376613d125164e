package com.drateren.newmtrader.utils;

import android.content.Context;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.appbase.Global;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers. Every date is Beijing time (GMT+8), whatever the device's zone.
 * Text layouts:
 * - DATE_TIME "yyyy-MM-dd HH:mm:ss": quote and bar times, chart request times, the server-time
 *   reply (parseStringToCalendar, parseCalendarToString, parseLongToDate, parseStringToLong);
 * - "yyyyMMdd": today for expiry checks (getCurrentDate1), order dates, and chart dates such as
 *   the trade-time expireDate and DST bounds (parseStringToCalendarForChart);
 * - "yyyy-MM-dd": warrant dates (getCurrentDate2, getFutureDate, lastTradingDate).
 * "Now" is the device clock corrected by the server offset (Global.timeMinus) when WelcomeActivity
 * found the two more than an hour apart.
 */
public class DateUtils {
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String CHART_DATE = "yyyyMMdd";
    private static final TimeZone GMT8 = TimeZone.getTimeZone("GMT+08:00");

    private DateUtils() {
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setTimeZone(GMT8);
        sdf.setLenient(false);
        return sdf;
    }

    private static long now() {
        return System.currentTimeMillis() + (Global.isBeiJingTime ? 0 : Global.timeMinus);
    }

    /**
     * 当前北京时间
     */
    public static Calendar getGMT8Calendar() {
        Calendar calendar = Calendar.getInstance(GMT8, Locale.CHINA);
        calendar.setTimeInMillis(now());
        return calendar;
    }

    /**
     * Parses DATE_TIME text; null when the text does not match.
     */
    public static Calendar parseStringToCalendar(String time) {
        return parse(time, DATE_TIME);
    }

    /**
     * Parses a chart date (yyyyMMdd); null when empty or not a date.
     */
    public static Calendar parseStringToCalendarForChart(String date) {
        return parse(date, CHART_DATE);
    }

    private static Calendar parse(String text, String pattern) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            Date date = format(pattern).parse(text.trim());
            Calendar calendar = Calendar.getInstance(GMT8, Locale.CHINA);
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public static String parseCalendarToString(Calendar calendar) {
        return parseCalendarToString(calendar, DATE_TIME);
    }

    public static String parseCalendarToString(Calendar calendar, String pattern) {
        return format(pattern).format(calendar.getTime());
    }

    public static String parseLongToDate(long time) {
        return parseLongToDate(time, DATE_TIME);
    }

    public static String parseLongToDate(long time, String pattern) {
        return format(pattern).format(new Date(time));
    }

    /**
     * DATE_TIME text to milliseconds; 0 when it cannot be read.
     */
    public static long parseStringToLong(String time) {
        return parseStringToLong(time, DATE_TIME);
    }

    public static long parseStringToLong(String time, String pattern) {
        Calendar calendar = parse(time, pattern);
        return calendar == null ? 0 : calendar.getTimeInMillis();
    }

    /**
     * A millisecond count sent as text (the servers' updateDate / updateTime); 0 when empty or
     * not a number.
     */
    public static long parseMsecStringToLong(String msec) {
        if (msec == null) {
            return 0;
        }
        try {
            return Long.parseLong(msec.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * yyyy-MM-dd to yyyyMMdd; other text is returned as it is.
     */
    public static String changeStringPattern(String date) {
        Calendar calendar = parse(date, "yyyy-MM-dd");
        if (calendar == null) {
            return date;
        }
        return parseCalendarToString(calendar, "yyyyMMdd");
    }

    /**
     * Whole minutes between the two times, in either order.
     */
    public static int getBetweenMinutes(Calendar from, Calendar to) {
        return (int) (Math.abs(to.getTimeInMillis() - from.getTimeInMillis()) / (60 * 1000));
    }

    /**
     * 当前时间 in DATE_TIME.
     */
    public static String getCurrentDate() {
        return parseLongToDate(now(), DATE_TIME);
    }

    /**
     * 当前日期 yyyyMMdd
     */
    public static String getCurrentDate1() {
        return parseLongToDate(now(), "yyyyMMdd");
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentDate2() {
        return parseLongToDate(now(), "yyyy-MM-dd");
    }

    /**
     * 当前时间 HH:mm
     */
    public static String getCurrentTime2() {
        return parseLongToDate(now(), "HH:mm");
    }

    /**
     * The date the given number of months from today, yyyy-MM-dd.
     */
    public static String getFutureDate(int months) {
        Calendar calendar = getGMT8Calendar();
        calendar.add(Calendar.MONTH, months);
        return parseCalendarToString(calendar, "yyyy-MM-dd");
    }

    /**
     * HH:mm of a DATE_TIME text; other text is returned as it is.
     */
    public static String getHm(String time) {
        Calendar calendar = parseStringToCalendar(time);
        return calendar == null ? time : parseCalendarToString(calendar, "HH:mm");
    }

    /**
     * MM-dd, the day label of the multi-day time-share chart.
     */
    public static String getMD(Calendar day) {
        return parseCalendarToString(day, "MM-dd");
    }

    /**
     * 下单日期 yyyyMMdd, stamped on an order until the server's own arrives.
     */
    public static String getOrderDate() {
        return parseLongToDate(now(), "yyyyMMdd");
    }

    /**
     * 下单时间 HH:mm:ss
     */
    public static String getOrderTime() {
        return parseLongToDate(now(), "HH:mm:ss");
    }

    /**
     * Day of week of today (Calendar.SUNDAY = 1 ... Calendar.SATURDAY = 7).
     */
    public static int getWeekDay() {
        return getGMT8Calendar().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Label of a notice time ("yyyyMMdd HH:mm"): HH:mm today, "yesterday HH:mm",
     * "day before yesterday HH:mm", else yyyy-MM-dd HH:mm. Unreadable text is returned as it is.
     */
    public static String getTimeRange(Context context, String insertTime) {
        Calendar time = parse(insertTime, "yyyyMMdd HH:mm");
        if (time == null) {
            return insertTime;
        }
        Calendar today = getGMT8Calendar();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        String hm = parseCalendarToString(time, "HH:mm");
        if (!time.before(today)) {
            return hm;
        }
        today.add(Calendar.DATE, -1);
        if (!time.before(today)) {
            return context.getString(R.string.yesterday) + " " + hm;
        }
        today.add(Calendar.DATE, -1);
        if (!time.before(today)) {
            return context.getString(R.string.day_before_yesterday) + " " + hm;
        }
        return parseCalendarToString(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Whether time ("HH:mm") lies in range ("H:mm-H:mm", both ends included; a range whose end is
     * before its start runs over midnight).
     */
    public static boolean isInTime(String range, String time) {
        try {
            String[] ends = range.split("-");
            int start = minutes(ends[0]);
            int end = minutes(ends[1]);
            int now = minutes(time);
            if (start <= end) {
                return now >= start && now <= end;
            }
            return now >= start || now <= end;
        } catch (Exception e) {
            return false;
        }
    }

    private static int minutes(String hm) {
        String[] parts = hm.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
