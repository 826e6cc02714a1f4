/*
 * Holds a video id, a duration string and a long file size; unlike the other beans in this
 * package, it is not Serializable.
 */
package com.valroria.yhbank.business_flow;

public class VideoEntity {

    private String vid;
    private String duration;
    private long filesize1;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Takes an int that widens to the long field, so this setter can only store values up to
     * Integer.MAX_VALUE.
     */
    public void setFilesize1(int filesize1) {
        this.filesize1 = filesize1;
    }

    public String getVid() {
        return vid;
    }

    public String getDuration() {
        return duration;
    }

    public long getFilesize1() {
        return filesize1;
    }
}
