/*
 * Shows one course's homework as a pager of questions fetched from a server, and lets the user
 * switch question type, jump to a numbered question and submit. onCreate sets up the layout and
 * starts initData's asynchronous request. A JSON object reply is mapped by Gson into
 * simulatePracticeEntity, the three per-type lists and the SimulateSwipeAdapter, while an INFO
 * value or an array reply ends in a dialog that closes the activity. testNum holds the question
 * count of the type on screen; the type popup updates it, and next() and the jump dialog read it.
 * Submitting reads score figures from the adapter, opens PracticeNumActivity and then uploads the
 * answers.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.SimulatePracticeEntity;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.controller.StatusBarInit;
import com.valroria.yhbank.interface_flow.controller.adapter.SimulateSwipeAdapter;
import com.valroria.yhbank.interface_flow.http.NetworkUtil;
import com.valroria.yhbank.interface_flow.view.ViewUtil;
import com.valroria.yhbank.interface_flow.views.CustomDialog;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.MaterialDialog;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import talmetro.comps.StandActivity;
import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.PfsUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 作业界面
 */
public class HomeworkActivity extends StandActivity {

    /**
     * Filled by the generated view binder; previous, next, the jump dialog and the type popup all
     * move this pager.
     */
    @Bind(R.id.homework_viewPager)
    ViewPager homework_VP;
    @Bind(R.id.homework_commitBtn)
    TextView submitTV;
    /**
     * On the first page the toast is shown and arrowScroll is still called, so the pager simply
     * has no earlier page to move to.
     */
    @OnClick(R.id.homework_previousBtn)
    public void previous(View view){
        if(homework_VP.getCurrentItem()==0){
            Toast.makeText(this,"已是第一题",Toast.LENGTH_SHORT).show();
        }
        homework_VP.arrowScroll(View.FOCUS_BACKWARD);
    }
    /**
     * The last-page check uses testNum - 1, so testNum must equal the current type's count: with
     * 10 single-choice questions the toast appears at item 9.
     */
    @OnClick(R.id.homework_nextTV)
    public void next(View view){
        if(homework_VP.getCurrentItem()==testNum-1){
            Toast.makeText(this,"已是最后一题",Toast.LENGTH_SHORT).show();
        }
        homework_VP.arrowScroll(View.FOCUS_FORWARD);
    }
    /**
     * Rebuilt on each tap of types_RL, and any copy still showing is dismissed first.
     */
    private PopupWindow popupWindow;
    //当前fragment的数量
    private int testNum;
    private SimulatePracticeEntity simulatePracticeEntity;
    private SimulateSwipeAdapter mAdapter;
    private RelativeLayout types_RL;
    /**
     * Assigned in onCreate to the instance being created, so it refers to the latest one.
     */
    public static HomeworkActivity instance = null;
    /**
     * Taken from the parsed entity; they stay null until an object reply without INFO arrives,
     * which the null checks in initPoPWindow and onFailure allow for.
     */
    private List<SimulatePracticeEntity.DANXUANEntity> singleList;
    private List<SimulatePracticeEntity.DUOXUANEntity> mutileList;
    private List<SimulatePracticeEntity.PANDUANEntity> judgeList;
    private LinearLayout layout;
    private View rootView;
    CustomDialog dialog;
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_homework;

