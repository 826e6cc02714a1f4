/*
 * Shows collected practice questions in a ViewPager, one question per page, for one question type
 * at a time; the lists are keyed "1", "2" and "6" (single, multiple and judge, by their labels).
 * onCreate takes the question map and starting type and position from the intent, builds a
 * TestSwipeAdapter over the map, installs a custom action bar, and then selects the first type.
 * Switching type goes through changeCourseList, notifyDataSetChanged and setCurrentItem, and then
 * calls the page listener by hand. The listener keeps the collect icon in step with the shown
 * course's flag. Collecting or uncollecting posts to the server and changes the flag only when the
 * reply arrives.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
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
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.CourseRecorder;
import com.valroria.yhbank.business_flow.courses.AnswerOption;
import com.valroria.yhbank.business_flow.courses.CourseListEntity;
import com.valroria.yhbank.business_flow.courses.StandardCourse;
import com.valroria.yhbank.configs.AppConstants;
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

/**
 * 收藏练习界面
 */
public class CollectPracticeActivity extends StandActivity {
    private static final int LAY_RES = R.layout.activity_test;
    /**
     * Filled by the generated view binder; while a type is active, each page index is an index
     * into that type's list in courseMap.
     */
    @Bind(R.id.test_viewPager)
    ViewPager testPractice_VP;
    @Bind(R.id.test_btnContainer)
    View test_btnContainer;
    private TestSwipeAdapter mAdapter;
    private TextView typesTV;
    private TextView dxTV, duoXTV, jTV;
    private PopupWindow popupWindow;
    private RelativeLayout types_RL;
    private LinearLayout layout;
    private View rootView;
    //题目总数
    private int testNum;
    private Dialog waitDialog;
    /**
     * Sent only as the cid parameter of the collect request; when the extra is absent, an empty
     * string is sent instead.
     */
    private String courseId;
    /**
     * Passed to the adapter and sent as examid with every uploaded answer.
     */
    private String examID;
    private CustomDialog dialog;
    private ImageView collect_Iv;
    /**
     * Shared with the adapter; its per-type positions are where the pager returns when the user
     * picks a type from the popup.
     */
    private CourseRecorder recorder;

    /**
     * Questions keyed by type code; the listener, judgeCollect and the type switch all index the
     * active list by the pager's current item. The caller must supply this map, and every method
     * reads it without a null check.
     */
    private Map<String, List<StandardCourse>> courseMap;
    /**
     * Set to the AppConstants value of the active type on each switch; stays -1 until a non-empty
     * type is first shown.
     */
    private int whoTakesFocusNow = -1;

    /**
     * On page 0 a toast says this is already the first question, and a backward arrowScroll is
     * still requested.
     */
    @OnClick(R.id.test_previousTV)
    public void previous(View v) {
        //已是第一题
        if (testPractice_VP.getCurrentItem() == 0) {
            Toast.makeText(this, "已是第一题", Toast.LENGTH_SHORT).show();
        }
        testPractice_VP.arrowScroll(View.FOCUS_BACKWARD);
    }

    /**
     * Relies on testNum being set by initFirstCourse or a type switch; with 5 questions, for
     * example, the toast appears on page index 4.
     */
    @OnClick(R.id.test_nextTV)
    public void next(View v) {
        //已是最后一题
        if (testPractice_VP.getCurrentItem() == (testNum - 1)) {
            Toast.makeText(this, "已是最后一题", Toast.LENGTH_SHORT).show();
        }
        testPractice_VP.arrowScroll(View.FOCUS_FORWARD);
    }

