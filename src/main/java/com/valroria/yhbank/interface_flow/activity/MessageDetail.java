/*
 * Shows one notice message passed in through the launching intent, tells the server the message
 * was opened, and records its code in the local tbl_notice_msg table. onCreate sets up the layout
 * and bar before initData, because initData writes into the bound views. When the user backs out,
 * the message code is returned as the activity result, so the caller can tell which message was
 * viewed.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import butterknife.Bind;

import com.valroria.yhbank.R;
import com.valroria.yhbank.configs.DlbApplication;
import com.valroria.yhbank.interface_flow.widgets.htmltextview.HtmlTextView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import talmetro.comps.StandActivity;
import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.PfsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetail extends StandActivity {

    @LayoutRes
    private static final int LAY_RES = R.layout.activity_messagedetail;
    @Bind(R.id.message_title_TV)
    TextView messageTitle;
    @Bind(R.id.message_time_TV)
    TextView messageTime;
    @Bind(R.id.message_content_TV)
    HtmlTextView messageContent;
    private Bundle bundle;
    /**
     * Code of the shown message, set in initData and sent back as the result extra "code" in
     * onBackPressed.
     */
    private String messageCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        setNoIconBar(R.layout.actionbar_notitle, "消息内容");

        initData();
    }

    @Override
    public void onBackPressed() {
        // setResult has to come before finish, so that the caller receives RESULT_OK together with
        // the message code.
        Intent intent = new Intent();
        intent.putExtra("code", messageCode);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    private void initData() {
        // Requires the intent to carry extras with title, time, code and content; a launch without
        // extras fails at the first getString.
        bundle = getIntent().getExtras();
        messageTitle.setText(bundle.getString("title"));
        messageTime.setText(bundle.getString("time"));
        messageCode = (String) bundle.get("code");
        messageContent.setHtmlFromString(bundle.getString("content"), false);

        // Nothing here waits on the server call's callback, so the local record below is written
        // whatever the request's outcome.
        clearNewMessage(messageCode);
        // Store the message id as read unless it is already recorded
        Cursor cursor = DlbApplication.dbHelper.findInfo("tbl_notice_msg", new String[]{"n_id"}, null, null, false);
        boolean isRead = false;
        // Linear scan over every stored id. With rows A and B and code B, isRead becomes true and
        // nothing is inserted; with code C the loop ends without a match and C is inserted. An
        // empty table skips the scan and inserts directly.
        if (cursor.moveToFirst()) {
            do {
                String c = cursor.getString(cursor.getColumnIndexOrThrow("n_id"));
                if (c.equals(messageCode)) {
                    isRead = true;
                    break;
                }
            } while (cursor.moveToNext());
            if (!isRead) {
                ContentValues cv = new ContentValues(1);
                cv.put("n_id", messageCode);
                DlbApplication.dbHelper.insert("tbl_notice_msg", cv);
            }
        } else {
            ContentValues cv = new ContentValues(1);
            cv.put("n_id", messageCode);
            DlbApplication.dbHelper.insert("tbl_notice_msg", cv);
        }
        cursor.close();
    }

    /**
     * Sends the stored login name, access token and message code to the bulletin endpoint; create
     * is given the base address and post the relative path.
     */
    private void clearNewMessage(String code) {
        String name = PfsUtil.readString("USER_PREFS", "user_account");
        String token = PfsUtil.readString("USER_PREFS", "read_token");
        RequestParams params = new RequestParams();
        params.put("loginname", name);
        params.put("access_token", token);
        params.put("code", code);
        HXClient.create("https://server.example/mobile");
        HXClient.post("/bulletin", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Only the state field is read; a reply without it is caught and printed rather
                // than breaking the callback.
                try {
                    String state = response.getString("state");
                    if (state.equals("0")) {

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
}
