/*
 * handle sorts each request by path and Host header. /api/ calls go to api(name, token, query,
 * body) and get a JSON envelope, while the storage hosts get the zone answer, the form upload or a
 * stored file. HTTPS arrives through tunnel, which answers the CONNECT, ends TLS with the
 * certificate tlsContext makes and relays the plain bytes to the HTTP server, so handle serves
 * every route. Users, tokens (token to phone), codes and files live in memory. api and the state's
 * public accessors are synchronized on the instance, and upload locks it only to store a file.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the app's back end, whose real server can't be had: a small working API server on
 * loopback that answers from its own state (users by phone, tokens, issued codes, profiles, plans,
 * words learnt and reviewed, purchases, course progress) and from data.json, plus the cloud
 * storage that the Qiniu SDK talks to (zone query, form upload) and the download of what was
 * stored. The app reaches it through the JVM's proxy settings (proxyThisJvm); nothing ever
 * contacts the fixed addresses. There is no SMS gateway: each code issued is printed on the
 * console and kept for the check. It sells nothing: a category is bought only by a test's own
 * call to grant.
 */
public class BackEnd {
    private static final String UC_HOST = "uc.qbox.me";
    private static final String UP_HOST = "upload.qiniup.com";
    private static final String FILE_HOST = "storage.example";
    private static final String ACCESS_KEY = "stand-in-access-key";
    private static final String BUCKET = "avatars";
    private static final long DAY = 24L * 3600 * 1000;
    private static final char[] TLS_PASSWORD = "stand-in".toCharArray();
    private static SSLContext tls;

