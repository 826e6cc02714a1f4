/*
 * Holds one video's download data as a Serializable value, so it can be carried in Intent extras
 * and Bundles. The constructor fixes the seven stream and display fields, which have getters only.
 * Percent, title, course code, summary and h5url stay at their defaults (0 or null) until their
 * setters are called. DownLoadedAdapter reads the image URL, title and duration from it to draw
 * each row.
 */
package com.valroria.yhbank.business_flow;

import java.io.Serializable;

/**
 * 一个下载视频的信息：视频id、码率和所属课程
 */
public class DownloadInfo implements Serializable {

    private String vid;
    private String duration;
    /**
     * Kept as a long, so values past the int range still fit.
     */
    private long filesize;
    private int bitrate;
    private String imageUrl;
    private String clipClicks;
    private int type;
    /**
     * Has no range check; it starts at 0 and changes only through setPercent.
     */
    private int percent;
    private String title;
    private String coursecode;
    private String summary;
    private String h5url;

    public DownloadInfo(String vid, String duration, long filesize, int bitrate, String imageUrl,
                        String clipClicks, int type) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.bitrate = bitrate;
        this.imageUrl = imageUrl;
        this.clipClicks = clipClicks;
        this.type = type;
    }

    public String getVid() {
        return vid;
    }

    public String getDuration() {
        return duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClipClicks() {
        return clipClicks;
    }

    public int getType() {
        return type;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoursecode() {
        return coursecode;
    }

    public void setCoursecode(String coursecode) {
        this.coursecode = coursecode;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }
}
