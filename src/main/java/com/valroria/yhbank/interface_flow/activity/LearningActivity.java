/*
 * Shows the course categories in a ListView. onCreate wires the list and the search button, then
 * initData posts one request and hands the parsed categories to LearnAdapter. courseList is filled
 * only by that response, and item clicks read from it to open PostCurrTableActivity with the
 * tapped category's code and name. The search button opens SearchCourseActivity.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.LearnCourseEntity;
import com.valroria.yhbank.interface_flow.controller.adapter.LearnAdapter;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.List;

import talmetro.comps.StandActivity;
import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.CompUtils;
import talmetro.utils.androidUtils.PfsUtil;

/**
 * 课程学习：课程分类列表，点击进入该分类的课程；可搜索课程
 */
public class LearningActivity extends StandActivity {
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_learning;
    private static final String APP_LEARN_COURSE = "curriculumtype";
    private static final String COURSE_TITLE = "course_title";
    private static final String COURSE_CODE = "course_code";

    private LearnAdapter mAdapter;
    private List<LearnCourseEntity.CoursetypeinfoEntity> courseList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        setNoIconBar(R.layout.actionbar_notitle, "课程学习");
        ListView learningLV = (ListView) findViewById(R.id.learning_LV);
        mAdapter = new LearnAdapter(this);
        learningLV.setAdapter(mAdapter);
        // Clicks index into courseList by position, so the adapter must show its rows in the same
        // order as that list.
        learningLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extras go under course_code and course_title; the receiving screen has to
                // read the same keys.
                Intent intent = new Intent(LearningActivity.this, PostCurrTableActivity.class);
                intent.putExtra(COURSE_CODE, courseList.get(position).getUrriculumtypecode());
                intent.putExtra(COURSE_TITLE, courseList.get(position).getUrriculumtypename());
                startActivity(intent);
            }
        });
        findViewById(R.id.learning_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompUtils.jumpTo(LearningActivity.this, SearchCourseActivity.class);
            }
        });
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        // The login name and token are read from the USER_PREFS preferences when the request is
        // built, so they reflect whatever is stored at that moment.
        params.put("loginname", PfsUtil.readString("USER_PREFS", "user_account"));
        params.put("methodname", APP_LEARN_COURSE);
        params.put("access_token", PfsUtil.readString("USER_PREFS", "read_token"));
        params.put("mobile_version", "V1");
        // The base address is set with create right before the relative path is posted.
        HXClient.create("https://api.example/yhyhmobile");
        HXClient.post("/mobilecourse", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LearnCourseEntity learnCourse = new Gson().fromJson(response.toString(), LearnCourseEntity.class);
                // A response without coursetypeinfo leaves courseList and the list untouched. Only
                // a JSON-object body reaches this handler.
                if (learnCourse.getCoursetypeinfo() != null) {
                    courseList = learnCourse.getCoursetypeinfo();
                    mAdapter.addData(courseList);
                }
            }
        });
    }
}
