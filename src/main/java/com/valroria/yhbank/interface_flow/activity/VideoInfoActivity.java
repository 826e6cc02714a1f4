/*
 * Shows the detail screen of one course, which comes either from a VideoClip (where is FROM_REC,
 * FROM_LEA or FROM_SER) or from a DownloadInfo (FROM_HISTOTY) passed in the launching Intent.
 * initData copies that object into shared fields such as currentVideoID, courseCode, clipType,
 * h5Url and summary. It fills the views and starts the network calls: a duration and size lookup
 * for video courses, a study serial number, a click count and a practice list. The tap handlers
 * then read those same fields. Play opens a local file, an online vid or an H5 page; download
 * queues a row and a Polyv download; collect toggles a row in the collect table; homework opens
 * HomeworkActivity. When a player started with PLAY_NOW returns, onActivityResult reports the
 * seconds watched and inserts or updates the play history row.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.easefun.polyvsdk.PolyvDownloadProgressListener;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.google.gson.Gson;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.DownloadInfo;
import com.valroria.yhbank.business_flow.PracitceListEntity;
import com.valroria.yhbank.business_flow.SerialnoEntity;
import com.valroria.yhbank.business_flow.VideoClip;
import com.valroria.yhbank.business_flow.VideoEntity;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.configs.DlbApplication;
import com.valroria.yhbank.interface_flow.controller.StatusBarInit;
import com.valroria.yhbank.interface_flow.controller.adapter.PracticeListAdapter;
import com.valroria.yhbank.interface_flow.controller.sqls.DBservice;
import com.valroria.yhbank.interface_flow.http.HttpUtil;
import com.valroria.yhbank.interface_flow.http.NetworkUtil;
import com.valroria.yhbank.interface_flow.view.DateUtil;
import com.valroria.yhbank.interface_flow.view.TopTextView;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.MaterialDialog;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import talmetro.comps.StandActivity;
import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.CompUtils;
import talmetro.utils.androidUtils.PfsUtil;
import talmetro.utils.androidUtils.PreferenceUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动card的详情
 */
public class VideoInfoActivity extends StandActivity {

    /**
     * Layout handed to initStandValues in onCreate.
     */
    @LayoutRes private final static int LAY_RES = R.layout.activity_video_infos;

    /**
     * These view fields are set by VideoInfoActivity$$ViewBinder.bind and cleared by its unbind.
     * initData writes to them, so binding must have happened before it runs.
     */
    @Bind(R.id.videoInfo_imageIV)    ImageView videoInfo_imageIV;//课程图片
    @Bind(R.id.videoInfo_titleTV)    TextView videoInfo_titleTV;//课程题目
    @Bind(R.id.videoInfo_timeTV)     TextView videoInfo_timeTV;//时长
    @Bind(R.id.videoInfo_detailTV)   TopTextView videoInfo_detailTV;//课程概述
    @Bind(R.id.videoInfo_ViewTv)     TextView videoInfo_ViewTv;//playtimes
    @Bind(R.id.videoInfo_sortTV)     TextView videoInfo_sortTV;//课程分类
    @Bind(R.id.videoInfo_downloadIV) ImageView videoInfo_downloadIV;//download
    @Bind(R.id.doinghomework)             ImageView doinghomework ;

    /**
     * initData sets at most one of downloadInfo and videoClip, chosen by where. collectVideo and
     * isCollect branch on whichever is non-null, and they treat both being null as a course that
     * cannot be collected.
     */
    private DownloadInfo downloadInfo;
    private VideoClip videoClip;
    /**
     * Local store used for the downloaded-file checks (isExist, isAdd) and for recording finished
     * downloads.
     */
    private DBservice service;
    /**
     * Replaced with a fresh list on every successful practice list reply in initHomeWorkData.
     */
    private List<PracitceListEntity> entityList;

    private String videoTitle;//视频的标题
    /**
     * Also the key of the download row, the play history row and the click count. For list clips
     * an empty clip id is replaced by getId(); a null id is kept and sends playVideo down its H5
     * branch.
     */
    private String currentVideoID;//对应数据库中的videoId
    /**
     * Set only in initLayout, so it stays null for a FROM_HISTOTY course. That null then goes into
     * the download and play history rows.
     */
    private String clipClicks;
    /**
     * Kept until getVideoInfo answers. A download started before the reply stores this default
     * duration.
     */
    private String videoDuration = "00:00:00";
    /**
     * Latches to true once the download table holds currentVideoID and is never set back to false.
     */
    private boolean isDownloaded;

