/*
 * Remembers a position in each of three question lists (single-choice, multiple-choice, judge) and
 * a string for the kind taken last. A plain mutable bean: the getters and setters use the long
 * names, but the fields keep the short sPosition, mPosition and jPosition.
 */
package com.valroria.yhbank.business_flow;

public class CourseRecorder {
    private int sPosition;
    private int mPosition;
    private int jPosition;
    private String lastTakingType;

    /**
     * Leaves all three positions at 0 and lastTakingType null.
     */
    public CourseRecorder() {
    }

    /**
     * Argument order is single, multiple, judge, then the type string.
     */
    public CourseRecorder(int sP, int mP, int jP, String whoTaking) {
        this.sPosition = sP;
        this.mPosition = mP;
        this.jPosition = jP;
        this.lastTakingType = whoTaking;
    }

    public int getSinglePosition() {
        return sPosition;
    }

    public void setSinglePosition(int sPosition) {
        this.sPosition = sPosition;
    }

    public int getMultiplePosition() {
        return mPosition;
    }

    public void setMultiplePosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public int getJudgePosition() {
        return jPosition;
    }

    public void setJudgePosition(int jPosition) {
        this.jPosition = jPosition;
    }

    public String getLastTakingType() {

        return lastTakingType;
    }

    public void setLastTakingType(String lastTakingType) {
        this.lastTakingType = lastTakingType;
    }

    /**
     * Prints the short field names, for example CourseRecorder{sPosition=2, mPosition=0,
     * jPosition=5, lastTakingType=null}.
     */
    @Override
    public String toString() {
        return "CourseRecorder{" +
                "sPosition=" + sPosition +
                ", mPosition=" + mPosition +
                ", jPosition=" + jPosition +
                ", lastTakingType=" + lastTakingType +
                '}';
    }
}
