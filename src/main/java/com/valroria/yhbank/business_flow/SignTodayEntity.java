/*
 * Wraps a state string and a nested EntityObjectEntity holding the login name, date and operation
 * type of a sign-in, with plain accessors and Serializable on both classes. It has the same shape
 * as SignRecordEntity, minus the count and the sign-in info list.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;

public class SignTodayEntity implements Serializable {

    /**
     * Null until setEntityObject runs; getEntityObject returns the stored reference.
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

    public static class EntityObjectEntity implements Serializable {

        private String loginname;
        private String date;
        private String operatetype;

        public void setDate(String date) {
            this.date = date;
        }

        public void setOperatetype(String operatetype) {
            this.operatetype = operatetype;
        }

        public void setLoginname(String loginname) {
            this.loginname = loginname;
        }

        public String getDate() {
            return date;
        }

        public String getOperatetype() {
            return operatetype;
        }

        public String getLoginname() {
            return loginname;
        }
    }
}
