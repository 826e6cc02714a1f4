package talmetro.utils.androidUtils;

import android.content.Context;

/**
 * Reads the same preference files as PfsUtil, for callers that hold a context.
 */
public class PreferenceUtil {

    public static String readString(Context ctx, String prefsName, String key) {
        return PfsUtil.readString(prefsName, key);
    }

    public static boolean readBoolean(Context ctx, String prefsName, String key) {
        return PfsUtil.readBoolean(prefsName, key);
    }
}
