/*
 * Passes a null clip list to ClipListAdapter, so only a context is needed.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.content.Context;

/**
 * 课程搜索结果列表，结果由 addData 给出
 */
public class SearchAdapter extends ClipListAdapter {

    public SearchAdapter(Context context) {
        super(context, null);
    }
}
