/*
 * Runs a simulated exam screen. onCreate starts loading the exam paper from the server, parses it
 * into single-choice, multiple-choice and true/false lists, and shows the questions in a ViewPager
 * through SimulateSwipeAdapter. The custom action bar lets the user jump to a question number
 * through a dialog and switch the adapter between question types through a popup, while testNum
 * tracks how many questions the current type has. The previous and next buttons page through the
 * pager, and the submit button passes the adapter's score and entity to PracticeNumActivity and
 * then posts the collected answers.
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

@SuppressWarnings("all")
public class SimulateActivity extends StandActivity{
    /**
     * Set to the newest activity in onCreate and not reset anywhere in this class.
     */
    public static SimulateActivity instance = null;
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_simulate;
    @Bind(R.id.simulate_commitBtn)
    TextView submitTV;
    @Bind(R.id.simulate_viewPager)
    ViewPager simulate_VP;
    /**
     * Question count of the type currently shown; it is 0 until the load succeeds, is then set to
     * the single-choice count, and changes whenever the type popup switches types. It drives the
     * last-question check in next and the hint in the jump dialog.
     */
    private int testNum;
    CustomDialog dialog;//输入题号
    private SimulatePracticeEntity simulatePracticeEntity;
    private List<SimulatePracticeEntity.DANXUANEntity> singleList;//单选题
    private List<SimulatePracticeEntity.DUOXUANEntity> mutileList;//多选题
    private List<SimulatePracticeEntity.PANDUANEntity> judgeList;//判断题
    private SimulateSwipeAdapter mAdapter = null;
    private PopupWindow popupWindow;
    private View rootView;
    private LinearLayout layout;
    private RelativeLayout types_RL;
    /**
     * At page 0 the toast appears, and arrowScroll is still called; from any later page it moves
     * back one page.
     */
    @OnClick(R.id.simulate_previousBtn)
    public void previous(View view){
        if (simulate_VP.getCurrentItem() == 0){
            Toast.makeText(this,"已是第一题",Toast.LENGTH_SHORT).show();
        }
        simulate_VP.arrowScroll(ViewPager.FOCUS_BACKWARD);
    }
    @OnClick(R.id.simulate_nextTV)
    public void next(View view){
        // Compares against testNum - 1, so with 20 questions of the current type the toast shows
        // on page index 19.
        if (simulate_VP.getCurrentItem() == testNum - 1){
            Toast.makeText(this,"已是最后一题",Toast.LENGTH_SHORT).show();
        }
        simulate_VP.arrowScroll(ViewPager.FOCUS_FORWARD);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initStandValues(LAY_RES).goStand(false);
        initData();
        setupActionBar();
        // The submit handler is attached only when the network is active; otherwise a toast asks
        // the user to check the connection and submit has no listener.
        if (NetworkUtil.isNetworkActive(this)){
            initListener();
        }
        else
            Toast.makeText(this,"请检查网络连接状态...",Toast.LENGTH_SHORT).show();
    }

    /**
     * Attaches the submit handler that opens the result screen and then uploads the answers.
     */
    private void initListener() {
        //交卷
        submitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                // Score, correct count and total all come from the adapter, which holds the user's
                // answers. The entity travels inside a Bundle stored under the "result" extra.
                SimulatePracticeEntity entity = mAdapter.getEntity();
                Bundle bundle = new Bundle();
                double score = mAdapter.getScore();
                int success = mAdapter.getSuccessTotal();
                int total = mAdapter.getTestTotal();
                Intent intent=new Intent(SimulateActivity.this,PracticeNumActivity.class);
                intent.putExtra("score",score);
                intent.putExtra("success",success);
                intent.putExtra("total",total);
                bundle.putSerializable("entity", entity);
                intent.putExtra("result",bundle);
                startActivity(intent);
                // Runs after the result screen has been started, so a JSONException or
                // UnsupportedEncodingException from building the answers is only printed and does
                // not stop the navigation.
                upLoadData();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    //上传数据
    private void upLoadData() throws JSONException, UnsupportedEncodingException {
        String jsonData = mAdapter.getAnswerList();
        RequestParams requestParams = new RequestParams();
        requestParams.put("answersJson", jsonData);
        HXClient.create("http://exam.example:8080/granary/submitpapermobile.action");
        HXClient.post("", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    String check = response.getString("ISSUBMIT");
                    if (check.equals("TRUE")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the action bar with a custom view that holds a back button, a current-type label, a
     * jump-to-question icon and a type selector.
     */
    void setupActionBar() {
        new StatusBarInit(this,R.color.t);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        View actionbarView = LayoutInflater.from(this).inflate(R.layout.actionbar_types, null);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(actionbarView, lp);
        getSupportActionBar().setDisplayShowCustomEnabled(true);//使自定义的普通View能在title栏显示，即actionBar.setCustomView能起作用
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.mipmap.dlyh_learning_01));
        LinearLayout back = (LinearLayout) actionbarView.findViewById(R.id.test_actionbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    final TextView action_types_TV = (TextView) actionbarView.findViewById(R.id.action_types_TV);
    ImageView actionImage = (ImageView) actionbarView.findViewById(R.id.imageView5);
    ImageView collectIcon = (ImageView) actionbarView.findViewById(R.id.collect_Iv);
        // The collect icon is hidden on this screen.
        collectIcon.setVisibility(View.GONE);
        //设置跳到开始题号
    actionImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new dialog is built on each tap and stored in the field, so the positive listener
            // can dismiss the dialog that is currently showing.
            dialog = new CustomDialog(SimulateActivity.this);
            final EditText dialog_ET = (EditText) dialog.getEditText();
            dialog_ET.setHint("共计" + testNum + "题");
            dialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Allowing 1 to 9 digits keeps parseInt within int range, since 999999999 is
                    // below Integer.MAX_VALUE. With 30 pages, "12" goes to index 11 and closes the
                    // dialog, "45" shows the too-many toast, and "0" clears the field. Non-digit
                    // input shows the enter-a-number toast. The dialog stays open on every
                    // rejected input.
                    if (dialog_ET.getText().toString().trim().matches("\\d{1,9}")){
                        int jumpNumber = Integer.parseInt(dialog_ET.getText().toString().trim());
                        // The limit is the adapter's page count, not testNum, and a null adapter
                        // means the paper has not loaded yet.
                        if (mAdapter == null || jumpNumber > mAdapter.getCount()) {
                            Toast.makeText(SimulateActivity.this, R.string.string_more_lines, Toast.LENGTH_SHORT).show();
                        }
                        else if (jumpNumber < 1) {
                            dialog_ET.setText("");
                        }
                        else {
                            if (jumpNumber <= mAdapter.getCount() && jumpNumber >=0){
                                simulate_VP.setCurrentItem(jumpNumber - 1);
                                dialog.dismiss();
                            }
                    }
                    }
                    else Toast.makeText(SimulateActivity.this,R.string.string_input_number,Toast.LENGTH_SHORT).show();
                }
            });
            dialog.show();
        }
    });
    //typePopupView
    types_RL = (RelativeLayout) actionbarView.findViewById(R.id.types_RL);
        types_RL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any popup that is still open before a fresh one is inflated, so repeated
                // taps do not stack windows.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                rootView = LayoutInflater.from(SimulateActivity.this).inflate(R.layout.window, null);
                TextView danxuan = (TextView) rootView.findViewById(R.id.danxuanText);
                TextView duoxuan = (TextView) rootView.findViewById(R.id.duoxuan);
                TextView panduan = (TextView) rootView.findViewById(R.id.panduan);

                // Greys out and disables the types whose lists are empty; lists that are still
                // null before loading are left unchanged.
                initPoPWindow(danxuan, duoxuan, panduan);

                popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(types_RL);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), (Bitmap) null));
                // Any touch that reaches the content view itself closes the popup and consumes the
                // event.
                popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                        return true;
                    }
                });
                layout = (LinearLayout) rootView.findViewById(R.id.popupGroup);
                // Every child of popupGroup gets the same listener, which picks a type by the
                // tapped view's id.
                for (int j = 0; j < layout.getChildCount(); j++) {
                    layout.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAdapter != null) {
                                switch (v.getId()) {
                                    case R.id.danxuanText:
                                        // The type switches only when its list has questions, and
                                        // the popup closes either way.
                                        if (singleList.size() != 0) {
                                            mAdapter.setType(AppConstants.TYPE_SINGLE);
                                            action_types_TV.setText("单选题");
                                            testNum = singleList.size();
                                        }

                                        popupWindow.dismiss();
                                        break;
                                    case R.id.duoxuan:
                                        if (mutileList.size() != 0) {
                                            mAdapter.setType(AppConstants.TYPE_MULTIPLE);
                                            action_types_TV.setText("多选题");
                                            testNum = mutileList.size();
                                        }
                                        popupWindow.dismiss();
                                        break;
                                    case R.id.panduan:
                                        if (judgeList.size() != 0) {
                                            mAdapter.setType(AppConstants.TYPE_JUDGE);
                                            action_types_TV.setText("判断题");
                                            testNum = judgeList.size();
                                        }
                                        popupWindow.dismiss();
                                        break;
                                }
                                // Runs even when the type did not change, so any tap in the popup
                                // refreshes the pages and returns to the first question.
                                mAdapter.notifyDataSetChanged();
                                simulate_VP.setCurrentItem(0);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Shows a loading dialog and posts the examID extra and the stored account to fetch the exam
     * paper. The JSON shape of the reply decides the outcome: an array means no mock exam, and an
     * object is parsed into the question lists.
     */
    private void initData(){
        final Dialog dialog = ViewUtil.showDialog(this, R.layout.loading_dialog_layout, true, false, "努力加载中，请稍候...");
        String examId = getIntent().getStringExtra("examID");
        String account = PfsUtil.readString("USER_PREFS", "user_account");
        RequestParams params = new RequestParams();
        params.put("examId",examId);
        params.put("loginName",account);
        HXClient.create("http://exam.example:8080/granary/initWorkListmobileUtf.action");
        HXClient.post("", params, new JsonHttpResponseHandler() {
            // Created in onStart, which runs before either onSuccess handler uses it.
            Gson gson = null;
            @Override
            public void onStart() {
                gson = new Gson();
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                new MaterialDialog.Builder(SimulateActivity.this)
                        .title("温馨提示")
                        .content("此门课程无模拟考试。")
                                .positiveText("知道了")
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The adapter is built from the whole entity, and the pager opens on
                    // single-choice questions, so testNum starts as the single-choice count.
                    simulatePracticeEntity = gson.fromJson(response.toString(), SimulatePracticeEntity.class);
                    singleList  = simulatePracticeEntity.getDANXUAN();//单选题
                    mutileList = simulatePracticeEntity.getDUOXUAN();//多选题
                    judgeList  = simulatePracticeEntity.getPANDUAN();//判断题
                    mAdapter = new SimulateSwipeAdapter(SimulateActivity.this, simulatePracticeEntity);
                    simulate_VP.setAdapter(mAdapter);
                    testNum = singleList.size();
                    //设置缓存页面个数
                    simulate_VP.setOffscreenPageLimit(50);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (JsonSyntaxException e) {
                    // On a parse error the loading dialog closes, and if any of the three lists is
                    // null or empty, errorData hides the exam area.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    //直接跳出这门课模拟考试没有资源的提示
                    //课程没有模拟考试
                    if (singleList == null || singleList.size() == 0 || mutileList == null || mutileList.size() == 0 || judgeList == null || judgeList.size() == 0) {
                        errorData();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if (singleList == null || singleList.size() == 0 || mutileList == null || mutileList.size() == 0 || judgeList == null ||judgeList.size() == 0){
                    //直接提示
                    errorData();
                }
            }
        });
    }
    //对题型进行筛选
    private void initPoPWindow(TextView dan,TextView duo,TextView pan){
        if (singleList != null){
            if (singleList.size() == 0){
                dan.setTextColor(getResources().getColor(R.color.greyblack));
                dan.setClickable(false);
            }
        }
        if (mutileList != null){
            if (mutileList.size() == 0){
                duo.setTextColor(getResources().getColor(R.color.greyblack));
                duo.setClickable(false);
            }
        }
        if (judgeList != null){
            if (judgeList.size() == 0){
                pan.setTextColor(getResources().getColor(R.color.greyblack));
                pan.setClickable(false);
            }
        }
    }
    /**
     * Hides the whole simulate_RL exam area and shows the no-resource toast.
     */
    private void errorData(){
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.simulate_RL);
        layout.setVisibility(View.GONE);
        Toast.makeText(this,R.string.course_no_resourse,Toast.LENGTH_SHORT).show();
    }
}
