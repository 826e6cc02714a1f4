/*
 * Serializable reply listing course categories: a type string and a list of entries, each with a
 * code, a display name, a level and a sort value. The field names keep the server's spelling
 * (urriculumtype...), so renaming a field breaks name-based JSON mapping. No ordering is applied
 * here; entries keep the order they were set in.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;
import java.util.List;

public class LearnCourseEntity implements Serializable {

    /**
     * type : 21
     * coursetypeinfo : [{"urriculumtypecode":"13","urriculumtypename":"以德行天","level":0,"sort":0},{"urriculumtypecode":"14","urriculumtypename":"以人为本","level":0,"sort":0},{"urriculumtypecode":"15","urriculumtypename":"自强不息","level":0,"sort":0},{"urriculumtypecode":"16","urriculumtypename":"专业卓越","level":0,"sort":0},{"urriculumtypecode":"17","urriculumtypename":"坦诚善意","level":0,"sort":0},{"urriculumtypecode":"18","urriculumtypename":"公平正义","level":0,"sort":0},{"urriculumtypecode":"19","urriculumtypename":"和合共赢","level":0,"sort":0},{"urriculumtypecode":"E","urriculumtypename":"有效沟通","level":0,"sort":0}]
     */

    private String type;
    /**
     * urriculumtypecode : 13
     * urriculumtypename : 以德行天
     * level : 0
     * sort : 0
     */

    private List<CoursetypeinfoEntity> coursetypeinfo;

    public void setType(String type) {
        this.type = type;
    }

    public void setCoursetypeinfo(List<CoursetypeinfoEntity> coursetypeinfo) {
        this.coursetypeinfo = coursetypeinfo;
    }

    public String getType() {
        return type;
    }

    public List<CoursetypeinfoEntity> getCoursetypeinfo() {
        return coursetypeinfo;
    }

    /**
     * Static and Serializable so the category list can be passed whole between screens.
     */
    public static class CoursetypeinfoEntity implements Serializable{
        /**
         * Codes are text, not numbers: the sample mixes "13" to "19" with "E", so parsing them as
         * integers fails on "E".
         */
        private String urriculumtypecode;
        private String urriculumtypename;
        /**
         * Both default to 0. In the sample every entry has level 0 and sort 0, so sorting by sort
         * alone gives all ties, and a stable sort keeps the reply order.
         */
        private int level;
        private int sort;

        public void setUrriculumtypecode(String urriculumtypecode) {
            this.urriculumtypecode = urriculumtypecode;
        }

        public void setUrriculumtypename(String urriculumtypename) {
            this.urriculumtypename = urriculumtypename;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getUrriculumtypecode() {
            return urriculumtypecode;
        }

        public String getUrriculumtypename() {
            return urriculumtypename;
        }

        public int getLevel() {
            return level;
        }

        public int getSort() {
            return sort;
        }
    }
}
