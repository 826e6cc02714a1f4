/*
 * Holds one question's selection state. A single-choice value, a judge value and a list of
 * multiple-choice values start at -1, -1 and empty, meaning nothing has been chosen yet.
 */
package com.valroria.yhbank.business_flow;

import java.util.ArrayList;
import java.util.List;

public class ErrorHistoryEntity {
    private int singleCheckID = -1;
    /**
     * getMutileCheckID returns this live list, so callers add and remove in place. The setter
     * swaps in a new list object.
     */
    private List<Integer> mutileCheckID = new ArrayList<>();
    private int judgeCheckID = -1;

    public int getSingleCheckID() {
        return singleCheckID;
    }

    public void setSingleCheckID(int singleCheckID) {
        this.singleCheckID = singleCheckID;
    }

    public List<Integer> getMutileCheckID() {
        return mutileCheckID;
    }

    public void setMutileCheckID(List<Integer> mutileCheckID) {
        this.mutileCheckID = mutileCheckID;
    }

    public int getJudgeCheckID() {
        return judgeCheckID;
    }

    public void setJudgeCheckID(int judgeCheckID) {
        this.judgeCheckID = judgeCheckID;
    }
}
