// Part of the backend stand-in (BackendServer): a wear period's readings for the data tab
// (/api/bloodsugar/getPeriodData), read from what the user's app uploaded for that period
// (DeviceApi's /api/bloodsugar/batchadd), oldest first; when the phone names the largest reading
// id it holds (max_bloodsugar_id), only those after it. The start shell's `otherphone` plays the
// user's other phone, which bound a sensor and sent its readings through the same endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeriodApi {
    private final BackendServer server;

    PeriodApi(BackendServer server) {
        this.server = server;
    }

    /** The reply for the period endpoint, or null when the path is not it. */
    JsonObject answer(JsonObject user, String path, Map<String, String> p) {
        if (!path.equals("/api/bloodsugar/getPeriodData")) {
            return null;
        }
        int periodId;
        long after;
        try {
            periodId = Integer.parseInt(p.get("device_id"));
            after = p.containsKey("max_bloodsugar_id") ? Long.parseLong(p.get("max_bloodsugar_id")) : 0;
        } catch (NumberFormatException e) {
            return BackendServer.result(BackendServer.FAILED, "device_id 格式不正确", null);
        }
        List<JsonObject> readings = server.devices.readings(user.get("id").getAsInt(), periodId);
        JsonArray list = new JsonArray();
        for (JsonObject reading : readings) {
            if (reading.get("id").getAsLong() > after) {
                list.add(reading);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("device_id", periodId);
        data.add("list", list);
        data.addProperty("total", readings.size());
        return BackendServer.result(BackendServer.OK, "success", data);
    }

    /**
     * The user's other phone (the start shell's `otherphone`): it bound the sensor at bindSeconds
     * and sends the readings it took, as the app there does (/api/device/bind, /api/bloodsugar/batchadd).
     */
    public String otherPhone(int userId, String deviceName, long bindSeconds, JsonArray readings) {
        synchronized (server) {
            JsonObject user = null;
            for (JsonObject u : server.usersByPhone.values()) {
                if (u.get("id").getAsInt() == userId) {
                    user = u;
                }
            }
            if (user == null) {
                return "other phone: no such user";
            }
            Map<String, String> bind = new HashMap<>();
            bind.put("device_name", deviceName);
            bind.put("bind_time", String.valueOf(bindSeconds));
            JsonObject bound = server.devices.answer(user, "/api/device/bind", bind);
            if (bound.get("code").getAsInt() != BackendServer.OK) {
                return "other phone: " + bound.get("msg").getAsString();
            }
            int periodId = bound.getAsJsonObject("data").get("id").getAsInt();
            for (JsonElement reading : readings) {
                reading.getAsJsonObject().addProperty("periodId", periodId);
            }
            Map<String, String> batch = new HashMap<>();
            batch.put("data", readings.toString());
            server.devices.answer(user, "/api/bloodsugar/batchadd", batch);
            return "other phone: " + deviceName + " worn since " + bindSeconds + " (period " + periodId + "), "
                    + readings.size() + " readings sent";
        }
    }
}
