/*
 * Collects app-wide constants: a storage path, mode flags, server status codes, question-type
 * codes, timeouts, source markers and network-state labels.
 */
package com.valroria.yhbank.configs;

import android.os.Environment;

import java.io.File;

public class AppConstants {
    /**
     * Read once when the class is initialized, so a storage root that changes later is not picked
     * up.
     */
    public static final String EX_ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
    public static final String APK_PKG_NAME = "com.valroria.yhbank";
    /**
     * For example, "<external root>/com.valroria.yhbank".
     */
    public static final String APK_PKG_PATH = EX_ROOT_PATH + File.separator + APK_PKG_NAME;

    // 普通模式
    public static final int ONLINE_MODE = 1;
    // 离线模式
    public static final int OFFLINE_MODE = 2;

    // 与服务器交互状态码 STATUS_OK 正常响应 SCS_CODE 数据成功
    public static final int STATUS_OK = 200;
    /**
     * A string success code, unlike the int STATUS_OK and DATA_SUCCESS, so it must be compared
     * with equals.
     */
    public static final String SCS_CODE = "0";

    public static final int TOTAST_SHORT = 0;
    public static final int TOTAST_lONG = 1;

    public static final float SPECIAL_WIDTH_540 = 540.0f;
    public static final float SPECIAL_HEIGHT_960 = 960.0f;
    /**
     * These are the int forms of the string type codes in StandardCourse and hold the same
     * numbers.
     */
    public static final int TYPE_SINGLE = 1;  //单选题
    public static final int TYPE_MULTIPLE = 2; // 多选题
    public static final int TYPE_JUDGE = 6; //判断题
    public static final String AGENT_CODE = "yhyhwlds";
    public static final String MOBILE_VERSION = "V1";
    //配置超时时间
    public static final int DEFAULT_SO_TIMEOUT = 10 * 1000;
    /**
     * Evaluates to 10000, the same value as DEFAULT_SO_TIMEOUT.
     */
    public static final int DEFAULT_TIME_OUT = 10 * 1000;
    public final static int FROM_REC = 1;
    public final static int FROM_LEA = 2;
    public final static int FROM_SER = 3;
    public final static int FROM_HISTOTY = 4;
    //定义数据结果
    public static final int DATA_SUCCESS = 0;
    public static final int DATA_FAILURE = 1;
    public final static int NET_STATE_CHANGE = 3;
    public final static String NET_UNKNOWN = "UNKNOWN";
    public final static String NET_CONNECTED = "CONNECTED";
    public final static String NET_DISCONNECTED = "DISCONNECTED";

}
