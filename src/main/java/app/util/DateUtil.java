/*
 * Shared SimpleDateFormat patterns in the China locale, plus static helpers that format epoch
 * milliseconds and compute instants such as the start or end of a day. Most time helpers take a
 * Calendar in the default time zone, optionally move it to a given instant or back by a day, and
 * then overwrite the hour, minute and second fields before returning milliseconds. The hours-ago
 * helpers only subtract hours. The format helpers wrap a millisecond value in a Date and pass it
 * to the matching constant, and getTodayDate and getYesterdayDate feed calendar arithmetic into
 * formatMonthDay.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Class with some date-related utility methods.
 */
public class DateUtil {

  public static final SimpleDateFormat DATE_TIME_FORMAT =
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

  public static final SimpleDateFormat MONTH_DAY_TIME_FORMAT =
      new SimpleDateFormat("MM月dd日 HH:mm",  Locale.CHINA);

  public static final SimpleDateFormat MONTH_DAY_FORMAT =
      new SimpleDateFormat("MM月dd日",  Locale.CHINA);

  public static final SimpleDateFormat TIME_FORMAT =
      new SimpleDateFormat("HH:mm", Locale.CHINA);

  public static final SimpleDateFormat COMPACT_DATE_FORMAT =
      new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

  public static final SimpleDateFormat DOT_MONTH_DAY_TIME_FORMAT =
      new SimpleDateFormat("MM.dd HH:mm",  Locale.CHINA);

  public static final SimpleDateFormat DOT_MONTH_DAY_FORMAT =
      new SimpleDateFormat("MM.dd",  Locale.CHINA);

  public static final SimpleDateFormat DOT_DATE_FORMAT =
      new SimpleDateFormat("yyyy.MM.dd",  Locale.CHINA);

  public static final SimpleDateFormat DATE_FORMAT =
      new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

  public static final SimpleDateFormat DAY_FORMAT =
      new SimpleDateFormat("dd", Locale.CHINA);

  public static final SimpleDateFormat SLASH_MONTH_DAY_FORMAT =
      new SimpleDateFormat("MM/dd",  Locale.CHINA);

  /**
   * Six S letters pad the millisecond count with leading zeros to six digits, so 45 ms prints as
   * 000045 and not as microseconds.
   */
  public static final SimpleDateFormat MICRO_DATE_TIME_FORMAT =
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS", Locale.CHINA);

  public static long getTimeFourHoursAgo() {
    Calendar cal = Calendar.getInstance();
    // Adding a negative amount to HOUR_OF_DAY shifts the whole instant, so at 02:00 the result
    // falls at 22:00 on the previous day.
    cal.add(Calendar.HOUR_OF_DAY, -4);
    return cal.getTimeInMillis();
  }

