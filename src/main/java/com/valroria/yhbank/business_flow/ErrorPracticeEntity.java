/*
 * Serializable model of an error-practice reply: a state string and a practicelist. Each entry
 * holds an entityObject with number, id, stem, type, correct answers and options. Besides those
 * reply fields, EntityObjectEntity carries three selection fields not found in the sample JSON:
 * radioCheckID, judgeCheckID and checkedID, which start at -1, -1 and an empty list. The whole
 * tree implements Serializable, so one reply can be placed in an Intent or Bundle as a single
 * object and come out with selections intact. The nested classes are static, so each level can be
 * created on its own.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ErrorPracticeEntity implements Serializable {

    /**
     * state : 0
     * practicelist : [{"entityObject":{"snum":"1","sid":"17BA727C63CBA998D25ACAF4360EBF80","trunk":"BIDS是指银行业在资源压力的情况下没有实施有效的风险管理，主要原因是()。","type":"3","trueAnswer":["A"],"questionOption":[{"option":"A","optionValue":"由于短期客户资金利率较低，银行愿意利用其作为低成本资金来源支持自身扩张"},{"option":"B","optionValue":"宏观经济下滑，导致银行资产质量恶化，利润下降"},{"option":"C","optionValue":"银行通过比较低的信用标准获得收益更高的资产"}]}},{"entityObject":{"snum":"2","sid":"1881EB4904C39128736C01DAFB94510F","trunk":"对客户的服务主要是吸收资金、发放贷款、转账结算、中间业务与国际业务的活动是()业务。","type":"1","trueAnswer":["A"],"questionOption":[{"option":"A","optionValue":"资产"},{"option":"B","optionValue":"负债"},{"option":"C","optionValue":"中间"},{"option":"D","optionValue":"国际"}]}},{"entityObject":{"snum":"3","sid":"F58C3B75D8E4EAA662ECAE9F5EA99E2D","trunk":"在众多监管环节中，()衔接了考核分析、监测预警与市场准入环节，是货币当局实施货币政策和金融监管部门进行宏观管理的基础；同时其本身也是适应各个时期经济发展变化不断调整和充实的一项政策，是准入环节监管基础部分的重要组成部分。","type":"4","trueAnswer":[" 对"],"questionOption":[{"option":"对","optionValue":"对"},{"option":"错","optionValue":"错"}]}}]
     */

    private String state;
    /**
     * entityObject : {"snum":"1","sid":"17BA727C63CBA998D25ACAF4360EBF80","trunk":"BIDS是指银行业在资源压力的情况下没有实施有效的风险管理，主要原因是()。","type":"3","trueAnswer":["A"],"questionOption":[{"option":"A","optionValue":"由于短期客户资金利率较低，银行愿意利用其作为低成本资金来源支持自身扩张"},{"option":"B","optionValue":"宏观经济下滑，导致银行资产质量恶化，利润下降"},{"option":"C","optionValue":"银行通过比较低的信用标准获得收益更高的资产"}]}
     */

    private List<PracticelistEntity> practicelist;

    public void setState(String state) {
        this.state = state;
    }

    public void setPracticelist(List<PracticelistEntity> practicelist) {
        this.practicelist = practicelist;
    }

    public String getState() {
        return state;
    }

    public List<PracticelistEntity> getPracticelist() {
        return practicelist;
    }

    /**
     * Static and Serializable, so entries can travel without the outer reply object.
     */
    public static class PracticelistEntity implements Serializable {
        /**
         * snum : 1
         * sid : 17BA727C63CBA998D25ACAF4360EBF80
         * trunk : BIDS是指银行业在资源压力的情况下没有实施有效的风险管理，主要原因是()。
         * type : 3
         * trueAnswer : ["A"]
         * questionOption : [{"option":"A","optionValue":"由于短期客户资金利率较低，银行愿意利用其作为低成本资金来源支持自身扩张"},{"option":"B","optionValue":"宏观经济下滑，导致银行资产质量恶化，利润下降"},{"option":"C","optionValue":"银行通过比较低的信用标准获得收益更高的资产"}]
         */

        private EntityObjectEntity entityObject;

        public void setEntityObject(EntityObjectEntity entityObject) {
            this.entityObject = entityObject;
        }

        public EntityObjectEntity getEntityObject() {
            return entityObject;
        }

        /**
         * One question as sent by the server, plus the user's current choice.
         */
        public static class EntityObjectEntity implements Serializable {
            private String snum;
            /**
             * sid identifies the question; snum is text ("1", "2", "3" in the sample), so sorting
             * by it needs Integer parsing, otherwise "10" sorts before "2".
             */
            private String sid;
            private String trunk;
            /**
             * Kept as text; the sample uses "3", "1" and "4".
             */
            private String type;
            /**
             * Values are compared as strings. The sample's judge answer is " 对" with a leading
             * space, while its option label is "对", so an exact equals between them fails unless
             * trimmed.
             */
            private List<String> trueAnswer;
            /**
             * option : A
             * optionValue : 由于短期客户资金利率较低，银行愿意利用其作为低成本资金来源支持自身扩张
             */

            private List<QuestionOptionEntity> questionOption;
            /**
             * Both start at -1, meaning nothing selected, and keep whatever value a caller stores.
             */
            private int radioCheckID = -1;
            private int judgeCheckID = -1;
            /**
             * Starts as an empty ArrayList, so getCheckedID returns a usable list unless
             * setCheckedID is given null. The getter returns this live list.
             */
            private List<Integer> checkedID = new ArrayList<>();

            public int getJudgeCheckID() {
                return judgeCheckID;
            }

            public void setJudgeCheckID(int judgeCheckID) {
                this.judgeCheckID = judgeCheckID;
            }

            public int getRadioCheckID() {
                return radioCheckID;
            }

            public void setRadioCheckID(int radioCheckID) {
                this.radioCheckID = radioCheckID;
            }

            public List<Integer> getCheckedID() {
                return checkedID;
            }

            /**
             * Replaces the list object; any view still holding the old list no longer sees later
             * changes.
             */
            public void setCheckedID(List<Integer> checkedID) {
                this.checkedID = checkedID;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public void setSnum(String snum) {
                this.snum = snum;
            }

            public void setTrunk(String trunk) {
                this.trunk = trunk;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setTrueAnswer(List<String> trueAnswer) {
                this.trueAnswer = trueAnswer;
            }

            public void setQuestionOption(List<QuestionOptionEntity> questionOption) {
                this.questionOption = questionOption;
            }

            public String getSid() {
                return sid;
            }

            public String getSnum() {
                return snum;
            }

            public String getTrunk() {
                return trunk;
            }

            public String getType() {
                return type;
            }

            public List<String> getTrueAnswer() {
                return trueAnswer;
            }

            public List<QuestionOptionEntity> getQuestionOption() {
                return questionOption;
            }

            /**
             * One option: a label such as "A" and its display text. For judge questions in the
             * sample the two are the same ("对"/"对", "错"/"错").
             */
            public static class QuestionOptionEntity implements Serializable {
                private String option;
                private String optionValue;

                public void setOption(String option) {
                    this.option = option;
                }

                public void setOptionValue(String optionValue) {
                    this.optionValue = optionValue;
                }

                public String getOption() {
                    return option;
                }

                public String getOptionValue() {
                    return optionValue;
                }
            }
        }
    }
}
