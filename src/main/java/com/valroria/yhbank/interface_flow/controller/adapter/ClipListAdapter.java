/*
 * Fills each course row with a cover image loaded by Picasso plus the clip name and summary. It
 * inflates sublayout_clip_list only when no row can be recycled. The list is held by reference,
 * from the constructor or from addData, and getCount treats null as empty.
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
import com.valroria.yhbank.business_flow.VideoClip;

import java.util.List;

/**
 * 课程列表的适配类：封面、课程名和简介。显示调用方的列表，调用方改动后通知刷新即可
 */
public class ClipListAdapter extends BaseAdapter {
    private Context context;
    private List<VideoClip> clipList;

    public ClipListAdapter(Context context, List<VideoClip> clipList) {
        this.context = context;
        this.clipList = clipList;
    }

    public void addData(List<VideoClip> list) {
        // Swaps the reference rather than copying, so later edits by the caller show up after any
        // notify.
        clipList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return clipList == null ? 0 : clipList.size();
    }

    @Override
    public Object getItem(int position) {
        return clipList.get(position);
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
        VideoClip clip = clipList.get(position);
        // The stock image shows while loading and on failure. Loading into a recycled ImageView
        // supersedes the request it had before.
        Picasso.with(context).load(clip.getClipImage()).placeholder(R.mipmap.temp_clip_image)
                .error(R.mipmap.temp_clip_image).into((ImageView) convertView.findViewById(R.id.clipList_imageIV));
        ((TextView) convertView.findViewById(R.id.clipList_titleTV)).setText(clip.getClipName());
        ((TextView) convertView.findViewById(R.id.clipList_sumTV)).setText(clip.getClipSummary());
        return convertView;
    }
}
