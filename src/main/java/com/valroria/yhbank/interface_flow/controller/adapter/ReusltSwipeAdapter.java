/*
 * Builds the pages of the answer-result pager, one page per question of a single kind: single
 * choice, multiple choice or true/false. The kind is chosen by type, which starts at single
 * choice. Each page is inflated anew and filled with the question's index and text and one option
 * button per answer. It then gets the user's stored choice marked and ends with the correct
 * answer, all read from the SimulatePracticeEntity given to the constructor. To switch kinds, call
 * setType and then notifyDataSetChanged; because getItemPosition answers POSITION_NONE, the pager
 * then drops and rebuilds the pages it holds.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.SimulatePracticeEntity;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.view.TextUtils;

import java.util.List;

/**
 * @Describe 类描述: <h5>答题结果页的ViewPager适配器</h5>
 */

public class ReusltSwipeAdapter extends PagerAdapter{

    private List<SimulatePracticeEntity.DANXUANEntity> singleList;
    private List<SimulatePracticeEntity.DUOXUANEntity> mutileList;
    private List<SimulatePracticeEntity.PANDUANEntity> judgeList;
    private Context mContext;
    /**
     * Shared across instantiateItem calls and overwritten on each one, so it only refers to the
     * page just built.
     */
    private View convertView;
    private SimulatePracticeEntity entity;
    /**
     * Must be one of the three AppConstants question types; any other value makes getCount 0.
     */
    private int type = AppConstants.TYPE_SINGLE;

    public ReusltSwipeAdapter(Context context, SimulatePracticeEntity entity) {
        mContext = context;
        singleList = entity.getDANXUAN();
        mutileList = entity.getDUOXUAN();
        judgeList = entity.getPANDUAN();
        this.entity = entity;
    }

