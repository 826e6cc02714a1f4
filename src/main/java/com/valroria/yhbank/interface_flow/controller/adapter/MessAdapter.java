/*
 * Feeds a list view with bulletin messages, each row showing a title, a formatted time and a read
 * or unread dot. addData swaps in a new list and triggers a redraw. getView recycles row views
 * through a ViewHolder kept in the view's tag, so lookups by id happen only when a row is first
 * inflated.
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

public class MessAdapter extends BaseAdapter {
    private static final int LAYOUT_RES = R.layout.message_lv_item;
    protected Context context;
    private List<MessageInfoEntity.BulletinlistEntity> messageEntityList;
    @DrawableRes
    private int dotRes;

    public MessAdapter(Context context){
        this.context = context;
    }

    public void addData(List<MessageInfoEntity.BulletinlistEntity> data){
        // Replaces the whole list rather than appending, and keeps the caller's list object itself
        // rather than a copy of it.
        messageEntityList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as 0 rows, so getView only runs once data is present.
        return (messageEntityList != null && messageEntityList.size() > 0 )? messageEntityList.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        return messageEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse, so a new row is inflated and
        // its views are cached in a holder on the tag; otherwise the cached holder is reused.
        if(null == convertView ){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(LAYOUT_RES , null);
            holder.message_lv_TV = (TextView) convertView.findViewById(R.id.message_lv);
            holder.message_time = (TextView) convertView.findViewById(R.id.message_time);
            holder.msgPoint_Iv = (ImageView) convertView.findViewById(R.id.msgPoint_Iv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        MessageInfoEntity.BulletinlistEntity messageEntity = messageEntityList.get(position);
        holder.message_lv_TV.setText(messageEntity.getBulletintitle());
        holder.message_time.setText(TextUtils.addTimeSeparator(messageEntity.getBulletintime()));
        // "1" 未读，"0" 已读
        if(messageEntity.getIsunread().equals("1")){
            holder.msgPoint_Iv.setImageResource(R.mipmap.icon_msg_unread);
        }else if(messageEntity.getIsunread().equals("0")){
            holder.msgPoint_Iv.setImageResource(R.mipmap.icon_msg_read);
        }
        return convertView;
    }

    /**
     * 保存小红点的图标资源
     * @param res
     */
    public void updateDotRes(@DrawableRes  int res){
        dotRes = res;
    }

    class ViewHolder{
        TextView message_lv_TV;
        TextView message_time;
        ImageView msgPoint_Iv;
    }
}
