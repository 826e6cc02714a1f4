/*
 * Static helpers read, write, clear and test keys in named Android SharedPreferences files. init
 * must run first to store the Context that every other method uses. Each call fetches the named
 * file again, in MODE_PRIVATE or in a caller-given mode, and does nothing else with it. Writes go
 * through an Editor and finish with a synchronous commit. Reads return a fixed default when the
 * key is absent, and updatePfs chains isPfsEx with savePfs.
 */
package talmetro.utils.androidUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

/**
 * 类描述：SharePreference文件工具类
 */
public class PfsUtil
{
    /**
     * Mode used by each overload that takes no mode argument.
     */
    private static final int DEF_PREFS_MODE = Context.MODE_PRIVATE;
    /**
     * Set only by init; every other method dereferences it, so calling any of them before init
     * throws NullPointerException.
     */
    private static Context mContext;
    
    public static void init(Context ctx)
    {
        mContext = ctx;
    }

    /**
     * 函数功能：保存SharePreference
     * 
     * @param prefsName : SharePreference name
     * @param key : 设 置 对应的 键值
     * @param values : 值对象(boolean int String float)
     */
    public static void savePfs(String prefsName, String key, Object values)
    {
        SharedPreferences mPfsTarget = mContext.getSharedPreferences(prefsName,
                DEF_PREFS_MODE);
        SharedPreferences.Editor editor = mPfsTarget.edit();
        // Only String, Integer, Boolean and Float are written. Any other type, such as Long,
        // Double or null, matches no branch, so commit saves nothing. An object is only one of
        // these types, so at most one put runs.
        if (values instanceof String)
        {
            editor.putString(key, (String) values);
        }
        ;

        if (values instanceof Integer)
        {
            editor.putInt(key, (Integer) values);
        }
        ;

        if (values instanceof Boolean)
        {
            editor.putBoolean(key, (Boolean) values);
        }
        ;

        if (values instanceof Float)
        {
            editor.putFloat(key, (Float) values);
        }

        // commit writes to disk before returning; its boolean success result is ignored.
        editor.commit();
    }

    /**
     * 函数功能：保存SharePreference
     * 
     * @param prefsName : SharePreference name
     * @param key : 设 置 对应的 键值
     * @param values : 值对象(boolean int String float)
     */
    public static void savePfs(String prefsName, int mode, String key,
            Object values)
    {
        // Same dispatch as the overload above, but the file is opened in the caller's mode.
        SharedPreferences mPfsTarget = mContext.getSharedPreferences(prefsName,
                mode);
        SharedPreferences.Editor editor = mPfsTarget.edit();
        if (values instanceof String)
        {
            editor.putString(key, (String) values);
        }
        ;

        if (values instanceof Integer)
        {
            editor.putInt(key, (Integer) values);
        }
        ;

        if (values instanceof Boolean)
        {
            editor.putBoolean(key, (Boolean) values);
        }
        ;

        if (values instanceof Float)
        {
            editor.putFloat(key, (Float) values);
        }

        editor.commit();
    }

    /**
     * 函数功能：清除SharePreference
     * 
     * @param prefsName: SharePreference name
     */
    public static void clearPfs(String prefsName)
    {
        SharedPreferences mPfsTarget = mContext.getSharedPreferences(prefsName,
                DEF_PREFS_MODE);
        SharedPreferences.Editor editor = mPfsTarget.edit();
        // Removes every key in the file, not only those written through this class.
        editor.clear().commit();
    }

    /**
     * 函数功能：清除SharePreference
     * 
     * @param : prefsName : SharePreference name 
     *        : mode : SharePreference 模式
     */
    public static void clearPfs(String prefsName, int mode)
    {
        SharedPreferences mPfsTarget = mContext.getSharedPreferences(prefsName,
                mode);
        SharedPreferences.Editor editor = mPfsTarget.edit();
        editor.clear().commit();
    }

