// Part of the backend stand-in (BackendServer): the device endpoints. Each user's wear periods
// (a sensor bound at a time: /api/device/*), the readings the app uploads for them
// (/api/bloodsugar/batchadd, kept per user and period so other endpoints can read them back), the
// phone's heartbeat (/api/user/heartBeat) and the Bluetooth logs the app sends. Sensors an operator sold, with their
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
        user.addProperty("finger_blood", 0);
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
     * The phone reports in (SocialApi keeps the devices an account is signed in on, the first the
     * one that receives the sensor's data). The answer: the running period, whether this phone
     * receives, the largest reading id, and the period's fingertip values (calibration).
     */
    private JsonObject heartBeat(JsonObject user, Map<String, String> p) {
        int uid = user.get("id").getAsInt();
        int receives = 0;
        for (JsonObject device : server.social.devices) {
            if (device.get("uid").getAsInt() == uid && device.get("uuid").getAsString().equals(p.get("uuid"))) {
                receives = device.get("is_default").getAsInt();
            }
        }
        JsonObject period = activePeriod(uid);
        JsonObject data = new JsonObject();
        data.addProperty("device_id", period == null ? 0 : period.get("id").getAsInt());
        data.addProperty("is_default", receives);
        int maxId = 0;
        for (JsonObject r : readings.getOrDefault(uid, new ArrayList<>())) {
            maxId = Math.max(maxId, r.get("id").getAsInt());
        }
        data.addProperty("max_bloodsugar_id", maxId);
        JsonArray fingertips = new JsonArray();
        for (JsonObject f : server.recordApi.list(uid, "fingerblood")) {
            if (period != null && f.get("create_time").getAsLong() >= period.get("bind_time").getAsLong()) {
                JsonObject value = new JsonObject();
                value.add("fb_val", f.get("fb_val"));
                value.add("create_time", f.get("create_time"));
                value.add("type", f.get("type"));
                value.addProperty("uid", uid);
                fingertips.add(value);
            }
        }
        if (fingertips.size() > 0) {
            data.add("finger_blood_list", fingertips);
        }
        return ok(data);
    }

    private static JsonObject ok(JsonElement data) {
        return BackendServer.result(BackendServer.OK, "success", data);
    }

    private static JsonObject fail(String msg) {
        return BackendServer.result(BackendServer.FAILED, msg, null);
    }
}
