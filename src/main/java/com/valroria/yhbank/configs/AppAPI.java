/*
 * Holds, as string constants, the server addresses and endpoint paths the app calls. Constants
 * that start with a slash are bare paths with no host, while the rest are complete URLs. Nothing
 * here joins a path to a root.
 */
package com.valroria.yhbank.configs;

/**
 * Has only static final strings, so instances carry no state.
 */
public class AppAPI {
    /**
     * Same value as APP_ROOT_API; editing one does not change the other.
     */
    public static final String UP = "http://portal.example/yhyhmobile";
    /** app api*/
    public static final String APP_ROOT_IP ="http://portal.example";
    /**
     * Full-URL constants such as APP_COURSE repeat this root as literal text, so changing it here
     * leaves them unchanged.
     */
    public static final String APP_ROOT_API ="http://portal.example/yhyhmobile";
    public static final String APP_ROOT_EXAM ="http://portal.example/MobileSubject";
    /**
     * Same address as APP_HOMEWORK below.
     */
    public static final String APP_ROOT_SIMULATE ="http://console.example:8080/granary/initWorkListmobileUtf.action";
    /**
     * Unlike the other roots it ends with a slash, so appending a path that starts with a slash
     * would double the slash.
     */
    public static final String APP_ROOT_COURSE ="http://console.example:8080/granary/";
    /**
     * Points at a downloadable APK file rather than a service endpoint.
     */
    public static final String UPDATE_ADDRESS = "http://downloads.example/apps/mobile/android/app.apk";
    //用户登陆
    public static final String APP_LOGIN = "/loginDlb";
    //获取access token
    public static final String API_ACCESS_TOKEN = "/getAccessTokenDlb";
    public static final String APP_CREDIT = "/mycoursecredit";
    public static final String APP_SIGNTODAY = "/usersign";
    public static final String APP_SIGNRECORD = "/signrecord";
    public static final String APP_INSTITUTION = "/getmessage";
    /**
     * Same path as APP_RECOMMEND, so both constants reach one endpoint.
     */
    public static final String APP_SEARCH_COURSE = "/mobilecourse";
    //推荐课程
    public static final String APP_RECOMMEND = "/mobilecourse";
    //课程详情
    public static final String COURSE_STUDY = "/coursestudy";
    //播放课程统计
    public static final String STUDENT_STUDY = "/studentstudy";
    //读取该用户的最新课程
    public static final String APP_COURSE= "http://portal.example/yhyhmobile/searchcoursepractice";
    //金书榜
    public static final String GOLD_LIST = "/jinshuju";
    //排行榜
    public static final String API_RANKING = "/mobileintegralranking";
    //获取视频时长--
    public static final String API_VIDEO = "http://v.polyv.net/uc/video/info";
    //修改密码--
    public static final String API_MODIFY_PSW = "/modifypassword";
    //点击统计--
    public static final String API_CLICK_COUNT = "http://portal.example/yhyhmobile/clickcount";
    //收藏课程
    public static final String API_COLLECT_COURSE = "/collectpractice";
    //用户协议
    public static final String API_TERMS = "/userterms";
    public static final String APP_SHARE = "http://share.example/app/hc/share/share.html";
    //提交试卷
    public static final String SUBMIT_PAPER ="http://console.example:8080/granary/submitpapermobile.action";
    //用户答案上传
    public static final String USER_UPLOAD_ANSWER ="http://portal.example/yhyhmobile/mobilesubject";
    //我的错题
    public static final String MY_ERROR_SUBJECT ="/myErrorSubjectList";
    //获取作业及考试列表
    public static final String APP_HOMEWORK = "http://console.example:8080/granary/initWorkListmobileUtf.action";
    //上传图标接口
    public static final String UPLOADPIC ="http://console.example/appmobile/uploadpic";
    /**
     * APP_MESSAGE and APP_HISTORY_MESSAGE hold the same path.
     */
    public static final String APP_MESSAGE = "/bulletin";
    public static final String APP_HISTORY_MESSAGE = "/bulletin";
    //检测版本更新信息
    public static final String VERSION_INFO = "/versionInfo";
    //用户反馈
    public static final String APP_FEEDBACK = "/feedback";
    /**
     *  used to delete the course which the user has collected
     */
    public static final String CONCAT_COURSE_DEL = "/delcollectpractice";
    /**
     * used to load all course(include my collected) which the user has collected
     */
    public static final String API_ALL_COLLECT = "/practicecollectlist";

}
