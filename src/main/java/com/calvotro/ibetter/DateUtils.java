/*
 * Static date helpers. formatCalendar turns a Calendar into one of many fixed text forms chosen by
 * an integer code, and chineseNumber spells 0 to 99 in Chinese numerals for one of those forms.
 * daysBetween and clearTimeOfDay reset calendars to midnight. Month and weekday name arrays come
 * from DateFormatSymbols, are cached in static fields on first use, and stay cached until
 * clearCache drops them. The class also sends select_content analytics events and picks the server
 * base URL from a system property or the debug flag.
 */
package com.calvotro.ibetter;

import android.os.Bundle;
import android.text.format.DateFormat;

import com.calvotro.ibetter.ui.application.AppApplication;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    /**
     * A null calendar gives null. Code 2 and codes outside 0 to 19 match no case and also give
     * null. Codes 13 and 15 always use fixed English names, while codes 7, 17 and 18 follow the
     * locale.
     */
    public static String formatCalendar(Calendar calendar, int pattern) {
        if (calendar == null) {
            return null;
        }
        String result = null;
        // Worked example for 14 March 2024 at 09:05: code 1 gives "3/14", code 9 "2024-3-14", code
        // 12 "14/3/2024", code 16 "2024.3.14" and code 19 "3.14 09:05".
        switch (pattern) {
            case 0:
                result = DateFormat.format("yyyy年M月", calendar.getTime()).toString();
                break;
            case 1:
                result = DateFormat.format("M/d", calendar.getTime()).toString();
                break;
            case 4:
                return DateFormat.format("MM", calendar.getTime()).toString();
            case 3:
                return DateFormat.format("yyyy", calendar.getTime()).toString();
            case 5:
                return DateFormat.format("dd", calendar.getTime()).toString();
            case 6:
                StringBuilder sb = ToStringHelper.newBuilder("公元");
                String year = DateFormat.format("yyyy", calendar.getTime()).toString();
                String month = DateFormat.format("M", calendar.getTime()).toString();
                // The day is converted as a whole number, but the year is spelled digit by digit.
                // Example: year 2024 and day 25 give 公元二零二四年…二十五日.
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Each year character is parsed on its own. A character that is not a digit leaves
                // c at -1, so nothing is appended for it.
                for (int i = 0; i < year.length(); i++) {
                    int c = -1;
                    String valueOf = String.valueOf(year.charAt(i));
                    try {
                        c = Integer.valueOf(valueOf);
                    } catch (Exception e) {
                    }
                    sb.append(c == -1 ? "" : chineseNumber(c));
                }
                sb.append("年");
                int c2 = -1;
                try {
                    // Pattern "M" has no leading zero, so the month parses to 1 through 12 and
                    // chineseNumber turns it into 一 through 十二.
                    c2 = Integer.valueOf(month);
                } catch (Exception e2) {
                }
                sb.append(c2 == -1 ? "" : chineseNumber(c2));
                result = sb.append("月").append(chineseNumber(day)).append("日").toString();
                break;
            case 7:
                // In the default locale.
                result = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT).format(calendar.getTime());
                break;
            case 8:
                result = DateFormat.format("M月", calendar.getTime()).toString();
                break;
            case 9:
                return DateFormat.format("yyyy-M-d", calendar.getTime()).toString();
            case 10:
                result = DateFormat.format("yyyy年M月d日", calendar.getTime()).toString();
                break;
            case 11:
                result = DateFormat.format("M/yyyy", calendar.getTime()).toString();
                break;
            case 12:
                result = DateFormat.format("d/M/yyyy", calendar.getTime()).toString();
                break;
            case 13:
                // MONTH counts from zero, so 0 is January.
                switch (calendar.get(Calendar.MONTH)) {
                    case 0:
                        result = "Jan";
                        break;
                    case 1:
                        result = "Feb";
                        break;
                    case 2:
                        result = "Mar";
                        break;
                    case 3:
                        result = "Apr";
                        break;
                    case 4:
                        result = "May";
                        break;
                    case 5:
                        result = "Jun";
                        break;
                    case 6:
                        result = "Jul";
                        break;
                    case 7:
                        result = "Aug";
                        break;
                    case 8:
                        result = "Sep";
                        break;
                    case 9:
                        result = "Oct";
                        break;
                    case 10:
                        result = "Nov";
                        break;
                    case 11:
                        result = "Dec";
                        break;
                }
                break;
            case 14:
                result = DateFormat.format("M月d日 HH:mm", calendar.getTime()).toString();
                break;
            case 15:
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
                switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                    case 1:
                        result = "Sun";
                        break;
                    case 2:
                        result = "Mon";
                        break;
                    case 3:
                        result = "Tue";
                        break;
                    case 4:
                        result = "Wed";
                        break;
                    case 5:
                        result = "Thu";
                        break;
                    case 6:
                        result = "Fri";
                        break;
                    case 7:
                        result = "Sat";
                        break;
                }
                break;
            case 16:
                return DateFormat.format("yyyy.M.d", calendar.getTime()).toString();
            // Reads the shared cached array from getShortMonths2, so the names match the locale in
            // effect when the cache was filled.
            case 17:
                // The zero-based MONTH indexes the short month names. Example in an English
                // locale: "Mar,2024".
                result = getShortMonths2()[calendar.get(Calendar.MONTH)] + "," + calendar.get(Calendar.YEAR);
                break;
            case 18:
                result = DateFormat.format("MMM d,yyyy", calendar.getTime()).toString();
                break;
            case 19:
                return DateFormat.format("M.d HH:mm", calendar.getTime()).toString();
        }
        return result;
    }

    /**
     * Changes both arguments in place to midnight, then subtracts their whole-day counts since the
     * epoch. For example, 15 March minus 10 March gives 5. The result is negative when the first
     * calendar is earlier.
     */
    public static long daysBetween(Calendar calendar, Calendar calendar2) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        return (calendar.getTimeInMillis() / 86400000) - (calendar2.getTimeInMillis() / 86400000);
    }

    /**
     * Numbers 0 to 10 map directly. Numbers from 11 to 99 are built from tens and units. Any other
     * value, including negatives and 100 or more, returns null.
     */
    public static String chineseNumber(int number) {
        String str = null;
        switch (number) {
            case 0:
                str = "零";
                break;
            case 1:
                str = "一";
                break;
            case 2:
                str = "二";
                break;
            case 3:
                str = "三";
                break;
            case 4:
                str = "四";
                break;
            case 5:
                str = "五";
                break;
            case 6:
                str = "六";
                break;
            case 7:
                str = "七";
                break;
            case 8:
                str = "八";
                break;
            case 9:
                str = "九";
                break;
            case 10:
                str = "十";
                break;
        }
        if (number > 10 && number < 100) {
            int i = number / 10;
            int i2 = number % 10;
            // Tens digit 1 with a nonzero unit, as in 11 to 19: no leading 一. For example, 15
            // gives 十五.
            if (i == 1 && i2 != 0) {
                str = "十" + chineseNumber(i2);
            } else if (i == 1 || i2 == 0) {
                if (i != 1) {
                    str = chineseNumber(i) + "十";
                }
            } else {
                // Both digits are nonzero and the tens digit is at least 2. For example, 47 gives
                // 四十七.
                str = chineseNumber(i) + "十" + chineseNumber(i2);
            }
        }
        return str;
    }

    /**
     * Each array is null until its getter first runs. After clearCache, the next getter call loads
     * the array again from DateFormatSymbols.
     */
    public static String[] cachedShortMonths;
    public static String[] cachedWeekdays;
    public static String[] cachedShortWeekdays;

    public static void clearCache() {
        cachedShortMonths = null;
        cachedWeekdays = null;
        cachedShortWeekdays = null;
    }

    public static void logWithTimestamp(String str) {
        ToStringHelper.newBuilder(str)
                .append(String.valueOf(System.currentTimeMillis()))
                .toString();
    }

    public static void logSelectContent(String groupId, String groupName, String itemName) {
        logSelectContentWithType(groupId, groupName, itemName, null);
    }

    /**
     * The parameters go to differently named bundle keys: groupId is stored as item_id and
     * groupName as group_id. When called through logSelectContent, content_type is null.
     */
    public static void logSelectContentWithType(String groupId, String groupName, String itemName, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", groupId);
        bundle.putString("group_id", groupName);
        bundle.putString("item_name", itemName);
        bundle.putString("content_type", contentType);
        AppApplication.analytics.logEvent("select_content", bundle);
    }

    /**
     * Unlike daysBetween, this accepts null and then does nothing.
     */
    public static void clearTimeOfDay(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** System property naming a stand-in server (e.g. http://127.0.0.1:8080) for every cloud client. */
    public static final String SERVER_PROPERTY = "cloud.server";

    /**
     * A set cloud.server property always wins. Otherwise AppApplication.DEBUG chooses between the
     * two fixed hosts.
     */
    public static String getBaseUrl() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) return server;
        return AppApplication.DEBUG ? "http://test-server.example" : "https://server.example";
    }

    /**
     * English ordinal suffix. Numbers ending in 11, 12 and 13 always take "th". Examples: 21 gives
     * 21st, 12 gives 12th, 112 gives 112th.
     */
    public static String ordinalSuffix(int i) {
        // Java's remainder keeps the sign, so for negative input i % 100 is negative. Such input
        // takes the default branch; for example, -1 gives "-1th".
        if (i % 100 < 11 || i % 100 > 13) {
            switch (i % 10) {
                case 1:
                    return i + "st";
                case 2:
                    return i + "nd";
                case 3:
                    return i + "rd";
                default:
                    return i + "th";
            }
        }
        return i + "th";
    }

    /**
     * Returns the cached array itself, not a copy, so a caller that changes its elements changes
     * what later calls see.
     */
    public static String[] getShortMonths2() {
        if (cachedShortMonths == null) {
            cachedShortMonths = DateFormatSymbols.getInstance().getShortMonths();
        }
        return cachedShortMonths;
    }

    public static String[] getWeekdays2() {
        if (cachedWeekdays == null) {
            cachedWeekdays = DateFormatSymbols.getInstance().getWeekdays();
        }
        return cachedWeekdays;
    }

    /**
     * Uses the default locale at the time of first use. The array is indexed by
     * Calendar.DAY_OF_WEEK values 1 to 7.
     */
    public static String[] getShortWeekdays2() {
        if (cachedShortWeekdays == null) {
            Locale locale = Locale.getDefault();
            locale.getDisplayLanguage();
            cachedShortWeekdays = DateFormatSymbols.getInstance(locale).getShortWeekdays();
        }
        return cachedShortWeekdays;
    }
}
