// Stand-in for the older version's own server (AppConf.CommonConst.SERVER_PATH + "api/Name",
// core/framework/HttpUtils): serves the paths /api/Name from the request's parameters (query
// string or form body), in the shape of the older parse classes: {"httpCode":"200",
// "businessData":...} or, on a refused request, {"httpCode":"500","errorCode":..,"errorMsg":..}.
// It keeps the older version's users by id (the older app names its user by "userId" on each
// request, it signs nothing), the SMS codes it sends (written to the log, since no SMS leaves;
// kept with the other codes of the stand-in, so BackendServer.lastSmsCode reads them too),
// and each user's records by kind. Operator data (ID codes, plans, recipes, questionnaire, doctor
// advice, app versions) comes from the seed file, under keys starting with "old".
//
// Other areas add their endpoints in their own class with one hook line in BackendServer, e.g.
//     private final OldHomepageApi oldHomepageApi = new OldHomepageApi(oldApi);
// whose constructor calls oldApi.serve("AddBloodSugarInfo", this::addBloodSugarInfo), and use
// user(p), records(user, kind), nextId(), seed(key), ok(..) and error(..) below.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class OldApi {
    /** One endpoint of the older server: answers a request from its parameters. */
    public interface Endpoint {
        JsonObject answer(Map<String, String> p);
    }

    private static final Logger LOG = Logger.getLogger("backend");
    /**
     * The keys the older app encrypts phone numbers and passwords with (core.util.DESUtil), by
     * the screen that sends them: SendMsg's phone by its type ("" register, "1" forgotten
     * password, "2" SMS login), the password of Register/UpdatePassword and of Login.
     */
    private static final Map<String, String> PHONE_KEYS = Map.of("", "<DES_PHONE_KEY>", "1", "YOUR_DES_KEY", "2", "DES_KEY0");
    private static final String NEW_PASSWORD_KEY = "<DES_PASSWORD_KEY>";
    private static final String LOGIN_PASSWORD_KEY = "DES_KEY_PLACEHOLDER";

    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

    private final BackendServer backend;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<Integer, JsonObject> users = new HashMap<>();
    private final Map<String, JsonObject> usersByPhone = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private int nextId = 1;

    OldApi(BackendServer backend) {
        this.backend = backend;
        serve("SendMsg", this::sendMsg);
        serve("Register", this::register);
        serve("AddUserInfo", this::addUserInfo);
        serve("Login", this::login);
        serve("MsgCodeLogin", this::msgCodeLogin);
        serve("UpdatePassword", this::updatePassword);
        serve("IsInvestigation", this::isInvestigation);
        serve("Investigation", this::investigation);
        serve("SubmitInvestigationAnwer", this::submitInvestigationAnswer);
        serve("ValidateID", this::validateId);
        serve("UpdateJpushRegistionId", this::updateJpushRegistionId);
        serve("AppVersion", this::appVersion);
        serve("AddPlan", this::addPlan);
        serve("Backlog", this::backlog);
        serve("SetBacklogDone", this::setBacklogDone);
        serve("RecommendFood", this::recommendFood);
        serve("RecommendFoodDetail", this::recommendFoodDetail);
        serve("DialogBlood", this::dialogBlood);
        serve("SendDialogMsg", this::sendDialogMsg);
    }

    /** Serves /api/NAME with the endpoint. */
    public void serve(String name, Endpoint endpoint) {
        endpoints.put("/api/" + name, endpoint);
    }

    boolean serves(String path) {
        return endpoints.containsKey(path);
    }

    JsonObject answer(String path, Map<String, String> p) {
        return endpoints.get(path).answer(p);
    }

    /** The user the request's "userId" names, or null. */
    public JsonObject user(Map<String, String> p) {
        try {
            return users.get(Integer.parseInt(p.get("userId")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The user registered with a phone number, or null. */
    public JsonObject userByPhone(String phone) {
        return usersByPhone.get(phone);
    }

    /**
     * The user's records of a kind (e.g. "backlog"), in the order they were added. Locked like the
     * server's answers, as a test reads them while the app's requests are answered.
     */
    public List<JsonObject> records(JsonObject user, String kind) {
        synchronized (backend) {
            return records.computeIfAbsent(user.get("userId").getAsInt() + "/" + kind, k -> new ArrayList<>());
        }
    }

    /** A new id for a user or a record. */
    public int nextId() {
        return nextId++;
    }

    /** A list of the seed file, e.g. "oldRecipes" (empty when the seed has none). */
    public JsonArray seed(String key) {
        JsonArray list = backend.seed(key);
        return list == null ? new JsonArray() : list;
    }

    /** A successful answer with no data. */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("httpCode", "200");
        return o;
    }

    /** A successful answer carrying businessData. */
    public static JsonObject ok(JsonElement businessData) {
        JsonObject o = ok();
        o.add("businessData", businessData);
        return o;
    }

    /** A refused request: the app shows errorMsg. */
    public static JsonObject error(String errorCode, String errorMsg) {
        JsonObject o = new JsonObject();
        o.addProperty("httpCode", "500");
        o.addProperty("errorCode", errorCode);
        o.addProperty("errorMsg", errorMsg);
        return o;
    }

    /** The login state of a user, in the shape of LoginBusinessData and SubmitInfoBusinessData. */
    public static JsonObject loginState(JsonObject user) {
        JsonObject state = new JsonObject();
        for (String flag : new String[]{"isSetPassword", "isInputInfo", "isInvestigated", "isInputIdCode"}) {
            state.addProperty(flag, user.has(flag) && user.get(flag).getAsBoolean());
        }
        state.addProperty("userId", user.get("userId").getAsInt());
        return state;
    }

    /** Text the app encrypted with DESUtil.encryptDES(text, key), or null when it does not decrypt. */
    static String decrypt(String text, String key) {
        if (text == null || key == null) {
            return null;
        }
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                    new IvParameterSpec(keyBytes));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Sends a code: "" to register a new phone, "1" for a forgotten password, "2" to sign in. */
    private JsonObject sendMsg(Map<String, String> p) {
        String type = p.getOrDefault("type", "");
        String phone = decrypt(p.get("phoneNum"), PHONE_KEYS.get(type));
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error("phoneError", "手机号码格式不正确");
        }
        boolean registered = usersByPhone.containsKey(phone);
        if (type.isEmpty() && registered) {
            return error("phoneExist", "该手机号已注册");
        }
        if (type.equals("1") && !registered) {
            return error("phoneNotExist", "该手机号未注册");
        }
        JsonObject reply = ok();
        if (type.equals("2") && !registered) {
            // The sign-in screen offers to register.
            reply.addProperty("msgCode", -1);
            return reply;
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        backend.smsCodes.put(phone, code);
        LOG.info("SMS code for " + phone + ": " + code);
        reply.addProperty("msgCode", Integer.parseInt(code));
        return reply;
    }

    private JsonObject register(Map<String, String> p) {
        String phone = p.get("phoneNum");
        String password = decrypt(p.get("password"), NEW_PASSWORD_KEY);
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error("phoneError", "手机号码格式不正确");
        }
        if (usersByPhone.containsKey(phone)) {
            return error("phoneExist", "该手机号已注册");
        }
        if (password == null || password.isEmpty()) {
            return error("passwordError", "密码不能为空");
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", nextId());
        user.addProperty("phoneNum", phone);
        user.addProperty("password", password);
        user.addProperty("isSetPassword", true);
        for (String key : new String[]{"macStr", "ipStr", "phoneModel"}) {
            user.addProperty(key, p.getOrDefault(key, ""));
        }
        user.addProperty("registered", LocalDateTime.now().format(SECONDS));
        users.put(user.get("userId").getAsInt(), user);
        usersByPhone.put(phone, user);
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.get("userId").getAsInt());
        return ok(data);
    }

    /** The profile of the registration: name, gender, age, diabetes type and since when. */
    private JsonObject addUserInfo(Map<String, String> p) {
        JsonObject user = usersByPhone.get(p.get("phoneNum"));
        if (user == null) {
            return error("userNotExist", "用户不存在");
        }
        try {
            user.addProperty("age", Integer.parseInt(p.get("age")));
        } catch (NumberFormatException e) {
            return error("ageError", "年龄格式不正确");
        }
        for (String key : new String[]{"username", "gender", "type", "dickTime", "imgUrl"}) {
            user.addProperty(key, p.getOrDefault(key, ""));
        }
        user.addProperty("isInputInfo", true);
        return ok(loginState(user));
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject user = usersByPhone.get(p.get("phoneNum"));
        if (user == null) {
            return error("phoneNotExist", "该手机号未注册");
        }
        String password = decrypt(p.get("password"), LOGIN_PASSWORD_KEY);
        if (password == null || !user.has("password") || !password.equals(user.get("password").getAsString())) {
            return error("passwordError", "密码错误");
        }
        return ok(loginState(user));
    }

    private JsonObject msgCodeLogin(Map<String, String> p) {
        String phone = p.get("phoneNum");
        String code = p.get("code");
        if (phone == null || code == null || !code.equals(backend.smsCodes.get(phone))) {
            return error("codeError", "验证码错误");
        }
        JsonObject user = usersByPhone.get(phone);
        if (user == null) {
            return error("phoneNotExist", "该手机号未注册");
        }
        backend.smsCodes.remove(phone);
        return ok(loginState(user));
    }

    private JsonObject updatePassword(Map<String, String> p) {
        JsonObject user = usersByPhone.get(p.get("phoneNum"));
        if (user == null) {
            return error("phoneNotExist", "该手机号未注册");
        }
        String password = decrypt(p.get("password"), NEW_PASSWORD_KEY);
        if (password == null || password.isEmpty()) {
            return error("passwordError", "密码不能为空");
        }
        user.addProperty("password", password);
        user.addProperty("isSetPassword", true);
        return ok();
    }

    private JsonObject isInvestigation(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return error("userNotExist", "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("isInvestigated", loginState(user).get("isInvestigated").getAsBoolean());
        return ok(data);
    }

    /** The questions of a questionnaire of the seed, a page of them. */
    private JsonObject investigation(Map<String, String> p) {
        JsonArray questions = new JsonArray();
        for (JsonElement e : seed("oldQuestionnaires")) {
            if (e.getAsJsonObject().get("investigationId").getAsString().equals(p.get("investigationId"))) {
                questions = e.getAsJsonObject().getAsJsonArray("questions");
            }
        }
        JsonObject data = new JsonObject();
        data.add("questions", page(questions, p));
        return ok(data);
    }

    /** Keeps the answers ([{"questionId":..,"answerContent":..}]); the user has then been surveyed. */
    private JsonObject submitInvestigationAnswer(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return error("userNotExist", "用户不存在");
        }
        JsonArray answers;
        try {
            answers = JsonParser.parseString(p.get("answerList")).getAsJsonArray();
        } catch (RuntimeException e) {
            return error("answerError", "问卷答案格式不正确");
        }
        for (JsonElement answer : answers) {
            JsonObject record = answer.getAsJsonObject();
            record.addProperty("time", p.getOrDefault("time", ""));
            records(user, "investigationAnswers").add(record);
        }
        user.addProperty("isInvestigated", true);
        return ok(loginState(user));
    }

    /** The page "pageNum" (from 1) of "pageSize" items of a list; the whole list without them. */
    public static JsonArray page(JsonArray list, Map<String, String> p) {
        int pageNum;
        int pageSize;
        try {
            pageNum = Integer.parseInt(p.get("pageNum"));
            pageSize = Integer.parseInt(p.get("pageSize"));
        } catch (NumberFormatException e) {
            return list;
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < list.size() && i < pageNum * pageSize; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    /** The seed entry of a list whose field has the value, or null. */
    private JsonObject seedEntry(String key, String field, String value) {
        for (JsonElement e : seed(key)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A day as the app sends it ("2026-12-17", "2026-12-1", a time after it), or today when empty. */
    private static LocalDate day(String text) {
        if (text == null || text.trim().isEmpty()) {
            return LocalDate.now();
        }
        return LocalDate.parse(text.trim().split(" ")[0], DAY);
    }

    /** A package's ID code, bought with a service package: it gives the user the package's plan. */
    private JsonObject validateId(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return error("userNotExist", "用户不存在");
        }
        String code = p.getOrDefault("code", "").trim();
        JsonObject idCode = seedEntry("oldIdCodes", "code", code);
        if (idCode == null) {
            return error("idCodeError", "识别码无效");
        }
        for (JsonObject other : users.values()) {
            if (other != user && other.has("idCode") && other.get("idCode").getAsString().equals(code)) {
                return error("idCodeUsed", "该识别码已被使用");
            }
        }
        user.addProperty("idCode", code);
        records(user, "idCodes").add(idCode.deepCopy());
        user.addProperty("planId", idCode.get("planId").getAsInt());
        user.addProperty("isInputIdCode", true);
        return ok(loginState(user));
    }

    private JsonObject updateJpushRegistionId(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return error("userNotExist", "用户不存在");
        }
        user.addProperty("registionId", p.getOrDefault("registionId", ""));
        LOG.info("push registration id of user " + user.get("userId").getAsInt() + ": " + user.get("registionId").getAsString());
        return ok();
    }

    /** The newest version of the app for a platform ("0" Android), its file served under /apk/. */
    private JsonObject appVersion(Map<String, String> p) {
        JsonObject newest = null;
        for (JsonElement e : seed("oldAppVersions")) {
            JsonObject version = e.getAsJsonObject();
            if (version.get("type").getAsString().equals(p.getOrDefault("type", "0"))
                    && (newest == null || version.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                newest = version;
            }
        }
        if (newest == null) {
            return error("versionNotExist", "暂无版本信息");
        }
        JsonObject info = new JsonObject();
        info.addProperty("versionCode", newest.get("versionCode").getAsInt());
        info.addProperty("appUrl", backend.url() + "apk/" + newest.get("file").getAsString());
        JsonObject data = new JsonObject();
        data.add("appVersionInfo", info);
        return ok(data);
    }

    /** GET /apk/FILE: the installer file of a version of the seed (its bytes stand for the app). */
    void serveApk(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/apk/".length());
        JsonObject version = seedEntry("oldAppVersions", "file", file);
        byte[] body = version == null ? new byte[0] : version.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(version == null ? 404 : 200, version == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Starts the user's plan at "time": each day of the plan gets the plan's to-dos, in place of
     * the to-dos from that day on. The plan is the one of the user's ID code, else the seed's first.
     */
    private JsonObject addPlan(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return error("userNotExist", "用户不存在");
        }
        JsonObject plan = user.has("planId") ? seedEntry("oldPlans", "planId", user.get("planId").getAsString()) : null;
        if (plan == null && seed("oldPlans").size() > 0) {
            plan = seed("oldPlans").get(0).getAsJsonObject();
        }
        if (plan == null) {
            return error("planNotExist", "暂无可用计划");
        }
        LocalDate start = day(p.get("time"));
        List<JsonObject> todos = records(user, "backlog");
        todos.removeIf(todo -> !LocalDate.parse(todo.get("date").getAsString()).isBefore(start));
        for (int d = 0; d < plan.get("days").getAsInt(); d++) {
            for (JsonElement e : plan.getAsJsonArray("items")) {
                JsonObject todo = e.getAsJsonObject().deepCopy();
                todo.addProperty("id", nextId());
                todo.addProperty("date", start.plusDays(d).toString());
                todo.addProperty("done", false);
                todos.add(todo);
            }
        }
        return ok();
    }

    /** The day's open to-dos, by time, and the days of that month that belong to the user's plan. */
    private JsonObject backlog(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return error("userNotExist", "用户不存在");
        }
        LocalDate day;
        try {
            day = day(p.get("date"));
        } catch (RuntimeException e) {
            return error("dateError", "日期格式不正确");
        }
        List<String> planDays = new ArrayList<>();
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject todo : records(user, "backlog")) {
            LocalDate date = LocalDate.parse(todo.get("date").getAsString());
            if (date.getYear() == day.getYear() && date.getMonth() == day.getMonth() && !planDays.contains(date.toString())) {
                planDays.add(date.toString());
            }
            if (date.equals(day) && !todo.get("done").getAsBoolean()) {
                open.add(todo);
            }
        }
        open.sort((a, b) -> a.get("time").getAsString().compareTo(b.get("time").getAsString()));
        JsonArray dates = new JsonArray();
        planDays.stream().sorted().forEach(date -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("time", date);
            entry.addProperty("status", true);
            dates.add(entry);
        });
        JsonArray backlogs = new JsonArray();
        for (JsonObject todo : open) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "time", "title", "done", "recommend"}) {
                item.add(key, todo.get(key));
            }
            backlogs.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("dates", dates);
        data.add("backlogs", backlogs);
        return ok(data);
    }

    private JsonObject setBacklogDone(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return error("userNotExist", "用户不存在");
        }
        for (JsonObject todo : records(user, "backlog")) {
            if (todo.get("id").getAsString().equals(p.get("backlogId"))) {
                todo.addProperty("done", true);
                return ok();
            }
        }
        return error("backlogNotExist", "待办不存在");
    }

    /** The seed's recipes for a meal or whose name holds the search key. */
    private JsonObject recommendFood(Map<String, String> p) {
        String key = p.getOrDefault("searchKey", "").trim();
        JsonArray feed = new JsonArray();
        for (JsonElement e : seed("oldRecipes")) {
            JsonObject recipe = e.getAsJsonObject();
            if (key.isEmpty() || recipe.get("meal").getAsString().equals(key) || recipe.get("name").getAsString().contains(key)) {
                JsonObject item = new JsonObject();
                item.add("id", recipe.get("id"));
                item.add("name", recipe.get("name"));
                feed.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("recommendedFeed", feed);
        return ok(data);
    }

    private JsonObject recommendFoodDetail(Map<String, String> p) {
        JsonObject recipe = seedEntry("oldRecipes", "id", p.getOrDefault("id", ""));
        if (recipe == null) {
            return error("recipeNotExist", "菜谱不存在");
        }
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"imgUrl", "material", "method", "allCal", "protein", "fat", "carbohydrate"}) {
            detail.add(key, recipe.get(key));
        }
        JsonObject data = new JsonObject();
        data.add("foodDetail", detail);
        return ok(data);
    }

    /**
     * The advice of the seed's doctor, given when the user registered: the advice of a day (the
     * newest given by then) or the one asked for by "adviseId", the user's readings of that day
     * (records "BloodSugarInfo", each with "time" and "glucose") with the advice marked among them,
     * and a page of the dialogue with the doctor.
     */
    private JsonObject dialogBlood(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return error("userNotExist", "用户不存在");
        }
        JsonObject advice = seed("oldDoctorAdvice").size() > 0 ? seed("oldDoctorAdvice").get(0).getAsJsonObject() : null;
        if (advice != null && p.containsKey("adviseId")) {
            advice = seedEntry("oldDoctorAdvice", "adviseId", p.get("adviseId"));
            if (advice == null) {
                return error("adviceNotExist", "建议不存在");
            }
        }
        LocalDateTime given = LocalDateTime.parse(user.get("registered").getAsString(), SECONDS);
        LocalDate day;
        try {
            day = p.containsKey("adviseId") ? given.toLocalDate() : day(p.get("date"));
        } catch (RuntimeException e) {
            return error("dateError", "日期格式不正确");
        }
        boolean advised = advice != null && !given.toLocalDate().isAfter(day);
        JsonArray bloodData = new JsonArray();
        for (JsonObject reading : records(user, "BloodSugarInfo")) {
            LocalDateTime time = readingTime(reading.get("time").getAsString());
            if (time != null && time.toLocalDate().equals(day)) {
                bloodData.add(bloodPoint(time, reading.get("glucose").getAsFloat(), 0));
            }
        }
        JsonObject data = new JsonObject();
        JsonObject adviseInfo = new JsonObject();
        JsonArray dialogue = new JsonArray();
        if (advised) {
            if (given.toLocalDate().equals(day)) {
                bloodData.add(bloodPoint(given, 0, 9));
            }
            for (String key : new String[]{"doctorId", "doctorName", "imgUrl", "content"}) {
                adviseInfo.add(key, advice.get(key));
            }
            adviseInfo.addProperty("time", given.format(SECONDS));
            JsonObject opening = new JsonObject();
            opening.add("name", advice.get("doctorName"));
            opening.addProperty("time", given.format(DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm:ss")));
            opening.add("content", advice.get("content"));
            opening.addProperty("type", 0);
            dialogue.add(opening);
            records(user, "dialogue").forEach(dialogue::add);
        }
        data.add("bloodData", bloodData);
        data.add("adviseInfo", adviseInfo);
        data.add("dialogData", page(dialogue, p));
        return ok(data);
    }

    private static JsonObject bloodPoint(LocalDateTime time, float glucose, int type) {
        JsonObject point = new JsonObject();
        point.addProperty("time", time.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
        point.addProperty("glucose", glucose);
        point.addProperty("type", type);
        return point;
    }

    /** A reading's time, "yyyy-MM-dd HH:mm[:ss]" or with slashes; null when it is neither. */
    private static LocalDateTime readingTime(String text) {
        String[] parts = text.trim().replace('/', '-').split(" ");
        try {
            String[] hms = parts[1].split(":");
            return day(parts[0]).atTime(Integer.parseInt(hms[0]), Integer.parseInt(hms[1]), hms.length > 2 ? Integer.parseInt(hms[2]) : 0);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The patient's message to the doctor, kept with the dialogue. */
    private JsonObject sendDialogMsg(Map<String, String> p) {
        JsonObject user = user(p);
        if (user == null) {
            return error("userNotExist", "用户不存在");
        }
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return error("contentEmpty", "消息不能为空");
        }
        JsonObject message = new JsonObject();
        message.addProperty("name", user.has("username") ? user.get("username").getAsString() : "");
        message.addProperty("time", p.getOrDefault("time", ""));
        message.addProperty("content", content);
        message.addProperty("type", 1);
        records(user, "dialogue").add(message);
        return ok();
    }
}
