/*
 * Holds one practice item: its id, a type string, sid, courseTrunk text and a list of CourseAnswer
 * options, plus isDone and isRight flags. Unlike LastCourse, the type here is a String and nothing
 * is persisted.
 */
package com.valroria.yhbank.data_flow;

import java.util.List;

public class PracticeCourse {
    private String courseId;
    private String courseType;
    private String sid;
    private String courseTrunk;
    /**
     * setCourseAnsList keeps the caller's list, so edits made to it after the call are seen here.
     */
    private List<CourseAnswer> courseAnsList;
    /**
     * Both flags start false and change only through setIsDone and setIsRight, which are
     * independent, so isRight is not reset when isDone changes.
     */
    private boolean isDone = false;
    private boolean isRight = false;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCourseTrunk() {
        return courseTrunk;
    }

    public void setCourseTrunk(String courseTrunk) {
        this.courseTrunk = courseTrunk;
    }

    public List<CourseAnswer> getCourseAnsList() {
        return courseAnsList;
    }

    public void setCourseAnsList(List<CourseAnswer> courseAnsList) {
        this.courseAnsList = courseAnsList;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setIsDone(boolean isDone) {
        this.isDone = isDone;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setIsRight(boolean isRight) {
        this.isRight = isRight;
    }
}
