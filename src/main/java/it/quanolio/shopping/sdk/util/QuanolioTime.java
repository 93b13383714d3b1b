package it.quanolio.shopping.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers for the "yyyy-MM-dd'T'HH:mm:ssZ" pattern. Parsed strings need a numeric offset such as
 * +0100 after the seconds.
 */
public class QuanolioTime {

    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    /**
     * Returns a calendar object from a string following this rule: "yyyy-MM-dd'T'HH:mm:ssZ"
     *
     * @param prettyTime String date
     * @return Calendar
     * @throws ParseException if the string cannot be parsed
     */
    public static Calendar calendarFromPrettyTimestring(String prettyTime) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(simpleDateFormat.parse(prettyTime));
        return calendar;
    }

    /**
     * Returns a date object from a string following this rule: "yyyy-MM-dd'T'HH:mm:ssZ"
     *
     * @param prettyTime String date
     * @return Date
     * @throws ParseException if the string cannot be parsed
     */
    public static Date dateFromPrettyTimestring(String prettyTime) throws ParseException {
        return simpleDateFormat.parse(prettyTime);
    }

    /**
     * Checks two dates to see if they indicate the same "day"
     *
     * @param date1 A {@link Date}
     * @param date2 A {@link Date}
     * @return True if the two dates indicate the same "day", else false
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Counts whole 86,400,000 ms days since the epoch, so a day ends at UTC midnight, not
        // local midnight. For example, 0 ms and 86,399,999 ms are both day 0, while 86,400,000 ms
        // is day 1. The int product fits without overflow.
        return (date1.getTime() / (1000 * 24 * 60 * 60)) == (date2.getTime() / (1000 * 24 * 60 * 60));
    }

    /**
     * Returns a string which defines the date, formatted in UTC
     *
     * @param calendar Calendar object
     * @return String date
     */
    public static String prettyTime(Calendar calendar) {
        // The zone is set on the shared formatter, so output always carries +0000, and the setting
        // stays in place for later calls.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(calendar.getTime());
    }

}
