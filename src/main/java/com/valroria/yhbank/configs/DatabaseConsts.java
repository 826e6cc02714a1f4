package com.valroria.yhbank.configs;

public class DatabaseConsts {

    /**
     * Database file name. Renaming it leaves existing data in the old file.
     */
    public static final String DATABASE_NAME = "dalian_tax.db";
    public static final String DATABASE_DOWNLOAD = "downloads.db";

    //modify every time you update your database table
    private static final int VERTION_TAG = 120;
    //select database major version .eg version 1.2.0 is defined to be 120,name as xx_120
    private static final String VERTION_NUMBER = "120";

    /**
     * VERTION_TAG and VERTION_NUMBER must agree, for example 120 and "120".
     */
    public static final int DATABASE_VERSION = VERTION_TAG;
    /**
     * 系统用户表
     */
    public static final String USER_TABLE = "tbl_user";

    /**
     * app general setting
     */
    public static final String APP_TABLE = "tbl_app";
    /** daily course table */
    public static final String DAILY_COURSE_TABLE = "tbl_daily_course";

    /** 公告消息表*/
    public static final String NOTICE_MESSAGE_TABLE = "tbl_notice_msg";

    /** 视频收藏表 */
    public static final String VIDEO_COLLECT_TABLE = "tbl_video_collect" + "_" + VERTION_NUMBER;
    /** 播放历史表 */
    public static final String PLAY_HISTORY_TABLE = "tbl_play_history" + "_" + VERTION_NUMBER;
    /** 精讲（错题，练习，考试）信息表*/
    public static final String ERROR_TEST = "tbl_error_test";
    /** 课程下载*/
    public static final String DOWNLOAD_CLIP_TABLE = "tbl_download" + "_" + VERTION_NUMBER;
    /**
     * Tables without the version suffix keep their names across version changes. Suffixed ones
     * such as "tbl_download_120" get a new name whenever VERTION_NUMBER changes.
     */
    public static final String UPLOAD_COURSE_TABLE = "tbl_upload_course";
    public static final String UPLOAD_VIDEO_ON_TABLE ="tbl_upload_video_on";
    public static final String UPLOAD_VIDEO_OFF_TABLE ="tbl_upload_video_off";
}
