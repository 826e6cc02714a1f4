/*
 * Wraps a state string and one nested EntityObjectEntity holding a sign-in record: login name, an
 * int total, a date, an operation type and a list of sign-in info strings. The outer object only
 * stores and returns the reference it was given, so changes made through getEntityObject are seen
 * by every holder of the same wrapper. Both classes implement Serializable.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;
import java.util.List;

public class SignRecordEntity implements Serializable {

    /**
     * Null until setEntityObject is called, so callers must check it before reading nested fields.
     */
    private EntityObjectEntity entityObject;
    private String state;

    public void setEntityObject(EntityObjectEntity entityObject) {
        this.entityObject = entityObject;
    }

    public void setState(String state) {
        this.state = state;
    }

    public EntityObjectEntity getEntityObject() {
        return entityObject;
    }

    public String getState() {
        return state;
    }

    /**
     * Shares its simple name with SignTodayEntity.EntityObjectEntity, but the two are distinct
     * types, told apart only by their outer class.
     */
    public static class EntityObjectEntity implements Serializable{

        private String loginname;
        /**
         * A primitive int, so it reads 0 when never set.
         */
        private int signintatolnum;
        private String date;
        private String operatetype;
        private List<String> signinfo;

        public void setOperatetype(String operatetype) {
            this.operatetype = operatetype;
        }

        public void setSignintatolnum(int signintatolnum) {
            this.signintatolnum = signintatolnum;
        }

        public void setLoginname(String loginname) {
            this.loginname = loginname;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setSigninfo(List<String> signinfo) {
            this.signinfo = signinfo;
        }

        public String getOperatetype() {
            return operatetype;
        }

        public int getSignintatolnum() {
            return signintatolnum;
        }

        public String getLoginname() {
            return loginname;
        }

        public String getDate() {
            return date;
        }

        public List<String> getSigninfo() {
            return signinfo;
        }
    }
}
