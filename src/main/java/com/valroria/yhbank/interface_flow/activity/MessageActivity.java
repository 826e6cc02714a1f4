/*
 * Lists bulletins first from the list passed in the starting Intent, then replaces it with the
 * server's list once refreshData's request succeeds. A tap opens MessageDetail for a result. When
 * that comes back OK with a code, every bulletin with that id is flagged read and the list is
 * redrawn. messageList always holds the list last handed to the adapter, and both the click
 * handler and the result handler index into it.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.MessageInfoEntity;
import com.valroria.yhbank.interface_flow.controller.adapter.MessAdapter;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.List;

import talmetro.comps.StandActivity;
import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.PfsUtil;

/**
 * 公告消息列表：显示主页传来的列表并从服务器刷新，点击查看详情，看过的标为已读
 */
public class MessageActivity extends StandActivity {
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_message;
    /**
     * Request code that lets onActivityResult tell the detail screen's result apart from any
     * other.
     */
    private static final int REQUEST_DETAIL = 10;

    private ListView message_LV;
    private MessAdapter adapter;
    private List<MessageInfoEntity.BulletinlistEntity> messageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        setNoIconBar(R.layout.actionbar_notitle, "消息");
        message_LV = (ListView) findViewById(R.id.message_LV);
        adapter = new MessAdapter(this);
        message_LV.setAdapter(adapter);
        // The extra is read under the key "list" with an unchecked cast. It is shown at once so
        // the screen has content while the refresh runs.
        messageList = (List<MessageInfoEntity.BulletinlistEntity>) getIntent().getSerializableExtra("list");
        adapter.addData(messageList);
        message_LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageInfoEntity.BulletinlistEntity message = messageList.get(position);
                Intent intent = new Intent(MessageActivity.this, MessageDetail.class);
                intent.putExtra("title", message.getBulletintitle());
                intent.putExtra("time", message.getBulletintime());
                intent.putExtra("code", message.getBulletinid());
                intent.putExtra("content", message.getBulletincontent());
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        });
        refreshData();
    }

    private void refreshData() {
        RequestParams params = new RequestParams();
        params.put("loginname", PfsUtil.readString("USER_PREFS", "user_account"));
        params.put("access_token", PfsUtil.readString("USER_PREFS", "read_token"));
        HXClient.create("https://portal.example/mobile");
        HXClient.post("/bulletin", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                MessageInfoEntity entity = new Gson().fromJson(response.toString(), MessageInfoEntity.class);
                // Only state "0" with a non-null list replaces the data; any other reply keeps the
                // list from the Intent.
                if ("0".equals(entity.getState()) && entity.getBulletinlist() != null) {
                    messageList = entity.getBulletinlist();
                    adapter.addData(messageList);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("code");
            for (MessageInfoEntity.BulletinlistEntity message : messageList) {
                // Matching is by bulletin id against the returned code, and every entry sharing
                // that id is marked. isunread "0" means read.
                if (message.getBulletinid().equals(code)) {
                    message.setIsunread("0");
                }
            }
            // The flags change in place, so a notify is enough as long as the adapter shows these
            // same entry objects.
            adapter.notifyDataSetChanged();
        }
    }
}