    /**
     * 函数功能：删除SharePreference key
     * 
     * @param : prefsName : SharePreference name 
     *        : key : 删除键值
     */
    public static void removePfs(String prefsName, int prefsMode, String key)
    {
        SharedPreferences mPfsTarget = mContext.getSharedPreferences(prefsName,
                prefsMode);
        SharedPreferences.Editor editor = mPfsTarget.edit();
        // A key that is not present leaves the file unchanged.
        editor.remove(key).commit();
    }

    /**
     * 函数功能：读取SharePreference
     * 
     * @param prefsName : SharePreference name
     * @param key : 读 取 对应的键值
     * @param type : 读 取 值 对象类型 (0 String , 1 Integer , 2 Boolean)
     */
    public static Object readPfs(String prefsName, int prefsMode, int type,
            String key)
    {
        SharedPreferences mPfsTarget = mContext.getSharedPreferences(prefsName,
                prefsMode);
        Object mReturnVal = null;
        // type picks the getter: 0 reads a String (default null), 1 an int (default -1), 2 a
        // boolean (default false). Any other value returns null without reading.
        switch (type)
        {
            case 0:
                mReturnVal = mPfsTarget.getString(key, null);
                break;
            case 1:
                // This default differs from readInteger, so an absent key reads as -1 here but 0
                // there.
                mReturnVal = mPfsTarget.getInt(key, -1);
                break;
            case 2:
                mReturnVal = mPfsTarget.getBoolean(key, false);
                break;
            default:
                break;
        }
        return mReturnVal;
    }

    // 获取指定字符串数据
    public static String readString(String prefsName, String key)
    {
        return mContext.getSharedPreferences(prefsName,
                DEF_PREFS_MODE).getString(key, null);
    }

    public static int readInteger(String prefsName, String key)
    {
        SharedPreferences Prefs = mContext.getSharedPreferences(prefsName,
                DEF_PREFS_MODE);
        // A stored 0 and an absent key both return 0; use isPfsEx to tell them apart.
        return Prefs.getInt(key, 0);
    }

    public static boolean readBoolean(String prefsName, String key)
    {
        SharedPreferences Prefs = mContext.getSharedPreferences(prefsName,
                DEF_PREFS_MODE);
        return Prefs.getBoolean(key, false);
    }

    public static long readLong(String prefsName, String key)
    {

        SharedPreferences Prefs = mContext.getSharedPreferences(prefsName,
                DEF_PREFS_MODE);
        // savePfs never stores a long, so only values written by other code are found here.
        return Prefs.getLong(key, 0);
    }

    public static float readFloat(String prefsName, String key)
    {

        SharedPreferences Prefs = mContext.getSharedPreferences(prefsName,
                DEF_PREFS_MODE);
        return Prefs.getFloat(key, 0f);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Set<String> getStringSet(String prefsName, String key)
    {

        SharedPreferences Prefs = mContext.getSharedPreferences(prefsName,
                DEF_PREFS_MODE);
        // Returns null when the key is absent.
        return Prefs.getStringSet(key, null);
    }

    /**
     * 判断PfsEx是否存在
     */
    public static boolean isPfsEx(String prefsName, int prefsMode, String key)
    {
        SharedPreferences mPfsTarget = mContext.getSharedPreferences(prefsName,
                prefsMode);
        return mPfsTarget.contains(key);
    }

    public static boolean isPfsEx(String prefsName, String key)
    {
        SharedPreferences mPfsTarget = mContext.getSharedPreferences(prefsName,
                DEF_PREFS_MODE);
        return mPfsTarget.contains(key);
    }

    /**
     * 更新PfsEx 注：只在Pfs存在的情况下更新，如果Pfs不存在，不做任何操作
     */
    public static void updatePfs(String prefsName, String key, Object value)
    {
        // The existence check and the write both use MODE_PRIVATE. For example, if "token" is
        // missing from file "user", the call writes nothing and no key is created.
        if (isPfsEx(prefsName, key))
        {
            savePfs(prefsName, key, value);
        }
    }

}
