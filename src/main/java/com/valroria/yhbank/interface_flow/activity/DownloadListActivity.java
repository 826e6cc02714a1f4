/*
 * Lists downloaded videos read from the local database through DBservice. A tap opens
 * VideoInfoActivity with the chosen entry marked as local. A long press asks for confirmation,
 * then deletes the video's files from the Polyv download directory, removes its database record
 * and drops its row from the adapter.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.DownloadInfo;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.controller.adapter.DownLoadedAdapter;
import com.valroria.yhbank.interface_flow.controller.sqls.DBservice;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.DialogAction;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.MaterialDialog;

import talmetro.comps.StandActivity;

import java.io.File;
import java.util.LinkedList;

public class DownloadListActivity extends StandActivity {
    /**
     * Bound by DownloadListActivity$$ViewBinder; it must be set before initData attaches the
     * adapter to it.
     */
    @Bind(R.id.downloadLV)
    ListView downloadLV;
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_download_list;
    private DBservice dBservice;
    /**
     * Download records read once in initData; both tap and delete index this list by row position.
     */
    private LinkedList<DownloadInfo> infos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        setNoIconBar(R.layout.actionbar_notitle, R.string.String_Download_list);
        initData();
    }

    private void initData() {
        dBservice=new DBservice(this);
        infos = dBservice.getDownloadFiles();
        final DownLoadedAdapter mAdapter = new DownLoadedAdapter(this, infos);
        downloadLV.setAdapter(mAdapter);
        // position is captured when the dialog opens, and the confirm button uses infos at that
        // index for the file and database deletes before the adapter removes the row. Returning
        // true consumes the long press, so no item click follows it.
        downloadLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final MaterialDialog dialog= new MaterialDialog.Builder(getExtendActivity())
                        .content("确定删除吗？")
                        .cancelable(true)
                        .show();
                dialog.setActionButton(DialogAction.NEGATIVE, "取消");
                dialog.setActionButton(DialogAction.POSITIVE, "确定");
                dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteVideoFile(infos.get(position).getVid(), infos.get(position).getBitrate());
                        dBservice.deleteDownloadFile(infos.get(position));
                        mAdapter.removeData(position);
                        mAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        Toast.makeText(getExtendActivity(), "删除成功！", Toast.LENGTH_SHORT).show();
                    }
                });
                return true;
            }
        });
        downloadLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showVideoInfo(position);
            }
        });
    }

    /**
     * Sends the DownloadInfo under cou_List inside a bundle stored as the rec extra, together with
     * where set to AppConstants.FROM_HISTOTY. The receiver must read these keys from that bundle
     * rather than from the intent itself.
     */
    public void showVideoInfo(int position) {
        Intent intent = new Intent(this, VideoInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cou_List", infos.get(position));
        bundle.putInt("where", AppConstants.FROM_HISTOTY);
        intent.putExtra("rec", bundle);
        // 标记为本地视频
        intent.putExtra("isLocal", 1);
        startActivity(intent);
    }

    /**
     * Derives a base name by cutting vid at its last underscore and deletes four entries named
     * base_bitrate: with .m3u8, .key and .mp4 suffixes, and with none. For vid "abc_1" and bit
     * rate 2 it removes abc_2.m3u8, abc_2.key, abc_2.mp4 and abc_2 in the download directory.
     * File.delete results are ignored, so true only means a base name could be derived; a vid
     * without an underscore deletes nothing and returns false.
     */
    private boolean deleteVideoFile(String vid, int bitRate) {
        int range = vid.lastIndexOf("_");
        if (range != -1) {
            String pvid = vid.substring(0, range);
            StringBuilder localm3u8 = new StringBuilder();
            localm3u8.append(PolyvSDKClient.getInstance().getDownloadDir().getPath())
                    .append(File.separator)
                    .append(pvid)
                    .append("_")
                    .append(bitRate)
                    .append(".m3u8");
            StringBuilder localkey = new StringBuilder();
            localkey.append(PolyvSDKClient.getInstance().getDownloadDir().getPath())
                    .append(File.separator)
                    .append(pvid)
                    .append("_")
                    .append(bitRate)
                    .append(".key");
            StringBuilder localmp4 = new StringBuilder();
            localmp4.append(PolyvSDKClient.getInstance().getDownloadDir().getPath())
                    .append(File.separator)
                    .append(pvid)
                    .append("_")
                    .append(bitRate)
                    .append(".mp4");
            StringBuilder localtmp = new StringBuilder();
            localtmp.append(PolyvSDKClient.getInstance().getDownloadDir().getPath())
                    .append(File.separator)
                    .append(pvid)
                    .append("_")
                    .append(bitRate);
            File localkeyFile = new File(localkey.toString());
            File localm3u8File = new File(localm3u8.toString());
            File localmp4File = new File(localmp4.toString());
            File localtmpFile = new File(localtmp.toString());
            localm3u8File.delete();
            localkeyFile.delete();
            localmp4File.delete();
            localtmpFile.delete();
            return true;
        } else {
            return false;
        }
    }
}
