/*
 * Carries one sign-in exchange: login name, operation type, date, two int counters and a list of
 * sign-in info strings, as a Serializable bean with no logic. It shares the loginname,
 * operatetype, date, signintatolnum and signinfo fields with SignRecordEntity.EntityObjectEntity
 * and adds totalcount.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;
import java.util.List;

public class SignEntity implements Serializable {
    private String loginname;
    private String operatetype;
    private String date;
    /**
     * Both counters are primitive ints, so values that were never set read back as 0, not null.
     */
    private int totalcount;
    private int signintatolnum;
    private List<String> signinfo;

    public int getSignintatolnum() {
        return signintatolnum;
    }

    public void setSignintatolnum(int signintatolnum) {
        this.signintatolnum = signintatolnum;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getOperatetype() {
        return operatetype;
    }

    public void setOperatetype(String operatetype) {
        this.operatetype = operatetype;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getSigninfo() {
        return signinfo;
    }

    public void setSigninfo(List<String> signinfo) {
        this.signinfo = signinfo;
    }
}
