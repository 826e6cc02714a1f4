/*
 * Searches courses by name on a remote endpoint and lists the matches. Each edit trims the query
 * and, if it is non-empty, posts it with the stored account name and token, and onResume repeats
 * the last query. A reply with state 0 and at least one course gets a new SearchAdapter. Empty
 * lists, other states, parse errors and request failures all show one shared toast. Tapping a row
 * opens VideoInfoActivity with the matching course, and the loading dialog closes on success,
 * failure, cancel or the fifth retry.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.VideoClip;
import com.valroria.yhbank.business_flow.VideoList;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.controller.adapter.SearchAdapter;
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

/**
 * 课程搜索
 */
public class SearchCourseActivity extends StandActivity {

    /**
     * The view binder in this package assigns this field directly, so it cannot be private.
     */
    @Bind(R.id.learning_ET)
    EditText searchET;

    @Bind(R.id.learning_lView)
    ListView searchResult;
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_searchcourse;

    //定义搜索方式
    private static final String SEARCH_COURSE = "searchcoursename";


    private static final String COURSE_BUNDLE = "courseBundle";

    private SearchAdapter mAdapter;

    /**
     * Last trimmed query. It stays null until the first edit, so the first onResume sends nothing.
     */
    private String content;

    /**
     * Built on first use and then shown again, so repeated misses reuse one toast.
     */
    private Toast toast;

    /**
     * Latest results. The row click handler reads it by position, which lines up because the
     * adapter is filled from this same list.
     */
    private List<VideoClip> searchList;
    private VideoClip courseEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);

        setNoIconBar(R.layout.actionbar_notitle, "搜索");
        searchCourse();
        searchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Passes the chosen course under "cou_List", and the search origin marker under
                // "where".
                bundle.putSerializable("cou_List", searchList.get(position));
                bundle.putInt("where", AppConstants.FROM_SER);
                CompUtils.jumpTo(SearchCourseActivity.this, VideoInfoActivity.class, "rec",bundle);
            }
        });

    }


    private void searchCourse() {
        searchET.requestFocus();
        // Only changes how the keyboard action key looks. The query itself runs from the watcher
        // on each edit.
        searchET.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchET.addTextChangedListener(watcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the last query again when the screen comes back to the foreground, which refreshes
        // the list.
        searchFromInternet(content);
    }

    /**
     *  从网络搜索内容
     */
    private void searchFromInternet(String content) {
        if(content != null && !content.equals("")){
            String token = PfsUtil.readString("USER_PREFS", "read_token");
            String name = PfsUtil.readString("USER_PREFS", "user_account");
            RequestParams params = new RequestParams();
            params.put("loginname", name);
            params.put("methodname",SEARCH_COURSE);
            params.put("access_token", token);
            params.put("key", content);
            params.put("mobile_version","V1");
            // Sets the client's base address before each post, which then uses a relative path.
            HXClient.create("http://api.example/appmobile");
            HXClient.post("/mobilecourse", params, new JsonHttpResponseHandler() {
                // The dialog opens when the handler is built, that is when the request is sent, so
                // every exit path below must dismiss it.
                final Dialog dialog = ViewUtil.showDialog(SearchCourseActivity.this, R.layout.loading_dialog_layout, true, false);
                Gson gson = null;

                @Override
                public void onStart() {
                    // onSuccess parses with this instance, so it depends on onStart having run
                    // first.
                    gson = new Gson();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try{
                        VideoList list = gson.fromJson(response.toString(), VideoList.class);
                        int state = list.getState();
                        // Only state 0 counts as success. Any other value shows the toast.
                        if(state == 0){
                            searchList = list.getCourseinfolist();
                            // A null course list would throw here and end in the catch, which also
                            // shows the toast.
                            if(searchList.size() > 0){
                                mAdapter = new SearchAdapter(SearchCourseActivity.this);
                                searchResult.setAdapter(mAdapter);
                                mAdapter.addData(searchList);
                            }else{
                               showToast();
                            }
                        }else{
                            showToast();
                        }

                        if(dialog != null){
                            dialog.dismiss();
                        }
                    }catch(Exception e){
                        // Any parse or view error ends like a miss: the toast shows and the dialog
                        // closes.
                        e.printStackTrace();
                        showToast();
                        if(dialog != null){
                            dialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    showToast();
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }

                @Override
                public void onRetry(int retryNo) {
                    super.onRetry(retryNo);
                    // Only the fifth retry closes the dialog. Earlier retries leave it open.
                    if(retryNo == 5 && dialog != null){
                        dialog.dismiss();
                    }
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }
            });
        }
    }


    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field itself rather than s, trims it and stores it so that onResume can
            // repeat it.
            content = searchET.getText().toString().trim();
            if (content == null && content.equals("") && content.length() == 0) {
                searchList.clear();
            } else {
                // Removes the old results before each request, so a stale list never shows under a
                // new query.
                searchResult.setAdapter(null);
                searchFromInternet(content);
            }
        }
    };



    private void showToast() {
        if(toast != null){
            toast.show();
        }else{
            // The message comes from one string resource shared by all no-result cases.
            toast = ViewUtil.createToast(this, getResources().getString(R.string.string_no_resouse));
            toast.show();
        }
    }
}
