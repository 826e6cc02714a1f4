/*
 * Feeds a ListView with course categories, one row per category, showing its type name in the
 * platform's single-line text layout. addData keeps the caller's list itself and calls
 * notifyDataSetChanged so the list redraws. Until addData is called, getCount reports 0.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroria.yhbank.business_flow.LearnCourseEntity;

import java.util.List;

/**
 * ListView显示课程分类的适配类
 */
public class LearnAdapter extends BaseAdapter {
    private Context context;
    private List<LearnCourseEntity.CoursetypeinfoEntity> courseList;

    public LearnAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<LearnCourseEntity.CoursetypeinfoEntity> list) {
        courseList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return courseList == null ? 0 : courseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Requires that addData has already supplied a list; the position comes from the ListView
        // and is within getCount.
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is passed in; the TextView cast below relies on
            // simple_list_item_1's root being a TextView.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(courseList.get(position).getUrriculumtypename());
        return convertView;
    }
}
