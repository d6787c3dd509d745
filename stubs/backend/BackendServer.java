// Stand-in for the app's backend server (the real one cannot be had): a small HTTP server on
// 127.0.0.1 that serves the ApiService endpoints from what the app sends. It keeps users by phone,
// issues SMS codes (written to the log, since no SMS leaves), checks them, stores user info and
// records, and serves what an operator would enter (ads, ...) from the seed file beside it,
// stubs/backend/seed.json. Not part of the app: the start command and tests run it.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

public class BackendServer {
    public static final int OK = 100000;
    public static final int FAILED = 100001;
    public static final int TOKEN_INVALID = 200002;
    /** The app signs each request with this secret (SignedRequest). */
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    private static final Logger LOG = Logger.getLogger("backend");

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    final Map<String, JsonObject> usersByPhone = new HashMap<>();
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    final Map<String, JsonObject> usersByWechat = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    /** Operator data, read from stubs/backend/seed.json (run from the project's folder). */
    private final JsonObject seed;
    final RecordApi recordApi = new RecordApi(this);
    private int nextId = 1;
    /** Off while the host plays an unreachable server. */
    private volatile boolean answering = true;
    /** Banners, agencies, user settings, relatives and praise (SocialApi). */
    public final SocialApi social = new SocialApi(this);
    /** The older version's own server (its paths /api/Name). */
    public final OldApi oldApi = new OldApi(this);
    /** The older version's homepage, data entry and devices (OldHomepageApi), served through oldApi. */
    private final OldHomepageApi oldHomepageApi = new OldHomepageApi(oldApi);
    private final OldMineApi oldMineApi = new OldMineApi(this);
    /** Wear periods, uploaded readings and the phone's heartbeat (DeviceApi). */
    final DeviceApi devices = new DeviceApi(this);
    /** A wear period's uploaded readings for the data tab (PeriodApi). */
    public final PeriodApi periods = new PeriodApi(this);

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.createContext(RecordApi.FILES, recordApi::serveFile);
        server.createContext("/apk/", oldApi::serveApk);
        server.createContext("/static/", social::serveStatic);
        social.serveOld(oldApi);
        seed = gson.fromJson(Files.readString(Paths.get("stubs/backend/seed.json")), JsonObject.class);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        backend.start();
        System.out.println("backend stand-in on " + backend.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app's ApiClient is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The host's switch: while off, every request fails as if the server could not be reached. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /** The last SMS code sent to a phone, as the user would read it from the message. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The readings a user's app uploaded for one wear period, oldest first (DeviceApi). */
    public synchronized List<JsonObject> readings(int userId, int periodId) {
        return devices.readings(userId, periodId);
    }

    /** A list of the seed file, e.g. "ads". */
    JsonArray seed(String name) {
        return seed.getAsJsonArray(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!answering) {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        String requestBody = readBody(exchange.getRequestBody());
        Map<String, String> params = RecordApi.isMultipart(exchange) ? RecordApi.parseMultipart(exchange, requestBody) : parseForm(requestBody);
        params.putAll(parseForm(String.valueOf(exchange.getRequestURI().getRawQuery())));
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        JsonObject reply;
        synchronized (this) {
            reply = answer(path, params);
        }
        byte[] body = (reply == null ? "{}" : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, Map<String, String> p) {
        if (oldApi.serves(path)) {
            return oldApi.answer(path, p);
        }
        if (!signatureValid(p)) {
            return result(FAILED, "sign error", null);
        }
        switch (path) {
            case "/api/sms/send":
                return sendSms(p.get("mobile"));
            case "/api/sms/check":
                return login(p.get("mobile"), p.get("verify_code"));
            case "/api/wechat/login":
                return wechatLogin(p.get("code"));
            case "/api/ad":
                return result(OK, "success", social.withUrls(seed("ads"), "cover", "url"));
            default:
                break;
        }
        JsonObject user = usersByToken.get(p.get("token"));
        if (user == null) {
            return path.startsWith("/api/") ? result(TOKEN_INVALID, "登录已失效，请重新登录", null) : null;
        }
        JsonObject recordAnswer = recordApi.answer(user, path, p);
        if (recordAnswer != null) {
            return recordAnswer;
        }
        JsonObject socialReply = social.answer(user, path, p);
        if (socialReply != null) {
            return socialReply;
        }
        JsonObject deviceReply = devices.answer(user, path, p);
        if (deviceReply != null) {
            return deviceReply;
        }
        JsonObject periodReply = periods.answer(user, path, p);
        if (periodReply != null) {
            return periodReply;
        }
        switch (path) {
            case "/api/user/getuserinfo":
                return result(OK, "success", user);
            case "/api/user/updateinfo":
                return updateUser(user, p);
            case "/api/user/logout":
                usersByToken.remove(p.get("token"));
                return result(OK, "success", null);
            case "/api/wechat/bindmobile":
                return bindMobile(user, p.get("mobile"), p.get("code"));
            default:
                return recordEndpoint(user, path, p);
        }
    }

    private JsonObject sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return result(FAILED, "手机号码格式不正确", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        LOG.info("SMS code for " + mobile + ": " + code);
        return result(OK, "success", null);
    }

    private boolean codeMatches(String mobile, String code) {
        return mobile != null && code != null && code.equals(smsCodes.get(mobile));
    }

    private JsonObject login(String mobile, String code) {
        if (!codeMatches(mobile, code)) {
            return result(FAILED, "验证码错误", null);
        }
        smsCodes.remove(mobile);
        JsonObject user = usersByPhone.get(mobile);
        if (user == null) {
            user = newUser();
            user.addProperty("mobile", mobile);
            usersByPhone.put(mobile, user);
        }
        return result(OK, "success", issueToken(user));
    }

    /** Sign-in stand-in: the WeChat code names the account; a new account has no phone yet. */
    private JsonObject wechatLogin(String code) {
        if (code == null || code.isEmpty()) {
            return result(FAILED, "授权失败", null);
        }
        JsonObject user = usersByWechat.get(code);
        if (user == null) {
            user = newUser();
            user.addProperty("unionid", code);
            user.addProperty("mobile", "");
            usersByWechat.put(code, user);
        }
        return result(OK, "success", issueToken(user));
    }

    private JsonObject bindMobile(JsonObject user, String mobile, String code) {
        if (!codeMatches(mobile, code)) {
            return result(FAILED, "验证码错误", null);
        }
        smsCodes.remove(mobile);
        user.addProperty("mobile", mobile);
        usersByPhone.put(mobile, user);
        return result(OK, "success", user);
    }

    private JsonObject updateUser(JsonObject user, Map<String, String> p) {
        for (String key : new String[]{"nickname", "avatar"}) {
            if (p.containsKey(key)) {
                user.addProperty(key, p.get(key));
            }
        }
        for (String key : new String[]{"age", "sex", "suffer_type", "suffer_time"}) {
            if (p.containsKey(key)) {
                try {
                    user.addProperty(key, Long.parseLong(p.get(key)));
                } catch (NumberFormatException e) {
                    return result(FAILED, key + " 格式不正确", null);
                }
            }
        }
        boolean complete = user.has("nickname") && user.get("age").getAsLong() > 0;
        user.addProperty("info_type", complete ? 1 : 0);
        return result(OK, "success", user);
    }

    /** /api/{kind}/add, /delete and /getlist: the user's own records of each kind. */
    private JsonObject recordEndpoint(JsonObject user, String path, Map<String, String> p) {
        String[] parts = path.split("/");
        if (parts.length != 4) {
            return null;
        }
        List<JsonObject> list = records.computeIfAbsent(user.get("id").getAsInt() + "/" + parts[2], k -> new ArrayList<>());
        switch (parts[3]) {
            case "add": {
                JsonObject record = new JsonObject();
                for (Map.Entry<String, String> e : p.entrySet()) {
                    if (!isCommonParam(e.getKey())) {
                        record.addProperty(e.getKey(), e.getValue());
                    }
                }
                record.addProperty("id", nextId++);
                list.add(record);
                return result(OK, "success", record);
            }
            case "delete":
                return list.removeIf(r -> r.get("id").getAsString().equals(p.get("id")))
                        ? result(OK, "success", null) : result(FAILED, "记录不存在", null);
            case "getlist": {
                JsonArray array = new JsonArray();
                list.forEach(array::add);
                return result(OK, "success", array);
            }
            default:
                return null;
        }
    }

    JsonObject newUser() {
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId++);
        user.addProperty("info_type", 0);
        user.addProperty("age", 0);
        user.add("cloud_control", seed("cloud_control").get(0));
        return user;
    }

    private JsonObject issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        user.addProperty("expiration_time", System.currentTimeMillis() / 1000 + 30L * 24 * 3600);
        usersByToken.put(token, user);
        return user;
    }

    private static boolean isCommonParam(String key) {
        return key.equals("token") || key.equals("sign") || key.equals("timestamp") || key.equals("uuid")
                || key.equals("platform") || key.equals("app_version") || key.equals("os_version")
                || key.equals("device_type");
    }

    /** SignedRequest: md5(secret + timestamp [+ token] + uuid). */
    private static boolean signatureValid(Map<String, String> p) {
        String token = p.get("token");
        String source = SIGN_SECRET + p.get("timestamp") + (token == null || token.isEmpty() ? "" : token) + p.get("uuid");
        return md5Hex(source).equalsIgnoreCase(String.valueOf(p.get("sign")));
    }

    private static String md5Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        // One char a byte: form bodies are ASCII, and multipart files keep their bytes.
        return out.toString(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
