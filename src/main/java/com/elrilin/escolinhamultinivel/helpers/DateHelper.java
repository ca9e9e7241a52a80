/*
 * Converts between Date objects and the app's text forms: "yyyy-MM-dd" for data, slash forms for
 * display, and full timestamps. Each method builds its own SimpleDateFormat, because that class is
 * not thread-safe. The parsers return null and print the stack trace when the text does not match.
 * The display methods run a parser and then a formatter. Unless a method sets UTC itself, it uses
 * the device's default time zone.
 */
package com.elrilin.escolinhamultinivel.helpers;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateHelper {
    static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
    static final String DATEFORMAT_SIMPLE = "yyyy-MM-dd";
    static final String DATEFORMAT_SIMPLE2 = "yyyy/MM/dd";
    static final String DATEFORMAT_VISUAL = "dd/MM/yyyy";
    static final String DATEFORMAT_COMPLEX ="yyyy-MM-dd'T'HH:mm:ss'Z'";
    static final String DATEFORMAT_VISUAL2 = "dd/MM/yyyy HH:mm";

    /**
     * Today's date goes out as "yyyy-MM-dd" and is parsed back, so the result is midnight at the
     * start of today in the default zone.
     */
    public static Date GetUTCdatetimeAsDate(){
        return StringSimpleDateToDate(GetUTCdatetimeAsString());
    }
    /**
     * No zone is set on the formatter, so this gives the calendar date in the device's default
     * zone.
     */
    public static String GetUTCdatetimeAsString(){
        final SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT_SIMPLE);
        return sdf.format(new Date());
    }
    public static String GetSimpleDatetimeAsString(Date data){
        final SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT_SIMPLE);
        return sdf.format(data);
    }
    public static String GetSimpleDatetimeAsStringWithSplash(Date data){
        final SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT_SIMPLE2);
        // Because this uses UTC, it can give a different day than GetSimpleDatetimeAsString for
        // the same Date when local time is near midnight.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(data);
    }
    public static Date StringDateToDate(String StrDate) {
        Date dateToReturn = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATEFORMAT);

        try {
            dateToReturn = dateFormat.parse(StrDate);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        return dateToReturn;
    }
    public static Date StringComplexDateToDate(String StrDate) {
        Date dateToReturn = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATEFORMAT_COMPLEX);

        try {
            // The Z in the pattern is quoted, so it is matched as a literal letter and the time is
            // read in the default zone.
            dateToReturn = dateFormat.parse(StrDate);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        return dateToReturn;
    }
    public static boolean isSameDay(Date date1, Date date2) {

        // Both dates become year-month-day strings in the default zone, so comparing the text
        // ignores the time of day.
        final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        Log.i("D1",sdf1.format(date1));
        Log.i("D2", sdf1.format(date2));
        // Compare dates in terms of year, month and day only.
        return (sdf1.format(date1).equals(sdf1.format(date2)));
    }


    public static Date StringSimpleDateToDate(String StrDate) {
        Date dateToReturn = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATEFORMAT_SIMPLE);

        try {
            // DateFormat.parse need not use the whole text, so a "yyyy-MM-dd HH:mm:ss" string also
            // parses here and its time part is dropped.
            dateToReturn = dateFormat.parse(StrDate);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        return dateToReturn;
    }

    public static String StringDate2DateString(String StrDate){
        Date dia = StringSimpleDateToDate(StrDate);
        final SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT_VISUAL);
        return sdf.format(dia);
    }

    public static String StringDate2DateHourString(String StrDate){
        Date dia = StringSimpleDateToDate(StrDate);
        // The input is parsed as a date only, so the hours and minutes in the output always read
        // 00:00.
        final SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT_VISUAL2);
        return sdf.format(dia);
    }

    public static String Date2DateString(Date dia){
        final SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT_VISUAL);
        return sdf.format(dia);
    }
    public static String Date2DateHourString(Date dia){
        final SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT_VISUAL2);
        return sdf.format(dia);
    }
}
