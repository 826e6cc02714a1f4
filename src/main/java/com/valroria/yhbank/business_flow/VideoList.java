/*
 * Pairs an int state code with a list of VideoClip entries. Both are read-only here, and the list
 * is null unless deserialization fills it.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表（推荐、分类、搜索）
 */
public class VideoList implements Serializable {
    private int state;
    private List<VideoClip> courseinfolist;

    public int getState() {
        return state;
    }

    public List<VideoClip> getCourseinfolist() {
        return courseinfolist;
    }
}
