/*
 * Holds one answer option with its index, content, correctness and the user's answer, all kept as
 * strings.
 */
package com.valroria.yhbank.data_flow;

public class CourseAnswer {
    private String isAnsRight;
    private String ansIdx;
    private String ansContent;
    private String userAns;

    /**
     * Correctness is a String rather than a boolean, so callers compare text values.
     */
    public String getIsAnsRight() {
        return isAnsRight;
    }

    public void setIsAnsRight(String isAnsRight) {
        this.isAnsRight = isAnsRight;
    }

    public String getAnsIdx() {
        return ansIdx;
    }

    public void setAnsIdx(String ansIdx) {
        this.ansIdx = ansIdx;
    }

    public String getAnsContent() {
        return ansContent;
    }

    public void setAnsContent(String ansContent) {
        this.ansContent = ansContent;
    }

    public String getUserAns() {
        return userAns;
    }

    public void setUserAns(String userAns) {
        this.userAns = userAns;
    }
}
