/*
 * Shows a chapter list for special practice and, from an expanded row, opens chapter practice, a
 * simulated exam or the user's wrong questions. onCreate requests the chapter list to fill the
 * expandable list. It also installs a row-click handler that records the selected exam ID and
 * wires that row's three buttons. The wrong-question button starts a chain of three requests run
 * one after another, for subtypes "1", "2" and "6", and each one fills one key of the shared
 * courseMap. The last request hands the map to jumpToError, which opens the error screen or shows
 * a toast when every list came back empty.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.ErrorEntity;
import com.valroria.yhbank.business_flow.PracitceListEntity;
import com.valroria.yhbank.business_flow.courses.AnswerOption;
import com.valroria.yhbank.business_flow.courses.StandardCourse;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.controller.adapter.PracticeListAdapter;
import com.valroria.yhbank.interface_flow.view.ViewUtil;
import com.valroria.yhbank.interface_flow.views.ExpandableLayoutItem;
import com.valroria.yhbank.interface_flow.views.ExpandableLayoutListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import talmetro.comps.StandActivity;
import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.CompUtils;
import talmetro.utils.androidUtils.PfsUtil;
import talmetro.utils.androidUtils.PreferenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：专项练习界面
 */
public class PracticeActivity extends StandActivity {
    /**
     * Layout handed to initStandValues in onCreate.
     */
    @LayoutRes private static final int LAY_RES = R.layout.activity_practice;
    /**
     * Filled by PracticeActivity$$ViewBinder from R.id.exlistview.
     */
    @Bind(R.id.exlistview) ExpandableLayoutListView practiceLV;
    /**
     * Loading dialog created by showDialog when the wrong-question button is pressed and dismissed
     * in jumpToError; it stays null until the first press.
     */
    private Dialog waitDialog;//提示对话框
    /**
     * Chapter rows parsed in initData; the adapter is built from this list, so a clicked row's
     * position indexes straight into it.
     */
    private List<PracitceListEntity> entityList;
    /**
     * Keys are the subtype strings "1", "2" and "6" used by loadSingle, loadMultiple and
     * loadJudge; loadSingle replaces the map at the start of each chain, so results from an
     * earlier press are dropped.
     */
    private Map<String, List<StandardCourse>> courseMap; //用于保存错题，按题型分组
    /**
     * Last clicked row item; its header is shrunk back to one line when another row is clicked.
     */
    private View view;
    private int currentPos = 0;
    /**
     * Set only by a row click; the three loaders read it when they send their request, and the
     * practice and simulate buttons read it when they are clicked.
     */
    private String examID; //考试ID
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        setNoIconBar(R.layout.actionbar_notitle,R.string.actionBar_pratice);
        // Only starts the chapter request; rows, and so the click handler below, do nothing until
        // the response fills the adapter.
        initData();

        // Gets the clicked row's frame layout and position; each click re-attaches the three
        // button listeners, so they capture that row's chapter ID.
        practiceLV.getLayout(new ExpandableLayoutListView.OnLayout() {
            @Override public void onLayoutClick(FrameLayout layout, int position) {
                TextView textView;
                //关闭上一个
                if (view != null){
                    textView = (TextView) view.findViewById(R.id.header_text);
                    textView.setMaxLines(1);
                }

                TextView practiceTV = (TextView) layout.findViewById(R.id.practiceTV);
                final TextView errorTV = (TextView) layout.findViewById(R.id.errorTV);
                TextView emulateTV = (TextView) layout.findViewById(R.id.emulateTV);
                //章节ID
                final String cid = entityList.get(position).getCid();
                // Stored in the field rather than a local so the wrong-question loaders, which run
                // later, use this row's exam ID.
                examID = entityList.get(position).getExamid();
                // The frame layout sits two levels below the ExpandableLayoutItem that holds the
                // header, so two getParent calls reach it.
                ExpandableLayoutItem item = (ExpandableLayoutItem) layout.getParent().getParent();
                //设置标题显示行数
                textView = (TextView) item.findViewById(R.id.header_text);
                // An item that reports itself opened ends with a one-line header, a closed one
                // with two lines.
                if (item.isOpened()){
                    //控制关闭时字符显示问题
                    if (!item.getCloseByUser()){
                        textView.setMaxLines(1);
                    }else {
                        textView.setMaxLines(2);
                    }
                    textView.setMaxLines(1);
                }else {
                    textView.setMaxLines(2);
                }
                //保持点击中的展开项
                view = item;
                practiceTV.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Intent intent = new Intent(PracticeActivity.this,TestPracticeActivity.class);
                        //把章节ID传输过去
                        intent.putExtra("cid",cid);
                        intent.putExtra("examID",examID);
                        startActivity(intent);
                    }
                });

