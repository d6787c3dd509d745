// Part of the backend stand-in (stubs/backend), not of the app: the older server's endpoints of
// the "mine" tab (cn/com/pelberio/mine, main/fragment/MineFragment), served through OldApi in the
// shape of the older parse classes. It reads the records the add screens keep by the shared
// convention (oldApi.records(user, KIND), KIND = the add endpoint's name without "Add", each
// record the parameters as sent plus "id" and "createTime"), and the newer version's diet and
// report records of the same phone (the older homepage opens the newer AddFoodActivity and
// AddReportActivity). Where an add endpoint that those records need is not served yet, it is
// served here under the same convention.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

class OldMineApi {
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-M-d H:m[:s]");
    /** The newer app's food types by the index it sends (its array food_type). */
    private static final String[] FOOD_TYPES = {"加餐", "早餐", "中餐", "晚餐"};
    private static final String INSULIN = "胰岛素";

    private final BackendServer backend;
    private final OldApi oldApi;
    /** The services of the users' plans by id (the service, its plan and its user), which api/PlanMenuDetail names alone. */
    private final Map<String, JsonObject[]> services = new LinkedHashMap<>();

    OldMineApi(BackendServer backend) {
        this.backend = backend;
        this.oldApi = backend.oldApi;
        oldApi.serve("UserInfo", this::userInfo);
        oldApi.serve("UserServicePlan", this::userServicePlan);
        oldApi.serve("PlansInfo", this::plansInfo);
        oldApi.serve("PlanDetailInfo", this::planDetailInfo);
        oldApi.serve("PlanMenuDetail", this::planMenuDetail);
        oldApi.serve("OrderService", this::orderService);
        oldApi.serve("DynamicBlood", this::dynamicBlood);
        oldApi.serve("CountBloodSugarData", this::countBloodSugarData);
        oldApi.serve("Insulin", p -> medicines(p, true));
        oldApi.serve("MedicinesData", p -> medicines(p, false));
        oldApi.serve("BloodPressure", this::bloodPressure);
        oldApi.serve("SportData", this::sportData);
        oldApi.serve("Diet", this::diet);
        oldApi.serve("UserReportInfo", this::userReportInfo);
        oldApi.serve("CompareDiet", this::compareDiet);
        oldApi.serve("CompareSport", this::compareSport);
        oldApi.serve("CompareProfiles", this::compareProfiles);
        oldApi.serve("ErpReport", this::erpReport);
        oldApi.serve("ReportInfo", this::reportInfo);
        oldApi.serve("MyInformations", this::myInformations);
        oldApi.serve("DialogContent", this::dialogContent);
        oldApi.serve("criticalValue", this::criticalValue);
        oldApi.serve("UpdateCriticalValue", this::updateCriticalValue);
    }

    /** A reading, a record or a newer record with its time, newest first in every list below. */
    private static final class Timed {
        final JsonObject record;
        final LocalDateTime time;
        final String value;

        Timed(JsonObject record, LocalDateTime time, String value) {
            this.record = record;
            this.time = time;
            this.value = value;
        }
    }

    /** The profile of the mine tab's header. */
    private JsonObject userInfo(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", user.get("userId").getAsString());
        info.addProperty("userName", text(user, "username"));
        info.addProperty("gender", text(user, "gender"));
        info.addProperty("age", user.has("age") ? user.get("age").getAsInt() : 0);
        info.addProperty("phoneNum", text(user, "phoneNum"));
        info.addProperty("userImg", text(user, "imgUrl"));
        JsonArray list = new JsonArray();
        list.add(info);
        JsonObject data = new JsonObject();
        data.add("userInfo", list);
        return OldApi.ok(data);
    }

    // ---- service packages ----

