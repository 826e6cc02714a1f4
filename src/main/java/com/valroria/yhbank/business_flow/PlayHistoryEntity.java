/*
 * Records one play-history item: an int type, an id, an h5url, a set of clip fields and a course
 * code. It is a plain Serializable bean whose fields are only stored and returned, with no
 * validation or conversion. Its type, id, h5url, clipId, clipImage and clipClicks fields share
 * names and types with fields in VideoClip, so values can be carried between the two through their
 * accessors.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;

public class PlayHistoryEntity implements Serializable {

    /**
     * A primitive int, so an instance that was never given a type reads back 0.
     */
    private int type;
    private String id;
    private String h5url;
    private String clipId;
    /**
     * Both time values are plain strings; no format is parsed or enforced here, so comparing them
     * as times needs a parse first.
     */
    private String lastPlayTime;
    private String playDate;
    private String clipTitle;
    private String clipImage;
    private String clipSort;
    private String clipDetail;
    /**
     * The click count is a string, as in VideoClip, so numeric use needs a parse.
     */
    private String clipClicks;
    private String courseCode;

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getClipId() {
        return clipId;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public String getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(String lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public String getClipTitle() {
        return clipTitle;
    }

    public void setClipTitle(String clipTitle) {
        this.clipTitle = clipTitle;
    }

    public String getClipImage() {
        return clipImage;
    }

    public void setClipImage(String clipImage) {
        this.clipImage = clipImage;
    }

    public String getClipSort() {
        return clipSort;
    }

    public void setClipSort(String clipSort) {
        this.clipSort = clipSort;
    }

    public String getClipDetail() {
        return clipDetail;
    }

    public void setClipDetail(String clipDetail) {
        this.clipDetail = clipDetail;
    }

    public String getClipClicks() {
        return clipClicks;
    }

    public void setClipClicks(String clipClicks) {
        this.clipClicks = clipClicks;
    }
}
