// Part of the older server's stand-in (OldApi): the endpoints of the older version's homepage, its
// data entry and its devices. Each added entry is kept with OldApi.records(user, KIND), KIND being
// the add endpoint's name without a leading "Add" (BloodSugarInfo, BloodPressure, GlycatedBlood,
// RecordUserMedicinesInfo for drugs and insulin, UserSportInfo, WeightInfo, EquipVoltage), each
// record holding the parameters as sent plus "id" and "createTime"; a batch of sensor readings
// (comma-separated lists) is kept as one record per reading. The homepage, the full-screen chart
// and the equipment history are computed from those records; the medicines, sports, blood pressure
// meters and system messages an operator would enter come from the seed file (keys oldMedicines,
// oldSports, oldBloodPressureMeters, oldSystemMessages). Not part of the app.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OldHomepageApi {
    /** Below this a glucose reading (mmol/L) counts as low, above HIGH as high (the chart's lines). */
    static final double LOW = 3.9;
    static final double HIGH = 7.8;
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The time format of the homepage's and the chart's points ("yyyy/MM/dd HH:mm:ss"). */
    private static final DateTimeFormatter POINT = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

    private final OldApi oldApi;
    /** Blood pressure meter number → the id of the user it is bound to. */
    private final Map<String, Integer> meters = new HashMap<>();
    /** A sensor's serial number → its latest battery report. */
    private final Map<String, JsonObject> equipment = new HashMap<>();

    OldHomepageApi(OldApi oldApi) {
        this.oldApi = oldApi;
        oldApi.serve("HomePageAndroid", this::homePage);
        oldApi.serve("KInfo", this::kInfo);
        oldApi.serve("InformationDetail", this::informationDetail);
        oldApi.serve("BloodInfo", this::bloodInfo);
        oldApi.serve("AddBloodSugarInfo", this::addBloodSugarInfo);
        oldApi.serve("AddBloodPressure", p -> add(p, "BloodPressure"));
        oldApi.serve("AddGlycatedBlood", p -> add(p, "GlycatedBlood"));
        oldApi.serve("RecordUserMedicinesInfo", p -> add(p, "RecordUserMedicinesInfo"));
        oldApi.serve("AddUserSportInfo", p -> add(p, "UserSportInfo"));
        oldApi.serve("AddWeightInfo", p -> add(p, "WeightInfo"));
        oldApi.serve("CommonMedicines", this::commonMedicines);
        oldApi.serve("SportsInfo", this::sportsInfo);
        oldApi.serve("BondedDevice", this::bondedDevice);
        oldApi.serve("UnbondedDevice", this::unbondedDevice);
        oldApi.serve("DeviceStatus", this::deviceStatus);
        oldApi.serve("AddEquipVoltage", this::addEquipVoltage);
        oldApi.serve("getEquipStatusInfo", this::equipStatusInfo);
        oldApi.serve("HistoryEquipment", this::historyEquipment);
    }

    private static JsonObject noUser() {
        return OldApi.error("userNotExist", "用户不存在");
    }

    /** Keeps the parameters as sent, with an id and the time they arrived. */
    private JsonObject store(JsonObject user, String kind, Map<String, String> p) {
        JsonObject record = new JsonObject();
        p.forEach(record::addProperty);
        record.addProperty("id", oldApi.nextId());
        record.addProperty("createTime", LocalDateTime.now().format(SECONDS));
        oldApi.records(user, kind).add(record);
        return record;
    }

    private JsonObject add(Map<String, String> p, String kind) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return noUser();
        }
        store(user, kind, p);
        return OldApi.ok();
    }

    /**
     * A reference reading (type 1: one glucose) or the sensor's readings (type 0: comma-separated
     * times, glucose, corrected currents "Electric" and raw currents "Devicedata"), one record each.
     */
    private JsonObject addBloodSugarInfo(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return noUser();
        }
        String[] times = p.getOrDefault("time", "").split(",");
        String[] glucose = p.getOrDefault("glucose", "").split(",");
        if (times.length != glucose.length) {
            return OldApi.error("paramError", "血糖数据与时间不一致");
        }
        for (int i = 0; i < glucose.length; i++) {
            if (time(times[i]) == null) {
                return OldApi.error("timeError", "时间格式不正确");
            }
            try {
                Double.parseDouble(glucose[i]);
            } catch (NumberFormatException e) {
                return OldApi.error("glucoseError", "血糖值格式不正确");
            }
        }
        for (int i = 0; i < glucose.length; i++) {
            Map<String, String> reading = new LinkedHashMap<>(p);
            reading.put("time", times[i]);
            reading.put("glucose", glucose[i]);
            for (String list : new String[]{"Electric", "Devicedata"}) {
                if (p.containsKey(list)) {
                    String[] values = p.get(list).split(",");
                    reading.put(list, i < values.length ? values[i] : "");
                }
            }
            store(user, "BloodSugarInfo", reading);
        }
        return OldApi.ok();
    }

    /**
     * A time as the app sends it: "yyyy-MM-dd HH:mm[:ss]", month and day maybe unpadded, or with
     * slashes; null when it is none of these.
     */
    static LocalDateTime time(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().replace('/', '-').split(" ");
        try {
            String[] ymd = parts[0].split("-");
            String[] hms = parts[1].split(":");
            return LocalDateTime.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]),
                    Integer.parseInt(hms[0]), Integer.parseInt(hms[1]), hms.length > 2 ? Integer.parseInt(hms[2]) : 0);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A point of the homepage: time, glucose, the record's id and its kind (HomepageBloodDatasBean). */
    private static JsonObject point(LocalDateTime time, double glucose, JsonElement id, int type) {
        JsonObject point = new JsonObject();
        point.addProperty("time", time.format(POINT));
        point.addProperty("glucose", glucose);
        point.add("bloodDataId", id);
        point.addProperty("type", type);
        return point;
    }

    /** Sensor readings (type 0) and reference readings (type 1) since a time, oldest first. */
    private List<JsonObject> readings(JsonObject user, LocalDateTime since, boolean withReference) {
        List<JsonObject> readings = new ArrayList<>();
        for (JsonObject r : oldApi.records(user, "BloodSugarInfo")) {
            LocalDateTime time = time(r.get("time").getAsString());
            boolean sensor = "0".equals(r.get("type").getAsString());
            if (time != null && !time.isBefore(since) && (sensor || withReference)) {
                readings.add(point(time, r.get("glucose").getAsDouble(), r.get("id"), sensor ? 0 : 1));
            }
        }
        readings.sort(Comparator.comparing(o -> o.get("time").getAsString()));
        return readings;
    }

    /**
     * The homepage of the last 24 hours: the glucose readings and the events entered (blood
     * pressure 3, drug 4, insulin 5, sport 6, as the homepage's chart plots them), the counts of
     * low, normal and high readings with the highest and lowest, the unread messages and the
     * newest app version.
     */
    private JsonObject homePage(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return noUser();
        }
        LocalDateTime since = LocalDateTime.now().minusHours(24);
        List<JsonObject> readings = readings(user, since, true);
        JsonArray points = new JsonArray();
        readings.forEach(points::add);
        events(user, "BloodPressure", "time", since, r -> 3, points);
        events(user, "RecordUserMedicinesInfo", "time", since, r -> r.has("type") && "胰岛素".equals(r.get("type").getAsString()) ? 5 : 4, points);
        events(user, "UserSportInfo", "startTime", since, r -> 6, points);

        JsonObject data = new JsonObject();
        data.add("informations", unread(user));
        data.add("bloodDatas", points);
        data.add("countData", counts(readings));
        JsonObject version = oldApi.answer("/api/AppVersion", Map.of("type", "0"));
        JsonObject info = new JsonObject();
        info.addProperty("appUrl", "");
        info.addProperty("versionCode", 0);
        data.add("appVersionInfo", version.has("businessData")
                ? version.getAsJsonObject("businessData").get("appVersionInfo") : info);
        return OldApi.ok(data);
    }

    private interface EventType {
        int of(JsonObject record);
    }

    private void events(JsonObject user, String kind, String timeKey, LocalDateTime since, EventType type, JsonArray points) {
        for (JsonObject r : oldApi.records(user, kind)) {
            LocalDateTime time = r.has(timeKey) ? time(r.get(timeKey).getAsString()) : null;
            if (time != null && !time.isBefore(since)) {
                points.add(point(time, 0, r.get("id"), type.of(r)));
            }
        }
    }

    /** HomepageCountDataBean: the readings' counts and their highest and lowest (both always given). */
    private static JsonObject counts(List<JsonObject> readings) {
        int low = 0;
        int high = 0;
        JsonObject max = null;
        JsonObject min = null;
        for (JsonObject r : readings) {
            double glucose = r.get("glucose").getAsDouble();
            if (glucose < LOW) {
                low++;
            } else if (glucose > HIGH) {
                high++;
            }
            if (max == null || glucose > max.get("glucose").getAsDouble()) {
                max = r;
            }
            if (min == null || glucose < min.get("glucose").getAsDouble()) {
                min = r;
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("totalCount", readings.size());
        counts.addProperty("normalCount", readings.size() - low - high);
        counts.addProperty("highCount", high);
        counts.addProperty("lowCount", low);
        counts.add("maxValueDic", extreme(max));
        counts.add("minValueDic", extreme(min));
        return counts;
    }

    private static JsonObject extreme(JsonObject reading) {
        JsonObject dic = new JsonObject();
        dic.addProperty("time", reading == null ? "" : reading.get("time").getAsString().substring(11, 16));
        dic.addProperty("value", reading == null ? 0 : reading.get("glucose").getAsDouble());
        return dic;
    }

    /**
     * The user's messages: today's open to-dos that are due (type 0), the doctor's advice given at registration
     * (type 1) and the operator's system messages (type 2), newest first, less those the user has
     * opened.
     */
    private List<JsonObject> messages(JsonObject user) {
        List<JsonObject> messages = new ArrayList<>();
        String today = LocalDate.now().toString();
        String now = LocalTime.now().toString();
        for (JsonObject todo : oldApi.records(user, "backlog")) {
            if (todo.get("date").getAsString().equals(today) && todo.get("time").getAsString().compareTo(now) <= 0
                    && !todo.get("done").getAsBoolean()) {
                messages.add(message(todo.get("id").getAsInt(), 0, todo.get("title").getAsString(),
                        today + " " + todo.get("time").getAsString()));
            }
        }
        JsonArray advice = oldApi.seed("oldDoctorAdvice");
        if (advice.size() > 0 && user.has("registered")) {
            JsonObject first = advice.get(0).getAsJsonObject();
            messages.add(message(first.get("adviseId").getAsInt(), 1, first.get("content").getAsString(),
                    user.get("registered").getAsString()));
        }
        for (JsonElement e : oldApi.seed("oldSystemMessages")) {
            JsonObject notice = e.getAsJsonObject();
            messages.add(message(notice.get("id").getAsInt(), 2, notice.get("content").getAsString(), notice.get("time").getAsString()));
        }
        messages.removeIf(m -> isRead(user, m));
        messages.sort(Comparator.comparing((JsonObject m) -> m.get("time").getAsString()).reversed());
        return messages;
    }

    /** A message (HomepageUnreadMsgBean); its time as the backlog reads it, "yyyy/MM/dd HH:mm:ss". */
    private static JsonObject message(int id, int type, String content, String time) {
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("type", type);
        message.addProperty("content", content);
        message.addProperty("time", time(time).format(POINT));
        return message;
    }

    private boolean isRead(JsonObject user, JsonObject message) {
        for (JsonObject read : oldApi.records(user, "readInformations")) {
            if (read.get("id").equals(message.get("id")) && read.get("type").equals(message.get("type"))) {
                return true;
            }
        }
        return false;
    }

    private JsonArray unread(JsonObject user) {
        JsonArray unread = new JsonArray();
        messages(user).forEach(unread::add);
        return unread;
    }

    /** Opens a message: it is read from then on. */
    private JsonObject informationDetail(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return noUser();
        }
        for (JsonObject message : messages(user)) {
            if (message.get("id").getAsString().equals(p.get("id")) && message.get("type").getAsString().equals(p.get("type"))) {
                oldApi.records(user, "readInformations").add(message);
                JsonObject data = new JsonObject();
                data.add("infoDetail", message);
                return OldApi.ok(data);
            }
        }
        return OldApi.error("infoNotExist", "消息不存在");
    }

    /** The K value (corrected current per mmol/L) of the user's newest sensor reading. */
    private JsonObject kInfo(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return noUser();
        }
        JsonObject data = new JsonObject();
        List<JsonObject> records = oldApi.records(user, "BloodSugarInfo");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i);
            if (r.has("Electric") && r.get("glucose").getAsDouble() > 0) {
                JsonObject k = new JsonObject();
                k.addProperty("k", Double.parseDouble(r.get("Electric").getAsString()) / r.get("glucose").getAsDouble());
                k.add("id", r.get("id"));
                data.add("kInfo", k);
                break;
            }
        }
        return OldApi.ok(data);
    }

    /**
     * The full-screen chart's sensor readings: type 0 today, 1 yesterday and today, 2 all; type 3
     * the last seven days, one list a day, oldest first.
     */
    private JsonObject bloodInfo(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return noUser();
        }
        String type = p.getOrDefault("type", "0");
        LocalDateTime today = LocalDate.now().atStartOfDay();
        JsonObject data = new JsonObject();
        if (type.equals("3")) {
            JsonArray days = new JsonArray();
            for (int d = 6; d >= 0; d--) {
                JsonArray day = new JsonArray();
                for (JsonObject r : readings(user, today.minusDays(d), false)) {
                    if (time(r.get("time").getAsString()).isBefore(today.minusDays(d - 1))) {
                        day.add(reading(r));
                    }
                }
                days.add(day);
            }
            data.add("compareBloodList", days);
        } else {
            LocalDateTime since = type.equals("1") ? today.minusDays(1) : type.equals("2") ? LocalDateTime.MIN : today;
            JsonArray list = new JsonArray();
            readings(user, since, false).forEach(r -> list.add(reading(r)));
            data.add("bloodInfo", list);
        }
        List<JsonObject> all = readings(user, LocalDateTime.MIN, false);
        data.addProperty("nowGlucose", all.isEmpty() ? "" : all.get(all.size() - 1).get("glucose").getAsString());
        return OldApi.ok(data);
    }

    private static JsonObject reading(JsonObject point) {
        JsonObject reading = new JsonObject();
        reading.add("glucose", point.get("glucose"));
        reading.add("time", point.get("time"));
        return reading;
    }

    /** The seed's medicines of a kind (常用药, 降糖药, 降压药, 降脂药, 胰岛素). */
    private JsonObject commonMedicines(Map<String, String> p) {
        JsonArray medicines = new JsonArray();
        for (JsonElement e : oldApi.seed("oldMedicines")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(p.get("type"))) {
                JsonObject medicine = new JsonObject();
                medicine.add("name", e.getAsJsonObject().get("name"));
                medicines.add(medicine);
            }
        }
        JsonObject data = new JsonObject();
        data.add("commonMedicines", medicines);
        return OldApi.ok(data);
    }

    /** The seed's sports by intensity, each with its energy use per hour. */
    private JsonObject sportsInfo(Map<String, String> p) {
        JsonObject data = new JsonObject();
        String[][] groups = {{"mild", "mildExercise"}, {"moderate", "moderateExercise"}, {"intensive", "intensiveExiercise"}};
        for (String[] group : groups) {
            JsonArray sports = new JsonArray();
            for (JsonElement e : oldApi.seed("oldSports")) {
                JsonObject sport = e.getAsJsonObject();
                if (sport.get("intensity").getAsString().equals(group[0])) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"sportId", "sportName", "sportExertion"}) {
                        item.add(key, sport.get(key));
                    }
                    sports.add(item);
                }
            }
            data.add(group[1], sports);
        }
        return OldApi.ok(data);
    }

    /** Binds a blood pressure meter of the seed (its number read from its QR code) to the user. */
    private JsonObject bondedDevice(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return noUser();
        }
        String deviceNum = p.getOrDefault("deviceNum", "").trim();
        boolean known = false;
        for (JsonElement e : oldApi.seed("oldBloodPressureMeters")) {
            known |= e.getAsJsonObject().get("deviceNum").getAsString().equals(deviceNum);
        }
        if (!known) {
            return OldApi.error("deviceNotExist", "无效的血压计二维码");
        }
        Integer owner = meters.get(deviceNum);
        if (owner != null && owner != user.get("userId").getAsInt()) {
            return OldApi.error("deviceBonded", "该血压计已被其他用户绑定");
        }
        meters.values().removeIf(id -> id == user.get("userId").getAsInt());
        meters.put(deviceNum, user.get("userId").getAsInt());
        store(user, "BondedDevice", p);
        return OldApi.ok();
    }

    private JsonObject unbondedDevice(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return noUser();
        }
        String deviceNum = p.getOrDefault("deviceNum", "");
        if (!Integer.valueOf(user.get("userId").getAsInt()).equals(meters.get(deviceNum))) {
            return OldApi.error("deviceNotBonded", "未绑定该血压计");
        }
        meters.remove(deviceNum);
        store(user, "UnbondedDevice", p);
        return OldApi.ok();
    }

    /** The blood pressure meter bound to the user, if any (BloodPressureMeterStatus). */
    private JsonObject deviceStatus(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return noUser();
        }
        JsonObject info = new JsonObject();
        info.addProperty("status", false);
        info.addProperty("deviceNum", "");
        meters.forEach((deviceNum, id) -> {
            if (id == user.get("userId").getAsInt()) {
                info.addProperty("status", true);
                info.addProperty("deviceNum", deviceNum);
            }
        });
        JsonObject data = new JsonObject();
        data.add("deviceInfo", info);
        return OldApi.ok(data);
    }

    /** A sensor's battery as the homepage reports it (Sn, dayDate, voltage, updateTime). */
    private JsonObject addEquipVoltage(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return noUser();
        }
        if (time(p.get("updateTime")) == null) {
            return OldApi.error("timeError", "时间格式不正确");
        }
        try {
            Integer.parseInt(p.getOrDefault("voltage", ""));
        } catch (NumberFormatException e) {
            return OldApi.error("voltageError", "电量格式不正确");
        }
        JsonObject record = store(user, "EquipVoltage", p);
        JsonObject first = equipment.get(p.getOrDefault("Sn", ""));
        record.addProperty("FirstTime", first == null ? p.get("updateTime") : first.get("FirstTime").getAsString());
        equipment.put(p.getOrDefault("Sn", ""), record);
        return OldApi.ok();
    }

    /** A sensor's latest battery report (GetEquipStatusInfoBusinessData; dates in ISO form, as Gson reads them). */
    private JsonObject equipStatusInfo(Map<String, String> p) {
        JsonObject report = equipment.get(p.getOrDefault("Sn", ""));
        if (report == null) {
            return OldApi.error("equipNotExist", "设备不存在");
        }
        JsonObject data = new JsonObject();
        data.add("Sn", report.get("Sn"));
        data.addProperty("dayDate", LocalDate.parse(report.get("dayDate").getAsString()).toString());
        data.addProperty("voltage", report.get("voltage").getAsInt());
        data.addProperty("userId", report.get("userId").getAsInt());
        data.addProperty("updateTime", iso(report.get("updateTime").getAsString()));
        data.addProperty("FirstTime", iso(report.get("FirstTime").getAsString()));
        return OldApi.ok(data);
    }

    private static String iso(String time) {
        return time(time).atZone(java.time.ZoneId.systemDefault()).toOffsetDateTime().toString();
    }

    /**
     * The sensors (glucometerSN) the user has worn, newest first, each from its first battery
     * report, with the probe (needleSN) of that sensor's readings (after its first report, before
     * the next sensor's).
     */
    private JsonObject historyEquipment(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return noUser();
        }
        Map<String, JsonObject> firstReports = new LinkedHashMap<>();
        for (JsonObject report : oldApi.records(user, "EquipVoltage")) {
            firstReports.putIfAbsent(report.get("Sn").getAsString(), report);
        }
        List<JsonObject> reports = new ArrayList<>(firstReports.values());
        List<JsonObject> history = new ArrayList<>();
        for (int i = 0; i < reports.size(); i++) {
            JsonObject report = reports.get(i);
            int from = report.get("id").getAsInt();
            int to = i + 1 < reports.size() ? reports.get(i + 1).get("id").getAsInt() : Integer.MAX_VALUE;
            String needle = "";
            for (JsonObject r : oldApi.records(user, "BloodSugarInfo")) {
                int id = r.get("id").getAsInt();
                if ("0".equals(r.get("type").getAsString()) && id > from && id < to) {
                    needle = r.get("needleSN").getAsString();
                }
            }
            JsonObject item = new JsonObject();
            item.add("id", report.get("id"));
            item.add("glucometerSN", report.get("Sn"));
            item.addProperty("needleSN", needle);
            item.add("time", report.get("updateTime"));
            history.add(0, item);
        }
        JsonArray newestFirst = new JsonArray();
        history.forEach(newestFirst::add);
        JsonObject data = new JsonObject();
        data.add("historyEquipment", newestFirst);
        return OldApi.ok(data);
    }
}
