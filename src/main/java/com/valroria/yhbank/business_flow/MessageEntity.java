/*
 * Serializable record of one bulletin message: id, title, content, time and an unread flag. All
 * five fields are Strings with plain getters and setters.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;

public class MessageEntity implements Serializable{
    /**"bulletinid": "消息id",用于标记已读
     "bulletintitle": "",
     "content": "内容",
     "time": "时间"
     "isunread":标记是否已读
     */

    private String isunread;
    private String time;
    private String bulletinid;
    private String bulletintitle;

    public String getIsunread() {
        return isunread;
    }

    public void setIsunread(String isunread) {
        this.isunread = isunread;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBulletinid() {
        return bulletinid;
    }

    public void setBulletinid(String bulletinid) {
        this.bulletinid = bulletinid;
    }

    public String getBulletintitle() {
        return bulletintitle;
    }

    public void setBulletintitle(String bulletintitle) {
        this.bulletintitle = bulletintitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Declared after the accessors; field order has no effect on behaviour or on mapping by name.
     */
    private String content;

}
