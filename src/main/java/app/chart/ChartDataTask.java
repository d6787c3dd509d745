/*
 * Builds chart data off the main thread from stored glucose readings and hands the result to a
 * callback. The chosen constructor sets the type plus hours, a start/end pair, a period id or a
 * day list. doInBackground then dispatches on type to one of five builders. Each builder reads the
 * entity store, turns second timestamps into millisecond x values and fills a fresh ChartData.
 * onPostExecute passes that result, or null, to the callback, and the task keeps only the
 * application context.
 */
package app.chart;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.model.UserModel;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import app.data.EntityStore;
import app.user.SessionCache;
import app.model.SportReportData;
import app.util.AppUtils2;
import app.util.BloodSugarFormula;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChartDataTask extends AsyncTask<Void, Void, ChartData> {
    /**
     * Type constants select the builder in doInBackground; any other value makes the task return
     * null.
     */
    public static final int TYPE_COMPARE = 0;// 历史对比
    public static final int TYPE_ALL = 1;
    public static final int TYPE_HOURS = 2;// 24小时 48小时
    public static final int TYPE_PERIODS = 3;
    public static final int TYPE_DATES = 4;

    private Context context;
    private long startTime;
    private long endTime;
    private ResultCallback2<ChartData> callback;
    private int type;
    private int hours;
    /**
     * Values for hours matched in buildHourData's switch; a value matching none, such as the 0 set
     * by the three-argument constructor, loads every reading.
     */
    public static final int RANGE_24H = 24;
    public static final int RANGE_48H = 48;
    public static final int RANGE_ALL = -1;
    public static final int RANGE_PERIOD = 101221;
    /**
     * Period filter for the dates build and for the hour build's RANGE_PERIOD case; stays 0 unless
     * a period constructor sets it.
     */
    private int periodId;
    /**
     * Day timestamps in milliseconds for the dates build; the last constructor may replace it with
     * null, which buildDatesData skips.
     */
    private List<Long> dateList = new ArrayList<>();

    /**
     * Sets hours to 0, so a TYPE_HOURS task made this way falls into buildHourData's default
     * branch and charts all readings.
     */
    public ChartDataTask(Context context, int type, ResultCallback2<ChartData> callback) {
        this(context, type, 0, callback);
    }

    public ChartDataTask(Context context, int type, int hours, ResultCallback2<ChartData> callback) {
        // Keeps the application context rather than the caller's; a null context leaves the field
        // null, and the builders that test it then skip their store reads.
        if (context != null)
            this.context = context.getApplicationContext();
        this.type = type;
        this.hours = hours;
        this.callback = callback;
    }

    /**
     * The compare build treats startTime and endTime as two separate days to overlay, not as the
     * ends of one range.
     */
    public ChartDataTask(Context context, int type, long startTime, long endTime, ResultCallback2<ChartData> callback) {
        if (context != null)
            this.context = context.getApplicationContext();
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.callback = callback;
    }

    private List<PelberioEntity> sampleData() {
        List<PelberioEntity> samples = new ArrayList<>();
        samples.add(new PelberioEntity(12, 1567353780, 12.0f));
        samples.add(new PelberioEntity(12, 1567439940, 8.0f));
        samples.add(new PelberioEntity(12, 1569197520, 12.0f));
        samples.add(new PelberioEntity(12, 1569197520, 12.0f));
        samples.add(new PelberioEntity(12, 1569283920, 5.0f));
        samples.add(new PelberioEntity(12, 1569456720, 3.0f));
        samples.add(new PelberioEntity(12, 1569208921, 8.0f));
        samples.add(new PelberioEntity(12, 1569295321, 5.0f));
        samples.add(new PelberioEntity(12, 1569381721, 2.0f));
        samples.add(new PelberioEntity(12, 1569396123, 10.0f));
        samples.add(new PelberioEntity(12, 1569309723, 5.0f));
        samples.add(new PelberioEntity(12, 1569223323, 8.0f));
        samples.add(new PelberioEntity(12, 1570864924, 5.0f));
        samples.add(new PelberioEntity(12, 1570868524, 5.0f));

        return samples;
    }

    /**
     * Charts one period's readings across chosen days. For each day in dateList it queries the
     * store between that day's start and end in seconds, then merges, sorts, filters and groups
     * the results by day. If nothing survives filtering, it returns a ChartData with null groups.
     */
    private ChartData buildDatesData() {
        ChartData chartData = new ChartData();
        List<PelberioEntity> data = new ArrayList<>();
        if (this.context != null && this.dateList != null) {
            for (Long day : this.dateList) {
                long startTime = DateUtil.getStartOfDay(day.longValue()) / 1000;
                long endTime = DateUtil.getEndOfDay(day.longValue()) / 1000;
                List<PelberioEntity> singleList = EntityStore.getEntitiesInTimeRangeAscByPeriod(this.context, startTime, endTime, this.periodId);
                if (singleList != null) data.addAll(singleList);
            }
        }
        // Per-day results are appended in dateList order, which need not be chronological, so the
        // merged list is sorted by create time before filtering and grouping.
        Collections.sort(data, new Comparator<PelberioEntity>() {
            @Override
            public int compare(PelberioEntity o1, PelberioEntity o2) {
                if (o1.getCreateTime() > o2.getCreateTime()) {
                    return 1;
                } else if (o1.getCreateTime() < o2.getCreateTime()) {
                    return -1;
                }
                return 0;
            }
        });
        // filterByInterval gets the whole merged, sorted list in one call, not one day at a time.
        List<PelberioEntity> filterData = EntityStore.filterByInterval(data);
        if (filterData != null && filterData.size() > 0) {

            Map<String, List<Entry>> groups = new LinkedHashMap<>();
            // dayCounts counts every reading per day key and dayTargetCounts only readings meeting the
            // target. A day with no in-target reading has no dayTargetCounts key rather than a 0.
            Map<String, Integer> dayCounts = new HashMap<>();
            Map<String, Integer> dayTargetCounts = new HashMap<>();

            for (PelberioEntity entity : filterData) {
                // Create times are in seconds while entries use milliseconds, so the value is
                // multiplied by 1000.
                long time = entity.getCreateTime() * 1000;
                String dayString = DateUtil.formatDotDate(time);
                // 设置分组数量
                if (dayCounts.get(dayString) == null) {
                    dayCounts.put(dayString, 1);
                } else {
                    dayCounts.put(dayString, dayCounts.get(dayString) + 1);
                }
                if (entity.isVerifyTargetNormal()) {
                    if (dayTargetCounts.get(dayString) == null) {
                        dayTargetCounts.put(dayString, 1);
                    } else {
                        dayTargetCounts.put(dayString, dayTargetCounts.get(dayString) + 1);
                    }
                }
                // 分组中的数据
                List<Entry> lists = groups.get(dayString);
                // Each day's entries keep the ascending order of filterData, and the LinkedHashMap
                // records days in first-seen order, which here means oldest first.
                if (lists == null) {
                    lists = new ArrayList<>();
                    groups.put(dayString, lists);
                }
                lists.add(new Entry(time, entity.getBloodSugar(), DateUtil.formatMonthDayTime(time)));
            }
            // Reversing the keys puts the newest day first: days A, B, C in groups become C, B, A
            // in resultGroups. The count maps are plain HashMaps and keep no order.
            Set<String> keys = groups.keySet();
            List<String> keyList = new ArrayList<>(keys);
            Collections.reverse(keyList);
            Map<String, List<Entry>> resultGroups = new LinkedHashMap<>();
            for (String key : keyList) {
                List<Entry> lists = groups.get(key);
                // A list is created only when an entry is added to it, so every group here has at
                // least one entry.
                if (lists != null && lists.size() > 0) {
                    resultGroups.put(key, lists);
                }
            }
            chartData.setGroups(resultGroups);
            chartData.setAllCounts(dayCounts);
            chartData.setTargetCounts(dayTargetCounts);
        }
        return chartData;
    }

    /**
     * Same grouping as buildDatesData but over every stored reading, with no period filter and no
     * re-sort. The newest-first reversal therefore relies on the store's order being ascending.
     */
    private ChartData buildAllData() {
        ChartData chartData = new ChartData();
        List<PelberioEntity> data = new ArrayList<>();
        if (this.context != null) {
            data = EntityStore.getAllEntitiesAsc(this.context);
        }
        List<PelberioEntity> filterData = EntityStore.filterByInterval(data);
        if (filterData != null && filterData.size() > 0) {

            Map<String, List<Entry>> groups = new LinkedHashMap<>();
            Map<String, Integer> dayCounts = new HashMap<>();
            Map<String, Integer> dayTargetCounts = new HashMap<>();

            for (PelberioEntity entity : filterData) {
                long time = entity.getCreateTime() * 1000;
                String dayString = DateUtil.formatDotDate(time);
                // 设置分组数量
                if (dayCounts.get(dayString) == null) {
                    dayCounts.put(dayString, 1);
                } else {
                    dayCounts.put(dayString, dayCounts.get(dayString) + 1);
                }
                if (entity.isVerifyTargetNormal()) {
                    if (dayTargetCounts.get(dayString) == null) {
                        dayTargetCounts.put(dayString, 1);
                    } else {
                        dayTargetCounts.put(dayString, dayTargetCounts.get(dayString) + 1);
                    }
                }
                // 分组中的数据
                List<Entry> lists = groups.get(dayString);
                if (lists == null) {
                    lists = new ArrayList<>();
                    groups.put(dayString, lists);
                }
                lists.add(new Entry(time, entity.getBloodSugar(), DateUtil.formatMonthDayTime(time)));
            }
            Set<String> keys = groups.keySet();
            List<String> keyList = new ArrayList<>(keys);
            Collections.reverse(keyList);
            Map<String, List<Entry>> resultGroups = new LinkedHashMap<>();
            for (String key : keyList) {
                List<Entry> lists = groups.get(key);
                if (lists != null && lists.size() > 0) {
                    resultGroups.put(key, lists);
                }
            }
            chartData.setGroups(resultGroups);
            chartData.setAllCounts(dayCounts);
            chartData.setTargetCounts(dayTargetCounts);
        }
        return chartData;
    }

    /**
     * Builds one summary per period id found among all readings. Stats come from that period's
     * readings: min, max, mean, the percentage in target, and a value computed from the mean.
     * Three lines show the max, min and mean of the readings in each 3-minute slot of the day,
     * pooled across all days.
     */
    private ChartData buildPeriodData() {
        ChartData chartData = new ChartData();
        List<PelberioEntity> allData = new ArrayList<>();
        if (this.context != null) {
            allData = EntityStore.getAllEntitiesAsc(this.context);
        }
        if (allData == null) {
            return chartData;
        }
        // Period id to (3-minute slot index to the blood-sugar values that fell in that slot).
        Map<Integer, Map<Long, List<Float>>> map = new HashMap<>();
        for (PelberioEntity entity : allData) {
            long entityTime = entity.getCreateTime() * 1000;
            long startOfDay = DateUtil.getStartOfDay(entityTime);
            long timeOffset = 0;
            // Slot is milliseconds since midnight divided by 180,000: a reading at 01:30 is
            // 5,400,000 ms in, giving slot 30. A reading exactly at midnight keeps slot 0.
            if (entityTime > startOfDay) {
                timeOffset = (entityTime - startOfDay) / (3 * 60 * 1000);
            }
            int key = entity.getPeriodId();
            // A period's first reading creates both maps; later readings append to an existing
            // slot list or start a new one. The put calls re-store the same objects.
            if (map.get(key) == null) {
                Map<Long, List<Float>> innerMap = new HashMap<>();
                List<Float> innerList = new ArrayList<>();
                innerList.add(entity.getBloodSugar());
                innerMap.put(timeOffset, innerList);
                map.put(key, innerMap);
            } else {
                Map<Long, List<Float>> innerMap = map.get(key);
                if (innerMap.get(timeOffset) == null) {
                    innerMap.put(timeOffset, new ArrayList<Float>());
                }
                List<Float> innerList = innerMap.get(timeOffset);
                innerList.add(entity.getBloodSugar());
                innerMap.put(timeOffset, innerList);
                map.put(key, innerMap);
            }
        }
        List<SportReportData> dataList = new ArrayList<>();
        Set<Integer> keys = map.keySet();
        // Keys come from a HashMap, so periods appear in dataList in no fixed order.
        for (Integer key : keys) {
            SportReportData period = new SportReportData();
            List<PelberioEntity> perlist = new ArrayList<>();
            // The stats use a separate per-period store query, not the slot map built above.
            if (this.context != null)
                perlist = EntityStore.getEntitiesByPeriodAsc(this.context, key);
            int verifyCount = 0;

            // The hint flag is set only for a non-null list with fewer than 960 entries; otherwise
            // it is left untouched.
            if (perlist != null && perlist.size() < 960) {
                //小于960条数据
                period.setShowHint(true);
            }

            float minGlu = 0;
            // Seeded from the first reading so the minimum is not stuck at the initial 0. An empty
            // list leaves minGlu at 0.
            if (perlist != null && perlist.size() > 0)
                minGlu = perlist.get(0).getBloodSugar();
            float maxGlu = 0;
            float avG = 0;
            // With a null perlist the period reports tir 100, mean 0, and min and max of 0.
            int tir = 100;
            if (perlist != null) {
                float sum = 0;
                for (PelberioEntity entity : perlist) {
                    // 达标条数
                    if (entity.isVerifyTargetNormal()) {
                        verifyCount = verifyCount + 1;
                    }
                    if (minGlu > entity.getBloodSugar()) {
                        minGlu = entity.getBloodSugar();
                    }
                    if (maxGlu < entity.getBloodSugar()) {
                        maxGlu = entity.getBloodSugar();
                    }
                    sum += entity.getBloodSugar();
                }
                avG = AppUtils2.round1Decimal(sum / perlist.size());
                // Percentage in target, rounded to a whole number: 45 of 60 readings gives
                // round(0.75 × 100) = 75.
                tir = (int) Math.round(verifyCount / (0.0 + perlist.size()) * 100);
            }
            // Computed from avG after its one-decimal rounding, not from the raw sum.
            float avGBS = BloodSugarFormula.computeBloodSugar(avG);
            period.setMaxPeriodValue(maxGlu);
            period.setMinPeriodValue(minGlu);
            period.setMeanPeriodValue(avG);
            period.setNormalStandard(tir);
            period.setSimulateValue(avGBS);
            List<ILineDataSet> dataSets = new ArrayList<>();
            period.setPeriodId(key);
            List<Entry> maxEntries = new ArrayList<>();
            List<Entry> minEntries = new ArrayList<>();
            List<Entry> avgEntries = new ArrayList<>();

            // Never null, because every key being iterated came from map itself.
            Map<Long, List<Float>> hisMap = map.get(key);
            Set<Long> keysign = hisMap.keySet();
            // Each slot list gets a value as soon as it is created, so get(0) always has an
            // element. Slots are visited in HashMap order, so entries are not added by slot.
            for (Long d : keysign) {
                List<Float> dayList = hisMap.get(d);
                float max = dayList.get(0);
                float min = dayList.get(0);
                float total = 0;
                for (float m : dayList) {
                    if (m > max) {
                        max = m;
                    }
                    if (m < min) {
                        min = m;
                    }
                    total += m;
                }
                // Slot values 5.0, 7.0 and 6.0 give max 7.0, min 5.0 and mean 6.0, each at x equal
                // to the slot index.
                float avg = total / dayList.size();
                maxEntries.add(new Entry(d, max));
                minEntries.add(new Entry(d, min));
                avgEntries.add(new Entry(d, avg));
            }

            LineDataSet maxDataSet = new LineDataSet(maxEntries, "max");
            LineDataSet minDataSet = new LineDataSet(minEntries, "min");
            LineDataSet avgDataSet = new LineDataSet(avgEntries, "mean");
            // The mean line is drawn cubic. The min band's fill colour depends on the night-status
            // flag, while the max band uses one fixed fill. dataSets holds max, min and mean at
            // indexes 0, 1 and 2.
            LineStyles.styleCubicLine(avgDataSet, Color.parseColor("#19D4B2"));
            if (SessionCache.isLateAppNightStatus()) {
                LineStyles.styleFilledLine(minDataSet, Color.parseColor("#11ffffff"), Color.parseColor("#1e1e1e"));
            } else {
                LineStyles.styleFilledLine(minDataSet, Color.parseColor("#11ffffff"), Color.parseColor("#ffffff"));
            }
            LineStyles.styleFilledLine(maxDataSet, Color.parseColor("#11ffffff"), Color.parseColor("#F2F0F0"));
            dataSets.add(maxDataSet);
            dataSets.add(minDataSet);
            dataSets.add(avgDataSet);
            LineData dataWrapper = new LineData(dataSets);
            period.setLineData(dataWrapper);
            dataList.add(period);
        }
        chartData.setPeriodList(dataList);
        return chartData;
    }

    /**
     * Overlays two single days on today's time axis: the day containing startTime as a line in
     * color1 and the day containing endTime in color2. The y bounds are tracked across both days.
     */
    private ChartData buildCompareData(int color1, int color2) {
        ChartData chartData = new ChartData();

        // When a user profile exists, min starts at the target low, so it can only move below it;
        // max starts at 0.
        float max = 0, min = 0;
        if (SessionCache.getUserInfo() != null) {
            min = SessionCache.getUserInfo().getTarget_low();
        }
        List<Entry> entries1 = null, entries2 = null;
        long startTimeSeconds = DateUtil.getStartOfDay(startTime) / 1000;
        long endTimeSeconds = DateUtil.getEndOfDay(startTime) / 1000;
        List<PelberioEntity> data1 = EntityStore.getEntitiesInTimeRangeAsc(this.context, startTimeSeconds, endTimeSeconds);
        List<PelberioEntity> data1Perfect = EntityStore.filterByInterval(data1);
        if (data1Perfect != null && data1Perfect.size() > 0) {
            entries1 = new ArrayList<>();
            for (PelberioEntity entity : data1Perfect) {
                if (entity == null) continue;
                if (entity.getBloodSugar() > max) {
                    max = entity.getBloodSugar();
                }
                if (entity.getBloodSugar() < min) {
                    min = entity.getBloodSugar();
                }
                long time = entity.getCreateTime() * 1000;
                // Moves each reading onto today's date while keeping its time of day, so both days
                // share the x axis. A reading at 14:05 on any day gets x = today's start + 14 h 5
                // min in ms.
                long p = time - DateUtil.getStartOfDay(time);
                long todayTime = p + DateUtil.getStartOfToday();

                String months = DateUtil.formatMonthDayTime(time);
                // The label carries the reading's own month, day and time; first-day labels get 3
                // and second-day labels get 2.
                EntryLabel label = new EntryLabel(3, months);
                entries1.add(new Entry(todayTime, entity.getBloodSugar(), label));
            }
        } else {
            entries1 = new ArrayList<>();
            entries1.add(new Entry(0, 0));
        }

        startTimeSeconds = DateUtil.getStartOfDay(endTime) / 1000;
        endTimeSeconds = DateUtil.getEndOfDay(endTime) / 1000;
        List<PelberioEntity> data2 = EntityStore.getEntitiesInTimeRangeAsc(this.context, startTimeSeconds, endTimeSeconds);

        List<PelberioEntity> data2Perfect = EntityStore.filterByInterval(data2);
        if (data2Perfect != null && data2Perfect.size() > 0) {
            entries2 = new ArrayList<>();
            for (PelberioEntity entity : data2Perfect) {
                if (entity == null) continue;
                if (entity.getBloodSugar() > max) {
                    max = entity.getBloodSugar();
                }
                if (entity.getBloodSugar() < min) {
                    min = entity.getBloodSugar();
                }
                long time = entity.getCreateTime() * 1000;
                long p = time - DateUtil.getStartOfDay(time);
                long todayTime = p + DateUtil.getStartOfToday();
                String months = DateUtil.formatMonthDayTime(time);
                EntryLabel label = new EntryLabel(2, months);
                entries2.add(new Entry(todayTime, entity.getBloodSugar(), label));
            }
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        if (entries1.size() > 0) {
            LineDataSet set1 = new LineDataSet(entries1, "one");
            LineStyles.styleCubicLine(set1, color1);
            dataSets.add(set1);
        }
        // The second day adds a line only when it has readings.
        if (entries2 != null && entries2.size() > 0) {
            LineDataSet set2 = new LineDataSet(entries2, "another");
            LineStyles.styleCubicLine(set2, color2);
            dataSets.add(set2);
        }
        if (dataSets.size() > 0) {
            LineData dataWrapper = new LineData(dataSets);
            chartData.setLineData(dataWrapper);
        }
        chartData.setMaxBloodSugar(max);
        chartData.setMinBloodSugar(min);
        return chartData;
    }

    /**
     * Charts one line of readings chosen by hours, with y bounds, plus the earliest and latest
     * reading times for RANGE_ALL only.
     */
    private ChartData buildHourData() {
        ChartData chartData = new ChartData();
        long minTime = 0, maxTime = 0;
        List<PelberioEntity> data = new ArrayList<>();

        switch (hours) {
            case RANGE_24H:
                data = EntityStore.getEntitiesInWindowOne(this.context);
                break;
            case RANGE_48H:
                data = EntityStore.getEntitiesInWindowTwo(this.context);
                break;
            case RANGE_ALL:
                // RANGE_ALL queries period id 0; only the unmatched default loads every reading.
                data = EntityStore.getEntitiesByPeriodAsc(this.context, 0);
                break;
            case RANGE_PERIOD:
                data = EntityStore.getEntitiesByPeriodAsc(this.context, periodId);
                break;
            default:
                data = EntityStore.getAllEntitiesAsc(this.context);
                break;
        }

        data = EntityStore.filterByInterval(data);

        // Bounds are seeded as in the compare build: min from the target low, max from 0.
        float maxBloodSugar = 0, minBloodSugar = 0;
        if (SessionCache.getUserInfo() != null) {
            minBloodSugar = SessionCache.getUserInfo().getTarget_low();
        }

        List<Entry> entries1 = null;
        if (data != null && data.size() > 0) {
            entries1 = new ArrayList<>();
            for (PelberioEntity entity : data) {
                if (entity == null) continue;
                if (entity.getBloodSugar() > maxBloodSugar) {
                    maxBloodSugar = entity.getBloodSugar();
                }
                if (entity.getBloodSugar() < minBloodSugar) {
                    minBloodSugar = entity.getBloodSugar();
                }
                long time = entity.getCreateTime() * 1000;
                // 0 marks an unset time, so the first reading sets both; later readings widen them
                // to the earliest and latest times.
                if (minTime == 0 || time < minTime) {
                    minTime = time;
                }
                if (maxTime == 0 || time > maxTime) {
                    maxTime = time;
                }

                entries1.add(new Entry(time, entity.getBloodSugar(), DateUtil.formatMonthDayTime(time)));
            }
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        if (entries1 != null && entries1.size() > 0) {
            LineDataSet set1 = new LineDataSet(entries1, "48小时");
            // Without a context the set is still added, just without styling.
            if (this.context != null) {
                LineStyles.styleCubicLine(set1, this.context.getResources().getColor(R.color.color_app_theme));
            }
            dataSets.add(set1);
        }

        if (dataSets.size() > 0) {
            LineData dataWrapper = new LineData(dataSets);
            chartData.setLineData(dataWrapper);
        }
        // Every other range leaves the time bounds in ChartData at 0.
        if (hours == RANGE_ALL) {
            chartData.setMaxTime(maxTime);
            chartData.setMinTime(minTime);
        }
        chartData.setMaxBloodSugar(maxBloodSugar);
        chartData.setMinBloodSugar(minBloodSugar);
        return chartData;
    }

    /**
     * Runs on the background thread. A compare task without a context falls through to null, as
     * does any unknown type, and the callback then receives that null.
     */
    @Override
    public ChartData doInBackground(Void... voids) {
        switch (type) {
            case TYPE_COMPARE: {
                if (this.context != null)
                    return buildCompareData(this.context.getResources().getColor(R.color.color_0091ff), this.context.getResources().getColor(R.color.color_18d4b1));
                break;
            }
            case TYPE_ALL:
                return buildAllData();
            case TYPE_HOURS:
                return buildHourData();
            case TYPE_PERIODS:
                return buildPeriodData();
            case TYPE_DATES:
                return buildDatesData();
        }
        return null;
    }

    /**
     * Runs on the main thread and forwards the result, possibly null, to the callback if one was
     * given.
     */
    @Override
    public void onPostExecute(ChartData chartData) {
        super.onPostExecute(chartData);
        if (this.callback != null) {
            this.callback.onResult(chartData);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * The only constructor that sets periodId together with hours, which buildHourData's
     * RANGE_PERIOD case reads.
     */
    public ChartDataTask(Context context, int type, int hours, int periodId, ResultCallback2<ChartData> callback) {
        if (context != null)
            this.context = context.getApplicationContext();
        this.type = type;
        this.hours = hours;
        this.callback = callback;
        this.periodId = periodId;
    }

    /**
     * Sets hours to 0, then stores the period and day list that buildDatesData reads; the list is
     * kept as passed.
     */
    public ChartDataTask(Context context, int type, int periodId, List<Long> dateList, ResultCallback2<ChartData> callback) {
        this(context, type, 0, callback);
        this.periodId = periodId;
        this.dateList = dateList;
    }
}
