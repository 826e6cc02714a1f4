/*
 * Pages a ViewPager through one list of questions at a time, taken from a map keyed by the type
 * strings "1", "2" and "6". Each type gets its own page: "1" builds a radio group from the
 * question's options, "2" builds checkboxes plus a submit button, and "6" fills a fixed pair of
 * radio buttons. The current list and its key, def_type, are shared state: changeCourseList swaps
 * them, and getItemPosition forces pages to be rebuilt. When a question is answered, the listeners
 * store the choice in the question's UserAnswer, mark options with right or error drawables, lock
 * the controls, record the position in the CourseRecorder and post the result through
 * uploadCourse.
 */
package com.valroria.yhbank.interface_flow.controller.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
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
import android.widget.Toast;

import com.valroria.yhbank.R;
import com.valroria.yhbank.business_flow.CourseRecorder;
import com.valroria.yhbank.business_flow.courses.AnswerOption;
import com.valroria.yhbank.business_flow.courses.StandardCourse;
import com.valroria.yhbank.business_flow.courses.UserAnswer;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import talmetro.helpers.HXClient;
import talmetro.utils.androidUtils.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

public class ErrorAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Sent unchanged as the examid parameter of every upload.
     */
    private String examId;//考试id
    /**
     * Sent unchanged as the savemode parameter of every upload.
     */
    private int saveMode;//练习（0）模式还是考试（1）模式
    /**
     * Only the keys "1", "2" and "6" are ever read. A key with no entry yields a null list, which
     * getCount treats as zero pages.
     */
    private Map<String, List<StandardCourse>> courseMap;//map集合,键为练习的类型
    //当前answerOption练习的类型:默认为单选1
    private String def_type = "1";
    //当前answerOption练习的题目列表
    private List<StandardCourse> focusCourseList;
    /**
     * Receives the last answered type and that question's index within the current list after each
     * answer.
     */
    private CourseRecorder mCourseRecorder;//异步记录答题信息

    public ErrorAdapter(Context context, Map<String, List<StandardCourse>> courseMap, String examID, CourseRecorder courseRecorder, int saveMode) {
        mContext = context;
        this.courseMap = courseMap;
        this.examId = examID;
        mCourseRecorder = courseRecorder;
        this.saveMode = saveMode;
        // With a null or empty map, focusCourseList stays null, so the pager shows no pages until
        // changeCourseList succeeds.
        if (courseMap == null || courseMap.isEmpty()) {//courseMap为空的情况
        } else {
            focusCourseList = courseMap.get(def_type);
        }
    }

    /**
     * 切换列表的方法,用于像推题等等功能的切换
     *
     * @param courseType 切换的Map的key,desType
     */
    public void changeCourseList(String courseType) {
        // These three keys are the only ones instantiateItem has layouts for. Any other key falls
        // back to "1". This method does not call notifyDataSetChanged, so the pager keeps its old
        // pages until that is called.
        List<String> typeList = new ArrayList<>(3);
        typeList.add("1");
        typeList.add("2");
        typeList.add("6");
        if (typeList.contains(courseType)) {//在考试范围之内,从map中选取
            focusCourseList = courseMap.get(courseType);
            def_type = courseType;
            //设置当前的练习类型
            mCourseRecorder.setLastTakingType(courseType);
        } else {//限定范围之外
            // The fallback does not touch the recorder's last type, unlike the branch above.
            focusCourseList = courseMap.get("1");
            def_type = "1";
        }
    }

    @Override
    public int getCount() {
        // A null list, from a missing map key, counts as zero pages.
        return focusCourseList == null ? 0 : focusCourseList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages on notifyDataSetChanged.
        // Without this, pages inflated for the old type would stay after a type switch.
        return PagerAdapter.POSITION_NONE;
    }

    @SuppressLint("InflateParams")
    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View convertView = null;
        // def_type is only ever set to "1", "2" or "6", so exactly one branch runs and convertView
        // is never left null.
        switch (def_type) {
            case "1"://单选
                SingleHolder singleHolder = new SingleHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sublayout_single_practice, null);
                container.addView(convertView);
                StandardCourse singleCourse = focusCourseList.get(position);
                // Stamping the type on the shared course object lets the listeners and
                // uploadCourse read it later, as the typeid parameter and the recorder type.
                singleCourse.setCourseType("1");//设置当前对象的type为1
                initSingle(convertView, singleHolder, singleCourse, position);
                break;
            case "2"://多选
                MultiHolder mHolder = new MultiHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sublayout_multi_practice, null);
                container.addView(convertView);
                StandardCourse multiCourse = focusCourseList.get(position);
                multiCourse.setCourseType("2");//设置当前对象的type为2
                initMulti(convertView, mHolder, multiCourse, position);
                break;
            case "6"://判断
                JudgeHolder judgeHolder = new JudgeHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sublayout_judge_practice, null);
                container.addView(convertView);
                StandardCourse judgeCourse = focusCourseList.get(position);
                judgeCourse.setCourseType("6");//设置当前对象的type为6
                initJudge(convertView, judgeHolder, judgeCourse, position);
                break;
        }
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Binds a single-choice page. It shows the index and stem, attaches RadioGroupCheckListener,
     * makes sure a UserAnswer exists, and adds one RadioButton per option. If the stored answer is
     * already done, it redraws the earlier result and locks the group.
     */
    private void initSingle(View convertView, final SingleHolder singleHolder,
                       final StandardCourse course, final int position) {
        //初始化控件
        singleHolder.doPra_indexTV = (TextView) convertView.findViewById(R.id.doPra_indexTV);
        singleHolder.doPra_trunkTV = (TextView) convertView.findViewById(R.id.doPra_trunkTV);
        singleHolder.doPra_radioGp = (RadioGroup) convertView.findViewById(R.id.doPra_radioGp);
        //设置监听器
        if (course != null) {
            singleHolder.doPra_indexTV.setText(course.getCourseIndex());//设置题目的index
            singleHolder.doPra_trunkTV.setText(course.getCourseTrunk());//设置题目主干
            singleHolder.doPra_radioGp.setOnCheckedChangeListener(new RadioGroupCheckListener(course));
            //存储用户的所有信息
            if (course.getUserAnswer() != null) {
                // An existing answer is kept so a revisited page can show its earlier result. Only
                // a missing one is replaced by a fresh UserAnswer of type "1".
                course.setUserAnswer(course.getUserAnswer());
            } else {
                course.setUserAnswer(new UserAnswer("1"));
            }
            //将AnswerOptions的值写入到RadioGroup
            List<AnswerOption> questionOptions = course.getAnswerOptions();
            if (questionOptions != null && !questionOptions.isEmpty()) {
                for (AnswerOption answerOption : questionOptions) {
                    //radioButton初始化
                    RadioButton radioButton = new RadioButton(mContext);
                    String optionVal = answerOption.getOptionLetter() + "." + answerOption.getOptionText();
                    radioButton.setText(optionVal);
                    // The answer index serves both as the view id and, on the next lines, as the
                    // child position. Indexes must therefore run 0, 1, 2… in list order; for
                    // example options 0..3 land at children 0..3. That lets the listener treat a
                    // checked id as a list position.
                    radioButton.setId(answerOption.getAnswerIndex());
                    setRadioButtonStyle(radioButton);
                    singleHolder.doPra_radioGp.addView(radioButton, answerOption.getAnswerIndex());
                    radioButton.setButtonDrawable(R.mipmap.normal_radio);
                }
                //对已经做过的显示做标出
                if (course.getUserAnswer().isCourseDone()) {//已经做过
                    boolean isRight = course.getUserAnswer().isUserChoicesRight();
                    // The first stored choice is used directly as a child position, relying on id
                    // equal to position as set above.
                    int checkId = course.getUserAnswer().getUserChooseId().get(0);
                    RadioButton radioButton = (RadioButton) singleHolder.doPra_radioGp.getChildAt(checkId);
                    radioButton.setId(checkId);
                    if (isRight) {//do right button
                        radioButton.setButtonDrawable(R.mipmap.right_radiobutton);
                    } else {//具体标出正确答案
                        // For a wrong answer, children are walked in step with questionOptions by
                        // position, so the option list and child order must match.
                        int radioButton1Counts = singleHolder.doPra_radioGp.getChildCount();
                        for (int i = 0; i < radioButton1Counts; i++) {
                            final AnswerOption option = questionOptions.get(i);
                            RadioButton radio = (RadioButton) singleHolder.doPra_radioGp.getChildAt(i);
                            if (i == checkId) {//用户点的button为错.
                                // When the loop reaches the chosen position, the user's button
                                // gets the error drawable. Whichever option is flagged right gets
                                // the right drawable.
                                radioButton.setButtonDrawable(R.mipmap.error_radiobutton);
                            }
                            if (option.isRightAnswer()) {//标出正确的那一个
                                radio.setButtonDrawable(R.mipmap.right_radiobutton);
                                setRadioButtonStyle(radio);
                            }
                        }
                    }
                    // Locks every button so a finished question cannot be answered again and
                    // re-uploaded.
                    for (int i = 0; i < singleHolder.doPra_radioGp.getChildCount(); i++) {
                        ((RadioButton) singleHolder.doPra_radioGp.getChildAt(i))
                                .setClickable(false);//设置单选不可以点击
                    }
                }
            }
        } else {
            // A null course leaves the inflated page empty apart from this toast.
            Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setRadioButtonStyle(RadioButton radioButton) {
        if (radioButton != null) {
            radioButton.setTextColor(Color.BLACK);
            radioButton.setTextSize(16);
            radioButton.setGravity(2);
            radioButton.setPadding(50, 0, 0, 50);
        }
    }

    /**
     * Binds a true/false page. It uses the two RadioButtons from the layout rather than creating
     * them, and labels them from the first two options. Any other option count leaves the layout's
     * own labels and skips showing an earlier result.
     */
    private void initJudge(View convertView, JudgeHolder judgeHolder, StandardCourse course, final int position) {
        judgeHolder.doJudge_indexTV = (TextView) convertView.findViewById(R.id.doJudge_indexTV);
        judgeHolder.doJudge_trunkTV = (TextView) convertView.findViewById(R.id.doJudge_trunkTV);
        judgeHolder.doJudge_radioGp = (RadioGroup) convertView.findViewById(R.id.doJudge_radioGp);
        judgeHolder.doJudge_trueRB = (RadioButton) convertView.findViewById(R.id.doJudge_trueRB);
        judgeHolder.doJudge_falseRB = (RadioButton) convertView.findViewById(R.id.doJudge_falseRB);
        //设置监听器
        if (course != null) {
            judgeHolder.doJudge_indexTV.setText(course.getCourseIndex());
            judgeHolder.doJudge_trunkTV.setText(course.getCourseTrunk());
            // The layout ids of the two buttons are mapped to option positions 0 and 1 inside the
            // listener.
            judgeHolder.doJudge_radioGp.setOnCheckedChangeListener(new RadioGroupCheckListener(course));
            setRadioButtonStyle(judgeHolder.doJudge_trueRB);
            setRadioButtonStyle(judgeHolder.doJudge_falseRB);
            judgeHolder.doJudge_trueRB.setButtonDrawable(R.mipmap.normal_radio);
            judgeHolder.doJudge_falseRB.setButtonDrawable(R.mipmap.normal_radio);
            //存储用户的所有信息
            if (course.getUserAnswer() != null) {
                course.setUserAnswer(course.getUserAnswer());
            } else {
                course.setUserAnswer(new UserAnswer("6"));
            }

            //将AnswerOptions的值写入到RadioGroup
            List<AnswerOption> answerOptions = course.getAnswerOptions();
            if (answerOptions != null && answerOptions.size() == 2) {
                //正确的显示正确, 错误的显示错误
                AnswerOption answerOp1 = answerOptions.get(0);
                String optionVal1 = answerOp1.getOptionLetter() + "." + answerOp1.getOptionText();
                judgeHolder.doJudge_trueRB.setText(optionVal1);
                AnswerOption answerOp2 = answerOptions.get(1);
                String optionVal2 = answerOp2.getOptionLetter() + "." + answerOp2.getOptionText();
                judgeHolder.doJudge_falseRB.setText(optionVal2);
                //用户已经作答完毕
                if (course.getUserAnswer().isCourseDone()) {
                    boolean isRight = course.getUserAnswer().isUserChoicesRight();
                    int checkId = course.getUserAnswer().getUserChooseId().get(0);
                    // The stored choice, 0 or 1 after the listener's mapping, is used as a child
                    // position in the judge group.
                    RadioButton radioButton1 = (RadioButton) judgeHolder.doJudge_radioGp.getChildAt(checkId);
                    if (isRight) {
                        radioButton1.setButtonDrawable(R.mipmap.right_radiobutton);
                    } else {//点错,标出正确答案
                        // After a wrong answer, both buttons are marked from their own option's
                        // flag, not only the chosen one.
                        judgeHolder.doJudge_trueRB.setButtonDrawable(
                                answerOp1.isRightAnswer() ?
                                        R.mipmap.right_radiobutton : R.mipmap.error_radiobutton);
                        judgeHolder.doJudge_falseRB.setButtonDrawable(
                                answerOp2.isRightAnswer() ?
                                        R.mipmap.right_radiobutton : R.mipmap.error_radiobutton
                        );
                    }
                    // Locks both buttons once the question is done.
                    judgeHolder.doJudge_trueRB.setClickable(false);
                    judgeHolder.doJudge_falseRB.setClickable(false);
                }
            }
        } else {
            Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds a multi-choice page. It attaches CommitListener to the submit button, prepares the
     * UserAnswer, then creates one CheckBox per option. A null course shows nothing and no toast.
     */
    private void initMulti(View convertView, MultiHolder mHolder, final StandardCourse course, final int position) {
        //初始化控件
        mHolder.doMulti_indexTV = (TextView) convertView.findViewById(R.id.doMulti_indexTV);
        mHolder.doMulti_trunkTV = (TextView) convertView.findViewById(R.id.doMulti_trunkTV);
        mHolder.doMulti_cbLL = (LinearLayout) convertView.findViewById(R.id.doMulti_cbLL);
        mHolder.doMulti_submitBT = (Button) convertView.findViewById(R.id.doMulti_submit_BT);
        //设置监听器
        if (course != null) {
            mHolder.doMulti_indexTV.setText(course.getCourseIndex());
            mHolder.doMulti_trunkTV.setText(course.getCourseTrunk());
            mHolder.doMulti_submitBT.setOnClickListener(new CommitListener(course, mHolder));
            //存储用户的所有信息为新的对象
            if (course.getUserAnswer() != null) {//delete previous data
                // Runs before the boxes are created unchecked. The existing UserAnswer object is
                // then kept rather than replaced.
                course.getUserAnswer().clearAllUserAnswers(true);//clear all
            }
            if (course.getUserAnswer() != null) {
                course.setUserAnswer(course.getUserAnswer());
            } else {
                course.setUserAnswer(new UserAnswer("2"));
            }

            List<AnswerOption> answerOptions = course.getAnswerOptions();//get options list
            for (final AnswerOption answerOption : answerOptions) {
                //动态添加CheckBox
                CheckBox checkBox = new CheckBox(mContext);
                // As with radio buttons, the answer index is the view id, the child position and,
                // in CheckGroupListener, the option list position. Indexes must run 0..n-1 in list
                // order.
                checkBox.setId(answerOption.getAnswerIndex());
                checkBox.setPadding(50, 20, 0, 20);
                checkBox.setCompoundDrawablePadding(50);
                final String opVal = answerOption.getOptionLetter() + "." + answerOption.getOptionText();
                checkBox.setText(opVal);
                // Every box on the page shares the same course, so each toggle updates one
                // UserAnswer.
                checkBox.setOnCheckedChangeListener(new CheckGroupListener(course));
                mHolder.doMulti_cbLL.addView(checkBox, checkBox.getId());
                //标上正确错误
                if (course.getUserAnswer().isCourseDone()) {
                    checkBox.setCompoundDrawablePadding(50);
                    checkBox.setPadding(50, 20, 0, 20);
                    checkBox.setButtonDrawable(
                            answerOption.isRightAnswer() ?
                                    R.mipmap.right_checkbox : R.mipmap.error_checkbox
                    );
                }
            }
        }
    }

    /**
     * 单选题的控件
     */
    private static class SingleHolder {
        TextView doPra_indexTV;//答案序号
        TextView doPra_trunkTV;//题目主干
        RadioGroup doPra_radioGp;//exo radio group
    }

    /**
     * Created fresh for each page and kept only by CommitListener, which needs it to reach the
     * checkbox layout.
     */
    private static class MultiHolder {
        //id初始化
        TextView doMulti_indexTV;//题目序号
        TextView doMulti_trunkTV;//题目干
        LinearLayout doMulti_cbLL;//存放checkbox的线性布局
        Button doMulti_submitBT;//提交按钮
    }

    private static class JudgeHolder {
        TextView doJudge_indexTV;//答案序号
        TextView doJudge_trunkTV;//题目主干
        RadioGroup doJudge_radioGp;//exo radio group
        RadioButton doJudge_trueRB;//正确 button
        RadioButton doJudge_falseRB;//错误 button
    }

    //radio group监听器
    private class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * One listener per page, bound to the question shown there.
         */
        private final StandardCourse mCourse;

        public RadioGroupCheckListener(StandardCourse course) {
            mCourse = course;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            //用户所作的选择
            int usedId = checkedId;
            // The judge buttons carry layout ids, so they are mapped to positions 0 and 1.
            // Single-choice buttons already carry their answer index as id; checking the third
            // option, for example, gives usedId 2 unchanged.
            if (checkedId == R.id.doJudge_trueRB) {
                usedId = 0;
            } else if (checkedId == R.id.doJudge_falseRB) {
                usedId = 1;
            }
            // Wrapped in a one-element list because UserAnswer stores choices as a list.
            List<Integer> checklist = new LinkedList<>();
            checklist.add(usedId);
            //将用户选择的id, 用户当前的answerOption存入对象
            mCourse.getUserAnswer().setUserChooseId(checklist);
            List<String> courseTrueAns = mCourse.getTrueAnswers();
            List<AnswerOption> questionOptions = mCourse.getAnswerOptions();
            UserAnswer userAnswer = mCourse.getUserAnswer();
            // recorded before the upload, which sends it
            userAnswer.addAnswer(mCourse.getAnswerOptions().get(usedId));
            // With no stored true answer, nothing is judged, marked, locked or uploaded; only the
            // recorder below is updated.
            if (courseTrueAns == null || courseTrueAns.isEmpty()) {
                group.check(usedId);//再次check
            } else {
                String onlyTrueAns = courseTrueAns.get(0);//仅有的一个
                //答对, 设置状态并提交和标识
                int optionIndex = findOutOptionIndex(onlyTrueAns, questionOptions);
                boolean isRight = isDoRight(optionIndex, usedId);
                userAnswer.setIsUserChoicesRight(isRight);//用户选择正确true
                userAnswer.setIsCourseDone(true);//用户做了此题
                // The chosen button is found by treating usedId as a child position.
                RadioButton radioButton = (RadioButton) group.getChildAt(usedId);
                int radioButtonCounts = group.getChildCount();
                if (isRight) {//答对, 直接展示图形并设置提交
                    radioButton.setButtonDrawable(R.mipmap.right_radiobutton);
                } else {//答错, 展示两面内容并展示图形
                    for (int i = 0; i < radioButtonCounts; i++) {
                        final AnswerOption answerOption = questionOptions.get(i);
                        RadioButton radio = (RadioButton) group.getChildAt(i);
                        // This runs on every pass, so the chosen button ends with the error
                        // drawable. Only the option flagged right gets the right drawable.
                        radioButton.setButtonDrawable(R.mipmap.error_radiobutton);
                        setRadioButtonStyle(radioButton);
                        if (answerOption.isRightAnswer()) {//标出正确的那一个
                            radio.setButtonDrawable(R.mipmap.right_radiobutton);
                            setRadioButtonStyle(radio);
                        }
                    }
                }
                //设置上传成绩
                for (int i = 0; i < radioButtonCounts; i++) {
                    ((RadioButton) group.getChildAt(i)).setClickable(false);//设置单选不可以点击
                }
                // Must run after setIsUserChoicesRight, because uploadCourse builds its flag from
                // the UserAnswer.
                uploadCourse(mCourse, isRight);
            }
            //答题信息存入recorder
            mCourseRecorder.setLastTakingType(mCourse.getCourseType());
            // Single and judge positions are recorded here. indexOf searches the current list and
            // gives -1 if the course is not in it. Multi-choice positions are recorded by
            // CommitListener.
            if ("1".equals(mCourse.getCourseType())) {
                mCourseRecorder.setSinglePosition(focusCourseList.indexOf(mCourse));
            } else if ("6".equals(mCourse.getCourseType())) {
                mCourseRecorder.setJudgePosition(focusCourseList.indexOf(mCourse));
            }
        }

        /**
         * -1 means no option letter matched the true answer, so the answer is never judged right.
         */
        private boolean isDoRight(int courseRightIndex, int userDoneIndex) {
            return courseRightIndex != -1 && courseRightIndex == userDoneIndex;
        }

        /**
         * Returns the answer index of the first option whose letter equals the answer string, or
         * -1 if none does.
         */
        private int findOutOptionIndex(String onlyTrueAns, List<AnswerOption> questionOptions) {
            for (AnswerOption answerOption : questionOptions) {
                if (answerOption.getOptionLetter().equals(onlyTrueAns)) {
                    return answerOption.getAnswerIndex();
                }
            }
            return -1;
        }
    }

    //多选监听器
    private static class CheckGroupListener implements CompoundButton.OnCheckedChangeListener {
        private StandardCourse mCourse;

        public CheckGroupListener(StandardCourse course) {
            mCourse = course;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The box id was set to the option's answer index, so it indexes getAnswerOptions
            // directly; box id 1 toggles the second option.
            int viewCheckedId = buttonView.getId();// 0 - ...

            UserAnswer userAnswer = mCourse.getUserAnswer();
            // Checking adds the option and unchecking removes it. Nothing is judged until the
            // submit button is pressed.
            if (isChecked) {
                //checked
                userAnswer.addAnswer(mCourse.getAnswerOptions().get(viewCheckedId));
            } else {
                userAnswer.cancelAnswer(mCourse.getAnswerOptions().get(viewCheckedId));
            }
        }
    }

    //对提交按钮的监听器
    private class CommitListener implements View.OnClickListener {
        private StandardCourse mCourse;
        private MultiHolder mHolder;

        public CommitListener(StandardCourse course, MultiHolder holder) {
            mCourse = course;
            mHolder = holder;
        }

        @Override
        public void onClick(View v) {
            UserAnswer userAnswer = mCourse.getUserAnswer();
            Set<AnswerOption> userChoiceSet = mCourse.getUserAnswer().getUserChoices();
            // With nothing selected, a toast is shown and the answer is reset to not done and not
            // right.
            if (userChoiceSet == null || userChoiceSet.isEmpty()) {
                Toast.makeText(v.getContext(), R.string.string_cmt_after_write, Toast.LENGTH_SHORT).show();
                userAnswer.setIsCourseDone(false);
                userAnswer.setIsUserChoicesRight(false);
            } else {
                // A single selection only triggers a toast; the stored state is left as it was.
                if (userChoiceSet.size() == 1) {
                    Toast.makeText(mContext, "当前为多选题, 请选择两个以上的答案", Toast.LENGTH_SHORT).show();
                } else {//do some judge and change the layout
                    List<String> trueAnswers = mCourse.getTrueAnswers();
                    List<String> userAnswers = new ArrayList<>();
                    for (AnswerOption ansOp : userChoiceSet) {
                        userAnswers.add(ansOp.getOptionLetter());
                    }
                    //多选标出正误
                    int childCounts = mHolder.doMulti_cbLL.getChildCount();
                    for (int counter = 0; counter < childCounts; counter++) {
                        AnswerOption ansOp = mCourse.getAnswerOptions().get(counter);
                        final CheckBox child = (CheckBox) mHolder.doMulti_cbLL.getChildAt(counter);
                        child.setPadding(50, 20, 0, 20);
                        child.setCompoundDrawablePadding(50);
                        child.setButtonDrawable(ansOp.isRightAnswer() ?
                                R.mipmap.right_checkbox : R.mipmap.error_checkbox);
                    }
                    userAnswer.setIsCourseDone(true);
                    // Sorting both letter lists makes the comparison independent of order; true
                    // [C, A] and chosen [A, C] both become [A, C] and compare equal. The list
                    // returned by getTrueAnswers is sorted in place.
                    Collections.sort(trueAnswers);
                    Collections.sort(userAnswers);
                    // Only an exact match counts as right, so a subset such as [A, C] against [A,
                    // B, C] is wrong.
                    userAnswer.setIsUserChoicesRight(trueAnswers.equals(userAnswers));

                    //答题信息存入recorder
                    mCourseRecorder.setLastTakingType(mCourse.getCourseType());
                    // indexOf searches the current list and gives -1 if the course is not in it.
                    mCourseRecorder.setMultiplePosition(focusCourseList.indexOf(mCourse));
                    uploadCourse(mCourse, trueAnswers.equals(userAnswers));
                }
            }
        }
    }

    /**
     * 上传做过的小题
     * */
    public void uploadCourse(StandardCourse currentCourse, boolean isRight) {
        // Account and token are read from the USER_PREFS store on every upload.
        String userAccount = PreferenceUtil.readString(mContext, "USER_PREFS", "user_account");
        String accessToken = PreferenceUtil.readString(mContext, "USER_PREFS", "read_token");
        // The flag comes from the stored UserAnswer: 1 for right, 0 for wrong.
        int rightFlag = currentCourse.getUserAnswer().isUserChoicesRight() ? 1 : 0;
        String userAnswer = currentCourse.getUserAnswer().getChoiceLetters();
        // Joins the true answers with commas and drops the trailing comma, so [A, C] becomes "A,C"
        // and an empty list becomes "".
        StringBuilder trueAnswerBuilder = new StringBuilder();
        for (String ans : currentCourse.getTrueAnswers()) {
            trueAnswerBuilder.append(ans).append(",");
        }
        if (trueAnswerBuilder.length() > 0) {
            trueAnswerBuilder.deleteCharAt(trueAnswerBuilder.length() - 1);
        }
        RequestParams rps = new RequestParams();
        rps.put("access_token", accessToken);
        rps.put("methodname", "subjectcourse");
        rps.put("loginname", userAccount);
        rps.put("examid", examId);
        rps.put("sid", currentCourse.getCourseId());
        rps.put("coursecode", currentCourse.getCourseCode());
        rps.put("cid", currentCourse.getChapterId());
        rps.put("typeid", currentCourse.getCourseType());
        rps.put("answer", trueAnswerBuilder.toString());
        rps.put("useranswer", userAnswer);
        rps.put("flag", rightFlag);
        rps.put("savemode", saveMode);
        //上传对象成绩
        HXClient.directPost("https://training.example/mobile/mobilesubject",
                rps, new JsonHttpResponseHandler() {
                    // Only a successful response is handled here, and it is just logged. The local
                    // answer state set earlier stays the same whatever the server returns.
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.d("TestPracticeActivity", "response:" + response);
                    }
                });
    }

    //getters and setters
    public String getCurrentType() {
        // Returns the key of the list being paged, always "1", "2" or "6".
        return def_type;
    }
}
