/*
 * Formats the current time or a seconds count as text, using fixed patterns and the CHINA locale.
 */
package com.valroria.yhbank.interface_flow.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateUtil {

    public static String getSystemDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    //秒数转为 HH:mm:ss
    public static String secToTime(int seconds) {
        // Hours do not wrap at 24: 3725 gives 01:02:05, and 90000 gives 25:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    //当天日期 yyyy-MM-dd
    public static String getDateNow() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
