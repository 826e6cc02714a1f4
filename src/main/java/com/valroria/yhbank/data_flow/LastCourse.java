/*
 * Stores a course id, a course type and three position counters as a row of tbl_lastCourse through
 * ActiveAndroid's Model. The table comes from these annotations rather than from exeSQLs, and
 * ActiveAndroid.initialize must have run before an instance is saved or loaded.
 */
package com.valroria.yhbank.data_flow;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.valroria.yhbank.configs.AppConstants;

@Table(name = "tbl_lastCourse")
public class LastCourse extends Model {
    @Column(name = "courseId", notNull = true)
    private String courseId;
    @Column(name = "courseType", notNull = true)
    private int courseType = AppConstants.TYPE_SINGLE;
    /**
     * notNull=false has little effect on these int fields, which hold 0 rather than null when
     * never set.
     */
    @Column(name = "singlePos", notNull = false)
    private int singlePos;
    @Column(name = "multiplePos", notNull = false)
    private int multiplePos;
    @Column(name = "judgePos", notNull = false)
    private int judgePos;


    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getSinglePos() {
        return singlePos;
    }

    public void setSinglePos(int singlePos) {
        this.singlePos = singlePos;
    }

    public int getMultiplePos() {
        return multiplePos;
    }

    public void setMultiplePos(int multiplePos) {
        this.multiplePos = multiplePos;
    }

    public int getJudgePos() {
        return judgePos;
    }

    public void setJudgePos(int judgePos) {
        this.judgePos = judgePos;
    }

    @Override
    public String toString() {
        return "LastCourse{" +
                "courseId='" + courseId + '\'' +
                ", courseType=" + courseType +
                ", singlePos=" + singlePos +
                ", multiplePos=" + multiplePos +
                ", judgePos=" + judgePos +
                '}';
    }
}
