/*
 * Reads the active network from ConnectivityManager. Every method goes through getActiveInfo,
 * which yields null when the service or the active network is missing, and each method maps null
 * to its own no-network value.
 */
package com.valroria.yhbank.interface_flow.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetworkUtil {

    private static NetworkInfo getActiveInfo(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    //是否有活动的网络
    public static boolean isNetworkActive(Context ctx) {
        // True for any reported active network, whatever its state; getNetworkState tells whether
        // it is actually connected.
        return getActiveInfo(ctx) != null;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        return isNetworkActive(ctx);
    }

    public static NetworkInfo.State getNetworkState(Context ctx) {
        NetworkInfo info = getActiveInfo(ctx);
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }

    /**
     * ConnectivityManager的网络类型：0 移动网络，1 WIFI；无网络时为-1
     */
    public static int getNetworkType(Context ctx) {
        NetworkInfo info = getActiveInfo(ctx);
        return info == null ? -1 : info.getType();
    }
}
