/*
 * Read-only record of id, title and url. With no constructor or setters, its fields get values
 * only through reflective deserialization such as Gson's.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;

/**
 * 问卷调查：jinshujulist中的一项
 */
public class GoldDataEntity implements Serializable {
    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
