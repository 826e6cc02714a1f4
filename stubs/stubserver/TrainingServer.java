// Stand-in for the training server, which cannot be had: a plain HTTP server on 127.0.0.1 that routes on the
// last segment of the request path, keeps its state in memory, is seeded from server-data.json and computes
// every answer from the request and that state. It also serves the files under files/ by name.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class TrainingServer implements HttpHandler {
    private final HttpServer http;
    private final String url;
    private final JsonObject data;
    /** token -> login name, for the read tokens and access tokens handed out at sign-in */
    private final Map<String, String> tokens = new HashMap<String, String>();
    /** login name -> ids of the bulletins that account has read */
    private final Map<String, Set<String>> readBulletins = new HashMap<String, Set<String>>();
    /** file name -> bytes of the pictures uploaded */
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    /** Starts on the port given; 0 takes a free one. */
    public TrainingServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                TrainingServer.class.getResourceAsStream("server-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        TrainingServer server = new TrainingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Training server stand-in at " + server.getUrl()
                + " (point the app at it with -Dyhbank.server=" + server.getUrl() + ")");
    }

    public String getUrl() {
        return url;
    }

    /** The seeded data and the server's state: tests change it to set up a case. */
    public JsonObject getData() {
        return data;
    }

    public void stop() {
        http.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] file = file(name);
            if (file != null) {
                send(exchange, 200, file);
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            Map<String, byte[]> files = new HashMap<String, byte[]>();
            params(exchange, params, files);
            JsonElement reply;
            synchronized (this) {
                reply = "uploadpic".equals(name) ? uploadPicture(params, files.get("File")) : route(name, params);
            }
            if (reply == null) {
                send(exchange, 404, ("no such endpoint: " + name).getBytes(StandardCharsets.UTF_8));
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private JsonElement route(String name, Map<String, String> p) throws IOException {
        switch (name) {
            case "loginDlb":
                return login(p);
            case "getAccessTokenDlb":
                return accessToken(p);
            case "versionInfo":
                return state("0").add("versionObject", data.get("version")).build();
            case "bulletin":
                return bulletin(p);
            case "getmessage":
                return policies(p);
            case "mycoursecredit":
                return credits(p);
            case "mobileintegralranking":
                return ranking();
            case "signrecord":
                return signRecord(p);
            case "usersign":
                return userSign(p);
            case "jinshuju":
                return surveys(p);
            case "feedback":
                return feedback(p);
            case "MobileSubject":
                return examList();
            case "searchcoursepractice":
                return chapterQuestions(p);
            case "mobilesubject":
                return answer(p);
            case "myErrorSubjectList":
                return errorBook(p);
            case "collectpractice":
                return collect(p, true);
            case "delcollectpractice":
                return collect(p, false);
            case "practicecollectlist":
                return collectedQuestions(p);
            case "initWorkListmobileUtf.action":
                return paper(p);
            case "submitpapermobile.action":
                return submitPaper(p);
            case "mobilecourse":
                return courses(p);
            case "info":
                return videoInfo(p);
            case "studentstudy":
                return startStudy(p);
            case "coursestudy":
                return endStudy(p);
            case "clickcount":
                return click(p);
            case "modifypassword":
                return modifyPassword(p);
            default:
                return null;
        }
    }

    /** loginname and password (the lower-case MD5 of the account's password) */
    private JsonElement login(Map<String, String> p) {
        JsonObject account = signIn(p);
        if (account == null) {
            return state("1").add("message", "用户名或密码错误").build();
        }
        JsonObject user = new JsonObject();
        for (String key : new String[]{"userId", "userRealName", "userGender", "deptname", "mobile_questionnaire",
                "mobile_sign", "mobile_course", "mobile_practice", "perrow"}) {
            user.add(key, account.get(key));
        }
        user.addProperty("userAccount", account.get("loginname").getAsString());
        user.addProperty("userHeader", url + account.get("userHeader").getAsString());
        user.addProperty("readToken", newToken(account));
        return state("0").add("entityObject", user).build();
    }

    private JsonElement accessToken(Map<String, String> p) {
        JsonObject account = signIn(p);
        if (account == null) {
            return state("1").add("message", "用户名或密码错误").build();
        }
        JsonObject token = new JsonObject();
        token.addProperty("access_token", newToken(account));
        return state("0").add("entityObject", token).build();
    }

    /** The account's bulletins with their read marks; with code, that bulletin is marked read first. */
    private JsonElement bulletin(Map<String, String> p) {
        String account = account(p);
        if (account == null) {
            return state("2").add("message", "请重新登录").build();
        }
        Set<String> read = readBulletins.get(account);
        if (read == null) {
            read = new HashSet<String>();
            readBulletins.put(account, read);
        }
        if (p.get("code") != null) {
            read.add(p.get("code"));
        }
        JsonArray list = new JsonArray();
        int unread = 0;
        for (JsonElement element : data.getAsJsonArray("bulletins")) {
            JsonObject bulletin = element.getAsJsonObject().deepCopy();
            boolean isRead = read.contains(bulletin.get("bulletinid").getAsString());
            bulletin.addProperty("isunread", isRead ? "0" : "1");
            unread += isRead ? 0 : 1;
            list.add(bulletin);
        }
        return state("0").add("unreadsum", String.valueOf(unread))
                .add("readsum", String.valueOf(list.size() - unread)).add("bulletinlist", list).build();
    }

    /** The rules whose title holds key, or all of them without one. */
    private JsonElement policies(Map<String, String> p) {
        String key = p.get("key") == null ? "" : p.get("key");
        JsonArray list = new JsonArray();
        for (JsonElement policy : data.getAsJsonArray("policies")) {
            if (policy.getAsJsonObject().get("title").getAsString().contains(key)) {
                list.add(policy);
            }
        }
        return state("0").add("policylist", list).build();
    }

    /** The account's finished courses, with the credit rule text. */
    private JsonElement credits(Map<String, String> p) {
        JsonObject account = findAccount(account(p));
        if (account == null) {
            return state("2").add("message", "请重新登录").build();
        }
        return state("0").add("courseinfolist", account.get("credits"))
                .add("integral_description", data.get("creditRule")).build();
    }

    /** Everyone by score, highest first, numbered from 1. */
    private JsonElement ranking() {
        List<JsonObject> people = new ArrayList<JsonObject>();
        for (JsonElement person : data.getAsJsonArray("ranking")) {
            people.add(person.getAsJsonObject().deepCopy());
        }
        Collections.sort(people, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble());
            }
        });
        JsonArray list = new JsonArray();
        for (JsonObject person : people) {
            person.addProperty("row", String.valueOf(list.size() + 1));
            list.add(person);
        }
        return state("0").add("personlist", list).build();
    }

    /** The days of the month (date yyyyMM) the account signed in, unpadded, and its count of all sign-ins. */
    private JsonElement signRecord(Map<String, String> p) {
        JsonObject account = findAccount(account(p));
        String month = p.get("date");
        if (account == null || month == null) {
            return state("1").build();
        }
        JsonArray days = new JsonArray();
        JsonArray signs = account.getAsJsonArray("signs");
        for (JsonElement sign : signs) {
            if (sign.getAsString().startsWith(month)) {
                days.add(String.valueOf(Integer.parseInt(sign.getAsString().substring(6))));
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("loginname", account.get("loginname").getAsString());
        record.addProperty("date", month);
        record.addProperty("totalcount", signs.size());
        record.add("signinfo", days);
        return state("0").add("entityObject", record).build();
    }

    /** Signs the account in for today; state 2 when it already has. */
    private JsonElement userSign(Map<String, String> p) {
        JsonObject account = findAccount(account(p));
        if (account == null) {
            return state("1").build();
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        JsonArray signs = account.getAsJsonArray("signs");
        for (JsonElement sign : signs) {
            if (sign.getAsString().equals(today)) {
                return state("2").build();
            }
        }
        signs.add(today);
        JsonObject sign = new JsonObject();
        sign.addProperty("loginname", account.get("loginname").getAsString());
        sign.addProperty("date", today);
        sign.addProperty("operatetype", "sign");
        return state("0").add("entityObject", sign).build();
    }

    /** The questionnaires; with id, records that the account opened it. */
    private JsonElement surveys(Map<String, String> p) {
        String id = p.get("id");
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("surveys")) {
            JsonObject survey = element.getAsJsonObject().deepCopy();
            survey.addProperty("url", url + survey.get("url").getAsString());
            list.add(survey);
            if (survey.get("id").getAsString().equals(id)) {
                JsonObject open = new JsonObject();
                open.addProperty("loginname", account(p));
                open.addProperty("id", id);
                data.getAsJsonArray("surveyOpens").add(open);
                return state("0").build();
            }
        }
        return id == null ? state("0").add("jinshujulist", list).build() : state("1").build();
    }

    /** Keeps the account's feedback text. */
    private JsonElement feedback(Map<String, String> p) {
        String text = p.get("feedbackinfo");
        if (account(p) == null || text == null || text.trim().isEmpty()) {
            return state("1").build();
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("loginname", account(p));
        feedback.addProperty("feedbackinfo", text);
        data.getAsJsonArray("feedback").add(feedback);
        return state("0").build();
    }

    /** Every chapter with its exam. */
    private JsonElement examList() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("chapters")) {
            JsonObject chapter = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"cid", "examid", "title"}) {
                row.add(key, chapter.get(key));
            }
            list.add(row);
        }
        return list;
    }

    /** The chapter's (coursecode) questions by type, each flagged when the account collected it. */
    private JsonElement chapterQuestions(Map<String, String> p) {
        JsonObject account = findAccount(account(p));
        List<JsonObject> questions = new ArrayList<JsonObject>();
        for (JsonElement element : data.getAsJsonArray("chapters")) {
            if (element.getAsJsonObject().get("cid").getAsString().equals(p.get("coursecode"))) {
                for (JsonElement question : element.getAsJsonObject().getAsJsonArray("questions")) {
                    questions.add(question.getAsJsonObject());
                }
            }
        }
        return state("0").add("practicelist", byType(questions, account)).build();
    }

    /** Keeps the user's answer and judges it against the key: a wrong one goes into the error book, a right one leaves it. */
    private JsonElement answer(Map<String, String> p) {
        JsonObject account = findAccount(account(p));
        JsonObject question = findQuestion(p.get("sid"));
        if (account == null || question == null) {
            return state("1").build();
        }
        List<String> key = new ArrayList<String>();
        for (JsonElement letter : question.getAsJsonArray("trueAnswer")) {
            key.add(letter.getAsString());
        }
        Collections.sort(key);
        String given = p.get("useranswer") == null ? "" : p.get("useranswer");
        boolean right = join(key).equals(given);
        account.getAsJsonObject("answers").addProperty(p.get("sid"), given);
        JsonArray errors = account.getAsJsonArray("errors");
        JsonPrimitive sid = new JsonPrimitive(p.get("sid"));
        errors.remove(sid);
        if (!right) {
            errors.add(sid);
        }
        return state("0").add("isright", right ? "1" : "0").build();
    }

    /** The account's wrong answers in the exam's chapters, of one type (subtype). */
    private JsonElement errorBook(Map<String, String> p) {
        JsonObject account = findAccount(account(p));
        if (account == null) {
            return state("2").build();
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("chapters")) {
            JsonObject chapter = element.getAsJsonObject();
            if (!chapter.get("examid").getAsString().equals(p.get("examid"))) {
                continue;
            }
            for (JsonElement question : chapter.getAsJsonArray("questions")) {
                JsonObject q = question.getAsJsonObject();
                if (q.get("type").getAsString().equals(p.get("subtype")) && account.getAsJsonArray("errors").contains(q.get("sid"))) {
                    JsonObject row = new JsonObject();
                    row.add("entityObject", withFlags(q, account));
                    list.add(row);
                }
            }
        }
        return state("0").add("practicelist", list).build();
    }

    /** Collects (or uncollects) the question sid for the account; state 1 when there is nothing to change. */
    private JsonElement collect(Map<String, String> p, boolean add) {
        JsonObject account = findAccount(account(p));
        if (account == null || findQuestion(p.get("sid")) == null) {
            return state("1").build();
        }
        JsonArray collected = account.getAsJsonArray("collected");
        JsonPrimitive sid = new JsonPrimitive(p.get("sid"));
        if (collected.contains(sid) == add) {
            return state("1").build();
        }
        if (add) {
            collected.add(sid);
        } else {
            collected.remove(sid);
        }
        return state("0").build();
    }

    /** The account's collected questions by type; state 1 when there are none. */
    private JsonElement collectedQuestions(Map<String, String> p) {
        JsonObject account = findAccount(account(p));
        if (account == null || account.getAsJsonArray("collected").size() == 0) {
            return state("1").build();
        }
        List<JsonObject> questions = new ArrayList<JsonObject>();
        for (JsonElement sid : account.getAsJsonArray("collected")) {
            questions.add(findQuestion(sid.getAsString()));
        }
        return state("0").add("practicelist", byType(questions, account)).build();
    }

    /** The exam's paper (examId), or the course's homework (courseCode) while attempts remain. */
    private JsonElement paper(Map<String, String> p) {
        String examId = p.get("examId");
        if (p.get("courseCode") != null) {
            JsonObject homework = null;
            for (JsonElement element : data.getAsJsonArray("homework")) {
                if (element.getAsJsonObject().get("courseCode").getAsString().equals(p.get("courseCode"))) {
                    homework = element.getAsJsonObject();
                }
            }
            if (homework == null) {
                return state("0").add("INFO", "NO_HOMEWORK").build();
            }
            examId = homework.get("examid").getAsString();
            int attempts = 0;
            for (JsonElement submission : data.getAsJsonArray("submissions")) {
                JsonObject s = submission.getAsJsonObject();
                attempts += s.get("examid").getAsString().equals(examId)
                        && s.get("loginName").getAsString().equals(p.get("loginName")) ? 1 : 0;
            }
            if (attempts >= homework.get("maxTimes").getAsInt()) {
                return state("0").add("INFO", "MAX_TIMES").build();
            }
        }
        JsonObject paper = findPaper(examId);
        return paper == null ? new JsonArray() : paper;
    }

    /** Scores the submitted answers (answersJson) against the paper's key and records the attempt. */
    private JsonElement submitPaper(Map<String, String> p) {
        JsonObject answers = JsonParser.parseString(p.get("answersJson")).getAsJsonObject();
        JsonObject paper = findPaper(answers.get("examid").getAsString());
        if (paper == null) {
            return state("1").add("ISSUBMIT", "FALSE").build();
        }
        double score = 0;
        for (JsonElement element : answers.getAsJsonArray("TOPICS")) {
            JsonObject topic = element.getAsJsonObject();
            Set<String> picked = new HashSet<String>();
            for (JsonElement answer : topic.getAsJsonArray("ANSWERS")) {
                if ("1".equals(answer.getAsJsonObject().get("ISUSER").getAsString())) {
                    picked.add(answer.getAsJsonObject().get("XH").getAsString());
                }
            }
            for (String type : new String[]{"DANXUAN", "DUOXUAN", "PANDUAN"}) {
                for (JsonElement question : paper.getAsJsonArray(type)) {
                    JsonObject q = question.getAsJsonObject();
                    if (!q.get("ID").getAsString().equals(topic.get("ID").getAsString())) {
                        continue;
                    }
                    Set<String> key = new HashSet<String>();
                    for (JsonElement option : q.getAsJsonArray("ANSWERS")) {
                        if (option.getAsJsonObject().get("ISRIGHT").getAsInt() == 1) {
                            key.add(option.getAsJsonObject().get("XH").getAsString());
                        }
                    }
                    score += key.equals(picked) ? q.get("SCORE").getAsDouble() : 0;
                }
            }
        }
        JsonObject submission = new JsonObject();
        submission.add("loginName", answers.get("loginName"));
        submission.add("examid", answers.get("examid"));
        submission.addProperty("score", score);
        data.getAsJsonArray("submissions").add(submission);
        return state("0").add("ISSUBMIT", "TRUE").add("SCORE", String.valueOf(score)).build();
    }

    /** The courses of a methodname: recommended, a category's (key), or those whose name holds key; or the categories. */
    private JsonElement courses(Map<String, String> p) {
        String method = p.get("methodname");
        String key = p.get("key") == null ? "" : p.get("key");
        if ("curriculumtype".equals(method)) {
            return state("0").add("coursetypeinfo", data.get("categories")).build();
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject();
            boolean wanted = "recommendcourse".equals(method) ? course.get("recommend").getAsBoolean()
                    : "searchcurriculumtype".equals(method) ? course.get("curriculumtypecode").getAsString().equals(key)
                    : "searchcoursename".equals(method) && course.get("coursename").getAsString().contains(key);
            if (wanted) {
                JsonObject copy = course.deepCopy();
                copy.remove("recommend");
                copy.addProperty("videoimage", url + course.get("videoimage").getAsString());
                if (!course.get("h5url").getAsString().isEmpty()) {
                    copy.addProperty("h5url", url + course.get("h5url").getAsString());
                }
                list.add(copy);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("state", 0);
        reply.add("courseinfolist", list);
        return reply;
    }

    /** Duration and size of the videos named in vids. */
    private JsonElement videoInfo(Map<String, String> p) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            if (video.get("vid").getAsString().equals(p.get("vids"))) {
                JsonObject info = video.deepCopy();
                info.addProperty("filesize1", file(video.get("vid").getAsString() + ".mp4").length);
                list.add(info);
            }
        }
        return list;
    }

    /** Opens a study session of the course and answers its serial number. */
    private JsonElement startStudy(Map<String, String> p) {
        JsonArray studies = data.getAsJsonArray("studies");
        JsonObject study = new JsonObject();
        study.addProperty("serialno", String.valueOf(studies.size() + 1));
        study.addProperty("loginname", account(p));
        study.addProperty("coursecode", p.get("coursecode"));
        studies.add(study);
        return state("0").add("serialno", study.get("serialno").getAsString()).build();
    }

    /** Records the seconds watched (flvPlaySeconds) in the session serialno. */
    private JsonElement endStudy(Map<String, String> p) {
        for (JsonElement study : data.getAsJsonArray("studies")) {
            if (study.getAsJsonObject().get("serialno").getAsString().equals(p.get("serialno"))) {
                study.getAsJsonObject().addProperty("seconds", Integer.parseInt(p.get("flvPlaySeconds")));
                return state("0").build();
            }
        }
        return state("1").build();
    }

    /** Counts a click on the course. */
    private JsonElement click(Map<String, String> p) {
        for (JsonElement course : data.getAsJsonArray("courses")) {
            JsonObject c = course.getAsJsonObject();
            if (c.get("coursecode").getAsString().equals(p.get("coursecode"))) {
                c.addProperty("clickcount", String.valueOf(c.get("clickcount").getAsInt() + 1));
                return state("0").build();
            }
        }
        return state("1").build();
    }

    /** Keeps the new password's hash (password), which the next sign-in is checked against. */
    private JsonElement modifyPassword(Map<String, String> p) {
        JsonObject account = findAccount(account(p));
        if (account == null || p.get("password") == null || p.get("password").isEmpty()) {
            return state("1").build();
        }
        account.addProperty("passwordMd5", p.get("password"));
        return state("0").build();
    }

    /** Keeps the uploaded picture; the account's header then points at it. */
    private JsonElement uploadPicture(Map<String, String> p, byte[] picture) {
        JsonObject account = findAccount(account(p));
        if (account == null || picture == null || picture.length == 0) {
            return state("1").build();
        }
        String name = "avatar_" + account.get("loginname").getAsString() + "_" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, picture);
        account.addProperty("userHeader", "/files/" + name);
        return state("0").build();
    }

    /** A file the server serves by name: an upload, a video by its vid, or one under files/. */
    private byte[] file(String name) throws IOException {
        synchronized (this) {
            if (uploads.containsKey(name)) {
                return uploads.get(name);
            }
        }
        for (JsonElement video : data.getAsJsonArray("videos")) {
            if ((video.getAsJsonObject().get("vid").getAsString() + ".mp4").equals(name)) {
                name = "sample.mp4";
            }
        }
        InputStream in = name.isEmpty() ? null : TrainingServer.class.getResourceAsStream("files/" + name);
        return in == null ? null : readAll(in);
    }

    private JsonArray byType(List<JsonObject> questions, JsonObject account) {
        JsonArray groups = new JsonArray();
        for (String type : new String[]{"1", "2", "6"}) {
            JsonArray ofType = new JsonArray();
            for (JsonObject question : questions) {
                if (question.get("type").getAsString().equals(type)) {
                    ofType.add(withFlags(question, account));
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("type", type);
            group.add("entityObject", ofType);
            groups.add(group);
        }
        return groups;
    }

    /** A copy of the question with its chapter id and the account's collection flag. */
    private JsonObject withFlags(JsonObject question, JsonObject account) {
        JsonObject copy = question.deepCopy();
        for (JsonElement chapter : data.getAsJsonArray("chapters")) {
            if (chapter.getAsJsonObject().getAsJsonArray("questions").contains(question)) {
                copy.add("cid", chapter.getAsJsonObject().get("cid"));
            }
        }
        boolean collected = account != null && account.getAsJsonArray("collected").contains(question.get("sid"));
        copy.addProperty("collectionflag", collected ? "1" : "0");
        return copy;
    }

    private JsonObject findQuestion(String sid) {
        for (JsonElement chapter : data.getAsJsonArray("chapters")) {
            for (JsonElement question : chapter.getAsJsonObject().getAsJsonArray("questions")) {
                if (question.getAsJsonObject().get("sid").getAsString().equals(sid)) {
                    return question.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject findPaper(String examId) {
        for (JsonElement paper : data.getAsJsonArray("papers")) {
            if (paper.getAsJsonObject().get("EXAMID").getAsString().equals(examId)) {
                return paper.getAsJsonObject();
            }
        }
        return null;
    }

    private static String join(List<String> parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            joined.append(joined.length() == 0 ? "" : ",").append(part);
        }
        return joined.toString();
    }

    private JsonObject signIn(Map<String, String> p) {
        JsonObject account = findAccount(p.get("loginname"));
        if (account == null) {
            return null;
        }
        String hash = account.has("passwordMd5") ? account.get("passwordMd5").getAsString()
                : md5(account.get("password").getAsString());
        return hash.equals(p.get("password")) ? account : null;
    }

    private JsonObject findAccount(String loginname) {
        if (loginname == null) {
            return null;
        }
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get("loginname").getAsString().equals(loginname)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The signed-in account the request is for: its loginname, or else the account its token was given to. */
    private String account(Map<String, String> p) {
        String loginname = p.get("loginname");
        if (loginname != null && findAccount(loginname) != null) {
            return loginname;
        }
        return tokens.get(p.get("access_token"));
    }

    private String newToken(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.get("loginname").getAsString());
        return token;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply state(String state) {
        return new Reply().add("state", state);
    }

    /** A JSON reply under construction. */
    private static final class Reply {
        private final JsonObject json = new JsonObject();

        Reply add(String key, String value) {
            json.addProperty(key, value);
            return this;
        }

        Reply add(String key, JsonElement value) {
            json.add(key, value);
            return this;
        }

        JsonObject build() {
            return json;
        }
    }

    /** The query string's and the body's parameters: a url-encoded form, or multipart with its files. */
    private static void params(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files)
            throws IOException {
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int split = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (split < 0 || nameAt < 0 || nameAt > split) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, split).contains("filename=")) {
                    files.put(name, content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
