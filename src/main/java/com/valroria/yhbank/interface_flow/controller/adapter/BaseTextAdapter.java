/*
 * Shows a list of strings, one per row, in the platform's simple_list_item_1 layout and reuses
 * recycled rows.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 纯文本列表的适配类，每行一个字符串
 */
public class BaseTextAdapter extends BaseAdapter {
    private Context context;
    private List<String> textList;

    public BaseTextAdapter(Context context, List<String> textList) {
        this.context = context;
        this.textList = textList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView still need a real list, since they are
        // called only for existing rows.
        return textList == null ? 0 : textList.size();
    }

    @Override
    public Object getItem(int position) {
        return textList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is itself a TextView, which is why the row view is
            // cast directly rather than searched.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(textList.get(position));
        return convertView;
    }
}
