/*
 * Builds a text menu whose rows open the matching screen, plus a switch for the play-only-on-WiFi
 * preference. Menu titles and target activities sit in two parallel arrays indexed by list
 * position. The switch reads its state from APP_PREFS once and writes every change back.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import com.valroria.yhbank.R;
import com.valroria.yhbank.configs.SharedPrefs;
import com.valroria.yhbank.interface_flow.controller.adapter.BaseTextAdapter;

import java.util.Arrays;

import talmetro.comps.StandActivity;
import talmetro.utils.androidUtils.CompUtils;
import talmetro.utils.androidUtils.PfsUtil;

/**
 * 更多：签到、问卷调查、意见反馈、帮助中心、联系我们，以及“仅在WIFI下播放”设置
 */
public class MoreActivity extends StandActivity {
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_more;
    /**
     * TITLES and SCREENS are matched by index: the row at position 2 shows 意见反馈 and opens
     * FeedBackActivity, so both arrays must be edited together.
     */
    private static final String[] TITLES = {"我的签到", "问卷调查", "意见反馈", "帮助中心", "联系我们"};
    private static final Class<?>[] SCREENS = {SignActivity.class, SurveyActivity.class, FeedBackActivity.class,
            HelpActivity.class, ConnActivity.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        setNoIconBar(R.layout.actionbar_notitle, "更多");
        ListView more_LV = (ListView) findViewById(R.id.more_LV);
        more_LV.setAdapter(new BaseTextAdapter(this, Arrays.asList(TITLES)));
        more_LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompUtils.jumpTo(MoreActivity.this, SCREENS[position]);
            }
        });
        Switch wifi_Sw = (Switch) findViewById(R.id.more_wifi_Sw);
        // The saved state is applied before the listener is attached, so loading it does not
        // trigger a write.
        wifi_Sw.setChecked(PfsUtil.readBoolean(SharedPrefs.APP_PREFS, SharedPrefs.PLAY_ONLY_WIFI));
        wifi_Sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved immediately; this screen reads the value only once, when it
                // is created.
                PfsUtil.savePfs(SharedPrefs.APP_PREFS, SharedPrefs.PLAY_ONLY_WIFI, isChecked);
            }
        });
    }
}
