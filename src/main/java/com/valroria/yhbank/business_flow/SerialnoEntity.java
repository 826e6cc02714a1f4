/*
 * Pairs a state string with a serial number string in a Serializable bean; both start null and are
 * only stored and returned.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;

public class SerialnoEntity implements Serializable{

    private String state;
    private String serialno;

    public void setState(String state) {
        this.state = state;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getState() {
        return state;
    }

    public String getSerialno() {
        return serialno;
    }
}
