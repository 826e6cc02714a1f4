/*
 * Checks a server for a newer app version and can download and install it, with helpers for
 * launching other apps, web pages and reading the version name. checkUpdate posts the stored token
 * to a version endpoint and compares the reply's version with the installed one using isOlder.
 * When the installed version is older, it shows a forced or an optional upgrade dialog. Accepting
 * shows a progress dialog kept in the static dDialog and starts DownloadTask on a new thread. That
 * task streams the apk to a file and posts Messages to DHandler. DHandler updates or dismisses
 * dDialog, and when the download completes it installs the file only if isSignedAsThisApp accepts
 * it.
 */
package talmetro.utils.androidUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valroria.yhbank.R;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.view.ViewUtil;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.MaterialDialog;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import talmetro.helpers.HXClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Operations over the application level as:
 * <p/>
 * 1) check for app updates
 * 2) app install
 * 3) jump from app to web page or other app
 */
public class AppUtils {
    /**
     * Shared by the upgrade dialog callbacks, which create it, and by DHandler and the failure
     * paths, which update or dismiss it; a single static reference means only the latest
     * download's dialog is tracked.
     */
    private static MaterialDialog dDialog;

    /**
     * check for app's own updates from net
     * @param context
     * @throws Exception
     */
    public static void checkUpdate(final Context context) throws Exception {
        // Versions are compared part by part as numbers (see isOlder): "1.9" is older than "1.10".
        final String curVrn = getAppVersionName(context);
        // The stored token is sent as access_token with the version request.
        String token = PfsUtil.readString("USER_PREFS", "read_token");
        RequestParams rps = new RequestParams();
        rps.put("access_token", token);
        rps.put("agentcode", "AGENT_CODE_PLACEHOLDER");
        HXClient.create("https://update.example/mobile");
        // The reply is decoded as UTF-8; this onSuccess overload receives a body that parsed as a
        // JSON object.
        HXClient.post("/versionInfo", rps, new JsonHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // all case handling
                if (response != null) {
                    try {
                        Log.i("Response", response.toString());
                        // Only a state of "0" is processed further; any other value goes to the
                        // else branch and shows the failure toast.
                        if ("0".equals(response.getString("state"))) {
                            JSONObject jo = response.getJSONObject("versionObject");
                            String anVrn = jo.getString("androidversion");

                            // For example, installed "1.9" against server "1.10" gives true and a
                            // dialog is shown; when the versions are equal, or the installed one
                            // is newer, nothing is shown.
                            if (isOlder(curVrn, anVrn)) {
                                // force update:whether version is too old to work
                                if ("1".equals(jo.getString("ismust_android"))) {
                                    MaterialDialog dialog = new MaterialDialog.Builder(context)
                                            .title("应用升级")
                                            .content(jo.getString("softupdatestr_android"))
                                            .positiveText("升级")
                                            .callback(new MaterialDialog.ButtonCallback() {
                                                @Override
                                                public void onPositive(MaterialDialog dialog) {
                                                    super.onPositive(dialog);
                                                    // pop another progress dialog as install always begins immediately
                                                    dDialog = new MaterialDialog.Builder(context)
                                                            .title("下载中")
                                                            .progress(false, 100, true)
                                                            .build();
                                                    // The progress dialog cannot be closed by the user;
                                                    // only DHandler or a failure path dismisses it.
                                                    dDialog.setCanceledOnTouchOutside(false);
                                                    dDialog.setCancelable(false);
                                                    dDialog.show();
                                                    // download task
                                                    DownloadTask task = new DownloadTask(
                                                            "http://files.example/apps/android/app.apk",
                                                            new DHandler(context));
                                                    // The download blocks on network I/O, so it runs on
                                                    // its own thread; DHandler was created here on the
                                                    // thread running onPositive, so its messages are
                                                    // handled on that thread's looper.
                                                    Thread dThread = new Thread(task);
                                                    dThread.start();
                                                }
                                            }).build();
                                    // Neither the back key nor an outside touch dismisses the
                                    // forced dialog, so the user can only choose to upgrade.
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                } else {
                                    // not force
                                    MaterialDialog dialog = new MaterialDialog.Builder(context)
                                            .title("应用升级")
                                            .content(jo.getString("softupdatestr_android"))
                                            .positiveText("升级")
                                            .negativeText("下次再说")
                                            .callback(new MaterialDialog.ButtonCallback() {
                                                @Override
                                                public void onPositive(MaterialDialog dialog) {
                                                    super.onPositive(dialog);
                                                    // pop another progress dialog as install always begins immediately
                                                    dDialog = new MaterialDialog.Builder(context)
                                                            .title("下载中")
                                                            .progress(false, 100, true)
                                                            .build();
                                                    dDialog.setCanceledOnTouchOutside(false);
                                                    dDialog.setCancelable(false);
                                                    dDialog.show();
                                                    // download task
                                                    DownloadTask task = new DownloadTask(
                                                            "http://files.example/apps/android/app.apk",
                                                            new DHandler(context));
                                                    Thread dThread = new Thread(task);
                                                    dThread.start();
                                                }

                                                @Override
                                                public void onNegative(MaterialDialog dialog) {
                                                    super.onNegative(dialog);
                                                    // "Next time" only closes the dialog; no download
                                                    // starts.
                                                    dialog.dismiss();
                                                }
                                            }).build();
                                    dialog.show();
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                }
                            }
                            // only when there are superior version then we wil do sth. after that
                        } else {
                            // download fail
                            if (dDialog != null) {
                                // dDialog is null unless a download dialog was created earlier,
                                // hence the check.
                                dDialog.dismiss();
                            }
                            Toast.makeText(context, "很抱歉，升级失败.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (dDialog != null) {
                            dDialog.dismiss();
                        }
                        Toast.makeText(context, "很抱歉，升级失败.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On a network or parse failure, any open progress dialog is closed before the
                // toast.
                if (dDialog != null) {
                    dDialog.dismiss();
                }
                Toast.makeText(context, "很抱歉，升级失败.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * whether the apk at the given path is a package of this app
     * signed with the same certificates as the installed one
     *
     * @param ctx
     * @param fileName
     * @return
     */
    private static boolean isSignedAsThisApp(Context ctx, String fileName) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // Reads the downloaded file's package name and certificates; the result is null when
            // the file is not a readable package.
            PackageInfo archive = pm.getPackageArchiveInfo(fileName, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !ctx.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the certificates pairwise and in order, so an apk from
            // another signer returns false and DHandler shows the failure toast instead of
            // installing.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * launch to install specific apk from sd card
     *
     * @param ctx
     * @param fileName
     */
    public static void installApk(Context ctx, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a Context that is not an Activity, such as
        // the one DHandler holds.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File apkFile = new File(fileName);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        ctx.startActivity(intent);
    }

    /**
     * launch to another android app by package name
     *
     * @param ctx
     * @param pkgName
     */
    public static void openAnotherApp(Context ctx, String pkgName) {
        PackageManager pkgMgr = ctx.getPackageManager();
        try {
            // Throws NameNotFoundException when the package is not installed, which leads to the
            // toast and the dialog below.
            PackageInfo pkgInfo = pkgMgr.getPackageInfo(pkgName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pkgInfo.packageName);
            // Queries the package's launcher activities and opens the first one returned.
            List<ResolveInfo> apps = pkgMgr.queryIntentActivities(resolveIntent, 0);
            ResolveInfo ri = apps.iterator().next();
            if (ri != null) {
                String clsName = ri.activityInfo.name;

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // An explicit component starts exactly that package and class, with no chooser.
                ComponentName cn = new ComponentName(pkgName, clsName);
                intent.setComponent(cn);
                ctx.startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException ne) {
            ne.printStackTrace();
            ViewUtil.createToast(ctx, "还没有安装查查法规").show();
            new MaterialDialog.Builder(ctx)
                    .content("是否需要下载查查法规?")
                    .positiveColor(R.color.material_lightBlue)
                    .positiveText("安装")
                    .negativeText("取消")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            // Cancel only closes the dialog.
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * open a website from android app
     *
     * @param ctx
     * @param uri
     */
    public static void openWebPageFromApp(Context ctx, String uri) {
        Uri browserUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, browserUri);
        // CATEGORY_BROWSABLE limits resolution to apps that open links, such as browsers.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // startActivity throws ActivityNotFoundException when no app can open the URI.
        ctx.startActivity(intent);
    }

    /**
     * Whether version a is older than version b, compared part by part as numbers: "1.9" is older
     * than "1.10", and a missing part counts as 0. A part that is not a number throws
     * NumberFormatException.
     */
    private static boolean isOlder(String a, String b) {
        // The regex escapes the dot; a plain "." would match every character.
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length ? Integer.parseInt(as[i].trim()) : 0;
            int y = i < bs.length ? Integer.parseInt(bs[i].trim()) : 0;
            if (x != y) {
                // The first part that differs decides the result; for example, "2.0.1" against
                // "2.0" compares 1 with 0 and gives false.
                return x < y;
            }
        }
        // All parts equal, as in "1.0" against "1", means a is not older.
        return false;
    }

    /**
     * get app's version name from sys method
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Returns "" when the name is missing or lookup fails; checkUpdate cannot compare "".
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // versionName comes from the manifest of the installed package.
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            // The lookup failure is only logged, and the initial "" is returned.
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }


    /**
     * Auxiliary class
     * Description: to chg progress content while downloading
     */
    private static class DHandler extends Handler {
        /**
         * arg1 >= 0 is a percentage for the dialog; -1 signals that the download finished, and any
         * other negative arg1 that it failed.
         */
        Context ctx;

        public DHandler(Context context) {
            this.ctx = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Percentages come from each read; -2 comes from DownloadTask's error paths and -1
            // only after a completed download.
            if (msg.arg1 >= 0) {
                dDialog.setProgress(msg.arg1);
            } else if (msg.arg1 < -1) {
                // Failure: the progress dialog closes and the upgrade ends with a toast.
                dDialog.dismiss();
                Toast.makeText(ctx, "很抱歉，升级失败.", Toast.LENGTH_SHORT).show();
            } else {
                // download complete
                dDialog.dismiss();
                // start_install
                if (isSignedAsThisApp(ctx, AppConstants.APK_PKG_PATH)) {
                    installApk(ctx, AppConstants.APK_PKG_PATH);
                } else {
                    Toast.makeText(ctx, "很抱歉，升级失败.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Auxiliary Class
     * Description:download task to auto update
     */
    private static class DownloadTask implements Runnable {

        /**
         * Passed through HXClient.serverUrl before it is opened in run.
         */
        private String downloadStrUrl;
        private Handler mHandler;
        /**
         * Last computed percentage, also readable through getProgress.
         */
        private int progress = 0;
        // stops the read loop when set
        private boolean stopFlg = false;

        public DownloadTask(String downloadStrUrl, Handler handler) {
            this.downloadStrUrl = downloadStrUrl;
            this.mHandler = handler;
        }

        @Override
        public void run() {
            try {
                // A malformed address goes to the MalformedURLException handler, which reports -2.
                URL downloadUrl = new URL(HXClient.serverUrl(downloadStrUrl));
                HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
                // Only the connect timeout is set here.
                conn.setConnectTimeout(AppConstants.DEFAULT_TIME_OUT);
                conn.connect();
                // getContentLength returns -1 when the server sends no length, which selects the
                // other branch of the progress formula.
                int length = conn.getContentLength();
                InputStream ins = conn.getInputStream();
                // check sd card if exists and has access
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    File file = new File(AppConstants.EX_ROOT_PATH);
                    if (!file.exists()) {
                        // mkdir creates only the last directory of EX_ROOT_PATH.
                        file.mkdir();
                    }
                    File apkFile = new File(AppConstants.APK_PKG_PATH);
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    boolean complete = false;
                    byte[] buffer = new byte[1024];
                    // read & write
                    while (!stopFlg) {//一直循环下载
                        // read returns -1 at end of stream; count then drops by one. For example,
                        // with length 2048, two reads of 1024 give count 2048 and progress 100,
                        // then -1 gives 2047 and 99 before the loop breaks.
                        int numRead = ins.read(buffer);
                        count += numRead;
                        // negative model@ while read exception or end of stream
                        // calculate download-progress; with no length (-1) it stays 0 until the end
                        // of stream, which completes it
                        progress = length > 0 ? (int) (((float) count / length) * 100) : (numRead < 0 ? 100 : 0);
                        Log.i("DLProgress", progress + "% now");
                        // complete stays true once set, so the final 99 from the end-of-stream
                        // read does not clear it.
                        if (progress == 100) {
                            complete = true;
                        }
                        // One message is sent per read, so a 1 MB file read 1024 bytes at a time
                        // posts about a thousand updates.
                        Message message = new Message();
                        message.arg1 = progress;
                        // send to extra methods
                        mHandler.sendMessage(message);
                        // The loop breaks before writing, so the end-of-stream count is never
                        // passed to fos.write.
                        if (numRead <= 0) {
                            break;
                        }//下载完成
                        fos.write(buffer, 0, numRead);//将buffer的内容写入文件
                    }
                    ins.close();
                    fos.close();//关闭文件及连接
                    // The install message (-1) is sent only when progress reached 100 during the
                    // loop.
                    if (complete) {
                        Message installMsg = new Message();
                        installMsg.arg1 = -1;
                        mHandler.sendMessage(installMsg);
                    }
                } else {
                    // obtainMessage(what 0, arg1 -2, arg2 0) reaches DHandler's failure branch
                    // when external storage is not mounted.
                    mHandler.obtainMessage(0, -2, 0).sendToTarget();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                mHandler.obtainMessage(0, -2, 0).sendToTarget();
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.obtainMessage(0, -2, 0).sendToTarget();
            }
        }

        /**
         * Returns the last percentage computed in run.
         */
        public int getProgress() {
            return progress;
        }
    }

}
