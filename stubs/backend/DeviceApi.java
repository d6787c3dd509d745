// Part of the backend stand-in (BackendServer): the device endpoints. Each user's wear periods
// (a sensor bound at a time: /api/device/*), the readings the app uploads for them
// (/api/bloodsugar/batchadd, kept per user and period so other endpoints can read them back), the
// phones and watches that receive the sensor's data (/api/user_device/*, /api/qrcode/bindUid,
// /api/user/heartBeat) and the Bluetooth logs the app sends. Sensors an operator sold, with their
// serial numbers, come from seed.json ("sensors").
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DeviceApi {
    /** A sensor lasts 15 days (7200 readings, one each 3 minutes). */
    static final long SENSOR_LIFE_SECONDS = 15 * 24 * 3600L;

    private final BackendServer server;
    private final Gson gson = new Gson();
    /** Wear periods of each user (by user id), oldest first. */
    private final Map<Integer, List<JsonObject>> periods = new HashMap<>();
    /** Readings of each user (by user id), as uploaded, each with its server id and period. */
    private final Map<Integer, List<JsonObject>> readings = new HashMap<>();
    /** Phones and watches of each user (by user id). */
    private final Map<Integer, List<JsonObject>> receivers = new HashMap<>();
    private final Map<Integer, List<String>> logs = new HashMap<>();
    private int nextId = 1;

    DeviceApi(BackendServer server) {
        this.server = server;
    }

    /** The reply for one of the device endpoints, or null when the path is not one of them. */
    JsonObject answer(JsonObject user, String path, Map<String, String> p) {
        int uid = user.get("id").getAsInt();
        switch (path) {
            case "/api/device/bindcheck":
                return bindCheck(uid, p.get("device_name"));
            case "/api/device/bind":
                return bind(user, p);
            case "/api/device/unbind":
                return unbind(user, p.get("device_name"));
            case "/api/device/bindhistory":
                return ok(history(uid));
            case "/api/device/getbinddevice":
                return ok(activePeriod(uid));
            case "/api/device/checkPrevSensor":
                return checkPrevSensor(uid);
            case "/api/device/sensorcheck":
                return sensorCheck(uid, p.get("sensor_serial_number"));
            case "/api/device/uploadbtlog":
                return uploadLog(uid, p.get("log_path"));
            case "/api/bloodsugar/batchadd":
                return batchAdd(uid, p.get("data"));
            case "/api/user/heartBeat":
                return heartBeat(user, p);
            case "/api/user_device/getDeviceList":
                return ok(receiverList(uid));
            case "/api/user_device/setDefaultDevice":
                return setDefault(uid, p.get("id"));
            case "/api/user_device/updateUserDeviceStatus":
                return removeReceiver(uid, p.get("id"));
            case "/api/qrcode/bindUid":
                return bindWatch(uid, p.get("qr_token"));
            default:
                return null;
        }
    }

    /** The readings a user uploaded for one wear period, oldest first. */
    List<JsonObject> readings(int uid, int periodId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : readings.getOrDefault(uid, new ArrayList<>())) {
            if (r.get("device_id").getAsInt() == periodId) {
                list.add(r);
            }
        }
        return list;
    }

    private JsonObject activePeriod(int uid) {
        for (JsonObject period : periods.getOrDefault(uid, new ArrayList<>())) {
            if (period.get("status").getAsInt() == 1) {
                return period;
            }
        }
        return null;
    }

    /** The user bound to a sensor (by its Bluetooth name) in a running period, or 0. */
    private int boundBy(String deviceName) {
        for (Map.Entry<Integer, List<JsonObject>> e : periods.entrySet()) {
            for (JsonObject period : e.getValue()) {
                if (period.get("status").getAsInt() == 1 && period.get("device_name").getAsString().equals(deviceName)) {
                    return e.getKey();
                }
            }
        }
        return 0;
    }

    private JsonObject bindCheck(int uid, String deviceName) {
        if (deviceName == null || deviceName.isEmpty()) {
            return fail("设备名称不能为空");
        }
        int owner = boundBy(deviceName);
        if (owner != 0 && owner != uid) {
            return fail("该设备已被其他用户绑定");
        }
        return ok(null);
    }

    private JsonObject bind(JsonObject user, Map<String, String> p) {
        int uid = user.get("id").getAsInt();
        JsonObject check = bindCheck(uid, p.get("device_name"));
        if (check.get("code").getAsInt() != BackendServer.OK) {
            return check;
        }
        if (activePeriod(uid) != null) {
            return fail("请先解绑当前设备");
        }
        long bindTime;
        try {
            bindTime = Long.parseLong(p.get("bind_time"));
        } catch (NumberFormatException e) {
            return fail("bind_time 格式不正确");
        }
        JsonObject period = new JsonObject();
        int id = nextId++;
        period.addProperty("id", id);
        period.addProperty("device_id", id);
        period.addProperty("device_name", p.get("device_name"));
        period.addProperty("device_address", p.getOrDefault("device_address", ""));
        period.addProperty("sensor_serial_number", p.getOrDefault("sensor_serial_number", ""));
        period.addProperty("bind_time", bindTime);
        period.addProperty("end_time", bindTime + SENSOR_LIFE_SECONDS);
        period.addProperty("status", 1);
        period.addProperty("battery", 100);
        period.addProperty("is_keep_alive", 0);
        periods.computeIfAbsent(uid, k -> new ArrayList<>()).add(period);
        user.addProperty("device_id", id);
        return ok(withTotal(uid, period));
    }

    private JsonObject unbind(JsonObject user, String deviceName) {
        int uid = user.get("id").getAsInt();
        JsonObject period = activePeriod(uid);
        if (period == null || !period.get("device_name").getAsString().equals(deviceName)) {
            return fail("设备未绑定");
        }
        period.addProperty("status", 0);
        period.addProperty("end_time", System.currentTimeMillis() / 1000);
        user.addProperty("device_id", 0);
        return ok(null);
    }

    private JsonObject withTotal(int uid, JsonObject period) {
        JsonObject copy = period.deepCopy();
        copy.addProperty("total", readings(uid, period.get("id").getAsInt()).size());
        return copy;
    }

    private JsonArray history(int uid) {
        JsonArray list = new JsonArray();
        List<JsonObject> mine = periods.getOrDefault(uid, new ArrayList<>());
        for (int i = mine.size() - 1; i >= 0; i--) {
            list.add(withTotal(uid, mine.get(i)));
        }
        return list;
    }

    /**
     * A user whose last sensor was unbound before its life ended may put it on again
     * (is_new_sensor 0, with that sensor); anyone else starts with a new one.
     */
    private JsonObject checkPrevSensor(int uid) {
        JsonObject data = new JsonObject();
        List<JsonObject> mine = periods.getOrDefault(uid, new ArrayList<>());
        JsonObject last = mine.isEmpty() ? null : mine.get(mine.size() - 1);
        boolean reusable = last != null && last.get("status").getAsInt() == 0
                && last.get("bind_time").getAsLong() + SENSOR_LIFE_SECONDS > System.currentTimeMillis() / 1000
                && boundBy(last.get("device_name").getAsString()) == 0;
        data.addProperty("is_new_sensor", reusable ? 0 : 1);
        if (reusable) {
            JsonObject info = new JsonObject();
            info.add("device_name", last.get("device_name"));
            info.add("sensor_serial_number", last.get("sensor_serial_number"));
            info.addProperty("status", "0");
            data.add("device_info", info);
        }
        return ok(data);
    }

    /** A serial number must be one the operator sold, and not one another user wears already. */
    private JsonObject sensorCheck(int uid, String serial) {
        boolean sold = false;
        for (JsonElement sensor : server.seed("sensors")) {
            if (sensor.getAsJsonObject().get("sensor_serial_number").getAsString().equals(serial)) {
                sold = true;
            }
        }
        if (!sold) {
            return fail("传感器序列号无效");
        }
        for (Map.Entry<Integer, List<JsonObject>> e : periods.entrySet()) {
            for (JsonObject period : e.getValue()) {
                if (e.getKey() != uid && period.get("sensor_serial_number").getAsString().equals(serial)) {
                    return fail("该传感器已被其他用户使用");
                }
            }
        }
        return ok(null);
    }

    private JsonObject uploadLog(int uid, String logPath) {
        if (logPath == null || logPath.isEmpty()) {
            return fail("日志文件不能为空");
        }
        logs.computeIfAbsent(uid, k -> new ArrayList<>()).add(logPath);
        return ok(null);
    }

    /**
     * Keeps each uploaded reading once (by period, kind and time) with a server id; answers the
     * largest id the user's readings have.
     */
    private JsonObject batchAdd(int uid, String data) {
        JsonArray batch;
        try {
            batch = gson.fromJson(data, JsonArray.class);
        } catch (RuntimeException e) {
            batch = null;
        }
        if (batch == null) {
            return fail("data 格式不正确");
        }
        List<JsonObject> mine = readings.computeIfAbsent(uid, k -> new ArrayList<>());
        for (JsonElement element : batch) {
            JsonObject reading = element.getAsJsonObject().deepCopy();
            int periodId = reading.has("periodId") && !reading.get("periodId").isJsonNull() ? reading.get("periodId").getAsInt() : 0;
            boolean known = false;
            for (JsonObject r : mine) {
                if (r.get("device_id").getAsInt() == periodId && r.get("create_time").equals(reading.get("create_time"))
                        && r.get("type").equals(reading.get("type")) && r.get("package_num").equals(reading.get("package_num"))) {
                    known = true;
                }
            }
            if (!known) {
                reading.addProperty("id", nextId++);
                reading.addProperty("device_id", periodId);
                mine.add(reading);
            }
        }
        int maxId = 0;
        for (JsonObject r : mine) {
            maxId = Math.max(maxId, r.get("id").getAsInt());
        }
        JsonObject reply = ok(null);
        reply.addProperty("data", maxId);
        return reply;
    }

    /**
     * The phone reports in: it is added to the user's receivers (by its uuid) and the first one
     * becomes the one that receives the sensor's data. The answer: the running period, whether this
     * phone receives, the largest reading id, and the period's fingertip values (calibration).
     */
    private JsonObject heartBeat(JsonObject user, Map<String, String> p) {
        int uid = user.get("id").getAsInt();
        JsonObject phone = receiver(uid, p.get("uuid"));
        if (phone == null) {
            phone = new JsonObject();
            phone.addProperty("id", nextId++);
            phone.addProperty("uid", uid);
            phone.addProperty("uuid", p.get("uuid"));
            phone.addProperty("platform", p.getOrDefault("platform", ""));
            phone.addProperty("device_type", p.getOrDefault("device_type", ""));
            phone.addProperty("os_version", p.getOrDefault("os_version", ""));
            phone.addProperty("app_version", p.getOrDefault("app_version", ""));
            phone.addProperty("create_time", System.currentTimeMillis() / 1000);
            phone.addProperty("is_watch", 0);
            phone.addProperty("is_login", 1);
            phone.addProperty("status", 1);
            phone.addProperty("is_default", receiverList(uid).size() == 0 ? 1 : 0);
            receivers.computeIfAbsent(uid, k -> new ArrayList<>()).add(phone);
        }
        JsonObject period = activePeriod(uid);
        int periodId = period == null ? 0 : period.get("id").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("device_id", periodId);
        data.add("is_default", phone.get("is_default"));
        int maxId = 0;
        for (JsonObject r : readings.getOrDefault(uid, new ArrayList<>())) {
            maxId = Math.max(maxId, r.get("id").getAsInt());
        }
        data.addProperty("max_bloodsugar_id", maxId);
        JsonArray fingertips = new JsonArray();
        for (JsonObject f : server.records.getOrDefault(uid + "/fingerblood", new ArrayList<>())) {
            long time = Long.parseLong(f.get("create_time").getAsString());
            if (period != null && time >= period.get("bind_time").getAsLong()) {
                JsonObject value = new JsonObject();
                value.addProperty("fb_val", Float.parseFloat(f.get("fb_val").getAsString()));
                value.addProperty("create_time", time);
                value.addProperty("type", Integer.parseInt(f.get("type").getAsString()));
                value.addProperty("uid", uid);
                fingertips.add(value);
            }
        }
        if (fingertips.size() > 0) {
            data.add("finger_blood_list", fingertips);
        }
        return ok(data);
    }

    private JsonObject receiver(int uid, String idOrUuid) {
        for (JsonObject r : receivers.getOrDefault(uid, new ArrayList<>())) {
            if (r.get("status").getAsInt() == 1 && (r.get("uuid").getAsString().equals(idOrUuid)
                    || r.get("id").getAsString().equals(idOrUuid))) {
                return r;
            }
        }
        return null;
    }

    private JsonArray receiverList(int uid) {
        JsonArray list = new JsonArray();
        for (JsonObject r : receivers.getOrDefault(uid, new ArrayList<>())) {
            if (r.get("status").getAsInt() == 1) {
                list.add(r);
            }
        }
        return list;
    }

    /** The chosen phone or watch receives the sensor's data from now on; the others stop. */
    private JsonObject setDefault(int uid, String id) {
        JsonObject chosen = receiver(uid, id);
        if (chosen == null || !chosen.get("id").getAsString().equals(id)) {
            return fail("设备不存在");
        }
        for (JsonObject r : receivers.get(uid)) {
            r.addProperty("is_default", r == chosen ? 1 : 0);
        }
        return ok(null);
    }

    private JsonObject removeReceiver(int uid, String id) {
        JsonObject r = receiver(uid, id);
        if (r == null || !r.get("id").getAsString().equals(id)) {
            return fail("设备不存在");
        }
        r.addProperty("status", 0);
        r.addProperty("is_default", 0);
        return ok(null);
    }

    /**
     * A watch shows a login code; scanning it signs the watch in to this account. A watch new to
     * the account comes back (data) so the user can choose it as the receiver.
     */
    private JsonObject bindWatch(int uid, String token) {
        if (token == null || token.trim().isEmpty()) {
            return fail("二维码无效");
        }
        if (receiver(uid, token) != null) {
            return BackendServer.result(BackendServer.OK, "手表已登录", null);
        }
        JsonObject watch = new JsonObject();
        watch.addProperty("id", nextId++);
        watch.addProperty("uid", uid);
        watch.addProperty("uuid", token);
        watch.addProperty("platform", "watch");
        watch.addProperty("device_type", "手表");
        watch.addProperty("os_version", "");
        watch.addProperty("app_version", "");
        watch.addProperty("create_time", System.currentTimeMillis() / 1000);
        watch.addProperty("is_watch", 1);
        watch.addProperty("is_login", 1);
        watch.addProperty("status", 1);
        watch.addProperty("is_default", 0);
        receivers.computeIfAbsent(uid, k -> new ArrayList<>()).add(watch);
        return BackendServer.result(BackendServer.OK, "手表登录成功", watch);
    }

    private static JsonObject ok(JsonElement data) {
        return BackendServer.result(BackendServer.OK, "success", data);
    }

    private static JsonObject fail(String msg) {
        return BackendServer.result(BackendServer.FAILED, msg, null);
    }
}