    /**
     * Stays 0 until getVideoInfo parses the file size, and it is stored as fileSize in the
     * download row.
     */
    private long videoSize;//视频大小，
    /**
     * Read from the launch bundle. It picks which object initData reads, which row collectVideo
     * builds, and whether commitClick counts the view.
     */
    private int where;
    /**
     * Set by isCollect when the screen opens and flipped by collectVideo. It decides whether the
     * next tap on the collect icon deletes or inserts.
     */
    private boolean isClipCollected;
    /**
     * The id the course is collected under: currentVideoID, or the clip code for an H5 course or
     * one without an id. isCollect sets it.
     */
    private String collectID;
    /**
     * 1 is handled as a video course and 2 as an H5 course everywhere in this class. Any other
     * value gets no duration lookup and no H5 setup, and onPlay ignores taps.
     */
    private int clipType;
    private String downloadImageURL;
    private String downloadTitle;

    private String h5Url; /*加载h5页面的地址*/

    private String courseCode;
    /**
     * Filled asynchronously by getSerialno, and only when the reply's state is "0". endStudy sends
     * whatever value it holds at that moment.
     */
    private String serialno;
    private String summary;
    private String videoDetails;

    //播放课程
    @OnClick(R.id.videoInfo_playIV)
    public void onPlay(View view){
        // A video course goes through playVideo's offline/online/H5 decision. An H5 course skips
        // it and opens the page directly.
        if (clipType == 1) {
            playVideo();
        } else if (clipType == 2) {
            playH5();
        }
    }

    @OnClick(R.id.videoInfo_downloadIV)
    public void onDownload(View view){
        downloadVideo();
    }

    @OnClick(R.id.doinghomework)
    public void homework(View view){
        dohomework();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come before setupActionBar, because isCollect there reads currentVideoID,
        // clipType and the source object that initData sets.
        super.initStandValues(LAY_RES).goStand(false);

        initData();
        setupActionBar();
        initHomeWorkData();
    }

