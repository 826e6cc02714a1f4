package talmetro.utils.device.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

/**
 * 类描述： 备份代理类
 */
public class SimpleBackupAgent extends BackupAgentHelper
{
    // A key to uniquely identify the set of backup data
    public static final String PREFS_BACKUP_KEY = "user_prefs";

    /**
     * Name of the preference file this agent backs up; it must match the name passed to
     * getSharedPreferences.
     */
    public static final String PREFS = "user_preferences";

    @Override
    public void onCreate()
    {
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(
                this, PREFS);
        // This key labels the helper's data in the backup set; renaming it leaves earlier backups
        // unmatched.
        addHelper(PREFS_BACKUP_KEY, helper);
    }
}