    /**
     * Order matters: courseMap must be read before init() builds the adapter from it, and
     * setupActionBar() must run before initFirstCourse(), which writes typesTV and runs the
     * listener that uses collect_Iv.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        courseId = getIntent().getStringExtra("cid");
        examID = getIntent().getStringExtra("examID");
        // The wait dialog is shown and dismissed within this same call, because all the data here
        // comes from the intent.
        showDialog();
        courseMap = (Map<String, List<StandardCourse>>) getIntent().getSerializableExtra("courseMap");
        String type = getIntent().getStringExtra("courseType");
        // Defaults to the first question when the extra is absent.
        int position = getIntent().getIntExtra("coursePosition", 0);
        init();
        setupActionBar();
        initFirstCourse(type, position);
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Creates the adapter before any type is chosen; initFirstCourse later picks the list the
     * pager shows.
     */
    private void init() {
        recorder = new CourseRecorder();
        mAdapter = new TestSwipeAdapter(this, courseMap, examID, recorder, 2);
        testPractice_VP.setAdapter(mAdapter);
        testPractice_VP.addOnPageChangeListener(listener);
    }

    /**
     * 翻页时根据当前题目的收藏状态更新收藏图标
     */
    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Looks up the course at position in the list of the adapter's current type. Only the
        // string "1" counts as collected, so null, "0" or any other value shows the not-collected
        // icon. A null list also shows that icon, and a type code outside the three cases leaves
        // the icon unchanged.
        @Override
        public void onPageSelected(int position) {
            switch (mAdapter.getCurrentType()) {
                case "1":
                    List<StandardCourse> list1 = courseMap.get("1");
                    if (list1 != null && list1.get(position).getCourseCollectFlag() != null &&
                            list1.get(position).getCourseCollectFlag().equals("1")) {
                        collect_Iv.setImageResource(R.mipmap.collected);
                    } else {
                        collect_Iv.setImageResource(R.mipmap.not_collect);
                    }
                    break;
                case "2":
                    List<StandardCourse> list2 = courseMap.get("2");
                    if (list2 != null && list2.get(position).getCourseCollectFlag() != null &&
                            list2.get(position).getCourseCollectFlag().equals("1")) {
                        collect_Iv.setImageResource(R.mipmap.collected);
                    } else {
                        collect_Iv.setImageResource(R.mipmap.not_collect);
                    }
                    break;
                case "6":
                    List<StandardCourse> list6 = courseMap.get("6");
                    if (list6 != null && list6.get(position).getCourseCollectFlag() != null &&
                            list6.get(position).getCourseCollectFlag().equals("1")) {
                        collect_Iv.setImageResource(R.mipmap.collected);
                    } else {
                        collect_Iv.setImageResource(R.mipmap.not_collect);
                    }
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Replaces the action bar with a custom view and wires its four controls: back finishes the
     * activity, imageView5 opens a jump-to-question dialog, collect_Iv toggles collection, and
     * types_RL opens the type popup.
     */
    private void setupActionBar() {
        new StatusBarInit(this, R.color.t);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar
                .LayoutParams.WRAP_CONTENT);

        View actionbarView = LayoutInflater.from(this).inflate(R.layout.actionbar_types, null);
        // Setting the options to DISPLAY_SHOW_CUSTOM alone hides the title and home views, so only
        // the inflated actionbar_types layout appears.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(actionbarView, lp);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.mipmap.dlyh_learning_01));
        LinearLayout back = (LinearLayout) actionbarView.findViewById(R.id.test_actionbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        typesTV = (TextView) actionbarView.findViewById(R.id.action_types_TV);
        ImageView actionImage = (ImageView) actionbarView.findViewById(R.id.imageView5);
        collect_Iv = (ImageView) actionbarView.findViewById(R.id.collect_Iv);
        actionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // testNum stays 0 until a non-empty type has been shown, so the jump dialog is
                // refused while no questions are displayed.
                if (testNum == 0) {
                    Toast.makeText(getExtendActivity(), "当前题型没有题", Toast.LENGTH_SHORT).show();
                } else {
                    dialog = new CustomDialog(CollectPracticeActivity.this);
                    final EditText dialog_ET = (EditText) dialog.getEditText();
                    // The hint gives the total, e.g. "共计12题" when the active type has 12
                    // questions.
                    dialog_ET.setHint("共计" + testNum + "题");
                    dialog.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Accepts 1 to 9 digits, which keeps parseInt within int range. With
                            // 10 questions, "12" shows the too-many toast, "0" clears the field,
                            // and "3" moves to page index 2 and closes the dialog.
                            if (dialog_ET.getText().toString().trim().matches("\\d{1,9}")) {
                                int jumpNumber = Integer.parseInt(dialog_ET.getText().toString().trim
                                        ());
                                if (jumpNumber > mAdapter.getCount()) {
                                    Toast.makeText(CollectPracticeActivity.this, R.string.string_more_lines,
                                            Toast.LENGTH_SHORT).show();
                                } else if (jumpNumber < 1) {
                                    dialog_ET.setText("");
                                } else if (jumpNumber <= mAdapter.getCount() && jumpNumber >= 0) {
                                    // The user types a one-based number, while pager items are
                                    // zero-based.
                                    testPractice_VP.setCurrentItem(jumpNumber - 1);
                                    dialog.dismiss();
                                }
                            } else {
                                Toast.makeText(CollectPracticeActivity.this, R.string.string_input_number,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
        collect_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeCollect();
            }
        });
        // The popup content is inflated once and reused by every popup built below; its three
        // entries are greyed right away by initPoPWindow.
        rootView = LayoutInflater.from(this).inflate(R.layout.window, null);
        dxTV = (TextView) rootView.findViewById(R.id.danxuanText);
        duoXTV = (TextView) rootView.findViewById(R.id.duoxuan);
        jTV = (TextView) rootView.findViewById(R.id.panduan);
        // Runs once during setup, so the greying reflects the list sizes when the screen opens.
        initPoPWindow(dxTV, duoXTV, jTV);
        types_RL = (RelativeLayout) actionbarView.findViewById(R.id.types_RL);
        layout = (LinearLayout) rootView.findViewById(R.id.popupGroup);

        //当用户点击动作条中的题型，弹出PopupWindow
        types_RL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A popup that is already showing is closed before a fresh one is built around the
                // same rootView.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(types_RL);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), (Bitmap)
                        null));
                popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.greyblack)));
                // Touches that reach the content view without being handled by a clickable entry
                // dismiss the popup and are consumed.
                popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        popupWindow.setFocusable(false);
                        popupWindow.dismiss();
                        return true;
                    }
                });
                // Re-attaches the entry listeners each time the popup opens; each one replaces the
                // previous listener, because a view keeps a single click listener.
                copeCourseTypeAndPos();
            }
        });
        // Starts with the collected icon; initFirstCourse then runs the listener, which sets the
        // icon from the shown course's actual flag.
        collect_Iv.setImageResource(R.mipmap.collected);
    }

    /**
     * 没有题目的题型置灰且不可点击
     *
     * @param dan
     * @param duo
     * @param pan
     */
    private void initPoPWindow(TextView dan, TextView duo, TextView pan) {
        // A type whose list is missing from the map keeps its normal look; only an empty list is
        // greyed and made unclickable.
        if (dan != null && duo != null && pan != null) {
            List<StandardCourse> list1 = courseMap.get("1");
            List<StandardCourse> list2 = courseMap.get("2");
            List<StandardCourse> list6 = courseMap.get("6");
            if (list1 != null) {
                if (list1.size() == 0) {
                    dan.setTextColor(getResources().getColor(R.color.black));
                    dan.setClickable(false);
                }
            }
            if (list2 != null) {
                if (list2.size() == 0) {
                    duo.setTextColor(getResources().getColor(R.color.black));
                    duo.setClickable(false);
                }
            }
            if (list6 != null) {
                if (list6.size() == 0) {
                    pan.setTextColor(getResources().getColor(R.color.black));
                    pan.setClickable(false);
                }
            }
        }
    }

    /**
     * Gives every child of the popup group the same listener, which dispatches on the clicked
     * view's id. Choosing a non-empty type switches the adapter's list, updates the title, testNum
     * and button bar, and restores the page stored in recorder for that type. An empty type only
     * closes the popup. The three lists are used with size() unchecked, so all three keys must be
     * in the map.
     */
    private void copeCourseTypeAndPos() {

        final List<StandardCourse> list1 = courseMap.get("1");
        final List<StandardCourse> list2 = courseMap.get("2");
        final List<StandardCourse> list6 = courseMap.get("6");
        for (int j = 0; j < layout.getChildCount(); j++) {
            View child = layout.getChildAt(j);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null) {
                        switch (v.getId()) {
                            case R.id.danxuanText:
                                if (list1.size() != 0) {
                                    mAdapter.changeCourseList("1");
                                    typesTV.setText("单选题");
                                    testNum = list1.size();
                                    test_btnContainer.setVisibility(View.VISIBLE);
                                    whoTakesFocusNow = AppConstants.TYPE_SINGLE;
                                    // The adapter is notified before setCurrentItem so that the
                                    // pager knows the new list's page count before the stored
                                    // position is applied.
                                    mAdapter.notifyDataSetChanged();
                                    testPractice_VP.setCurrentItem(recorder.getSinglePosition());
                                    // ViewPager does not fire onPageSelected when the index is
                                    // unchanged, e.g. switching from page 0 of one type to page 0
                                    // of another, so the listener is called directly to refresh
                                    // the icon.
                                    listener.onPageSelected(testPractice_VP.getCurrentItem());
                                }
                                // The popup closes whether or not the chosen type had questions.
                                popupWindow.dismiss();
                                break;
                            case R.id.duoxuan:
                                if (list2.size() != 0) {
                                    mAdapter.changeCourseList("2");
                                    typesTV.setText("多选题");
                                    testNum = list2.size();
                                    test_btnContainer.setVisibility(View.VISIBLE);
                                    whoTakesFocusNow = AppConstants.TYPE_MULTIPLE;
                                    mAdapter.notifyDataSetChanged();
                                    testPractice_VP.setCurrentItem(recorder.getMultiplePosition());
                                    listener.onPageSelected(testPractice_VP.getCurrentItem());
                                }
                                popupWindow.dismiss();
                                break;
                            case R.id.panduan:
                                if (list6.size() != 0) {
                                    mAdapter.changeCourseList("6");
                                    typesTV.setText("判断题");
                                    testNum = list6.size();
                                    test_btnContainer.setVisibility(View.VISIBLE);
                                    whoTakesFocusNow = AppConstants.TYPE_JUDGE;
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
     * Keeps the returned dialog so that onCreate can dismiss it once setup finishes.
     */
    private void showDialog() {
        waitDialog = ViewUtil.showDialog(this, R.layout.loading_dialog_layout, true, false, "努力加载中，请稍候...");
    }


    /**
     * Prepares parsed questions: every option gets its list position as its answer index, every
     * course's flag is set to "1", and right-answer flags come from getTrueAnswers. For types "1"
     * and "6" only the first true answer is compared, so true answers ["B"] over options A, B, C
     * mark only B. All three keys must be present, as readJsonString ensures.
     */
    private void modifyCourse() {
        for (int i = 0; i < courseMap.get("1").size(); i++) {
            for (int j = 0; j < courseMap.get("1").get(i).getAnswerOptions().size(); j++) {
                courseMap.get("1").get(i).getAnswerOptions().get(j).setAnswerIndex(j);
                if (courseMap.get("1").get(i).getAnswerOptions().get(j).getOptionLetter().equals(
                        courseMap.get("1").get(i).getTrueAnswers().get(0))) {
                    courseMap.get("1").get(i).getAnswerOptions().get(j).setRightAnswer(true);
                } else {
                    courseMap.get("1").get(i).getAnswerOptions().get(j).setRightAnswer(false);
                }
            }
            courseMap.get("1").get(i).setCourseCollectFlag("1");
        }


        for (int i = 0; i < courseMap.get("2").size(); i++) {
            for (int j = 0; j < courseMap.get("2").get(i).getAnswerOptions().size(); j++) {
                courseMap.get("2").get(i).getAnswerOptions().get(j).setAnswerIndex(j);
            }
            courseMap.get("2").get(i).setCourseCollectFlag("1");
        }

        // Multiple-choice right flags are set in a separate pass that checks membership in the
        // whole true-answer list, so ["A","C"] marks both A and C.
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
                if (courseMap.get("6").get(i).getAnswerOptions().get(j).getOptionLetter().equals(courseMap.get("6")
                        .get(i).getTrueAnswers().get(0))) {
                    courseMap.get("6").get(i).getAnswerOptions().get(j).setRightAnswer(true);
                } else {
                    courseMap.get("6").get(i).getAnswerOptions().get(j).setRightAnswer(false);
                }
            }
            courseMap.get("6").get(i).setCourseCollectFlag("1");
        }
    }

    /**
     * Parses the response with Gson into CourseListEntity and rebuilds courseMap from its practice
     * lists. Entries of other types are ignored, and a repeated type keeps the later entry's
     * courses. A type absent from the response maps to an empty list rather than null, so the new
     * map holds all three keys, which modifyCourse relies on.
     */
    private void readJsonString(String response) {
        Gson gson = new Gson();
        CourseListEntity entity = gson.fromJson(response, CourseListEntity.class);
        List<StandardCourse> courseList1 = new ArrayList<>();
        List<StandardCourse> courseList2 = new ArrayList<>();
        List<StandardCourse> courseList6 = new ArrayList<>();
        for (int i = 0; i < entity.getPracticelist().size(); i++) {
            if ("1".equals(entity.getPracticelist().get(i).getType())) {
                courseList1 = entity.getPracticelist().get(i).getCourses();
            } else if ("2".equals(entity.getPracticelist().get(i).getType())) {
                courseList2 = entity.getPracticelist().get(i).getCourses();
            } else if ("6".equals(entity.getPracticelist().get(i).getType())) {
                courseList6 = entity.getPracticelist().get(i).getCourses();
            }
        }
        courseMap = new HashMap<>();
        courseMap.put("1", courseList1);
        courseMap.put("2", courseList2);
        courseMap.put("6", courseList6);
        modifyCourse();
    }

    /**
     * Toggles collection of the question on the current page: a flag of "1" leads to an uncollect
     * request, and anything else, including null, leads to a collect request. The pager's index is
     * used directly on the list of the adapter's current type.
     */
    private void judgeCollect() {

        //记录当前滑动到的题目位置
        int position = testPractice_VP.getCurrentItem();
        List<StandardCourse> list1 = courseMap.get("1");
        List<StandardCourse> list2 = courseMap.get("2");
        List<StandardCourse> list6 = courseMap.get("6");
        switch (mAdapter.getCurrentType()) {
            case "1":

                if (list1.get(position).getCourseCollectFlag() != null &&
                        list1.get(position).getCourseCollectFlag().equals("1")) {
                    unCollectCourse(list1.get(position));
                } else {
                    collectCourse(list1.get(position));
                }
                break;
            case "2":
                if (list2.get(position).getCourseCollectFlag() != null &&
                        list2.get(position).getCourseCollectFlag().equals("1")) {
                    unCollectCourse(list2.get(position));
                } else {
                    collectCourse(list2.get(position));
                }
                break;
            case "6":
                if (list6.get(position).getCourseCollectFlag() != null &&
                        list6.get(position).getCourseCollectFlag().equals("1")) {
                    unCollectCourse(list6.get(position));
                } else {
                    collectCourse(list6.get(position));
                }
                break;
        }
    }


    /**
     * Posts the collect request with the stored token and account, sending null ids as empty
     * strings. The flag changes only when a reply arrives: state "0" sets it to "1" and refreshes
     * the icon, while any other state, a missing state field or a failed request sets it to "0"
     * and leaves the icon as it was.
     */
    private void collectCourse(final StandardCourse entity) {

        // The course's own id goes out as sid, while cid carries the id taken from the intent.
        String chapterId = entity.getCourseId();
        String courseCode = entity.getCourseCode();
        // Without an active network nothing is sent, and the flag and icon stay as they were.
        if (!NetworkUtil.isNetworkActive(this)) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        String userAccount = PreferenceUtil.readString(this, "USER_PREFS", "user_account");
        String accessToken = PreferenceUtil.readString(this, "USER_PREFS", "access_token");
        RequestParams rps = new RequestParams();
        rps.put("access_token", accessToken);
        rps.put("loginname", userAccount);
        rps.put("cid", courseId != null ? courseId : "");
        rps.put("coursecode", courseCode != null ? courseCode : "");
        rps.put("sid", chapterId != null ? chapterId : "");
        HXClient.directPost("https://api.example/mobile/collectpractice", rps, new
                JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // getString throws JSONException when the reply has no state field,
                            // and the catch treats that as a failure.
                            if (response.getString("state").equals("0")) {
                                Toast.makeText(CollectPracticeActivity.this, R.string.Toast_collectSuccess, Toast
                                        .LENGTH_SHORT).show();
                                entity.setCourseCollectFlag("1");
                                notifyActionbarChanges(entity);
                            } else {
                                Toast.makeText(CollectPracticeActivity.this, R.string.Toast_collectFailure, Toast
                                        .LENGTH_SHORT).show();
                                entity.setCourseCollectFlag("0");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            entity.setCourseCollectFlag("0");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                            errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Toast.makeText(CollectPracticeActivity.this, R.string.Toast_collectFailure, Toast.LENGTH_SHORT)
                                .show();
                        entity.setCourseCollectFlag("0");
                    }
                });
    }

    /**
     * Works like collectCourse in reverse. A course without an id is refused before any request,
     * because sid is the only identifier sent. On state "0" the flag becomes "0" and the icon
     * updates; any other outcome sets the flag back to "1".
     */
    private void unCollectCourse(final StandardCourse entity) {
        if (!NetworkUtil.isNetworkActive(this)) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (entity.getCourseId() == null) {
            Toast.makeText(this, R.string.Toast_collectFailure, Toast.LENGTH_SHORT).show();
            return;
        }
        String userAccount = PreferenceUtil.readString(this, "USER_PREFS", "user_account");
        String accessToken = PreferenceUtil.readString(this, "USER_PREFS", "access_token");
        RequestParams rps = new RequestParams();
        rps.put("access_token", accessToken);
        rps.put("loginname", userAccount);
        rps.put("sid", entity.getCourseId());
        HXClient.directPost("https://api.example/mobile/delcollectpractice", rps, new
                JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            if (response.getString("state").equals("0")) {
                                Toast.makeText(CollectPracticeActivity.this, "取消成功", Toast
                                        .LENGTH_SHORT).show();
                                entity.setCourseCollectFlag("0");
                                notifyActionbarChanges(entity);
                            } else {
                                Toast.makeText(CollectPracticeActivity.this, "取消失败", Toast
                                        .LENGTH_SHORT).show();
                                entity.setCourseCollectFlag("1");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            entity.setCourseCollectFlag("1");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                            errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Toast.makeText(CollectPracticeActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                        entity.setCourseCollectFlag("1");
                    }
                });
    }

    /**
     * Sets the icon from the given course's flag and treats a null course or flag as not
     * collected; it is called only after a request succeeds.
     */
    private void notifyActionbarChanges(StandardCourse entity) {
        if (entity != null && entity.getCourseCollectFlag() != null && entity.getCourseCollectFlag().equals("1")) {
            collect_Iv.setImageResource(R.mipmap.collected);
        } else {
            collect_Iv.setImageResource(R.mipmap.not_collect);
        }
    }

    /**
     * 上传答题结果
     *
     * @param currentCourse
     * @param isRight
     */
    public void uploadCourse(final StandardCourse currentCourse, boolean isRight) {
        String userAccount = PreferenceUtil.readString(this, "USER_PREFS", "user_account");
        String accessToken = PreferenceUtil.readString(this, "USER_PREFS", "access_token");
        int rightFlag = (currentCourse.getUserAnswer().isUserChoicesRight() ? 1 : 0);
        int saveMode = 0;
        String userAnswer = currentCourse.getUserAnswers();
        StringBuilder trueAnswerBuilder = new StringBuilder();
        List<String> trueAnswers = currentCourse.getTrueAnswers();
        // Joins the true answers with commas by appending each with a trailing comma; ["A","C"]
        // becomes "A,C," and then "A,C" after the next step.
        for (String ans : trueAnswers) {
            trueAnswerBuilder.append(ans).append(",");
        }
        // Drops the trailing comma, which requires at least one true answer.
        trueAnswerBuilder.deleteCharAt(trueAnswerBuilder.length() - 1);

        RequestParams rps = new RequestParams();
        rps.put("access_token", accessToken);
        rps.put("methodname", "subjectcourse");
        rps.put("loginname", userAccount);
        rps.put("examid", examID);
        rps.put("sid", currentCourse.getCourseId());
        rps.put("coursecode", currentCourse.getCourseCode());
        rps.put("cid", currentCourse.getChapterId());
        rps.put("typeid", currentCourse.getCourseType());
        rps.put("answer", trueAnswerBuilder.toString());

        rps.put("useranswer", userAnswer);
        rps.put("flag", rightFlag);
        rps.put("savemode", saveMode);
        HXClient.directPost("http://api.example/mobile/mobilesubject", rps, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("TestPracticeActivity", "response:" + response);
            }
        });
    }

    /**
     * 指定首次显示的题型和题目位置
     *
     * @param type     题型
     * @param position 题目位置
     */
    private void initFirstCourse(String type, int position) {
        List<StandardCourse> list1 = courseMap.get("1");
        List<StandardCourse> list2 = courseMap.get("2");
        List<StandardCourse> list6 = courseMap.get("6");
        // Uses the same switching steps as the popup, but jumps to the position from the intent
        // instead of the recorder's saved one; ViewPager clamps a position past the end to the
        // last page. An empty list or an unknown type leaves testNum at 0 and no type selected.
        switch (type) {
            case "1":
                if (list1.size() != 0) {
                    mAdapter.changeCourseList("1");
                    typesTV.setText("单选题");
                    testNum = list1.size();
                    test_btnContainer.setVisibility(View.VISIBLE);
                    whoTakesFocusNow = AppConstants.TYPE_SINGLE;
                    mAdapter.notifyDataSetChanged();
                    testPractice_VP.setCurrentItem(position);
                    listener.onPageSelected(testPractice_VP.getCurrentItem());
                }
                break;
            case "2":
                if (list2.size() != 0) {
                    mAdapter.changeCourseList("2");
                    typesTV.setText("多选题");
                    testNum = list2.size();
                    test_btnContainer.setVisibility(View.VISIBLE);
                    whoTakesFocusNow = AppConstants.TYPE_MULTIPLE;
                    mAdapter.notifyDataSetChanged();
                    testPractice_VP.setCurrentItem(position);
                    listener.onPageSelected(testPractice_VP.getCurrentItem());
                }
                break;
            case "6":
                if (list6.size() != 0) {
                    mAdapter.changeCourseList("6");
                    typesTV.setText("判断题");
                    testNum = list6.size();
                    test_btnContainer.setVisibility(View.VISIBLE);
                    whoTakesFocusNow = AppConstants.TYPE_JUDGE;
                    mAdapter.notifyDataSetChanged();
                    testPractice_VP.setCurrentItem(position);
                    listener.onPageSelected(testPractice_VP.getCurrentItem());
                }
                break;
        }
    }
}
