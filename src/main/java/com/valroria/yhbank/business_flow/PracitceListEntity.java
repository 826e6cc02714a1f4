/*
 * Read-only record of a chapter id, exam id and title. With no setters, its fields are filled only
 * reflectively, for instance by Gson, and stay null otherwise.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;

/**
 * 练习考试列表的一项：章节ID、考试ID和名称
 */
public class PracitceListEntity implements Serializable {
    private String cid;
    private String examid;
    private String title;

    public String getCid() {
        return cid;
    }

    public String getExamid() {
        return examid;
    }

    public String getTitle() {
        return title;
    }
}
