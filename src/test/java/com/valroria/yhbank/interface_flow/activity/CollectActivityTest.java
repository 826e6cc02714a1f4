/*
 * Tests the collection screen's two tabs: questions first, courses second. Course rows are written
 * straight into tbl_video_collect_120. Question codes are added to the account's collected array
 * on the server. The tests then wait for the lists to fill and check opening, long-press removal,
 * and the empty-state views before and after data arrives on resume.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.ContentValues;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;
import com.valroria.yhbank.business_flow.VideoClip;
import com.valroria.yhbank.configs.DlbApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectActivityTest extends ServerTestCase {

    @Test
    public void collectedCoursesOpenTheirPageAndALongPressRemovesOne() throws Exception {
        // what the course page's star writes
        for (String code : new String[]{"C1001", "C1002"}) {
            // Each row belongs to the signed-in account, so the screen's per-user query should
            // return it.
            ContentValues row = new ContentValues();
            row.put("userAccount", ACCOUNT);
            row.put("clipId", code + "_vid");
            row.put("clipCode", code);
            row.put("clipName", "课程" + code);
            row.put("type", 1);
            DlbApplication.dbHelper.insert("tbl_video_collect_120", row);
        }
        // Built only after the inserts, so the first load already sees both rows.
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals("习题", tabs.getTabAt(0).getText().toString());
        assertEquals("课程", tabs.getTabAt(1).getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        final ListView courses = (ListView) activity.findViewById(R.id.videoCol_swipeLV);
        // The course list fills asynchronously, so the test waits until the adapter holds both
        // rows.
        waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 2);

        // newest first
        courses.performItemClick(null, 0, 0);
        // The course page gets the clip inside the rec bundle under cou_List. C1002, inserted
        // last, sits at position 0.
        VideoClip opened = (VideoClip) shadowOf(activity).getNextStartedActivity().getBundleExtra("rec")
                .getSerializable("cou_List");
        assertEquals("C1002", opened.getClipCode());

        // Long-pressing the first row asks for confirmation. Confirming removes that row from both
        // the adapter and the table, leaving one in each.
        courses.getOnItemLongClickListener().onItemLongClick(courses, null, 0, 0);
        confirmDialog();
        assertEquals(1, courses.getAdapter().getCount());
        assertEquals(1, DlbApplication.dbHelper.findInfo("tbl_video_collect_120", new String[]{"clipId"}, null, null,
                false).getCount());
    }

    @Test
    public void emptyTabsSayNothingIsCollectedUntilSomethingIs() throws Exception {
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<CollectActivity> controller = Robolectric.buildActivity(CollectActivity.class).setup();
        CollectActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Each list's parent holds that tab's own empty-state views, so lookups through the parent
        // cannot hit the other tab's noResTV or res_Ll.
        final View courses = (View) activity.findViewById(R.id.videoCol_swipeLV).getParent();
        final View questions = (View) activity.findViewById(R.id.couCol_dataLV).getParent();
        // The tabs load independently, so the wait lasts until both show their empty state.
        waitFor(() -> courses.findViewById(R.id.noResTV).getVisibility() == View.VISIBLE
                && questions.findViewById(R.id.res_Ll).getVisibility() == View.VISIBLE);
        assertEquals("暂无收藏", ((TextView) courses.findViewById(R.id.noResTV)).getText().toString());

        // a question and a course collected meanwhile show when the screen comes back
        account().getAsJsonArray("collected").add("S101");
        ContentValues row = new ContentValues();
        row.put("userAccount", ACCOUNT);
        row.put("clipId", "C1001_vid");
        row.put("clipName", "课程C1001");
        row.put("type", 1);
        DlbApplication.dbHelper.insert("tbl_video_collect_120", row);
        // Resuming should reload both tabs, picking up the new server question and database row.
        controller.pause().resume();
        waitFor(() -> courses.findViewById(R.id.videoCol_swipeLV).getVisibility() == View.VISIBLE
                && questions.findViewById(R.id.couCol_dataLV).getVisibility() == View.VISIBLE);
        // Once a tab has data, its empty-state container is hidden and its list is shown.
        assertEquals(View.GONE, courses.findViewById(R.id.res_Ll).getVisibility());
        assertEquals(View.GONE, questions.findViewById(R.id.res_Ll).getVisibility());
    }
}