    /**
     * The user's service plans: the package of each ID code the user has entered (seed
     * "oldServicePackages" by planId). A plan runs its days from its activation (the first day of
     * the to-dos api/AddPlan made), or from the day the code was first seen before that.
     */
    private JsonObject userServicePlan(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        JsonArray plans = new JsonArray();
        for (JsonObject plan : servicePlans(user)) {
            JsonObject item = new JsonObject();
            LocalDate start = start(user, plan);
            LocalDate end = start.plusDays(plan.get("planDays").getAsInt() - 1);
            item.add("id", plan.get("id"));
            item.add("title", plan.get("planName"));
            item.add("type", plan.get("planType"));
            item.addProperty("startTime", start.toString());
            item.addProperty("endTime", end.toString());
            item.addProperty("status", !LocalDate.now().isBefore(start) && !LocalDate.now().isAfter(end));
            plans.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("userPlans", plans);
        return OldApi.ok(data);
    }

    /** The user's plans, one for each ID code entered (records "idCodes" of api/ValidateID), each added when first seen. */
    private List<JsonObject> servicePlans(JsonObject user) {
        List<JsonObject> plans = oldApi.records(user, "servicePlans");
        for (JsonObject idCode : oldApi.records(user, "idCodes")) {
            if (plans.stream().anyMatch(plan -> plan.get("idCode").equals(idCode.get("code")))) {
                continue;
            }
            JsonObject pack = seedEntry("oldServicePackages", "planId", idCode.get("planId").getAsString());
            if (pack != null) {
                JsonObject plan = pack.deepCopy();
                plan.remove("services");
                plan.addProperty("id", oldApi.nextId());
                plan.add("idCode", idCode.get("code"));
                plan.addProperty("seen", LocalDate.now().toString());
                plans.add(plan);
                for (JsonElement e : pack.getAsJsonArray("services")) {
                    JsonObject service = e.getAsJsonObject().deepCopy();
                    service.addProperty("id", oldApi.nextId());
                    service.add("planId", plan.get("id"));
                    service.addProperty("status", 0);
                    oldApi.records(user, "planServices").add(service);
                    services.put(service.get("id").getAsString(), new JsonObject[]{service, plan, user});
                }
            }
        }
        return plans;
    }

    /** api/PlansInfo: the service packages on offer (seed "oldServicePackages"). */
    private JsonObject plansInfo(Map<String, String> p) {
        JsonArray plans = new JsonArray();
        for (JsonElement e : oldApi.seed("oldServicePackages")) {
            JsonObject pack = e.getAsJsonObject();
            JsonObject plan = new JsonObject();
            for (String key : new String[]{"planName", "expense", "planType", "planDays"}) {
                plan.add(key, pack.get(key));
            }
            JsonArray contents = new JsonArray();
            for (JsonElement service : pack.getAsJsonArray("services")) {
                JsonObject content = new JsonObject();
                content.add("content", service.getAsJsonObject().get("content"));
                contents.add(content);
            }
            plan.add("contentList", contents);
            plans.add(plan);
        }
        JsonObject data = new JsonObject();
        data.add("plans", plans);
        return OldApi.ok(data);
    }

    /** api/PlanDetailInfo: the services of one of the user's plans, those that can be booked marked. */
    private JsonObject planDetailInfo(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        servicePlans(user);
        JsonArray list = new JsonArray();
        for (JsonObject service : oldApi.records(user, "planServices")) {
            if (service.get("planId").getAsString().equals(p.get("planId"))) {
                JsonObject item = new JsonObject();
                item.add("id", service.get("id"));
                item.add("content", service.get("content"));
                item.add("order", service.get("order"));
                list.add(item);
            }
        }
        if (list.size() == 0) {
            return OldApi.error("planNotExist", "套餐不存在");
        }
        JsonObject data = new JsonObject();
        data.add("planDetail", list);
        return OldApi.ok(data);
    }

    /** api/PlanMenuDetail: a service, its state (0 unused, 1 booking asked) and the last day it can be used ("yyyy.MM.dd"). */
    private JsonObject planMenuDetail(Map<String, String> p) {
        JsonObject[] found = services.get(p.getOrDefault("planId", ""));
        if (found == null) {
            return OldApi.error("serviceNotExist", "服务不存在");
        }
        JsonObject detail = new JsonObject();
        detail.add("content", found[0].get("content"));
        detail.addProperty("time", lastDay(found).format(DateTimeFormatter.ofPattern("yyyy.MM.dd")));
        detail.add("status", found[0].get("status"));
        JsonObject data = new JsonObject();
        data.add("menuDetail", detail);
        return OldApi.ok(data);
    }

    /**
     * api/OrderService: asks the service for a day to use one of the plan's services (a request,
     * not a payment): the service is then being booked (state 1). A service that cannot be booked,
     * one already asked for, or a day outside today to the plan's last day is refused.
     */
    private JsonObject orderService(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        JsonObject[] found = services.get(p.getOrDefault("planId", ""));
        if (user == null || found == null || found[2] != user) {
            return OldApi.error("serviceNotExist", "服务不存在");
        }
        JsonObject service = found[0];
        if (!service.get("order").getAsBoolean()) {
            return OldApi.error("serviceNotOrderable", "该服务不能预约");
        }
        if (service.get("status").getAsInt() != 0) {
            return OldApi.error("serviceOrdered", "该服务已预约，请勿重复预约");
        }
        LocalDate day = date(String.valueOf(p.get("orderTime")));
        if (day == null || day.isBefore(LocalDate.now()) || day.isAfter(lastDay(found))) {
            return OldApi.error("orderTimeError", "预约时间须在服务期内");
        }
        service.addProperty("status", 1);
        service.addProperty("orderTime", day.toString());
        return OldApi.ok();
    }

    /** The last day of the plan of a service. */
    private LocalDate lastDay(JsonObject[] found) {
        return start(found[2], found[1]).plusDays(found[1].get("planDays").getAsInt() - 1);
    }

    private LocalDate start(JsonObject user, JsonObject plan) {
        return oldApi.records(user, "backlog").stream().map(todo -> LocalDate.parse(todo.get("date").getAsString()))
                .min(Comparator.naturalOrder()).orElse(LocalDate.parse(plan.get("seen").getAsString()));
    }

    // ---- my data ----

    /** Sensor ("0", a record may hold comma-joined readings) or fingertip ("1") readings. */
    private List<Timed> readings(JsonObject user, String type) {
        List<Timed> list = new ArrayList<>();
        for (JsonObject record : oldApi.records(user, "BloodSugarInfo")) {
            if (!type.equals(text(record, "type"))) {
                continue;
            }
            String[] times = text(record, "time").split(",");
            String[] values = text(record, "glucose").split(",");
            for (int i = 0; i < times.length && i < values.length; i++) {
                LocalDateTime time = time(times[i]);
                if (time != null) {
                    list.add(new Timed(record, time, values[i].trim()));
                }
            }
        }
        return newestFirst(list);
    }

    /** The records of a kind with their time (the field named), newest first. */
    private List<Timed> timed(JsonObject user, String kind, String timeKey) {
        List<Timed> list = new ArrayList<>();
        for (JsonObject record : oldApi.records(user, kind)) {
            LocalDateTime time = time(text(record, timeKey));
            list.add(new Timed(record, time == null ? time(text(record, "createTime")) : time, null));
        }
        return newestFirst(list);
    }

    /** The newer version's records of the user's phone ("foodrecord", "medicalreport"), newest first. */
    private List<Timed> newerRecords(JsonObject user, String kind, String timeKey) {
        List<Timed> list = new ArrayList<>();
        JsonObject newerUser = backend.usersByPhone.get(text(user, "phoneNum"));
        if (newerUser != null) {
            for (JsonObject record : backend.recordApi.list(newerUser.get("id").getAsInt(), kind)) {
                LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochSecond(record.get(timeKey).getAsLong()), ZoneId.systemDefault());
                list.add(new Timed(record, time, null));
            }
        }
        return newestFirst(list);
    }

