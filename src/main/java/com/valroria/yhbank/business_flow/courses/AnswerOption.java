/*
 * Holds one answer option of a question as Gson reads it. The option's text and letter come from
 * the JSON keys optionValue and option, while answerIndex and isRightAnswer have no serialized
 * name and so map only to keys spelled the same way.
 */
package com.valroria.yhbank.business_flow.courses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnswerOption implements Serializable {
    /** The option's text, e.g. "资产". */
    @SerializedName("optionValue")
    private String optionText;
    /** The option's letter, e.g. "A": what trueAnswer lists. */
    @SerializedName("option")
    private String optionLetter;
    /**
     * Not read from a renamed key, so it stays 0 unless it is set in code or a JSON key named
     * answerIndex is present.
     */
    private int answerIndex;
    private boolean isRightAnswer;

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public String getOptionLetter() {
        return optionLetter;
    }

    public void setOptionLetter(String optionLetter) {
        this.optionLetter = optionLetter;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }

    public boolean isRightAnswer() {
        return isRightAnswer;
    }

    public void setRightAnswer(boolean rightAnswer) {
        isRightAnswer = rightAnswer;
    }

    @Override
    public String toString() {
        return "AnswerOption{" +
                "answerIndex=" + answerIndex +
                ", optionText='" + optionText + '\'' +
                ", optionLetter='" + optionLetter + '\'' +
                ", isRightAnswer=" + isRightAnswer +
                '}';
    }
}
