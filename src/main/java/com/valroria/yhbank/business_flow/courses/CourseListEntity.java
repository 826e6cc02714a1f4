/*
 * Top-level record that Gson builds from a course-list response: three scalar fields plus
 * practicelist, a list of CourseInfoJson groups that each hold StandardCourse questions. Gson
 * fills the fields directly by their serialized names, so the accessor names do not affect
 * parsing.
 */
package com.valroria.yhbank.business_flow.courses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CourseListEntity implements Serializable {
    @SerializedName("datainfotype")
    private String dataInfoType;
    @SerializedName("positiontype")
    private String positionType;
    @SerializedName("numindex")
    private int numindex;

    public String getDataInfoType() {
        return dataInfoType;
    }

    public void setDataInfoType(String dataInfoType) {
        this.dataInfoType = dataInfoType;
    }

    public String getPositionType() {
        return positionType;
    }

    public int getNumindex() {
        return numindex;
    }

    public void setNumindex(int numindex) {
        this.numindex = numindex;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    /**
     * Returns the list read from the practicelist key; its setter is named setInfoJsonList after
     * the field instead.
     */
    public List<CourseInfoJson> getPracticelist() {
        return infoJsonList;
    }

    public void setInfoJsonList(List<CourseInfoJson> infoJsonList) {
        this.infoJsonList = infoJsonList;
    }

    @SerializedName("practicelist")
    private List<CourseInfoJson> infoJsonList;

    @Override
    public String toString() {
        // numindex is printed inside quotes even though it is an int.
        return "CourseListEntity{" +
                "infoJsonList=" + infoJsonList +
                ", positionType='" + positionType + '\'' +
                ", dataInfoType='" + dataInfoType + '\'' +
                ", numindex='" + numindex + '\'' +
                '}';
    }
}
