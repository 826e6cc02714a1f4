/*
 * Draws each finished course as an item_credit row of name, finish date and credit, and recycles
 * row views. The list arrives through addData and is held by reference; until then getCount
 * reports 0.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.UserEntity;
import com.valroria.yhbank.interface_flow.view.TextUtils;

import java.util.List;

/**
 * ListView显示已完成课程及其学分的适配类
 */
public class CreditAdapter extends BaseAdapter {
    private Context context;
    private List<UserEntity.CourseinfolistEntity> courseList;

    public CreditAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and redraws; null shows no rows.
     */
    public void addData(List<UserEntity.CourseinfolistEntity> list) {
        courseList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return courseList == null ? 0 : courseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Called only for positions under getCount, so it needs a list to be set already.
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false so that the ListView attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_credit, parent, false);
        }
        // The finish date passes through TextUtils.addTimeSeparator before display; the name and
        // credit are shown as received.
        UserEntity.CourseinfolistEntity course = courseList.get(position);
        ((TextView) convertView.findViewById(R.id.credit_name_Tv)).setText(course.getCoursename());
        ((TextView) convertView.findViewById(R.id.credit_date_Tv)).setText(TextUtils.addTimeSeparator(course.getFinishdate()));
        ((TextView) convertView.findViewById(R.id.credit_value_Tv)).setText(course.getCoursecredit());
        return convertView;
    }
}