    /**
     * initData only starts a network request, so setupActionBar and initListener finish before any
     * question data exists; their handlers read mAdapter and testNum only when clicked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initStandValues(LAY_RES).goStand(false);
        initData();  // 题目内容
        setupActionBar();    // 初始化标题栏
        initListener();  //点击提交按钮相关操作
    }

    /**
     * 点击提交按钮相关操作
     */
    private void initListener() {
        //点击提交按钮，结算分数，跳转结果页，上传数据
        submitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The adapter supplies the entity, the score, the correct count and the total;
                    // the entity travels as a Serializable inside the "result" Bundle.
                    SimulatePracticeEntity entity = mAdapter.getEntity();  //获取SimulatePracticeEntity的实体类对象
                    Bundle bundle = new Bundle();
                    double score = mAdapter.getScore();             //总分
                    int success = mAdapter.getSuccessTotal();       //成功的数量
                    int total = mAdapter.getTestTotal();            //试题总数
                    Intent intent = new Intent(HomeworkActivity.this,PracticeNumActivity.class);
                    intent.putExtra("score",score);
                    intent.putExtra("success",success);
                    intent.putExtra("total",total);
                    bundle.putSerializable("entity",entity);
                    intent.putExtra("result",bundle);
                    startActivity(intent);
                    // The upload starts after the result screen is launched and its outcome only
                    // produces toasts, so the result page opens whether or not the upload
                    // succeeds.
                    upLoadData();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the adapter's answer JSON under "answersJson". Success shows nothing; a reply whose
     * ISSUBMIT is not "TRUE", a reply without that key, or a failed request each show the same
     * failure toast. When the network is inactive no request is made and only a connection toast
     * appears.
     */
    private void upLoadData() throws JSONException, UnsupportedEncodingException {
        //完成作业数据上传
        String jsonData = mAdapter.getAnswerList();
        RequestParams requestParams = new RequestParams();
        requestParams.put("answersJson",jsonData);
        if(NetworkUtil.isNetworkActive(this)){
            HXClient.create("http://admin.school.example:8080/granary/submitpapermobile.action");
            HXClient.post("",requestParams,new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        //ISSUBMIT 是否提交
                        if (!response.getString("ISSUBMIT").equals("TRUE")) {
                            Toast.makeText(HomeworkActivity.this, "作业提交失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(HomeworkActivity.this, "作业提交失败", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    Toast.makeText(HomeworkActivity.this, "作业提交失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Toast.makeText(HomeworkActivity.this, "作业提交失败", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            Toast.makeText(this,"请检查网络连接状态...",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化标题栏
     */
    void setupActionBar(){
        new StatusBarInit(this,R.color.t);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        View actionbarView = LayoutInflater.from(this).inflate(R.layout.actionbar_types, null);
        // setDisplayOptions with this single flag clears the other display options, so only the
        // custom view is shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(actionbarView, lp);
        //设置actionbar使用自定义的View布局
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.mipmap.dlyh_learning_01));
        LinearLayout back = (LinearLayout) actionbarView.findViewById(R.id.test_actionbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeworkActivity.this.finish();
            }
        });
       final TextView  action_types_TV = (TextView) actionbarView.findViewById(R.id.action_types_TV);
        ImageView actionImage = (ImageView) actionbarView.findViewById(R.id.imageView5);
        ImageView collectIv = (ImageView) actionbarView.findViewById(R.id.collect_Iv);
        collectIv.setVisibility(View.GONE);
        // Each tap builds a new dialog, and its hint shows the question count of the type
        // currently on screen.
        actionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new CustomDialog(HomeworkActivity.this);
                final EditText dialog_ET = (EditText) dialog.getEditText();
                dialog_ET.setHint("共计"+ testNum+"题");

                dialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At most nine digits keeps parseInt inside int range, since 999,999,999 <
                        // 2,147,483,647. Signs, spaces inside the number and longer inputs fall to
                        // the else branch.
                        if(dialog_ET.getText().toString().trim().matches("\\d{1,9}")) {
                            int jumpNumber = Integer.parseInt(dialog_ET.getText().toString().trim());    //获取 EditText 的数字
                            // Example with 20 pages: "25" shows the too-many toast, "0" clears the
                            // field and leaves the dialog open, and "5" moves to item 4 and closes
                            // the dialog. Before the adapter exists, every number gets the toast.
                            if (mAdapter == null || jumpNumber > mAdapter.getCount()) {
                                Toast.makeText(HomeworkActivity.this,R.string.string_more_lines,Toast.LENGTH_SHORT).show();
                            }else if(jumpNumber<1){
                                dialog_ET.setText("");
                            }else if(jumpNumber<= mAdapter.getCount()&& jumpNumber>=0){
                                homework_VP.setCurrentItem(jumpNumber-1);
                                dialog.dismiss();
                            }
                        }else{
                            Toast.makeText(HomeworkActivity.this, R.string.string_input_number,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
            }

        });
        /**
         * 选择类型
         */
        types_RL = (RelativeLayout) actionbarView.findViewById(R.id.types_RL);
        types_RL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the old window first keeps repeated taps from stacking popups.
                if(popupWindow!=null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                //初始化titleRL的窗口
                rootView = LayoutInflater.from(HomeworkActivity.this).inflate(R.layout.window, null);
                TextView danxuan  = (TextView) rootView.findViewById(R.id.danxuanText);
                TextView duoxuan = (TextView) rootView.findViewById(R.id.duoxuan);
                TextView panduan = (TextView) rootView.findViewById(R.id.panduan);
                //初始化popupWindow，根据数据就行创建
                initPoPWindow(danxuan,duoxuan,panduan);

                popupWindow = new PopupWindow(rootView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(types_RL);
                popupWindow.setFocusable(true);
                // The background is an empty bitmap drawable, so the window has a background
                // drawable without drawing anything.
                popupWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(),(Bitmap)null));
                // A touch that reaches the content view's own listener closes the popup and
                // consumes the event.
                popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                        return true;
                    }
                });

                // layout is reassigned to popupGroup on each loop test, and every child gets the
                // same listener, which picks the type by the clicked view's id.
                for(int j = 0; j<  (layout = ((LinearLayout) rootView.findViewById(R.id.popupGroup))).getChildCount(); j++){
                    // 设置TextView点击事件，按id切换题型
                    layout.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mAdapter!=null){
                                switch (v.getId()){
                                    case R.id.danxuanText:
                                       // An empty list leaves the type, the title and testNum as
                                       // they were, but the popup still closes.
                                       if(singleList.size()!=0){
                                           mAdapter.setType(AppConstants.TYPE_SINGLE);
                                           action_types_TV.setText("单选题");
                                           testNum = singleList.size();
                                       }
                                        popupWindow.dismiss();
                                        break;
                                    case R.id.duoxuan:
                                        if(mutileList.size()!=0){
                                        mAdapter.setType(AppConstants.TYPE_MULTIPLE);
                                        action_types_TV.setText("多选题");
                                            testNum = mutileList.size();
                                        }
                                        popupWindow.dismiss();
                                        break;
                                    case R.id.panduan:
                                        if(judgeList.size()!=0){
                                        mAdapter.setType(AppConstants.TYPE_JUDGE);
                                        action_types_TV.setText("判断题");
                                            testNum = judgeList.size();
                                        }
                                        popupWindow.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                                // This runs for every handled item click, even when the type did
                                // not change, and puts the pager back on the first question so
                                // previous/next and testNum match the list now shown.
                                mAdapter.notifyDataSetChanged();  // 刷新表格
                                homework_VP.setCurrentItem(0);    // 显示为第一题
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts the homework request and shows a loading dialog from onStart until a reply arrives.
     * The handler's overloads choose the result by reply shape: an array means no homework, an
     * object is parsed, and a failure hides the content area.
     */
    private void initData() {    // 初始化数据
        //模拟做题begin
        /**
         * 访问网络获取数据
         */

        //显示  dialog
        final Dialog dialog = ViewUtil.showDialog(this, R.layout.loading_dialog_layout, true, false,"努力加载中，请稍候...");
        String courseCode = getIntent().getStringExtra("courseCode");   // 课程号
        // Token and account are read from the "USER_PREFS" store; the account is sent under both
        // "loginname" and "loginName".
        String token = PfsUtil.readString("USER_PREFS","read_token");
        String account = PfsUtil.readString("USER_PREFS","user_account");

        RequestParams params = new RequestParams();
        params.put("access_token",token);
        params.put("loginname",account);
        params.put("courseCode", courseCode);
        params.put("loginName", account);
        HXClient.create("https://admin.school.example:8080/granary/initWorkListmobileUtf.action");
        HXClient.post("", params, new JsonHttpResponseHandler() {
            // Gson is created in onStart, which runs before any success callback, so the parser
            // exists when an object reply is mapped.
            Gson gson = null;
            @Override
            public void onStart() {
                gson = new Gson();
                dialog.show(); // 开启对话框
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                //返回 结果是jsonArray ，是空的情况，弹出对框  提示, 好的，finish
                dialog.dismiss();
                new MaterialDialog.Builder(HomeworkActivity.this).title("温馨提示")
                        .content("此门课程无作业。").positiveText("知道了")
                        .callback(new MaterialDialog.ButtonCallback(){
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                dialog.dismiss();
                                HomeworkActivity.this.finish();
                            }
                        }).show();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A reply that Gson cannot map hides the content area through errorData and
                    // returns before INFO is read.
                    simulatePracticeEntity = gson.fromJson(response.toString(), SimulatePracticeEntity.class);
                } catch (JsonSyntaxException e) {
                    //无法获取数据
                    dialog.dismiss();
                    errorData();
                    e.printStackTrace();
                    return;
                }
                // A non-null INFO means no questions will be shown: "MAX_TIMES" reports the
                // attempt limit reached, "NO_HOMEWORK" reports none set, and any other value
                // reports that homework is unavailable. Each dialog finishes the activity on
                // confirm.
                if(simulatePracticeEntity.getINFO()!=null){
                    dialog.dismiss();
                    if(simulatePracticeEntity.getINFO().equals("MAX_TIMES")){
                        //弹出  次数已满
                        new MaterialDialog.Builder(HomeworkActivity.this).title("温馨提示")
                                .content("作业次数已满。").positiveText("知道了")
                                .callback(new MaterialDialog.ButtonCallback(){
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();
                                        HomeworkActivity.this.finish();
                                    }
                                })
                                .show();
                    }else if(simulatePracticeEntity.getINFO().equals("NO_HOMEWORK")){
                        //弹出 此门课程无作业。
                        new MaterialDialog.Builder(HomeworkActivity.this).title("温馨提示")
                                .content("此门课程无作业。").positiveText("知道了")
                                .callback(new MaterialDialog.ButtonCallback(){
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();
                                        HomeworkActivity.this.finish();
                                    }
                                })
                                .show();
                    }else{
                        //此处进入无法作业
                        new MaterialDialog.Builder(HomeworkActivity.this).title("温馨提示")
                                .content("无法进行作业。").positiveText("知道了")
                                .callback(new MaterialDialog.ButtonCallback(){
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();
                                        HomeworkActivity.this.finish();
                                    }
                                })
                                .show();
                    }
                }else{
                    // The three lists, the adapter and testNum are set together here; testNum
                    // starts from the single-choice list's size.
                    try {
                        singleList =  simulatePracticeEntity.getDANXUAN();
                        mutileList = simulatePracticeEntity.getDUOXUAN();
                        judgeList = simulatePracticeEntity.getPANDUAN();
                        mAdapter = new SimulateSwipeAdapter(HomeworkActivity.this, simulatePracticeEntity);
                        homework_VP.setAdapter(mAdapter);
                        testNum = singleList.size();
                        // Keeps up to 50 pages on each side of the current one created instead of
                        // destroyed while swiping.
                        homework_VP.setOffscreenPageLimit(50);

                        //隐藏 dialog
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }catch (JsonSyntaxException e){
                        // errorData runs only when a list is missing or empty.
                        if(singleList==null || singleList.size()==0 || mutileList==null || mutileList.size()==0 ||judgeList==null || judgeList.size()==0){
                            //无法获取数据
                            errorData();
                        }
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                //隐藏 dialog
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if(singleList==null || singleList.size()==0 || mutileList==null || mutileList.size()==0 ||judgeList==null || judgeList.size()==0){
                    //无法获取数据
                    errorData();
                }
            }
        });


        //模拟做题end
    }

    /**
     * 初始化POPWindow
     */
    private void initPoPWindow(TextView dan, TextView duo, TextView pan) {
        if(singleList!=null && singleList.size()==0){
          dan.setTextColor(getResources().getColor(R.color.greyblack));
            dan.setClickable(false);
        }
        if(mutileList!=null && mutileList.size()==0){
            duo.setTextColor(getResources().getColor(R.color.greyblack));
            duo.setClickable(false);
        }
        if(judgeList!=null && judgeList.size()==0){
            pan.setTextColor(getResources().getColor(R.color.greyblack));
            pan.setClickable(false);
        }
    }
    /**
     * 无法获取数据的操作
     */
    private void errorData() {
        //隐藏内容布局
        ((RelativeLayout)findViewById(R.id.homework_RL)).setVisibility(View.GONE);
        Toast.makeText(this,R.string.course_no_resourse,Toast.LENGTH_SHORT).show();
    }
}