  /**
   * Returns 00:00:00 of the calendar day that contains date, in the default time zone; for
   * example, an instant at 15:42:10 maps to 00:00:00 of that same day.
   */
  public static long getStartOfDay(long date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date(date));
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    return cal.getTimeInMillis();
  }

  public static long getStartOfToday() {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    return cal.getTimeInMillis();
  }

  public static long getStartOfYesterday() {
    Calendar cal = Calendar.getInstance();
    // Stepping back one day before zeroing the clock fields leaves month and year rollover to
    // Calendar, so on the first of a month this lands on the last day of the previous month.
    cal.add(Calendar.DATE, -1);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    return cal.getTimeInMillis();
  }

  /**
   * get 6:00 A.M. of today
   */
  public static long getSixAmToday() {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.HOUR_OF_DAY, 6);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    return cal.getTimeInMillis();
  }

  /**
   * Splits a count of seconds into days, hours and minutes and appends only the nonzero parts;
   * seconds below a full minute never appear. For example, 90061 gives 1, 1 and 1, so the text is
   * 1天1小时1分. An input of 300 gives just 5分钟, and anything under 60, zero or negative yields an
   * empty string.
   */
  public static String formatDuration(long second) {
    long days = second / (24 * 3600);
    long hours = (second % (24 * 3600) / 3600);
    long minutes = (second % 3600) / 60;
    long seconds = second % 60;

    StringBuffer sb = new StringBuffer();
    sb.append(days > 0 ? days + "天" : "");
    sb.append(hours > 0 ? hours + "小时" : "");
    // The short minute suffix is used when a day or hour part comes before it, and the longer one
    // when minutes stand alone.
    sb.append(minutes > 0 ? minutes + (sb.length() > 0 ? "分" : "分钟") : "");

    return sb.toString();
  }

  public static String formatDateTime(long time) {
    return DATE_TIME_FORMAT.format(new Date(time));
  }

  public static String formatDay(long time) {
    return DAY_FORMAT.format(new Date(time));
  }

  public static String formatMicroDateTime(long time) {
    return MICRO_DATE_TIME_FORMAT.format(new Date(time));
  }

  public static String formatMonthDayTime(long time) {
    // Non-positive times give an empty string here, whereas the other formatters would print the
    // epoch or a date before it.
    if (time <= 0L) {return "";}
    return MONTH_DAY_TIME_FORMAT.format(new Date(time));
  }

  public static String formatMonthDay(long time) {
    return MONTH_DAY_FORMAT.format(new Date(time));
  }

  public static String formatTime(long time) {
    return TIME_FORMAT.format(new Date(time));
  }

  public static String formatTime(Date time) { return TIME_FORMAT.format(time); }

  public static String formatCompactDate(long time) {
    return COMPACT_DATE_FORMAT.format(new Date(time));
  }

  public static String formatDotMonthDayTime(long time) {
    return DOT_MONTH_DAY_TIME_FORMAT.format(new Date(time));
  }

  public static String formatDotMonthDay(long time) {
    return DOT_MONTH_DAY_FORMAT.format(new Date(time));
  }

  public static String formatDotDate(long time) {
    return DOT_DATE_FORMAT.format(new Date(time));
  }

  public static String formatSlashMonthDay(long time) {
    return SLASH_MONTH_DAY_FORMAT.format(new Date(time));
  }

  public static String formatDate(long time) {
    return DATE_FORMAT.format(new Date(time));
  }

  /**
   * Sets the clock fields to 23:59:59 of the day that contains date, in the default time zone.
   */
  public static long getEndOfDay(long date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date(date));
    cal.set(Calendar.HOUR_OF_DAY, 23);
    cal.set(Calendar.MINUTE, 59);
    cal.set(Calendar.SECOND, 59);
    return cal.getTimeInMillis();
  }

  public static long getEndOfToday() {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.HOUR_OF_DAY, 23);
    cal.set(Calendar.MINUTE, 59);
    cal.set(Calendar.SECOND, 59);
    return cal.getTimeInMillis();
  }

  public static long getEndOfYesterday() {
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.DATE, -1);
    cal.set(Calendar.HOUR_OF_DAY, 23);
    cal.set(Calendar.MINUTE, 59);
    cal.set(Calendar.SECOND, 59);
    return cal.getTimeInMillis();
  }

  public static long getTenAmOfDay(long date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date(date));
    cal.set(Calendar.HOUR_OF_DAY, 10);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    return cal.getTimeInMillis();
  }

  public static long getNoonOfDay(long date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date(date));
    cal.set(Calendar.HOUR_OF_DAY, 12);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    return cal.getTimeInMillis();
  }

  /**
   * Moves date to hourStr:minuteStr on the same calendar day, with seconds zeroed. A null or
   * non-numeric string raises NumberFormatException, which is caught, so the original date comes
   * back unchanged. Calendar is lenient by default, so out-of-range values roll over: hour 25 with
   * minute 0 gives 01:00 on the next day.
   */
  public static long setTimeOfDay(long date, String hourStr, String minuteStr) {
    try {
      Calendar cal = Calendar.getInstance();
      cal.setTime(new Date(date));
      int hour = Integer.valueOf(hourStr);
      int minute = Integer.valueOf(minuteStr);
      cal.set(Calendar.HOUR_OF_DAY, hour);
      cal.set(Calendar.MINUTE, minute);
      cal.set(Calendar.SECOND, 0);
      return cal.getTimeInMillis();
    } catch (NumberFormatException e) {
      e.printStackTrace();
      return date;
    }
  }

  public static long getTimeTwelveHoursAgo() {
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.HOUR_OF_DAY, -12);
    return cal.getTimeInMillis();
  }

  /**
   * Returns today's month and day in MONTH_DAY_FORMAT; getYesterdayDate does the same one calendar
   * day back.
   */
  public static String getTodayDate() {
    Calendar cal = Calendar.getInstance();
    return formatMonthDay(cal.getTimeInMillis());
  }

  public static String getYesterdayDate() {
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.DATE, -1);
    return formatMonthDay(cal.getTimeInMillis());
  }

}
