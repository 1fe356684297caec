/*
 * Formats and parses local date-time strings, and turns timestamps into relative labels such as
 * "5分钟前" or into short dates. Parsing always uses the "yyyy-MM-dd HH:mm:ss" pattern, and a failed
 * parse becomes 0 ms, so the string-based helpers feed 0 into the millisecond-based ones. The
 * relative-label methods compare against the current clock and fall back to formatTimestamp for
 * times more than a day old or in the future. Every method builds its own SimpleDateFormat or
 * Calendar, so no formatter instance is shared between calls or threads.
 */
package com.sina.sinaraider.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间相关工具类
 *
 */
public class DateUtil {
    /**
     * 当前时间的字符串形式
     *
     * @return 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String currentDateTime() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        // Calendar.getInstance() and a new SimpleDateFormat both take the device's default zone,
        // so the result is local wall-clock time.
        df.setTimeZone(cal.getTimeZone());
        return df.format(new Date());
    }

    /**
     * 将毫秒转换为字符串形式，早于当前年份时转为yyyy-MM-dd，否则转化为MM-dd
     *
     * @param timestamp 毫秒型时间
     * @return 相应的时间字符串，eg.表示01-01
     */
    public static String formatTimestamp(Long timestamp) {
        long currentTime = System.currentTimeMillis();
        Date date = new Date(timestamp);
        Date currentDate = new Date(currentTime);
        // Date.getYear gives years since 1900 in the default zone; only the comparison matters, so
        // the offset cancels out.
        int dateYear = date.getYear();
        int currentDateYear = currentDate.getYear();
        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat("MM-dd");
        // Only a strictly earlier year adds the year: a 2012 timestamp seen in 2013 gives
        // "2012-07-03", while a date in the current year or a later one gives "07-03".
        if (dateYear < currentDateYear) {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        }
        // The Long is accepted as a Number, and DateFormat formats it as epoch milliseconds.
        String time = sdf.format(timestamp);

        return time;
    }

