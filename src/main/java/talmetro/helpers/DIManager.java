package talmetro.helpers;

import android.content.Context;
import android.os.Environment;

/**
 * Directory Path Manager
 * Provide some convenience by outside file dir method
 * to check which is being used at runtime
 *
 */
public class DIManager implements Cloneable {
    // context
    private Context mCtx;

    // path constants
    private final String EX_CACHE_PATH = "";

    /**
     * The context is held for the object's lifetime and backs every path below.
     */
    public DIManager(Context ctx) {
        this.mCtx = ctx;
    }

    // method supplier

    public String getPkgName() {
        return mCtx.getPackageName();
    }

    public String getAllCachePath() {
        return "/mnt/sdcard/android/data/" +
                getPkgName();
    }

    public String getCachePath() {
        return "/mnt/sdcard/android/data/" +
                getPkgName() + "/cache";
    }

    /**
     * Absolute path of the primary external storage root.
     */
    public String getSDRootPath() {
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath();
    }

    /**
     * Built from a fixed prefix, e.g. package com.x gives "/data/data/com.x/databases".
     */
    public String getDBPath() {
        return "/data/data/" + getPkgName() + "/databases";
    }

    public String getSharedPfsPath() {
        return "/data/data/" +
                getPkgName() + "/shared_prefs";
    }


}
