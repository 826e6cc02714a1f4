/*
 * Shows a list of surveys and opens the chosen one in H5CourseActivity. onCreate builds the action
 * bar and the ListView, then posts the stored access token to the survey endpoint. Each element of
 * the returned jinshujulist array is parsed into a GoldDataEntity, whose title goes into titleList
 * for the adapter and whose entity goes into dataList at the same index. Tapping a row posts the
 * token, the account and that entry's id, and a state of "0" opens the entry's URL with its title.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.GoldDataEntity;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.controller.StatusBarInit;
import com.valroria.yhbank.interface_flow.controller.adapter.BaseTextAdapter;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.MaterialDialog;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.PfsUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("All")
public class SurveyActivity extends AppCompatActivity {
    private ListView dataLV;
    /**
     * Kept parallel to titleList, so ListView row i maps to dataList.get(i).
     */
    private List<GoldDataEntity> dataList;
    private List<String> titleList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        initViews();
        initDataForViews();
    }
    void initViews(){
        setupActionBar();
        dataLV = (ListView) findViewById(R.id.dataLV);
        dataLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openSurvey(position);
            }
        });
    }
    void initDataForViews(){
        String accessToken = PfsUtil.readString("USER_PREFS","read_token");
        dataList = new ArrayList<>();
        titleList = new ArrayList<>();
        // The progress dialog can be cancelled by the user, and each response path dismisses it.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .content(R.string.Hint_inSearching)
                .progress(true, 0)
                .cancelable(true)
                .show();
        RequestParams rps = new RequestParams();
        rps.put("access_token",accessToken);
        HXClient.create("http://training.example/yhyhmobile");
        HXClient.post("/jinshuju", rps, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Entries are added only when the status is STATUS_OK and state is "0"; otherwise
                // no adapter is set and the list stays empty. dismiss comes after the catch, so a
                // JSONException still closes the dialog.
                if (statusCode == AppConstants.STATUS_OK){
                    try {
                        if (response.getString("state").equals("0")){
                            JSONArray jsonArray = response.getJSONArray("jinshujulist");
                            for (int i = 0;i < jsonArray.length();i ++) {
                                Gson gson = new Gson();
                                // Each array element is turned back into a string and parsed on
                                // its own.
                                GoldDataEntity entity = gson.fromJson(jsonArray.get(i).toString(), GoldDataEntity.class);
                                titleList.add(entity.getTitle());
                                dataList.add(entity);
                            }
                            BaseTextAdapter adapter = new BaseTextAdapter(getActivity(),titleList);
                            dataLV.setAdapter(adapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // In this handler the dialog is closed only when the failure status differs from
                // STATUS_OK; the string-response failure handler below always closes it.
                if (statusCode != AppConstants.STATUS_OK){
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Returns this activity, so anonymous listeners can reach it without naming the outer class.
     */
    Activity getActivity() {
        return this;
    }

    /**
     * Installs the custom action bar, whose return icon finishes the activity and whose title
     * reads "Questionnaire survey".
     */
    void setupActionBar() {
        new StatusBarInit(getActivity(),R.color.t);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        View actionbarView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_exercise1, null);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(actionbarView, lp);
        getSupportActionBar().setDisplayShowCustomEnabled(true);//使自定义的普通View能在title栏显示，即actionBar.setCustomView能起作用
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.mipmap.dlyh_learning_01));
        ImageView action_bar_return = (ImageView) actionbarView.findViewById(R.id.action_bar1_return);
        action_bar_return.setImageResource(R.mipmap.dlyh_learning_return);
        action_bar_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView action_bar_TV = (TextView) actionbarView.findViewById(R.id.action_bar1_TV);
        action_bar_TV.setText("问卷调查");
    }

    /**
     * Records the survey open on the server and then opens it. The tapped position is read again
     * inside the callback, so dataList must hold the same entries when the response arrives;
     * dataList is filled only in initDataForViews.
     */
    private void openSurvey(int position) {
        String accessToken = PfsUtil.readString("USER_PREFS","read_token");
        String account = PfsUtil.readString("USER_PREFS","user_account");
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .content(R.string.Hint_inSearching)
                .progress(true, 0)
                .cancelable(true)
                .show();
        RequestParams rps = new RequestParams();
        rps.put("access_token",accessToken);
        rps.put("loginname",account);
        // The id comes from the entry at the tapped row, which lines up because titleList and
        // dataList are filled in the same loop.
        rps.put("id",dataList.get(position).getId());
        HXClient.create("http://training.example/yhyhmobile");
        HXClient.post("/jinshuju", rps, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (statusCode == AppConstants.STATUS_OK){
                    try {
                        // H5CourseActivity starts only when state is "0"; in both cases a
                        // STATUS_OK reply then closes the dialog.
                        if (response.getString("state").equals("0")){
                            Intent intent = new Intent(getActivity(), H5CourseActivity.class);
                            intent.putExtra("title", dataList.get(position).getTitle());
                            intent.putExtra("h5course", dataList.get(position).getUrl());
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (statusCode != AppConstants.STATUS_OK){
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dialog.dismiss();
            }
        });


    }
}
