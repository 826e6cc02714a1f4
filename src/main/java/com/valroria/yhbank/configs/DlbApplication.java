/*
 * Sets up process-wide state when the app starts. It first sets up the ActiveAndroid store and the
 * preference helper. It then records network state, the first-use flag, the SQLite tables and a
 * connectivity receiver, and finally sets up the Polyv video client with its download folder and
 * background service. Results are published through static fields (dbHelper, NET_STATE, NET_TYPE,
 * SYS_TIME, isFirstUse) and the DYN_PREFS preference file, so other code can rely on them only
 * after onCreate has run. onTerminate disposes ActiveAndroid and stops the Polyv service.
 */
package com.valroria.yhbank.configs;

import android.app.Application;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.activeandroid.ActiveAndroid;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.valroria.yhbank.interface_flow.SharedPrefsListener;
import com.valroria.yhbank.interface_flow.activity.PolyvService;
import com.valroria.yhbank.interface_flow.database.DatabaseUtil;
import com.valroria.yhbank.interface_flow.http.NetworkUtil;
import com.valroria.yhbank.interface_flow.reciver.NetworkReceiver;
import com.valroria.yhbank.interface_flow.view.DateUtil;

import talmetro.utils.androidUtils.PfsUtil;

import java.io.File;

import static com.valroria.yhbank.configs.SharedPrefs.APP_PREFS;
import static com.valroria.yhbank.configs.SharedPrefs.CUR_NET_STATE;
import static com.valroria.yhbank.configs.SharedPrefs.CUR_NET_TYPE;
import static com.valroria.yhbank.configs.SharedPrefs.DYN_PREFS;
import static com.valroria.yhbank.configs.SharedPrefs.USER_ACCOUNT;
import static com.valroria.yhbank.configs.SharedPrefs.USER_PREFS;
import static com.valroria.yhbank.configs.SharedPrefs.USER_READ_TOKEN;
import static com.valroria.yhbank.configs.SharedPrefs.is_FIRST_USE;

public class DlbApplication extends Application implements SharedPrefsListener {
    /**
     * Assigned in onCreate; getInstance returns null before the application object has been
     * created.
     */
    private static DlbApplication instance;
    /**
     * Opened in stateInit before exeSQLs runs, which uses it to check and create tables.
     */
    public static DatabaseUtil dbHelper;
    /**
     * After stateInit it is "CONNECTED", "DISCONNECTED" or "UNKNOWN", or still null if the network
     * reported another state such as CONNECTING.
     */
    public static String NET_STATE;
    /**
     * Assigned only when the state is CONNECTED; otherwise it keeps its prior value, 0 in a fresh
     * process.
     */
    public static int NET_TYPE;
    /**
     * Captured once in stateInit and not refreshed anywhere in this class.
     */
    public static String SYS_TIME;
    /**
     * Loaded from APP_PREFS in stateInit.
     */
    public static boolean isFirstUse = false;

