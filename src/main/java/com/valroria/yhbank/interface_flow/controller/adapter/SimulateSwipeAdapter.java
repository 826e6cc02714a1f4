/*
 * Shows practice-exam questions in a pager, one page per question, taken from one of three lists
 * in a SimulatePracticeEntity: single-choice, multiple-choice and true/false. setType picks the
 * list that getCount and instantiateItem use. initSingle, initMulti or initJudge fills each page,
 * shows the earlier choice stored on the entity, seeds an answer record for the question and
 * attaches a listener. The listeners keep one running score and one correct count across all three
 * kinds, and rewrite the question's record in answerMap. getAnswerList turns answerMap into a JSON
 * string for submission.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.AnswerEntity;
import com.valroria.yhbank.business_flow.SimulatePracticeEntity;
import com.valroria.yhbank.configs.AppConstants;
import com.valroria.yhbank.interface_flow.view.TextUtils;

import talmetro.utils.androidUtils.PfsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimulateSwipeAdapter extends PagerAdapter {
    /**
     * Selects which question list backs the pager. Because getItemPosition returns POSITION_NONE,
     * calling notifyDataSetChanged after setType makes the pager drop its pages and build them
     * again from the new list.
     */
    private int type = AppConstants.TYPE_SINGLE;
    private Context mContext;
    /**
     * Holds the page most recently inflated by instantiateItem. Each call overwrites it and then
     * returns it as the page's key object.
     */
    private View convertView;
    private List<SimulatePracticeEntity.DANXUANEntity> singleList;
    private List<SimulatePracticeEntity.DUOXUANEntity> mutileList;
    private List<SimulatePracticeEntity.PANDUANEntity> judgeList;

    /**
     * Sum of SCORE over the questions currently counted as right. For example, two single-choice
     * questions worth 2 each, both answered right, give score 4 and successTotal 2. Changing one
     * of them to a wrong option gives 2 and 1.
     */
    private double score = 0;
    private int successTotal = 0;
    private int isRight = 0;    //判断正确或错误
    /**
     * Each set holds the positions in its own list that are currently counted right. Listeners use
     * it so a question's points are added only once and removed only if they were added.
     */
    private HashSet<Integer> isSingleChoose; //验证单选
    private HashSet<Integer> isMutileChoose; //验证多选
    private HashSet<Integer> isJudgeChoose; //验证判断

    /**
     * Passed to saveMutile to seed an unanswered multiple-choice record. Nothing here adds to it,
     * so every option in that record gets ISUSER "0".
     */
    private List<Integer> emptyCheckList = new ArrayList<>();

    /**
     * Rebuilt from answerMap on each getAnswerList call.
     */
    private List<AnswerEntity> answerEntityList;
    /**
     * One record per question ID, shared by all three kinds. A later save under the same ID
     * replaces the earlier record.
     */
    private HashMap<String,AnswerEntity> answerMap;
    private SimulatePracticeEntity entity;
    /**
     * Takes the three lists from the entity and keeps the entity itself. Listeners write each
     * choice back onto its items so a rebuilt page can show it again. Score and count start at
     * zero and the maps start empty.
     */
    public SimulateSwipeAdapter(Context context, SimulatePracticeEntity entity){
        this.mContext = context;
        singleList = entity.getDANXUAN();
        mutileList = entity.getDUOXUAN();
        judgeList = entity.getPANDUAN();
        isSingleChoose = new HashSet<>();
        isMutileChoose = new HashSet<>();
        isJudgeChoose = new HashSet<>();

        answerEntityList = new ArrayList<>();
        answerMap = new HashMap<>();
        this.entity = entity;
    }

    @Override
    public int getCount() {
        // An unknown type matches no case and gives 0 pages.
        int count = 0;
        switch (type) {
            case AppConstants.TYPE_SINGLE:
                count = singleList.size();
                break;
            case AppConstants.TYPE_MULTIPLE:
                count = mutileList.size();
                break;
            case AppConstants.TYPE_JUDGE:
                count = judgeList.size();
                break;
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its own root view, so identity is enough to match a page with its
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container,int position, Object object) {
        // Only the view is dropped. Choices, score and records live on the entity and in the
        // adapter's fields, so a page that is built again does not lose them.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        switch (type){
            case AppConstants.TYPE_SINGLE:
                SingleHolder singleHolder = new SingleHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sublayout_single_practice,null);
                container.addView(convertView);
                initSingle(convertView,singleHolder,singleList,position);
                break;
            case AppConstants.TYPE_MULTIPLE:
                MultiHolder mutileHolder = new MultiHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sublayout_multi_spractice,null);
                container.addView(convertView);
                initMulti(convertView,mutileHolder,mutileList,position);
                break;
            case AppConstants.TYPE_JUDGE:
                JudgeHolder judgeHolder = new JudgeHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sublayout_judge_practice,null);
                container.addView(convertView);
                initJudge(convertView,judgeHolder,judgeList,position);
                break;
        }
        return convertView;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getScore(){
        return score;
    }

    public int getSuccessTotal() {
        return successTotal;
    }

    public int getTestTotal(){
        // Counts all three kinds together, whatever the current type.
        return singleList.size() + mutileList.size() + judgeList.size();
    }

    void initSingle(final View convertView, final SingleHolder holder, final List<SimulatePracticeEntity.DANXUANEntity> singleList,final int position){
        holder.doPra_indexTV = (TextView)convertView.findViewById(R.id.doPra_indexTV);
        holder.doPra_trunkTV = (TextView)convertView.findViewById(R.id.doPra_trunkTV);
        holder.doPra_radioGp = (RadioGroup)convertView.findViewById(R.id.doPra_radioGp);

        // Numbers questions from 1, so position 0 shows "1.".
        holder.doPra_indexTV.setText((position+1)+".");

            holder.doPra_trunkTV.setText(singleList.get(position).getTRUNK());
            final List<SimulatePracticeEntity.DANXUANEntity.ANSWERSEntity> answers = singleList.get(position).getANSWERS();
            for(int i = 0; i< answers.size(); i++){
                RadioButton radioButton = new RadioButton(mContext);
                radioButton.setText(answers.get(i).getXH()+". "+answers.get(i).getOPTION());
                radioButton.setTextColor(Color.BLACK);
                radioButton.setTextSize(16);
                radioButton.setButtonDrawable(R.drawable.radiobutton_selector);
                radioButton.setGravity(2);
                radioButton.setPadding(50,0,0,50);
                // The button ID equals the option index. checkedId in the listener can then index
                // answers directly, and getChildAt(id) finds the button as long as the group holds
                // only these buttons in this order.
                radioButton.setId(i);
                holder.doPra_radioGp.addView(radioButton);
            }

            //根据历史记录恢复选中状态
            int historyID = entity.getDANXUAN().get(position).getSingleCheckID();
            if(historyID != -1){
                RadioButton childRadioButton = (RadioButton)holder.doPra_radioGp.getChildAt(historyID);
                childRadioButton.setButtonDrawable(R.mipmap.checked_radiobutton);            }

            // 10 matches no option index while a question has ten or fewer options, so an
            // unanswered question is recorded with ISUSER "0"; a rebuilt page keeps the saved answer.
            if (!answerMap.containsKey(singleList.get(position).getID())) {
                saveSingle(position,10);
            }
            // The listener is attached after the record is seeded and the old choice is shown, so
            // neither step changes the score.
            holder.doPra_radioGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The raw checkedId is stored before the check below, so a -1 from a cleared
                    // group is stored too.
                    entity.getDANXUAN().get(position).setSingleCheckID(checkedId);

                    RadioButton radioButton = (RadioButton)holder.doPra_radioGp.getChildAt(checkedId);
                    if(checkedId != -1){
                        // Only two transitions change the totals: a right option on a question not
                        // yet counted adds its SCORE, and a wrong option on a counted question
                        // takes it away. Example: a question worth 3 goes from score 0 to 3 when
                        // its right option is picked, and back to 0 when a wrong one is picked.
                        // Picking the right option twice in a row adds only once.
                        if(answers.get(checkedId).getISRIGHT() == 1 && isSingleChoose.contains(position)==false){
                            score += singleList.get(position).getSCORE();
                            successTotal = successTotal + 1;
                            isSingleChoose.add(position);
                            isRight = 1;
                        }else if(answers.get(checkedId).getISRIGHT() == 0 && isSingleChoose.contains(position)){
                            score -= singleList.get(position).getSCORE();
                            successTotal = successTotal - 1;
                            isSingleChoose.remove(position);
                            isRight = 0;
                        }

                        // Both branches end in saveSingle, whose put replaces any record already
                        // stored under the ID.
                        if(answerMap.containsKey(getEntity().getDANXUAN().get(position).getID())){
                            answerMap.remove(getEntity().getDANXUAN().get(position).getID());
                            saveSingle(position,checkedId);
                        }else {
                            saveSingle(position,checkedId);
                        }
                    }
                }
            });
    }

    /**
     * Builds one Answer per option, copying XH and ISRIGHT. ISUSER is "1" only where the index
     * equals checkID. With options A, B, C and checkID 1, ISUSER comes out "0", "1", "0".
     */
    private void saveSingle(int position,int checkID){
        AnswerEntity answerEntity = new AnswerEntity();
        AnswerEntity.Answer answer;
        ArrayList<AnswerEntity.Answer> answerArrayList = new ArrayList<>();
        answerEntity.setID(entity.getDANXUAN().get(position).getID());
        answerEntity.setScore(entity.getDANXUAN().get(position).getSCORE());

        for(int j = 0; j<singleList.get(position).getANSWERS().size();j++){
            answer = new AnswerEntity().new Answer();
            answer.setISRIGHT(singleList.get(position).getANSWERS().get(j).getISRIGHT());
            answer.setXH(singleList.get(position).getANSWERS().get(j).getXH());
            if(checkID == j){
                answer.setISUSER("1");
            }else {
                answer.setISUSER("0");
            }
            answerArrayList.add(answer);
        }
        answerEntity.setANSWERS(answerArrayList);
        answerMap.put(entity.getDANXUAN().get(position).getID(),answerEntity);
    }

    /**
     * Views of one single-choice page. A new holder is made for each page built.
     */
    private static class SingleHolder{
        TextView doPra_indexTV;
        TextView doPra_trunkTV;
        RadioGroup doPra_radioGp;
    }


    void initMulti(final View convertView, final MultiHolder holder, final List<SimulatePracticeEntity.DUOXUANEntity> mutileList, final int position){
        holder.doMulti_trunkTV = (TextView)convertView.findViewById(R.id.doMulti_trunkTV);
        holder.doMulti_indexTV = (TextView)convertView.findViewById(R.id.doMulti_indexTV);
        holder.doMulti_cbLL = (LinearLayout)convertView.findViewById(R.id.doMulti_cbLL);
        holder.doMulti_submitBT = (Button)convertView.findViewById(R.id.doMulti_submit_BT);

        // Numbers questions from 1, as on the single-choice page.
        holder.doMulti_indexTV.setText((position+1)+".");
        holder.doMulti_trunkTV.setText(mutileList.get(position).getTRUNK());
        final List<SimulatePracticeEntity.DUOXUANEntity.ANSWERSEntity> answers = mutileList.get(position).getANSWERS();
        // Indexes of the checked options, in the order they were checked. This list is created
        // anew each time the page is built, and the listener stores it on the entity after every
        // change.
        final List<Integer> checkIdList = new ArrayList<>();
        for(int i = 0; i< answers.size(); i++){
            CheckBox checkBox = new CheckBox(mContext);
            // The box ID equals the option index, so the listener can record getId() straight into
            // checkIdList.
            checkBox.setId(i);
            checkBox.setText(answers.get(i).getXH()+". "+answers.get(i).getOPTION());

            int width = TextUtils.px2dp(mContext,540);
            int height = TextUtils.px2dp(mContext,960);
            if(width == 360 && height == 640 ){
                checkBox.setPadding(60,6,0,6);
            }else{
                if(TextUtils.getCurAndroidOsVersion()<=16){
                    checkBox.setPadding(52,6,0,6);
                }else{
                    checkBox.setPadding(4,6,0,6);
                }
            }

            checkBox.setTextColor(Color.BLACK);
            checkBox.setTextSize(16);
            checkBox.setButtonDrawable(R.drawable.checkbox_selector);
            checkBox.setGravity(2);
            checkBox.setPadding(50,0,0,50);
            holder.doMulti_cbLL.addView(checkBox);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Adds the option index of the box that was just checked.
                        checkIdList.add(buttonView.getId());
                    } else {
                        // Boxing to Integer makes remove(Object) delete the value rather than the
                        // element at that index. With [2, 0], unchecking option 0 leaves [2].
                        Integer id = buttonView.getId();
                        checkIdList.remove(id);
                    }

                    // Counts the options marked right, so the number checked can be compared with
                    // it below.
                    int trueAnswerTotal = 0;
                    for (int i = 0; i < answers.size(); i++) {
                        if (answers.get(i).getISRIGHT() == 1) {
                            trueAnswerTotal++;
                        }
                    }

                    entity.getDUOXUAN().get(position).setMutileList(checkIdList);
                    // Right only when every checked option is right and none is missing.
                    boolean allRight = trueAnswerTotal == checkIdList.size();
                    // Example: right options {0, 2}. Checked [2, 0] has the right size and every
                    // entry is right, so it passes. Checked [0, 1] has the right size but option 1
                    // is wrong, so it fails. Checked [0] fails on size alone.
                    for (int j = 0; j < checkIdList.size(); j++) {
                        allRight = allRight && answers.get(checkIdList.get(j)).getISRIGHT() == 1;
                    }
                    // Same add-once, remove-if-counted rule as on single-choice pages, so checking
                    // boxes one at a time moves the score up and down as the set becomes right or
                    // wrong.
                    if (allRight && isMutileChoose.contains(position) == false) {
                        score += mutileList.get(position).getSCORE();
                        successTotal = successTotal + 1;
                        isMutileChoose.add(position);
                        isRight = 0;
                    } else if (!allRight && isMutileChoose.contains(position) == true) {
                        score -= mutileList.get(position).getSCORE();
                        successTotal = successTotal - 1;
                        isMutileChoose.remove(position);
                        isRight = 1;
                    }

                    // Both branches end in saveMutile, whose put replaces any record already under
                    // the ID.
                    if (answerMap.containsKey(getEntity().getDUOXUAN().get(position).getID())) {
                        answerMap.remove(getEntity().getDUOXUAN().get(position).getID());
                        saveMutile(position, checkIdList);
                    } else {
                        saveMutile(position, checkIdList);
                    }
                }
            });
        }

        //添加历史记录
        List<Integer> history = entity.getDUOXUAN().get(position).getMutileList();
        // Stored indexes double as box IDs, so findViewById finds each box that was checked
        // before. Only its drawable changes, so its listener does not fire.
        if(history.size() > 0){
            for(int w = 0; w < history.size(); w++){
                   CheckBox childAt = (CheckBox)holder.doMulti_cbLL.findViewById(history.get(w));
                childAt.setButtonDrawable(R.mipmap.checked_checkbox);
            }
        }

        // Seeds a record with nothing chosen only if the question has none yet, so a rebuilt page
        // keeps the saved answer.
        if (!answerMap.containsKey(mutileList.get(position).getID())) {
            saveMutile(position, emptyCheckList);
        }
    }

    /**
     * Builds one Answer per option, with XH and ISRIGHT copied and ISUSER set from whether the
     * option's index appears in checkID.
     */
    private void saveMutile(int index,List<Integer> checkID){
        AnswerEntity answerEntity = new AnswerEntity();
        AnswerEntity.Answer answer;
        answerEntity.setID(entity.getDUOXUAN().get(index).getID());
        answerEntity.setScore(entity.getDUOXUAN().get(index).getSCORE());
        ArrayList<AnswerEntity.Answer> answerArrayList = new ArrayList<>();

        for(int x = 0; x<mutileList.get(index).getANSWERS().size();x++){
            answer = new AnswerEntity().new Answer();
            answer.setXH(mutileList.get(index).getANSWERS().get(x).getXH());
            answer.setISRIGHT(mutileList.get(index).getANSWERS().get(x).getISRIGHT());
            if(checkID.size() > 0){
                // The break keeps a match from being reset by later entries. With checkID [2, 0],
                // option 0 is set to "0" at c=0, then to "1" at c=1, where the loop stops. Option
                // 1 misses both entries and stays "0".
                for(int c = 0; c < checkID.size(); c++){
                    // The Integer from the list unboxes here, so this compares values.
                    if(checkID.get(c) == x){
                        answer.setISUSER("1");
                        break;
                    }else{
                        answer.setISUSER("0");
                    }
                }
            }else{
                answer.setISUSER("0");
            }
            answerArrayList.add(answer);
        }
        answerEntity.setANSWERS(answerArrayList);
        answerMap.put(entity.getDUOXUAN().get(index).getID(),answerEntity);
    }

    /**
     * Views of one multiple-choice page, found again in each newly inflated layout.
     */
    private static class MultiHolder{
        TextView doMulti_trunkTV;
        TextView doMulti_indexTV;
        Button doMulti_submitBT;
        LinearLayout doMulti_cbLL;
    }


    void initJudge(final View convertView, final JudgeHolder holder, final List<SimulatePracticeEntity.PANDUANEntity> judgeList, final int position){
        holder.doJudge_indexTV = (TextView)convertView.findViewById(R.id.doJudge_indexTV);
        holder.doJudge_trunkTV = (TextView)convertView.findViewById(R.id.doJudge_trunkTV);
        holder.doJudge_radioGp = (RadioGroup)convertView.findViewById(R.id.doJudge_radioGp);

        // True/false pages use the two buttons from the layout. The question's answers at index 0
        // and index 1 fill the first and second button, so every such question needs at least two
        // answers.
        holder.doJudge_trueRB = (RadioButton)convertView.findViewById(R.id.doJudge_trueRB);
        holder.doJudge_falseRB = (RadioButton)convertView.findViewById(R.id.doJudge_falseRB);

        // Numbers questions from 1, as on the other pages.
        holder.doJudge_indexTV.setText((position+1)+".");
        holder.doJudge_trunkTV.setText(judgeList.get(position).getTRUNK());
        holder.doJudge_radioGp.setTag(0);

        final List<SimulatePracticeEntity.PANDUANEntity.ANSWERSEntity> answers = judgeList.get(position).getANSWERS();
        holder.doJudge_trueRB.setText(answers.get(0).getOPTION());
        holder.doJudge_trueRB.setButtonDrawable(R.drawable.radiobutton_selector);
        holder.doJudge_trueRB.setGravity(2);
        holder.doJudge_trueRB.setPadding(50,0,0,50);

        holder.doJudge_falseRB.setText(answers.get(1).getOPTION());
        holder.doJudge_falseRB.setButtonDrawable(R.drawable.radiobutton_selector);
        holder.doJudge_falseRB.setGravity(2);
        holder.doJudge_falseRB.setPadding(50,0,0,50);

        //添加历史记录
        int judgeCheckID = entity.getPANDUAN().get(position).getJudgeCheckID();
        if(judgeCheckID != -1){
            if(judgeCheckID == R.id.doJudge_trueRB){
                holder.doJudge_trueRB.setButtonDrawable(R.mipmap.checked_radiobutton);
            }else{
                holder.doJudge_falseRB.setButtonDrawable(R.mipmap.checked_radiobutton);
            }
        }

        // Same as the single-choice case. Index 10 matches neither of the two answers, so both are
        // saved with ISUSER "0" until the question is answered.
        if (!answerMap.containsKey(judgeList.get(position).getID())) {
            saveJudge(position,10);
        }
        // Stores the button's layout ID, then maps it to an answer index: 0 for the first button,
        // 1 for the second. Any other ID keeps the default 0.
        holder.doJudge_radioGp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedID) {
                entity.getPANDUAN().get(position).setJudgeCheckID(checkedID);
                int checkNum = 0;
                if(checkedID == R.id.doJudge_trueRB){
                    checkNum = 0;
                }else if(checkedID == R.id.doJudge_falseRB){
                    checkNum = 1;
                }

                // Same add-once, remove-if-counted rule as on the other pages, applied to the
                // mapped answer index.
                if(answers.get(checkNum).getISRIGHT() == 1 && isJudgeChoose.contains(position)==false){
                    score += judgeList.get(position).getSCORE();
                    successTotal = successTotal + 1;
                    isJudgeChoose.add(position);
                    isRight = 0;
                }else if(answers.get(checkNum).getISRIGHT() == 0 && isJudgeChoose.contains(position)){
                    score -= judgeList.get(position).getSCORE();
                    successTotal = successTotal - 1;
                    isJudgeChoose.remove(position);
                    isRight = 1;
                }

                // Both branches end in saveJudge, which replaces the record under this ID.
                if(answerMap.containsKey(getEntity().getPANDUAN().get(position).getID())){
                    answerMap.remove(getEntity().getPANDUAN().get(position).getID());
                    saveJudge(position,checkNum);
                }else {
                    saveJudge(position,checkNum);
                }

            }
        });
    }

    /**
     * Works like saveSingle: one Answer per answer entry, with ISUSER "1" only at checkNum.
     */
    private void saveJudge(int index,int checkNum){
        AnswerEntity answerEntity = new AnswerEntity();
        AnswerEntity.Answer answer;
        answerEntity.setID(entity.getPANDUAN().get(index).getID());
        answerEntity.setScore(entity.getPANDUAN().get(index).getSCORE());
        ArrayList<AnswerEntity.Answer> answerArrayList = new ArrayList<>();

        for(int j = 0; j < judgeList.get(index).getANSWERS().size();j++){
            answer = new AnswerEntity().new Answer();
            answer.setISRIGHT(judgeList.get(index).getANSWERS().get(j).getISRIGHT());
            answer.setXH(judgeList.get(index).getANSWERS().get(j).getXH());
            if(j == checkNum){
                answer.setISUSER("1");
            }else {
                answer.setISUSER("0");
            }
            answerArrayList.add(answer);
        }
        answerEntity.setANSWERS(answerArrayList);
        answerMap.put(entity.getPANDUAN().get(index).getID(),answerEntity);
    }

    /**
     * Views of one true/false page, including the two fixed buttons.
     */
    private static class JudgeHolder{
        TextView doJudge_indexTV;
        TextView doJudge_trunkTV;
        RadioGroup doJudge_radioGp;
        RadioButton doJudge_trueRB;
        RadioButton doJudge_falseRB;
    }

    /**
     * Returns the same entity whose items the listeners update with each choice.
     */
    public SimulatePracticeEntity getEntity(){
        return entity;
    }

    /**
     * Builds the submission object: examid and examinfoid from the entity, loginName read from the
     * "USER_PREFS" preferences, a fixed classcode, and TOPICS. Each entry in TOPICS holds ID,
     * score and ANSWERS, and each answer holds XH, ISRIGHT and ISUSER. Only questions whose pages
     * were built have records, and TOPICS follows HashMap iteration order, not question order.
     */
    public String getAnswerList(){
        JSONObject object = new JSONObject();
        String username = PfsUtil.readString("USER_PREFS", "user_account");

        // Clearing first keeps repeated calls from sending each record more than once.
        answerEntityList.clear();
        for(Map.Entry<String,AnswerEntity> answerEntityEntry : answerMap.entrySet()){
            AnswerEntity value = answerEntityEntry.getValue();
            answerEntityList.add(value);
        }

        try{
            JSONArray topicJSONArray = new JSONArray();

            for(int i =0; i< answerEntityList.size(); i++){
                JSONObject answerEntityObject = new JSONObject();
                answerEntityObject.put("ID", answerEntityList.get(i).getID());
                // The score goes out as text through String.valueOf, not as a JSON number.
                answerEntityObject.put("score",String.valueOf(answerEntityList.get(i).getScore()));

                JSONArray answersArray = new JSONArray();

                for(int j = 0; j<answerEntityList.get(i).getANSWERS().size();j++){
                    JSONObject answers = new JSONObject();

                    answers.put("XH",answerEntityList.get(i).getANSWERS().get(j).getXH());
                    answers.put("ISRIGHT",answerEntityList.get(i).getANSWERS().get(j).getISRIGHT());
                    answers.put("ISUSER",answerEntityList.get(i).getANSWERS().get(j).getISUSER());
                    answersArray.put(answers);
                }
                answerEntityObject.put("ANSWERS",answersArray);
                topicJSONArray.put(answerEntityObject);
            }
            object.put("examid",entity.getEXAMID());
            object.put("examinfoid",entity.getEXAMINFO_ID());
            object.put("loginName",username);    //发送用户
            object.put("classcode","1769");        //班级id
            object.put("TOPICS",topicJSONArray);
        }catch (JSONException e){
            e.printStackTrace();
        }

        return object.toString();
    }

}
