/*
 * onBind returns null, so the service cannot be bound, and it defines no behaviour of its own
 * beyond that.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保利威视频的本地服务，由PolyvSDKClient启动和停止
 */
public class PolyvService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
