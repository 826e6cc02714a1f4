/*
 * Download menu screen with two rows. One opens the in-progress list and the other the finished
 * list, and each passes a title extra for the target screen to show. The clicks reach downloading
 * and downloaded through the Butter Knife binder for this class.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;

import butterknife.OnClick;

import com.valroria.yhbank.R;

import talmetro.comps.StandActivity;

public class DownloadActivity extends StandActivity {
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_download;
    /**
     * Reused field that each click overwrites with a new intent before starting it.
     */
    Intent intent;

    @OnClick(R.id.myCollRoot_CourseRL)
    public void downloading(View view) {
        intent = new Intent(this, DownloadingActivity.class);
        intent.putExtra("title", "正在下载");
        startActivity(intent);
    }

    @OnClick(R.id.myCollRoot_ExercisesRL)
    public void downloaded(View view) {
        intent = new Intent(this, DownloadListActivity.class);
        intent.putExtra("title", "已下载");
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        setNoIconBar(R.layout.actionbar_notitle, "我的下载");
    }

}
