/*
 * Mutable pair of an option label and its text, both null until set. It is Serializable, so lists
 * of options can be carried inside Intents or Bundles.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;

/**
 * 收藏习题的一个选项：option 为选项字母，optionValue 为选项内容
 */
public class QuestionOption implements Serializable {
    private String option;
    private String optionValue;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }
}
