/*
 * Seeds the local download table directly, then checks how the downloading screen treats that row.
 * A row whose video the test server serves finishes, leaves the list and appears among the
 * downloaded files. A row whose video is unknown keeps its stored progress and can be deleted.
 * Each test writes through DlbApplication.dbHelper before building the activity, so the screen
 * reads the row when it is created.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.ContentValues;
import android.widget.ListView;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;
import com.valroria.yhbank.business_flow.DownloadInfo;
import com.valroria.yhbank.configs.DlbApplication;
import com.valroria.yhbank.interface_flow.controller.sqls.DBservice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class DownloadingActivityTest extends ServerTestCase {

    /** A download the course page queued earlier, with the progress it had reached. */
    private void queue(String vid, int progress) {
        // The column names follow tbl_download_120. Progress is stored as a plain integer percent,
        // which the screen shows with a percent sign: 40 becomes "40%".
        ContentValues row = new ContentValues();
        row.put("videoId", vid);
        row.put("duration", "00:00:05");
        row.put("title", "反洗钱案例分析");
        row.put("progress", progress);
        row.put("coursecode", "C1004");
        row.put("type", 1);
        DlbApplication.dbHelper.insert("tbl_download_120", row);
    }

    @Test
    public void aQueuedDownloadCompletesAndMovesToDownloaded() throws Exception {
        queue("0a9b8c7d6e_1", 40);
        DownloadingActivity activity;
        // the server answers once the screen shows its rows, as it would over a real network
        synchronized (server) {
            activity = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        }
        ListView rows = (ListView) activity.findViewById(R.id.downloadingLV);
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, the downloading list is empty. DBservice.getDownloadFiles then
        // returns the row with its video id and course code carried over.
        assertEquals(0, rows.getAdapter().getCount());
        DownloadInfo done = new DBservice(activity).getDownloadFiles().getFirst();
        assertEquals("0a9b8c7d6e_1", done.getVid());
        assertEquals("C1004", done.getCoursecode());
    }

    @Test
    public void aDownloadShowsItsSavedProgressAndCanBeDeleted() throws Exception {
        // a video the server does not have: the download fails and the row stays
        queue("ffff000000_1", 40);
        // No synchronized block is needed here, because the failing request does not remove the
        // row. The row can still be checked after setup.
        DownloadingActivity activity = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        ListView rows = (ListView) activity.findViewById(R.id.downloadingLV);
        assertEquals("40%", ((TextView) rows.getChildAt(0).findViewById(R.id.current_pec_TV)).getText().toString());
        // The delete button sits on the row view. Deleting must clear both the adapter and the
        // table that getDowningDB reads.
        rows.getChildAt(0).findViewById(R.id.dlDelBtn).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(0, DlbApplication.dbHelper.getDowningDB().size());
    }
}
