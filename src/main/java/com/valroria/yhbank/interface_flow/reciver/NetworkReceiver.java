/*
 * On each connectivity broadcast, asks ConnectivityManager for the active network and records the
 * result in the APP_DYNAMIC_PREFS store: no active network or a DISCONNECTED one saves
 * DISCONNECTED, a CONNECTED one saves CONNECTED plus the type id from NetworkUtil. Any other
 * state, such as CONNECTING, writes nothing, so the stored value stays as last written.
 */
package com.valroria.yhbank.interface_flow.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valroria.yhbank.interface_flow.http.NetworkUtil;

import talmetro.utils.androidUtils.PfsUtil;

/**
 * 类描述：当网络发生变化的时候，系统发出对应的广播，
 * 我们在广播接收这里监听到，用于监听网络变化
 */
public class NetworkReceiver extends BroadcastReceiver {

    //网络判断
    private ConnectivityManager conn;

    //是否有网络连接
    private boolean isNetworkConnected;

    @Override
    public void onReceive(Context context, Intent intent) {
        conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        //网络状态的抽象
        NetworkInfo conn_info = conn.getActiveNetworkInfo();
        //1. 无网络连接
        if (conn_info == null) {
            isNetworkConnected = false;//没有网络连接
            //存储当前网络状态
            PfsUtil.savePfs("APP_DYNAMIC_PREFS", "cur_net_state", "DISCONNECTED");
        }
        //2. 有网络连接，并且网络状态为已连接
        else if (conn_info.getState() == NetworkInfo.State.CONNECTED) {
            isNetworkConnected = true;//有网络连接

            int curTypeId = NetworkUtil.getNetworkType(context);//获取类型
            //存储当前网络状态
            PfsUtil.savePfs("APP_DYNAMIC_PREFS", "cur_net_state", "CONNECTED");
            // The type is written only on connect, so after a disconnect cur_net_type still holds
            // the last connected type.
            PfsUtil.savePfs("APP_DYNAMIC_PREFS", "cur_net_type", curTypeId);

        }
        //3. 有网络连接，并且网络状态为未连接
        else if (conn_info.getState() == NetworkInfo.State.DISCONNECTED) {
            isNetworkConnected = false;//没有网络连接
            //存储当前网络状态
            PfsUtil.savePfs("APP_DYNAMIC_PREFS", "cur_net_state", "DISCONNECTED");
        }
    }

}
