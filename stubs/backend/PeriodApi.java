// Part of the backend stand-in (BackendServer): a wear period's readings for the data tab
// (/api/bloodsugar/getPeriodData), read from what the user's app uploaded for that period
// (DeviceApi's /api/bloodsugar/batchadd), oldest first; when the phone names the largest reading
// id it holds (max_bloodsugar_id), only those after it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

class PeriodApi {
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
}
