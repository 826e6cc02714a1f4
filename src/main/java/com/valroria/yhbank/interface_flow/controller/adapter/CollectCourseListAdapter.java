/*
 * Shows saved questions in simple_list_item_2 rows, with the question stem on the first line and a
 * type label on the second. The list is set only through addData and is empty until then.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroria.yhbank.business_flow.CourseEntity;

import java.util.List;

/**
 * 收藏习题列表的适配类：每行显示题干和题型
 */
public class CollectCourseListAdapter extends BaseAdapter {
    private Context context;
    private List<CourseEntity> courseList;

    public CollectCourseListAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<CourseEntity> list) {
        courseList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list is null before the first addData, which counts as no rows.
        return courseList == null ? 0 : courseList.size();
    }

    @Override
    public Object getItem(int position) {
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform two-line layout supplies text1 and text2, so no custom row resource is
            // needed.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CourseEntity course = courseList.get(position);
        // Type code "1" labels 单选题 and "2" labels 多选题; any other value, null included, falls
        // through to 判断题.
        String type = course.getCourseType();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(course.getCourseTrunk());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                "1".equals(type) ? "单选题" : "2".equals(type) ? "多选题" : "判断题");
        return convertView;
    }
}
