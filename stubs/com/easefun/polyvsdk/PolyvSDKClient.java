// Stand-in for the Polyv video SDK client (the SDK cannot be had): keeps the download folder and starts or stops
// the app's download service. The server stand-in serves every video without an account, so the account settings
// are accepted and not used.
package com.easefun.polyvsdk;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import talmetro.helpers.HXClient;

public class PolyvSDKClient {
    private static PolyvSDKClient instance;
    private File downloadDir;

    /** Where the stand-in fetches the video of a vid: the server stand-in serves it as "<vid>.mp4". */
    public static String videoUrl(String vid) {
        return HXClient.serverUrl("http://v.polyv.net/videos/" + vid + ".mp4");
    }

    public static synchronized PolyvSDKClient getInstance() {
        if (instance == null) {
            instance = new PolyvSDKClient();
        }
        return instance;
    }

    public void setReadtoken(String readtoken) {
    }

    public void setWritetoken(String writetoken) {
    }

    public void setUserId(String userId) {
    }

    public void setConfig(String config) {
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    /** The stand-in's downloader keeps its state in the download folder: there is no database to open. */
    public void initDatabaseService(Context context) {
    }

    public void startService(Context context, Class<?> service) {
        context.startService(new Intent(context, service));
    }

    public void stopService(Context context, Class<?> service) {
        context.stopService(new Intent(context, service));
    }
}
