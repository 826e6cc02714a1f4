/*
 * Holds a user payload: a state string, one EntityObjectEntity with profile fields and a list of
 * CourseinfolistEntity course records. The outer class only stores and returns references, and
 * both nested classes are static and Serializable, so a whole user, profile and course list
 * together, can go through Java serialization. The profile keeps every value as a string,
 * including mobile_questionnaire, mobile_sign, mobile_course and mobile_practice, and no accessor
 * parses or checks them.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;
import java.util.List;

public class UserEntity implements Serializable{

    private String state;
    /**
     * Null until setEntityObject runs, so reading profile fields through it needs a null check
     * first.
     */
    private EntityObjectEntity entityObject;
    /**
     * Also null until set; each element is a course record made of code, name, credit, finish date
     * and state strings.
     */
    private List<CourseinfolistEntity> courseinfolist;
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public EntityObjectEntity getEntityObject() {
        return entityObject;
    }

    public void setEntityObject(EntityObjectEntity entityObject) {
        this.entityObject = entityObject;
    }

    public List<CourseinfolistEntity> getCourseinfolist() {
        return courseinfolist;
    }

    public void setCourseinfolist(List<CourseinfolistEntity> courseinfolist) {
        this.courseinfolist = courseinfolist;
    }

    /**
     * Most accessors use camel case, but the mobile_ fields keep their underscores in
     * getMobile_sign and similar, so mappers keyed on field names see those exact spellings.
     */
    public static class EntityObjectEntity  implements Serializable{

        private String userId;
        private String userHeader;
        private String userRealName;
        private String userAccount;
        private String mobile_questionnaire;
        private String mobile_sign;

        /**
         * Declared before the deptname field it returns; a Java method may use a field declared
         * anywhere in the class body, so this order has no effect.
         */
        public String getDeptname() {
            return deptname;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        /**
         * mobile_course and mobile_practice, like the two mobile_ fields above, are strings, so
         * testing one means a string comparison against whatever values the producer sends.
         */
        private String mobile_course;
        private String mobile_practice;
        /**
         * perrow is stored as a string, so numeric use needs a parse first.
         */
        private String perrow;
        /**
         * readToken is kept as a plain string, returned unchanged and, like every other field,
         * included in the serialized form.
         */
        private String readToken;
        private String userGender;
        private String deptname;

        public String getMobile_questionnaire() {
            return mobile_questionnaire;
        }

        public void setMobile_questionnaire(String mobile_questionnaire) {
            this.mobile_questionnaire = mobile_questionnaire;
        }

        public String getUserGender() {
            return userGender;
        }

        public void setUserGender(String userGender) {
            this.userGender = userGender;
        }

        public String getMobile_sign() {
            return mobile_sign;
        }

        public void setMobile_sign(String mobile_sign) {
            this.mobile_sign = mobile_sign;
        }

        public String getMobile_course() {
            return mobile_course;
        }

        public void setMobile_course(String mobile_course) {
            this.mobile_course = mobile_course;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMobile_practice() {
            return mobile_practice;
        }

        public void setMobile_practice(String mobile_practice) {
            this.mobile_practice = mobile_practice;
        }


        public String getUserHeader() {
            return userHeader;
        }

        public void setUserHeader(String userHeader) {
            this.userHeader = userHeader;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public void setUserRealName(String userRealName) {
            this.userRealName = userRealName;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }


        public String getReadToken() {
            return readToken;
        }

        public void setReadToken(String readToken) {
            this.readToken = readToken;
        }

        public String getPerrow() {
            return perrow;
        }

        public void setPerrow(String perrow) {
            this.perrow = perrow;
        }
    }

    /**
     * One course record; its state field is separate from the outer UserEntity state.
     */
    public static class CourseinfolistEntity  implements  Serializable{

        private String coursecode;
        private String coursename;
        /**
         * Credit and finish date are strings, so totals or date comparisons need parsing by the
         * caller.
         */
        private String coursecredit;
        private String finishdate;
        private String state;

        public String getCoursecode() {
            return coursecode;
        }

        public void setCoursecode(String coursecode) {
            this.coursecode = coursecode;
        }

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        public String getCoursecredit() {
            return coursecredit;
        }

        public void setCoursecredit(String coursecredit) {
            this.coursecredit = coursecredit;
        }

        public String getFinishdate() {
            return finishdate;
        }

        public void setFinishdate(String finishdate) {
            this.finishdate = finishdate;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
