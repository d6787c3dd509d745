// Stand-in for the backend's social and user-settings endpoints (the real server cannot be had):
// banners, care agencies by province with paging and their details (operator data from
// stubs/backend/seed.json, "banners" and "agencies", with their images and pages served from
// stubs/backend/static/), the user's alert, target, mode and wake-up/sleep settings (stored on the
// user and read back with the user info), feedback (also the older version's), WeChat
// bind/unbind, relatives' follow requests and praise, and the devices an account is signed in on
// (also a watch of seed.json "watches", by the code it shows).
// Relatives apply and praise through the WeChat mini program, which is not part of this app:
// apply() and praise() play it. Not part of the app: BackendServer hands it each signed-in request.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class SocialApi {
    /** Rows per page of /api/agency/index. */
    static final int PAGE_SIZE = 10;
    static final int APPLY_PENDING = 1;
    static final int APPLY_REFUSED = 2;
    static final int APPLY_ACCEPTED = 5;
    private static final Logger LOG = Logger.getLogger("backend");
    private static final Path STATIC = Paths.get("stubs/backend/static");

    private final BackendServer backend;
    private final List<JsonObject> applies = new ArrayList<>();
    private final List<JsonObject> praises = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> devices = new ArrayList<>();
    private int nextId = 1;

    SocialApi(BackendServer backend) {
        this.backend = backend;
    }

    /** The reply to a signed-in user's request on one of these paths, or null for other paths. */
    JsonObject answer(JsonObject user, String path, Map<String, String> p) {
        noteDevice(user, p);
        switch (path) {
            case "/api/focus/index":
                return ok(withUrls(backend.seed("banners"), "cover", "url"));
            case "/api/agency/city_list":
                return cities();
            case "/api/agency/index":
                return agencies(p.get("province"), p.get("page"));
            case "/api/agency/detail":
                return agency(p.get("id"));
            case "/api/user/setalert":
                return setRange(user, p, "alert_high", "alert_low");
            case "/api/user/settarget":
                return setRange(user, p, "target_high", "target_low");
            case "/api/user/alertswitch":
                return setChoice(user, "alert_switch", p.get("alert_switch"), "0", "1");
            case "/api/user/changeMode":
                return setChoice(user, "mode", p.get("mode"), "1", "2");
            case "/api/user/setWakeupSleepTime":
                return setTimes(user, p.get("wakeup_time"), p.get("sleep_time"));
            case "/api/user/feedback":
                return addFeedback(user, p.get("content"));
            case "/api/wechat/bind":
                return bindWechat(user, p.get("code"));
            case "/api/wechat/unbind":
                return unbindWechat(user);
            case "/api/apply/followerlist":
                return followers(user);
            case "/api/apply/accept":
                return decide(user, p.get("id"), APPLY_ACCEPTED);
            case "/api/apply/refuse":
                return decide(user, p.get("id"), APPLY_REFUSED);
            case "/api/apply/deletefollower":
                return deleteFollower(user, p.get("id"));
            case "/api/praise/index":
                return praiseList(user);
            case "/api/user_device/getDeviceList":
                return deviceList(user);
            case "/api/user_device/setDefaultDevice":
                return setDefaultDevice(user, p.get("id"));
            case "/api/user_device/updateUserDeviceStatus":
                return removeDevice(user, p.get("id"));
            case "/api/qrcode/bindUid":
                return bindWatch(user, p.get("qr_token"));
            default:
                return null;
        }
    }

    /**
     * The relative with this phone, signed in to the mini program (an account is made for a new
     * phone), asks to follow the user.
     */
    public String apply(String mobile, int userId) {
        synchronized (backend) {
            JsonObject from = relative(mobile);
            JsonObject to = userById(userId);
            if (to == null || from == to) {
                return "no such user to follow";
            }
            for (JsonObject a : applies) {
                if (a.get("from").getAsInt() == id(from) && a.get("to").getAsInt() == userId
                        && a.get("status").getAsInt() != APPLY_REFUSED) {
                    return "already applied";
                }
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("id", nextId++);
            apply.addProperty("from", id(from));
            apply.addProperty("to", userId);
            apply.addProperty("status", APPLY_PENDING);
            apply.addProperty("create_time", now());
            applies.add(apply);
            return "apply sent by " + mobile;
        }
    }

    /** The relative with this phone, an accepted follower, praises the user. */
    public String praise(String mobile, int userId) {
        synchronized (backend) {
            JsonObject from = backend.usersByPhone.get(mobile);
            if (from == null || findApply(id(from), userId, APPLY_ACCEPTED) == null) {
                return mobile + " does not follow this user";
            }
            JsonObject praise = new JsonObject();
            praise.addProperty("from", id(from));
            praise.addProperty("to", userId);
            praise.addProperty("create_time", now());
            praises.add(praise);
            return "praise sent by " + mobile;
        }
    }

    private JsonObject relative(String mobile) {
        JsonObject user = backend.usersByPhone.get(mobile);
        if (user == null) {
            user = backend.newUser();
            user.addProperty("mobile", mobile);
            backend.usersByPhone.put(mobile, user);
        }
        return user;
    }

    private JsonObject userById(int id) {
        List<JsonObject> users = new ArrayList<>(backend.usersByPhone.values());
        users.addAll(backend.usersByWechat.values());
        for (JsonObject user : users) {
            if (id(user) == id) {
                return user;
            }
        }
        return null;
    }

    /** Serves the operator's images and pages under /static/. */
    void serveStatic(HttpExchange exchange) throws IOException {
        Path file = STATIC.resolve(exchange.getRequestURI().getPath().substring("/static/".length())).normalize();
        boolean found = file.startsWith(STATIC) && Files.isRegularFile(file);
        byte[] body = found ? Files.readAllBytes(file) : new byte[0];
        String name = file.getFileName().toString();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject cities() {
        Set<String> provinces = new LinkedHashSet<>();
        for (JsonElement e : backend.seed("agencies")) {
            provinces.add(e.getAsJsonObject().get("province").getAsString());
        }
        JsonArray list = new JsonArray();
        for (String province : provinces) {
            JsonObject city = new JsonObject();
            city.addProperty("province", province);
            list.add(city);
        }
        return ok(list);
    }

    /** One page of the agencies in the province (all of them for an empty province). */
    private JsonObject agencies(String province, String page) {
        int number;
        try {
            number = Integer.parseInt(page);
        } catch (NumberFormatException e) {
            return fail("page 格式不正确");
        }
        JsonArray matching = new JsonArray();
        for (JsonElement e : withUrls(backend.seed("agencies"), "cover", "head_cover", "webview_url")) {
            if (province == null || province.isEmpty() || province.equals(e.getAsJsonObject().get("province").getAsString())) {
                matching.add(e);
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (number - 1) * PAGE_SIZE; i >= 0 && i < number * PAGE_SIZE && i < matching.size(); i++) {
            rows.add(matching.get(i));
        }
        return ok(rows);
    }

    private JsonObject agency(String id) {
        for (JsonElement e : withUrls(backend.seed("agencies"), "cover", "head_cover", "webview_url")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return ok(e);
            }
        }
        return fail("机构不存在");
    }

    /** A high and low pair of mmol/L values: both above 0, the low one below the high one. */
    private JsonObject setRange(JsonObject user, Map<String, String> p, String highKey, String lowKey) {
        float high;
        float low;
        try {
            high = Float.parseFloat(p.get(highKey));
            low = Float.parseFloat(p.get(lowKey));
        } catch (NullPointerException | NumberFormatException e) {
            return fail("请设置高值和低值");
        }
        if (high <= 0 || low <= 0) {
            return fail("请设置高值和低值");
        }
        if (low >= high) {
            return fail("低值需低于高值");
        }
        user.addProperty(highKey, high);
        user.addProperty(lowKey, low);
        return ok(null);
    }

    private JsonObject setChoice(JsonObject user, String key, String value, String... allowed) {
        for (String a : allowed) {
            if (a.equals(value)) {
                if (key.equals("mode")) {
                    user.addProperty(key, value);
                } else {
                    user.addProperty(key, Integer.parseInt(value));
                }
                return ok(null);
            }
        }
        return fail(key + " 参数错误");
    }

    private JsonObject setTimes(JsonObject user, String wakeup, String sleep) {
        String time = "([01]\\d|2[0-3]):[0-5]\\d";
        if (wakeup == null || sleep == null || !wakeup.matches(time) || !sleep.matches(time)) {
            return fail("时间格式不正确");
        }
        user.addProperty("wakeup_time", wakeup);
        user.addProperty("sleep_time", sleep);
        return ok(null);
    }

    private JsonObject addFeedback(JsonObject user, String content) {
        if (content == null || content.isEmpty()) {
            return fail("反馈内容不能为空");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("uid", id(user));
        entry.addProperty("content", content);
        entry.addProperty("create_time", now());
        feedback.add(entry);
        LOG.info("feedback from user " + id(user) + ": " + content);
        return ok(null);
    }

    /** The older version's settings endpoints, served through its server (OldApi). */
    void serveOld(OldApi oldApi) {
        oldApi.serve("FeedBackInfo", p -> oldFeedback(oldApi, p));
    }

    /** The older version's feedback: its user by id, the text and the time the phone sends. */
    private JsonObject oldFeedback(OldApi oldApi, Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        String content = p.get("content");
        if (content == null || content.isEmpty()) {
            return OldApi.error("contentEmpty", "内容不能为空");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", user.get("userId").getAsInt());
        entry.addProperty("content", content);
        entry.addProperty("time", p.get("time"));
        feedback.add(entry);
        LOG.info("feedback from older user " + user.get("userId").getAsInt() + ": " + content);
        return OldApi.ok();
    }

    /** The feedback received, oldest first. */
    public List<JsonObject> feedback() {
        synchronized (backend) {
            return new ArrayList<>(feedback);
        }
    }

    /** WeChat's code names the WeChat account; one account binds to one user. */
    private JsonObject bindWechat(JsonObject user, String code) {
        if (code == null || code.isEmpty()) {
            return fail("授权失败");
        }
        JsonObject other = backend.usersByWechat.get(code);
        if (other != null && other != user) {
            return fail("该微信已绑定其他账号");
        }
        unbindWechat(user);
        user.addProperty("unionid", code);
        user.addProperty("kf_openid", "openid-" + code);
        backend.usersByWechat.put(code, user);
        return ok(user);
    }

    private JsonObject unbindWechat(JsonObject user) {
        if (user.has("unionid") && !user.get("unionid").isJsonNull()) {
            backend.usersByWechat.remove(user.get("unionid").getAsString());
        }
        user.remove("unionid");
        user.remove("kf_openid");
        return ok(user);
    }

    /** Requests to follow the user, pending and accepted (not refused), with the relative's name and avatar. */
    private JsonObject followers(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject a : applies) {
            if (a.get("to").getAsInt() == id(user) && a.get("status").getAsInt() != APPLY_REFUSED) {
                JsonObject from = userById(a.get("from").getAsInt());
                JsonObject row = new JsonObject();
                row.addProperty("id", a.get("id").getAsInt());
                row.add("nickname", from.has("nickname") ? from.get("nickname") : from.get("mobile"));
                row.add("avatar", from.get("avatar"));
                row.add("create_time", a.get("create_time"));
                row.add("status", a.get("status"));
                list.add(row);
            }
        }
        return ok(list);
    }

    private JsonObject decide(JsonObject user, String id, int status) {
        JsonObject apply = ownApply(user, id);
        if (apply == null || apply.get("status").getAsInt() != APPLY_PENDING) {
            return fail("申请不存在");
        }
        apply.addProperty("status", status);
        return ok(null);
    }

    private JsonObject deleteFollower(JsonObject user, String id) {
        JsonObject apply = ownApply(user, id);
        if (apply == null) {
            return fail("关注者不存在");
        }
        applies.remove(apply);
        return ok(null);
    }

    private JsonObject praiseList(JsonObject user) {
        JsonArray list = new JsonArray();
        for (int i = praises.size() - 1; i >= 0; i--) {
            JsonObject praise = praises.get(i);
            if (praise.get("to").getAsInt() == id(user)
                    && findApply(praise.get("from").getAsInt(), id(user), APPLY_ACCEPTED) != null) {
                JsonObject from = userById(praise.get("from").getAsInt());
                JsonObject row = new JsonObject();
                row.add("nickname", from.has("nickname") ? from.get("nickname") : from.get("mobile"));
                row.add("avatar", from.get("avatar"));
                row.add("create_time", praise.get("create_time"));
                list.add(row);
            }
        }
        return ok(list);
    }

    /** Each device (by its uuid) that a signed-in request came from; the first one receives data. */
    private void noteDevice(JsonObject user, Map<String, String> p) {
        String uuid = p.get("uuid");
        if (uuid == null || uuid.isEmpty()) {
            return;
        }
        device(user, p, false);
    }

    /**
     * The user's device of this uuid, noted when it is new (a phone that is the user's first device
     * receives data; a watch only views it).
     */
    private JsonObject device(JsonObject user, Map<String, String> p, boolean watch) {
        boolean first = true;
        for (JsonObject d : devices) {
            if (d.get("uid").getAsInt() == id(user)) {
                if (d.get("uuid").getAsString().equals(p.get("uuid"))) {
                    return d;
                }
                first = false;
            }
        }
        JsonObject device = new JsonObject();
        device.addProperty("id", nextId++);
        device.addProperty("uid", id(user));
        device.addProperty("uuid", p.get("uuid"));
        device.addProperty("device_type", p.get("device_type"));
        device.addProperty("platform", p.get("platform"));
        device.addProperty("os_version", p.get("os_version"));
        device.addProperty("app_version", p.get("app_version"));
        device.addProperty("is_default", first && !watch ? 1 : 0);
        device.addProperty("is_login", 1);
        device.addProperty("is_watch", watch ? 1 : 0);
        device.addProperty("status", 1);
        device.addProperty("create_time", now());
        devices.add(device);
        return device;
    }

    /**
     * A watch shows the code the server gave it (seed "watches": its qr_token and what it is); the
     * account that scans it is signed in on the watch, which then only views the data until it is
     * made the receiving device. Any other code binds nothing.
     */
    private JsonObject bindWatch(JsonObject user, String token) {
        for (JsonElement element : backend.seed("watches")) {
            JsonObject watch = element.getAsJsonObject();
            if (!watch.get("qr_token").getAsString().equals(token)) {
                continue;
            }
            Map<String, String> info = new HashMap<>();
            for (String key : new String[]{"uuid", "device_type", "platform", "os_version", "app_version"}) {
                info.put(key, watch.get(key).getAsString());
            }
            JsonObject device = device(user, info, true);
            JsonObject reply = ok(device);
            reply.addProperty("msg", "绑定成功");
            return reply;
        }
        return fail("二维码无效，请在手表上重新打开二维码");
    }

    private JsonObject deviceList(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject d : devices) {
            if (d.get("uid").getAsInt() == id(user)) {
                list.add(d);
            }
        }
        return ok(list);
    }

    /** The device that receives the sensor's data; the others only view it. */
    private JsonObject setDefaultDevice(JsonObject user, String id) {
        JsonObject chosen = ownDevice(user, id);
        if (chosen == null) {
            return fail("设备不存在");
        }
        for (JsonObject d : devices) {
            if (d.get("uid").getAsInt() == id(user)) {
                d.addProperty("is_default", d == chosen ? 1 : 0);
            }
        }
        return ok(null);
    }

    /** Signs the account out on that device: it leaves the list. */
    private JsonObject removeDevice(JsonObject user, String id) {
        JsonObject device = ownDevice(user, id);
        if (device == null) {
            return fail("设备不存在");
        }
        devices.remove(device);
        return ok(null);
    }

    private JsonObject ownDevice(JsonObject user, String id) {
        for (JsonObject d : devices) {
            if (d.get("id").getAsString().equals(id) && d.get("uid").getAsInt() == id(user)) {
                return d;
            }
        }
        return null;
    }

    private JsonObject ownApply(JsonObject user, String id) {
        for (JsonObject a : applies) {
            if (a.get("id").getAsString().equals(id) && a.get("to").getAsInt() == id(user)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject findApply(int from, int to, int status) {
        for (JsonObject a : applies) {
            if (a.get("from").getAsInt() == from && a.get("to").getAsInt() == to && a.get("status").getAsInt() == status) {
                return a;
            }
        }
        return null;
    }

    /** Copies of the seed rows with the named paths made into URLs on this server. */
    JsonArray withUrls(JsonArray rows, String... keys) {
        JsonArray copy = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            for (String key : keys) {
                if (row.has(key) && !row.get(key).getAsString().contains("://")) {
                    row.addProperty(key, backend.url() + row.get(key).getAsString());
                }
            }
            copy.add(row);
        }
        return copy;
    }

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", BackendServer.OK);
        o.addProperty("msg", "success");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", BackendServer.FAILED);
        o.addProperty("msg", msg);
        return o;
    }
}