    /**
     * 形如yyyy-MM-dd HH:mm:ss的日期字符串转换为对应的毫秒时间，解析失败时返回0
     *
     * @param dateString 日期字符串
     * @return 毫秒时间
     */
    public static long parseDateTime(String dateString) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 when parsing throws, so callers get 1970-01-01 00:00:00 UTC for bad input rather
        // than an exception.
        long time = 0;
        Date date = null;
        try {
            date = df.parse(dateString);
            time = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 时间毫秒转为多少分钟前、多久前，以及年月日
     * @param timestamp 时间毫秒值
     */
    public static String describeTimeAgo(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        String time = "从未更新";

        // Checked before diff, so 0 or a negative timestamp shows "从未更新" even though its diff
        // would be large.
        if (timestamp <= 0) {
            time = "从未更新";
        } else if (diff <= 0) {
            time = formatTimestamp(timestamp);
        } else if (diff < 1000 * 10) {
            time = "刚刚";
        } else if (diff < 1000 * 60) {
            long seconds = diff / 1000;
            time = seconds + "秒前";
        } else if (diff < 1000 * 60 * 60) {
            long minutes = diff / (1000 * 60);
            time = minutes + "分钟前";
        } else if (diff < 1000 * 60 * 60 * 24) {
            long hours = diff / (1000 * 60 * 60);
            time = hours + "小时前";
        } else {
            time = formatTimestamp(timestamp);
        }

        return time;
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss形式的时间字符串转换为yyyy-MM-dd HH:mm形式的时间字符串
     *
     * @param dateString 需要转换的时间字符串，如2012-07-11 10:28:11
     * @return 当前时间，如2012-07-11 10:28
     */
    public static String formatMinuteFromString(String dateString) {
        // A string that fails to parse becomes 0 ms, so this returns the epoch minute in local
        // time, not an empty string.
        String time = formatMinute(parseDateTime(dateString));
        return time;
    }

    public static String formatMinute(long timeMilliSeconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(timeMilliSeconds);
    }

    /**
     * 用多少分钟前来描述今日之内的时间
     *
     * @param dateString 时间字符串，形如yyyy-MM-dd HH:mm:ss
     * @return 时间描述，如10分钟前
     */
    public static String describeTimeAgoFromString(String dateString) {
        long timestamp = parseDateTime(dateString);
        // This variant maps 0 to "刚刚", so a string that fails to parse reads "刚刚" rather than
        // "从未更新".
        String time = describeTimeAgoOrDate(timestamp);
        return time;
    }

    /**
     * 时间毫秒转为多少分钟前、多久前，以及年月日
     * @param timestamp 时间毫秒值
     */
    public static String describeTimeAgoOrDate(long timestamp) {

        String time = "刚刚";

        // Unlike describeTimeAgo, a missing timestamp here shows "刚刚".
        if(timestamp <=0) {
            return time;
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A strictly negative diff means a future time, which is shown as a date; diff 0 falls
        // through to "刚刚".
        if(diff < 0) {
            time = formatTimestamp(timestamp);
        } else if (diff < 1000 * 10) {
            time = "刚刚";
        } else if (diff < 1000 * 60) {    //10秒至1分钟
            long seconds = diff / 1000;
            time = seconds + "秒前";
        } else if (diff < 1000 * 60 * 60) {    //1分钟至1小时
            long minutes = diff / (1000 * 60);
            time = minutes + "分钟前";
        } else if (diff < 1000 * 60 * 60 * 24) {   //1小时至1天
            long hours = diff / (1000 * 60 * 60);
            time = hours + "小时前";
        } else {
            time = formatTimestamp(timestamp);
        }

        return time;
    }

    /**
     * 根据时间来智能显示
     *
     * @param strTime 时间字符串 形如 2013-04-17 14:31:33
     * @return
     */
    public static String formatSmartDate(String strTime) {
        // Null or empty input gets "未知"; other input that fails to parse is not reported this way.
        if (strTime == null || strTime.length() == 0) {
            return "未知";
        }
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = sdf.parse(strTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A second pattern without seconds catches input such as "2013-04-17 14:31".
        if (date == null) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                date = sdf2.parse(strTime);
            } catch (Exception e) {
                e.printStackTrace();
                date = null;
            }
        }
        // If neither pattern matches, the current time is used, so unparseable text is shown as
        // "刚刚".
        if (date == null) {
            date = new Date();
        }
        long stamp = date.getTime();

        final String time;
        final Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Moves the calendar to 00:00:00 on January 1 of the current year; anything earlier is
        // shown with its year.
        cal.set(cal.get(Calendar.YEAR), 0, 1, 0, 0, 0);
        if (stamp < cal.getTime().getTime()) {
            cal.setTime(date);
            // The month is 0-based in Calendar, hence +1, and nothing is zero-padded: 2012-07-03
            // gives "2012年7月3日".
            time = cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1)
                    + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
        } else {
            cal.setTime(new Date());
            // Exactly 24 hours before now; times in this year but older than that get a padded
            // "MM-dd".
            cal.add(Calendar.DAY_OF_MONTH, -1);
            if (stamp < cal.getTime().getTime()) {
                cal.setTime(date);
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                String monthRet = String.valueOf(month);
                if (month < 10) {
                    monthRet = "0" + monthRet;
                }
                String dayRet = String.valueOf(day);
                if (day < 10) {
                    dayRet = "0" + dayRet;
                }

                // For example, April 7 gives "04-07".
                time = monthRet + "-" + dayRet;
            } else {
                // Measured from a new instant, slightly after the cutoff above; a future time
                // gives a negative diff and lands in "刚刚".
                long diff = new Date().getTime() - stamp;
                if (diff < 1000 * 60) {
                    time = "刚刚";
                } else if (diff < 1000 * 60 * 60) {
                    long minutes = diff / (1000 * 60);
                    time = minutes + "分钟前";
                } else if (diff < 1000 * 60 * 60 * 24) {
                    long hours = diff / (1000 * 60 * 60);
                    time = hours + "小时前";
                } else {
                    // Reached only when diff is at least a full day, which needs the clock to pass
                    // the cutoff between the two readings.
                    time = "24小时前";
                }
            }
        }
        return time;
    }
}
