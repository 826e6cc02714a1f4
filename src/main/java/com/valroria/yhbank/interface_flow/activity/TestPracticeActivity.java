/*
 * Shows one course's practice questions in a swipeable pager, split into single-choice,
 * multiple-choice and true/false lists. onCreate shows a loading dialog, sets a back-only action
 * bar and posts a request. Its success callback builds courseMap, marks correct options, creates
 * the adapter, rebuilds the full action bar and restores the question type and position stored in
 * LastCourse. In the action bar, a popup switches type, a jump dialog goes to a numbered question,
 * and an icon toggles a server-side collect flag. onPause writes per-type positions back to the
 * LastCourse table. courseMap, mAdapter and collect_Iv exist only after the request succeeds.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.google.gson.Gson;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.CourseRecorder;
import com.valroria.yhbank.business_flow.courses.AnswerOption;
import com.valroria.yhbank.business_flow.courses.CourseListEntity;
import com.valroria.yhbank.business_flow.courses.StandardCourse;
import com.valroria.yhbank.data_flow.LastCourse;
import com.valroria.yhbank.interface_flow.controller.StatusBarInit;
import com.valroria.yhbank.interface_flow.controller.adapter.TestSwipeAdapter;
import com.valroria.yhbank.interface_flow.http.NetworkUtil;
import com.valroria.yhbank.interface_flow.view.ViewUtil;
import com.valroria.yhbank.interface_flow.views.CustomDialog;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import talmetro.comps.StandActivity;
import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TestPracticeActivity extends StandActivity {
    /**
     * Type codes stored in LastCourse.courseType and whoTakesFocusNow; as strings they match the
     * courseMap keys "1", "2" and "6".
     */
    private static final int DANXUAN = 1;
    private static final int DUOXUAN = 2;
    private static final int PANDUAN = 6;
    private static final int LAY_RES = R.layout.activity_test;

    /**
     * Filled by the generated ViewBinder's bind method, which this activity relies on rather than
     * calling findViewById.
     */
    @Bind(R.id.test_viewPager)
    ViewPager testPractice_VP;
    private TestSwipeAdapter mAdapter;
    private TextView typesTV;
    private ImageView collect_Iv;
    private Dialog waitDialog;
    /**
     * Taken from the "examID" intent extra and passed straight to the adapter.
     */
    private String examID;

    private RelativeLayout types_RL;
    private LinearLayout layout;
    private PopupWindow popupWindow;
    private View rootView;
    private TextView dxTV;
    private TextView duoXTV;
    private TextView jTV;
    /**
     * 当前做题类型，默认单选，与DANXUAN值相同
     */
    private int whoTakesFocusNow = DANXUAN;
    /**
     * Question count of the type currently shown. next() and the jump dialog's hint use it, and 0
     * makes the jump icon show a no-questions toast instead of the dialog.
     */
    private int testNum;
    /**
     * From the "cid" intent extra; it is sent as coursecode and cid, and it is the key of the
     * LastCourse row.
     */
    private String courseId;
    private CustomDialog dialog;
    /**
     * Question lists keyed "1", "2" and "6". It is null until getCourse succeeds; after that each
     * key maps to a list, which is empty if the response had no group of that type.
     */
    private Map<String, List<StandardCourse>> courseMap;

    /**
     * Holds the previous/next controls; it is hidden whenever the restored type has no questions
     * and shown again when a non-empty type is picked.
     */
    @Bind(R.id.test_btnContainer) View test_btnContainer;


    @OnClick(R.id.test_previousTV)
    public void previous(View v) {
        // The toast only informs; arrowScroll still runs, and from page 0 it has no earlier page
        // to move to.
        if (testPractice_VP.getCurrentItem() == 0) {
            Toast.makeText(this, "已是第一题", Toast.LENGTH_SHORT).show();
        }
        testPractice_VP.arrowScroll(View.FOCUS_BACKWARD);
    }

    @OnClick(R.id.test_nextTV)
    public void next(View v) {
        // testNum - 1 is the last index. For example, with 20 questions the toast appears on page
        // 19.
        if (testPractice_VP.getCurrentItem() == testNum - 1) {
            Toast.makeText(this, "已是最后一题", Toast.LENGTH_SHORT).show();
        }
        testPractice_VP.arrowScroll(View.FOCUS_FORWARD);
    }

    /**
     * courseId is read before getCourse, which sends it. The wait dialog is created before the
     * request so that the callbacks can dismiss it.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        courseId = getIntent().getStringExtra("cid");
        examID = getIntent().getStringExtra("examID");
        showDialog();
        initActionBar();
        getCourse();
    }

    /**
     * Must run after courseMap is built, because the adapter is given the map. It creates a fresh
     * CourseRecorder and hands it to the adapter. copeCourseTypeAndPos later reads per-type
     * positions from this field.
     */
    private void init() {
        recorder = new CourseRecorder();
        mAdapter = new TestSwipeAdapter(this, courseMap, examID, recorder, 0);
        testPractice_VP.setAdapter(mAdapter);
        //此处已经绑定了ViewPager滚动的监听，所以只用调用OnpageSelected来为页面友好显示
        testPractice_VP.addOnPageChangeListener(listener);
    }

    /**
     * Gives the screen a working back button while the request runs. setupActionBar later replaces
     * this custom view with a fully wired one.
     */
    private void initActionBar() {
        new StatusBarInit(this, R.color.t);

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        View actionbarView = LayoutInflater.from(this).inflate(R.layout.actionbar_types, null);
        //设置ActionBar自定义的布局充满整个宽度
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        //在ActionBar里面添加自己的布局
        getSupportActionBar().setCustomView(actionbarView, lp);
        //默认false不显示  true为显示 否则无法显示
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.mipmap.dlyh_learning_01));
        LinearLayout back = (LinearLayout) actionbarView.findViewById(R.id.test_actionbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                TestPracticeActivity.this.finish();
            }
        });
    }

    /**
     * Called only from the success callback, because initPoPWindow and the handlers it installs
     * read courseMap, mAdapter and testNum. It inflates a second action bar view that replaces the
     * basic one.
     */
    private void setupActionBar() {
        new StatusBarInit(this, R.color.t);

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        View actionbarView = LayoutInflater.from(this).inflate(R.layout.actionbar_types, null);
        //设置ActionBar自定义的布局充满整个宽度
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        //在ActionBar里面添加自己的布局
        getSupportActionBar().setCustomView(actionbarView, lp);
        //默认false不显示  true为显示 否则无法显示
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.mipmap.dlyh_learning_01));

        LinearLayout back = (LinearLayout) actionbarView.findViewById(R.id.test_actionbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                TestPracticeActivity.this.finish();
            }
        });

        // typesTV and collect_Iv are kept as fields because the type switches, the restore logic
        // and the collect callbacks update them later.
        typesTV = (TextView) actionbarView.findViewById(R.id.action_types_TV);

        ImageView actionImage = (ImageView) actionbarView.findViewById(R.id.imageView5);
        collect_Iv = (ImageView) actionbarView.findViewById(R.id.collect_Iv);
        actionImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // testNum is read at click time, so it reflects whichever type is shown when the
                // icon is tapped.
                if (testNum == 0) {
                    Toast.makeText(getExtendActivity(), "当前题型没有题", Toast.LENGTH_SHORT).show();
                } else {
                    dialog = new CustomDialog(TestPracticeActivity.this);

                    final EditText dialog_ET = (EditText) dialog.getEditText();
                    // The hint shows the total for the current type. For example, with 20
                    // questions it reads 共计20题.
                    dialog_ET.setHint("共计" + testNum + "题");
                    dialog.setOnPositiveListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // Allowing at most nine digits keeps parseInt within int range
                            // (999999999 < Integer.MAX_VALUE), so it cannot throw. Blank or
                            // non-digit input gets a toast instead. Example with 20 questions: "5"
                            // selects page index 4 and closes the dialog, "25" toasts, and "0"
                            // clears the field and leaves the dialog open.
                            if (dialog_ET.getText().toString().trim().matches("\\d{1,9}")) {
                                int jumpNumber = Integer.parseInt(dialog_ET.getText().toString().trim());

                                // The bound is the adapter's count rather than testNum; both
                                // follow the currently loaded list.
                                if (jumpNumber > mAdapter.getCount()) {
                                    Toast.makeText(TestPracticeActivity.this, R.string.string_more_lines, Toast.LENGTH_SHORT).show();
                                } else if (jumpNumber < 1) {
                                    dialog_ET.setText("");
                                } else if (jumpNumber <= mAdapter.getCount()) {
                                    if (jumpNumber >= 0) {
                                        testPractice_VP.setCurrentItem(jumpNumber - 1);
                                        dialog.dismiss();
                                    }
                                }
                            } else {
                                Toast.makeText(TestPracticeActivity.this, R.string.string_input_number, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        collect_Iv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                judgeCollect();
            }
        });

        // rootView and its three menu items are inflated once here. Every PopupWindow created on
        // later clicks reuses this same view.
        rootView = LayoutInflater.from(this).inflate(R.layout.window, null);
        dxTV = (TextView) rootView.findViewById(R.id.danxuanText);
        duoXTV = (TextView) rootView.findViewById(R.id.duoxuan);
        jTV = (TextView) rootView.findViewById(R.id.panduan);

        // Runs once, so a menu item greyed out here stays greyed out and unclickable for the life
        // of the screen.
        initPoPWindow(dxTV, duoXTV, jTV);

        // types_RL opens the popup and is also its anchor; layout is the menu container whose
        // children get click handlers.
        types_RL = (RelativeLayout) actionbarView.findViewById(R.id.types_RL);
        layout = (LinearLayout) rootView.findViewById(R.id.popupGroup);

        types_RL.setOnClickListener(new View.OnClickListener() {
            //监听（弹窗）出现
            @Override public void onClick(View v) {

                // A new PopupWindow is built around the same rootView on each click, so any one
                // still showing is closed first.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                // WRAP_CONTENT sizes the popup to its menu, and showAsDropDown places it directly
                // under the type title.
                popupWindow = new PopupWindow(rootView, ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(types_RL);

                //设置popupwindow
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), (Bitmap) null));
                // This second call replaces the background from the line above, so the popup ends
                // up with the greyblack color.
                popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.greyblack)));

                // A touch that reaches the content view's own handler clears focus, dismisses the
                // popup and consumes the event.
                popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {

                    @Override public boolean onTouch(View v, MotionEvent event) {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                        return true;
                    }
                });

                //判断当前标题题型在哪个位置
                copeCourseTypeAndPos();
            }
        });
    }

    /**
     * Greys out and disables each menu item whose type list is empty. A null list or a non-empty
     * one leaves the item unchanged.
     */
    private void initPoPWindow(TextView dan, TextView duo, TextView pan) {
        if (dan != null && duo != null && pan != null) {
            List<StandardCourse> list1 = courseMap.get("1");
            List<StandardCourse> list2 = courseMap.get("2");
            List<StandardCourse> list6 = courseMap.get("6");

            if (list1 != null && list1.size() == 0) {
                dan.setTextColor(getResources().getColor(R.color.black));
                dan.setClickable(false);
            }
            if (list2 != null && list2.size() == 0) {
                duo.setTextColor(getResources().getColor(R.color.black));
                duo.setClickable(false);
            }
            if (list6 != null && list6.size() == 0) {
                pan.setTextColor(getResources().getColor(R.color.black));
                pan.setClickable(false);
            }
        }
    }

    /**
     * 根据pop的子菜单所点击的选项对做题的情况做相应的查询和展示改变
     * 1.对于题数预置查询
     * 2.对于上一次做题位置的查询及改变
     * 3.对于上一次做题类型的查询及改变
     */
    private void copeCourseTypeAndPos() {
        final List<StandardCourse> list1 = courseMap.get("1");
        final List<StandardCourse> list2 = courseMap.get("2");
        final List<StandardCourse> list6 = courseMap.get("6");
        // Every child of popupGroup gets the same handler, which dispatches on the clicked view's
        // id. A child with any other id matches no case and leaves the popup open.
        for (int j = 0; j < layout.getChildCount(); j++) {
            View child = layout.getChildAt(j);
            child.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    // Nothing happens before init has created the adapter.
                    if (mAdapter != null) {
                        switch (v.getId()) {
                            case R.id.danxuanText:
                                // Switches only when the type has questions. It swaps the
                                // adapter's list, updates the title, count and current type, and
                                // shows the buttons. notifyDataSetChanged runs before
                                // setCurrentItem so the pager knows the new count. It then jumps
                                // to the recorder's saved index for that type. onPageSelected is
                                // called directly because ViewPager fires it only when the index
                                // changes, and the collect icon must reflect the new list. An
                                // empty type just closes the popup.
                                if (list1.size() != 0) {
                                    mAdapter.changeCourseList("1");
                                    typesTV.setText("单选题");
                                    testNum = list1.size();
                                    whoTakesFocusNow = DANXUAN;
                                    test_btnContainer.setVisibility(View.VISIBLE);
                                    mAdapter.notifyDataSetChanged();
                                    testPractice_VP.setCurrentItem(recorder.getSinglePosition());
                                    listener.onPageSelected(testPractice_VP.getCurrentItem());
                                }
                                popupWindow.dismiss();
                                break;
                            case R.id.duoxuan:
                                // Same steps as the single-choice case, using list "2" and the
                                // recorder's multiple-choice position.
                                if (list2.size() != 0) {
                                    mAdapter.changeCourseList("2");
                                    typesTV.setText("多选题");
                                    testNum = list2.size();
                                    whoTakesFocusNow = DUOXUAN;
                                    test_btnContainer.setVisibility(View.VISIBLE);
                                    mAdapter.notifyDataSetChanged();
                                    testPractice_VP.setCurrentItem(recorder.getMultiplePosition());
                                    listener.onPageSelected(testPractice_VP.getCurrentItem());
                                }
                                popupWindow.dismiss();
                                break;
                            case R.id.panduan:
                                // Same steps again for true/false, using list "6" and the
                                // recorder's judge position.
                                if (list6.size() != 0) {
                                    mAdapter.changeCourseList("6");
                                    typesTV.setText("判断题");
                                    testNum = list6.size();
                                    whoTakesFocusNow = PANDUAN;
                                    test_btnContainer.setVisibility(View.VISIBLE);
                                    mAdapter.notifyDataSetChanged();
                                    testPractice_VP.setCurrentItem(recorder.getJudgePosition());
                                    listener.onPageSelected(testPractice_VP.getCurrentItem());
                                }
                                popupWindow.dismiss();
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the access token, the course code and the login name read from USER_PREFS. The whole
     * question screen is built inside onSuccess. Both failure callbacks only close the wait
     * dialog, leaving the back-only action bar and no adapter.
     */
    private void getCourse() {
        String access_token = PreferenceUtil.readString(this, "USER_PREFS", "access_token");
        String account = PreferenceUtil.readString(this, "USER_PREFS", "user_account");
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("coursecode", courseId);
        params.put("loginname", account);
        HXClient.directPost("http://app.example/mobile/searchcoursepractice", params, new JsonHttpResponseHandler() {

            @Override public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Gson gson = new Gson();
                // Gson maps the whole JSON response onto CourseListEntity; the practice list is
                // then grouped by each group's type string.
                CourseListEntity entity = gson.fromJson(response.toString(), CourseListEntity.class);
                List<StandardCourse> courseList1 = new ArrayList<>();
                List<StandardCourse> courseList2 = new ArrayList<>();
                List<StandardCourse> courseList6 = new ArrayList<>();
                // Each group's course list is picked by its type string. A later group with the
                // same type overwrites an earlier one, and groups of any other type are ignored. A
                // type with no group keeps the empty list created above.
                for (int i = 0; i < entity.getPracticelist().size(); i++) {
                    if ("1".equals(entity.getPracticelist().get(i).getType())) {
                        courseList1 = entity.getPracticelist().get(i).getCourses();
                    } else if ("2".equals(entity.getPracticelist().get(i).getType())) {
                        courseList2 = entity.getPracticelist().get(i).getCourses();
                    } else if ("6".equals(entity.getPracticelist().get(i).getType())) {
                        courseList6 = entity.getPracticelist().get(i).getCourses();
                    }
                }
                // A new map is built on each success, and the handlers created afterwards read
                // this instance.
                courseMap = new HashMap<>();
                courseMap.put("1", courseList1);
                courseMap.put("2", courseList2);
                courseMap.put("6", courseList6);

                /**
                 * 获取题型数量
                 */
                testNum = courseList1.size();

                //设置每个选项的序号及是否为正确答案
                modifyCourse();
                // Options are marked before the adapter is built. The adapter must exist before
                // setupActionBar, whose handlers use mAdapter.
                init();
                setupActionBar();
                //查询上一次学习情况记录并做出相应的页面跳转
                LastCourse lastCourse = queryLastCourse(courseId);

                // lastType gets a value in every path below. A missing record gives DANXUAN at 0.
                // A stored type other than 1, 2 or 6 is reset to DANXUAN at position 0.
                int lastPos = 0;
                int lastType = -1;
                if (lastCourse == null) {
                    // This default record is not saved here; onPause inserts a row if none exists
                    // for the course.
                    lastCourse = new LastCourse();
                    lastCourse.setCourseType(DANXUAN);
                    lastCourse.setSinglePos(0);
                    lastCourse.setMultiplePos(0);
                    lastCourse.setJudgePos(0);
                    lastCourse.setCourseId(courseId);
                    lastType = lastCourse.getCourseType();
                    lastPos = lastCourse.getSinglePos();
                } else {
                    lastType = lastCourse.getCourseType();
                    if (lastType == DANXUAN) {
                        lastPos = lastCourse.getSinglePos();
                    } else if (lastType == DUOXUAN) {
                        lastPos = lastCourse.getMultiplePos();
                    } else if (lastType == PANDUAN) {
                        lastPos = lastCourse.getJudgePos();
                    } else {
                        lastType = DANXUAN;
                        lastPos = 0;
                    }
                }

                if (lastType != -1) {
                    //将当前做题的就题型记录一下 用来做pop的页面导航
                    whoTakesFocusNow = lastType;
                    // Each type case restores only when that list has questions. Otherwise it
                    // toasts, hides previous/next and does not call changeCourseList. Example of
                    // the reset: with 10 questions and a saved lastPos of 9, 9 + 1 == 10, so the
                    // pager starts at 0; a saved 4 stays 4.
                    switch (lastType) {
                        case DANXUAN:
                            if (courseList1.size() != 0) { //题型下有子选
                                typesTV.setText("单选题");
                                testNum = courseList1.size();
                                //如果上一次做了最后一题,再次进入会自动设置到第一题
                                if (testNum == lastPos + 1) {
                                    lastPos = 0;
                                }
                                mAdapter.changeCourseList("1");
                                test_btnContainer.setVisibility(View.VISIBLE);
                                whoTakesFocusNow = DANXUAN;
                            } else {
                                Toast.makeText(getExtendActivity(), "当前题型没有题", Toast.LENGTH_SHORT).show();
                                test_btnContainer.setVisibility(View.GONE);
                            }
                            break;
                        case DUOXUAN:
                            if (courseList2.size() != 0) { //题型下有子选
                                typesTV.setText("多选题");
                                testNum = courseList2.size();
                                //如果上一次做了最后一题,再次进入会自动设置到第一题
                                if (testNum == lastPos + 1) {
                                    lastPos = 0;
                                }
                                mAdapter.changeCourseList("2");
                                test_btnContainer.setVisibility(View.VISIBLE);
                                whoTakesFocusNow = DUOXUAN;
                            } else {
                                Toast.makeText(getExtendActivity(), "当前题型没有题", Toast.LENGTH_SHORT).show();
                                test_btnContainer.setVisibility(View.GONE);
                            }
                            break;
                        case PANDUAN:
                            if (courseList6.size() != 0) { //题型下有子选
                                typesTV.setText("判断题");
                                testNum = courseList6.size();
                                //如果上一次做了最后一题,再次进入会自动设置到第一题
                                if (testNum == lastPos + 1) {
                                    lastPos = 0;
                                }
                                mAdapter.changeCourseList("6");
                                test_btnContainer.setVisibility(View.VISIBLE);
                                whoTakesFocusNow = PANDUAN;
                            } else {
                                Toast.makeText(getExtendActivity(), "当前题型没有题", Toast.LENGTH_SHORT).show();
                                test_btnContainer.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            if (testNum == 0) {
                                Toast.makeText(getExtendActivity(), "当前题型没有题", Toast.LENGTH_SHORT).show();
                                test_btnContainer.setVisibility(View.GONE);
                            }
                            break;
                    }
                    //跳转到上一次做题的题型及位置
                    mAdapter.notifyDataSetChanged();
                    // ViewPager clamps an index past the end to its last page, so a stale saved
                    // position still lands on a valid page.
                    testPractice_VP.setCurrentItem(lastPos);
                } else {
                    //当前课程编号进入并没有跑过，默认进入单选题第一题
                    if (testNum == 0) {
                        Toast.makeText(getExtendActivity(), "当前题型没有题", Toast.LENGTH_SHORT).show();
                        test_btnContainer.setVisibility(View.GONE);
                    }
                    testPractice_VP.setCurrentItem(0);
                    //记录是默认选择的单选题型
                    whoTakesFocusNow = DANXUAN;
                }
                // onPageSelected indexes the current list by position, so it is skipped when the
                // adapter has no pages.
                if (mAdapter.getCount() != 0) {
                    listener.onPageSelected(testPractice_VP.getCurrentItem());
                }

                // The loading dialog is closed only after the pager, action bar and restored
                // position are all in place.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // On either failure the screen keeps the back-only action bar; the pager gets no
                // adapter and onPause saves nothing.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        });
    }

    /**
     * Creates the loading dialog at most once per activity instance; the request callbacks dismiss
     * it.
     */
    private void showDialog() {
        if (waitDialog == null) {
            waitDialog = ViewUtil.showDialog(this, R.layout.loading_dialog_layout, true, false, "努力加载中，请稍候...");
        }
    }

    /**
     * Sets each option's index to its place in the list and marks whether it is correct.
     * Single-choice and true/false compare the option letter with only the first true answer, so
     * they need a non-empty true-answer list. Multiple-choice marks every option whose letter
     * appears in the list. Example: true answers [A, C] mark A and C in a multiple-choice
     * question; read as single-choice, only A would be marked.
     */
    private void modifyCourse() {
        for (int i = 0; i < courseMap.get("1").size(); i++) {
            for (int j = 0; j < courseMap.get("1").get(i).getAnswerOptions().size(); j++) {
                courseMap.get("1").get(i).getAnswerOptions().get(j).setAnswerIndex(j);
                if (courseMap.get("1").get(i).getAnswerOptions().get(j).getOptionLetter()
                        .equals(courseMap.get("1").get(i).getTrueAnswers().get(0))) {
                    courseMap.get("1").get(i).getAnswerOptions().get(j).setRightAnswer(true);
                } else {
                    courseMap.get("1").get(i).getAnswerOptions().get(j).setRightAnswer(false);
                }
            }
        }
        for (int i = 0; i < courseMap.get("2").size(); i++) {
            for (int j = 0; j < courseMap.get("2").get(i).getAnswerOptions().size(); j++) {
                courseMap.get("2").get(i).getAnswerOptions().get(j).setAnswerIndex(j);
            }
        }
        List<StandardCourse> mlist = courseMap.get("2");
        if (mlist != null) {
            for (int i = 0; i < mlist.size(); i++) {
                StandardCourse course = mlist.get(i);
                List<AnswerOption> options = course.getAnswerOptions();
                List<String> trueAnswers = course.getTrueAnswers();
                for (AnswerOption option : options) {
                    option.setRightAnswer(trueAnswers.contains(option.getOptionLetter()));
                }
            }
        }
        for (int i = 0; i < courseMap.get("6").size(); i++) {
            for (int j = 0; j < courseMap.get("6").get(i).getAnswerOptions().size(); j++) {
                courseMap.get("6").get(i).getAnswerOptions().get(j).setAnswerIndex(j);
                if (courseMap.get("6").get(i).getAnswerOptions().get(j).getOptionLetter()
                        .equals(courseMap.get("6").get(i).getTrueAnswers().get(0))) {
                    courseMap.get("6").get(i).getAnswerOptions().get(j).setRightAnswer(true);
                } else {
                    courseMap.get("6").get(i).getAnswerOptions().get(j).setRightAnswer(false);
                }
            }
        }
    }

    //监听（页面）滑动改变ActionBar collection
    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        // Only updates the collect icon from the selected question's flag. "1" shows collected;
        // anything else, including null, shows not collected. The list comes from the adapter's
        // current type, so changeCourseList must run before this, and position must be inside that
        // list.
        @Override public void onPageSelected(int position) {
            //此处滚动监听后的回调
            switch (mAdapter.getCurrentType()) {
                case "1":
                    List<StandardCourse> list1 = courseMap.get("1");
                    if (list1 != null) {
                        if (list1.get(position).getCourseCollectFlag() != null
                                && list1.get(position).getCourseCollectFlag().equals("1")) {
                            collect_Iv.setImageResource(R.mipmap.collected);
                        } else {
                            collect_Iv.setImageResource(R.mipmap.not_collect);
                        }
                    }
                    break;
                case "2":
                    List<StandardCourse> list2 = courseMap.get("2");
                    if (list2 != null) {
                        if (list2.get(position).getCourseCollectFlag() != null
                                && list2.get(position).getCourseCollectFlag().equals("1")) {
                            collect_Iv.setImageResource(R.mipmap.collected);
                        } else {
                            collect_Iv.setImageResource(R.mipmap.not_collect);
                        }
                    }
                    break;
                case "6":
                    List<StandardCourse> list6 = courseMap.get("6");
                    if (list6 != null) {
                        if (list6.get(position).getCourseCollectFlag() != null
                                && list6.get(position).getCourseCollectFlag().equals("1")) {
                            collect_Iv.setImageResource(R.mipmap.collected);
                        } else {
                            collect_Iv.setImageResource(R.mipmap.not_collect);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Acts on the question at the pager's current index within the adapter's current type. A flag
     * of "1" sends an uncollect request; any other value sends a collect request.
     */
    private void judgeCollect() {
        int position = testPractice_VP.getCurrentItem();
        final List<StandardCourse> list1 = courseMap.get("1");
        final List<StandardCourse> list2 = courseMap.get("2");
        final List<StandardCourse> list6 = courseMap.get("6");
        switch (mAdapter.getCurrentType()) {
            case "1":
                if (list1.get(position).getCourseCollectFlag() != null
                        && list1.get(position).getCourseCollectFlag().equals("1")) {
                    unCollectCourse(list1.get(position));
                } else {
                    collectCourse(list1.get(position));
                }

                break;
            case "2":
                if (list2.get(position).getCourseCollectFlag() != null
                        && list2.get(position).getCourseCollectFlag().equals("1")) {
                    unCollectCourse(list2.get(position));
                } else {
                    collectCourse(list2.get(position));
                }
                break;
            case "6":
                if (list6.get(position).getCourseCollectFlag() != null
                        && list6.get(position).getCourseCollectFlag().equals("1")) {
                    unCollectCourse(list6.get(position));
                } else {
                    collectCourse(list6.get(position));
                }
                break;
        }
    }

    /**
     * Without an active network it only shows a toast. The screen's course id goes as cid, the
     * question's course code as coursecode and the question's own id as sid, with nulls sent as
     * empty strings.
     */
    private void collectCourse(final StandardCourse entity) {
        String chapterId = entity.getCourseId();
        String courseCode = entity.getCourseCode();
        if (!NetworkUtil.isNetworkActive(this)) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            String userAccount = PreferenceUtil.readString(this, "USER_PREFS", "user_account");
            String access_token = PreferenceUtil.readString(this, "USER_PREFS", "access_token");
            RequestParams rps = new RequestParams();
            rps.put("access_token", access_token);
            rps.put("loginname", userAccount);
            rps.put("cid", (courseId != null) ? courseId : "");
            rps.put("coursecode", (courseCode != null) ? courseCode : "");
            rps.put("sid", (chapterId != null) ? chapterId : "");
            HXClient.directPost("https://app.example/mobile/collectpractice", rps, new JsonHttpResponseHandler() {
                @Override public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);

                    try {
                        // A state of "0" means success: the flag becomes "1" and the icon is
                        // refreshed. Any other state, or a response without "state", sets the flag
                        // to "0" and leaves the icon as it was.
                        if (response.getString("state").equals("0")) {
                            Toast.makeText(TestPracticeActivity.this, R.string.Toast_collectSuccess, Toast.LENGTH_SHORT).show();
                            entity.setCourseCollectFlag("1");
                            notifyActionbarChanges(entity);
                        } else {
                            Toast.makeText(TestPracticeActivity.this, R.string.Toast_collectFailure, Toast.LENGTH_SHORT).show();
                            entity.setCourseCollectFlag("0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        entity.setCourseCollectFlag("0");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // This failure path also resets the flag to "0" and leaves the icon untouched.
                    Toast.makeText(TestPracticeActivity.this, R.string.Toast_collectFailure, Toast.LENGTH_SHORT).show();
                    entity.setCourseCollectFlag("0");
                }
            });
        }
    }

    /**
     * Removes a question from the collection on the server. It needs an active network and a
     * non-null question id, which is sent as sid.
     */
    private void unCollectCourse(final StandardCourse entity) {
        if (!NetworkUtil.isNetworkActive(this)) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            if (entity.getCourseId() == null) {
                Toast.makeText(this, R.string.Toast_collectFailure, Toast.LENGTH_SHORT).show();
            } else {
                String userAccount = PreferenceUtil.readString(this, "USER_PREFS", "user_account");
                String access_token = PreferenceUtil.readString(this, "USER_PREFS", "access_token");
                RequestParams rps = new RequestParams();
                rps.put("access_token", access_token);
                rps.put("loginname", userAccount);
                rps.put("sid", entity.getCourseId());
                HXClient.directPost("https://app.example/mobile/delcollectpractice", rps, new JsonHttpResponseHandler() {
                    @Override public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // A state of "0" sets the flag to "0" and refreshes the icon. Any
                            // other state, a missing state or a failure puts the flag back to "1"
                            // without touching the icon.
                            if (response.getString("state").equals("0")) {
                                Toast.makeText(TestPracticeActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                                entity.setCourseCollectFlag("0");
                                notifyActionbarChanges(entity);
                            } else {
                                Toast.makeText(TestPracticeActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                                entity.setCourseCollectFlag("1");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            entity.setCourseCollectFlag("1");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Toast.makeText(TestPracticeActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                        entity.setCourseCollectFlag("1");
                    }
                });
            }
        }
    }

    /**
     * Only the exact string "1" counts as collected; a null entity or a null flag shows the
     * not-collected image.
     */
    private void notifyActionbarChanges(StandardCourse entity) {
        if (entity != null && entity.getCourseCollectFlag() != null && entity.getCourseCollectFlag().equals("1")) {
            collect_Iv.setImageResource(R.mipmap.collected);
        } else {
            collect_Iv.setImageResource(R.mipmap.not_collect);
        }
    }

    /**
     * Created in init and passed to the adapter; copeCourseTypeAndPos reads the per-type saved
     * positions from it. onPause instead reads the adapter's recorder through a local variable of
     * the same name.
     */
    private CourseRecorder recorder; //记录上一次记录当前做题类型并记录position
    @Override public void onPause() {
        super.onPause();
        // Saves progress only once the adapter exists, so leaving before the request succeeds
        // writes nothing.
        if (mAdapter != null) {
            CourseRecorder recorder = mAdapter.getmCourseRecorder();
            LastCourse lastCourse = queryLastCourse(courseId);
            // When no row exists yet, it inserts one holding the current type and all three
            // positions at once.
            if (lastCourse == null) {
                lastCourse = new LastCourse();
                lastCourse.setCourseId(courseId);
                lastCourse.setCourseType(whoTakesFocusNow);
                lastCourse.setSinglePos(recorder.getSinglePosition());
                lastCourse.setMultiplePos(recorder.getMultiplePosition());
                lastCourse.setJudgePos(recorder.getJudgePosition());
                lastCourse.save();
            } else {
                // For an existing row, only the columns of types the adapter reports as done are
                // updated. Each update also writes the recorder's last taking type, so the last
                // update to run decides the stored courseType.
                if (mAdapter.singleHasCourseDone()) {
                    // Parameters bind in order: position, type, then courseId for the WHERE
                    // clause. This raw SQL relies on the table being named tbl_lastCourse with
                    // these column names.
                    String sqlStr = "UPDATE tbl_lastCourse SET singlePos = ?,courseType = ? WHERE courseId = ?";
                    Object[] objects = new Object[] {
                            recorder.getSinglePosition(), recorder.getLastTakingType(), this.courseId
                    };
                    SQLiteUtils.execSql(sqlStr, objects);
                }
                if (mAdapter.multipleHasCourseDone()) {
                    String sqlStr = "UPDATE tbl_lastCourse SET multiplePos = ?,courseType = ? WHERE courseId = ?";
                    Object[] objects = new Object[] {
                            recorder.getMultiplePosition(), recorder.getLastTakingType(), this.courseId
                    };
                    SQLiteUtils.execSql(sqlStr, objects);
                }
                if (mAdapter.judgeHasCourseDone()) {
                    String sqlStr = "UPDATE tbl_lastCourse SET judgePos = ?,courseType = ? WHERE courseId = ?";
                    Object[] objects = new Object[] {
                            recorder.getJudgePosition(), recorder.getLastTakingType(), this.courseId
                    };
                    SQLiteUtils.execSql(sqlStr, objects);
                }
            }
        }
    }

    /**
     * Returns the first row for the course id, or null when there is none; both callers treat null
     * as a first visit.
     */
    private LastCourse queryLastCourse(String courseId) {
        return new Select().from(LastCourse.class).where("courseId = ?", courseId).executeSingle();
    }

}