    @Override
    public int getCount() {
        int count = 0;
        // Counts only the questions of the current type, so the pager pages through one kind at a
        // time; getTestTotal gives the sum across all three lists.
        switch(type) {
            case AppConstants.TYPE_SINGLE: count = singleList.size(); // 单选题
                break;
            case AppConstants.TYPE_MULTIPLE: count = mutileList.size(); // 多选题
                break;
            case AppConstants.TYPE_JUDGE: count = judgeList.size(); // 判断题
                break;
            default:
                break;
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return view == object;
    }


    /*
    判断页面是否需要刷新
     */
    @Override
    public int getItemPosition(Object object) {
        //必须重写此方法，才能用notifyDataSetChanged来实现界面的动态更新
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view, so it can be cast back and detached directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SingleHolder singleHolder;
        MultiHolder multiHolder;
        JudgeHolder judgeHolder;
        // Every page gets a new holder and a new layout, with nothing recycled, and the view is
        // added to the container before its contents are filled.
        switch (type) {
            case AppConstants.TYPE_SINGLE:
                singleHolder = new SingleHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.result_single_practice, null);
                container.addView(convertView);
                initSingle(convertView, singleHolder, singleList, position);
                break;
            case AppConstants.TYPE_MULTIPLE:
                multiHolder = new MultiHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.result_multi_practice, null);
                container.addView(convertView);
                initMulti(convertView, multiHolder, mutileList, position);
                break;
            case AppConstants.TYPE_JUDGE:
                judgeHolder = new JudgeHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.result_judge_practice, null);
                container.addView(convertView);
                initJudge(convertView, judgeHolder, judgeList, position);
                break;
            default:
                break;
        }
        return convertView;
    }

    public void setType(int type) {
        // Takes effect only when the pager re-reads the adapter, e.g. after notifyDataSetChanged.
        this.type = type;
    }

    public int getTestTotal() {
        // The total across all three lists regardless of type, so each list must be non-null.
        return singleList.size()+mutileList.size()+judgeList.size();
    }

    /**
     * 根据单选题List设置单选页面数据
     */
    void initSingle(View convertView, SingleHolder holder, List<SimulatePracticeEntity.DANXUANEntity> singleList, int position) {
        holder.doPra_indexTV = (TextView) convertView.findViewById(R.id.doPra_indexTV);
        holder.doPra_trunkTV = (TextView) convertView.findViewById(R.id.doPra_trunkTV);
        holder.dopra_resultTV = (TextView) convertView.findViewById(R.id.result_single_TV);//解析
        holder.doPra_radioGp = (RadioGroup) convertView.findViewById(R.id.doPra_radioGp);
        // Display numbers are 1-based, so position 0 is shown as "1.".
        holder.doPra_indexTV.setText((position + 1) + ".");
        holder.doPra_trunkTV.setText(singleList.get(position).getTRUNK());
        List<SimulatePracticeEntity.DANXUANEntity.ANSWERSEntity> answers = singleList.get(position).getANSWERS();
        for(int i=0; i<answers.size(); i++) {
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setText(answers.get(i).getXH() + ". " + answers.get(i).getOPTION());
            radioButton.setTextColor(Color.BLACK);
            radioButton.setTextSize(16);
            radioButton.setButtonDrawable(R.drawable.radiobutton_selector);
            radioButton.setGravity(2);
            radioButton.setPadding(50, 0, 0, 50); //设置文字和button间隔
            // Each button's id is its option index 0..n-1, which lets the stored choice below be
            // used directly as a child index.
            radioButton.setId(i);
            holder.doPra_radioGp.addView(radioButton);
        }
        int historyID = entity.getDANXUAN().get(position).getSingleCheckID();
        // -1 means no stored choice. Otherwise every option is made unclickable and the chosen one
        // gets the checked image, e.g. historyID 2 marks the third option.
        if(historyID != -1) {
            for(int i=0; i<answers.size(); i++) {
                RadioButton radioBT = (RadioButton)holder.doPra_radioGp.getChildAt(i);
                radioBT.setClickable(false);
            }
            RadioButton radioButton = (RadioButton)holder.doPra_radioGp.getChildAt(historyID);
            radioButton.setButtonDrawable(R.mipmap.checked_radiobutton);
        }
        // Every option marked ISRIGHT 1 is visited, so if several are marked, the last one's XH is
        // what the text shows.
        for(int i=0; i<answers.size(); i++) {
            if(answers.get(i).getISRIGHT() == 1) {
                holder.dopra_resultTV.setText("\u6b63\u786e\u7b54\u6848\u662f\uff1a" + answers.get(i).getXH());
            }
        }
    }

    /**
     * 根据多选题List设置多选页面数据
     */

    void initMulti(View convertView, MultiHolder holder, List<SimulatePracticeEntity.DUOXUANEntity> mutileList, int position) {
        holder.doMulti_trunkTV = (TextView) convertView.findViewById(R.id.doMulti_trunkTV);
        holder.doMulti_indexTV = (TextView) convertView.findViewById(R.id.doMulti_indexTV);
        holder.dopra_resultTV = (TextView) convertView.findViewById(R.id.result_multi_TV);
        holder.doMulti_cbLL = (LinearLayout) convertView.findViewById(R.id.doMulti_cbLL);
        holder.doMulti_indexTV.setText((position + 1) + ".");
        holder.doMulti_trunkTV.setText(mutileList.get(position).getTRUNK());
        List<SimulatePracticeEntity.DUOXUANEntity.ANSWERSEntity> answers = mutileList.get(position).getANSWERS();

        for(int i=0; i<answers.size(); i++) {
            CheckBox checkBox = new CheckBox(mContext);
            // The ids are option indexes and unique inside doMulti_cbLL, so the lookups below, by
            // index and by stored choice, find the matching box.
            checkBox.setId(i);
            checkBox.setText(answers.get(i).getXH() + ". " + answers.get(i).getOPTION());
            if (TextUtils.px2dp(mContext, 540) == 360 && TextUtils.px2dp(mContext, 960) == 640) {
                checkBox.setPadding(60, 6, 0, 6); //设置文字和button间隔
            } else if (TextUtils.getCurAndroidOsVersion() <= 16) {
                checkBox.setPadding(52, 6, 0, 6); //系统版本不高于16的情况
            } else {
                checkBox.setPadding(4, 6, 0, 6);
            }
            checkBox.setTextColor(Color.BLACK);
            checkBox.setTextSize(16);
            checkBox.setButtonDrawable(R.drawable.checkbox_selector);
            checkBox.setGravity(2);
            checkBox.setPadding(50, 0, 0, 50); //设置文字和button间隔
            holder.doMulti_cbLL.addView(checkBox);
        }

        List<Integer> history = entity.getDUOXUAN().get(position).getMutileList();
        // The stored choices are option indexes, and an empty list means nothing was answered, so
        // the boxes stay clickable. For history [0, 2], the first and third boxes get the checked
        // image.
        if(history.size() > 0) {
            for(int z=0; z<answers.size(); z++) {
                CheckBox cBox = (CheckBox)holder.doMulti_cbLL.findViewById(z);
                cBox.setClickable(false);
            }
            for(int w=0; w< history.size(); w++) {
                CheckBox checkBox = (CheckBox)holder.doMulti_cbLL.findViewById(history.get(w));
                checkBox.setButtonDrawable(R.mipmap.checked_checkbox);
            }
        }

        StringBuilder builder = new StringBuilder();
        // Correct options are joined with no separator, e.g. options with XH A and C produce AC.
        for(int j=0; j<answers.size(); j++) {
            if(answers.get(j).getISRIGHT() == 1) {
                builder.append(answers.get(j).getXH());
            }
        }
        holder.dopra_resultTV.setText("\u6b63\u786e\u7b54\u6848\u662f\uff1a" + builder);
    }

    /**
     * 根据判断题List设置判断页面数据
     */
    void initJudge(View convertView, JudgeHolder holder, List<SimulatePracticeEntity.PANDUANEntity> judgeList, int position) {
        holder.doJudge_indexTV = (TextView) convertView.findViewById(R.id.doJudge_indexTV);
        holder.doJudge_trunkTV = (TextView) convertView.findViewById(R.id.doJudge_trunkTV);
        holder.dopra_resultTV = (TextView) convertView.findViewById(R.id.result_judge_TV);
        holder.doJudge_radioGp = (RadioGroup) convertView.findViewById(R.id.doJudge_radioGp);
        holder.doJudge_trueRB = (RadioButton) convertView.findViewById(R.id.doJudge_trueRB);
        holder.doJudge_falseRB = (RadioButton) convertView.findViewById(R.id.doJudge_falseRB);
        holder.doJudge_indexTV.setText((position + 1) + ".");
        holder.doJudge_trunkTV.setText(judgeList.get(position).getTRUNK());
        holder.doJudge_radioGp.setTag(0);

        List<SimulatePracticeEntity.PANDUANEntity.ANSWERSEntity> answers = judgeList.get(position).getANSWERS();
        // The first answer goes to the true button and the second to the false button, so each
        // question needs at least two answers.
        holder.doJudge_trueRB.setText(answers.get(0).getOPTION());
        holder.doJudge_trueRB.setButtonDrawable(R.drawable.radiobutton_selector);
        holder.doJudge_trueRB.setGravity(2);
        holder.doJudge_trueRB.setPadding(50, 0, 0, 50); //设置文字和button间隔
        holder.doJudge_falseRB.setText(answers.get(1).getOPTION());
        holder.doJudge_falseRB.setButtonDrawable(R.drawable.radiobutton_selector);
        holder.doJudge_falseRB.setGravity(2);
        holder.doJudge_falseRB.setPadding(50, 0, 0, 50);
        int judgeCheckID = entity.getPANDUAN().get(position).getJudgeCheckID();
        if(judgeCheckID != -1) {
            // The stored choice is a view id, not an index: only the true button's id marks that
            // button, and any other value besides -1 marks the false button.
            if(judgeCheckID == R.id.doJudge_trueRB) {
                holder.doJudge_trueRB.setButtonDrawable(R.mipmap.checked_radiobutton);
            } else {
                holder.doJudge_falseRB.setButtonDrawable(R.mipmap.checked_radiobutton);
            }
        }
        for(int i=0; i<answers.size(); i++) {
            if(answers.get(i).getISRIGHT() == 1) {
                // Unlike the other kinds, the correct answer is shown by its option text rather
                // than its XH; if several options are marked, the last one wins.
                holder.dopra_resultTV.setText("\u6b63\u786e\u7b54\u6848\u662f\uff1a" + answers.get(i).getOPTION());
            }
        }
    }


    /**
     * Each holder carries view references only while its page is being filled, and no holder is
     * stored on the view.
     */
    private static class SingleHolder {
        TextView doPra_indexTV;
        TextView doPra_trunkTV;
        TextView dopra_resultTV;
        RadioGroup doPra_radioGp;
    }

    private static class MultiHolder {
        TextView doMulti_indexTV;
        TextView doMulti_trunkTV;
        TextView dopra_resultTV;
        LinearLayout doMulti_cbLL;
    }

    private static class JudgeHolder {
        TextView doJudge_indexTV;
        TextView doJudge_trunkTV;
        TextView dopra_resultTV;
        RadioButton doJudge_trueRB;
        RadioButton doJudge_falseRB;
        RadioGroup doJudge_radioGp;
    }
}
