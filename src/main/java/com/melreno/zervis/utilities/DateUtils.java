package com.melreno.zervis.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's dates ("2024-05-01T08:30:00", or "2024-05-01" without a time) into the
 * texts the lists show.
 */
public class DateUtils {

    /** e.g. "01.05.2024" */
    public static String getFormattedDate(String date) {
        return format(date, "dd.MM.yyyy");
    }

    /** e.g. "08:30" */
    public static String getFormattedTime(String date) {
        return format(date, "HH:mm");
    }

    /** e.g. "01.05.2024 08:30" */
    public static String getFormattedDateTime(String date) {
        return format(date, "dd.MM.yyyy HH:mm");
    }

    /**
     * Anything after the seconds (fractions, zone) is ignored. A null value gives "" and a value
     * that cannot be read is returned unchanged.
     */
    private static String format(String date, String pattern) {
        if (date == null) return "";
        Date parsed = parse(date, "yyyy-MM-dd'T'HH:mm:ss");
        if (parsed == null) parsed = parse(date, "yyyy-MM-dd");
        if (parsed == null) return date;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
    }

    private static Date parse(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
