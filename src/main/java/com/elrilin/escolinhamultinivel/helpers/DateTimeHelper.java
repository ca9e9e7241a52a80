package com.elrilin.escolinhamultinivel.helpers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time of the server's messages, "yyyy-MM-dd'T'HH:mm:ss", shown in the device's locale.
 */
public class DateTimeHelper {
    static final String DATETIMEFORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    public static Date parseDateTime(String StrDate) throws ParseException {
        // A new formatter per call because SimpleDateFormat is not thread-safe. It uses the
        // default time zone, and text after the seconds is ignored.
        return new SimpleDateFormat(DATETIMEFORMAT).parse(StrDate);
    }

    public static String toLocaleDateTime(Date data) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(data);
    }
}
