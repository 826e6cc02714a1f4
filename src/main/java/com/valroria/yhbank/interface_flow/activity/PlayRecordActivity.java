/*
 * Lists the current account's play history from the local database and lets the user open or
 * delete entries. A tap converts the chosen history row into a VideoClip and opens
 * VideoInfoActivity with it. A long press asks for confirmation, then removes the row from the
 * database and from the adapter. Both listeners share the list, the adapter and the account name,
 * so the positions they receive index into the list the adapter was built from.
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

import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.PlayHistoryEntity;
import com.valroria.yhbank.business_flow.VideoClip;
import com.valroria.yhbank.configs.DlbApplication;
import com.valroria.yhbank.interface_flow.controller.adapter.PlayRecordAdapter;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.DialogAction;
import com.valroria.yhbank.interface_flow.widgets.materialdialog.MaterialDialog;

import talmetro.comps.StandActivity;
import talmetro.utils.androidUtils.PfsUtil;

import java.util.List;

public class PlayRecordActivity extends StandActivity {
    @Bind(R.id.problem_collect_lv)
    ListView recordLV;
    @LayoutRes
    private static final int LAY_RES = R.layout.activity_playrecord;
    private List<PlayHistoryEntity> list;
    private PlayRecordAdapter mAdapter;
    /**
     * Account name from the user preferences; both the history query and the delete use it to
     * scope records to this user.
     */
    private String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStandValues(LAY_RES).goStand(false);
        setNoIconBar(R.layout.actionbar_notitle, "播放记录");
        initData();
    }

    private void initData() {

        name = PfsUtil.readString("USER_PREFS", "user_account");
        list = DlbApplication.dbHelper.getPlayHistory(name);
        mAdapter = new PlayRecordAdapter(this, list);
        recordLV.setAdapter(mAdapter);

        recordLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final MaterialDialog dialog;
                dialog = new MaterialDialog.Builder(getExtendActivity())
                        .content("确定删除吗？")
                        .cancelable(true)
                        .show();
                dialog.setActionButton(DialogAction.NEGATIVE, "取消");
                dialog.setActionButton(DialogAction.POSITIVE, "确定");

                dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The database row is deleted by account and clip id first, then the
                        // adapter drops its entry at the same position, and notifyDataSetChanged
                        // redraws the list.
                        DlbApplication.dbHelper.deleteRecordFile(name, list.get(position).getClipId());
                        mAdapter.removeData(position);
                        mAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        Toast.makeText(getExtendActivity(), "删除成功！", Toast.LENGTH_SHORT).show();
                    }
                });

                // Returning true consumes the long press, so the item click listener does not also
                // open the video.
                return true;
            }
        });

        recordLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showVideoInfo(position);
            }
        });
    }

    private static final int PLAY_NOW = 1;

    public void showVideoInfo(int which) {
        Intent intent = new Intent(this, VideoInfoActivity.class);
        Bundle bundle = new Bundle();
        // Uses the same extras as the course list screen: a VideoClip under "cou_List" and a
        // "where" value, both inside the "rec" bundle; here where is 3.
        bundle.putSerializable("cou_List", getVideo(list.get(which)));
        bundle.putInt("where", 3);
        intent.putExtra("rec", bundle);
        startActivity(intent);
    }

    /**
     * Copies a history entry into a new VideoClip; title and detail become the clip name and
     * summary, and the course code becomes the clip code.
     */
    private VideoClip getVideo(PlayHistoryEntity entity) {
        VideoClip clip = new VideoClip();
        clip.setClipImage(entity.getClipImage());
        clip.setClipClicks(entity.getClipClicks());
        clip.setClipId(entity.getClipId());
        clip.setType(entity.getType());
        clip.setH5url(entity.getH5url());
        clip.setClipName(entity.getClipTitle());
        clip.setClipSummary(entity.getClipDetail());
        clip.setId(entity.getId());
        clip.setClipCode(entity.getCourseCode());
        return clip;
    }
}
