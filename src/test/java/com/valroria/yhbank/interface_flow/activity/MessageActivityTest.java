/*
 * Exercises the bulletin list and its detail screen. The list loads three bulletins from the test
 * server. Opening one marks it read in three places: on the server's unread count, in the local
 * tbl_notice_msg table and, once the detail returns its result, on the list's dot icon. The dot
 * icon is read by the resource id of its drawable.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.ServerTestCase;
import com.valroria.yhbank.configs.DlbApplication;
import com.valroria.yhbank.interface_flow.http.HttpUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageActivityTest extends ServerTestCase {

    /**
     * Builds a fresh row for the position and returns the resource id its dot drawable was created
     * from, which tells the read icon from the unread icon.
     */
    private int dotOf(ListView list, int position) {
        ImageView dot = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.msgPoint_Iv);
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsBulletinsAndMarksTheOneReadAsRead() throws Exception {
        // as the main screen opens it, before its own bulletin request has answered
        Intent intent = new Intent().putExtra("action", "showNewMsg").putExtra("list", (Serializable) null);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        final ListView list = (ListView) messages.findViewById(R.id.message_LV);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("2016-12-01", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.message_time)).getText().toString());
        assertEquals(R.mipmap.icon_msg_unread, dotOf(list, 0));

        list.performItemClick(null, 0, 0);
        // The detail is started for a result so the list can refresh its dot afterwards. The
        // bulletin's id travels in the code extra, here "55".
        Intent opened = shadowOf(messages).getNextStartedActivityForResult().intent;
        assertEquals("55", opened.getStringExtra("code"));
        ActivityController<MessageDetail> detail = Robolectric.buildActivity(MessageDetail.class, opened).setup();
        assertEquals("系统维护通知", ((TextView) detail.get().findViewById(R.id.message_title_TV)).getText().toString());
        assertTrue(((TextView) detail.get().findViewById(R.id.message_content_TV)).getText().toString().contains("系统维护"));
        // Opening the detail reports the read to the server, so the unread count drops to "2" of
        // the three bulletins.
        waitFor(() -> "2".equals(unreadOnServer()));
        // The read bulletin is also recorded locally by its id, so exactly one row with n_id 55
        // must exist.
        Cursor read = DlbApplication.dbHelper.findInfo("tbl_notice_msg", new String[]{"n_id"}, "n_id = ?",
                new String[]{"55"}, false);
        assertEquals(1, read.getCount());

        // The back press sets the detail's result. Handing that result to the list through
        // receiveResult is what turns the first dot to read, while the second stays unread.
        detail.get().onBackPressed();
        shadowOf(messages).receiveResult(opened, Activity.RESULT_OK, shadowOf(detail.get()).getResultIntent());
        assertEquals(R.mipmap.icon_msg_read, dotOf(list, 0));
        assertEquals(R.mipmap.icon_msg_unread, dotOf(list, 1));
    }

    /**
     * Asks the test server directly through HttpUtil, outside any activity, for the account's
     * unreadsum. The check therefore does not depend on anything the screen shows.
     */
    private String unreadOnServer() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginname", ACCOUNT);
        return new JSONObject(HttpUtil.postRequest("http://portal.example/mobile/bulletin", params)).getString("unreadsum");
    }
}
