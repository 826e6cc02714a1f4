/*
 * Course list for one category: a ClipListAdapter given its clip list at construction, unlike
 * SearchAdapter.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.content.Context;

import com.valroria.yhbank.business_flow.VideoClip;

import java.util.List;

/**
 * 某一课程分类下的课程列表
 */
public class VideoInfoAdapter extends ClipListAdapter {

    public VideoInfoAdapter(Context context, List<VideoClip> clipList) {
        super(context, clipList);
    }
}
