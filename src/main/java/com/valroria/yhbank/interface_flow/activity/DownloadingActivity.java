/*
 * Shows downloads still in progress. The task list is read from the application-wide dbHelper and
 * handed to a DownloadListAdapter on the bound list view.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.Bind;

import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.DownloadInfo;
import com.valroria.yhbank.configs.DlbApplication;
import com.valroria.yhbank.interface_flow.controller.adapter.DownloadListAdapter;

import talmetro.comps.StandActivity;

import java.util.LinkedList;

/**
 * 正在下载的列表
 */
public class DownloadingActivity extends StandActivity {
    /**
     * Bound by DownloadingActivity$$ViewBinder; it must be set before initData attaches the
     * adapter.
     */
    @Bind(R.id.downloadingLV)
    ListView downloadingLV;
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_downloading;
    private ListAdapter adapter;
    private LinkedList<DownloadInfo> infos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        setNoIconBar(R.layout.actionbar_notitle, R.string.String_Downloading);
        initData();
    }

    private void initData() {
        // Read once per activity creation, and the adapter receives this same list object.
        infos = DlbApplication.dbHelper.getDowningDB();// 获取正在下载的任务

        adapter = new DownloadListAdapter(this, infos);
        downloadingLV.setAdapter(adapter);
    }

}
