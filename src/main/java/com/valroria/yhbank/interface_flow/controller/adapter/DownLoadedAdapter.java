/*
 * Draws downloaded videos from a LinkedList held by reference, showing the cover through Picasso,
 * the title, and the duration prefixed with 时长：. removeData deletes by index and leaves redrawing
 * to the caller.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.DownloadInfo;

import java.util.LinkedList;

/**
 * 已下载视频列表的适配类：封面、标题和时长。显示调用方的列表
 */
public class DownLoadedAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<DownloadInfo> infos;

    public DownLoadedAdapter(Context context, LinkedList<DownloadInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    public void removeData(int position) {
        // There is no notify here, so callers must call notifyDataSetChanged after removing for
        // the row to disappear.
        infos.remove(position);
    }

    @Override
    public int getCount() {
        // There is no null check, so the constructor must receive a real list.
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sublayout_clip_list, parent, false);
        }
        // The title is present only if setTitle was called on the DownloadInfo; a null title shows
        // as empty text.
        DownloadInfo info = infos.get(position);
        Picasso.with(context).load(info.getImageUrl()).placeholder(R.mipmap.temp_clip_image)
                .error(R.mipmap.temp_clip_image).into((ImageView) convertView.findViewById(R.id.clipList_imageIV));
        ((TextView) convertView.findViewById(R.id.clipList_titleTV)).setText(info.getTitle());
        ((TextView) convertView.findViewById(R.id.clipList_sumTV)).setText("时长：" + info.getDuration());
        return convertView;
    }
}
