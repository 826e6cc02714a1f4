/*
 * Lists institution policy messages and opens InstitutionDetail for a tapped row. onCreate sets
 * the layout through StandActivity, builds a custom action bar and fills the adapter from the
 * serialized 'list' intent extra. Each onResume posts a /getmessage request with the stored
 * account and token. When the reply has state 0, messageList and the adapter's data are replaced
 * with the server's policy list. Row clicks index messageList by position, so it must stay in step
 * with what the adapter shows.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.LearnCourseEntity;
import com.valroria.yhbank.business_flow.MessageInfoEntity;
import com.valroria.yhbank.interface_flow.controller.StatusBarInit;
import com.valroria.yhbank.interface_flow.controller.adapter.InstitutionAdapter;
import com.valroria.yhbank.interface_flow.controller.adapter.LearnAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import talmetro.comps.StandActivity;
import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.CompUtils;
import talmetro.utils.androidUtils.PfsUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class InstitutionActivity extends StandActivity{
    @Bind(R.id.ins_searchView)
    ListView institutionLV;

    @LayoutRes
    private static final int LAY_RES = R.layout.activity_institution;

    /**
     * Found by the same id as the bound institutionLV, so the adapter and the click listener end
     * up on one list.
     */
    private ListView message_LV;
    private LearnAdapter mAdapter;
    private InstitutionAdapter adapter;
    private LearnCourseEntity learnCourse;
    private List<LearnCourseEntity.CoursetypeinfoEntity> courseList;
    /**
     * Backs the row clicks; replaced as a whole by the intent extra in init and by each successful
     * refresh.
     */
    private List<MessageInfoEntity.PolicylistEntity> messageList ;
    public static final String APP_LEARN_COURSE = "curriculumtype";
    private Bundle bundle;
    private static final String COURSE_TITLE = "course_title";
    private static final String COURSE_CODE = "course_code";
    /**
     * onActivityResult reacts only when both requestCode and resultCode equal this value.
     */
    private static final int REQUEST_FROM_LIST = 10;
    private int mode;

    @OnClick(R.id.ins_search)
    public void searchInstitution(View v) {
        CompUtils.jumpTo(this, SearchInstitutionActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before init and the listener below look up views;
        // institutionLV must already be bound here.
        initStandValues(LAY_RES).goStand(false);
        init();
        // position indexes messageList directly, so the list must hold at least as many items as
        // the adapter shows.
        institutionLV.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bundle = new Bundle();
                bundle.putString("title",messageList.get(position).getPolicyTitle());
                bundle.putString("date",formatDate(messageList.get(position).getPolicyDate()));
                bundle.putString("introduction",messageList.get(position).getPolicyIntroduction());
                bundle.putString("id",messageList.get(position).getPolicyId());
                bundle.putString("imgurl",messageList.get(position).getPolicyImgurl());
                // Started with plain startActivity, so the 'code' result that InstitutionDetail
                // sets on back is not delivered here.
                Intent intent = new Intent(InstitutionActivity.this, InstitutionDetail.class);
                intent.putExtras(bundle);
                 startActivity(intent);
            }

        });
    }
    /**
     * Colours the status bar and swaps in the actionbar_exercise1 layout, whose return icon
     * finishes the activity. It then attaches the adapter and seeds it from the intent.
     */
    private void init() {
        new StatusBarInit(getActivity(),
                R.color.t);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(  //为自定义的actionbar设置布局属性
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT); //实例化自定义布局
        View actionbarView = LayoutInflater.from(getActivity()).inflate(
                R.layout.actionbar_exercise1, null);    //替换掉系统默认的actionbar布局
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);   //将自定义的布局添加到actionbar当中
        getSupportActionBar().setCustomView(actionbarView, lp);   //设为true自定义的actionbar将会显示  false时无效
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources()
                .getDrawable(R.mipmap.dlyh_learning_01));
        ImageView action_bar_return = (ImageView) actionbarView
                .findViewById(R.id.action_bar1_return);
        action_bar_return.setImageResource(R.mipmap.dlyh_learning_return);
        action_bar_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InstitutionActivity.this.finish();
            }
        });
        TextView action_bar_TV = (TextView) actionbarView
                .findViewById(R.id.action_bar1_TV);
        action_bar_TV.setText(R.string.Stirng_institution);

        message_LV = (ListView) findViewById(R.id.ins_searchView);
        adapter = new InstitutionAdapter(getActivity());
        message_LV.setAdapter(adapter);
        // getSerializableExtra returns null when 'list' is absent, and the value is passed to
        // addPolicyData before the check below.
        messageList = (List<MessageInfoEntity.PolicylistEntity>) getIntent().getSerializableExtra("list");
        adapter.addPolicyData(messageList);
        if(messageList == null||messageList.isEmpty()){
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }
    }
    Activity getActivity() {
        return InstitutionActivity.this;
    }

    /**
     * Redraws the list from the adapter's current data without fetching again.
     */
    @Override
    public void onRecovery() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code is ignored, and super.onActivityResult is not called.
        if (requestCode == REQUEST_FROM_LIST && resultCode == REQUEST_FROM_LIST) {
            onRecovery();
        }
    }
    /**
     * Cuts an 8-character yyyyMMdd string by position: "12345678" gives "1234年56月78日". A string
     * shorter than 8 characters makes substring throw StringIndexOutOfBoundsException, a null
     * throws NullPointerException, and characters after the eighth are dropped.
     */
    private String formatDate(String date){
        String year = date.substring(0,4);
        String month = date.substring(4,6);
        String day = date.substring(6,8);
        StringBuilder sb = new StringBuilder();
        sb.append(year).append("年").append(month).append("月").append(day).append("日");
        return sb.toString();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, including the first one after onCreate, so the list from the
        // intent is replaced once the server answers.
        refreshData();
    }
    private void refreshData(){
        // The account and token come from the 'USER_PREFS' store and are sent as loginname and
        // access_token, with code "6".
        String  name = PfsUtil.readString("USER_PREFS", "user_account");
        String token = PfsUtil.readString("USER_PREFS", "read_token");

        RequestParams params = new RequestParams();
        params.put("access_token", token);
        params.put("loginname",name);
        params.put("code","6");
        // The client is configured again before every request.
        HXClient.create("http://api.server.example/mobile");
        HXClient.post("/getmessage", params,
                new JsonHttpResponseHandler() {

                    Gson gson = null;

                    @Override
                    public void onStart() {
                        // Gson is created here, so onSuccess relies on onStart having run first.
                        gson = new Gson();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        try {
                            // state arrives as a string; a non-numeric value throws
                            // NumberFormatException, which this JSONException catch does not
                            // cover.
                            int state = Integer.parseInt(response.getString("state"));
                            if(state==0){
                                MessageInfoEntity messageEntity = gson.fromJson(response.toString(), MessageInfoEntity.class);
                                // Only state 0 with a non-null policy list changes the screen;
                                // otherwise the current list stays.
                                if(messageEntity!=null&&messageEntity.getPolicylist()!=null){
                                    // messageList and the adapter are updated together so row
                                    // clicks index the rows shown.
                                    messageList=messageEntity.getPolicylist();
                                    adapter.addPolicyData(messageList);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        // Failures only reach the default handler, so the list keeps whatever it
                        // showed.
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }
                });
    }

}
