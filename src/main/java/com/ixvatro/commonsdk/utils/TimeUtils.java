/*
 * Converts between epoch timestamps, UTC strings exchanged with the server, and display strings in
 * local time. Numbers are first normalized to milliseconds by toMillis and strings by utc2Long;
 * the result is then rendered by format in the device time zone or compared with the current time
 * and local calendar days by getRelativeTime and dayDiff. Duration helpers turn second counts into
 * clock-style text. A SimpleDateFormat is created per call because that class is not thread-safe.
 */
package com.ixvatro.commonsdk.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化。服务器时间为 UTC 字符串 (如 2020-05-01T08:30:00Z), 显示时转为本地时间;
 * 数字时间戳小于 1e11 的按秒处理, 否则按毫秒处理。
 */
public class TimeUtils {
    /** 发给服务器的 UTC 时间格式 */
    public static final String UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    // 能解析的 UTC 时间格式
    private static final String[] UTC_PARSE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            UTC_PATTERN,
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd"
    };
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * 当前时间的 UTC 字符串
     */
    public static String getUtcTime() {
        return getUtcTime(System.currentTimeMillis());
    }

    /**
     * 时间戳 (秒或毫秒) 转 UTC 字符串
     */
    public static String getUtcTime(long time) {
        // Pinning the formatter to UTC makes the output independent of the device time zone, which
        // is what makes the literal 'Z' suffix correct.
        SimpleDateFormat format = new SimpleDateFormat(UTC_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(toMillis(time)));
    }

    /**
     * UTC 字符串 (或数字时间戳) 转毫秒, 解析不了返回 0
     */
    public static long utc2Long(String utc) {
        if (TextUtils.isEmpty(utc)) {
            return 0;
        }
        String value = utc.trim();
        // All-digit strings are treated as timestamps; too many digits overflow parseLong and
        // return 0, which callers treat as unparseable.
        if (value.matches("\\d+")) {
            try {
                return toMillis(Long.parseLong(value));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        // DateFormat.parse ignores trailing text, so the first pattern that reads a prefix wins;
        // longer patterns come first so milliseconds and +hh:mm offsets are not dropped by a
        // shorter match. Patterns without a zone are read as UTC.
        for (String pattern : UTC_PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            format.setLenient(false);
            try {
                return format.parse(value).getTime();
            } catch (ParseException | IllegalArgumentException ignored) {
            }
        }
        return 0;
    }

    /**
     * UTC 字符串转本地时间, 按 pattern 格式化; 解析不了返回原字符串
     */
    public static String utc2Local(String utc, String pattern) {
        long time = utc2Long(utc);
        if (time <= 0) {
            // A result of 0 or less, including a genuine epoch-zero or earlier time, is shown as
            // the raw input string; null becomes empty.
            return utc == null ? "" : utc;
        }
        return format(time, pattern);
    }

    /**
     * 新闻时间: 刚刚 / N分钟前 / N小时前 / 昨天 / MM-dd / yyyy-MM-dd
     */
    public static String getNewsTime(String utc) {
        long time = utc2Long(utc);
        if (time <= 0) {
            return utc == null ? "" : utc;
        }
        return getRelativeTime(time);
    }

    /**
     * 同 getNewsTime, 参数为时间戳 (秒或毫秒)
     */
    public static String JustTimeFormat(long time) {
        return getRelativeTime(toMillis(time));
    }

    /**
     * 问答时间: yyyy-MM-dd
     */
    public static String getAskTime(String utc) {
        return utc2Local(utc, "yyyy-MM-dd");
    }

    /**
     * 直播时间: MM-dd HH:mm
     */
    public static String getLiveTime(String utc) {
        return utc2Local(utc, "MM-dd HH:mm");
    }

    /**
     * 互动时间: MM月dd日 HH:mm
     */
    public static String getInteractiveTime(String utc) {
        return utc2Local(utc, "MM月dd日 HH:mm");
    }

    /**
     * 时间戳 (秒或毫秒) 转 yyyy-MM-dd
     */
    public static String getLongDate(long time) {
        return format(toMillis(time), "yyyy-MM-dd");
    }

    /**
     * 时间戳 (秒或毫秒) 转 MM-dd HH:mm
     */
    public static String getShortTime(long time) {
        return format(toMillis(time), "MM-dd HH:mm");
    }

    /**
     * 留言时间 (dateline, 秒或毫秒): 今天 HH:mm / 昨天 HH:mm / 今年 MM-dd HH:mm / yyyy-MM-dd HH:mm
     */
    public static String getFormatMsgTimeAccurate(long dateline) {
        long time = toMillis(dateline);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // Today and any future time give 0 and show only HH:mm, with no prefix.
        int dayDiff = dayDiff(time);
        if (dayDiff == 0) {
            return format(time, "HH:mm");
        } else if (dayDiff == 1) {
            return "昨天 " + format(time, "HH:mm");
        } else if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
            return format(time, "MM-dd HH:mm");
        }
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 我的留言时间 (dateline, 秒或毫秒): yyyy-MM-dd HH:mm
     */
    public static String getFormatMineMsgTimeAccurate(long dateline) {
        return format(toMillis(dateline), "yyyy-MM-dd HH:mm");
    }

    /**
     * 视频时长 (秒) 按 pattern (如 mm:ss) 显示; 不是数字时原样返回
     */
    public static String formatMediaTime(String pattern, String seconds) {
        return formatDuration(pattern, seconds);
    }

    /**
     * 音频时长 (秒, 可带小数) 按 pattern (如 mm:ss) 显示; 不是数字时原样返回
     */
    public static String formatAudioTime(String pattern, String seconds) {
        return formatDuration(pattern, seconds);
    }

    /**
     * 毫秒时长转 mm:ss (超过一小时为 HH:mm:ss)
     */
    public static String timeParse(long duration) {
        return secondsToText(duration / 1000, false);
    }

    /**
     * 秒数转 HH:mm:ss
     */
    public static String toTime(long seconds) {
        return secondsToText(seconds, true);
    }

    /**
     * 以现在为结束、持续 seconds 秒的时间段: HH:mm-HH:mm
     */
    public static String duration(long seconds) {
        // For example, 5400 seconds yields a range starting 90 minutes before now.
        long end = System.currentTimeMillis();
        long start = end - seconds * 1000;
        return format(start, "HH:mm") + "-" + format(end, "HH:mm");
    }

    private static String formatDuration(String pattern, String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        long total;
        try {
            // Fractions are truncated, so "12.7" counts as 12 seconds.
            total = (long) Double.parseDouble(seconds.trim());
        } catch (NumberFormatException e) {
            return seconds;
        }
        if (total < 0) {
            total = 0;
        }
        // 分钟数不受 60 限制 (mm:ss 显示 75:00), 有 HH 时才进位到小时
        boolean hasHour = pattern != null && pattern.contains("HH");
        // For example, 4500 s with "HH:mm:ss" gives 1 h, 15 min and 0 s, that is "01:15:00";
        // without HH the minutes stay at 75.
        long hour = hasHour ? total / 3600 : 0;
        long minute = hasHour ? (total % 3600) / 60 : total / 60;
        long second = total % 60;
        String p = pattern == null ? "mm:ss" : pattern;
        // HH, mm and ss are replaced in that order; the inserted digits contain no letters, so
        // later replacements cannot hit them. A null pattern falls back to mm:ss.
        return p.replace("HH", two(hour)).replace("mm", two(minute)).replace("ss", two(second));
    }

    private static String secondsToText(long seconds, boolean alwaysHour) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hour = seconds / 3600;
        long minute = (seconds % 3600) / 60;
        long second = seconds % 60;
        // timeParse(3725000) gives 3725 s, which has an hour and prints "01:02:05", while 125000
        // ms prints "02:05".
        if (alwaysHour || hour > 0) {
            return two(hour) + ":" + two(minute) + ":" + two(second);
        }
        return two(minute) + ":" + two(second);
    }

    private static String two(long value) {
        // Pads only single digits; hours of 100 or more print in full.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static String getRelativeTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // A future time gives a negative diff and so also shows 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (dayDiff(time) == 0) {
            return diff / HOUR + "小时前";
        } else if (dayDiff(time) == 1) {
            return "昨天";
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
            return format(time, "MM-dd");
        }
        return format(time, "yyyy-MM-dd");
    }

    /**
     * time 比今天早几天 (按本地日历日)
     */
    private static int dayDiff(long time) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (time >= today.getTimeInMillis()) {
            return 0;
        }
        // Counts 24-hour steps back from today's midnight, rounding up: one millisecond before
        // midnight and exactly 24 h before both give 1, and one millisecond earlier still gives 2.
        long days = (today.getTimeInMillis() - time - 1) / (24 * HOUR) + 1;
        return (int) days;
    }

    private static String format(long time, String pattern) {
        // Uses the device's default time zone, so the result is local time.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static long toMillis(long time) {
        // Values below 1e11 are taken as seconds: 1700000000 becomes 1700000000000, a 13-digit
        // millisecond value passes through unchanged, and negative values are multiplied as well.
        return time < 100000000000L ? time * 1000 : time;
    }
}
