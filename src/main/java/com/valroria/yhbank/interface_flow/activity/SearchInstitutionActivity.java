/*
 * Searches policy entries remotely and lists the matches. Each edit trims the query and, if it is
 * non-empty, posts it to the message endpoint with the stored account name, the token and a fixed
 * code of 6. onResume repeats the last query. When the reply's state field parses to 0 and the
 * policy list is non-empty, a new InstitutionAdapter shows the list, and every other outcome shows
 * one shared toast. Tapping a row copies that entry's title, formatted date, introduction, id and
 * image address into extras for InstitutionDetail.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.MessageInfoEntity;
import com.valroria.yhbank.business_flow.VideoClip;
import com.valroria.yhbank.interface_flow.controller.adapter.InstitutionAdapter;
import com.valroria.yhbank.interface_flow.view.ViewUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import talmetro.comps.StandActivity;
import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.PfsUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 制度搜索
 */
public class SearchInstitutionActivity extends StandActivity {

    /**
     * The view binder in this package assigns this field directly, so it cannot be private.
     */
    @Bind(R.id.ins_search)
    EditText searchET;
    @Bind(R.id.ins_searchView)
    ListView searchResult;
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_institutionsearch;

    //定义搜索方式
    private static final String SEARCH_COURSE = "searchcoursename";

    private static final String COURSE_BUNDLE = "courseBundle";

    private InstitutionAdapter mAdapter;

    /**
     * Last trimmed query. It stays null until the first edit, so the first onResume sends nothing.
     */
    private String content;

    /**
     * Built on first use and then shown again, so repeated misses reuse one toast.
     */
    private Toast toast;

    /**
     * Latest policy list. The row click handler reads it by position, so it must be the same list
     * the adapter was filled from.
     */
    private List<MessageInfoEntity.PolicylistEntity> searchList;

    private List<String> data_list;
    private ArrayAdapter<String> arr_adapter;
    private Spinner spinner;
    /**
     * Rebuilt on each row click, so it holds only the latest selection.
     */
    private Bundle bundle;
    private VideoClip courseEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        setNoIconBar(R.layout.actionbar_notitle, "搜索");
        searchInstitution();
        searchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                bundle = new Bundle();
                bundle.putString("title", searchList.get(i).getPolicyTitle());
                // formatDate needs at least eight characters, so a shorter or null date throws
                // here.
                bundle.putString("date",formatDate(searchList.get(i).getPolicyDate()));
                bundle.putString("introduction",searchList.get(i).getPolicyIntroduction());
                bundle.putString("id",searchList.get(i).getPolicyId());
                bundle.putString("imgurl", searchList.get(i).getPolicyImgurl());
                Intent intent = new Intent(SearchInstitutionActivity.this,InstitutionDetail.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Splits the first eight characters 4/2/2 and adds year, month and day markers, so "12345678"
     * becomes "1234年56月78日". Characters after the eighth are dropped.
     */
    private String formatDate(String time){
        String year = time.substring(0,4);
        String month = time.substring(4,6);
        String day = time.substring(6,8);
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("年").append(month).
                append("月").append(day).append("日");
        return String.valueOf(sb);
    }

    private void searchInstitution() {
        searchET.requestFocus();
        searchET.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchET.addTextChangedListener(watcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the last query again when the screen comes back to the foreground.
        searchFromInternet(content);

    }
    /**
     * Lets the anonymous response handler reach this activity, because inside the handler "this"
     * means the handler.
     */
    Activity getActivity(){
        return this;
    }
    /**
     * 从网络搜索内容
     */
    private void searchFromInternet(String content) {
        // A null or empty query sends nothing and leaves the current list as it is.
        if (content != null && !content.equals("")) {
            String token = PfsUtil.readString("USER_PREFS", "read_token");
            String name = PfsUtil.readString("USER_PREFS", "user_account");
            RequestParams params = new RequestParams();
            params.put("loginname", name);
            params.put("access_token", token);
            params.put("key", content);
            params.put("mobile_version", "V1");
            // Unlike the course search, there is no method name here. The fixed code goes with the
            // key instead.
            params.put("code", "6");
            // Sets the client's base address before each post, which then uses a relative path.
            HXClient.create("http://api.example/appmobile");
            HXClient.post("/getmessage", params, new JsonHttpResponseHandler() {
                Gson gson = null;
                // The dialog opens when the handler is built, so every exit path below must
                // dismiss it.
                Dialog dialog = ViewUtil.showDialog(SearchInstitutionActivity.this, R.layout.loading_dialog_layout, true, false);

                @Override
                public void onStart() {
                    // onSuccess parses with this instance, so it depends on onStart having run
                    // first.
                    gson = new Gson();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        MessageInfoEntity list = gson.fromJson(response.toString(), MessageInfoEntity.class);
                        // The state comes straight from the raw JSON, not from the parsed entity.
                        // A missing or non-numeric value throws into the catch below.
                        int state = Integer.parseInt(response.getString("state"));
                        if (state == 0) {
                            searchList = list.getPolicylist();
                            // A null policy list would throw here and end in the catch, which
                            // shows the toast.
                            if (searchList.size() > 0) {
                                mAdapter = new InstitutionAdapter(getActivity());
                                searchResult.setAdapter(mAdapter);
                                mAdapter.addData(searchList);
                            } else {
                                showToast();
                            }
                        } else {
                            showToast();
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        // Any parse or view error ends like a miss: the toast shows and the dialog
                        // closes.
                        e.printStackTrace();
                        showToast();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    showToast();
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onRetry(int retryNo) {
                    super.onRetry(retryNo);
                    // Only the fifth retry closes the dialog. Earlier retries leave it open.
                    if (retryNo == 5 && dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    if (dialog != null) {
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
            // Reads the field rather than s, trims it and stores it so that onResume can repeat
            // it.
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
        if (toast != null) {
            toast.show();
        } else {
            // Uses its own no-result message, separate from the one in the course search.
            toast = ViewUtil.createToast(this, getResources().getString(R.string.string_no_resouseIn));
            toast.show();
        }
    }
}
