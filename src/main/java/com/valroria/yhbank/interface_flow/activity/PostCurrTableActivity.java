/*
 * Shows the courses under one course code. The code and title come from the launching intent, the
 * title labels the bar, and initData posts a search to the course endpoint and fills the list from
 * the parsed reply. A loading dialog is shown for each request and dismissed on success, failure,
 * cancel or the fifth retry. Tapping a row passes that course's VideoClip to VideoInfoActivity,
 * and initData also runs from onResume, so the list is fetched again whenever the screen returns.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.VideoClip;
import com.valroria.yhbank.business_flow.VideoList;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.controller.adapter.VideoInfoAdapter;
import com.valroria.yhbank.interface_flow.view.ViewUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import talmetro.comps.StandActivity;
import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.CompUtils;
import talmetro.utils.androidUtils.PfsUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class PostCurrTableActivity extends StandActivity {

    @Bind(R.id.post_curriculums_table_Lv)
    ListView curriculumLV;
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_post_curriculums_table;
    private static final String SEARCH_NAME = "searchcurriculumtype";
    /**
     * Set from each reply with state 0, even an empty one; the click listener indexes into it by
     * row position.
     */
    private List<VideoClip> contentList;
    private String code;
    private String title;
    private static final String COURSE_CODE = "course_code";
    private static final String COURSE_TITLE = "course_title";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand("");

        code = getIntent().getStringExtra(COURSE_CODE);
        title = getIntent().getStringExtra(COURSE_TITLE);
        setNoIconBar(R.layout.actionbar_notitle, title);
        initData();

        curriculumLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle contentBundle = new Bundle();
                // Rows come from contentList, so a tap is only possible after a reply has set it
                // and attached the adapter.
                contentBundle.putSerializable("cou_List", contentList.get(position));
                contentBundle.putInt("where", AppConstants.FROM_LEA);
                CompUtils.jumpTo(PostCurrTableActivity.this, VideoInfoActivity.class, "rec", contentBundle);
            }
        });
    }

    private void initData() {
        String token = PfsUtil.readString("USER_PREFS", "read_token");
        String name = PfsUtil.readString("USER_PREFS", "user_account");
        RequestParams params = new RequestParams();
        // The course code is sent as the search key, together with the stored login name and
        // token.
        params.put("methodname", SEARCH_NAME);
        params.put("access_token", token);
        params.put("key", code);
        params.put("loginname", name);
        params.put("mobile_version", "V1");
        HXClient.create("http://server.example/mobile");
        HXClient.post("/mobilecourse", params, new JsonHttpResponseHandler() {

            Gson gson = null;
            // The dialog is created when the handler object is built, before the post is sent, and
            // every completion path below dismisses it.
            Dialog dialog = ViewUtil.showDialog(PostCurrTableActivity.this, R.layout.loading_dialog_layout, true, false);

            @Override
            public void onStart() {
                // gson is created here, so onSuccess depends on onStart having run first; a null
                // gson would be caught by the exception handler.
                gson = new Gson();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    VideoList list = gson.fromJson(response.toString(), VideoList.class);
                    int state = list.getState();
                    if (state == 0) {
                        contentList = list.getCourseinfolist();
                        // An empty list leaves the adapter unset, so the list view keeps whatever
                        // it showed before.
                        if (contentList.size() > 0) {
                            VideoInfoAdapter mAdapter = new VideoInfoAdapter
                                    (getApplicationContext(), contentList);
                            curriculumLV.setAdapter(mAdapter);
                        }
                    }
                    if (dialog != null) dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (dialog != null) dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Only the fifth retry closes the dialog; earlier retries keep it showing while
                // the request is tried again.
                if (retryNo == 5) {
                    if (dialog != null) dialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        // onResume also follows onCreate, so a fresh launch sends the search twice, once from
        // each.
        super.onResume();
        initData();
    }
}
