/*
 * Shows a list of policy entries in a ListView, one row per entry with its title and a date passed
 * through TextUtils.addTimeSeparator. addData and addPolicyData each replace the whole list
 * reference and trigger a redraw. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.MessageInfoEntity;
import com.valroria.yhbank.interface_flow.view.TextUtils;

import java.util.List;

/**
 * ListView显示制度列表的适配类
 */
public class InstitutionAdapter extends BaseAdapter {

    private static final int LAYOUT_RES = R.layout.message_lv_item;
    @DrawableRes
    private int dotRes;
    /**
     * Stored by reference and null until data is added.
     */
    private List<MessageInfoEntity.PolicylistEntity> institutionEntityList;
    protected Context context;

    public InstitutionAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<MessageInfoEntity.PolicylistEntity> list) {
        institutionEntityList = list;
        notifyDataSetChanged();
    }

    public void addPolicyData(List<MessageInfoEntity.PolicylistEntity> policylist) {
        institutionEntityList = policylist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return institutionEntityList != null && institutionEntityList.size() > 0 ? institutionEntityList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return institutionEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the views only for a new row. A recycled row reuses the holder
        // from its tag, so findViewById is not repeated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(LAYOUT_RES, null);
            holder.message_lv_TV = (TextView) convertView.findViewById(R.id.message_lv);//制度名称
            holder.message_time = (TextView) convertView.findViewById(R.id.message_time);//制度日期
            holder.msgPoint_Iv = (ImageView) convertView.findViewById(R.id.msgPoint_Iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MessageInfoEntity.PolicylistEntity messageEntity = institutionEntityList.get(position);
        // Both texts are set on every bind because a recycled row still shows the previous entry's
        // values.
        holder.message_lv_TV.setText(messageEntity.getPolicyTitle());//设置指点制度的制度名
        holder.message_time.setText(TextUtils.addTimeSeparator(messageEntity.getPolicyDate()));//设置指定制度的规则日期
        return convertView;
    }

    public void updateDotRes(@DrawableRes int dotRes) {
        this.dotRes = dotRes;
    }

    class ViewHolder {
        TextView message_lv_TV;
        TextView message_time;
        ImageView msgPoint_Iv;
    }
}
