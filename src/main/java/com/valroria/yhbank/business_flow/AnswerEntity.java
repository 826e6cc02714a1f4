/*
 * Serializable record of a graded answer sheet: an ID, a numeric score, and one Answer per option
 * letter. Each Answer says whether the user picked that option (ISUSER "1") and whether it is
 * right (ISRIGHT 1). The field names match the keys of the sample JSON, so mapping by field name
 * fills them directly.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;
import java.util.List;

public class AnswerEntity implements Serializable {

    /**
     * ID : 20AF15F1F99D9F9F5275885EFA290DBD
     * score : 100.0
     * ANSWERS : [{"ISUSER":"1","XH":"F","ISRIGHT":1},{"ISUSER":"1","XH":"B","ISRIGHT":1},{"ISUSER":"0","XH":"A","ISRIGHT":1},{"ISUSER":"0","XH":"E","ISRIGHT":1},{"ISUSER":"0","XH":"C","ISRIGHT":1},{"ISUSER":"0","XH":"D","ISRIGHT":1}]
     */

    private String ID;
    private double score;
    /**
     * ISUSER : 1
     * XH : F
     * ISRIGHT : 1
     */

    private List<Answer> ANSWERS;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public List<Answer> getANSWERS() {
        return ANSWERS;
    }

    public void setANSWERS(List<Answer> ANSWERS) {
        this.ANSWERS = ANSWERS;
    }

    /**
     * Answer is a non-static inner class, so each instance keeps a hidden reference to its
     * AnswerEntity. Java serialization of an Answer therefore also writes that outer object.
     */
    public class Answer implements Serializable{
        /**
         * 1 正确 0错误
         */
        private int ISRIGHT;
        /**
         * 1 用户的答案  0非
         */
        private String ISUSER;
        /**
         * Option letter, such as "F" in the sample.
         */
        private String XH;

        public int getISRIGHT() {
            return ISRIGHT;
        }

        public void setISRIGHT(int ISRIGHT) {
            this.ISRIGHT = ISRIGHT;
        }

        public String getISUSER() {
            return ISUSER;
        }

        public void setISUSER(String ISUSER) {
            this.ISUSER = ISUSER;
        }

        public String getXH() {
            return XH;
        }

        public void setXH(String XH) {
            this.XH = XH;
        }
    }
}
