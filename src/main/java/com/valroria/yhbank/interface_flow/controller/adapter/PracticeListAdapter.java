/*
 * Adapts a list of practice entries to rows inflated from item_practice_list and sets each row's
 * header_text to the entry's title. The list is fixed at construction and no method replaces it,
 * so changes go into that same List, followed by notifyDataSetChanged.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.PracitceListEntity;

import java.util.List;

/**
 * 练习考试列表的适配类：每行是可展开的项，标题为章节名，展开后为练习、错题、模拟考试
 */
public class PracticeListAdapter extends BaseAdapter {
    private Context context;
    private List<PracitceListEntity> entityList;

    public PracticeListAdapter(Context context, List<PracitceListEntity> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return entityList == null ? 0 : entityList.size();
    }

    @Override
    public Object getItem(int position) {
        return entityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so only the header text is reset per position; any other view in
            // a reused row keeps what it last showed.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_practice_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.header_text)).setText(entityList.get(position).getTitle());
        return convertView;
    }
}