    private static List<Timed> newestFirst(List<Timed> list) {
        list.sort(Comparator.comparing((Timed t) -> t.time).reversed());
        return list;
    }

    /** The entries between the request's days (either may be empty), then its page of them. */
    private static List<Timed> period(List<Timed> list, String begin, String end, Map<String, String> p) {
        LocalDate from = date(begin);
        LocalDate to = date(end);
        List<Timed> inPeriod = new ArrayList<>();
        for (Timed t : list) {
            if ((from == null || !t.time.toLocalDate().isBefore(from)) && (to == null || !t.time.toLocalDate().isAfter(to))) {
                inPeriod.add(t);
            }
        }
        JsonArray indexes = new JsonArray();
        for (int i = 0; i < inPeriod.size(); i++) {
            indexes.add(i);
        }
        List<Timed> page = new ArrayList<>();
        OldApi.page(indexes, p).forEach(i -> page.add(inPeriod.get(i.getAsInt())));
        return page;
    }

    /** api/DynamicBlood: the sensor's readings (type 0) or the fingertip ones (type 1) of the period. */
    private JsonObject dynamicBlood(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        boolean fingertip = "1".equals(p.get("type"));
        List<Timed> all = period(readings(user, fingertip ? "1" : "0"), p.get("beginTime"), p.get("endTime"), new LinkedHashMap<>());
        JsonArray list = new JsonArray();
        for (Timed t : period(all, null, null, p)) {
            JsonObject item = new JsonObject();
            item.add("id", t.record.get("id"));
            item.addProperty("time", t.time.format(MINUTES));
            item.addProperty("glucose", t.value);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add(fingertip ? "fingertipBlood" : "dynamicBlood", list);
        if (!all.isEmpty()) {
            data.addProperty(fingertip ? "newfingertipBlood" : "newDynamicBlood", all.get(0).value);
        }
        return OldApi.ok(data);
    }

    /** api/Insulin and api/MedicinesData: the drugs taken (RecordUserMedicinesInfo), insulin or the others. */
    private JsonObject medicines(Map<String, String> p, boolean insulin) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        List<Timed> all = new ArrayList<>();
        for (Timed t : timed(user, "RecordUserMedicinesInfo", "time")) {
            if (INSULIN.equals(text(t.record, "type")) == insulin) {
                all.add(t);
            }
        }
        JsonArray list = new JsonArray();
        for (Timed t : period(all, p.get("beginTime"), p.get("endTime"), p)) {
            JsonObject item = new JsonObject();
            item.add("id", t.record.get("id"));
            item.addProperty("time", t.time.format(MINUTES));
            item.addProperty("name", (text(t.record, "mediName") + " " + text(t.record, "mediDose")).trim());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add(insulin ? "insulin" : "medicinesData", list);
        return OldApi.ok(data);
    }

    private JsonObject bloodPressure(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        List<Timed> all = period(timed(user, "BloodPressure", "time"), p.get("beginTime"), p.get("endTime"), new LinkedHashMap<>());
        JsonArray list = new JsonArray();
        for (Timed t : period(all, null, null, p)) {
            JsonObject item = new JsonObject();
            item.add("id", t.record.get("id"));
            item.addProperty("time", t.time.format(MINUTES));
            item.addProperty("pressure", text(t.record, "pressureValue"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("bloodPressure", list);
        if (!all.isEmpty()) {
            data.addProperty("newBloodPressure", text(all.get(0).record, "pressureValue"));
        }
        return OldApi.ok(data);
    }

    /** api/SportData: the sports from the request's startTime on, a day each with its sports. */
    private JsonObject sportData(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        JsonArray days = byDay(period(timed(user, "UserSportInfo", "startTime"), p.get("startTime"), null, p), t -> {
            JsonObject sport = new JsonObject();
            sport.addProperty("time", t.time.format(HOUR_MINUTE));
            sport.addProperty("type", String.valueOf(level(t.record)));
            sport.addProperty("duration", text(t.record, "duration"));
            return sport;
        });
        JsonObject data = new JsonObject();
        data.add("sportData", days);
        return OldApi.ok(data);
    }

    /** The intensity of a sport (1 light, 2 moderate, 3 heavy) from the seed's sports, by id or name. */
    private int level(JsonObject sport) {
        for (JsonElement e : oldApi.seed("oldSports")) {
            JsonObject known = e.getAsJsonObject();
            if (known.get("sportId").getAsString().equals(text(sport, "sportId"))
                    || known.get("sportName").getAsString().equals(text(sport, "sportName"))) {
                return List.of("mild", "moderate", "intensive").indexOf(known.get("intensity").getAsString()) + 1;
            }
        }
        return 0;
    }

    /** api/Diet: the meals from the request's startTime on (the newer AddFoodActivity's records), a day each. */
    private JsonObject diet(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        JsonArray days = byDay(period(newerRecords(user, "foodrecord", "diet_time"), p.get("startTime"), null, p), t -> {
            JsonObject meal = new JsonObject();
            meal.addProperty("time", t.time.format(HOUR_MINUTE));
            meal.addProperty("type", foodType(t.record));
            meal.addProperty("description", text(t.record, "content"));
            meal.add("imgUrl", pictures(t.record));
            return meal;
        });
        JsonObject data = new JsonObject();
        data.add("dietData", days);
        return OldApi.ok(data);
    }

    private static String foodType(JsonObject meal) {
        int type = meal.has("type") ? meal.get("type").getAsInt() : 0;
        return type >= 0 && type < FOOD_TYPES.length ? FOOD_TYPES[type] : "";
    }

    private static JsonArray pictures(JsonObject record) {
        JsonArray pictures = new JsonArray();
        for (String url : text(record, "pics").split(",")) {
            if (!url.trim().isEmpty()) {
                pictures.add(url.trim());
            }
        }
        return pictures;
    }

    /** api/UserReportInfo: the pages of the reports of the period (the newer AddReportActivity's records). */
    private JsonObject userReportInfo(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        JsonArray list = new JsonArray();
        for (Timed t : period(newerRecords(user, "medicalreport", "create_time"), p.get("beginTime"), p.get("endTime"), p)) {
            for (JsonElement url : pictures(t.record)) {
                JsonObject page = new JsonObject();
                page.add("id", t.record.get("id"));
                page.addProperty("time", t.time.format(MINUTES));
                page.add("imgUrl", url);
                list.add(page);
            }
        }
        JsonObject data = new JsonObject();
        data.add("userReport", list);
        return OldApi.ok(data);
    }

    /** Entries grouped by day ({"date", "dateList"}), in the order they come. */
    private static JsonArray byDay(List<Timed> entries, Function<Timed, JsonObject> item) {
        Map<LocalDate, JsonArray> days = new LinkedHashMap<>();
        for (Timed t : entries) {
            days.computeIfAbsent(t.time.toLocalDate(), d -> new JsonArray()).add(item.apply(t));
        }
        JsonArray list = new JsonArray();
        days.forEach((day, items) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("date", day.toString());
            entry.add("dateList", items);
            list.add(entry);
        });
        return list;
    }

    /**
     * api/CountBloodSugarData: the readings of the period (sensor and fingertip) counted low (under
     * 3.9), normal and high (over 7.8 mmol/L); before breakfast the fingertip readings taken fasting
     * (high over 6.1), after breakfast those taken after a meal before noon; averages, highest and
     * lowest. The period is the request's, else the days the readings span, else today.
     */
    private JsonObject countBloodSugarData(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        List<Timed> all = new ArrayList<>(readings(user, "0"));
        all.addAll(readings(user, "1"));
        all = period(newestFirst(all), p.get("startTime"), p.get("endTime"), new LinkedHashMap<>());
        long[] counts = new long[9];
        double[] sums = new double[3];
        double max = 0;
        double min = 0;
        JsonArray bloodDatas = new JsonArray();
        for (Timed t : all) {
            double glucose;
            try {
                glucose = Double.parseDouble(t.value);
            } catch (NumberFormatException e) {
                continue;
            }
            String mode = text(t.record, "mode");
            boolean fingertip = "1".equals(text(t.record, "type"));
            count(counts, sums, 0, glucose, 7.8);
            if (fingertip && mode.equals("空腹")) {
                count(counts, sums, 1, glucose, 6.1);
            } else if (fingertip && mode.equals("餐后") && t.time.getHour() < 12) {
                count(counts, sums, 2, glucose, 7.8);
            }
            max = bloodDatas.size() == 0 ? glucose : Math.max(max, glucose);
            min = bloodDatas.size() == 0 ? glucose : Math.min(min, glucose);
            JsonObject point = new JsonObject();
            point.addProperty("time", t.time.format(SECONDS));
            point.addProperty("glucose", glucose);
            point.addProperty("bloodDataId", text(t.record, "id"));
            point.addProperty("type", fingertip ? 1 : 0);
            bloodDatas.add(point);
        }
        String[] groups = {"", "ex", "post"};
        JsonObject data = new JsonObject();
        for (int g = 0; g < 3; g++) {
            String prefix = groups[g];
            data.addProperty(prefix + (g == 0 ? "normalCount" : "NormalCount"), counts[g * 3]);
            data.addProperty(prefix + (g == 0 ? "highCount" : "HighCount"), counts[g * 3 + 1]);
            data.addProperty(prefix + (g == 0 ? "lowCount" : "LowCount"), counts[g * 3 + 2]);
            long n = counts[g * 3] + counts[g * 3 + 1] + counts[g * 3 + 2];
            data.addProperty(prefix + (g == 0 ? "avgValue" : "AvgValue"), n == 0 ? 0 : Math.round(sums[g] / n * 10) / 10.0);
        }
        data.addProperty("maxValue", max);
        data.addProperty("minValue", min);
        LocalDate first = all.isEmpty() ? LocalDate.now() : all.get(all.size() - 1).time.toLocalDate();
        LocalDate last = all.isEmpty() ? LocalDate.now() : all.get(0).time.toLocalDate();
        data.addProperty("startTime", (date(p.get("startTime")) != null ? date(p.get("startTime")) : first).toString());
        data.addProperty("endTime", (date(p.get("endTime")) != null ? date(p.get("endTime")) : last).toString());
        data.add("bloodDatas", bloodDatas);
        return OldApi.ok(data);
    }

    /** Counts a reading in a group (normal, high, low at offsets 0, 1, 2) and adds it to its sum. */
    private static void count(long[] counts, double[] sums, int group, double glucose, double high) {
        counts[group * 3 + (glucose < 3.9 ? 2 : glucose > high ? 1 : 0)]++;
        sums[group] += glucose;
    }

    // ---- data contrast ----

    /** api/CompareDiet: the user's meals of a type ("早餐" ...), newest first, to choose from. */
    private JsonObject compareDiet(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        JsonArray meals = new JsonArray();
        for (Timed t : newerRecords(user, "foodrecord", "diet_time")) {
            if (foodType(t.record).equals(p.getOrDefault("type", ""))) {
                JsonObject meal = new JsonObject();
                meal.addProperty("time", t.time.format(SECONDS));
                meal.addProperty("description", text(t.record, "content"));
                meals.add(meal);
            }
        }
        JsonObject data = new JsonObject();
        data.add("descriptionAndTime", meals);
        return OldApi.ok(data);
    }

    /** api/CompareSport: the user's sports of an intensity (1 light, 2 moderate, 3 heavy), newest first. */
    private JsonObject compareSport(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        JsonArray sports = new JsonArray();
        for (Timed t : timed(user, "UserSportInfo", "startTime")) {
            if (String.valueOf(level(t.record)).equals(p.get("type"))) {
                JsonObject sport = new JsonObject();
                sport.addProperty("sportName", text(t.record, "sportName"));
                sport.addProperty("time", t.time.format(SECONDS));
                sports.add(sport);
            }
        }
        JsonObject data = new JsonObject();
        data.add("sportNameAndTime", sports);
        return OldApi.ok(data);
    }

    /**
     * api/CompareProfiles: the blood sugar around two moments (a meal or a sport), from half an
     * hour before to two hours after each: the readings by minutes from the moment, and for each
     * the reading at the moment (the last before it), the highest after it, minutes to that peak,
     * the average and the rise.
     */
    private JsonObject compareProfiles(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        LocalDateTime base = time(String.valueOf(p.get("baseTime")));
        LocalDateTime compare = time(String.valueOf(p.get("compareTime")));
        if (base == null || compare == null) {
            return OldApi.error("timeError", "请选择对比内容");
        }
        List<Timed> all = new ArrayList<>(readings(user, "0"));
        all.addAll(readings(user, "1"));
        all.sort(Comparator.comparing((Timed t) -> t.time));
        JsonObject data = new JsonObject();
        JsonArray baseData = new JsonArray();
        JsonArray compareData = new JsonArray();
        data.add("baseValue", profile(all, base, baseData));
        data.add("compareValue", profile(all, compare, compareData));
        data.add("baseData", baseData);
        data.add("compareData", compareData);
        return OldApi.ok(data);
    }

    private static JsonObject profile(List<Timed> readings, LocalDateTime moment, JsonArray points) {
        double before = 0;
        double peak = 0;
        long peakMinutes = -1;
        double sum = 0;
        for (Timed t : readings) {
            long minutes = Duration.between(moment, t.time).toMinutes();
            double glucose;
            try {
                glucose = Double.parseDouble(t.value);
            } catch (NumberFormatException e) {
                continue;
            }
            if (minutes < -30 || minutes > 120) {
                continue;
            }
            JsonObject point = new JsonObject();
            point.addProperty("glucose", glucose);
            point.addProperty("measureTime", minutes);
            points.add(point);
            sum += glucose;
            if (!t.time.isAfter(moment)) {
                before = glucose;
            } else if (glucose > peak) {
                peak = glucose;
                peakMinutes = minutes;
            }
        }
        JsonObject value = new JsonObject();
        value.addProperty("indexBefore", before);
        value.addProperty("peakValue", peak);
        value.addProperty("peakTime", peakMinutes < 0 ? "--" : peakMinutes + "分钟");
        value.addProperty("avgTime", points.size() == 0 ? "--" : String.format(Locale.ROOT, "%.1f", sum / points.size()));
        value.addProperty("compareRise", peakMinutes < 0 || before == 0 ? "--" : String.format(Locale.ROOT, "%+.1f", peak - before));
        return value;
    }

    // ---- reports ----

    /** api/ErpReport: the test reports made for the user's ID code (seed "oldErpReports"), a page of them. */
    private JsonObject erpReport(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        JsonArray reports = new JsonArray();
        for (JsonElement e : oldApi.seed("oldErpReports")) {
            JsonObject report = e.getAsJsonObject();
            if (user.has("idCode") && report.getAsJsonArray("codes").contains(user.get("idCode"))) {
                JsonObject item = new JsonObject();
                item.add("id", report.get("id"));
                item.add("type", report.get("ready"));
                item.add("name", report.get("name"));
                item.add("time", report.get("time"));
                reports.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("erpReport", OldApi.page(reports, p));
        return OldApi.ok(data);
    }

    /** api/ReportInfo: a report's pages (page 0) or one page's image as a data URL (pages from 1). */
    private JsonObject reportInfo(Map<String, String> p) {
        JsonObject report = seedEntry("oldErpReports", "id", p.getOrDefault("erpCodeId", ""));
        if (report == null || !report.get("ready").getAsBoolean()) {
            return OldApi.error("reportNotExist", "报告不存在");
        }
        JsonArray pages = report.getAsJsonArray("pages");
        int page;
        try {
            page = Integer.parseInt(p.get("page"));
        } catch (NumberFormatException e) {
            page = -1;
        }
        JsonObject data = new JsonObject();
        if (page == 0) {
            JsonArray numbers = new JsonArray();
            for (int i = 1; i <= pages.size(); i++) {
                numbers.add(i);
            }
            data.add("page", numbers);
            return OldApi.ok(data);
        }
        if (page < 1 || page > pages.size()) {
            return OldApi.error("pageNotExist", "报告页不存在");
        }
        try {
            byte[] image = Files.readAllBytes(Paths.get("stubs/backend", pages.get(page - 1).getAsString()));
            data.addProperty("reportContent", "data:image/png;base64," + Base64.getEncoder().encodeToString(image));
        } catch (IOException e) {
            return OldApi.error("pageNotExist", "报告页不存在");
        }
        return OldApi.ok(data);
    }

    // ---- messages ----

    /**
     * api/MyInformations: the user's messages, newest first, a page of them: the dialogue with each
     * doctor of the seed's advice (type 1, by doctor id, given when the user registered; its
     * newest line as content) and the operator's notices (seed "oldMessages", type 0).
     */
    private JsonObject myInformations(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement e : oldApi.seed("oldDoctorAdvice")) {
            JsonObject advice = e.getAsJsonObject();
            JsonArray dialogue = dialogue(user, advice);
            JsonObject message = new JsonObject();
            message.add("id", advice.get("doctorId"));
            message.addProperty("type", 1);
            message.addProperty("title", advice.get("doctorName").getAsString() + "的建议");
            message.add("content", dialogue.get(dialogue.size() - 1).getAsJsonObject().get("content"));
            message.addProperty("time", text(user, "registered"));
            messages.add(message);
        }
        for (JsonElement e : oldApi.seed("oldMessages")) {
            JsonObject message = e.getAsJsonObject().deepCopy();
            message.addProperty("type", 0);
            messages.add(message);
        }
        messages.sort(Comparator.comparing((JsonObject m) -> time(text(m, "time"))).reversed());
        JsonArray list = new JsonArray();
        messages.forEach(m -> {
            m.remove("time");
            list.add(m);
        });
        JsonObject data = new JsonObject();
        data.add("informations", OldApi.page(list, p));
        return OldApi.ok(data);
    }

    /** api/DialogContent: the dialogue with a doctor, a page of it: the advice, then the user's and the doctor's lines. */
    private JsonObject dialogContent(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        JsonObject advice = seedEntry("oldDoctorAdvice", "doctorId", p.getOrDefault("doctorId", ""));
        if (advice == null) {
            return OldApi.error("doctorNotExist", "医生不存在");
        }
        JsonObject data = new JsonObject();
        data.add("dialogData", OldApi.page(dialogue(user, advice), p));
        return OldApi.ok(data);
    }

    /** The doctor's advice as its first line, given when the user registered, then the dialogue kept (api/SendDialogMsg). */
    private JsonArray dialogue(JsonObject user, JsonObject advice) {
        JsonArray dialogue = new JsonArray();
        JsonObject opening = new JsonObject();
        opening.add("name", advice.get("doctorName"));
        opening.addProperty("time", time(text(user, "registered")).format(DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm:ss")));
        opening.add("content", advice.get("content"));
        opening.addProperty("type", 0);
        dialogue.add(opening);
        oldApi.records(user, "dialogue").forEach(dialogue::add);
        return dialogue;
    }

    // ---- warning values ----

    /** api/criticalValue: the user's low and high blood sugar warning values, none until set. */
    private JsonObject criticalValue(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        JsonObject data = new JsonObject();
        List<JsonObject> values = oldApi.records(user, "criticalValue");
        if (!values.isEmpty()) {
            data.add("criticalValue", values.get(0));
        }
        return OldApi.ok(data);
    }

    /** api/UpdateCriticalValue: keeps the warning values; an empty or crossed range is refused. */
    private JsonObject updateCriticalValue(Map<String, String> p) {
        JsonObject user = oldApi.user(p);
        if (user == null) {
            return OldApi.error("userNotExist", "用户不存在");
        }
        float min;
        float max;
        try {
            min = Float.parseFloat(p.get("minValue"));
            max = Float.parseFloat(p.get("maxValue"));
        } catch (NumberFormatException | NullPointerException e) {
            return OldApi.error("valueEmpty", "请设置高低血糖提醒值");
        }
        if (min >= max) {
            return OldApi.error("valueError", "低血糖提醒值不能高于或等于高血糖提醒值");
        }
        JsonObject value = new JsonObject();
        value.addProperty("minValue", min);
        value.addProperty("maxValue", max);
        List<JsonObject> values = oldApi.records(user, "criticalValue");
        values.clear();
        values.add(value);
        return OldApi.ok();
    }

    // ---- helpers ----

    private JsonObject seedEntry(String key, String field, String value) {
        for (JsonElement e : oldApi.seed(key)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A time as the app sends it ("2026-12-17 08:05[:00]", with dashes or slashes), or null. */
    static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text.trim().replace('/', '-'), TIME.withLocale(Locale.ROOT));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The day a text starts with ("2026-12-17", with a time after it or not), or null. */
    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim().split(" ")[0].replace('/', '-').replace('.', '-'), DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
