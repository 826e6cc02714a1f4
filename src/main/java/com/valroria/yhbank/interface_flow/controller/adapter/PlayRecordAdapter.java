/*
 * Shows the user's play history as a list of rows, each with a clip image, title, last play time
 * and play date. The adapter works directly on the list given to its constructor, and removeData
 * deletes from that same list. Rows are reused through a ViewHolder whose fields ButterKnife binds
 * by id.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.PlayHistoryEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlayRecordAdapter extends BaseAdapter {

    private Context context;
    private static final int LAYOUT_RES = R.layout.sublayout_record_list;
    private List<PlayHistoryEntity> infos;

    public PlayRecordAdapter(Context context, List<PlayHistoryEntity> data){
        this.context = context;
        this.infos = data;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, since its size is read directly.
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(null == convertView) {
            convertView = View.inflate(context, LAYOUT_RES, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        String lastTime = infos.get(position).getLastPlayTime();
        // Both the text "null" and an empty time show as "-:-"; any other value is shown as it is.
        if("null".equals(lastTime)||"".equals(lastTime)){
            lastTime = "-:-";
        }
        String videoImage =  infos.get(position).getClipImage();
        String coursename = infos.get(position).getClipTitle();
        // The same local image serves as the placeholder while loading and as the fallback if
        // loading fails, so a recycled row does not keep the previous clip's image.
        Picasso.with(context).load(videoImage).placeholder(R.mipmap.temp_clip_image).error(R.mipmap.temp_clip_image).into(holder.recIv);
        holder.recTv.setText(coursename);
        holder.clipTime_Tv.setText(lastTime);
        holder.clipList_countsTV.setText(infos.get(position).getPlayDate());
        return convertView;
    }

    public void removeData(int i) {
        // Removes by index from the shared list without redrawing, so call notifyDataSetChanged
        // afterwards to make the list view match; an index outside 0..size-1 throws.
        infos.remove(i);
    }

    static class ViewHolder {
        @Bind(R.id.clipList_imageIV)
        ImageView recIv;
        @Bind(R.id.clipList_titleTV)
        TextView recTv;
        @Bind(R.id.clipTime_Tv)
        TextView clipTime_Tv;
        @Bind(R.id.clipList_countsTV)
        TextView clipList_countsTV;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
