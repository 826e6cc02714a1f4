package com.valroria.yhbank.business_flow.courses;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *  <p>
 *  this class is used to traverse over all user's answers choices options
 *  user's answer choice options   eg.
 *  {"option":"A", "optionValue":"原则"}
 *  </p>
 */
public class UserAnswer implements Serializable {
    //used to judge whether user's answer is right
    private boolean isUserChoicesRight;
    /**
     * Not set by the constructor; null until setUserChooseId is called.
     */
    private List<Integer> userChooseId;
    private Set<AnswerOption> userChoices;
    private String courseType;
    //mark for whether this course is studied.
    private boolean isCourseDone;

    /**
     * courseType must be non-null, or equals throws. It is fixed here and decides how addAnswer
     * behaves for the object's whole life.
     */
    public UserAnswer(String courseType) {
        this.courseType = courseType;
        if (courseType.equals(StandardCourse.MULTIPLE)) {
            userChoices = new HashSet<>();
        } else {
            // Capacity 1 is only a sizing hint. addAnswer is what keeps a single choice.
            userChoices = new HashSet<>(1);
        }
    }

    public boolean isCourseDone() {
        return isCourseDone;
    }

    public void setIsCourseDone(boolean isCourseDone) {
        this.isCourseDone = isCourseDone;
    }

    public boolean isUserChoicesRight() {
        return isUserChoicesRight;
    }

    public void setIsUserChoicesRight(boolean isUserChoicesRight) {
        this.isUserChoicesRight = isUserChoicesRight;
    }

    //record a user choice; non-multiple types keep only the latest one
    public void addAnswer(AnswerOption answerOption) {
        if (courseType.equals(StandardCourse.MULTIPLE)) {
            userChoices.add(answerOption);
        } else {
            // Clearing before adding leaves exactly the newest choice for single and judge types.
            userChoices.clear();
            userChoices.add(answerOption);
        }
    }

    public List<Integer> getUserChooseId() {
        return userChooseId;
    }

    public void setUserChooseId(List<Integer> userChooseId) {
        this.userChooseId = userChooseId;
    }

    //取消用户的选择
    public void cancelAnswer(AnswerOption answerOption) {
        // A null option is ignored. Removal matches by identity, so it must be the same instance
        // that was added.
        if (answerOption != null) {
            if (!userChoices.isEmpty())
                userChoices.remove(answerOption);
        }
    }

    /**
     * clear all user choice data.
     */
    public void clearAllUserAnswers(boolean isRestore) {
        // The size check means an empty locked set is never cleared, so this does not throw on it.
        if (userChoices != null && userChoices.size() > 0) {
            userChoices.clear();
        }
        if (isRestore)
            restoreAllStates();
    }

    public void restoreAllStates() {
        // Resets only the flags. Choices are kept unless clearAllUserAnswers runs first.
        isCourseDone = false;
        isUserChoicesRight = false;
    }

    /**
     * lock operation
     */
    public void lock() {
        //cannot modify
        if (userChoices != null) {
            // After this, addAnswer throws UnsupportedOperationException. cancelAnswer and
            // clearAllUserAnswers also throw whenever the set is non-empty. Calling lock again
            // just wraps the set once more.
            userChoices = Collections.unmodifiableSet(userChoices);
        }
    }

    /**
     * The letters of the chosen options, sorted and joined by commas, e.g. "A,C".
     */
    public String getChoiceLetters() {
        List<String> letters = new ArrayList<>();
        for (AnswerOption choice : userChoices) {
            letters.add(choice.getOptionLetter());
        }
        Collections.sort(letters);
        return android.text.TextUtils.join(",", letters);
    }

    /**
     * Returns the live set, not a copy.
     */
    public Set<AnswerOption> getUserChoices() {
        return userChoices;
    }

    @Override
    public String toString() {
        return "UserAnswer{" +
                "isUserChoicesRight=" + isUserChoicesRight +
                ", userChoices=" + userChoices +
                ", isCourseDone=" + isCourseDone +
                '}';
    }
}
