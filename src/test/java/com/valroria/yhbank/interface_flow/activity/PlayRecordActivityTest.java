/*
 * Seeds two playback history rows for the test account and checks the history screen. The newer
 * row comes first. A tap reopens that clip with its course code. A long press followed by
 * confirmation deletes one row from both the list and the table.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.ContentValues;
import android.widget.ListView;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;
import com.valroria.yhbank.business_flow.VideoClip;
import com.valroria.yhbank.configs.DlbApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PlayRecordActivityTest extends ServerTestCase {

    /** The row the course page writes when the player returns. */
    private void played(String clipId, String title, String courseCode) {
        // Both rows share playDate and lastPlayTime, so the order checked below follows insertion
        // alone. The clip id doubles as the row id.
        ContentValues row = new ContentValues();
        row.put("userAccount", ACCOUNT);
        row.put("clipId", clipId);
        row.put("lastPlayTime", "00:01:30");
        row.put("playDate", "2016-12-20");
        row.put("clipTitle", title);
        row.put("coursecode", courseCode);
        row.put("type", 1);
        row.put("id", clipId);
        DlbApplication.dbHelper.insert("tbl_play_history_120", row);
    }

    @Test
    public void historyListsNewestFirstReopensWithTheCourseCodeAndDeletes() throws Exception {
        played("a1b2c3d4e5_1", "反洗钱基础知识", "C1001");
        played("f6e5d4c3b2_1", "个人理财产品销售规范", "C1002");
        PlayRecordActivity activity = Robolectric.buildActivity(PlayRecordActivity.class).setup().get();
        ListView rows = (ListView) activity.findViewById(R.id.problem_collect_lv);
        assertEquals("个人理财产品销售规范", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.clipList_titleTV)).getText().toString());

        rows.performItemClick(null, 0, 0);
        // The reopening intent carries a bundle under rec, which holds the clip as a serialized
        // VideoClip under cou_List. The course code comes back through getClipCode.
        VideoClip reopened = (VideoClip) shadowOf(activity).getNextStartedActivity().getBundleExtra("rec")
                .getSerializable("cou_List");
        assertEquals("C1002", reopened.getClipCode());
        assertEquals("f6e5d4c3b2_1", reopened.getId());

        // The long-click listener is called directly with a null view, and confirmDialog then
        // accepts the delete prompt.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        confirmDialog();
        assertEquals(1, rows.getAdapter().getCount());
        // getPlayHistory for the account must agree with the list, with one row left.
        assertEquals(1, DlbApplication.dbHelper.getPlayHistory(ACCOUNT).size());
    }
}
