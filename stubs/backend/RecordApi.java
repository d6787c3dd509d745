// Part of the backend stand-in (stubs/backend): the life records and measurements of each kind
// (/api/KIND/add|delete|getlist, in the JSON shape of the app's entity classes), their counts
// (/api/stat/getliferecordcount), the fingertip meter brands (operator data from seed.json, key
// "sugar_brands") and the file uploads (/api/upload/single|multi), whose files are kept in a
// temporary folder and served again under /uploads/. Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RecordApi {
    /** Where the stored files are served; the upload answers carry full URLs under it. */
    static final String FILES = "/uploads/";
    /** A file part of a multipart request is kept in the parameters under this prefix. */
    private static final String FILE_PART = "\u0000file:";

    /**
     * A record kind: the key of the server's id in its records (besides "id"), the key of its count
     * in getliferecordcount, the key of its time, and its fields with their JSON types
     * (i int, f float, l long, s string) as the app's entity classes read them.
     */
    private static final class Kind {
        final String idKey;
        final String countKey;
        final String timeKey;
        final Map<String, Character> fields = new LinkedHashMap<>();

        Kind(String idKey, String countKey, String timeKey, String... fields) {
            this.idKey = idKey;
            this.countKey = countKey;
            this.timeKey = timeKey;
            for (String field : fields) {
                this.fields.put(field.substring(0, field.length() - 2), field.charAt(field.length() - 1));
            }
        }
    }

    private static final Map<String, Kind> KINDS = new LinkedHashMap<>();

    static {
        KINDS.put("glycosylated", new Kind("glycosylated_id", "glycosylated_total", "report_time",
                "val:i", "content:s", "report_time:l"));
        KINDS.put("pure_finger_blood", new Kind("purefingerblood_id", "purefingerbloodrecord_total", "create_time",
                "type:i", "fb_val:f", "create_time:l", "brand_id:i", "target_level:i"));
        KINDS.put("fingerblood", new Kind("fingerblood_id", null, "create_time",
                "type:i", "fb_val:f", "create_time:l"));
        KINDS.put("foodrecord", new Kind("foodrecord_id", "foodrecord_total", "diet_time",
                "type:i", "content:s", "pics:s", "diet_time:l"));
        KINDS.put("motionrecord", new Kind("motionrecord_id", "motionrecord_total", "motion_time",
                "type_name:s", "motion_duration:i", "motion_time:l", "calorie:f"));
        KINDS.put("medicationrecord", new Kind("medicationrecord_id", "medicationrecord_total", "report_time",
                "content:s", "pics:s", "report_time:l"));
        KINDS.put("bloodpressure", new Kind("bloodpressure_id", "bloodpressure_total", "report_time",
                "s_pressure:i", "d_pressure:i", "content:s", "report_time:l"));
        KINDS.put("heightweight", new Kind("heightweight_id", "heightweight_total", "report_time",
                "height:i", "weight:i", "report_time:l"));
        KINDS.put("medicalreport", new Kind("medicalreport_id", "medicalreport_total", "create_time",
                "pics:s", "create_time:l"));
    }

    private final BackendServer server;
    /** Records by user id and kind. */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Path folder;
    private int nextId = 1;

    RecordApi(BackendServer server) throws IOException {
        this.server = server;
        folder = Files.createTempDirectory("backend-uploads");
        folder.toFile().deleteOnExit();
    }

    /** The answer to one of these endpoints, or null for a path that is not one of them. */
    JsonObject answer(JsonObject user, String path, Map<String, String> p) {
        int userId = user.get("id").getAsInt();
        switch (path) {
            case "/api/stat/getliferecordcount":
                return counts(userId);
            case "/api/finger_blood_brand":
                return brands(userId);
            case "/api/upload/single":
                return upload(p, "file", "file");
            case "/api/upload/multi":
                return upload(p, "files[]", "files");
            case "/api/fingerblood/getlastrecord": {
                List<JsonObject> list = list(userId, "fingerblood");
                return BackendServer.result(BackendServer.OK, "success", list.isEmpty() ? null : list.get(0));
            }
            default:
                break;
        }
        String[] parts = path.split("/");
        Kind kind = parts.length == 4 ? KINDS.get(parts[2]) : null;
        if (kind == null) {
            return null;
        }
        List<JsonObject> list = records.computeIfAbsent(userId + "/" + parts[2], k -> new ArrayList<>());
        switch (parts[3]) {
            case "add": {
                JsonObject added = add(userId, kind, list, p);
                // The user's last fingertip value (calibration), read back with the user's info.
                if (parts[2].equals("fingerblood") && added.has("data")) {
                    user.add("finger_blood", added.getAsJsonObject("data").get("fb_val"));
                }
                return added;
            }
            case "delete":
                return list.removeIf(r -> r.get("id").getAsString().equals(p.get("id")))
                        ? BackendServer.result(BackendServer.OK, "success", null)
                        : BackendServer.result(BackendServer.FAILED, "记录不存在", null);
            case "getlist": {
                JsonArray array = new JsonArray();
                list(userId, parts[2]).forEach(array::add);
                return BackendServer.result(BackendServer.OK, "success", array);
            }
            default:
                return null;
        }
    }

    private JsonObject add(int userId, Kind kind, List<JsonObject> list, Map<String, String> p) {
        JsonObject record = new JsonObject();
        int id = nextId++;
        record.addProperty("id", id);
        record.addProperty(kind.idKey, id);
        record.addProperty("uid", userId);
        // A record sent without its time (a report) is timed by the server.
        record.addProperty(kind.timeKey, System.currentTimeMillis() / 1000);
        for (Map.Entry<String, Character> field : kind.fields.entrySet()) {
            String value = p.get(field.getKey());
            if (value == null || value.isEmpty()) {
                continue;
            }
            try {
                switch (field.getValue()) {
                    case 'i':
                        // The app stores these as int and cuts the fraction off itself.
                        record.addProperty(field.getKey(), (int) Double.parseDouble(value));
                        break;
                    case 'f':
                        record.addProperty(field.getKey(), Float.parseFloat(value));
                        break;
                    case 'l':
                        record.addProperty(field.getKey(), Long.parseLong(value));
                        break;
                    default:
                        record.addProperty(field.getKey(), value);
                }
            } catch (NumberFormatException e) {
                return BackendServer.result(BackendServer.FAILED, field.getKey() + " 格式不正确", null);
            }
        }
        list.add(record);
        return BackendServer.result(BackendServer.OK, "success", record);
    }

    /** The user's records of a kind, newest first. */
    List<JsonObject> list(int userId, String kind) {
        List<JsonObject> list = new ArrayList<>(records.getOrDefault(userId + "/" + kind, new ArrayList<>()));
        String timeKey = KINDS.get(kind).timeKey;
        list.sort(Comparator.comparingLong((JsonObject r) -> r.get(timeKey).getAsLong())
                .thenComparingInt(r -> r.get("id").getAsInt()).reversed());
        return list;
    }

    private JsonObject counts(int userId) {
        JsonObject data = new JsonObject();
        for (Map.Entry<String, Kind> kind : KINDS.entrySet()) {
            if (kind.getValue().countKey != null) {
                data.addProperty(kind.getValue().countKey, list(userId, kind.getKey()).size());
            }
        }
        return BackendServer.result(BackendServer.OK, "success", data);
    }

    /** The operator's brands; the brand of the user's latest fingertip reading is the selected one. */
    private JsonObject brands(int userId) {
        List<JsonObject> fingertips = list(userId, "pure_finger_blood");
        int current = fingertips.isEmpty() || !fingertips.get(0).has("brand_id") ? 0
                : fingertips.get(0).get("brand_id").getAsInt();
        JsonArray data = new JsonArray();
        for (JsonElement element : server.seed("sugar_brands")) {
            JsonObject brand = element.getAsJsonObject().deepCopy();
            brand.addProperty("selected", brand.get("id").getAsInt() == current ? 1 : 0);
            data.add(brand);
        }
        return BackendServer.result(BackendServer.OK, "success", data);
    }

    /** Keeps the files sent under the part name and answers their URLs, comma-separated. */
    private JsonObject upload(Map<String, String> p, String partName, String answerKey) {
        StringBuilder urls = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().startsWith(FILE_PART + partName + "#")) {
                continue;
            }
            int split = e.getValue().indexOf('\u0000');
            String name = (nextId++) + "_" + e.getValue().substring(0, split).replaceAll("[^A-Za-z0-9._-]", "_");
            try {
                Files.write(folder.resolve(name), e.getValue().substring(split + 1).getBytes(StandardCharsets.ISO_8859_1));
            } catch (IOException ex) {
                return BackendServer.result(BackendServer.FAILED, "文件保存失败", null);
            }
            urls.append(urls.length() > 0 ? "," : "").append(server.url()).append(FILES.substring(1)).append(name);
        }
        if (urls.length() == 0) {
            return BackendServer.result(BackendServer.FAILED, "请选择文件", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty(answerKey, urls.toString());
        return BackendServer.result(BackendServer.OK, "success", data);
    }

    /** Serves a stored file by its URL. */
    void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(FILES.length());
        Path file = folder.resolve(name).normalize();
        boolean found = file.getParent().equals(folder) && Files.isRegularFile(file);
        byte[] body = found ? Files.readAllBytes(file) : new byte[0];
        String type = Files.probeContentType(file);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static boolean isMultipart(HttpExchange exchange) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        return type != null && type.startsWith("multipart/");
    }

    /**
     * The parts of a multipart body read as ISO-8859-1 (one char a byte): text parts by name, file
     * parts under FILE_PART + name + "#" + index as their file name, a NUL and their bytes.
     */
    static Map<String, String> parseMultipart(HttpExchange exchange, String body) {
        Map<String, String> params = new LinkedHashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!boundary.find()) {
            return params;
        }
        String[] parts = body.split(Pattern.quote("--" + boundary.group(1)));
        for (int i = 1; i < parts.length; i++) {
            int headerEnd = parts[i].indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = parts[i].substring(0, headerEnd);
            String content = parts[i].substring(headerEnd + 4, Math.max(headerEnd + 4, parts[i].length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (fileName.find()) {
                params.put(FILE_PART + name.group(1) + "#" + i, fileName.group(1) + "\u0000" + content);
            } else {
                params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
