/*
 * Shows a user's wrong answers as a pager of questions, split into three lists held in courseMap
 * under the keys "1", "2" and "6". The action bar has controls to switch between the three lists,
 * jump to a question by number, and toggle the current question's collected flag ("1" means
 * collected). The adapter holds which list is current, and the page listener repaints the collect
 * icon from that list whenever the page changes. The load methods fetch the three lists in a chain
 * of requests; when the last request succeeds, it rebuilds the adapter and action bar from the
 * refreshed map.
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

import com.google.gson.Gson;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.CourseRecorder;
import com.valroria.yhbank.business_flow.ErrorEntity;
import com.valroria.yhbank.business_flow.courses.AnswerOption;
import com.valroria.yhbank.business_flow.courses.StandardCourse;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.controller.StatusBarInit;
import com.valroria.yhbank.interface_flow.controller.adapter.ErrorAdapter;
import com.valroria.yhbank.interface_flow.http.NetworkUtil;
import com.valroria.yhbank.interface_flow.view.ViewUtil;
import com.valroria.yhbank.interface_flow.views.CustomDialog;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import talmetro.comps.StandActivity;
import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类说明：错题库
 */
public class ErrorActivity extends StandActivity {
    private static final int LAY_RES = R.layout.activity_test;
    /**
     * Size of the list now shown. It stays 0 until a non-empty type is selected, and the jump
     * dialog and next button read it.
     */
    private int testNum;
    private TextView typesTV;
    private RelativeLayout types_RL;
    /**
     * Popup content, inflated once in setupActionBar and reused by every PopupWindow the type
     * selector creates.
     */
    private View rootView;
    private TextView dxTV;
    private TextView duoXTV;
    private TextView jTV;
    /**
     * Container whose children are the popup's type entries; copeCourseTypeAndPos attaches a click
     * listener to each child.
     */
    private LinearLayout layout;
    private PopupWindow popupWindow;
    private ErrorAdapter mAdapter;
    private String examID;
    /**
     * Question lists by type key, taken from the launching intent and replaced in place by the
     * load methods.
     */
    private Map<String, List<StandardCourse>> courseMap;
    @Bind(R.id.test_viewPager)
    ViewPager testPractice_VP;//练习
    private Dialog waitDialog;
    @Bind(R.id.test_btnContainer)
    View test_btnContainer;//按钮布局
    /**
     * Only onPageSelected does work. Besides real page changes, the code calls it by hand after
     * each type switch, so the icon matches the page that was restored.
     */
    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The adapter's current type picks which list the position indexes into. Any type
            // other than the three keys leaves the icon as it was.
            switch (mAdapter.getCurrentType()) {
                case "1":
                    List<StandardCourse> list1 = courseMap.get("1");
                    // A missing or non-"1" flag counts as not collected, so the icon falls back to
                    // not_collect.
                    if (list1 != null && list1.get(position).getCourseCollectFlag() != null && list1.get(position).getCourseCollectFlag().equals("1")) {
                        collect_Iv.setImageResource(R.mipmap.collected);
                    } else {
                        collect_Iv.setImageResource(R.mipmap.not_collect);
                    }
                    break;
                case "2":
                    List<StandardCourse> list2 = courseMap.get("2");
                    if (list2 != null && list2.get(position).getCourseCollectFlag() != null && list2.get(position).getCourseCollectFlag().equals("1")) {
                        collect_Iv.setImageResource(R.mipmap.collected);
                    } else {
                        collect_Iv.setImageResource(R.mipmap.not_collect);
                    }
                    break;
                case "6":
                    List<StandardCourse> list6 = courseMap.get("6");
                    if (list6 != null && list6.get(position).getCourseCollectFlag() != null && list6.get(position).getCourseCollectFlag().equals("1")) {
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
     * Keeps a page position for each type, which is restored when the user switches back to that
     * type.
     */
    private CourseRecorder recorder;//记录
    private ImageView collect_Iv;
    private CustomDialog dialog;

    @OnClick(R.id.test_previousTV)
    public void previous(View view) {
        // Only shows a notice; arrowScroll is still called and has no earlier page to move to at
        // index 0.
        if (testPractice_VP.getCurrentItem() == 0) {
            Toast.makeText(this, "已是第一题", Toast.LENGTH_SHORT).show();
        }
        testPractice_VP.arrowScroll(View.FOCUS_BACKWARD);
    }

    @OnClick(R.id.test_nextTV)
    public void next(View view) {
        // With testNum 10, the last index is 9, so the notice appears at item 9.
        if (testPractice_VP.getCurrentItem() == testNum - 1) {
            Toast.makeText(this, "已是最后一题", Toast.LENGTH_SHORT).show();
        }
        testPractice_VP.arrowScroll(View.FOCUS_FORWARD);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set up here, before the @Bind fields and action bar views are used
        // below.
        initStandValues(LAY_RES).goStand(false);
        examID = getIntent().getStringExtra("examID");
        // The wait dialog opens before the pager is filled, and initFirstCourse or loadJudge's
        // onFinish closes it.
        showDialog();
        courseMap =(Map) getIntent().getSerializableExtra("courseMap");
        // Order matters: init creates mAdapter, setupActionBar assigns typesTV and collect_Iv, and
        // initPopwindow uses all three. Swapping the last two calls would hit null views.
        init();
        setupActionBar();
        initPopwindow();
        initFirstCourse();
    }

    private void init() {
        recorder = new CourseRecorder();
        // The adapter gets the same map and recorder this activity reads, so the type switches
        // here and the adapter's pages stay in step.
        mAdapter = new ErrorAdapter(this, courseMap, examID, recorder, 2);
        testPractice_VP.setAdapter(mAdapter);
        // Registered after setAdapter so the first page selection the listener sees already has a
        // current type.
        testPractice_VP.addOnPageChangeListener(listener);
    }

    private void setupActionBar() {
        new StatusBarInit(this, R.color.t);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        View actionbarView = LayoutInflater.from(this).inflate(R.layout.actionbar_types, null);
        // DISPLAY_SHOW_CUSTOM replaces the title with the inflated actionbar_types view.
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
                // testNum is 0 before any type with questions is selected, so the jump dialog has
                // nothing to jump to.
                if (testNum == 0) {
                    Toast.makeText(getExtendActivity(), "当前题型没有题", Toast.LENGTH_SHORT).show();
                } else {
                    dialog = new CustomDialog(ErrorActivity.this);
                    final EditText dialog_ET = (EditText) dialog.getEditText();
                    // The hint shows the total, e.g. 25 questions gives a hint of 25 with the
                    // surrounding text.
                    dialog_ET.setHint("共计" + testNum + "题");
                    dialog.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // One to nine digits keeps parseInt inside the int range (at most
                            // 999,999,999) and rejects signs, spaces inside the number and
                            // letters.
                            if (dialog_ET.getText().toString().trim().matches("\\d{1,9}")) {
                                int jumpNumber = Integer.parseInt(dialog_ET.getText().toString().trim());
                                // With 25 pages: "30" shows the too-many toast, "0" clears the
                                // field, and "7" moves to index 6 and closes the dialog. A page
                                // count of 0 makes any number fall in the first branch.
                                if (jumpNumber > mAdapter.getCount()) {
                                    Toast.makeText(ErrorActivity.this, R.string.string_more_lines, Toast.LENGTH_SHORT).show();
                                } else if (jumpNumber < 1) {
                                    dialog_ET.setText("");
                                } else if (jumpNumber <= mAdapter.getCount() && jumpNumber >= 0) {
                                    // Input is 1-based while pager items are 0-based, hence the
                                    // minus one.
                                    testPractice_VP.setCurrentItem(jumpNumber - 1);
                                    dialog.dismiss();
                                }
                            } else {
                                Toast.makeText(ErrorActivity.this, R.string.string_input_number, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
        // A tap on the collect icon acts on whatever question the pager shows at that moment.
        collect_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeCollect();
            }
        });
        // Inflated on every setupActionBar call, so a rebuild after loading gives the popup fresh
        // entry views.
        rootView = LayoutInflater.from(this).inflate(R.layout.window, null);
        dxTV = (TextView) rootView.findViewById(R.id.danxuanText);
        duoXTV = (TextView) rootView.findViewById(R.id.duoxuan);
        jTV = (TextView) rootView.findViewById(R.id.panduan);
        // Runs before any click listener is set on the entries.
        initPoPWindow(dxTV, duoXTV, jTV);
        types_RL = (RelativeLayout) actionbarView
                .findViewById(R.id.types_RL);
        layout = (LinearLayout) rootView.findViewById(R.id.popupGroup);
        types_RL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open popup is closed first, so repeated taps never leave two popups stacked.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // A new PopupWindow is built on each tap around the same rootView.
                popupWindow = new PopupWindow(rootView,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(types_RL);
                // Focus is set after showAsDropDown, so the flag takes effect on the popup's next
                // update, not on this showing.
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable(
                        getApplicationContext().getResources(),
                        (Bitmap) null));
                // The second background replaces the first; a background lets outside touches
                // dismiss the popup.
                popupWindow.setBackgroundDrawable(new ColorDrawable(
                        getResources().getColor(R.color.greyblack)));
                // Touches that no entry consumes close the popup; taps on entries reach their own
                // click listeners first.
                popupWindow.getContentView().setOnTouchListener(
                        new View.OnTouchListener() {
                            public boolean onTouch(View v, MotionEvent event) {
                                popupWindow.setFocusable(false);
                                popupWindow.dismiss();
                                return true;
                            }
                        });
                // Click listeners are attached again on every opening, replacing those set before.
                copeCourseTypeAndPos();
            }
        });
    }

    private void initPoPWindow(TextView dan, TextView duo, TextView pan) {
        // Entries for empty or missing lists are shown in black and made unclickable.
        if (dan != null && duo != null && pan != null) {
            List<StandardCourse> list1 = courseMap.get("1");
            List<StandardCourse> list2 = courseMap.get("2");
            List<StandardCourse> list6 = courseMap.get("6");
            // A null list and an empty list are handled alike.
            if (list1 == null || list1.size() == 0) {
                dan.setTextColor(getResources().getColor(R.color.black));
                dan.setClickable(false);
            }
            if (list2 == null || list2.size() == 0) {
                duo.setTextColor(getResources().getColor(R.color.black));
                duo.setClickable(false);
            }
            if (list6 == null || list6.size() == 0) {
                pan.setTextColor(getResources().getColor(R.color.black));
                pan.setClickable(false);
            }
        }
    }

    private void copeCourseTypeAndPos() {
        // The lists are read once when the listeners are built, so a later put into courseMap is
        // not seen until the popup is reopened.
        final List<StandardCourse> list1 = courseMap.get("1");
        final List<StandardCourse> list2 = courseMap.get("2");
        final List<StandardCourse> list6 = courseMap.get("6");
        // Every child of the popup group gets the same listener, and the clicked view's id picks
        // the type.
        for (int j = 0; j < layout.getChildCount(); j++) {
            layout.getChildAt(j).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup stays open if there is no adapter yet.
                            if (mAdapter == null) {
                                return;
                            }
                            switch (v.getId()) {
                                case R.id.danxuanText:
                                    // Setting a click listener makes a view clickable again, so
                                    // this check is what keeps an empty type from being selected.
                                    if (list1 == null || list1.size() == 0) {
                                        break;
                                    }
                                    // Switch the adapter's list before notifying, so the pager
                                    // rebuilds with the new type's pages.
                                    mAdapter.changeCourseList("1");
                                    typesTV.setText("单选题");
                                    testNum = list1.size();
                                    test_btnContainer.setVisibility(View.VISIBLE);
                                    mAdapter.notifyDataSetChanged();
                                    // The pager jumps to the position the recorder holds for this
                                    // type, e.g. returning to single choice at page 4 after
                                    // viewing another type.
                                    testPractice_VP.setCurrentItem(recorder.getSinglePosition());
                                    // Calling the listener directly repaints the collect icon even
                                    // when setCurrentItem lands on the page already selected and
                                    // fires no callback.
                                    listener.onPageSelected(testPractice_VP.getCurrentItem());
                                    break;
                                case R.id.duoxuan:
                                    if (list2 == null || list2.size() == 0) {
                                        break;
                                    }
                                    mAdapter.changeCourseList("2");
                                    typesTV.setText("多选题");
                                    testNum = list2.size();
                                    test_btnContainer.setVisibility(View.VISIBLE);
                                    mAdapter.notifyDataSetChanged();
                                    testPractice_VP.setCurrentItem(recorder.getMultiplePosition());
                                    listener.onPageSelected(testPractice_VP.getCurrentItem());
                                    break;
                                case R.id.panduan:
                                    if (list6 == null || list6.size() == 0) {
                                        break;
                                    }
                                    mAdapter.changeCourseList("6");
                                    typesTV.setText("判断题");
                                    testNum = list6.size();
                                    test_btnContainer.setVisibility(View.VISIBLE);
                                    mAdapter.notifyDataSetChanged();
                                    testPractice_VP.setCurrentItem(recorder.getJudgePosition());
                                    listener.onPageSelected(testPractice_VP.getCurrentItem());
                                    break;
                                // A child with an unknown id returns here without dismissing the
                                // popup.
                                default:
                                    return;
                            }
                            // Also reached when the chosen type was empty, so that tap just closes
                            // the popup.
                            popupWindow.dismiss();
                        }
                    });
        }
    }

    /**
     * Selects the first non-empty type in the fixed order "1", "2", "6" and shows its saved
     * position; if all are empty, no type is selected and testNum keeps its value.
     */
    private void initPopwindow() {
        List<StandardCourse> list1;
        List<StandardCourse> list2;
        List<StandardCourse> list6;

        list1 = courseMap.get("1");
        list2 = courseMap.get("2");
        list6 = courseMap.get("6");
        // Returns without selecting when init has not created the adapter.
        if (mAdapter == null) {
            return;
        }
        if (list1 != null && list1.size() != 0) {
            mAdapter.changeCourseList("1");
            typesTV.setText("单选题");
            testNum = list1.size();
            test_btnContainer.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            testPractice_VP.setCurrentItem(recorder.getSinglePosition());
            listener.onPageSelected(testPractice_VP.getCurrentItem());
        } else if (list2 != null && list2.size() != 0) {
            mAdapter.changeCourseList("2");
            typesTV.setText("多选题");
            testNum = list2.size();
            test_btnContainer.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            testPractice_VP.setCurrentItem(recorder.getMultiplePosition());
            listener.onPageSelected(testPractice_VP.getCurrentItem());
        } else if (list6 != null && list6.size() != 0) {
            mAdapter.changeCourseList("6");
            typesTV.setText("判断题");
            testNum = list6.size();
            test_btnContainer.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            testPractice_VP.setCurrentItem(recorder.getJudgePosition());
            listener.onPageSelected(testPractice_VP.getCurrentItem());
        }
    }

    /**
     * Marks the collect icon for the first question of the first non-empty type, using the same
     * order as initPopwindow, then closes the wait dialog.
     */
    private void initFirstCourse() {
        List<StandardCourse> courseList1 = courseMap.get("1");
        List<StandardCourse> courseList2 = courseMap.get("2");
        List<StandardCourse> courseList6 = courseMap.get("6");
        if (courseList1 != null && courseList1.size() > 0) {
            // Only the collected case is handled; otherwise the icon keeps what initPopwindow's
            // call to onPageSelected set.
            if (courseList1.get(0).getCourseCollectFlag() != null && courseList1.get(0).getCourseCollectFlag().equals("1")) {
                collect_Iv.setImageResource(R.mipmap.collected);
            }
        } else if (courseList2 != null && courseList2.size() > 0) {
            if (courseList2.get(0).getCourseCollectFlag() != null && courseList2.get(0).getCourseCollectFlag().equals("1")) {
                collect_Iv.setImageResource(R.mipmap.collected);
            }
        } else if (courseList6 != null && courseList6.size() > 0) {
            if (courseList6.get(0).getCourseCollectFlag() != null && courseList6.get(0).getCourseCollectFlag().equals("1")) {
                collect_Iv.setImageResource(R.mipmap.collected);
            }
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
    /**
     * Fetches the "1" list and then, from onFinish, starts loadMultiple; it is the first link in a
     * chain of three requests.
     */
    private void loadSingle(String subtype) {
        // Credentials come from the USER_PREFS preferences file and are sent with each request.
        String userAccount = PreferenceUtil.readString(this, "USER_PREFS", "user_account");
        String accessToken = PreferenceUtil.readString(this, "USER_PREFS", "access_token");
        RequestParams params = new RequestParams();
        // A missing exam id is sent as an empty value, so the request is still made.
        params.put("examid", examID != null ? examID : "");
        params.put("access_token", accessToken);
        params.put("loginname", userAccount);
        params.put("subtype", subtype);
        HXClient.create("https://training.example/yhyhmobile");
        HXClient.post("/myErrorSubjectList", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (statusCode == AppConstants.STATUS_OK) {
                        int i;
                        // Only state 0 is handled; any other state leaves the existing list in
                        // courseMap unchanged.
                        int state = Integer.parseInt(response.getString("state"));
                        switch (state) {
                            case 0:
                                Gson gson = new Gson();
                                ErrorEntity errorEntity = gson.fromJson(response.toString(), ErrorEntity.class);
                                List<StandardCourse> courseList1 = new ArrayList<>();
                                // Each practice entry's entity object becomes one question, in
                                // server order.
                                for (i = 0; i < errorEntity.getPracticelist().size(); i++) {
                                    courseList1.add(errorEntity.getPracticelist().get(i).getEntityObject());
                                }
                                courseMap.put("1", courseList1);
                                for (i = 0; i < courseMap.get("1").size(); i++) {
                                    for (int j = 0; j < courseMap.get("1").get(i).getAnswerOptions().size(); j++) {
                                        // Options are numbered by their order in the list, 0 for
                                        // the first.
                                        courseMap.get("1").get(i).getAnswerOptions().get(j).setAnswerIndex(j);
                                        // An option is right only if its letter equals the first
                                        // true answer. This assumes each question has at least one
                                        // true answer.
                                        if (courseMap.get("1").get(i).getAnswerOptions().get(j).getOptionLetter().equals(courseMap.get("1").get(i).getTrueAnswers().get(0))) {
                                            courseMap.get("1").get(i).getAnswerOptions().get(j).setRightAnswer(true);
                                        } else {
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

            @Override
            public void onFinish() {
                super.onFinish();
                    // onFinish runs after success or failure, so the next request is always made.
                    loadMultiple("2");

            }
        });
    }

    private void loadMultiple(final String subtype) {
        String userAccount = PreferenceUtil.readString(this, "USER_PREFS", "user_account");
        String accessToken = PreferenceUtil.readString(this, "USER_PREFS", "access_token");
        RequestParams params = new RequestParams();
        params.put("examid", examID != null ? examID : "");
        params.put("access_token", accessToken);
        params.put("loginname", userAccount);
        params.put("subtype", subtype);
        HXClient.create("https://training.example/yhyhmobile");
        HXClient.post("/myErrorSubjectList", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (statusCode == AppConstants.STATUS_OK) {
                        int i;
                        int state = Integer.parseInt(response.getString("state"));
                        switch (state) {
                            case 0:
                                Gson gson = new Gson();
                                ErrorEntity errorEntity = gson.fromJson(response.toString(), ErrorEntity.class);
                                List<StandardCourse> courseList2 = new ArrayList<>();
                                for (i = 0; i < errorEntity.getPracticelist().size(); i++) {
                                    courseList2.add(errorEntity.getPracticelist().get(i).getEntityObject());
                                }
                                List<StandardCourse> mlist;
                                // The new list replaces the old one under "2" in the shared map
                                // that the adapter was given.
                                courseMap.put("2", courseList2);
                                for (i = 0; i < courseMap.get("2").size(); i++) {
                                    for (int j = 0; j < courseMap.get("2").get(i).getAnswerOptions().size(); j++) {
                                        courseMap.get("2").get(i).getAnswerOptions().get(j).setAnswerIndex(j);
                                    }
                                }
                                mlist = courseMap.get("2");
                                // The null check cannot trip right after the put, so the marking
                                // below always runs in this case.
                                if (mlist == null)
                                    break;
                                for (i = 0; i < mlist.size(); i++) {
                                    StandardCourse course = mlist.get(i);
                                    List<AnswerOption> options = course.getAnswerOptions();
                                    List<String> trueAnswers = course.getTrueAnswers();
                                    for (AnswerOption option : options) {
                                        // Unlike the other types, a question here may have several
                                        // right options: with true answers A and C, options A and
                                        // C are marked right and B and D are not.
                                        boolean isTrueAnswer = trueAnswers.contains(option.getOptionLetter());
                                        option.setRightAnswer(isTrueAnswer);
                                    }
                                }
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The last request of the chain begins after this one ends, whatever its outcome.
                loadJudge("6");

            }
        });
    }

    private void loadJudge(String subtype) {
        String userAccount = PreferenceUtil.readString(this, "USER_PREFS", "user_account");
        String accessToken = PreferenceUtil.readString(this, "USER_PREFS", "access_token");
        RequestParams params = new RequestParams();
        params.put("examid", examID != null ? examID : "");
        params.put("access_token", accessToken);
        params.put("loginname", userAccount);
        params.put("subtype", subtype);
        HXClient.create("https://training.example/yhyhmobile");
        HXClient.post("/myErrorSubjectList", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Parsing and list replacement happen only for status OK and state 0; the rebuild
                // below still runs for any successful response.
                if (statusCode == AppConstants.STATUS_OK) {
                    try {
                        int state = Integer.parseInt(response.getString("state"));
                        switch (state) {
                            case 0:
                                Gson gson = new Gson();
                                ErrorEntity errorEntity = gson.fromJson(response.toString(), ErrorEntity.class);
                                List<StandardCourse> courseList6 = new ArrayList<>();
                                int i;
                                for (i = 0; i < errorEntity.getPracticelist().size(); i++) {
                                    courseList6.add(errorEntity.getPracticelist().get(i).getEntityObject());
                                }
                                courseMap.put("6", courseList6);
                                for (i = 0; i < courseMap.get("6").size(); i++) {
                                    for (int j = 0; j < courseMap.get("6").get(i).getAnswerOptions().size(); j++) {
                                        courseMap.get("6").get(i).getAnswerOptions().get(j).setAnswerIndex(j);

                                        // Same single-answer rule as the "1" list: only the option
                                        // matching the first true answer is right.
                                        if (courseMap.get("6").get(i).getAnswerOptions().get(j).getOptionLetter().equals(courseMap.get("6").get(i).getTrueAnswers().get(0))) {
                                            courseMap.get("6").get(i).getAnswerOptions().get(j).setRightAnswer(true);
                                        } else {
                                            courseMap.get("6").get(i).getAnswerOptions().get(j).setRightAnswer(false);
                                        }
                                    }
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Rebuilds the adapter and action bar from the refreshed map. init adds the page
                // listener to the pager again, and setupActionBar inflates a new custom view, so
                // the old icon and title views are replaced.
                init();
                setupActionBar();
                initPopwindow();

                // Same first-question icon check as initFirstCourse, repeated because
                // setupActionBar created a new collect_Iv.
                List<StandardCourse> courseList1 = courseMap.get("1");
                List<StandardCourse> courseList2 = courseMap.get("2");
                List<StandardCourse> courseList6 = courseMap.get("6");
                if (courseList1 != null && courseList1.size() > 0) {
                    if (courseList1.get(0).getCourseCollectFlag() != null && courseList1.get(0).getCourseCollectFlag().equals("1")) {
                        collect_Iv.setImageResource(R.mipmap.collected);
                    }
                } else if (courseList2 != null && courseList2.size() > 0) {
                    if (courseList2.get(0).getCourseCollectFlag() != null && courseList2.get(0).getCourseCollectFlag().equals("1")) {
                        collect_Iv.setImageResource(R.mipmap.collected);
                    }
                } else if (courseList6 != null && courseList6.size() > 0) {
                    if (courseList6.get(0).getCourseCollectFlag() != null && courseList6.get(0).getCourseCollectFlag().equals("1")) {
                        collect_Iv.setImageResource(R.mipmap.collected);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the UI is not rebuilt and the pager keeps the lists it had.
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The wait dialog closes when the last request ends, on success or failure.
                if (waitDialog!=null&&waitDialog.isShowing())
                    waitDialog.dismiss();
            }
        });
    }

    private void showDialog() {
        // Passes a layout, two flags and a loading message to ViewUtil; the method keeps the
        // returned dialog so it can close it later.
        waitDialog = ViewUtil.showDialog(this, R.layout.loading_dialog_layout, true, false, "努力加载中，请稍候...");
    }


    private void judgeCollect() {
        // The pager index is used directly as an index into the current type's list.
        int position = testPractice_VP.getCurrentItem();
        List<StandardCourse> list1 = courseMap.get("1");
        List<StandardCourse> list2 = courseMap.get("2");
        List<StandardCourse> list6 = courseMap.get("6");
        // The current flag decides the action: "1" removes the collection, anything else, null
        // included, adds it.
        switch (mAdapter.getCurrentType()) {
            case "1":
                if (list1.get(position).getCourseCollectFlag() != null && list1.get(position).getCourseCollectFlag().equals("1")) {
                    unCollectCourse(list1.get(position));
                } else {
                    collectCourse(list1.get(position));
                }
                break;
            case "2":
                if (list2.get(position).getCourseCollectFlag() != null && list2.get(position).getCourseCollectFlag().equals("1")) {
                    unCollectCourse(list2.get(position));
                } else {
                    collectCourse(list2.get(position));
                }
                break;
            case "6":
                if (list6.get(position).getCourseCollectFlag() != null && list6.get(position).getCourseCollectFlag().equals("1")) {
                    unCollectCourse(list6.get(position));
                } else {
                    collectCourse(list6.get(position));
                }
                break;
        }
    }


    /**
     * Adds the question to the user's collection; the flag and icon change only once the server
     * confirms.
     */
    private void collectCourse(final StandardCourse entity) {
        String chapterId = entity.getCourseId();
        String courseCode = entity.getCourseCode();
        // Without an active network no request is sent and the flag is left as it was.
        if (!NetworkUtil.isNetworkActive(this)) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            String userAccount = PreferenceUtil.readString(this, "USER_PREFS", "user_account");
            String accessToken = PreferenceUtil.readString(this, "USER_PREFS", "access_token");
            RequestParams rps = new RequestParams();
            rps.put("access_token", accessToken);
            rps.put("loginname", userAccount);
            // Missing course code or id are sent as empty values instead of failing.
            rps.put("cid", "");
            rps.put("coursecode", courseCode == null ? "" : courseCode);
            rps.put("sid", chapterId == null ? "" : chapterId);
            HXClient.directPost("https://training.example/yhyhmobile/collectpractice", rps, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        // State "0" means success: the flag becomes "1" and the icon is repainted.
                        if (response.getString("state").equals("0")) {
                            Toast.makeText(ErrorActivity.this, R.string.Toast_collectSuccess, Toast.LENGTH_SHORT).show();
                            entity.setCourseCollectFlag("1");
                            notifyActionbarChanges(entity);
                        } else {
                            Toast.makeText(ErrorActivity.this, R.string.Toast_collectFailure, Toast.LENGTH_SHORT).show();
                            // On rejection, unreadable reply or request failure, the flag is set
                            // to "0", but the icon is not repainted, since it already showed not
                            // collected.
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
                    Toast.makeText(ErrorActivity.this, R.string.Toast_collectFailure, Toast.LENGTH_SHORT).show();
                    entity.setCourseCollectFlag("0");
                }
            });
        }
    }

    /**
     * Removes the question from the collection, mirroring collectCourse with the flag values
     * reversed.
     */
    private void unCollectCourse(final StandardCourse entity) {
        if (!NetworkUtil.isNetworkActive(this)) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else if (entity.getCourseId() == null) {
            Toast.makeText(this, R.string.Toast_collectFailure, Toast.LENGTH_SHORT).show();
        } else {
            String userAccount = PreferenceUtil.readString(this, "USER_PREFS", "user_account");
            String accessToken = PreferenceUtil.readString(this, "USER_PREFS", "access_token");
            RequestParams rps = new RequestParams();
            rps.put("access_token", accessToken);
            rps.put("loginname", userAccount);
            rps.put("sid", entity.getCourseId());
            HXClient.directPost("https://training.example/yhyhmobile/delcollectpractice", rps, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        // On success the flag becomes "0" and the icon switches to not collected.
                        if (response.getString("state").equals("0")) {
                            Toast.makeText(ErrorActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                            entity.setCourseCollectFlag("0");
                            notifyActionbarChanges(entity);
                        } else {
                            Toast.makeText(ErrorActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                            // On any failure the flag is set back to "1", matching the icon that
                            // still shows collected.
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
                    Toast.makeText(ErrorActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                    entity.setCourseCollectFlag("1");
                }
            });
        }
    }

    /**
     * A null entity or a flag other than "1" shows not_collect.
     */
    private void notifyActionbarChanges(StandardCourse entity) {
        if (entity != null && entity.getCourseCollectFlag() != null && entity.getCourseCollectFlag().equals("1")) {
            collect_Iv.setImageResource(R.mipmap.collected);
        } else {
            collect_Iv.setImageResource(R.mipmap.not_collect);
        }
    }
}
