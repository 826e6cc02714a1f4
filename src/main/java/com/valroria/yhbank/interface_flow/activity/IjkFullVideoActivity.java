/*
 * Plays one video full screen in an IjkVideoView, from a local path or from a vid, and gates
 * online playback on the network type and the 'play_only_wifi' preference. onCreate reads path,
 * vid and mode from the launching intent and wires up a MediaController. In offline mode it calls
 * preparePlayer directly. Otherwise it checks connectivity first, and where playback is not
 * allowed it shows a dialog whose button finishes the activity. onPause saves the position that
 * onResume seeks back to. In online mode onResume also registers a receiver that repeats the
 * checks on network changes, and onDestroy unregisters it.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.valroria.yhbank.R;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.http.NetworkUtil;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.MaterialDialog;

import talmetro.utils.androidUtils.PfsUtil;
import talmetro.utils.androidUtils.PreferenceUtil;

/**
 * 全屏播放!
 */
public class IjkFullVideoActivity extends Activity {
    private IjkVideoView videoview;
    private MediaController mediaController;
    /**
     * In preparePlayer, path takes priority: vid is used only when path is null or empty.
     */
    private String path, vid;
    private ProgressBar progressBar;
    /**
     * Compared with AppConstants.OFFLINE_MODE in onCreate and sent back to the caller in
     * onBackPressed.
     */
    private int mode;
    /**
     * Read from the same 'mode' extra, but only used to decide whether onResume registers the
     * network receiver.
     */
    private int whichMode; //判标识分类
    /**
     * Non-null means registered, so onDestroy unregisters it only in that case.
     */
    private AcNetworkReceiver networkReceiver; //网络状态监听
    /**
     * Captured in onPause and restored by seekTo in onResume; it starts at 0, so the first
     * onResume seeks to the start.
     */
    private int stopPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_full2);
        Bundle bund = getIntent().getExtras();
        // Without extras, path and vid stay null.
        if (bund != null) {
            path = bund.getString("path");
            vid = bund.getString("vid");
            mode = bund.getInt("mode"); // 回访判标识
        }
        // getIntExtra gives -1 when the 'mode' extra is missing, while Bundle.getInt above gives
        // 0.
        whichMode = getIntent().getIntExtra("mode", -1);
        videoview = (IjkVideoView) findViewById(R.id.videoview);
        progressBar = (ProgressBar) findViewById(R.id.loadingprogress);
        videoview.setMediaBufferingIndicator(progressBar);
        // The controller and the view hold references to each other, and the controller is
        // anchored on the view it drives.
        mediaController = new MediaController(this, false);
        mediaController.setIjkVideoView(videoview);
        mediaController.setAnchorView(videoview);
        videoview.setMediaController(mediaController);

        // This read has no null check, so the intent must carry extras or this line throws
        // NullPointerException.
        mode = getIntent().getExtras().getInt("mode");
        if (AppConstants.OFFLINE_MODE == mode) { //本地视频播放
            preparePlayer();
        } else {
            // Online decision: a connected Wi-Fi network plays; otherwise a connected mobile
            // network plays unless play_only_wifi is set; anything else shows the "not connected"
            // dialog.
            if (NetworkUtil.isNetworkActive(getApplicationContext())) {
                // Read once here; the receiver reads the preference again on each network change,
                // so a changed setting takes effect then.
                boolean isUnderWifiPlay = PfsUtil.readBoolean("APP_PREFS", "play_only_wifi");
                ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean isWifiActive = NetworkInfo.State.CONNECTED.equals(wifi.getState());
                if (!isWifiActive) {
                    NetworkInfo gprs = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    boolean isGprsActive = NetworkInfo.State.CONNECTED.equals(gprs.getState());
                    if (isGprsActive) {
                        // Confirming the dialog finishes the activity, so playback on mobile data
                        // is refused while play_only_wifi is set.
                        if (isUnderWifiPlay) {
                            videoview.stopPlayback();
                            new MaterialDialog.Builder(IjkFullVideoActivity.this).title("提示")
                                    .content("当前为非wifi环境。软件设置为保护流量,\n禁止在非wifi环境下观看！")
                                    .positiveText("知道了").callback(new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            super.onPositive(dialog);
                                            dialog.dismiss();
                                            IjkFullVideoActivity.this.finish();
                                        }
                                    }).show();
                        } else
                            preparePlayer();
                    } else {
                        // Reached when NetworkUtil reports an active network but neither Wi-Fi nor
                        // mobile is CONNECTED, for example another transport; this is treated the
                        // same as no network.
                        new MaterialDialog.Builder(IjkFullVideoActivity.this).title("提示")
                                .content("网络未连接，请检查网络设置。")
                                .positiveText("知道了").callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        dialog.dismiss();
                                        IjkFullVideoActivity.this.finish();
                                    }
                                }).show();

                    }
                } else {
                    preparePlayer();
                }
            } else {
                // No active network at all: the player is never prepared, and confirming the
                // dialog finishes the activity.
                new MaterialDialog.Builder(IjkFullVideoActivity.this).title("提示")
                        .content("网络未连接，请检查网络设置。")
                        .positiveText("知道了").callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                dialog.dismiss();
                                IjkFullVideoActivity.this.finish();
                            }
                        }).show();

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPosition = videoview.getCurrentPosition();
        videoview.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoview != null) {
            // Runs on every resume, including the first one right after onCreate, when
            // stopPosition is still 0.
            videoview.seekTo(stopPosition);
            videoview.start();
        }
        // register only once; the receiver is released in onDestroy
        if (AppConstants.ONLINE_MODE == whichMode && networkReceiver == null) {
            // Only online playback is watched; each connectivity change runs
            // AcNetworkReceiver.onReceive.
            IntentFilter intentFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new AcNetworkReceiver();
            registerReceiver(networkReceiver, intentFilter);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, including back, still reaches super.onKeyDown after this switch.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result carries getWatchTimeDuration under the key 'currentPosition', not the
        // position saved in onPause.
        int currentPosition = videoview.getWatchTimeDuration();
        intent.putExtra("currentPosition", currentPosition);
        intent.putExtra("mode", mode);
        // setResult must come before finish so the caller's onActivityResult receives RESULT_OK
        // with these extras.
        IjkFullVideoActivity.this.setResult(RESULT_OK, intent);
        IjkFullVideoActivity.this.finish();
        super.onBackPressed();
    }

    private void preparePlayer() {
        // A non-empty path is parsed as a URI and played directly; a null or "" path falls through
        // to setVid.
        if (path != null && path.length() > 0) {
            progressBar.setVisibility(View.GONE);
            videoview.setVideoURI(Uri.parse(path));
        } else {
            videoview.setVid(vid, 1);
        }
        videoview.setVideoLayout(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // offline mode, which never registers, must skip this.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }


    /**
     * On each connectivity broadcast, mobile data with play_only_wifi set, or no active network,
     * stops playback and shows a dialog whose confirmation finishes the activity. Wi-Fi and other
     * network types change nothing.
     */
    private class AcNetworkReceiver extends BroadcastReceiver {
        private ConnectivityManager connManager;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the same 'APP_PREFS' / 'play_only_wifi' key as onCreate, but through
            // PreferenceUtil with the broadcast's context.
            boolean isUnderWifiPlay = PreferenceUtil.readBoolean(context
                    , "APP_PREFS",
                    "play_only_wifi");
            connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null means there is no active network, which is handled by the else branch.
            NetworkInfo net = connManager.getActiveNetworkInfo();
            if (net != null) {
                // Only mobile data is restricted; with play_only_wifi off, a switch to mobile
                // leaves playback running.
                if (net.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (isUnderWifiPlay) {
                        if (IjkFullVideoActivity.this.videoview != null)
                            IjkFullVideoActivity.this.videoview.stopPlayback();
                        MaterialDialog.Builder alertBuilder = new MaterialDialog.Builder(
                                context).title("提示")
                                .content("软件设置为保护流量,\n禁止在非wifi环境下观看！");
                        alertBuilder.positiveText("知道了").callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                dialog.dismiss();
                                IjkFullVideoActivity.this.finish();
                            }
                        }).show();
                    }
                }
            } else {
                // A lost connection stops playback whatever play_only_wifi says.
                if (IjkFullVideoActivity.this.videoview != null)
                    IjkFullVideoActivity.this.videoview.stopPlayback();
                MaterialDialog.Builder alertBuilder = new MaterialDialog.Builder(
                        context).title("提示")
                        .content("网络未连接，请检查网络设置。");
                alertBuilder.positiveText("知道了").callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                        IjkFullVideoActivity.this.finish();
                    }
                }).show();
            }
        }
    }

}