    void setupActionBar(){

        new StatusBarInit(VideoInfoActivity.this, R.color.t);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        View actionbarView = LayoutInflater.from(this).inflate(
                R.layout.actionbarlayout_videoinfo, null);

        // DISPLAY_SHOW_CUSTOM shows the inflated layout in place of the default title bar.
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(actionbarView, lp);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(
                getResources().getDrawable(R.mipmap.dlyh_learning_01));
        TextView title = (TextView) actionbarView.findViewById(R.id.title);
        title.setText("课程详情");
        LinearLayout back = (LinearLayout) actionbarView.findViewById(R.id.videoinfo_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // In this layout the view with id download is the collect button. Its icon switches
        // between collected and not_collect as collectVideo and isCollect decide.
        final ImageView collect=(ImageView)actionbarView.findViewById(R.id.download);
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectVideo(collect);
            }
        });
        // Sets the collect icon's starting state and collectID, which collectVideo later deletes
        // by.
        isCollect(collect);
    }

    private void initLayout(VideoClip videoClip){

        // Cached for the download row and the play history row.
        clipClicks = videoClip.getClipClicks();

        Picasso.with(VideoInfoActivity.this).load(videoClip.getClipImage())
                .placeholder(R.mipmap.temp_clip_image).error(R.mipmap.temp_clip_image).into(videoInfo_imageIV);
        videoInfo_titleTV.setText(videoClip.getClipName() == null ? "暂无标题" : videoClip.getClipName());
        // clipType has to be set before this call; initData assigns it from videoClip first. Any
        // type other than 1 gets the second label.
        videoInfo_sortTV.setText(clipType == 1 ? " : 视频课" : " : 图文课");
        // Both a null summary and an empty summary show the placeholder text.
        videoInfo_detailTV.setText(videoClip.getClipSummary() == null || "".equals(videoClip.getClipSummary()) ?"暂无" : videoClip.getClipSummary());
        // A null click count shows "0" instead of leaving the view empty.
        videoInfo_ViewTv.setText(videoClip.getClipClicks() == null ? "0" : clipClicks);

    }

    private void initData() {

        service = new DBservice(getApplicationContext());
        // The launcher must put a Bundle under "rec" holding where and, under "cou_List", a
        // Serializable whose class matches where. getInt gives 0 when where is missing.
        Bundle bundle = getIntent().getBundleExtra("rec");
        where = bundle.getInt("where");
        switch (where){

            // All three list sources pass a VideoClip and share one path that ends in initLayout.
            case AppConstants.FROM_REC:
            case AppConstants.FROM_LEA:
            case AppConstants.FROM_SER:
                videoClip = (VideoClip) bundle.getSerializable("cou_List");
                downloadImageURL = videoClip.getClipImage();
                downloadTitle = videoClip.getClipName();
                clipType = videoClip.getType();
                currentVideoID = videoClip.getClipId();

                // Only an empty string falls back to getId(); a null clip id stays null.
                if ("".equals(currentVideoID)){
                    currentVideoID = videoClip.getId();
                }
                courseCode = videoClip.getClipCode();
                h5Url = videoClip.getH5url();
                videoTitle = videoClip.getClipName();
                summary = videoClip.getClipSummary();

                initLayout(videoClip);

                break;
            // A history entry carries a DownloadInfo. The views are filled inline here instead of
            // through initLayout, so clipClicks is not set.
            case AppConstants.FROM_HISTOTY:
                downloadInfo = (DownloadInfo) bundle.getSerializable("cou_List");
                downloadTitle = downloadInfo.getTitle();
                currentVideoID = downloadInfo.getVid();
                downloadImageURL = downloadInfo.getImageUrl();
                courseCode = downloadInfo.getCoursecode();
                summary = downloadInfo.getSummary();
                h5Url = downloadInfo.getH5url();
                videoTitle = downloadInfo.getTitle();

                Picasso.with(VideoInfoActivity.this).load(downloadImageURL).placeholder(R.mipmap.temp_clip_image).
                        error(R.mipmap.temp_clip_image).into(videoInfo_imageIV);
                videoInfo_titleTV.setText(downloadTitle);
                if(downloadInfo.getSummary() != null){
                    summary = downloadInfo.getSummary();
                    videoInfo_detailTV.setText(summary);
                }else {
                    videoInfo_detailTV.setText("暂无");
                }
                clipType = downloadInfo.getType();
                // A non-empty click count is shown as is. The else branch only runs for an exactly
                // empty string and shows nothing.
                if (!"".equals(downloadInfo.getClipClicks())){
                    videoInfo_ViewTv.setText(downloadInfo.getClipClicks());
                }else {
                    videoInfo_ViewTv.setText("");
                }
                break;
            // For an unmatched where no source object is read. clipType stays 0 and currentVideoID
            // stays null, so neither branch below runs.
            default:
                break;
        }

        // An H5 course has no Polyv duration and cannot be downloaded. A video course asks the
        // video service for its duration and size.
        if (clipType == 2) {

            setupH5UI();

        } else if (clipType == 1) {

            getVideoInfo(currentVideoID);
        }

        // Both calls run on every open, but commitClick itself skips FROM_HISTOTY courses.
        getSerialno();
        commitClick();
    }

    private void getVideoInfo(String vid) {

        RequestParams params = new RequestParams();
        // Asks the video service about one vid. Unlike getSerialno and endStudy, create here
        // receives the whole endpoint and post an empty path.
        params.put("vids", vid);

        HXClient.create("http://v.polyv.net/uc/video/info");
        HXClient.post("", params, new JsonHttpResponseHandler() {

            Gson gson = null;

            @Override
            public void onStart() {
                // The Gson instance is created when the request starts and reused by onSuccess.
                gson = new Gson();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                JSONObject myjObject = null;
                try {
                    // Only the last object in the array is kept. With one vid sent, that is the
                    // entry for this course.
                    for (int i = 0; i < response.length(); i++) {
                        myjObject = response.getJSONObject(i);
                    }
                    // an id the video service does not know answers an empty list
                    if (myjObject == null) {
                        return;
                    }

                    VideoEntity entity = gson.fromJson(myjObject.toString(), VideoEntity.class);
                    // Duration and size are stored for a later downloadVideo; only the duration is
                    // shown.
                    videoDuration = entity.getDuration(); //视频的时长
                    videoSize = entity.getFilesize1();
                    videoInfo_timeTV.setText(" : " + videoDuration);

                } catch (JSONException e) {
                    // On a parse error videoDuration and videoSize keep their previous values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    //播放视频
    private void playVideo() {

        Intent intent = new Intent(this, IjkFullVideoActivity.class);//如果有下载视频让它直接跳转
        // Three routes: a downloaded file, an online vid, or, when the id is null, the H5 URL
        // handed to the same player.
        if (currentVideoID != null) {

            // For a downloaded id, the text before the first "_" becomes the file prefix. For
            // example, id "abc_x" looks for "abc_1.mp4" and then "abc_1" in the Polyv download
            // directory. When neither exists, no activity starts.
            if (service.isExist(currentVideoID)&&currentVideoID!=null) {

                int range = currentVideoID.indexOf("_");
                String vpid = currentVideoID.substring(0, range);

                // Bit rate 1 matches the getPolyvDownloader(currentVideoID, 1) call in
                // downloadVideo, so this names the file that a download from this screen produces.
                int bitRate = 1;
                File mp4File = new File(PolyvSDKClient.getInstance().getDownloadDir(), vpid + "_" + bitRate + ".mp4");
                File fileWithoutExtension = new File(PolyvSDKClient.getInstance().getDownloadDir(), vpid + "_" + bitRate);
                if (mp4File.exists()) {
                    intent.putExtra("path", mp4File.getPath());
                    // OFFLINE_MODE plays a local path. The online branch below uses ONLINE_MODE with a
                    // vid.
                    intent.putExtra("mode", AppConstants.OFFLINE_MODE);
                    startActivityForResult(intent, PLAY_NOW);
                } else if (fileWithoutExtension.exists()) {
                    intent.putExtra("path", fileWithoutExtension.getPath());
                    intent.putExtra("mode", AppConstants.OFFLINE_MODE);
                    startActivityForResult(intent, PLAY_NOW);
                }
            } else if (currentVideoID.equals("")) {
                Toast.makeText(this, R.string.error_video, Toast.LENGTH_SHORT).show();
            } else { // 在线视频
                intent.putExtra("vid", currentVideoID);
                // Online play needs an active network. With the play_only_wifi preference off it
                // always plays. With it on, it plays only when getNetworkType returns something
                // other than 0, and otherwise shows the settings dialog.
                if (NetworkUtil.isNetworkActive(this)) {

                    int netType = NetworkUtil.getNetworkType(getApplicationContext());
                    boolean isWifiOnly = PfsUtil.readBoolean("APP_PREFS", "play_only_wifi");
                    if (!isWifiOnly) {
                        intent.putExtra("mode", AppConstants.ONLINE_MODE);
                        startActivityForResult(intent, PLAY_NOW);
                    } else if (netType != 0) {
                        intent.putExtra("mode", AppConstants.ONLINE_MODE);
                        startActivityForResult(intent, PLAY_NOW);
                    } else {
                        showSettingsDialog();
                    }
                } else {
                    Toast.makeText(VideoInfoActivity.this, R.string.Network_error, Toast.LENGTH_SHORT).show();
                }
            }
        } else { // currentVideoId为空则跳转到h5播放
            if (NetworkUtil.isNetworkActive(this)) {

                int netType = NetworkUtil.getNetworkType(getApplicationContext());
                boolean isWifiOnly = PfsUtil.readBoolean("APP_PREFS", "play_only_wifi");
                if (!isWifiOnly) {
                    intent.putExtra("mode", AppConstants.ONLINE_MODE);
                    intent.putExtra("mode", AppConstants.OFFLINE_MODE);
                    intent.putExtra("h5course", h5Url);
                    intent.putExtra("path", h5Url);
                    intent.putExtra("title", videoTitle);
                    startActivityForResult(intent, PLAY_NOW);
                } else if (netType != 0) {
                    intent.putExtra("mode", AppConstants.ONLINE_MODE);
                    intent.putExtra("h5course", h5Url);
                    intent.putExtra("path", h5Url);
                    intent.putExtra("title", videoTitle);
                    startActivityForResult(intent, PLAY_NOW);
                } else {
                    showSettingsDialog();
                }
            } else {
                Toast.makeText(VideoInfoActivity.this, R.string.Network_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setupH5UI() {

        // H5 courses show a dash for duration. Hiding the download image keeps downloadVideo from
        // being reached for them.
        videoInfo_timeTV.setText(" : -");
        videoInfo_downloadIV.setVisibility(View.GONE);

    }

    //播放h5的课程
    private void playH5() {

        // Unlike playVideo there is no network check here. H5CourseActivity receives the URL and
        // title, and its result is handled in onActivityResult.
        Intent intent = new Intent(VideoInfoActivity.this, H5CourseActivity.class);
        intent.putExtra("h5course", h5Url);
        intent.putExtra("title", videoTitle);
        startActivityForResult(intent, PLAY_NOW);

    }

    //收藏事件
    private void collectVideo(ImageView imageView) {
        // Without a network the tap only shows a toast and leaves the table and icon untouched.
        if (NetworkUtil.isNetworkActive(this)) {
            // Both sources being null means initData matched no where case.
            if(videoClip != null || downloadInfo != null) {
                String userAccount = PreferenceUtil.readString(VideoInfoActivity.this,
                        "USER_PREFS", "user_account");
                // Un-collecting deletes this account's row keyed by collectID. The flag and icon
                // change only when the delete reports success.
                if (isClipCollected) {
                    if ("".equals(currentVideoID) && videoClip != null) {
                        currentVideoID = videoClip.getId();
                    }
                    boolean isSuccess = DlbApplication.dbHelper.delete("tbl_video_collect_120",
                            "userAccount = ? and clipId = ?", new String[]{userAccount, collectID});
                    if (isSuccess) {
                        Toast.makeText(VideoInfoActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        isClipCollected = false;
                        imageView.setImageResource(R.mipmap.not_collect);
                    } else {
                        Toast.makeText(VideoInfoActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                    }
                }else {

                    // List courses store the full clip fields. clipId is chosen by the last put
                    // that applies: currentVideoID, then the clip code when the id is null, then
                    // the clip code for any type 2 course. For example, a type 2 course with id
                    // "v1" is stored under its code.
                    if (where != AppConstants.FROM_HISTOTY){
                        ContentValues values = new ContentValues();
                        values.put("clipId", currentVideoID);
                        if (currentVideoID == null) values.put("clipId", videoClip.getClipCode());
                        values.put("userAccount", userAccount);
                        values.put("clipCode", videoClip.getClipCode());
                        values.put("clipName", videoClip.getClipName());
                        values.put("clipImage", videoClip.getClipImage());
                        values.put("clipSortCode", videoClip.getClipSortCode());
                        values.put("clipSortName", videoClip.getClipSortName());
                        values.put("clipTime", videoClip.getClipTime());
                        values.put("clipSummary", videoClip.getClipSummary());
                        values.put("clipCoin", videoClip.getClipCoin());
                        values.put("clipClicks", videoClip.getClipClicks());
                        values.put("type", videoClip.getType());
                        values.put("h5url",  videoClip.getH5url());
                        if (clipType == 2) values.put("clipId", videoClip.getClipCode());

                        // Empty, null and "0.0" ids are collected under the clip code. isCollect
                        // applies the same rule, so both use the same lookup key.
                        if ("".equals(currentVideoID) || currentVideoID == null || "0.0".equals(currentVideoID)) {
                            collectID = videoClip.getClipCode();
                        }

                        // Clears any row already stored for this account under collectID before
                        // inserting, so repeated collects under the same key leave one row.
                        boolean isSuccess = DlbApplication.dbHelper.delete("tbl_video_collect_120",
                                "userAccount = ? and clipId = ?", new String[]{userAccount, collectID});
                        if (isSuccess) {
                            isClipCollected = false;
                            imageView.setImageResource(R.mipmap.not_collect);
                        }
                        // insert's row id above 0 is taken as success; only then do the flag and
                        // icon switch to collected.
                        long rowId = DlbApplication.dbHelper.insert("tbl_video_collect_120", values);
                        if (rowId > 0) {
                            Toast.makeText(VideoInfoActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            isClipCollected = true;
                            imageView.setImageResource(R.mipmap.collected);
                        } else {
                            Toast.makeText(VideoInfoActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }else if (where == AppConstants.FROM_HISTOTY){
                        ContentValues values = new ContentValues();
                        values.put("clipId", currentVideoID);
                        values.put("userAccount", userAccount);
                        values.put("clipCode", downloadInfo.getCoursecode());
                        values.put("clipName", downloadInfo.getTitle());
                        values.put("clipTime", downloadInfo.getDuration());
                        values.put("clipClicks", downloadInfo.getClipClicks());
                        values.put("type", downloadInfo.getType());
                        values.put("h5url",  downloadInfo.getH5url());

                        long rowId = DlbApplication.dbHelper.insert("tbl_video_collect_120", values);
                        if (rowId > 0) {
                            Toast.makeText(VideoInfoActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            isClipCollected = true;
                            imageView.setImageResource(R.mipmap.collected);
                        } else {
                            Toast.makeText(VideoInfoActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }else{
                Toast.makeText(VideoInfoActivity.this,"该课程无法收藏!" , Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(VideoInfoActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    //判断是否已经被收藏
    private void isCollect(ImageView imageView) {
        // By default the lookup key is the course id. For list clips it is replaced below with the
        // code used when storing.
        collectID = currentVideoID;
        if(videoClip != null) {

            // This mirrors the key normalisation in collectVideo, which stores H5 courses under their
            // code. Without it, a clip collected under its code would show as not collected. The
            // course keeps its own id for playing and downloading.
            if ("".equals(currentVideoID) || currentVideoID == null || "0.0".equals(currentVideoID) || clipType == 2) {
                collectID = videoClip.getClipCode();
            }

            String userAccount = PreferenceUtil.readString(VideoInfoActivity.this, "USER_PREFS",
                    "user_account");
            // moveToFirst is true when at least one row matches account and key. If none matches,
            // the icon keeps the layout's initial image.
            Cursor cursor = DlbApplication.dbHelper.findInfo("tbl_video_collect_120", new String[]{"clipId"},
                    "userAccount = ? and clipId = ?", new String[]{userAccount, collectID}, false);
            if (cursor.moveToFirst()) {
                isClipCollected = true;
                imageView.setImageResource(R.mipmap.collected);
            } else {
                isClipCollected = false;
            }
        }else if(downloadInfo != null){

            // A history course with a null or empty id is treated as not collected without
            // querying.
            if (currentVideoID == null || currentVideoID.length() == 0){
                isClipCollected = false;
            }else {
                String userAccount = PreferenceUtil.readString(VideoInfoActivity.this, "USER_PREFS",
                        "user_account");
                Cursor cursor = DlbApplication.dbHelper.findInfo("tbl_video_collect_120", new String[]{"clipId"},
                        "userAccount = ? and clipId = ?", new String[]{userAccount, currentVideoID}, false);
                if (cursor.moveToFirst()) {
                    isClipCollected = true;
                    imageView.setImageResource(R.mipmap.collected);
                } else {
                    isClipCollected = false;
                }
            }
        }
    }

    //下载视频
    private void downloadVideo() {

        if (!NetworkUtil.isNetworkActive(getApplicationContext())) {

            Toast.makeText(getApplicationContext(), "网络连接出错", Toast.LENGTH_SHORT).show();
        } else {
            // Looks the id up in the download table. A hit means the course was already queued
            // from this screen or an earlier one.
            final Cursor cursor = DlbApplication.dbHelper.findInfo("tbl_download_120", new String[]{"videoId"},
                    "videoId = ?", new String[]{currentVideoID}, true);
            if (cursor.moveToFirst()) {
                isDownloaded = true;
            }
            // The queued check comes first, then service.isAdd. Each shows its own toast and
            // starts nothing.
            if (isDownloaded) {
                Toast.makeText(getApplicationContext(), "已经添加到下载列表中。", Toast.LENGTH_SHORT).show();
            } else if (service.isAdd(currentVideoID)) {
                Toast.makeText(getApplicationContext(), "已下载", Toast.LENGTH_SHORT).show();
            } else {
                // The row is written before the download starts, so a second tap finds it at the
                // cursor check and does not start a second download.
                ContentValues values = new ContentValues();
                values.put("videoId", currentVideoID);
                values.put("duration", videoDuration);
                values.put("title", downloadTitle);
                values.put("fileSize", videoSize);
                values.put("videoimage", downloadImageURL);
                values.put("clickcount",clipClicks);
                values.put("type", clipType);
                values.put("coursecode", courseCode);

                DlbApplication.dbHelper.insert("tbl_download_120", values);
                // what the success callback moves from the queue to the finished downloads
                final DownloadInfo info = new DownloadInfo(currentVideoID, videoDuration, videoSize, 1,
                        downloadImageURL, clipClicks, clipType);
                info.setTitle(downloadTitle);
                info.setCoursecode(courseCode);
                info.setSummary(summary);
                info.setH5url(h5Url);
                // Obtaining and starting the downloader happens on a new thread. The listener
                // captures info, so the success callback records exactly the values saved in the
                // row above.
                Thread download = new Thread() {

                    public void run() {
                        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(currentVideoID, 1);
                        polyvDownloader.start();
                        polyvDownloader.setPolyvDownloadProressListener(new PolyvDownloadProgressListener() {


                            //暂不需要使用
                            @Override
                            public void onDownload(long current, long total) {
                            }

                            @Override
                            public void onDownloadSuccess() {
                                // On success the queued entry for info is removed and, unless
                                // service already holds it, added to the finished downloads.
                                DlbApplication.dbHelper.deleteDownloadFile(info);
                                if (!service.isAdd(info)) {
                                    service.addDownloadFile(info);
                                }

                            }

                            @Override
                            public void onDownloadFail(PolyvDownloaderErrorReason reason) {

                            }
                        });

                    }
                };
                // The toast appears as soon as the thread starts, not when the download ends.
                download.start();
                Toast.makeText(getApplicationContext(), "开始下载..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        String duration = null;
        // playH5 also starts its activity with PLAY_NOW, so returns from H5 courses are handled
        // here too.
        if (requestCode == PLAY_NOW) {
            // RESULT_OK reads the player's currentPosition (0 if absent) as seconds. The same
            // number goes to endStudy as flvPlaySeconds and to DateUtil.secToTime for the history
            // row.
            switch (resultCode) {
                case RESULT_OK:
                    int currentPos = data.getExtras().getInt("currentPosition", 0);
                    endStudy(currentPos);
                    duration = DateUtil.secToTime(currentPos);
                    break;

                case 3: /*网络连接出错*/
                    showNetErrorDialog();
                    break;
                default:
                    break;
            }
        }

        // The history row is written for every return, whatever the request and result codes.
        // Without a RESULT_OK duration, lastPlayTime is "00:00:00".
        String account = PfsUtil.readString("USER_PREFS", "user_account");

        ContentValues values = new ContentValues();
        values.put("userAccount", account);
        values.put("clipId", currentVideoID);
        values.put("lastPlayTime", duration != null && !"".equals(duration) ? duration : "00:00:00");
        values.put("playDate", DateUtil.getDateNow());
        values.put("clipTitle", downloadTitle);
        values.put("clipImage", downloadImageURL);
        values.put("coursecode",courseCode);
        values.put("clipDetail",summary);
        values.put("type",clipType);
        values.put("clickcount",clipClicks);
        values.put("id",currentVideoID);
        values.put("h5url", h5Url);
        // Upsert by account and clipId: an existing row is updated in place, otherwise a new one
        // is inserted. The cursor is closed on both paths.
        Cursor cursor = DlbApplication.dbHelper.findInfo("tbl_play_history_120", new String[]{"clipId"},
                "userAccount = ? AND clipId = ?", new String[]{account, currentVideoID}, true);

        if (cursor.moveToFirst()) {
            DlbApplication.dbHelper.update("tbl_play_history_120", values, "userAccount = ? AND clipId = ?",
                    new String[]{account, currentVideoID});
            cursor.close();
        } else {
            DlbApplication.dbHelper.insert("tbl_play_history_120", values);
            cursor.close();
        }
    }
    //网络警告对话框
    private void showSettingsDialog() {

        // Shown when the wifi-only preference blocks playback; its single button only dismisses
        // it.
        new MaterialDialog.Builder(VideoInfoActivity.this)
                .title("网络设置")
                .content(R.string.Dialog_networkSettings)
                .positiveText("知道了！")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //activity被点过,子线程
    private class ClickCount extends AsyncTask<String, Void, JSONObject> {

        /**
         * doInBackground runs postClickCount off the main thread. Any exception is printed, and
         * the field's current value, null on a first failure, is returned.
         */
        private JSONObject jsonObject;

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                jsonObject = VideoInfoActivity.this.postClickCount(params[0], params[1], params[2], params[3], params[4]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    //静态常量池
    private static final String URL = "https://learn.example/yhyhmobile/clickcount";
    /**
     * Request code used by both playVideo and playH5, and matched in onActivityResult.
     */
    private static final int PLAY_NOW = 1;

    //活动课程被点过，
    private JSONObject postClickCount(String... params) throws Exception {
        // The five varargs are read by position into the form fields. The reply body is parsed as
        // a JSONObject, and a network or parse failure is thrown to ClickCount.
        Map<String, String> map = new HashMap<String, String>(3);
        map.put("access_token", params[0]);
        map.put("loginname", params[1]);
        map.put("coursecode", params[2]);
        map.put("type", params[3]);
        map.put("id", params[4]);

        return new JSONObject(HttpUtil.postRequest(URL, map));
    }

    //提交点击事件
    private void commitClick() {
        String accessToken = PreferenceUtil.readString(VideoInfoActivity.this, "USER_PREFS",
                "access_token");
        String loginname = PreferenceUtil.readString(VideoInfoActivity.this, "USER_PREFS",
                "user_account");
        // Courses opened from FROM_HISTOTY are not counted.
        if (AppConstants.FROM_HISTOTY != where) {
            // Arguments must keep the order postClickCount reads them in: token, login name, course
            // code, type, id.
            new ClickCount().execute(accessToken, loginname, courseCode, String.valueOf(clipType),currentVideoID);
        }
    }

    public void getSerialno(){
        // Requests the study serial number for this course and account. Unlike commitClick, the
        // token comes from the read_token preference.
        String account =  PfsUtil.readString("USER_PREFS", "user_account");
        String token = PfsUtil.readString("USER_PREFS","read_token");
        RequestParams params = new RequestParams();
        params.put("access_token", token);
        params.put("coursecode", courseCode);
        params.put("loginname", account);
        HXClient.create("https://learn.example/yhyhmobile");
        HXClient.post("/studentstudy", params, new JsonHttpResponseHandler() {

            Gson gson = null;

            @Override
            public void onStart() {
                gson = new Gson();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {

                    // getString throws JSONException when state is missing, and the catch below
                    // leaves serialno unchanged.
                    if (response.getString("state").equals("0")) {
                        SerialnoEntity serialnoEntity = gson.fromJson(response.toString(), SerialnoEntity.class);
                        serialno = serialnoEntity.getSerialno();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * Reports seconds watched for this course together with the serialno from getSerialno, using
     * the same account and read_token as that request.
     */
    private void endStudy(long sec){

        String account =  PfsUtil.readString("USER_PREFS", "user_account");
        String token = PfsUtil.readString("USER_PREFS","read_token");
        RequestParams params = new RequestParams();
        params.put("access_token", token);
        params.put("loginname", account);
        params.put("coursecode", courseCode);
        params.put("serialno", serialno);
        params.put("flvPlaySeconds", sec);
        HXClient.create("https://learn.example/yhyhmobile");
        HXClient.post("/coursestudy", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response.getString("state").equals("0")){

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    private void showNetErrorDialog() {

        // Shown when the player returns result code 3; its button only dismisses.
        new MaterialDialog.Builder(VideoInfoActivity.this)
                .title("温馨提示")
                .content("网络连接出错，请检查网络设置！")
                .positiveText("知道了")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void dohomework(){
        // Opens HomeworkActivity with the course code under "courseCode"; the code is null if
        // initData matched no where case.
        CompUtils.jumpTo(VideoInfoActivity.this,HomeworkActivity.class,"courseCode",courseCode);
    }

    /**
     * 跳转(带参数)
     * @param ctx
     * @param targetClz     被跳转的activity。
     * @param key           需要带的参数的键值对的名称
     * @param append        需要带的参数的键值对的值
     */
    public static void jumpTo(Context ctx, Class<?> targetClz,
                              String key, Object append) {
        // Only the first matching type is used. A Bundle has its entries merged under their own
        // keys, so key is not used for it. A value of none of these types starts the activity
        // without an extra.
        Intent intent = new Intent();
        intent.setClass(ctx, targetClz);
        if (append instanceof Integer)
            intent.putExtra(key, (Integer) append);
        else if (append instanceof String)
            intent.putExtra(key, (String) append);
        else if (append instanceof Parcelable)
            intent.putExtra(key, (Parcelable) append);
        else if (append instanceof Bundle)
            intent.putExtras((Bundle) append);
        else if (append instanceof Serializable)
            intent.putExtra(key, (Serializable) append);
        ctx.startActivity(intent);
    }

    private void initHomeWorkData(){
        // Requests the practice list for the current account, with a fixed methodname and
        // agentcode.
        String name =  PfsUtil.readString("USER_PREFS", "user_account");
        RequestParams params = new RequestParams();
        params.put("methodname", "simulationexamlist");
        params.put("loginname", name);
        params.put("agentcode", "sysnxs");

        HXClient.create("https://learn.example/MobileSubject");
        HXClient.post("", params, new JsonHttpResponseHandler() {

            Gson gson = null;

            @Override
            public void onStart() {
                gson = new Gson();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                PracitceListEntity entity = null;
                entityList = new ArrayList<PracitceListEntity>();

                // Each array element is turned into a PracitceListEntity with the Gson created in
                // onStart.
                for (int i = 0; i < response.length(); i ++){
                    try {
                        entity = gson.fromJson(response.getJSONObject(i).toString(), PracitceListEntity.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    entityList.add(entity);
                }

                PracticeListAdapter adapter = new PracticeListAdapter(getApplicationContext(), entityList);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

        });

    }
}
