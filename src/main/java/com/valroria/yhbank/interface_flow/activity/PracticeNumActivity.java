/*
 * Result screen shown after a practice: it finishes any open SimulateActivity and HomeworkActivity
 * instances. It then shows the score, the wrong count and the total question count taken from the
 * starting intent. Its button forwards the intent's "result" bundle to ResultActivity.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.valroria.yhbank.R;

import talmetro.comps.StandActivity;
import talmetro.utils.androidUtils.CompUtils;

public class PracticeNumActivity extends StandActivity {
    @LayoutRes private static final int LAY_RES = R.layout.activity_practice_num;
    @Bind(R.id.practice_points_num) TextView scoreTV;
    @Bind(R.id.practice_wrong_num) TextView errorTV;
    @Bind(R.id.practice_counts_num) TextView totalTV;
    @Bind(R.id.practice_seacher_num) Button lookResult;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each static instance is finished only when it is set, so the screen behind this one is
        // closed whichever flow opened it.
        if(SimulateActivity.instance!=null){
            SimulateActivity.instance.finish();
        }
        if (HomeworkActivity.instance!=null){
            HomeworkActivity.instance.finish();
        }
        initStandValues(LAY_RES).goStand(false);
        setActionBar(R.layout.actionbar_exercise, R.mipmap.dlyh_learning_03,R.string.String_practiceNUM);
        // Missing extras default to 0, so the texts still show numbers.
        double score = getIntent().getDoubleExtra("score",0);
        int success = getIntent().getIntExtra("success",0);
        int total = getIntent().getIntExtra("total",0);

        scoreTV.setText("试卷得分："+String.valueOf(score));
        // The wrong count is derived, not passed in: a total of 20 with 17 successes shows 3.
        errorTV.setText("答错题数："+String.valueOf(total-success));
        totalTV.setText("共"+String.valueOf(total)+"道题");

        lookResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle is read at click time from this screen's own intent and forwarded
                // under the same "result" key.
                Bundle bundle	=	getIntent().getBundleExtra( "result" );
                CompUtils.jumpTo(PracticeNumActivity.this,ResultActivity.class,"result",bundle);
            }
        });
    }

}
