/*
 * Groups an exam info id, a class code and a login name with a list of AnswerEntity items, as a
 * Serializable bean with plain accessors.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;
import java.util.List;

public class ReturnAnswerEntity implements Serializable {

    private String examinfoid;
    private String classcode;
    private String loginName;
    /**
     * The upper-case name carries into getTOPICS and setTOPICS; the list is null until set, and
     * the getter returns the same reference that was stored.
     */
    private List<AnswerEntity> TOPICS;

    public String getExaminfoid() {
        return examinfoid;
    }

    public void setExaminfoid(String examinfoid) {
        this.examinfoid = examinfoid;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public List<AnswerEntity> getTOPICS() {
        return TOPICS;
    }

    public void setTOPICS(List<AnswerEntity> TOPICS) {
        this.TOPICS = TOPICS;
    }



}