    /**
     * True when the first-use key already existed in APP_PREFS at startup.
     */
    private boolean hasFuse = false;
    /**
     * Registered for connectivity broadcasts at the end of stateInit; while it is null,
     * onSharedPreferenceChanged does nothing.
     */
    public NetworkReceiver receiver;
    private PolyvSDKClient client;
    private File saveDir;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initializations();
        stateInit();
        initPoly();

    }

    public static DlbApplication getInstance() {
        return instance;
    }

    //初始化保利威
    private void initPoly() {
        // Values stored under USER_PREFS are applied to the client only when their keys exist, so
        // missing keys leave those client fields untouched.
        client = PolyvSDKClient.getInstance();
        //从用户配置中读取已保存的readToken
        if (PfsUtil.isPfsEx(USER_PREFS, USER_READ_TOKEN)) {
            client.setReadtoken(PfsUtil.readString(USER_PREFS, USER_READ_TOKEN));
        }

        //从用户配置中读取已保存的用户ID
        if (PfsUtil.isPfsEx(USER_PREFS, USER_ACCOUNT)) {
            client.setUserId(PfsUtil.readString(USER_PREFS, USER_ACCOUNT));
        }

        client.setReadtoken("YOUR_POLYV_READ_TOKEN");
        client.setWritetoken("YOUR_POLYV_WRITE_TOKEN");

        //设置密钥解密
        client.setConfig("YOUR_POLYV_CONFIG");


        //初始化下载路径
        File saveDir;
        // External storage is used when mounted, otherwise the app's files directory. mkdir creates only
        // the last folder and its result is not checked.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            saveDir = new File(Environment.getExternalStorageDirectory().getPath() + "/polyvdownload");
            if (!saveDir.exists()) {
                saveDir.mkdir();
            }
        } else {
            saveDir = new File(getFilesDir().getPath() + "/polyvdownload");
            if (!saveDir.exists()) {
                saveDir.mkdir();
            }
        }
        client.setDownloadDir(saveDir);
        //初始化数据库
        client.initDatabaseService(this);
        //启动服务
        client.startService(getApplicationContext(), PolyvService.class);
    }

    /**
     * Takes a snapshot of the network and mirrors it into DYN_PREFS, settles the first-use flag,
     * then opens the database and creates missing tables. It stamps SYS_TIME and registers the
     * receiver last, so onSharedPreferenceChanged stays inactive until all earlier steps are done.
     */
    private void stateInit() {
        // An inactive network goes straight to DISCONNECTED without querying the detailed state.
        if (!NetworkUtil.isNetworkActive(getApplicationContext())) {
            NET_STATE = "DISCONNECTED";
        } else {
            NetworkInfo.State state = NetworkUtil.getNetworkState(getApplicationContext());
            // Example: a CONNECTED state sets NET_STATE to "CONNECTED" and NET_TYPE from
            // NetworkUtil, while CONNECTING matches no branch and leaves NET_STATE unchanged.
            if (state == NetworkInfo.State.CONNECTED) {
                NET_STATE = "CONNECTED";
                NET_TYPE = NetworkUtil.getNetworkType(getApplicationContext());
            } else if (state == NetworkInfo.State.DISCONNECTED) {
                NET_STATE = "DISCONNECTED";
            } else if (state == NetworkInfo.State.UNKNOWN) {
                NET_STATE = "UNKNOWN";
            }
        }
        // NET_TYPE is written even when not connected, so DYN_PREFS then holds its prior value, 0
        // in a fresh process.
        updateNetworkInfo(NET_STATE, NET_TYPE);

        // On the first launch the key is missing, so isFirstUse becomes true and true is stored;
        // later launches read back whatever value is stored.
        hasFuse = PfsUtil.isPfsEx(APP_PREFS, is_FIRST_USE);
        if (hasFuse) {
            isFirstUse = PfsUtil.readBoolean(APP_PREFS, is_FIRST_USE);
        } else {
            isFirstUse = true;
            PfsUtil.savePfs(APP_PREFS, is_FIRST_USE, isFirstUse);
        }
        // open() returns the helper itself, which must be ready before exeSQLs checks for tables.
        dbHelper = new DatabaseUtil(getApplicationContext()).open();
        exeSQLs();
        SYS_TIME = DateUtil.getSystemDate();
        receiver = new NetworkReceiver();
        // CONNECTIVITY_ACTION broadcasts let NetworkReceiver react to network changes after this
        // startup snapshot.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    /**
     * Changes only the in-memory flag; the value stored in APP_PREFS stays as stateInit left it.
     */
    public static void setFirstUse(boolean is_first_use) {
        isFirstUse = is_first_use;
    }

    /**
     * Writes state and type into DYN_PREFS, checking each key separately: updatePfs is used when
     * the key already exists and savePfs when it does not.
     */
    private void updateNetworkInfo(String state, int netType) {
        boolean hasNetState = PfsUtil.isPfsEx(DYN_PREFS, CUR_NET_STATE);
        boolean hasNetType = PfsUtil.isPfsEx(DYN_PREFS, CUR_NET_TYPE);
        if (hasNetState) {
            PfsUtil.updatePfs(DYN_PREFS, CUR_NET_STATE, state);
        } else {
            PfsUtil.savePfs(DYN_PREFS, CUR_NET_STATE, state);
        }

        if (hasNetType) {
            PfsUtil.updatePfs(DYN_PREFS, CUR_NET_TYPE, netType);
        } else {
            PfsUtil.savePfs(DYN_PREFS, CUR_NET_TYPE, netType);
        }
    }

    private void initializations() {
        // ActiveAndroid must be initialized before any Model such as LastCourse is used, and
        // PfsUtil before the preference reads in stateInit and initPoly.
        ActiveAndroid.initialize(this);
        PfsUtil.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActiveAndroid.dispose();
        // Uses the same getInstance accessor as initPoly and stops the service started there.
        PolyvSDKClient client = PolyvSDKClient.getInstance();
        client.stopService(getApplicationContext(), PolyvService.class);
    }

    /**
     * Creates each table only when isTableExist reports it missing, so repeated launches keep
     * existing rows. Only the name is checked, so a changed column list here is not applied to a
     * table that already exists.
     */
    void exeSQLs() {
        if (!dbHelper.isTableExist("tbl_app")) {
            dbHelper.execSQL(
                    "CREATE TABLE tbl_app("+
                            "appName VARCHAR(10),"+
                            "appVersionCode VARCHAR(15),"+
                            "appVersionName VARCHAR(15),"+
                            "appLabel VARCHAR(20),"+
                            "appApplicationName VARCHAR(50),"+
                            "databaseName VARCHAR(50),"+
                            "databaseVersion VARCHAR(50),"+
                            "appIcon VARCHAR(100),"+
                            "appLogo VARCHAR(100),"+
                            "allowClearData INT,"+
                            "debuggable INT,"+
                            "PRIMARY KEY(appName)"+
                            ");"
            );
        }
        // Keyed by the required userId; every other column may be null.
        if (!dbHelper.isTableExist("tbl_user")) {
            dbHelper.execSQL(
                    "CREATE TABLE tbl_user("
                            + "userId VARCHAR(20) NOT NULL,"
                            + "userAccount VARCHAR(15),"
                            + "userPassword VARCHAR(10),"
                            + "userRealName VARCHAR(20),"
                            + "userGender VARCHAR(2),"
                            + "userReadToken VARCHAR(50),"
                            + "userHeader VARCHAR(100),"
                            + "PRIMARY KEY(userId)"
                            + ");"
            );
        }
        // Each row gets its own auto-increment _id, and no unique rule is declared, so the same
        // clipId can be stored more than once for a user.
        if (!dbHelper.isTableExist("tbl_play_history_120")) {
            dbHelper.execSQL(
                    "CREATE TABLE tbl_play_history_120("
                            + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "userAccount VARCHAR(15) NOT NULL,"
                            + "clipId VARCHAR(100) NOT NULL,"
                            + "lastPlayTime VARCHAR(50) ,"
                            + "playDate VARCHAR(10) ,"
                            + "clipTitle VARCHAR(255) NOT NULL,"
                            + "clipSort VARCHAR(50),"
                            + "clipDetail TEXT,"
                            + "coursecode VARCHAR(50) ,"
                            + "clipImage VARCHAR(255),"
                            + "clickcount VARCHAR(100),"
                            + "type VARCHAR(255),"
                            + "id VARCHAR(255),"
                            + "h5url VARCHAR(255),"
                            + "FOREIGN KEY(clipId) references tbl_user(userAccount)"
                            + ")"
            );
        }
        // UNIQUE(clipId) allows one row per clip across all userAccount values; inserting the same
        // clipId again violates the constraint.
        if (!dbHelper.isTableExist("tbl_video_collect_120")) {
            dbHelper.execSQL(
                    "CREATE TABLE tbl_video_collect_120("
                            + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "userAccount VARCHAR(15),"
                            + "clipId VARCHAR(255) NOT NULL,"
                            + "clipCode VARCHAR(255),"
                            + "clipName VARCHAR(50) NOT NULL,"
                            + "clipImage VARCHAR(255),"
                            + "clipSortCode VARCHAR(20),"
                            + "clipSortName VARCHAR(50),"
                            + "clipTime VARCHAR(10),"
                            + "clipSummary TEXT,"
                            + "clipCoin VARCHAR(5),"
                            + "clipClicks VARCHAR(5),"
                            + "type VARCHAR(20),"
                            + "h5url VARCHAR(255),"
                            + "FOREIGN KEY(clipId) references tbl_user(userAccount),"
                            + "UNIQUE(clipId)"
                            + ");"
            );
        }
        // videoId is the primary key, so each video has at most one row; progress and fileSize are
        // integers while the other columns are text.
        if (!dbHelper.isTableExist("tbl_download_120")) {
            dbHelper.execSQL(
                    "CREATE TABLE tbl_download_120("
                            + "videoId VARCHAR(20) PRIMARY kEY,"
                            + "duration VARCHAR(20) NOT NULL,"
                            + "title VARCHAR(50) NOT NULL,"
                            + "progress INTEGER,"
                            + "coursecode VARCHAR(50) ,"
                            + "videoimage VARCHAR(100),"
                            + "clickcount VARCHAR(100),"
                            + "type VARCHAR(255),"
                            + "fileSize INTEGER"
                            + ")"
            );
        }
        // UNIQUE(dailyCourseId) keeps one row per dailyCourseId regardless of userAccount.
        if (!dbHelper.isTableExist("tbl_upload_course")) {
            dbHelper.execSQL(
                    "CREATE TABLE tbl_upload_course("
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "userAccount VARCHAR(15) NOT NULL,"
                            + "dailyCourseId VARCHAR(10) NOT NULL,"
                            + "idDoneRight INTEGER,"
                            + "rollbackReason TEXT,"
                            + "UNIQUE(dailyCourseId)"
                            + ");"
            );
        }
        // No uniqueness rule, so the same examID can be recorded repeatedly for one loginName.
        if (!dbHelper.isTableExist("tbl_error_test")) {
            dbHelper.execSQL(
                    "CREATE TABLE tbl_error_test(" +
                            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "examID VARCHAR(50) NOT NULL," +
                            "loginName VARCHAR(15) NOT NULL," +
                            "subType VARCHAR(15) NOT NULL" +
                            ");"
            );
        }
        // n_id is required but not unique.
        if (!dbHelper.isTableExist("tbl_notice_msg")) {
            dbHelper.execSQL(
                    "CREATE TABLE tbl_notice_msg(_id INTEGER PRIMARY KEY AUTOINCREMENT,n_id VARCHAR(50) NOT NULL);"
            );
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        if (receiver != null) {
            if (key.equals(CUR_NET_STATE)) {
                PfsUtil.savePfs(DYN_PREFS, key, sp.getString(key, ""));
            } else if (key.equals(CUR_NET_TYPE)) {
                PfsUtil.savePfs(DYN_PREFS, key, sp.getInt(key, -1));
            }
        }
    }

}
