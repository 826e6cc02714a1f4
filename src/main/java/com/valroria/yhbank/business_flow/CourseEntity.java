/*
 * Serializable holder for one question plus the user's state on it. Question fields are code, id,
 * type, stem text (courseTrunk), a flag, chapter, the correct answers and the QuestionOption
 * array. User fields are courseIndex, isday, useranswer, isdo and historyDate. There is no
 * validation: every setter stores exactly what it is given.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;

public class CourseEntity implements Serializable {
    private String courseCode;
    private String courseId;
    private String courseType;
    private String courseTrunk;
    private String courseColFlg;
    private String courseChapter;
    /**
     * Stored as passed in; getCourseTrueAns returns the same array, so edits through it change
     * this entity.
     */
    private String[] courseTrueAns;
    /**
     * Same reference rule as courseTrueAns: no copy is made in either direction.
     */
    private QuestionOption[] courseOpts;
    /**
     * Stays 0 until set, so a fresh entity cannot be told apart from one at index 0.
     */
    private int courseIndex;
    private String isday;
    private String useranswer;
    /**
     * An int that defaults to 0 until a setter runs, unlike the String fields here, which default
     * to null.
     */
    private int isdo;
    private String historyDate;

    public String getHistoryDate() {
        return historyDate;
    }

    public void setHistoryDate(String historyDate) {
        this.historyDate = historyDate;
    }

    public int getIsdo() {
        return isdo;
    }

    public void setIsdo(int isdo) {
        this.isdo = isdo;
    }

    public String getUseranswer() {
        return useranswer;
    }

    public void setUseranswer(String useranswer) {
        this.useranswer = useranswer;
    }

    public String getIsday() {
        return isday;
    }

    public void setIsday(String isday) {
        this.isday = isday;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getCourseIndex() {
        return courseIndex;
    }

    public void setCourseIndex(int courseIndex) {
        this.courseIndex = courseIndex;
    }

    public String getCourseTrunk() {
        return courseTrunk;
    }

    public void setCourseTrunk(String courseTrunk) {
        this.courseTrunk = courseTrunk;
    }

    public String getCourseColFlg() {
        return courseColFlg;
    }

    public void setCourseColFlg(String courseColFlg) {
        this.courseColFlg = courseColFlg;
    }

    public String getCourseChapter() {
        return courseChapter;
    }

    public void setCourseChapter(String courseChapter) {
        this.courseChapter = courseChapter;
    }

    public String[] getCourseTrueAns() {
        return courseTrueAns;
    }

    public void setCourseTrueAns(String[] courseTrueAns) {
        this.courseTrueAns = courseTrueAns;
    }

    public QuestionOption[] getCourseOpts() {
        return courseOpts;
    }

    public void setCourseOpts(QuestionOption[] courseOpts) {
        this.courseOpts = courseOpts;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }
}
