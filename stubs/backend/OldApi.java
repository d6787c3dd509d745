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

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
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

    /** The user's records of a kind (e.g. "backlog"), in the order they were added. */
    public List<JsonObject> records(JsonObject user, String kind) {
        return records.computeIfAbsent(user.get("userId").getAsInt() + "/" + kind, k -> new ArrayList<>());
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
}
