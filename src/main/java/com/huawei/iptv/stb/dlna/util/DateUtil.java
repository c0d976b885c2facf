/*
 * Formats time values as colon-separated strings: formatDuration turns milliseconds into a
 * clock-style duration, formatSeconds turns seconds into a fixed hours:minutes:seconds form padded
 * by unitFormat, and getCurrentTime stamps the present moment.
 */
package com.huawei.iptv.stb.dlna.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /**
     * 日期个数转换文字
     * 
     * @param ms millisecond
     * @return time string
     */
    public static String formatDuration(long ms) {
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        // Splits ms into days, hours, minutes and seconds by repeated remainders; the part under
        // one second does not appear in the returned text.
        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;
        String strDay = day == 0 ? "" : day + ":";
        String strHour = day == 0 && hour == 0 ? "" : hour + ":";
        // Leading zero units are dropped, but minutes always show: 5000 gives "00:05", 3723000
        // gives "01:02:03", and 90000000 gives "01:01:00:00".
        String strMinute = day == 0 && hour == 0 && minute == 0 ? "00:" : minute + ":";
        String strSecond = second < 10 ? second + "" : second + "";
        // A unit is padded to two digits only when its text is a single digit plus a colon.
        if (strDay.length() == 2) {
            strDay = "0" + strDay;
        }
        if (strHour.length() == 2) {
            strHour = "0" + strHour;
        }
        if (strMinute.length() == 2) {
            strMinute = "0" + strMinute;
        }
        if (strSecond.length() == 1) {
            strSecond = "0" + strSecond;
        }
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : milliSecond + "";
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : strMilliSecond + "";
        return strDay + strHour + strMinute + strSecond;
    }
    
    /**
     * 获取当前时间
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        // Uses the default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());
    }
    
    public static String formatSeconds(int seconds) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or negative input gives all zeros; otherwise 3725 gives "01:02:05", and hours above
        // 99 keep all their digits.
        if (seconds <= 0) {
            return "00:00:00";
        } else {
            hour = seconds / 3600;
            minute = seconds % 3600 / 60;
            second = seconds % 60;
            timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"+ unitFormat(second);
        }
        return timeStr;
    }

    private static String unitFormat(int i) {
        String retStr = null;
        if ((i >= 0) && (i < 10)) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}
