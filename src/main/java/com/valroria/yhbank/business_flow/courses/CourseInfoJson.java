/*
 * Wraps one group of questions read by Gson: the JSON key entityObject becomes the list of
 * StandardCourse questions, and type is kept as a raw string. CourseListEntity holds a list of
 * these groups.
 */
package com.valroria.yhbank.business_flow.courses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseInfoJson implements Serializable {
    @SerializedName("entityObject")
    private List<StandardCourse> courses;
    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<StandardCourse> getCourses() {
        return courses;
    }

    public void setCourses(List<StandardCourse> courses) {
        this.courses = courses;
    }

    @Override
    public String toString() {
        return "CourseInfoJson{" +
                "courses=" + courses +
                ", type='" + type + '\'' +
                '}';
    }
}
