/*
 * Small helpers for pixel-to-dp conversion, the running SDK level and date separators.
 */
package com.valroria.yhbank.interface_flow.view;

import android.content.Context;
import android.os.Build;

/**
 * 文本与尺寸工具类
 */
public class TextUtils {

    public static int px2dp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 301 px at density 2.0 gives 150.5 + 0.5,
        // so 151.
        return (int) (px / density + 0.5f);
    }

    public static int getCurAndroidOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    //服务器日期 yyyyMMdd 加分隔符：20160315 -> 2016-03-15
    public static String addTimeSeparator(String date) {
        // Null and strings shorter than 8 come back unchanged; substring(6) also keeps anything
        // after the day.
        if (date == null || date.length() < 8) {
            return date;
        }
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
    }
}
