/*
 * Fills the ranking list, where each row shows a person's name, department, score and rank. The
 * first three ranks get a medal image and a score colour of their own, while every other rank
 * shows its number as text. addData swaps in a new list and redraws. Rows are recycled through a
 * RankViewHolder kept in the view's tag.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.Ranking;

import java.util.List;

public class RankListAdapter extends BaseAdapter {
    private List<Ranking.PersonlistEntity> list;
    private Context context;
    public RankListAdapter(Context context){
        this.context=context;
    }

    public void addData(List<Ranking.PersonlistEntity> datas){
        this.list=datas;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null or empty list counts as 0 rows, so getView only runs after addData has supplied
        // data.
        return (list==null||list.size()<=0)?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is offered, so code that needs a row's data has to index the list it
        // passed to addData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        if(null==convertView){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_rank_list,null);
            holder=new RankViewHolder(convertView);
            convertView.setTag(holder);
            }
        else {
            holder=(RankViewHolder) convertView.getTag();
        }
        holder.ranking_list_nameTV.setText(list.get(position).getTruename());
        if (list.get(position).getDeptname()!=null){
            // The pattern "[|]" matches a literal pipe, since a bare "|" is an empty alternation
            // in a regex. Only the first part is shown, e.g. "Branch|Team" shows "Branch", and an
            // empty name gives one empty part.
            String[] split=list.get(position).getDeptname().split("[|]");
            holder.department_Tv.setText(split[0]);
        }else {
            holder.department_Tv.setText("");
        }

        holder.ranking_list_scoreTV.setText(list.get(position).getScore());
        // Each branch sets the visibility of both the icon and the rank text, because a recycled
        // row may come from a different rank; ranks 1 to 3 hide the text and show a medal.
        if(list.get(position).getRow().equals("1")){
            holder.ranking_iconIV.setVisibility(View.VISIBLE);
            holder.ranking_iconIV.setImageResource(R.mipmap.rank_first);
            holder.ranking_Tv.setVisibility(View.GONE);
            holder.ranking_list_scoreTV.setTextColor(context.getResources().getColor(R.color.ranking_first_tv));
        }else if(list.get(position).getRow().equals("2")){
            holder.ranking_iconIV.setVisibility(View.VISIBLE);
            holder.ranking_iconIV.setImageResource(R.mipmap.rank_second);
            holder.ranking_Tv.setVisibility(View.GONE);
            holder.ranking_list_scoreTV.setTextColor(context.getResources().getColor(R.color.ranking_second_tv));
        }else if(list.get(position).getRow().equals("3")){
            holder.ranking_iconIV.setVisibility(View.VISIBLE);
            holder.ranking_iconIV.setImageResource(R.mipmap.rank_third);
            holder.ranking_Tv.setVisibility(View.GONE);
            holder.ranking_list_scoreTV.setTextColor(context.getResources().getColor(R.color.ranking_third_tv));
        }else {
            holder.ranking_iconIV.setVisibility(View.GONE);
            // the plain colour the name shows, also in a row recycled from a medal rank
            holder.ranking_list_scoreTV.setTextColor(holder.ranking_list_nameTV.getTextColors());
            // Ranks beyond 3 show the row value itself, e.g. "7" is shown as 7.
            holder.ranking_Tv.setText(list.get(position).getRow());
            holder.ranking_Tv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    /**
     * Looks up the five row views once per inflated row.
     */
    public class RankViewHolder{
        private TextView ranking_list_nameTV;
        private TextView ranking_Tv;
        private TextView department_Tv;
        private TextView ranking_list_scoreTV;
        private ImageView ranking_iconIV;
        public RankViewHolder(View v){
            ranking_list_nameTV=(TextView) v.findViewById(R.id.ranking_list_nameTV);
            ranking_Tv=(TextView) v.findViewById(R.id.ranking_Tv);
            department_Tv=(TextView) v.findViewById(R.id.department_Tv);
            ranking_list_scoreTV=(TextView) v.findViewById(R.id.ranking_list_scoreTV);
            ranking_iconIV=(ImageView) v.findViewById(R.id.ranking_iconIV);
        }
    }
}
