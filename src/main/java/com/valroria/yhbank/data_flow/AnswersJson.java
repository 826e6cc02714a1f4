/*
 * Carries one exam submission: an exam info id, a class code, a login name and a list of topics.
 * Each topic has an id, a score and a list of answers, and each answer has three string fields.
 * All three classes implement Serializable so the tree can travel as one object, and Java
 * serialization also needs the List instances it holds to be serializable.
 */
package com.valroria.yhbank.data_flow;

import java.io.Serializable;
import java.util.List;

public class AnswersJson implements Serializable {
    private String examinfoid;
    private String classcode;
    private String loginName;

    /**
     * setTOPICS stores the caller's list reference, so later changes to that list show through
     * getTOPICS.
     */
    private List<Topic> TOPICS;

    /**
     * The accessor names use different casing from the fields examinfoid and classcode.
     */
    public String getExamInfoId() {
        return examinfoid;
    }

    public void setExamInfoId(String examInfoId) {
        this.examinfoid = examInfoId;
    }

    public String getClassCode() {
        return classcode;
    }

    public void setClassCode(String classCode) {
        this.classcode = classCode;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public List<Topic> getTOPICS() {
        return TOPICS;
    }

    public void setTOPICS(List<Topic> TOPICS) {
        this.TOPICS = TOPICS;
    }

    /**
     * Topic and AnswerJson are non-static inner classes, so each instance needs an enclosing
     * AnswersJson to be created; both are serialized with it.
     */
    public class Topic implements Serializable {
        private String ID;
        private double score;
        private List<AnswerJson> ANSWERS;

        /**
         * This is the only constructor, so a Topic needs all three values up front; ANSWERS is
         * stored as given, null included.
         */
        public Topic(String ID, double score, List<AnswerJson> ANSWERS) {
            this.ID = ID;
            this.score = score;
            this.ANSWERS = ANSWERS;
        }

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

        public List<AnswerJson> getANSWERS() {
            return ANSWERS;
        }

        public void setANSWERS(List<AnswerJson> ANSWERS) {
            this.ANSWERS = ANSWERS;
        }

    }

    /**
     * Has only the implicit constructor, so XH, ISRIGHT and ISUSER stay null until set.
     */
    public class AnswerJson implements Serializable {
        private String XH;
        private String ISRIGHT;
        private String ISUSER;

        public String getISRIGHT() {
            return ISRIGHT;
        }

        public void setISRIGHT(String ISRIGHT) {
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
