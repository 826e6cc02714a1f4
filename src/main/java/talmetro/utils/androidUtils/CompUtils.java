package talmetro.utils.androidUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * jump logic with various parameter types
 *
 */
public class CompUtils {
    /**
     * jump to target-clz from context without params
     *
     * @param ctx
     * @param targetClz
     */
    public static void jumpTo(Context ctx, Class<?> targetClz) {
        // Starting from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws.
        Intent intent = new Intent();
        intent.setClass(ctx, targetClz);
        ctx.startActivity(intent);
    }

    /**
     * @param ctx
     * @param targetClz
     * @param key
     * @param append
     */
    public static void jumpTo(Context ctx, Class<?> targetClz, String key, Object append) {
        Intent intent = new Intent();
        intent.setClass(ctx, targetClz);
        // Integer must be tested before Serializable, since Integer is itself Serializable. A null
        // or unmatched append adds nothing.
        if (append instanceof Integer) {
            intent.putExtra(key, (Integer) append);
        } else if (append instanceof String) {
            intent.putExtra(key, (String) append);
        } else if (append instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) append);
        } else if (append instanceof Bundle) {
            // Merges every entry of the bundle; key is ignored.
            intent.putExtras((Bundle) append);
        } else if (append instanceof Serializable) {
            intent.putExtra(key, (Serializable) append);
        }
        ctx.startActivity(intent);
    }

    /**
     * jump to target with params and in onResult model
     *
     * @param activity
     * @param targetClz
     * @param key
     * @param append
     * @param requestCode
     */
    public static void jumpWithResult(Activity activity, Class<?> targetClz, String key, Object append, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, targetClz);
        if (append instanceof Integer) {
            intent.putExtra(key, (Integer) append);
        } else if (append instanceof Long) {
            // Unboxes to long so the receiver reads it with getLongExtra.
            intent.putExtra(key, (long) append);
        } else if (append instanceof String) {
            intent.putExtra(key, (String) append);
        } else if (append instanceof Serializable) {
            intent.putExtra(key, (Serializable) append);
        } else if (append instanceof Bundle) {
            // Merges every entry of the bundle; key is ignored.
            intent.putExtras((Bundle) append);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * jump to target with params and in onResult model in Fragment
     *
     * @param fragment
     * @param targetClz
     * @param key
     * @param append
     * @param requestCode
     */
    public static void jumpWithResult(Fragment fragment, Class<?> targetClz, String key, Object append, int requestCode) {
        Intent intent = new Intent();
        // The fragment must be attached, or getActivity() returns null. Only Integer and String
        // values are passed on here.
        intent.setClass(fragment.getActivity(), targetClz);
        if (append instanceof Integer) {
            intent.putExtra(key, (Integer) append);
        } else if (append instanceof String) {
            intent.putExtra(key, (String) append);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * jump to another activity with no params but flags
     * acting as the top task to protect the base one
     *
     * @param activity
     * @param targetClz
     * @param flags     int[] array
     */
    public static void jumpOfFlag(Activity activity, Class<?> targetClz, int... flags) {
        Intent intent = new Intent();
        intent.setClass(activity, targetClz);
        // Flags are ORed together; with no flags given, the intent has none.
        for (int flag : flags) {
            intent.addFlags(flag);
        }
        activity.startActivity(intent);
    }
}
