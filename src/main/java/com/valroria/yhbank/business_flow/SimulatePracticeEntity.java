/*
 * Models a practice exam: an exam id, an info string, an exam info id and three question lists,
 * one for each nested question class (DANXUANEntity, DUOXUANEntity, PANDUANEntity). Each question
 * holds an id, a score, a trunk string, a type string and a list of its own ANSWERSEntity options,
 * and each option has XH, OPTION and an int ISRIGHT. Each question class also carries one extra
 * field that starts with a set value rather than the language default: singleCheckID and
 * judgeCheckID start at -1, and mutileList starts as an empty list. All classes implement
 * Serializable, so a whole exam, including those extra fields, can go through Java serialization.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimulatePracticeEntity  implements Serializable{

    /**
     * Field names are upper case and the accessors keep them as written (getEXAMID, setDANXUAN),
     * so any tool that maps by field or accessor name sees those exact spellings.
     */
    private String EXAMID;
    private String INFO;
    private String EXAMINFO_ID;
    /**
     * The three question lists are independent, and each is null until its setter is called, so
     * check before iterating.
     */
    private List<DANXUANEntity> DANXUAN;
    private List<DUOXUANEntity> DUOXUAN;
    private List<PANDUANEntity> PANDUAN;

    public void setEXAMID(String EXAMID) {
        this.EXAMID = EXAMID;
    }

    public void setEXAMINFO_ID(String EXAMINFO_ID) {
        this.EXAMINFO_ID = EXAMINFO_ID;
    }

    public void setDANXUAN(List<DANXUANEntity> DANXUAN) {
        this.DANXUAN = DANXUAN;
    }

    public void setDUOXUAN(List<DUOXUANEntity> DUOXUAN) {
        this.DUOXUAN = DUOXUAN;
    }

    public void setPANDUAN(List<PANDUANEntity> PANDUAN) {
        this.PANDUAN = PANDUAN;
    }

    public String getEXAMID() {
        return EXAMID;
    }

    public String getINFO() {
        return INFO;
    }

    public String getEXAMINFO_ID() {
        return EXAMINFO_ID;
    }

    public List<DANXUANEntity> getDANXUAN() {
        return DANXUAN;
    }

    public List<DUOXUANEntity> getDUOXUAN() {
        return DUOXUAN;
    }

    public List<PANDUANEntity> getPANDUAN() {
        return PANDUAN;
    }

    /**
     * Carries its selection in a single int, unlike DUOXUANEntity, which uses a list.
     */
    public static class DANXUANEntity implements Serializable{

        private String ID;
        /**
         * SCORE is a double here and in PANDUANEntity but an int in DUOXUANEntity, so code that
         * sums scores across the three lists works with both types.
         */
        private double SCORE;
        private String TRUNK;
        private String TYPE;
        private List<ANSWERSEntity> ANSWERS;
        /**
         * Starts at -1 instead of the int default 0, so a question whose value was never set can
         * be told apart from one set to 0; setSingleCheckID overwrites it with no range check.
         */
        private int singleCheckID = -1;

        public int getSingleCheckID() {
            return singleCheckID;
        }

        public void setSingleCheckID(int singleCheckID) {
            this.singleCheckID = singleCheckID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setSCORE(double SCORE) {
            this.SCORE = SCORE;
        }

        public void setTRUNK(String TRUNK) {
            this.TRUNK = TRUNK;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public void setANSWERS(List<ANSWERSEntity> ANSWERS) {
            this.ANSWERS = ANSWERS;
        }

        public String getID() {
            return ID;
        }

        public double getSCORE() {
            return SCORE;
        }

        public String getTRUNK() {
            return TRUNK;
        }

        public String getTYPE() {
            return TYPE;
        }

        public List<ANSWERSEntity> getANSWERS() {
            return ANSWERS;
        }

        /**
         * Each question class has its own ANSWERSEntity, so the three option classes are not
         * assignable to one another despite identical fields; code handling options must use the
         * one nested in the matching question class.
         */
        public static class ANSWERSEntity  implements Serializable{
            private String XH;
            private String OPTION;
            /**
             * ISRIGHT is an int, not a boolean; this class attaches no meaning to its values, and
             * it reads 0 when never set.
             */
            private int ISRIGHT;

            public void setXH(String XH) {
                this.XH = XH;
            }

            public void setOPTION(String OPTION) {
                this.OPTION = OPTION;
            }

            public void setISRIGHT(int ISRIGHT) {
                this.ISRIGHT = ISRIGHT;
            }

            public String getXH() {
                return XH;
            }

            public String getOPTION() {
                return OPTION;
            }

            public int getISRIGHT() {
                return ISRIGHT;
            }
        }
    }

    public static class DUOXUANEntity implements Serializable{

        private String ID;
        /**
         * An int here, unlike the double SCORE of the other two question classes, so a fractional
         * score cannot be stored.
         */
        private int SCORE;
        private String TRUNK;
        private String TYPE;
        private List<ANSWERSEntity> ANSWERS;
        /**
         * Starts as an empty ArrayList, so getMutileList returns a non-null list from the start
         * and callers can add to it directly; passing null to setMutileList removes that
         * guarantee.
         */
        private List<Integer> mutileList = new ArrayList<>();

        public List<Integer> getMutileList() {
            return mutileList;
        }

        /**
         * Stores the given list itself, so later changes to the caller's list show up here.
         */
        public void setMutileList(List<Integer> mutileList) {
            this.mutileList = mutileList;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setSCORE(int SCORE) {
            this.SCORE = SCORE;
        }

        public void setTRUNK(String TRUNK) {
            this.TRUNK = TRUNK;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public void setANSWERS(List<ANSWERSEntity> ANSWERS) {
            this.ANSWERS = ANSWERS;
        }

        public String getID() {
            return ID;
        }

        public int getSCORE() {
            return SCORE;
        }

        public String getTRUNK() {
            return TRUNK;
        }

        public String getTYPE() {
            return TYPE;
        }

        public List<ANSWERSEntity> getANSWERS() {
            return ANSWERS;
        }

        /**
         * Same fields as DANXUANEntity.ANSWERSEntity, but a separate type.
         */
        public static class ANSWERSEntity  implements Serializable{

            private String XH;
            private String OPTION;
            private int ISRIGHT;

            public void setXH(String XH) {
                this.XH = XH;
            }

            public void setOPTION(String OPTION) {
                this.OPTION = OPTION;
            }

            public void setISRIGHT(int ISRIGHT) {
                this.ISRIGHT = ISRIGHT;
            }

            public String getXH() {
                return XH;
            }

            public String getOPTION() {
                return OPTION;
            }

            public int getISRIGHT() {
                return ISRIGHT;
            }
        }
    }

    public static class PANDUANEntity   implements Serializable{
        private String ID;
        private double SCORE;
        private String TRUNK;
        private String TYPE;
        private List<ANSWERSEntity> ANSWERS;
        /**
         * Starts at -1 for the same reason as singleCheckID: an unset value stays distinct from 0.
         */
        private int judgeCheckID = -1;


        public int getJudgeCheckID() {
            return judgeCheckID;
        }

        public void setJudgeCheckID(int judgeCheckID) {
            this.judgeCheckID = judgeCheckID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setSCORE(double SCORE) {
            this.SCORE = SCORE;
        }

        public void setTRUNK(String TRUNK) {
            this.TRUNK = TRUNK;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public void setANSWERS(List<ANSWERSEntity> ANSWERS) {
            this.ANSWERS = ANSWERS;
        }

        public String getID() {
            return ID;
        }

        public double getSCORE() {
            return SCORE;
        }

        public String getTRUNK() {
            return TRUNK;
        }

        public String getTYPE() {
            return TYPE;
        }

        public List<ANSWERSEntity> getANSWERS() {
            return ANSWERS;
        }

        public static class ANSWERSEntity   implements Serializable{
            private String XH;
            private String OPTION;
            private int ISRIGHT;

            public void setXH(String XH) {
                this.XH = XH;
            }

            public void setOPTION(String OPTION) {
                this.OPTION = OPTION;
            }

            public void setISRIGHT(int ISRIGHT) {
                this.ISRIGHT = ISRIGHT;
            }

            public String getXH() {
                return XH;
            }

            public String getOPTION() {
                return OPTION;
            }

            public int getISRIGHT() {
                return ISRIGHT;
            }
        }
    }
}
