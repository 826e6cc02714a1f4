/*
 * Checks what the application sets up at start: its database tables, first-use and network-state
 * preferences, the video client's download folder and the video service. It then checks that a
 * connectivity broadcast updates the stored network state. A second test rebuilds the database
 * file at an older version with the old table names, and checks that opening DatabaseUtil upgrades
 * it.
 */
package com.valroria.yhbank.configs;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.valroria.yhbank.interface_flow.activity.PolyvService;
import com.valroria.yhbank.interface_flow.database.DatabaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import talmetro.utils.androidUtils.PfsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DlbApplicationTest {

    @Test
    public void startsWithTablesPrefsNetworkStateAndVideoClient() {
        // Robolectric creates the manifest's application before the test runs, so its startup work
        // has already happened.
        DlbApplication app = (DlbApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, DlbApplication.getInstance());

        // A fresh install should have every table, including the ones suffixed _120.
        for (String table : new String[]{"tbl_app", "tbl_user", "tbl_play_history_120", "tbl_video_collect_120",
                "tbl_download_120", "tbl_upload_course", "tbl_error_test", "tbl_notice_msg"}) {
            assertTrue(table, DlbApplication.dbHelper.isTableExist(table));
        }
        assertTrue(PfsUtil.readBoolean(SharedPrefs.APP_PREFS, SharedPrefs.is_FIRST_USE));
        assertEquals("CONNECTED", PfsUtil.readString(SharedPrefs.DYN_PREFS, SharedPrefs.CUR_NET_STATE));
        assertEquals(DlbApplication.NET_TYPE, PfsUtil.readInteger(SharedPrefs.DYN_PREFS, SharedPrefs.CUR_NET_TYPE));

        File downloadDir = PolyvSDKClient.getInstance().getDownloadDir();
        assertTrue(downloadDir.isDirectory() && downloadDir.canWrite());
        // Startup is expected to have started the video service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PolyvService.class.getName(), service.getComponent().getClassName());

        // The registered receiver records a lost connection.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so the looper is idled before the
        // preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DISCONNECTED", PfsUtil.readString(SharedPrefs.DYN_PREFS, SharedPrefs.CUR_NET_STATE));
    }

    @Test
    public void aDatabaseOfAnEarlierVersionIsUpgradedToTheVersion120Tables() {
        Context app = RuntimeEnvironment.getApplication();
        // Closes the app's helper so its file can be deleted and rebuilt at an older version.
        DlbApplication.dbHelper.close();
        app.deleteDatabase("dalian_tax.db");
        SQLiteDatabase old = app.openOrCreateDatabase("dalian_tax.db", Context.MODE_PRIVATE, null);
        for (String table : new String[]{"tbl_play_history", "tbl_video_collect", "tbl_download"}) {
            old.execSQL("CREATE TABLE " + table + "(_id INTEGER PRIMARY KEY)");
        }
        // Version 110 with only the unsuffixed tables forces DatabaseUtil's open to take its
        // upgrade path.
        old.setVersion(110);
        old.close();

        DatabaseUtil db = new DatabaseUtil(app).open();
        // After the upgrade, the old table is gone and the _120 table uses userAccount rather than
        // Account.
        assertFalse(db.isTableExist("tbl_play_history"));
        assertTrue(db.isColumnExist("tbl_play_history_120", "userAccount"));
        assertFalse(db.isColumnExist("tbl_play_history_120", "Account"));
    }
}
