/*
 * Holds one message-list payload: a state string, read and unread counts kept as strings, and two
 * lists, one of bulletin entries and one of policy entries, each built from a nested static class.
 * Every field is only set and read through plain accessors; nothing is computed, checked or
 * copied, so a getter hands back the very list reference that was given to its setter. The outer
 * class and both nested classes implement Serializable, so the whole graph can go through Java
 * serialization as long as the list objects held are serializable too.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;
import java.util.List;

public class MessageInfoEntity  implements  Serializable{

    /**
     * Null until setPolicylist is called, so code that iterates it must handle that case.
     */
    private List<PolicylistEntity> policylist;
    private String state;
    /**
     * Counts are stored as strings, so any arithmetic on them needs a parse first; a non-numeric
     * value is stored and returned unchanged.
     */
    private String readsum;
    private String unreadsum;
    /**
     * Like policylist, this is null until its setter runs.
     */
    private List<BulletinlistEntity> bulletinlist;

    public void setState(String state) {
        this.state = state;
    }

    public void setReadsum(String readsum) {
        this.readsum = readsum;
    }

    public void setUnreadsum(String unreadsum) {
        this.unreadsum = unreadsum;
    }

    public void setBulletinlist(List<BulletinlistEntity> bulletinlist) {
        this.bulletinlist = bulletinlist;
    }

    public String getState() {
        return state;
    }

    public String getReadsum() {
        return readsum;
    }

    public String getUnreadsum() {
        return unreadsum;
    }

    /**
     * Returns the stored reference itself, so a caller that adds or removes entries changes this
     * object's list.
     */
    public List<BulletinlistEntity> getBulletinlist() {
        return bulletinlist;
    }

    public void setPolicylist(List<PolicylistEntity> policylist) {
        this.policylist = policylist;
    }

    public List<PolicylistEntity> getPolicylist() {
        return policylist;
    }
    /**
     * One bulletin entry; being static, it can be created without an enclosing MessageInfoEntity.
     */
    public static class BulletinlistEntity  implements  Serializable{

        private String bulletinid;
        private String bulletintitle;
        private String bulletincontent;
        private String bulletintime;
        /**
         * The unread flag is a string, not a boolean, so its meaning depends only on the values
         * the producer writes.
         */
        private String isunread;

        public void setBulletinid(String bulletinid) {
            this.bulletinid = bulletinid;
        }

        public void setBulletintitle(String bulletintitle) {
            this.bulletintitle = bulletintitle;
        }

        public void setBulletincontent(String bulletincontent) {
            this.bulletincontent = bulletincontent;
        }

        public void setBulletintime(String bulletintime) {
            this.bulletintime = bulletintime;
        }

        public void setIsunread(String isunread) {
            this.isunread = isunread;
        }

        public String getBulletinid() {
            return bulletinid;
        }

        public String getBulletintitle() {
            return bulletintitle;
        }

        public String getBulletincontent() {
            return bulletincontent;
        }

        public String getBulletintime() {
            return bulletintime;
        }

        public String getIsunread() {
            return isunread;
        }
    }

    /**
     * One policy entry, with the same static, Serializable shape as BulletinlistEntity.
     */
    public static class PolicylistEntity  implements  Serializable{

        private String id;
        private String title;
        private String introduction;
        private String date;
        private String imgurl;

        /**
         * Accessor names differ from the fields: setPolicyId writes id and getPolicyId reads it,
         * and the other pairs use the Policy prefix in the same way.
         */
        public void setPolicyId(String id) {
            this.id = id;
        }

        public void setPolicyTitle(String title) {
            this.title = title;
        }

        public void setPolicyIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setPolicyDate(String date) {
            this.date = date;
        }

        public void setPolicyImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getPolicyId() {
            return id;
        }

        public String getPolicyTitle() {
            return title;
        }

        public String getPolicyIntroduction() {
            return introduction;
        }

        public String getPolicyDate() {
            return date;
        }

        public String getPolicyImgurl() {
            return imgurl;
        }
    }
}
