/*
 * Maps month numbers to Chinese numerals and reports today's day of the month.
 */
package talmetro.utils.androidUtils;

import java.util.Calendar;

/**
 * 日期工具类
 */
public class DateUtils {
    /**
     * Slot 0 is blank, so months 1 to 12 index directly.
     */
    private static final String[] MONTHS = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    //月份数字(1-12)转中文，如 12 -> 十二
    public static String numToChinese(int month) {
        return MONTHS[month];
    }

    //今天是本月第几天
    public static String getDay() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }
}
