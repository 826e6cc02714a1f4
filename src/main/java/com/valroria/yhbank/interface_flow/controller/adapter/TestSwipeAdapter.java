/*
 * Runs a swipeable quiz pager that shows one page per question from a single type-keyed list: "1"
 * is single choice with generated radio buttons, "2" is multiple choice with checkboxes and a
 * submit button, and "6" is a two-option judge question using fixed layout buttons. The
 * constructor and changeCourseList choose which list from the map feeds the pager. instantiateItem
 * inflates that type's layout and builds option widgets whose ids and child positions equal the
 * option indexes. A radio tap, or a multiple-choice submit, grades the answer against the course's
 * true answers, recolours and locks the options, records the type and position in the
 * CourseRecorder, and posts the result through uploadCourse. Grading state lives in each
 * StandardCourse's UserAnswer, so a rebuilt single or judge page redraws an already graded
 * question.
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

/**
 * The pager's page positions are indexes into focusCourseList, and def_type decides which layout
 * and which init method each page gets, so both must change together.
 */
public class TestSwipeAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Receives the last answered type and the per-type pager positions each time a question is
     * answered; the getter and setter let the screen read it or swap it.
     */
    private CourseRecorder mCourseRecorder;
    /**
     * The list the pager shows; it stays null when the constructor got a null or empty map or a
     * map without key "1", and getCount then reports zero pages.
     */
    private List<StandardCourse> focusCourseList;
    /**
     * Set by uploadCourse when an answer of the matching type is sent and never reset inside this
     * class; read through the three has-done getters.
     */
    private boolean singleHasDone = false;
    private boolean multipleHasDone = false;
    private boolean judgeHasDone = false;
    /**
     * Passed through unchanged as the savemode parameter of every upload.
     */
    private int saveMode;
    /**
     * Type key of the list in focus, starting at "1"; changeCourseList only ever stores "1", "2"
     * or "6", the three cases instantiateItem handles.
     */
    private String def_type = "1";
    private Map<String, List<StandardCourse>> courseMap;
    /**
     * Sent as examid with every upload.
     */
    private String examId;

    /**
     * Starts with the single-choice list ("1") in focus; nothing is drawn until the pager asks for
     * items.
     */
    public TestSwipeAdapter(Context context, Map<String, List<StandardCourse>> courseMap, String examID, CourseRecorder courseRecorder, int saveMode) {
        super();
        mContext = context;
        this.courseMap = courseMap;
        examId = examID;
        mCourseRecorder = courseRecorder;
        this.saveMode = saveMode;
        if (courseMap != null && !courseMap.isEmpty()) {
            focusCourseList = courseMap.get(def_type);
        }
    }

    /**
     * Unknown types fall back to list "1", and only the three accepted types are recorded as the
     * last taking type; for example "3" focuses list "1" and leaves the recorder untouched. Pages
     * already shown are not changed here, but since getItemPosition returns POSITION_NONE, a
     * following notifyDataSetChanged rebuilds them for the new type.
     */
    public void changeCourseList(String courseType) {
        List<String> typeList = new ArrayList<>(3);
        typeList.add("1");
        typeList.add("2");
        typeList.add("6");
        if (typeList.contains(courseType)) {
            focusCourseList = courseMap.get(courseType);
            def_type = courseType;
            mCourseRecorder.setLastTakingType(courseType);
        } else {
            focusCourseList = courseMap.get("1");
            def_type = "1";
        }
    }

    @Override
    public int getCount() {
        return focusCourseList == null ? 0 : focusCourseList.size();
    }

    /**
     * Builds a fresh page on each call: a new holder, a layout inflated without a parent and then
     * added to the container, and an init call that wires it to the course. The returned view is
     * also the key object that isViewFromObject and destroyItem compare and remove.
     */
    @Override
    @SuppressLint("InflateParams")
    public View instantiateItem(ViewGroup container, int position) {
        View convertView = null;
        switch (def_type) {
            case "1":
                SingleHolder singleHolder = new SingleHolder();

                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.sublayout_single_practice, null);
                container.addView(convertView);
                StandardCourse singleCourse = focusCourseList.get(position);
                // The course is stamped with the type of the list it came from before init, so
                // RadioGroupCheckListener, CommitListener and uploadCourse can read the type back
                // from the course itself.
                singleCourse.setCourseType("1");
                initSingle(convertView, singleHolder, singleCourse, position);
                break;
            case "2":
                MultiHolder mHolder = new MultiHolder();

                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.sublayout_multi_practice, null);
                container.addView(convertView);
                StandardCourse multiCourse = focusCourseList.get(position);
                multiCourse.setCourseType("2");
                initMulti(convertView, mHolder, multiCourse, position);
                break;
            case "6":
                JudgeHolder judgeHolder = new JudgeHolder();

                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.sublayout_judge_practice, null);
                container.addView(convertView);
                StandardCourse judgeCourse = focusCourseList.get(position);
                judgeCourse.setCourseType("6");
                initJudge(convertView, judgeHolder, judgeCourse, position);
                break;
        }
        return convertView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Marks every existing page as stale, so notifyDataSetChanged destroys and re-instantiates all
     * of them; this is what lets a type switch redraw pages that are already on screen.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void initSingle(View convertView, final SingleHolder singleHolder,
                       final StandardCourse course, final int position) {
        singleHolder.doPra_indexTV = (TextView) convertView
                .findViewById(R.id.doPra_indexTV);
        singleHolder.doPra_trunkTV = (TextView) convertView
                .findViewById(R.id.doPra_trunkTV);
        singleHolder.doPra_radioGp = (RadioGroup) convertView
                .findViewById(R.id.doPra_radioGp);

        if (course != null) {
            // Shows the question number counted from 1, so position 0 displays "1".
            singleHolder.doPra_indexTV.setText(String.valueOf(position + 1));

            singleHolder.doPra_trunkTV.setText(course.getCourseTrunk());
            singleHolder.doPra_radioGp
                    .setOnCheckedChangeListener(new RadioGroupCheckListener(
                            course));
            // A UserAnswer tagged "1" is created only on first display; later displays reuse the
            // stored one, which is what allows a graded question to be redrawn below.
            if (course.getUserAnswer() == null) {
                course.setUserAnswer(new UserAnswer("1"));
            } else {
                course.setUserAnswer(course.getUserAnswer());
            }

            final List<AnswerOption> questionOptions = course.getAnswerOptions();
            if (questionOptions != null && !questionOptions.isEmpty()) {
                for (AnswerOption answerOption : questionOptions) {
                    RadioButton radioButton = new RadioButton(mContext);
                    String optionVal = answerOption.getOptionLetter() + "." + answerOption.getOptionText();
                    radioButton.setText(optionVal);
                    // Each option's answer index serves as both the button id and the child
                    // position in the group, so getChildAt(id) and the check listener's id both
                    // map back to answerOptions.get(id). The indexes must run 0, 1, 2… in list
                    // order, because ViewGroup.addView with a position past the current child
                    // count throws.
                    radioButton.setId(answerOption.getAnswerIndex());

                    setRadioButtonStyle(radioButton);
                    singleHolder.doPra_radioGp.addView(radioButton,
                            answerOption.getAnswerIndex());
                    radioButton.setButtonDrawable(R.mipmap.normal_radio);
                }

                // Redraws a graded answer from element 0 of the stored choice list. A right choice
                // marks only that button; a wrong one marks it as an error and marks every option
                // flagged right. Example: options A/B/C, chosen 2 (C), right answer B: C shows
                // error, B shows right, A stays plain.
                if (course.getUserAnswer().isCourseDone()) {
                    boolean isRight = course.getUserAnswer().isUserChoicesRight();
                    List<Integer> list = course.getUserAnswer().getUserChooseId();
                    int checkId = list.get(0);
                    RadioButton radioButton = (RadioButton) singleHolder.doPra_radioGp
                            .getChildAt(checkId);
                    radioButton.setId(checkId);
                    if (isRight) {
                        radioButton
                                .setButtonDrawable(R.mipmap.right_radiobutton);
                    } else {

                        int radioButton1Counts = singleHolder.doPra_radioGp.getChildCount();


                        for (int i = 0; i < radioButton1Counts; i++) {

                            AnswerOption option = questionOptions.get(i);
                            RadioButton radio = (RadioButton) singleHolder.doPra_radioGp.getChildAt(i);
                            if (i == checkId) {
                                radioButton.setButtonDrawable(R.mipmap.error_radiobutton);
                            }
                            if (option.isRightAnswer()) {
                                radio.setButtonDrawable(R.mipmap.right_radiobutton);
                                setRadioButtonStyle(radio);

                            }
                        }

                    }
                    // Graded questions are locked so they cannot be answered a second time.
                    for (int i = 0; i < singleHolder.doPra_radioGp.getChildCount(); i++) {
                        ((RadioButton) singleHolder.doPra_radioGp.getChildAt(i)).setClickable(false);
                    }
                }

            }
        } else {
            // A null course leaves the inflated page blank apart from this message.
            Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Common look for option buttons: black text at 16 (setTextSize(float) uses scaled pixels) and
     * 50 px padding on the left and bottom. A null button is ignored, which covers layouts without
     * the looked-up view.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setRadioButtonStyle(RadioButton radioButton) {
        if (radioButton != null) {
            radioButton.setTextColor(Color.BLACK);
            radioButton.setTextSize(16.0F);
            radioButton.setGravity(2);
            radioButton.setPadding(50, 0, 0, 50);
        }
    }

    /**
     * Uses the two buttons already in the layout instead of generated ones. Texts and the graded
     * redraw happen only when the course has exactly two options; the first goes on the true
     * button and the second on the false button.
     */
    private void initJudge(View convertView, final JudgeHolder judgeHolder,
                       final StandardCourse course, final int position) {
        judgeHolder.doJudge_indexTV = (TextView) convertView
                .findViewById(R.id.doJudge_indexTV);

        judgeHolder.doJudge_trunkTV = (TextView) convertView
                .findViewById(R.id.doJudge_trunkTV);

        judgeHolder.doJudge_radioGp = (RadioGroup) convertView
                .findViewById(R.id.doJudge_radioGp);
        judgeHolder.doJudge_trueRB = (RadioButton) convertView
                .findViewById(R.id.doJudge_trueRB);
        judgeHolder.doJudge_falseRB = (RadioButton) convertView
                .findViewById(R.id.doJudge_falseRB);

        if (course != null) {
            judgeHolder.doJudge_indexTV.setText(String.valueOf(position + 1));

            judgeHolder.doJudge_trunkTV.setText(course.getCourseTrunk());

            judgeHolder.doJudge_radioGp
                    .setOnCheckedChangeListener(new RadioGroupCheckListener(
                            course));
            // Style and neutral drawables are reset on every build, so a recreated page starts
            // unmarked before any restore.
            setRadioButtonStyle(judgeHolder.doJudge_trueRB);
            setRadioButtonStyle(judgeHolder.doJudge_falseRB);
            judgeHolder.doJudge_trueRB.setButtonDrawable(R.mipmap.normal_radio);
            judgeHolder.doJudge_falseRB
                    .setButtonDrawable(R.mipmap.normal_radio);
            if (course.getUserAnswer() == null) {
                course.setUserAnswer(new UserAnswer("6"));
            } else {
                course.setUserAnswer(course.getUserAnswer());
            }
            List<AnswerOption> answerOptions = course.getAnswerOptions();
            if (answerOptions != null && answerOptions.size() == 2) {
                AnswerOption answerOp1 = answerOptions.get(0);
                String optionVal1 = answerOp1.getOptionLetter() + "." + answerOp1.getOptionText();
                judgeHolder.doJudge_trueRB.setText(optionVal1);
                AnswerOption answerOp2 = answerOptions.get(1);
                String optionVal2 = answerOp2.getOptionLetter() + "." + answerOp2.getOptionText();
                judgeHolder.doJudge_falseRB.setText(optionVal2);
                // The stored choice is 0 or 1 because the check listener maps the two layout ids
                // to those values, and child 0/1 of the group is the matching button. If the
                // choice was wrong, each button is coloured by its own option's right flag.
                if (course.getUserAnswer().isCourseDone()) {
                    boolean isRight = course.getUserAnswer().isUserChoicesRight();
                    List<Integer> list = course.getUserAnswer().getUserChooseId();
                    int checkId = list.get(0);
                    RadioButton radioButton1 = (RadioButton) judgeHolder.doJudge_radioGp
                            .getChildAt(checkId);
                    if (isRight) {
                        radioButton1
                                .setButtonDrawable(R.mipmap.right_radiobutton);
                    } else {
                        judgeHolder.doJudge_trueRB
                                .setButtonDrawable(answerOp1.isRightAnswer() ? R.mipmap.right_radiobutton
                                        : R.mipmap.error_radiobutton);
                        judgeHolder.doJudge_falseRB
                                .setButtonDrawable(answerOp2.isRightAnswer() ? R.mipmap.right_radiobutton
                                        : R.mipmap.error_radiobutton);
                    }
                    // Both buttons are locked once the question is graded.
                    judgeHolder.doJudge_trueRB.setClickable(false);
                    judgeHolder.doJudge_falseRB.setClickable(false);
                }
            }

        } else {
            Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Shared by single and judge pages: the first check grades the question, redraws the buttons,
     * locks them and uploads, and it records the pager position for the type.
     */
    private class RadioGroupCheckListener implements
            RadioGroup.OnCheckedChangeListener {

        private final StandardCourse mCourse;

        public RadioGroupCheckListener(StandardCourse course) {
            mCourse = course;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Judge questions use layout ids; map them to option positions
            int usedId = checkedId;
            if (checkedId == R.id.doJudge_trueRB) {
                usedId = 0;
            } else if (checkedId == R.id.doJudge_falseRB) {
                usedId = 1;
            }
            // The choice list is replaced by a one-element list, so a single or judge answer holds
            // exactly one choice id, which initSingle and initJudge read back as element 0.
            List<Integer> checklist = new LinkedList<>();
            checklist.add(usedId);
            mCourse.getUserAnswer().setUserChooseId(checklist);
            List<String> courseTrueAns = mCourse.getTrueAnswers();
            List<AnswerOption> questionOptions = mCourse.getAnswerOptions();
            UserAnswer userAnswer = mCourse.getUserAnswer();
            // recorded before the upload, which sends it
            userAnswer.addAnswer(mCourse.getAnswerOptions().get(usedId));
            // Grading uses only the first true answer: findOutOptionIndex turns its letter into an
            // option index and compares it with usedId. Example: true answers ["B"], options A/B/C
            // with indexes 0/1/2 give a right index of 1; tapping the child with id 1 is right,
            // and tapping id 2 is wrong.
            if (courseTrueAns != null && !courseTrueAns.isEmpty()) {
                String onlyTrueAns = courseTrueAns.get(0);
                int courseRightIndex = findOutOptionIndex(onlyTrueAns, questionOptions);
                boolean isRight = isDoRight(courseRightIndex, usedId);
                userAnswer.setIsUserChoicesRight(isRight);
                userAnswer.setIsCourseDone(true);
                RadioButton radioButton = (RadioButton) group.getChildAt(usedId);
                int radioButtonCounts = group.getChildCount();
                if (isRight) {
                    radioButton.setButtonDrawable(R.mipmap.right_radiobutton);

                } else {
                    // On a wrong answer the chosen button gets the error drawable and every option
                    // flagged right gets the right drawable. Children and options are paired by
                    // position, so the group must hold one child per option.
                    for (int i = 0; i < radioButtonCounts; i++) {
                        AnswerOption answerOption = questionOptions.get(i);
                        RadioButton radio = (RadioButton) group.getChildAt(i);
                        radioButton.setButtonDrawable(R.mipmap.error_radiobutton);
                        setRadioButtonStyle(radioButton);
                        if (answerOption.isRightAnswer()) {
                            radio.setButtonDrawable(R.mipmap.right_radiobutton);
                            setRadioButtonStyle(radio);
                        }
                    }
                }
                for (int i = 0; i < radioButtonCounts; i++) {
                    ((RadioButton) group.getChildAt(i)).setClickable(false);
                }
                // The upload happens only after the stored answer has been marked done and right
                // or wrong, because uploadCourse reads those flags.
                uploadCourse(mCourse,isRight);
            } else {
                // Without true answers nothing is graded, locked or uploaded; the group is only
                // asked to check usedId.
                group.check(usedId);
            }
            // The type and position are recorded whether or not grading happened; positions for
            // multiple choice are recorded in CommitListener instead.
            mCourseRecorder.setLastTakingType(mCourse.getCourseType());
            // the pager position, which is what the screen restores
            if ("1".equals(mCourse.getCourseType())) {
                mCourseRecorder.setSinglePosition(focusCourseList.indexOf(mCourse));
            } else if ("6".equals(mCourse.getCourseType())) {
                mCourseRecorder.setJudgePosition(focusCourseList.indexOf(mCourse));
            }
        }

        /**
         * Returns the answer index of the first option whose letter equals the given one, or -1
         * when none matches.
         */
        private int findOutOptionIndex(String onlyTrueAns, List<AnswerOption> questionOptions) {
            int answerIndex = -1;
            for (AnswerOption answerOption : questionOptions) {
                if (answerOption.getOptionLetter().equals(onlyTrueAns)) {
                    answerIndex = answerOption.getAnswerIndex();
                    break;
                }
            }
            return answerIndex;
        }

        private boolean isDoRight(int courseRightIndex, int userDoneIndex) {
            // A missing right answer (-1) never counts as correct, even if the user index were
            // also -1.
            return courseRightIndex != -1 && courseRightIndex == userDoneIndex;
        }
    }

    /**
     * Rebuilds the checkbox list on every instantiation from the course's options. Any stored
     * answer is cleared first, before the boxes are created unchecked.
     */
    private void initMulti(View convertView, MultiHolder mHolder,
                       final StandardCourse course, int position) {

        mHolder.doMulti_indexTV = (TextView) convertView
                .findViewById(R.id.doMulti_indexTV);
        mHolder.doMulti_trunkTV = (TextView) convertView
                .findViewById(R.id.doMulti_trunkTV);
        mHolder.doMulti_cbLL = (LinearLayout) convertView
                .findViewById(R.id.doMulti_cbLL);
        mHolder.doMulti_submitBT = (Button) convertView
                .findViewById(R.id.doMulti_submit_BT);

        if (course != null) {
            mHolder.doMulti_indexTV.setText(String.valueOf(position + 1));

            mHolder.doMulti_trunkTV.setText(course.getCourseTrunk());
            mHolder.doMulti_submitBT.setOnClickListener(new CommitListener(course, mHolder));

            if (course.getUserAnswer() != null) {
                course.getUserAnswer().clearAllUserAnswers(true);
            }

            if (course.getUserAnswer() == null) {
                course.setUserAnswer(new UserAnswer("2"));
            } else {
                course.setUserAnswer(course.getUserAnswer());
            }

            final List<AnswerOption> answerOptions = course.getAnswerOptions();
            for (AnswerOption answerOption : answerOptions) {
                final CheckBox checkBox = new CheckBox(mContext);
                // The option's answer index becomes the checkbox id and, through addView, its
                // child position; CheckGroupListener uses the id and CommitListener uses the
                // position to look up the option.
                checkBox.setId(answerOption.getAnswerIndex());
                checkBox.setPadding(50, 20, 0, 20);
                checkBox.setCompoundDrawablePadding(50);
                String opVal = answerOption.getOptionLetter() + "." + answerOption.getOptionText();
                checkBox.setText(opVal);
                checkBox.setOnCheckedChangeListener(new CheckGroupListener(course));
                mHolder.doMulti_cbLL.addView(checkBox, checkBox.getId());
                // For a course already marked done, each box is coloured by its own option's right
                // flag, independent of what the user picked; the boxes are not locked.
                if (course.getUserAnswer().isCourseDone()) {
                    checkBox.setCompoundDrawablePadding(50);
                    checkBox.setPadding(50, 20, 0, 20);
                    checkBox.setButtonDrawable(answerOption.isRightAnswer() ? R.mipmap.right_checkbox : R.mipmap.error_checkbox);
                }
            }
        }
    }

    /**
     * Keeps the UserAnswer's choice set in step with the checkboxes: checking adds the option at
     * the box's id, and unchecking cancels it. The class is static because it needs no adapter
     * state.
     */
    private static class CheckGroupListener implements CompoundButton.OnCheckedChangeListener {

        private StandardCourse mCourse;

        public CheckGroupListener(StandardCourse course) {
            mCourse = course;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            int viewCheckedId = buttonView.getId();
            UserAnswer userAnswer = mCourse.getUserAnswer();
            if (isChecked) {
                userAnswer.addAnswer(mCourse.getAnswerOptions().get(viewCheckedId));
            } else {
                userAnswer.cancelAnswer(mCourse.getAnswerOptions()
                        .get(viewCheckedId));
            }
        }
    }

    /**
     * Grades a multiple-choice page when its submit button is pressed, using the holder to reach
     * the page's checkboxes.
     */
    private class CommitListener implements View.OnClickListener {

        private StandardCourse mCourse;
        private MultiHolder mHolder;

        public CommitListener(StandardCourse course, MultiHolder holder) {
            this.mCourse = course;
            this.mHolder = holder;
        }

        @Override
        public void onClick(View v) {
            UserAnswer userAnswer = mCourse.getUserAnswer();
            Set<AnswerOption> userChoiceSet = mCourse.getUserAnswer().getUserChoices();
            // With no choices the user is prompted, the stored answer is set back to not done and
            // not right, and nothing is uploaded.
            if (userChoiceSet == null || userChoiceSet.isEmpty()) {
                Toast.makeText(v.getContext(), R.string.string_cmt_after_write, Toast.LENGTH_SHORT).show();
                userAnswer.setIsCourseDone(false);
                userAnswer.setIsUserChoicesRight(false);
                return;
            }
            // Exactly one choice only shows a prompt to pick at least two; the answer is neither
            // graded nor uploaded.
            if (userChoiceSet.size() == 1) {
                Toast.makeText(mContext, "当前为多选题, 请选择两个以上的答案", Toast.LENGTH_SHORT).show();
                return;
            }
            List<String> trueAnswers = mCourse.getTrueAnswers();
            List<String> userAnswers = new ArrayList<>();
            for (AnswerOption ansOp : userChoiceSet) {
                userAnswers.add(ansOp.getOptionLetter());
            }
            // Every box is coloured by the right flag of the option at the same position,
            // revealing the full solution whatever was picked.
            int childCounts = mHolder.doMulti_cbLL.getChildCount();
            for (int counter = 0; counter < childCounts; counter++) {
                AnswerOption ansOp = mCourse.getAnswerOptions().get(counter);
                CheckBox child = (CheckBox) mHolder.doMulti_cbLL
                        .getChildAt(counter);
                child.setPadding(50, 20, 0, 20);
                child.setCompoundDrawablePadding(50);
                child.setButtonDrawable(ansOp.isRightAnswer() ? R.mipmap.right_checkbox : R.mipmap.error_checkbox);
            }
            userAnswer.setIsCourseDone(true);
            // The comparison ignores the order of picking because both letter lists are sorted
            // before equals. Example: true ["A","C"], picks C then A give ["C","A"], sorted to
            // ["A","C"], which is right; picks A, B, C give ["A","B","C"], which is wrong.
            Collections.sort(trueAnswers);
            Collections.sort(userAnswers);
            userAnswer.setIsUserChoicesRight(trueAnswers.equals(userAnswers));
            mCourseRecorder.setLastTakingType(mCourse.getCourseType());
            mCourseRecorder.setMultiplePosition(focusCourseList.indexOf(mCourse));
            uploadCourse(mCourse,trueAnswers.equals(userAnswers));
        }
    }

    /**
     * Sends one answered question. The account and token are read from the "USER_PREFS"
     * preferences, and the flag is 1 when the stored UserAnswer is marked right, otherwise 0.
     */
    public void uploadCourse(StandardCourse currentCourse,boolean isRight) {
        String userAccount = PreferenceUtil.readString(mContext, "USER_PREFS", "user_account");
        String accessToken = PreferenceUtil.readString(mContext, "USER_PREFS", "read_token");
        int rightFlag = 0;
        if (currentCourse.getUserAnswer().isUserChoicesRight()) {
            rightFlag = 1;
        }

        String userAnswer = currentCourse.getUserAnswer().getChoiceLetters();

        // True answers are joined with commas and the trailing comma is dropped: ["A","C"] becomes
        // "A,C", and an empty list gives an empty string.
        StringBuilder trueAnswerBuilder = new StringBuilder();
        List<String> trueAnswers = currentCourse.getTrueAnswers();
        for (String ans : trueAnswers) {
            trueAnswerBuilder.append(ans).append(",");
        }
        if (trueAnswerBuilder.length() > 0) {
            trueAnswerBuilder.deleteCharAt(trueAnswerBuilder.length() - 1);
        }


        // The per-type done flags are set before the request is sent, so they reflect attempted
        // uploads whatever the server replies.
        if (currentCourse.getCourseType().equals("1")) {
            singleHasDone = true;
        } else if (currentCourse.getCourseType().equals("2")) {
            multipleHasDone = true;
        } else if (currentCourse.getCourseType().equals("6")) {
            judgeHasDone = true;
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
        // Only a successful JSON reply is handled, and it is only logged; no reply changes the UI
        // or the stored answer.
        HXClient.directPost("https://training.example/mobileapp/mobilesubject", rps, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("TestPracticeActivity", "response:" + response);
            }
        });
    }

    /**
     * Returns the type key of the list in focus, one of "1", "2" or "6".
     */
    public String getCurrentType() {
        return def_type;
    }

    public CourseRecorder getmCourseRecorder() {
        return mCourseRecorder;
    }

    public void setmCourseRecorder(CourseRecorder mCourseRecorder) {
        this.mCourseRecorder = mCourseRecorder;
    }

    /**
     * Each of these reports whether any answer of its type has been uploaded through this adapter.
     */
    public boolean singleHasCourseDone() {
        return singleHasDone;
    }

    public boolean multipleHasCourseDone() {
        return multipleHasDone;
    }

    public boolean judgeHasCourseDone() {
        return judgeHasDone;
    }


    /**
     * Each holder caches the views of one page; a new holder is created for every instantiated
     * page and used only by that page's init method and, for MultiHolder, its CommitListener.
     */
    private static class JudgeHolder {
        TextView doJudge_indexTV;
        TextView doJudge_trunkTV;
        RadioGroup doJudge_radioGp;
        RadioButton doJudge_trueRB;
        RadioButton doJudge_falseRB;
    }

    private static class MultiHolder {
        TextView doMulti_indexTV;
        LinearLayout doMulti_cbLL;
        TextView doMulti_trunkTV;
        Button doMulti_submitBT;
    }

    private static class SingleHolder {
        TextView doPra_indexTV;
        TextView doPra_trunkTV;
        RadioGroup doPra_radioGp;
    }
}