                errorTV.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Shows the dialog first; it is dismissed in jumpToError after the last of
                        // the three requests has finished.
                        showDialog();
                        // Starts the chain with subtype "1"; loadMultiple and loadJudge follow
                        // from the onFinish callbacks.
                        loadSingle("1");
                    }
                });

                emulateTV.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Opens SimulateActivity with the exam ID as the extra "examID".
                        CompUtils.jumpTo(PracticeActivity.this,SimulateActivity.class,"examID",examID);
                    }
                });
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The stored account is sent as loginname, along with a fixed method name and agent code.
        String username = PfsUtil.readString("USER_PREFS", "user_account");
        RequestParams params = new RequestParams();
        params.put("methodname","simulationexamlistyhyh");
        params.put("loginname",username);
        params.put("agentcode","sysnxs");
        // Sets the client's base address; the post below uses an empty path.
        HXClient.create("http://training.example/MobileSubject");
        HXClient.post("", params, new JsonHttpResponseHandler(){
            // Created in onStart, which runs before the success callback, so onSuccess can use it.
            private Gson gson = null;
            @Override public void onStart() {
                gson = new Gson();
            }
            // The response is a JSON array with one chapter object per element; each element is
            // converted through its string form into PracitceListEntity.
            @Override public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // A new list for each response, so the positions match the adapter built below.
                entityList = new ArrayList<>();
                PracitceListEntity entity = null;
                for (int i = 0; i < response.length(); i++) {
                    try {
                        entity = gson.fromJson(response.getJSONObject(i).toString(),PracitceListEntity.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    entityList.add(entity);
                }

                //添加适配器
                PracticeListAdapter mAdapter = new PracticeListAdapter(getApplicationContext(),entityList);
                // Row positions passed to onLayoutClick index this same entityList.
                practiceLV.setAdapter(mAdapter);
                // The null check matters because no dialog is shown before this request, so
                // waitDialog is still null on first load.
                if (waitDialog !=null &&waitDialog.isShowing()){
                    waitDialog.dismiss();
                }
            }

            // Failure only calls the superclass, so no adapter is set and no row appears.
            @Override public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }
        });
    }
    private void showDialog(){
        // Kept in waitDialog so that jumpToError can dismiss it later.
        waitDialog = ViewUtil.showDialog(this, R.layout.loading_dialog_layout, true, false,"努力加载中，请稍候...");
    }

    /**
     * Requests the wrong questions of one subtype for the current examID, using the login name and
     * access token from preferences; an unset examID is sent as an empty string.
     */
    private void loadSingle(String subtype){
        // A fresh map for this chain; loadMultiple and loadJudge add to this same instance, so
        // they have to run after it.
        courseMap = new HashMap<>();
        String loginname = PreferenceUtil.readString(this,"USER_PREFS","user_account");
        String token = PreferenceUtil.readString(this,"USER_PREFS", "access_token");
        RequestParams params = new RequestParams();
        params.put("examid",examID != null ? examID : "");
        params.put("access_token",token);
        params.put("loginname",loginname);
        params.put("subtype",subtype);
        HXClient.create("https://training.example/yhyhmobile");
        HXClient.post("/myErrorSubjectList", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Stores anything only when the HTTP status is OK and "state" is 0; other
                    // states leave key "1" absent, which jumpToError treats the same as no
                    // questions.
                    if (statusCode == AppConstants.STATUS_OK){
                        int state = Integer.parseInt(response.getString("state"));
                        switch (state) {
                            case 0:
                                Gson gson = new Gson();
                                ErrorEntity errorEntity = gson.fromJson(response.toString(),ErrorEntity.class);
                                List<StandardCourse> courseList = new ArrayList<>();
                                // Each practicelist entry is unwrapped with getEntityObject into a
                                // StandardCourse.
                                for (int i = 0; i < errorEntity.getPracticelist().size(); i++) {
                                    courseList.add(errorEntity.getPracticelist().get(i).getEntityObject());
                                }
                                courseMap.put("1",courseList);
                                for (int i = 0; i < courseMap.get("1").size(); i++) {
                                    // Every option gets its position as its answer index: a
                                    // question with three options gives them 0, 1 and 2.
                                    for (int j = 0; j < courseMap.get("1").get(i).getAnswerOptions().size(); j++) {
                                        courseMap.get("1").get(i).getAnswerOptions().get(j).setAnswerIndex(j);
                                        // Only the first true answer is compared: with true
                                        // answers ["B"] and options A, B, C, only B is marked
                                        // right.
                                        if (courseMap.get("1").get(i).getAnswerOptions().get(j).getOptionLetter().equals(courseMap.get("1").get(i).getTrueAnswers().get(0))){
                                            courseMap.get("1").get(i).getAnswerOptions().get(j).setRightAnswer(true);
                                        }else {
                                            courseMap.get("1").get(i).getAnswerOptions().get(j).setRightAnswer(false);
                                        }
                                    }
                                }
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // onFinish runs after success or failure, so the next request starts even when this
            // one fails.
            @Override public void onFinish() {
                super.onFinish();
                loadMultiple("2");
            }
        });
    }

    /**
     * Same request as loadSingle but with subtype "2"; it does not reset courseMap and stores its
     * list under key "2".
     */
    private void loadMultiple(String subtype){
        String loginname = PreferenceUtil.readString(this,"USER_PREFS","user_account");
        String token = PreferenceUtil.readString(this,"USER_PREFS", "access_token");
        RequestParams params = new RequestParams();
        params.put("examid",examID != null ? examID : "");
        params.put("access_token",token);
        params.put("loginname",loginname);
        params.put("subtype",subtype);
        HXClient.create("https://training.example/yhyhmobile");
        HXClient.post("/myErrorSubjectList", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (statusCode == AppConstants.STATUS_OK){
                        int state = Integer.parseInt(response.getString("state"));
                        switch (state) {
                            case 0:
                                Gson gson = new Gson();
                                ErrorEntity errorEntity = gson.fromJson(response.toString(),ErrorEntity.class);
                                List<StandardCourse> courseList = new ArrayList<>();
                                for (int i = 0; i < errorEntity.getPracticelist().size(); i++) {
                                    courseList.add(errorEntity.getPracticelist().get(i).getEntityObject());
                                }
                                courseMap.put("2",courseList);
                                for (int i = 0; i < courseMap.get("2").size();i++){
                                    for (int j = 0; j < courseMap.get("2").get(i).getAnswerOptions().size(); j++) {
                                        courseMap.get("2").get(i).getAnswerOptions().get(j).setAnswerIndex(j);
                                    }
                                }
                                // Marks each option by membership in the full true-answer list:
                                // with true answers ["A", "C"] and options A, B, C, A and C become
                                // right and B wrong.
                                List<StandardCourse> mlist = courseMap.get("2");
                                if(mlist != null){
                                    for (int i=0;i<mlist.size();++i){
                                        StandardCourse singleQuestion=mlist.get(i);
                                        List<AnswerOption> answerOptionList=singleQuestion.getAnswerOptions();
                                        List<String> trueList=singleQuestion.getTrueAnswers();
                                        for (AnswerOption answerOption:answerOptionList){
                                            boolean trueOption=trueList.contains(answerOption.getOptionLetter());
                                            answerOption.setRightAnswer(trueOption);
                                        }
                                    }
                                }
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the subtype "6" request follows either way.
                loadJudge("6");
            }
        });
    }

    /**
     * Last link of the chain, for subtype "6"; it marks options like loadSingle, by comparing each
     * option with the first true answer.
     */
    private void loadJudge(String subtype){
        String loginname = PreferenceUtil.readString(this,"USER_PREFS","user_account");
        String token = PreferenceUtil.readString(this,"USER_PREFS", "access_token");
        RequestParams params = new RequestParams();
        params.put("examid",examID != null ? examID : "");
        params.put("access_token",token);
        params.put("loginname",loginname);
        params.put("subtype",subtype);
        HXClient.create("https://training.example/yhyhmobile");
        HXClient.post("/myErrorSubjectList", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (statusCode == AppConstants.STATUS_OK){
                        int state = Integer.parseInt(response.getString("state"));
                        switch (state) {
                            case 0:
                                Gson gson = new Gson();
                                ErrorEntity errorEntity = gson.fromJson(response.toString(),ErrorEntity.class);
                                List<StandardCourse> courseList = new ArrayList<>();
                                for (int i = 0; i < errorEntity.getPracticelist().size(); i++) {
                                    courseList.add(errorEntity.getPracticelist().get(i).getEntityObject());
                                }
                                courseMap.put("6",courseList);
                                for (int i = 0; i < courseMap.get("6").size(); i++) {
                                    for (int j = 0; j < courseMap.get("6").get(i).getAnswerOptions().size(); j++) {
                                        courseMap.get("6").get(i).getAnswerOptions().get(j).setAnswerIndex(j);
                                        if (courseMap.get("6").get(i).getAnswerOptions().get(j).getOptionLetter().equals(courseMap.get("6").get(i).getTrueAnswers().get(0))){
                                            courseMap.get("6").get(i).getAnswerOptions().get(j).setRightAnswer(true);
                                        }else {
                                            courseMap.get("6").get(i).getAnswerOptions().get(j).setRightAnswer(false);
                                        }
                                    }
                                }
                                break;
                        }
                        //我的错题
                        jumpToError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // Each failure variant also calls jumpToError, so the dialog closes and whatever the
            // first two requests stored is still shown.
            @Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                jumpToError();
            }

            @Override public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                jumpToError();
            }

            @Override public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                jumpToError();
            }
        });

    }

    /**
     * 跳转至错题页面
     */
    private void jumpToError(){
        // Dismisses the loading dialog first, so it closes whether or not a screen is opened.
        if (waitDialog != null && waitDialog.isShowing()){
            waitDialog.dismiss();
        }

        // Opens ErrorActivity if at least one key holds a non-empty list; for example, an empty
        // "1" list, two questions under "2" and no "6" key still opens it.
        if ((courseMap.get("1") != null && courseMap.get("1").size() > 0) || (courseMap.get("2")!= null &&  courseMap.get("2").size() > 0) || (courseMap.get("6")!= null && courseMap.get("6").size() > 0)){
            Intent intent = new Intent(this,ErrorActivity.class);
            intent.putExtra("examID",examID);
            Bundle bundle = new Bundle();
            // The whole map goes into the Bundle as a Serializable under "courseMap", and the exam
            // ID is sent as a separate extra.
            bundle.putSerializable("courseMap", (Serializable) courseMap);
            intent.putExtras(bundle);
            startActivity(intent);
        }else {
            // Shown when all three lists are absent or empty.
            Toast.makeText(this,R.string.no_error_resource,Toast.LENGTH_SHORT).show();
        }
    }
}