    private final JsonObject data;
    private final byte[] secretKey = new byte[20];
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "back-end stand-in");
        t.setDaemon(true);
        return t;
    });
    private HttpServer server;
    private ServerSocket tunnel;

    static class User {
        String phone;
        String token;
        String learningState = "1";
        String nick = "";
        String sex = "1";
        String schoolID = "";
        String major = "";
        String photo = "";
        String registrationID = "";
        Plan plan;
        final Map<String, Long> paidUntil = new HashMap<>();
        final Map<String, Integer> playedSeconds = new HashMap<>();
        final Map<String, Integer> plays = new HashMap<>();
        final List<Learnt> learnt = new ArrayList<>();
        final Map<LocalDate, Integer> reviewed = new HashMap<>();
    }

    /** A word learnt on a day under a plan, kept in one of the word book's lists (findType). */
    static class Learnt {
        final String planID;
        final LocalDate day;
        final String findType;
        final JsonObject word = new JsonObject();

        Learnt(String planID, LocalDate day, String findType, String word, String mean) {
            this.planID = planID;
            this.day = day;
            this.findType = findType;
            this.word.addProperty("word", word);
            this.word.addProperty("mean", mean);
        }
    }

    static class Plan {
        String id;
        String classifyID;
        String studyType;
        int dayWords;
        int days;
        long created;
    }

    /** A request that can't be served: answered with result false and this message. */
    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    public BackEnd() throws IOException {
        try (InputStream in = BackEnd.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        random.nextBytes(secretKey);
    }

    /** Starts on free loopback ports: one for plain HTTP, one that tunnels HTTPS to it. */
    public BackEnd start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(threads);
        server.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        threads.execute(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    threads.execute(() -> tunnel(client));
                } catch (IOException closed) {
                    return;
                }
            }
        });
        System.out.println("[back-end stand-in] HTTP proxy on 127.0.0.1:" + port()
                + ", HTTPS tunnel on 127.0.0.1:" + tunnel.getLocalPort());
        return this;
    }

    public void stop() throws IOException {
        server.stop(0);
        tunnel.close();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The setting that points this JVM's requests at the stand-in: HTTP through it as a proxy,
     * HTTPS through its tunnel, whose certificate the JVM is told to trust.
     */
    public void proxyThisJvm() throws Exception {
        tlsContext();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    /** The code last issued for that phone, as printed on the console; null when none is open. */
    public synchronized String issuedCode(String phone) {
        return codes.get(phone);
    }

    /**
     * Signs a phone in as a user would who typed the printed code: the login answer's data
     * (token, learningState).
     */
    public synchronized JsonObject signIn(String phone) throws Refused {
        sendValidation(phone);
        return login(phone, codes.get(phone));
    }

    /** A purchase, which this stand-in never makes by itself: the category is open for days. */
    public synchronized void grant(String phone, String classifyID, int days) {
        users.get(phone).paidUntil.put(classifyID, System.currentTimeMillis() + days * DAY);
    }

    /**
     * What the study pages of the web front end record on a day: how many of the previous day's
     * words were reviewed that day, and the words learnt that day under the user's plan, into the
     * word book's list findType, given as word, meaning, word, meaning...
     */
    public synchronized void study(String phone, LocalDate day, int reviewed, String findType, String... wordsAndMeanings) {
        User user = users.get(phone);
        user.reviewed.merge(day, reviewed, Integer::sum);
        for (int i = 0; i < wordsAndMeanings.length; i += 2) {
            user.learnt.add(new Learnt(user.plan.id, day, findType, wordsAndMeanings[i], wordsAndMeanings[i + 1]));
        }
        user.learnt.sort(Comparator.comparing(learnt -> learnt.day));
    }

    public synchronized byte[] storedFile(String key) {
        return files.get(key);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).split(":")[0];
            URI uri = exchange.getRequestURI();
            byte[] body = readAll(exchange.getRequestBody());
            if (uri.getPath().startsWith("/api/")) {
                String token = exchange.getRequestHeaders().getFirst("Authorization");
                JsonObject in = body.length == 0 ? new JsonObject()
                        : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                String name = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
                reply(exchange, 200, "application/json", api(name, token, query(uri.getRawQuery()), in).toString());
            } else if (UC_HOST.equals(host) && uri.getPath().equals("/v2/query")) {
                reply(exchange, 200, "application/json", zone());
            } else if (UP_HOST.equals(host) && "POST".equals(exchange.getRequestMethod())) {
                upload(exchange, body);
            } else if (FILE_HOST.equals(host) && storedFile(uri.getPath().substring(1)) != null) {
                byte[] file = storedFile(uri.getPath().substring(1));
                exchange.getResponseHeaders().add("Content-Type", "image/jpeg");
                exchange.sendResponseHeaders(200, file.length);
                exchange.getResponseBody().write(file);
                exchange.close();
            } else {
                reply(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** One API call: name is the last part of its path, token the Authorization header. */
    public synchronized JsonObject api(String name, String token, Map<String, String> query, JsonObject in) {
        try {
            switch (name) {
                case "sendValidation":
                    return ok(new JsonPrimitive(sendValidation(field(in, "phoneNum"))));
                case "login":
                    return ok(login(field(in, "phoneNum"), field(in, "validation")));
                default:
            }
            User user = token == null || !tokens.containsKey(token) ? null : users.get(tokens.get(token));
            if (user == null) {
                return answer(401, false, "登录已失效，请重新登录", true, JsonNull.INSTANCE);
            }
            return ok(userApi(name, user, query, in));
        } catch (Refused e) {
            return answer(400, false, e.getMessage(), false, JsonNull.INSTANCE);
        }
    }

    private JsonElement userApi(String name, User user, Map<String, String> query, JsonObject in) throws Refused {
        switch (name) {
            case "updateRegistrationID":
                user.registrationID = field(in, "registrationID");
                return new JsonPrimitive("");
            case "appVersion":
                String latest = data.get("latestVersion").getAsString();
                boolean newer = compareVersions(latest, String.valueOf(query.get("currentVersion"))) > 0;
                return new JsonPrimitive(newer ? data.get("downloadUrl").getAsString() : "");
            case "logout":
                tokens.remove(user.token);
                user.token = null;
                return new JsonPrimitive("");
            case "updateUserBaseInfo":
                String nick = field(in, "nick");
                String sex = sex(field(in, "sex"));
                user.schoolID = school(in.has("schoolID") ? in.get("schoolID").getAsString() : "");
                user.nick = nick;
                user.sex = sex;
                if ("1".equals(user.learningState)) {
                    user.learningState = "3";
                }
                return new JsonPrimitive("");
            case "getStudyPlan":
                if (user.plan == null) {
                    throw new Refused("还没有学习计划");
                }
                return plan(user);
            case "userInfoFind":
                return userInfo(user);
            case "changeNick":
                user.nick = field(in, "nick");
                return new JsonPrimitive("");
            case "changeMajor":
                user.major = field(in, "major");
                return new JsonPrimitive("");
            case "changeSex":
                user.sex = sex(field(in, "sex"));
                return new JsonPrimitive("");
            case "changeSchool":
                user.schoolID = school(field(in, "schoolid"));
                return new JsonPrimitive("");
            case "changePhoto":
                String key = field(in, "photo");
                if (!files.containsKey(key)) {
                    throw new Refused("图片不存在");
                }
                user.photo = key;
                return new JsonPrimitive("");
            case "changePhone":
                changePhone(user, field(in, "newPhoneNum"), field(in, "verification"));
                return new JsonPrimitive("");
            case "schoolFind":
                return data.get("schools");
            case "classifyFind":
                return data.get("classifies");
            case "studyPlanCreate":
                createPlan(user, in);
                return new JsonPrimitive("");
            case "classifyAndCourseFind":
                return courses(user);
            case "playVideo":
                playVideo(user, String.valueOf(query.get("courseID")), number(String.valueOf(query.get("time")), "time"));
                return new JsonPrimitive("");
            case "wordPade":
                String findType = field(in, "findType");
                if (!findType.matches("[123]")) {
                    throw new Refused("findType 不正确");
                }
                JsonArray words = new JsonArray();
                for (Learnt learnt : user.learnt) {
                    if (learnt.findType.equals(findType)) {
                        words.add(learnt.word);
                    }
                }
                return words;
            case "qiniuToken":
                return new JsonPrimitive(uploadToken());
            default:
                throw new Refused("未知接口 " + name);
        }
    }

    private String sendValidation(String phone) throws Refused {
        if (!phone.matches("\\d{11}")) {
            throw new Refused("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[back-end stand-in] verification code for " + phone + ": " + code);
        return "";
    }

    private void checkCode(String phone, String code) throws Refused {
        if (!code.equals(codes.get(phone))) {
            throw new Refused("验证码错误");
        }
        codes.remove(phone);
    }

    private JsonObject login(String phone, String code) throws Refused {
        checkCode(phone, code);
        User user = users.get(phone);
        if (user == null) {
            user = new User();
            user.phone = phone;
            users.put(phone, user);
        }
        if (user.token != null) {
            tokens.remove(user.token);
        }
        user.token = UUID.randomUUID().toString();
        tokens.put(user.token, phone);
        JsonObject out = new JsonObject();
        out.addProperty("token", user.token);
        out.addProperty("learningState", user.learningState);
        return out;
    }

    private void changePhone(User user, String newPhone, String code) throws Refused {
        checkCode(newPhone, code);
        if (users.containsKey(newPhone)) {
            throw new Refused("该手机号已被使用");
        }
        users.remove(user.phone);
        user.phone = newPhone;
        users.put(newPhone, user);
        tokens.put(user.token, newPhone);
    }

    private void createPlan(User user, JsonObject in) throws Refused {
        JsonObject classify = classify(field(in, "classifyID"));
        Plan plan = new Plan();
        plan.classifyID = classify.get("classifyID").getAsString();
        plan.studyType = field(in, "studyType");
        plan.dayWords = number(field(in, "dayStudyWordNum"), "dayStudyWordNum");
        plan.days = number(field(in, "studyDayCount"), "studyDayCount");
        boolean restudy = "1".equals(field(in, "restudy"));
        Plan old = user.plan;
        if (old != null && !restudy && old.classifyID.equals(plan.classifyID)) {
            plan.id = old.id;
            plan.created = old.created;
        } else {
            plan.id = UUID.randomUUID().toString();
            plan.created = System.currentTimeMillis();
        }
        user.plan = plan;
        user.learningState = "2";
    }

    /** The user's plan: words learnt under it, today and yesterday, and yesterday's words reviewed today. */
    private JsonObject plan(User user) throws Refused {
        Plan plan = user.plan;
        LocalDate today = LocalDate.now();
        int yesterday = learnt(user, today.minusDays(1));
        int reviewed = Math.min(yesterday, user.reviewed.getOrDefault(today, 0));
        JsonObject classify = classify(plan.classifyID);
        JsonObject out = new JsonObject();
        out.addProperty("studyPlanID", plan.id);
        out.addProperty("classifyID", plan.classifyID);
        out.addProperty("classifyIDName", classify.get("classifyName").getAsString());
        out.addProperty("studyType", plan.studyType);
        out.addProperty("dayStudyWordNum", String.valueOf(plan.dayWords));
        out.addProperty("studyDayCount", String.valueOf(plan.days));
        out.addProperty("studiedDayCount", String.valueOf(studiedDays(plan)));
        out.addProperty("wordCount", classify.get("wordCount").getAsString());
        out.addProperty("studiedWordCount", String.valueOf(studied(user)));
        out.addProperty("todayStudiedWordCount", String.valueOf(learnt(user, today)));
        out.addProperty("todayStudyWordCount", String.valueOf(plan.dayWords));
        out.addProperty("yesterdayStudiedWordCount", String.valueOf(yesterday));
        out.addProperty("yesterdayNotRestudyWordCount", String.valueOf(yesterday - reviewed));
        return out;
    }

    private static int studiedDays(Plan plan) {
        return plan == null ? 0 : (int) ((System.currentTimeMillis() - plan.created) / DAY);
    }

    private JsonObject userInfo(User user) throws Refused {
        JsonObject out = new JsonObject();
        out.addProperty("phoneNum", user.phone);
        out.addProperty("nick", user.nick);
        out.addProperty("sex", user.sex);
        out.addProperty("photo", user.photo.isEmpty() ? "" : "http://" + FILE_HOST + "/" + user.photo);
        out.addProperty("schoolName", user.schoolID.isEmpty() ? "" : find("schools", "schoolID", user.schoolID, "").get("schoolName").getAsString());
        out.addProperty("major", user.major);
        out.addProperty("allRanking", String.valueOf(ranking(user, false)));
        out.addProperty("schoolRanking", String.valueOf(ranking(user, true)));
        out.addProperty("studiedDays", String.valueOf(studiedDays(user.plan)));
        JsonArray bought = new JsonArray();
        for (Map.Entry<String, Long> purchase : user.paidUntil.entrySet()) {
            JsonObject validity = new JsonObject();
            validity.addProperty("classifyName", classify(purchase.getKey()).get("classifyName").getAsString());
            validity.addProperty("validity", String.valueOf(purchase.getValue()));
            validity.addProperty("expired", purchase.getValue() < System.currentTimeMillis() ? "1" : "0");
            bought.add(validity);
        }
        out.add("boughtValidity", bought);
        return out;
    }

    /** 1 + the number of users (of the same school) who have learnt more words. */
    private int ranking(User user, boolean sameSchool) {
        int rank = 1;
        for (User other : users.values()) {
            if ((!sameSchool || other.schoolID.equals(user.schoolID)) && studied(other) > studied(user)) {
                rank++;
            }
        }
        return rank;
    }

    /** The words learnt under the user's plan. */
    private static int studied(User user) {
        return user.plan == null ? 0 : (int) user.learnt.stream().filter(learnt -> learnt.planID.equals(user.plan.id)).count();
    }

    /** The words the user learnt on that day. */
    private static int learnt(User user, LocalDate day) {
        return (int) user.learnt.stream().filter(learnt -> learnt.day.equals(day)).count();
    }

    /** Whole days left of the user's purchase of that category, 0 when none or over. */
    private static int effectiveDays(User user, String classifyID) {
        Long until = user.paidUntil.get(classifyID);
        long left = until == null ? 0 : until - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    private JsonArray courses(User user) {
        JsonArray out = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("classifies")) {
            String classifyID = element.getAsJsonObject().get("classifyID").getAsString();
            JsonObject category = new JsonObject();
            category.addProperty("classifyName", element.getAsJsonObject().get("classifyName").getAsString());
            category.addProperty("classifyID", classifyID);
            JsonArray list = new JsonArray();
            for (JsonElement course : data.getAsJsonObject("courses").getAsJsonArray(classifyID)) {
                JsonObject c = course.getAsJsonObject().deepCopy();
                String id = c.get("courseID").getAsString();
                c.addProperty("effectiveDays", String.valueOf(effectiveDays(user, classifyID)));
                c.addProperty("coursePlaysCount", String.valueOf(user.plays.getOrDefault(id, 0)));
                c.addProperty("coursePlayedLengthSeconds", String.valueOf(user.playedSeconds.getOrDefault(id, 0)));
                list.add(c);
            }
            category.add("course", list);
            out.add(category);
        }
        return out;
    }

    private void playVideo(User user, String courseID, int seconds) throws Refused {
        for (Map.Entry<String, JsonElement> category : data.getAsJsonObject("courses").entrySet()) {
            for (JsonElement course : category.getValue().getAsJsonArray()) {
                if (course.getAsJsonObject().get("courseID").getAsString().equals(courseID)) {
                    if (effectiveDays(user, category.getKey()) <= 0) {
                        throw new Refused("该视频仅提供给学员观看");
                    }
                    user.playedSeconds.put(courseID, seconds);
                    user.plays.merge(courseID, 1, Integer::sum);
                    return;
                }
            }
        }
        throw new Refused("课程不存在");
    }

    /** The id of a school the data file lists; any other is refused. */
    private String school(String schoolID) throws Refused {
        find("schools", "schoolID", schoolID, "请选择学校");
        return schoolID;
    }

    private JsonObject classify(String classifyID) throws Refused {
        return find("classifies", "classifyID", classifyID, "词汇分类不存在");
    }

    private JsonObject find(String list, String idName, String id, String missing) throws Refused {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(idName).getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new Refused(missing);
    }

    private static String sex(String sex) throws Refused {
        if (!"0".equals(sex) && !"1".equals(sex)) {
            throw new Refused("性别不正确");
        }
        return sex;
    }

    private static int number(String value, String name) throws Refused {
        try {
            int n = Integer.parseInt(value);
            if (n >= 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refused(name + " 不正确");
    }

    /** A required field, as text; missing or empty is refused. */
    private static String field(JsonObject in, String name) throws Refused {
        JsonElement value = in.get(name);
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
            throw new Refused("缺少参数 " + name);
        }
        return value.getAsString();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject ok(JsonElement data) {
        return answer(200, true, "成功", false, data);
    }

    private static JsonObject answer(int code, boolean result, String message, boolean failure, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("result", result);
        out.addProperty("message", message);
        out.addProperty("isFailure", failure);
        out.add("data", data);
        return out;
    }

    // ---- cloud storage ----

    private String uploadToken() {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = base64(("{\"scope\":\"" + BUCKET + "\",\"deadline\":" + deadline + "}").getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(policy) + ":" + policy;
    }

    private boolean acceptsToken(String token) {
        String[] parts = String.valueOf(token).split(":");
        if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(sign(parts[2]))) {
            return false;
        }
        String policy = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
        long deadline = JsonParser.parseString(policy).getAsJsonObject().get("deadline").getAsLong();
        return deadline * 1000 > System.currentTimeMillis();
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey, "HmacSHA1"));
            return base64(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String zone() {
        JsonObject hosts = new JsonObject();
        JsonArray main = new JsonArray();
        main.add(UP_HOST);
        hosts.add("main", main);
        hosts.add("backup", new JsonArray());
        JsonObject up = new JsonObject();
        for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
            up.add(kind, hosts);
        }
        JsonObject out = new JsonObject();
        out.addProperty("ttl", 86400);
        out.add("up", up);
        return out.toString();
    }

    /** Qiniu's form upload: multipart fields token, key (optional) and file. */
    private void upload(HttpExchange exchange, byte[] body) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        exchange.getResponseHeaders().add("X-Reqid", UUID.randomUUID().toString());
        if (!parts.containsKey("token") || !acceptsToken(new String(parts.get("token"), StandardCharsets.UTF_8))) {
            reply(exchange, 401, "application/json", "{\"error\":\"bad token\"}");
            return;
        }
        byte[] file = parts.get("file");
        if (file == null) {
            reply(exchange, 400, "application/json", "{\"error\":\"file is missing\"}");
            return;
        }
        // The hash given back, which is also the key when none was sent, is the hex SHA-1 of the
        // file; Qiniu's own hash is its URL-safe Base64 etag.
        String hash = hex(file);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        synchronized (this) {
            // Storing replaces any file under the same key. Qiniu refuses to replace a file with
            // different content when the token's scope names only the bucket.
            files.put(key, file);
        }
        JsonObject out = new JsonObject();
        out.addProperty("key", key);
        out.addProperty("hash", hash);
        reply(exchange, 200, "application/json", out.toString());
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(split + 4, part.length() - 2);
            parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String hex(byte[] bytes) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    // ---- HTTPS tunnel: CONNECT, then TLS with the stand-in's own certificate ----

    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String target = readLine(in).split(" ")[1];
            while (!readLine(in).isEmpty()) {
                // skip the proxy request's headers
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket secure = (SSLSocket) tlsContext().getSocketFactory()
                    .createSocket(c, target.split(":")[0], 443, true);
            secure.setUseClientMode(false);
            try (Socket plain = new Socket(InetAddress.getLoopbackAddress(), port())) {
                threads.execute(() -> copy(secure, plain));
                copy(plain, secure);
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        }
    }

    /**
     * A key and certificate for the storage hosts, made once for this JVM with the JDK's
     * keytool; the JVM is told to trust that certificate.
     */
    private static synchronized SSLContext tlsContext() throws Exception {
        if (tls == null) {
            File dir = Files.createTempDirectory("back-end-stand-in").toFile();
            File keys = new File(dir, "keys.p12");
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=" + UC_HOST, "-ext", "SAN=dns:" + UC_HOST, "-storetype", "PKCS12",
                    "-keystore", keys.getPath(), "-storepass", new String(TLS_PASSWORD))
                    .redirectErrorStream(true).redirectOutput(new File(dir, "keytool.log")).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed, see " + dir);
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                keyStore.load(in, TLS_PASSWORD);
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stand-in", keyStore.getCertificate("stand-in"));
            File trustFile = new File(dir, "trust.p12");
            try (OutputStream out = new FileOutputStream(trustFile)) {
                trust.store(out, TLS_PASSWORD);
            }
            System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(TLS_PASSWORD));
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, TLS_PASSWORD);
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
        }
        return tls;
    }

    // ---- plain HTTP helpers ----

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> out = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    out.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return out;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b; (b = in.read()) != -1 && b != '\n'; ) {
            if (b != '\r') {
                line.append((char) b);
            }
        }
        return line.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
