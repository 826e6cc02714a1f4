/*
 * One entry of a function menu: an icon resource id, a title and an index into a list. It is
 * Serializable so entries can be passed in a Bundle.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;

public class MainFuncModel implements Serializable {
    private int modelIconRes;
    private String modelTitle;
    private int modelListIdx;

    public int getModelIconRes() {
        return modelIconRes;
    }

    public void setModelIconRes(int modelIconRes) {
        this.modelIconRes = modelIconRes;
    }

    public String getModelTitle() {
        return modelTitle;
    }

    public void setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
    }

    public int getModelListIdx() {
        return modelListIdx;
    }

    public void setModelListIdx(int modelListIdx) {
        this.modelListIdx = modelListIdx;
    }

    @Override
    public String toString() {
        // For example an entry with icon 7, title "Home" and index 0 prints
        // MainFuncModel[7,Home,0].
        return "MainFuncModel[" + modelIconRes + "," + modelTitle + "," + modelListIdx + "]";
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
