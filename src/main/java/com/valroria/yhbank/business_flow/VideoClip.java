/*
 * Describes one video course clip as a Serializable bean that Gson can fill from JSON. Most fields
 * carry @SerializedName, so their JSON keys differ from the Java names: a "coursecode" key fills
 * clipCode, and "jifen" fills clipCoin. clipTime, type, id and h5url have no annotation and map by
 * their own field names. An empty constructor sits beside an all-fields constructor whose thirteen
 * parameters follow the field order.
 */
package com.valroria.yhbank.business_flow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoClip implements Serializable {

    @SerializedName("coursecode")
    private String clipCode;//课程编号
    @SerializedName("coursename")
    private String clipName;//课程名称
    @SerializedName("videoimage")
    private String clipImage;//课程图像
    @SerializedName("curriculumtypecode")
    private String clipSortCode;//分类编号
    @SerializedName("curriculumtypename")
    private String clipSortName;//分类名称
    /**
     * Without an annotation, Gson uses the key "clipTime", so renaming this field changes the JSON
     * key.
     */
    private String clipTime;//课程时间
    @SerializedName("summary")
    private String clipSummary;//课程摘要
    @SerializedName("videoid")
    private String clipId;//视频id
    @SerializedName("jifen")
    private String clipCoin;//积分
    @SerializedName("clickcount")
    private String clipClicks;//点击量



    /**
     * type, id and h5url match the same-named fields of PlayHistoryEntity, and like clipTime they
     * map by field name.
     */
    private int type;
    private String id;
    private String h5url;


    /**
     * Gson uses this no-arg constructor when one exists, leaving fields at null and 0 until it
     * sets them from the JSON.
     */
    public VideoClip(){

    }



    /**
     * Assigns each argument to the field of the same name; all thirteen are positional, so
     * swapping two String arguments still compiles but stores each value in the other field.
     */
    public VideoClip(String clipCode, String clipName, String clipImage, String clipSortCode, String clipSortName, String clipTime, String clipSummary, String clipId, String clipCoin, String clipClicks, int type, String id, String h5url) {
        this.clipCode = clipCode;
        this.clipName = clipName;
        this.clipImage = clipImage;
        this.clipSortCode = clipSortCode;
        this.clipSortName = clipSortName;
        this.clipTime = clipTime;
        this.clipSummary = clipSummary;
        this.clipId = clipId;
        this.clipCoin = clipCoin;
        this.clipClicks = clipClicks;
        this.type = type;
        this.id = id;
        this.h5url = h5url;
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

    public String getClipCode() {
        return clipCode;
    }

    public void setClipCode(String clipCode) {
        this.clipCode = clipCode;
    }

    public String getClipName() {
        return clipName;
    }

    public void setClipName(String clipName) {
        this.clipName = clipName;
    }

    public String getClipImage() {
        return clipImage;
    }

    public void setClipImage(String clipImage) {
        this.clipImage = clipImage;
    }

    public String getClipSortCode() {
        return clipSortCode;
    }

    public void setClipSortCode(String clipSortCode) {
        this.clipSortCode = clipSortCode;
    }

    public String getClipSortName() {
        return clipSortName;
    }

    public void setClipSortName(String clipSortName) {
        this.clipSortName = clipSortName;
    }

    public String getClipSummary() {
        return clipSummary;
    }

    public void setClipSummary(String clipSummary) {
        this.clipSummary = clipSummary;
    }

    public String getClipId() {
        return clipId;
    }

    public void setClipId(String clipId) {
        this.clipId = clipId;
    }

    public String getClipCoin() {
        return clipCoin;
    }

    public void setClipCoin(String clipCoin) {
        this.clipCoin = clipCoin;
    }

    public String getClipClicks() {
        return clipClicks;
    }

    public void setClipClicks(String clipClicks) {
        this.clipClicks = clipClicks;
    }

    public String getClipTime() {
        return clipTime;
    }

    public void setClipTime(String clipTime) {
        this.clipTime = clipTime;
    }
}
