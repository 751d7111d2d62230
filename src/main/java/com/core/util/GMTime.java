/*
 * Converts between epoch milliseconds, Date objects and text using shared SimpleDateFormat
 * patterns, and builds date ranges, week lists and duration strings. Most formatters start from
 * Calendar.getInstance(), which already holds the current time, and move it to the given stamp
 * only when that stamp is positive, so 0 or a negative value prints now rather than the epoch. The
 * shared patterns are static and SimpleDateFormat is not thread-safe, so concurrent callers share
 * one parser's state. Failed parses in the parsing and comparing helpers give null, an empty
 * string or 0 instead of an exception.
 */
package com.core.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GMTime {

    /**
     * One minute in milliseconds; the hour and day constants build on it, giving 3,600,000 and
     * 86,400,000.
     */
    public static final long MILLIS_PER_MIU = 60000;

    public static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MIU;

    public static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

    /**
     * Compact 14-digit layout read by parseDate; together with formatDate it is the only format
     * here given an explicit locale, the others use the device default.
     */
    public static final SimpleDateFormat FORMAT_YMDHMS = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat OUT_SHORT = new SimpleDateFormat("yyyy-MM-dd");

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat OUT_SHORT2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat OUT_SHORT3 = new SimpleDateFormat("yyyyMMdd");

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat OUT_SHORT4 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat OUT_SHORT6 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat FORMAT_MDHM2 = new SimpleDateFormat("MM月dd日 HH:mm");

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat OUT_HOURS = new SimpleDateFormat("HH:mm");

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat OUT_SHORT5 = new SimpleDateFormat("HH:mm:ss");

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat FORMAT_MDHM = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Same pattern as OUT_SHORT2 but a separate instance; the string version of compareYMDHMS
     * parses with this one.
     */
    public static final DateFormat DF_YMDHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat OUT_SHORT7 = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * Positive when the device clock is ahead of the given server time, for example local 10,000
     * and server 9,000 give 1,000.
     */
    public static final long offset(long server) {

        long offset = System.currentTimeMillis() - server;

        return offset;
    }

    public static final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 格式将时间戳转成yyyy-mm-dd
     *
     * @param time
     * @return
     */
    public static final String format(long time) {
        // Replaced only for positive stamps, so format(0) returns today's date.
        Calendar c = Calendar.getInstance();
        if (time > 0)
            c.setTimeInMillis(time);
        return OUT_SHORT.format(c.getTime());
    }

    /**
     * 格式将时间戳转成格式:yyyy-mm-dd HH:mm:ss
     *
     * @param time
     * @return
     */
    public static final String format2(long time) {
        Calendar c = Calendar.getInstance();
        if (time > 0)
            c.setTimeInMillis(time);
        return OUT_SHORT2.format(c.getTime());
    }

    /**
     * 格式将时间戳转成yyyyMMdd
     *
     * @param time
     * @return
     */
    public static final String format3(long time) {
        Calendar c = Calendar.getInstance();
        if (time > 0)
            c.setTimeInMillis(time);
        return OUT_SHORT3.format(c.getTime());
    }

    /**
     * 格式将时间戳转成 yyyy-MM-dd HH:mm
     *
     * @param time
     * @return
     */
    public static final String format4(long time) {
        Calendar c = Calendar.getInstance();
        if (time > 0)
            c.setTimeInMillis(time);
        return OUT_SHORT4.format(c.getTime());
    }

    /**
     * 将时间箸转成 HH:mm:ss
     *
     * @param time
     * @return
     */
    public static final String format5(long time) {
        Calendar c = Calendar.getInstance();
        if (time > 0)
            c.setTimeInMillis(time);
        return OUT_SHORT5.format(c.getTime());
    }

    /**
     * Shifts a positive stamp back eight hours, 28,800,000 ms which fits in an int, before
     * printing HH:mm:ss; zero or negative input prints the current time unshifted.
     */
    public static final String format7(long time) {
        Calendar c = Calendar.getInstance();
        if (time > 0)
            c.setTimeInMillis(time - (1000 * 60 * 60 * 8));
        return OUT_SHORT5.format(c.getTime());
    }

    /**
     * 将时间戳转成 yyyy年MM月dd日 HH:mm
     *
     * @param time
     * @return
     */
    public static final String format6(long time) {
        Calendar c = Calendar.getInstance();
        if (time > 0)
            c.setTimeInMillis(time);
        return OUT_SHORT6.format(c.getTime());
    }

    /**
     * 根据毫秒值转换
     *
     * @param time
     * @param offset
     * @return
     */
    public static final String format(long time, int offset) {
        // The offset is added even when time is not positive, so format(0, 86400000) gives
        // tomorrow's date.
        Calendar c = Calendar.getInstance();
        if (time > 0)
            c.setTimeInMillis(time);
        c.add(Calendar.MILLISECOND, offset);
        return OUT_SHORT.format(c.getTime());
    }

    /**
     * Start prints as yyyy-MM-dd HH:mm and a positive end appends "-HH:mm" with no offset.
     */
    public static final String formatStyle1(long st, long et) {
        return format(st, et, 0);
    }

    /**
     * Joins full start and end times with " 至  "; a non-positive end drops the second half and a
     * non-positive start prints now.
     */
    public static final String formatStyle2(long st, long et) {
        Calendar c = Calendar.getInstance();
        if (st > 0)
            c.setTimeInMillis(st);

        StringBuilder sb = new StringBuilder();
        sb.append(OUT_SHORT4.format(c.getTime()));
        if (et > 0) {
            c.setTimeInMillis(et);
            sb.append(" 至  ").append(OUT_SHORT4.format(c.getTime()));
        }
        return sb.toString();
    }

    /**
     * 格式：yyyy-mm-dd HH:mm-HH:mm
     *
     * @param st
     * @param et
     * @param offset
     * @return
     */
    public static final String format(long st, long et, int offset) {
        // The end keeps only hour and minute, so a range ending after midnight shows no second
        // date: start 23:00 and end 01:00 the next day print as "...23:00-01:00".
        Calendar c = Calendar.getInstance();
        if (st > 0)
            c.setTimeInMillis(st);
        c.add(Calendar.MILLISECOND, offset);
        StringBuilder sb = new StringBuilder();
        sb.append(OUT_SHORT4.format(c.getTime()));
        if (et > 0) {
            // setTimeInMillis discards the earlier add, so the offset must be applied again for
            // the end.
            c.setTimeInMillis(et);
            c.add(Calendar.MILLISECOND, offset);
            sb.append('-').append(OUT_HOURS.format(c.getTime()));
        }
        return sb.toString();
    }

    /**
     * 年月日
     *
     * @return
     */
    public static final String formatYMD(long t) {
        Calendar c = Calendar.getInstance();
        if (t > 0)
            c.setTimeInMillis(t);
        return OUT_SHORT.format(c.getTime());
    }

    /**
     * 年月日
     *
     * @return
     */
    public static final String formatYMD2(long t) {
        Calendar c = Calendar.getInstance();
        if (t > 0)
            c.setTimeInMillis(t);
        return OUT_SHORT7.format(c.getTime());
    }

    /**
     * 月日时分
     *
     * @param t
     * @return
     */
    public static final String formatMDHM(long t) {
        Calendar c = Calendar.getInstance();
        if (t > 0)
            c.setTimeInMillis(t);
        return FORMAT_MDHM.format(c.getTime());
    }

    /**
     * 月日时分
     *
     * @param t
     * @return
     */
    public static final String formatMDHM2(long t) {
        Calendar c = Calendar.getInstance();
        if (t > 0)
            c.setTimeInMillis(t);
        return FORMAT_MDHM2.format(c.getTime());
    }

    /**
     * 时分
     *
     * @param t
     * @return
     */
    public static final String formatHM(long t) {
        Calendar c = Calendar.getInstance();
        if (t > 0)
            c.setTimeInMillis(t);
        return OUT_HOURS.format(c.getTime());
    }

    /**
     * 根据字符串转成日期时间
     *
     * @param dateStr
     * @return
     */
    public static Date parseDate(String dateStr) {
        // Text not matching the 14-digit yyyyMMddHHmmss layout yields null, so callers must check;
        // only ParseException is caught.
        Date date = null;
        try {
            date = FORMAT_YMDHMS.parse(dateStr);
        } catch (ParseException e) {
            // NullOp.
        }
        return date;
    }

    /**
     * 按照传入的字符串格式，格式化date对象并输出
     *
     * @param date
     * @param format
     * @return
     */
    public static String formatDate(Date date, String format) {
        // A new formatter per call in the China locale; an invalid pattern throws from this
        // constructor outside the try, while a null date inside it yields "".
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
        String s = "";
        try {
            s = dateFormat.format(date);
        } catch (Exception e) {
            // NullOp.
        }
        return s;
    }

    /**
     * 比较两个时间的大小
     *
     * @param date1
     * @param date2
     * @return 1：date1>date2 -1: date1<date2 0:相等
     */
    public static int compareYMDHMS(Date date1, Date date2) {
        // Delegates to Date.compareTo on millisecond values; a null argument throws
        // NullPointerException.
        return date1.compareTo(date2);
    }

    /**
     * 比较两个时间的大小 格式:yyyy-MM-dd HH:mm:ss
     * <p/>
     * * @param date1
     *
     * @param date2
     * @return 1：date1>date2 -1: date1<date2 0:相等
     */
    public static int compareYMDHMS(String date1, String date2) {
        // A parse failure on either string leaves i at 0, so bad input reads the same as equal
        // times.
        int i = 0;
        try {
            Date date11 = DF_YMDHMS.parse(date1);
            Date date22 = DF_YMDHMS.parse(date2);
            i = date11.compareTo(date22);
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * 比较两个时间的大小 格式:yyyy.MM.dd
     * <p/>
     * * @param date1
     *
     * @param date2
     * @return 1：date1>date2 -1: date1<date2 0:相等
     */
    public static int compareYMD(String date1, String date2) {
        int i = 0;
        try {
            // Both strings must use dots as in yyyy.MM.dd; dashed dates fail to parse and the
            // result is 0.
            Date date11 = OUT_SHORT7.parse(date1);
            Date date22 = OUT_SHORT7.parse(date2);
            i = date11.compareTo(date22);
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * 计算date加上天数后的日期 格式:yyyy.MM.dd
     *
     * @param date
     * @param days
     * @return
     */
    public static String formateYMD(String date, int days) {
        String s = "";
        try {
            Date date11 = OUT_SHORT7.parse(date);
            // The 24L makes the product long, so large day counts do not overflow int; 3 days adds
            // 259,200,000 ms.
            long time = date11.getTime() + days * 24L * 60 * 60 * 1000;
            return formatYMD2(time);
        } catch (Exception e) {
        }
        return s;
    }


    /**
     * 格式化时间
     *
     * @return
     */
    public static String formateYMD(Date date) {
        // No catch here, so a null date throws.
        return OUT_SHORT.format(date);
    }

    /**
     * 返回一个星期的集合
     *
     * @param time
     * @return
     */
    public static List<String> weeks(long time) {

        // Lists the Monday-to-Sunday week holding time, each day at the same clock time as the
        // input.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        long fTime;
        if (dayOfWeek == Calendar.SUNDAY) {
            // A Sunday ends the list, so the base steps back a full week; the largest product,
            // 604,800,000 ms, stays within int range.
            fTime = time - 7 * 24 * 60 * 60 * 1000;
        } else {
            // Wednesday has DAY_OF_WEEK 4, so three days back reaches Sunday and the loop then
            // adds 1 to 7 days for Monday to Sunday.
            fTime = time - (dayOfWeek - 1) * 24 * 60 * 60 * 1000;
        }

        List<String> list = new ArrayList<String>();

        for (int i = 1; i <= 7; i++) {
            Date fdate = new Date();
            fdate.setTime(fTime + i * 24 * 60 * 60 * 1000);
            String f = OUT_SHORT2.format(fdate);
            // Index i - 1 equals the list's current size, so this appends and keeps Monday first.
            list.add(i - 1, f);
        }
        return list;
    }

    /**
     * 返回一个星期的集合
     *
     * @param time
     * @return
     */
    public static List<String> weeksYMD(long time) {

        // Same week as weeks(), printed as yyyy.MM.dd without the clock time.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        long fTime;
        if (dayOfWeek == Calendar.SUNDAY) {
            fTime = time - 7 * 24 * 60 * 60 * 1000;
        } else {
            fTime = time - (dayOfWeek - 1) * 24 * 60 * 60 * 1000;
        }

        List<String> list = new ArrayList<String>();

        for (int i = 1; i <= 7; i++) {
            Date fdate = new Date();
            fdate.setTime(fTime + i * 24 * 60 * 60 * 1000);
            String f = OUT_SHORT7.format(fdate);
            list.add(i - 1, f);
        }
        return list;
    }

    /**
     * Unlike the formatters above, 0 here means the epoch, not now; an invalid pattern is caught
     * and logged and "" is returned.
     */
    public static String convert(long mill, String format) {
        Date date = new Date(mill);
        String strs = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            strs = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strs;
    }

    /**
     * Splits ms by successive remainders and drops leftover milliseconds, so 90,061,000 gives
     * 1天1时1分1秒; every part is printed, zeros included, and the result also goes to standard
     * output. Negative input makes each part zero or negative, which prints as 0天0时0分0秒.
     */
    public static String formatDHMS(long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "天");
        } else {
            sb.append("0天");
        }
        if (hour > 0) {
            sb.append(hour + "时");
        } else {
            sb.append("0时");
        }
        if (minute > 0) {
            sb.append(minute + "分");
        } else {
            sb.append("0分");
        }
        if (second > 0) {
            sb.append(second + "秒");
        } else {
            sb.append("0秒");
        }

        System.out.println(sb.toString());
        return sb.toString();
    }

    /**
     * 格式化时间
     *
     * @param ms
     * @return
     */
    public static String[] formatDHMSArr(long ms) {
        // Same split and zero rule as formatDHMS, but the four labelled parts come back separately
        // as day, hour, minute, second and nothing is printed.
        String[] arr = new String[4];
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        if (day > 0) {
            arr[0] = day + "天";
        } else {
            arr[0] = "0天";
        }
        if (hour > 0) {
            arr[1] = hour + "时";
        } else {
            arr[1] = "0时";
        }
        if (minute > 0) {
            arr[2] = minute + "分";
        } else {
            arr[2] = "0分";
        }
        if (second > 0) {
            arr[3] = second + "秒";
        } else {
            arr[3] = "0秒";
        }

        return arr;
    }


    /**
     * 将毫秒转成分秒
     *
     * @param time 毫秒
     * @return
     */
    public static String formateMMSS(long time) {
        // Minutes are not capped at 59, so 3,725,000 ms gives "62:05"; sub-second remainders are
        // dropped.
        StringBuilder sb = new StringBuilder();
        long l = time / 1000;
        int m = (int) l / 60;//分钟
        int s = (int) l % 60;//秒
        if (m < 10) {
            sb.append("0").append(m).append(":");
        } else {
            sb.append(m).append(":");
        }
        if (s < 10) {
            sb.append("0").append(s);
        } else {
            sb.append(s);
        }
        return sb.toString();
    }


}
