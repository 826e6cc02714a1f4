/*
 * Shows the graded paper in a ViewPager driven by ReusltSwipeAdapter, built from the
 * SimulatePracticeEntity passed in. Three tab views switch the adapter between single-choice,
 * multiple-choice and judge questions, refresh it and go back to the first page.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.SimulatePracticeEntity;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.controller.adapter.ReusltSwipeAdapter;

import talmetro.comps.StandActivity;

/**
 * 答题结果：逐题显示试卷、用户的选择和正确答案，可按题型切换
 */
public class ResultActivity extends StandActivity {
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_result;
    private static final int[] TABS = {R.id.result_single_Tab, R.id.result_multi_Tab, R.id.result_judge_Tab};
    /**
     * Parallel to TABS: the tab at index i filters by TYPES[i], so both arrays must keep the same
     * order and length.
     */
    private static final int[] TYPES = {AppConstants.TYPE_SINGLE, AppConstants.TYPE_MULTIPLE, AppConstants.TYPE_JUDGE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        setNoIconBar(R.layout.actionbar_notitle, "答题结果");
        // CompUtils.jumpTo hands the score page's Bundle on nested under "result"
        SimulatePracticeEntity entity = (SimulatePracticeEntity) getIntent().getBundleExtra("result")
                .getSerializable("entity");
        final ViewPager result_VP = (ViewPager) findViewById(R.id.result_viewPager);
        final ReusltSwipeAdapter adapter = new ReusltSwipeAdapter(this, entity);
        result_VP.setAdapter(adapter);
        for (int i = 0; i < TABS.length; i++) {
            // Copied into a final local on each pass so that each listener keeps its own type.
            final int type = TYPES[i];
            findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.setType(type);
                    adapter.notifyDataSetChanged();
                    // Every tab switch starts from the first page.
                    result_VP.setCurrentItem(0);
                }
            });
        }
    }
}
