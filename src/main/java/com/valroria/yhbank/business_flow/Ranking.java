/*
 * Wraps the leaderboard list. personlist is filled only reflectively and stays null when nothing
 * sets it.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;
import java.util.List;

/**
 * 积分排行榜
 */
public class Ranking implements Serializable {
    private List<PersonlistEntity> personlist;

    public List<PersonlistEntity> getPersonlist() {
        return personlist;
    }

    /**
     * One leaderboard row. Rank and score are kept as strings, so any sorting or arithmetic needs
     * parsing first.
     */
    public static class PersonlistEntity implements Serializable {
        private String row;
        private String truename;
        private String deptname;
        private String score;

        public String getRow() {
            return row;
        }

        public String getTruename() {
            return truename;
        }

        public String getDeptname() {
            return deptname;
        }

        public String getScore() {
            return score;
        }
    }
}
