/*
 * Covers the course detail screen, VideoInfoActivity. Tests look up a course on the server by name
 * through HttpUtil and pass it to the screen in a "rec" Bundle. They then check what the screen
 * shows, what it reports to the server's studies and courses data, and what it writes to local
 * tables through DlbApplication.dbHelper. Play clicks are followed into IjkFullVideoActivity or
 * H5CourseActivity, built from the started intents, with results fed back through receiveResult.
 * Downloads are followed through DBservice, the download directory and DownloadListActivity.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;
import com.valroria.yhbank.business_flow.DownloadInfo;
import com.valroria.yhbank.business_flow.VideoClip;
import com.valroria.yhbank.business_flow.VideoList;
import com.valroria.yhbank.configs.DlbApplication;
import com.valroria.yhbank.interface_flow.controller.sqls.DBservice;
import com.valroria.yhbank.interface_flow.http.HttpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import talmetro.utils.androidUtils.PfsUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoInfoActivityTest extends ServerTestCase {

    /** The course as the server lists it, found by its name. */
    private VideoClip course(String name) throws Exception {
        // Posts methodname searchcoursename with the name as key, parses the reply as a VideoList
        // and takes its first course, so the name must match a course in the server data.
        Map<String, String> search = new HashMap<String, String>();
        search.put("methodname", "searchcoursename");
        search.put("key", name);
        return new Gson().fromJson(HttpUtil.postRequest("http://api.example/appmobile/mobilecourse", search),
                VideoList.class).getCourseinfolist().get(0);
    }

    /** Opens the course page the way the lists do: the course under "cou_List" with its "where". */
    private VideoInfoActivity open(Object course, int where) {
        // The course may be a VideoClip or a DownloadInfo; putSerializable needs it as
        // Serializable, and the cast fails for any other type.
        Bundle rec = new Bundle();
        rec.putSerializable("cou_List", (java.io.Serializable) course);
        rec.putInt("where", where);
        return Robolectric.buildActivity(VideoInfoActivity.class, new Intent().putExtra("rec", rec)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The first study record, which opening a course page creates.
     */
    private JsonObject study() {
        return server.getData().getAsJsonArray("studies").get(0).getAsJsonObject();
    }

    @Test
    public void theCoursePageShowsTheCourseStartsAStudyAndCountsAClick() throws Exception {
        final VideoInfoActivity page = open(course("反洗钱基础知识"), 1);
        assertEquals("反洗钱基础知识", text(page, R.id.videoInfo_titleTV));
        // Title, type and summary are shown at once. The duration arrives later, which is why the
        // time line is awaited.
        assertEquals(" : 视频课", text(page, R.id.videoInfo_sortTV));
        assertTrue(text(page, R.id.videoInfo_detailTV).startsWith("介绍反洗钱"));
        waitFor(() -> " : 00:00:05".equals(text(page, R.id.videoInfo_timeTV)));
        // One open creates exactly one study under C1001 and raises the first course's clickcount
        // to 1.
        waitFor(() -> server.getData().getAsJsonArray("studies").size() == 1);
        assertEquals("C1001", study().get("coursecode").getAsString());
        waitFor(() -> "1".equals(server.getData().getAsJsonArray("courses").get(0).getAsJsonObject()
                .get("clickcount").getAsString()));
    }

    @Test
    public void playingReportsTheSecondsWatchedAndWritesTheHistory() throws Exception {
        VideoInfoActivity page = open(course("反洗钱基础知识"), 1);
        waitFor(() -> server.getData().getAsJsonArray("studies").size() == 1);
        page.findViewById(R.id.videoInfo_playIV).performClick();
        // Play starts the player for a result, passing the clip's vid and mode 1.
        Intent play = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("a1b2c3d4e5_1", play.getStringExtra("vid"));
        assertEquals(1, play.getIntExtra("mode", 0));

        ActivityController<IjkFullVideoActivity> player = Robolectric.buildActivity(IjkFullVideoActivity.class, play).setup();
        // Advances the main looper clock by three seconds, so the player counts 3 s watched. Back
        // sets its result, which is handed to the course page as the player's finish would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        player.get().onBackPressed();
        shadowOf(page).receiveResult(play, Activity.RESULT_OK, shadowOf(player.get()).getResultIntent());
        // That result makes the page send 3 seconds to the study and write lastPlayTime 00:00:03
        // with code C1001 into the history row for the clip.
        waitFor(() -> study().has("seconds"));
        assertEquals(3, study().get("seconds").getAsInt());
        Cursor history = DlbApplication.dbHelper.findInfo("tbl_play_history_120", new String[]{"lastPlayTime", "coursecode"},
                "clipId = ?", new String[]{"a1b2c3d4e5_1"}, false);
        assertEquals("00:00:03", history.getString(0));
        assertEquals("C1001", history.getString(1));
    }

    @Test
    public void theHistoryKeepsTheSummaryOfACourseOpenedFromAList() throws Exception {
        VideoInfoActivity page = open(course("反洗钱基础知识"), 1);
        page.findViewById(R.id.videoInfo_playIV).performClick();
        // Even a cancelled result with no data writes the history row, and its clipDetail keeps
        // the summary that came with the listed course.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Cursor history = DlbApplication.dbHelper.findInfo("tbl_play_history_120", new String[]{"clipDetail"},
                "clipId = ?", new String[]{"a1b2c3d4e5_1"}, false);
        assertTrue(history.getString(0).startsWith("介绍反洗钱"));
    }

    @Test
    public void wifiOnlyStopsPlayingOverMobileData() throws Exception {
        // With the wifi-only preference set before opening, play starts no activity and a dialog
        // names the wifi-only setting instead.
        PfsUtil.savePfs("APP_PREFS", "play_only_wifi", true);
        VideoInfoActivity page = open(course("反洗钱基础知识"), 1);
        page.findViewById(R.id.videoInfo_playIV).performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertTrue(dialogText().contains("已设置仅在WIFI下播放"));
    }

    @Test
    public void anH5CourseOpensItsPageAndIsCollectedAndUncollected() throws Exception {
        VideoClip h5 = course("柜面服务礼仪");
        VideoInfoActivity page = open(h5, 1);
        // For the H5 course, play opens H5CourseActivity on c1003.html under the server's URL.
        page.findViewById(R.id.videoInfo_playIV).performClick();
        H5CourseActivity h5Page = Robolectric.buildActivity(H5CourseActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(server.getUrl() + "/files/c1003.html",
                shadowOf((WebView) h5Page.findViewById(R.id.h5Course_Wv)).getLastLoadedUrl());

        // In the action bar, the collect star is the view with id download.
        ImageView star = (ImageView) page.getSupportActionBar().getCustomView().findViewById(R.id.download);
        star.performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // opened again, it shows as collected and can be uncollected
        VideoInfoActivity again = open(h5, 1);
        ImageView starAgain = (ImageView) again.getSupportActionBar().getCustomView().findViewById(R.id.download);
        assertEquals(R.mipmap.collected, shadowOf(starAgain.getDrawable()).getCreatedFromResId());
        // Runs pending main-looper work before the click, so the page's opening state has settled.
        shadowOf(Looper.getMainLooper()).idle();
        starAgain.performClick();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        Cursor rows = DlbApplication.dbHelper.findInfo("tbl_video_collect_120", new String[]{"clipId"}, null, null, false);
        assertEquals(0, rows.getCount());
    }

    @Test
    public void aDownloadMovesToDownloadedAndPlaysAndDeletesTheLocalFile() throws Exception {
        VideoInfoActivity page = open(course("个人理财产品销售规范"), 1);
        page.findViewById(R.id.videoInfo_downloadIV).performClick();
        final DBservice downloaded = new DBservice(page);
        // The download counts as finished once DBservice knows the clip id. By then the mp4 in the
        // SDK's download directory is non-empty and the downloading list is empty.
        waitFor(() -> downloaded.isExist("f6e5d4c3b2_1"));
        File file = new File(PolyvSDKClient.getInstance().getDownloadDir(), "f6e5d4c3b2_1.mp4");
        assertTrue(file.length() > 0);
        assertEquals(0, DlbApplication.dbHelper.getDowningDB().size());

        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.downloadLV);
        assertEquals(1, rows.getAdapter().getCount());
        // Tapping the only row opens VideoInfoActivity on the local copy, whose play passes the
        // file's path with mode 2.
        rows.performItemClick(null, 0, 0);
        VideoInfoActivity local = Robolectric.buildActivity(VideoInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("个人理财产品销售规范", text(local, R.id.videoInfo_titleTV));
        local.findViewById(R.id.videoInfo_playIV).performClick();
        Intent play = shadowOf(local).getNextStartedActivityForResult().intent;
        assertEquals(file.getPath(), play.getStringExtra("path"));
        assertEquals(2, play.getIntExtra("mode", 0));
        // the download kept the course code, so the local course starts its study under it
        waitFor(() -> server.getData().getAsJsonArray("studies").size() == 2);
        assertEquals("C1002", server.getData().getAsJsonArray("studies").get(1).getAsJsonObject()
                .get("coursecode").getAsString());

        // The long-click listener is invoked directly and the dialog is confirmed. That removes
        // the file, the DBservice record and the list row.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        confirmDialog();
        assertFalse(file.exists());
        assertFalse(downloaded.isExist("f6e5d4c3b2_1"));
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void aVideoCourseWithoutAVideoOpensAndSaysSoWhenPlayed() throws Exception {
        // Index 3 is course C1004. With a blank videoid the page still opens and starts a study,
        // but play starts nothing and shows a toast.
        server.getData().getAsJsonArray("courses").get(3).getAsJsonObject().addProperty("videoid", ""); // C1004
        final VideoInfoActivity page = open(course("反洗钱案例分析"), 1);
        waitFor(() -> server.getData().getAsJsonArray("studies").size() == 1);
        page.findViewById(R.id.videoInfo_playIV).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("视频地址错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadedCourseWithoutAnIdIsCollectedAndUncollected() throws Exception {
        // A DownloadInfo with only a title set, opened with where 4, can still be collected and
        // then uncollected, and each step toasts success.
        DownloadInfo info = new DownloadInfo("", "00:00:05", 0, 1, null, "0", 1);
        info.setTitle("反洗钱案例分析");
        VideoInfoActivity page = open(info, 4);
        ImageView star = (ImageView) page.getSupportActionBar().getCustomView().findViewById(R.id.download);
        star.performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        star.performClick();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }
}
