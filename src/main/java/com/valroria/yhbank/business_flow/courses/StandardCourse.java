/*
 * Models one question as Gson reads it from a course list, plus state that is kept only on the
 * client. Server keys map to the type, options, correct answer letters, stem text and flags, while
 * userAnswer and reloadPosition hold the in-app answering state. courseType is compared against
 * SINGLE, MULTIPLE and JUDGE; UserAnswer does this with MULTIPLE to decide whether several choices
 * may be kept.
 */
package com.valroria.yhbank.business_flow.courses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StandardCourse implements Serializable {
    /**
     * These type codes are strings to match the JSON type field. They carry the same numbers as
     * the int TYPE_SINGLE, TYPE_MULTIPLE and TYPE_JUDGE in AppConstants, so compare them with
     * equals and not against those ints.
     */
    public static final String SINGLE = "1", MULTIPLE = "2", JUDGE = "6";
    @SerializedName("type")
    private String courseType;
    @SerializedName("coursecode")
    private String courseCode;
    /**
     * The correct answers as a list of option letters, in the same form as AnswerOption's
     * optionLetter.
     */
    @SerializedName("trueAnswer")
    private List<String> trueAnswers;
    @SerializedName("trunk")
    private String courseTrunk;
    @SerializedName("collectionflag")
    private String courseCollectFlag;
    @SerializedName("isday")
    private String dayFlag;
    @SerializedName("sid")
    private String courseId;
    @SerializedName("cid")
    private String chapterId;
    @SerializedName("snum")
    private String courseIndex;
    /**
     * The options listed by the server under questionOption; this stays null if the key is absent.
     */
    @SerializedName("questionOption")
    private List<AnswerOption> answerOptions;
    /**
     * Stays "0" when the isdo key is missing, because Gson builds the object through the implicit
     * no-arg constructor and leaves unmatched fields at their initial values. An explicit JSON
     * null still overwrites it.
     */
    @SerializedName("isdo")
    private String isRightFlag = "0";
    /**
     * Live answering state with no serialized name, so Gson maps it only from a key spelled
     * userAnswer. That key differs only in case from the useranswer key used by userAnswers below.
     */
    private UserAnswer userAnswer;
    // 标记重新加载的题位置，-1表示非重做情况
    private int reloadPosition = -1;

    /**
     * Raw answer string from the server, kept separate from the UserAnswer object above; nothing
     * in this class converts between the two.
     */
    @SerializedName("useranswer")
    private String userAnswers;

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public List<String> getTrueAnswers() {
        return trueAnswers;
    }

    public void setTrueAnswers(List<String> trueAnswers) {
        this.trueAnswers = trueAnswers;
    }

    public String getCourseTrunk() {
        return courseTrunk;
    }

    public void setCourseTrunk(String courseTrunk) {
        this.courseTrunk = courseTrunk;
    }

    public String getCourseCollectFlag() {
        return courseCollectFlag;
    }

    public void setCourseCollectFlag(String courseCollectFlag) {
        this.courseCollectFlag = courseCollectFlag;
    }

    public String getDayFlag() {
        return dayFlag;
    }

    public void setDayFlag(String dayFlag) {
        this.dayFlag = dayFlag;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getCourseIndex() {
        return courseIndex;
    }

    public void setCourseIndex(String courseIndex) {
        this.courseIndex = courseIndex;
    }

    public List<AnswerOption> getAnswerOptions() {
        return answerOptions;
    }

    public void setAnswerOptions(List<AnswerOption> answerOptions) {
        this.answerOptions = answerOptions;
    }

    public String getIsRightFlag() {
        return isRightFlag;
    }

    public void setIsRightFlag(String isRightFlag) {
        this.isRightFlag = isRightFlag;
    }


    public String getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(String userAnswers) {
        this.userAnswers = userAnswers;
    }

    public UserAnswer getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(UserAnswer userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public int getReloadPosition() {
        return reloadPosition;
    }

    public void setReloadPosition(int reloadPosition) {
        this.reloadPosition = reloadPosition;
    }

    @Override
    public String toString() {
        return "StandardCourse{" +
                "courseType='" + courseType + '\'' +
                ", courseCode='" + courseCode + '\'' +
                ", trueAnswers=" + trueAnswers +
                ", courseTrunk='" + courseTrunk + '\'' +
                ", courseCollectFlag='" + courseCollectFlag + '\'' +
                ", dayFlag='" + dayFlag + '\'' +
                ", courseId='" + courseId + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", courseIndex='" + courseIndex + '\'' +
                ", answerOptions=" + answerOptions +
                ", isRightFlag='" + isRightFlag + '\'' +
                ", userAnswer=" + userAnswer +
                ", reloadPosition=" + reloadPosition +
                ", userAnswers='" + userAnswers + '\'' +
                '}';
    }
}
