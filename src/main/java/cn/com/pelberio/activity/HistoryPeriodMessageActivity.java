/*
 * Shows the statistics of one recorded period of blood sugar readings. On each resume,
 * loadEntities reads the period's readings in ascending order off the main thread. refreshSummary
 * then fills the counts, percentages, average, status label, extremes and wear times, and
 * buildDailyCharts groups the readings by day into DailyData rows that DailyAdapter draws in
 * listView. refreshSummary ends by calling loadRecords with the period's millisecond bounds to
 * fill the meal record list. periodId and deviceName come from the launching intent, and every
 * load depends on the views that initContent binds.
 */
package cn.com.pelberio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.fragment.block.AnalyzeFoodePeriodLayout;
import cn.com.pelberio.fragment.block.AnalyzeSportePreiodLayout;
import cn.com.pelberio.fragment.block.DataChartDailyBlock;
import cn.com.pelberio.fragment.block.PeriodEverydayChartLayout;
import cn.com.pelberio.fragment.block.PeriodTIRLayout;
import cn.com.pelberio.view.CircleProgressNightView;
import cn.com.pelberio.core.widget.customview.CustomListView;
import cn.com.pelberio.view.SpannableTextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.user.SessionCache;
import app.adapter2.BaseListAdapter;
import app.adapter2.BloodFoodIndexAdapter;
import app.ui.base.BaseBarActivity;
import app.data.EntityStore;
import app.dialog.CommonDialog;
import app.chart.ChartDataTask;
import app.chart.LineStyles;
import app.chart.DailyRecordTask;
import app.chart.ResultCallback2;
import app.model.MealRecord;
import app.util.AppUtils2;
import app.util.BloodSugarFormula;
import app.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HistoryPeriodMessageActivity extends BaseBarActivity {

    //设备详情
    private TextView deviceNameView;//设备名称

    //血糖统计
    private SpannableTextView averageValueView;//平均值
    private SpannableTextView tanghuaRatioView;//评分
    private TextView tanghuaStatusView;//状态条 优、良、正常、不正常
    private CircleProgressNightView normalProgressView;//正常比例进度
    private CircleProgressNightView highProgressView;//偏高比例进度
    private CircleProgressNightView lowProgressView;//偏低比例进度
    private TextView normalCountView;//正常次数
    private TextView highCountView;//偏高次数
    private TextView lowCountView;//偏低次数
    private TextView wearTimeView;//佩戴时长
    private TextView startTimeView;//开始时间
    private TextView endTimeView;//结束时间

    //曲线图
    private TextView countView;//测量次数

    //峰值
    private SpannableTextView riskHighValue;//风险峰值
    private TextView riskHighTime;//风险峰值时间
    private SpannableTextView riskLowValue;//风险谷值
    private TextView riskLowTime;//风险谷值时间

    /**
     * Shows the meal records from loadRecords. Its layout manager refuses vertical scrolling.
     */
    private RecyclerView recyclerView;
    private BloodFoodIndexAdapter recordAdapter;

    /**
     * Holds one daily chart row per day, through DailyAdapter.
     */
    public CustomListView listView;
    /**
     * Period id taken from the intent, defaulting to 0. Every query, click target and daily chart
     * uses it.
     */
    private int periodId;
    private String deviceName;

    /**
     * Created on the first tap of the score block and reused for later taps.
     */
    private CommonDialog tanghuaDialog;

    /**
     * These four blocks get period data and become visible only when refreshSummary finds a
     * positive average.
     */
    private AnalyzeFoodePeriodLayout foodLayout;
    private AnalyzeSportePreiodLayout sportLayout;

    private PeriodTIRLayout tirLayout;
    private PeriodEverydayChartLayout everydayChartLayout;

    /**
     * Bounds are in milliseconds, as refreshSummary passes them. The callback hands the result
     * straight to recordAdapter, replacing its previous records.
     */
    private void loadRecords(final long startTime, final long endTime) {
        new DailyRecordTask(PelberioApplication.getAppContext(), periodId, startTime, endTime, new ResultCallback2<List<MealRecord>>() {
            @Override
            public void onResult(List<MealRecord> records) {
                recordAdapter.setRecords(records);
            }
        }).execute();
    }

    private void loadEntities() {
        // The query runs in doInBackground and the views are updated in onPostExecute. A null
        // result leaves the screen as it was.
        new AsyncTask<Void, Void, List<PelberioEntity>>() {
            @Override
            public List<PelberioEntity> doInBackground(Void... voids) {
                return EntityStore.getEntitiesByPeriodAsc(context, periodId);
            }

            @Override
            public void onPostExecute(List<PelberioEntity> entities) {
                super.onPostExecute(entities);
                if (entities != null) {
                    refreshSummary(entities);
                    buildDailyCharts(entities);
                }
            }
        }.execute();
    }

    /**
     * Walks all readings once to collect the counts, sum, extremes and time span, then writes them
     * to the views. The zero-reading case falls through to the placeholder texts. Creation times
     * are multiplied by 1000 before formatting, so they are treated as seconds.
     */
    private void refreshSummary(List<PelberioEntity> entities) {
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = "----";
        }
        deviceNameView.setText(getString(R.string.main_data_index_info_device_detail, deviceName));
        // Each reading lands in exactly one bucket. High is tested before low, so a reading
        // flagged as both counts as high.
        int normalCount = 0, highCount = 0, lowCount = 0;
        float sum = 0;
        double maxValue = 0, minValue = 0;
        long maxTime = 0, minTime = 0;
        long start = 0, end = 0;
        for (int i = 0; i < entities.size(); i++) {
            PelberioEntity entity = entities.get(i);
            float bloodSugar = entity.getBloodSugar();
            long createTime = entity.getCreateTime();

            if (entity.isVerifyTargetHigh()) {
                highCount++;
            } else if (entity.isVerifyTargetLow()) {
                lowCount++;
            } else {
                normalCount++;
            }

            sum += bloodSugar;

            // A stored 0 doubles as "unset", so the first reading always seeds both max and min.
            // For readings 5.2, 7.8 and 4.1, max ends at 7.8 and min at 4.1, each with its own
            // time.
            if (bloodSugar > maxValue || maxValue == 0) {
                maxValue = bloodSugar;
                maxTime = createTime;
            }

            if (bloodSugar < minValue || minValue == 0) {
                minValue = bloodSugar;
                minTime = createTime;
            }

            // Keeps the earliest and latest creation times by comparison, without relying on the
            // list order. A 0 again means unset.
            if (start > createTime || start == 0) {
                start = createTime;
            }

            if (end < createTime || end == 0) {
                end = createTime;
            }
        }

        // A period with no readings averages 0 and takes the empty branch below.
        float average = entities.isEmpty() ? 0 : sum / entities.size();
        // Rounds the average half-up to one decimal. For example, 6.25 becomes 6.3, and 5.04
        // becomes 5.0.
        average = new BigDecimal(average).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        // Converts the seconds to milliseconds for the formatters and for the food block and
        // record query.
        long startTimeLong = start * 1000;
        long endTimeLong = end * 1000;
        String startTime, endTime;

        // A start of 0 means no reading seeded it, so placeholder times and a dashed wear time are
        // shown.
        if (startTimeLong > 0) {
            startTime = getString(R.string.main_data_index_start_time, DateUtil.formatDateTime(startTimeLong));
            // The span goes back to seconds before formatting. A start of 1000 s and an end of
            // 4600 s pass 3600.
            long wearTime = (endTimeLong - startTimeLong) / 1000;
            wearTimeView.setText(getString(R.string.main_data_index_wear_time, DateUtil.formatDuration(wearTime)));
            endTime = DateUtil.formatDateTime(endTimeLong);
        } else {
            startTime = getString(R.string.main_data_index_start_time, "00-00 00:00:00");
            wearTimeView.setText(getString(R.string.main_data_index_wear_time, "--------"));
            endTime = "00-00 00:00:00";
        }
        startTimeView.setText(startTime);
        endTimeView.setText(getString(R.string.main_data_index_end_time, endTime));

        // A positive average requires at least one reading, so total below is never zero.
        if (average > 0) {
            String strAvg = average + "mmol/L";
            averageValueView.setText(strAvg);

            double total = normalCount + highCount + lowCount;
            // Each share is rounded on its own, so the three can sum to 99 or 101. With one
            // reading in each bucket, each shows 33 %.
            int normalValue = (int) Math.round(normalCount / total * 100);
            String strNormal = normalValue + "%";
            normalProgressView.setProgress(normalValue);
            normalProgressView.setLabelText(strNormal);
            normalCountView.setText(getString(R.string.main_data_index_blood_sugar_count, normalCount));

            int highValue = (int) Math.round(highCount / total * 100);
            String strHigh = highValue + "%";
            highProgressView.setLabelText(strHigh);
            highProgressView.setProgress(highValue);
            highCountView.setText(getString(R.string.main_data_index_blood_sugar_count, highCount));

            int lowValue = (int) Math.round(lowCount / total * 100);
            String strLow = lowValue + "%";
            lowProgressView.setLabelText(strLow);
            lowProgressView.setProgress(lowValue);
            lowCountView.setText(getString(R.string.main_data_index_blood_sugar_count, lowCount));

            tanghuaStatusView.setVisibility(View.VISIBLE);
            // Maps the rounded average to a score, then to a status. [4,6] is best, (6,7] better,
            // (7,8] good, (8,9] worse and above 9 worst; anything below 4 gets the unusual label.
            // A score of 6.5 shows "better" with the normal background.
            float score = BloodSugarFormula.computeBloodSugar(average);
            if (score >= 4 && score <= 6) {
                tanghuaStatusView.setBackgroundResource(R.drawable.status_normal);
                tanghuaStatusView.setText(getString(R.string.main_index_status_best));
            } else if (score > 6 && score <= 7) {
                tanghuaStatusView.setBackgroundResource(R.drawable.status_normal);
                tanghuaStatusView.setText(getString(R.string.main_index_status_better));
            } else if (score > 7 && score <= 8) {
                tanghuaStatusView.setBackgroundResource(R.drawable.status_normal);
                tanghuaStatusView.setText(getString(R.string.main_index_status_good));
            } else if (score > 8 && score <= 9) {
                tanghuaStatusView.setBackgroundResource(R.drawable.status_unusual);
                tanghuaStatusView.setText(getString(R.string.main_index_status_worse));
            } else if (score > 9) {
                tanghuaStatusView.setBackgroundResource(R.drawable.status_unusual);
                tanghuaStatusView.setText(getString(R.string.main_index_status_worst));
            } else {
                tanghuaStatusView.setBackgroundResource(R.drawable.status_unusual);
                tanghuaStatusView.setText(getString(R.string.main_index_status_unusual));
            }
            // The score is shown with a percent sign appended, not rescaled.
            String strScore = score + "%";
            tanghuaRatioView.setText(strScore);

            //设置运动、饮食
            foodLayout.setPeriodData(periodId, startTimeLong, endTimeLong);
            // The food block gets the millisecond bounds, while the other three receive only the
            // period id.
            everydayChartLayout.setPeriodDataToUI(periodId);
            sportLayout.setPeriodDataToUI(periodId);
            tirLayout.setPeriodDataToUI(periodId);

            foodLayout.setVisibility(View.VISIBLE);
            everydayChartLayout.setVisibility(View.VISIBLE);
            sportLayout.setVisibility(View.VISIBLE);
            tirLayout.setVisibility(View.VISIBLE);
        } else {
            normalProgressView.setProgress(0);
            normalProgressView.setLabelText("0%");
            normalCountView.setText(getString(R.string.main_data_index_blood_sugar_count, 0));

            highProgressView.setLabelText("0%");
            highProgressView.setProgress(0);
            highCountView.setText(getString(R.string.main_data_index_blood_sugar_count, 0));

            lowProgressView.setLabelText("0%");
            lowProgressView.setProgress(0);
            lowCountView.setText(getString(R.string.main_data_index_blood_sugar_count, 0));

            averageValueView.setText(getString(R.string.main_data_index_blood_sugar_value, "0.0"));

            // The status bar is hidden here and in initContent. Only the positive-average branch
            // shows it.
            tanghuaStatusView.setVisibility(View.GONE);
            tanghuaRatioView.setText("0.0" + "%");
        }
        // The count covers every reading returned, whatever the average.
        countView.setText(getString(R.string.main_data_index_count, entities.size()));
        // With no readings, both extremes show 0 with placeholder times.
        showExtremes(maxValue, minValue, maxTime, minTime);//风险峰值和风险谷值

        // Runs on every refresh, even when both bounds are 0 because there were no readings.
        loadRecords(startTimeLong, endTimeLong);
    }

    /**
     * --------------------------------------------------------------------------------------------日图表
     */

    private DailyAdapter dailyAdapter;

    private void buildDailyCharts(List<PelberioEntity> entities) {
        // Only the readings returned by EntityStore.filterByInterval are charted. The summary
        // above uses the full list.
        List<PelberioEntity> intervalEntities = EntityStore.filterByInterval(entities);

        if (intervalEntities != null && intervalEntities.size() > 0) {
            // LinkedHashMap keeps dates in the order they are first met in the filtered list. The
            // date string from formatDotDate (the form DataChartDailyBlock parses) is the grouping
            // key, so all readings on one day share one list.
            Map<String, List<Entry>> map = new LinkedHashMap<>();
            // allCount holds every reading per day. targetCount holds only readings flagged
            // normal, so a day without any has no key at all.
            Map<String, Integer> allCount = new HashMap<>();
            Map<String, Integer> targetCount = new HashMap<>();
            for (PelberioEntity entity : intervalEntities) {
                long timeMillis = entity.getCreateTime() * 1000L;
                String time = DateUtil.formatDotDate(timeMillis);
                List<Entry> list = map.get(time);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(time, list);
                }
                if (allCount.get(time) == null) {
                    allCount.put(time, 1);
                } else {
                    allCount.put(time, allCount.get(time) + 1);
                }

                if (entity.isVerifyTargetNormal()) {
                    if (targetCount.get(time) == null) {
                        targetCount.put(time, 1);
                    } else {
                        targetCount.put(time, targetCount.get(time) + 1);
                    }
                }
                // The x value is the millisecond time, the y value is the blood sugar, and the
                // entry data carries the formatted date-time.
                Entry entry = new Entry(timeMillis, entity.getBloodSugar(), DateUtil.formatDateTime(timeMillis));
                list.add(entry);
            }

            Set<String> keySet = map.keySet();
            List<String> dateList = new ArrayList<>(keySet);
            // Reverses the first-met order of the days, so the day met last in the filtered list
            // is listed first.
            Collections.reverse(dateList);

            Map<String, List<Entry>> newMap = new LinkedHashMap<>();
            for (String date : dateList) {
                List<Entry> entries = map.get(date);
                // Each list is created on the same pass that adds an entry to it, so every day
                // passes this check.
                if (entries != null && entries.size() > 0) {
                    newMap.put(date, entries);
                }
            }

            updateDailyList(newMap, allCount, targetCount);
        }
    }

    /**
     * Turns each day's entries into a styled filled line and computes its minimum, maximum,
     * average and in-target ratio. The rows are then pushed to listView, keeping the same order as
     * the map.
     */
    private void updateDailyList(Map<String, List<Entry>> map, Map<String, Integer> allCount, Map<String, Integer> targetCount) {
        if (map == null) {
            return;
        }
        List<DailyData> dailyDatas = new ArrayList<>();
        for (Map.Entry<String, List<Entry>> entry : map.entrySet()) {
            DailyData dailyData = new DailyData();
            List<Entry> entries = entry.getValue();
            // One data set per day, so each row's chart holds only that day's points.
            LineDataSet lineDataSet = new LineDataSet(entries, "dataDaily");
            LineStyles.styleFilledLineWithMode(lineDataSet,
                    PelberioApplication.getInstance().getResources().getColor(R.color.color_app_theme),
                    true, PelberioApplication.getInstance().getResources().getDrawable(R.drawable.history_daily_fill),
                    null);
            LineData lineData = new LineData(lineDataSet);

            float max = 0, min, average, sum = 0;
            // The minimum and maximum start from the user's target low and high, so the range
            // always spans the target band. With a target of 3.9–10.0 and readings of 5–8, min
            // stays 3.9 and max stays 10.0.
            min = SessionCache.getUserInfo().getTarget_low();
            max = SessionCache.getUserInfo().getTarget_high();
            for (Entry point : entries) {
                if (point.getY() > max) {
                    max = point.getY();
                }

                if (point.getY() < min) {
                    min = point.getY();
                }

                sum += point.getY();
            }
            dailyData.setMinValue(min);
            dailyData.setMaxValue(max);
            // entries is never empty here (see buildDailyCharts), so the division is defined.
            average = sum / entries.size();
            // all defaults to 1, so a day missing from allCount gives a ratio of 0 instead of
            // dividing by zero.
            int targetValue = 0, all = 1;

            if (targetCount.get(entry.getKey()) != null) {
                targetValue = targetCount.get(entry.getKey());
            }
            if (allCount.get(entry.getKey()) != null) {
                all = allCount.get(entry.getKey());
            }
            // Integer division happens before the float widening. Two in target out of three
            // readings gives 200/3 = 66, stored as 66.0, not 66.67.
            float ratio = targetValue * 100 / all;
            dailyData.setAverageValue(average);
            dailyData.setInTargetRatio(ratio);
            dailyData.setTime(entry.getKey());
            dailyData.setLineData(lineData);
            dailyDatas.add(dailyData);
        }
        // An empty result leaves the current rows on screen. The first call creates and attaches
        // the adapter, and later calls only replace its items.
        if (dailyDatas.size() > 0) {
            if (dailyAdapter == null) {
                dailyAdapter = new HistoryPeriodMessageActivity.DailyAdapter(context, dailyDatas);
                listView.setAdapter(dailyAdapter);
            } else {
                dailyAdapter.setItems(dailyDatas);
            }
        }
    }

    /**
     * Takes creation times in seconds. A time of 0 (no readings) shows a placeholder instead of a
     * formatted date.
     */
    private void showExtremes(double max, double min, long maxTime, long minTime) {
        String strMax = AppUtils2.formatDecimal(max);
        riskHighValue.setText(getString(R.string.main_data_index_blood_sugar_value, strMax));
        // Converts seconds to milliseconds for formatDotMonthDayTime.
        long maxTimeLong = maxTime * 1000;
        String strMaxTime;
        if (maxTimeLong > 0) {
            strMaxTime = DateUtil.formatDotMonthDayTime(maxTimeLong);
        } else {
            strMaxTime = "00.00 00:00:00";
        }
        riskHighTime.setText(strMaxTime);

        String strMin = AppUtils2.formatDecimal(min);
        riskLowValue.setText(getString(R.string.main_data_index_blood_sugar_value, strMin));
        long minTimeLong = minTime * 1000;
        String strMinTime;
        if (minTimeLong > 0) {
            strMinTime = DateUtil.formatDotMonthDayTime(minTimeLong);
        } else {
            strMinTime = "00.00 00:00:00";
        }
        riskLowTime.setText(strMinTime);
    }

    @Override
    public void initContent(@Nullable Bundle state) {
        setTitle(getString(R.string.main_data_history_period_title));
        // A missing extra gives period id 0, which all later queries then use.
        periodId = getIntent().getIntExtra("periodId", 0);//区间id
        // A missing extra gives "--". refreshSummary substitutes its own placeholder only when the
        // name is empty.
        deviceName = getIntent().getStringExtra("deviceName") != null ? getIntent().getStringExtra("deviceName") : "--";

        deviceNameView = findViewById(R.id.device_name);
        foodLayout = findViewById(R.id.alFood);
        sportLayout = findViewById(R.id.alSport);

        recyclerView = findViewById(R.id.recyclerView);
        // The anonymous layout manager disables vertical scrolling, so this list never scrolls on
        // its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(PelberioApplication.getAppContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setFocusable(false);
        // The adapter is built with the application context. It is replaced by a new instance at
        // the end of this method, and that later instance is the one loadRecords fills.
        recordAdapter = new BloodFoodIndexAdapter(PelberioApplication.getAppContext());
        recyclerView.setAdapter(recordAdapter);

        wearTimeView = findViewById(R.id.wear_time);
        startTimeView = findViewById(R.id.start_time);
        endTimeView = findViewById(R.id.end_time);
        listView = findViewById(R.id.list_view);
        averageValueView = findViewById(R.id.average_value);
        // The score block and the four tappable blocks below all route to this activity's onClick.
        findViewById(R.id.tanghua_layout).setOnClickListener(this);
        tanghuaRatioView = findViewById(R.id.tanghua_ratio);
        tanghuaStatusView = findViewById(R.id.tanghua_status);
        // Stays hidden until refreshSummary finds readings with a positive average.
        tanghuaStatusView.setVisibility(View.GONE);
        normalProgressView = findViewById(R.id.circle_progress_normal);
        highProgressView = findViewById(R.id.circle_progress_high);
        lowProgressView = findViewById(R.id.circle_progress_low);
        normalCountView = findViewById(R.id.normal_count);
        highCountView = findViewById(R.id.high_count);
        lowCountView = findViewById(R.id.low_count);

        everydayChartLayout = findViewById(R.id.pechart);
        tirLayout = findViewById(R.id.peTir);

        findViewById(R.id.normal_layout).setOnClickListener(this);
        findViewById(R.id.low_layout).setOnClickListener(this);
        findViewById(R.id.high_layout).setOnClickListener(this);
        findViewById(R.id.seeAllData).setOnClickListener(this);
        findViewById(R.id.count_layout).setOnClickListener(this);
        countView = findViewById(R.id.count);

        riskHighValue = findViewById(R.id.risk_high);
        riskHighTime = findViewById(R.id.risk_high_time);
        riskLowValue = findViewById(R.id.risk_low);
        riskLowTime = findViewById(R.id.risk_low_time);

        // This instance replaces the one set earlier, and it is the recordAdapter that later
        // record loads update.
        recordAdapter = new BloodFoodIndexAdapter(PelberioApplication.getAppContext());
        recyclerView.setAdapter(recordAdapter);
    }

    /**
     * Builds a detail intent carrying periodId up front. Each summary block then only adds a
     * "from" value naming which subset of readings to show.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, BloodSugarDetailActivity.class);
        intent.putExtra("periodId", periodId);//传递时间段id
        // Taps on any other view fall to the default branch and start nothing.
        switch (v.getId()) {
            case R.id.count_layout:
                intent.putExtra("from", BloodSugarDetailActivity.FROM_PERIOD_ALL);//测量次数
                AppUtils2.startActivityIntent(context, intent);
                break;
            case R.id.high_layout:
                intent.putExtra("from", BloodSugarDetailActivity.FROM_PERIOD_HIGH);
                AppUtils2.startActivityIntent(context, intent);
                break;
            case R.id.low_layout:
                intent.putExtra("from", BloodSugarDetailActivity.FROM_PERIOD_LOW);
                AppUtils2.startActivityIntent(context, intent);
                break;
            case R.id.normal_layout:
                intent.putExtra("from", BloodSugarDetailActivity.FROM_PERIOD_NORMAL);
                AppUtils2.startActivityIntent(context, intent);
                break;
            // The full-data view uses its own intent to the landscape screen, with the period
            // range constant and the same period id.
            case R.id.seeAllData:
                Intent lIntent = new Intent(context, LandscapeActivity.class);
                lIntent.putExtra("from", ChartDataTask.RANGE_PERIOD);
                lIntent.putExtra("periodId", periodId);
                AppUtils2.startActivityIntent(context, lIntent);
                break;
            case R.id.tanghua_layout:
                showTanghuaDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Both callbacks are empty, so the dialog only shows the score's title and description, and
     * either button simply closes it.
     */
    private void showTanghuaDialog() {
        if (tanghuaDialog == null) {
            tanghuaDialog = new CommonDialog(context, new CommonDialog.Callback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void cancel() {

                }
            });
            tanghuaDialog.setTitleAndContent(context.getString(R.string.main_index_tanghua_dialog),
                    context.getString(R.string.main_index_tanghua_desc));
        }
        tanghuaDialog.show();
    }

    /**
     * Reloads on every resume, so returning from a detail screen redraws the summary and the daily
     * charts.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadEntities();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_period_message;
    }

    /**
     * Inner class, so every row binds the enclosing activity's current periodId along with its day
     * data.
     */
    public class DailyAdapter extends BaseListAdapter<DailyData> {
        public DailyAdapter(Context context) {
            super(context);
        }

        public DailyAdapter(Context context, List<DailyData> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DailyViewHolder holder;
            // Inflates a row only when no recycled view is offered. Recycled rows reuse the chart
            // kept in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_history_daily_item, parent, false);
                holder = new DailyViewHolder();
                holder.chart = convertView.findViewById(R.id.daily_chart);
                convertView.setTag(holder);
            } else {
                holder = (DailyViewHolder) convertView.getTag();
            }

            DailyData day = getItem(position);
            if (day != null) {
                holder.chart.bindData(day.getLineData(), day.getTime(), day.getAverageValue(), day.getMaxValue(), day.getMinValue(), day.getInTargetRatio(), periodId);
                // The ratio from updateDailyList is always a whole number. So 59 is red, 60
                // through 80 are blue, and 81 is green.
                if(day.getInTargetRatio()<60){
                    //小于60% 红色
                    holder.chart.setTopBackgroundResource(R.drawable.history_daily_bg_red);
                }else if(day.getInTargetRatio()>80){
                    //大于80% 绿色
                    holder.chart.setTopBackgroundResource(R.drawable.history_daily_bg_green);
                }else{
                    //60% 到 80% 蓝色
                    holder.chart.setTopBackgroundResource(R.drawable.history_daily_bg_blue);
                }
            }
            return convertView;
        }
    }

    /**
     * Caches the single chart view of one row so getView skips findViewById on recycled rows.
     */
    public class DailyViewHolder {
        private DataChartDailyBlock chart;

        private DailyViewHolder() {
        }
    }

    /**
     * Values for one day's row, filled by updateDailyList through the setters and read by
     * DailyAdapter. The private constructor means only code inside the enclosing activity can
     * create one.
     */
    public class DailyData {
        private String time;
        private float inTargetRatio;
        private float averageValue, maxValue, minValue;
        private LineData lineData;

        private DailyData() {
        }

        public String getTime() {
            return time;
        }

        public float getInTargetRatio() {
            return inTargetRatio;
        }

        public float getAverageValue() {
            return averageValue;
        }

        public float getMaxValue() {
            return maxValue;
        }

        public float getMinValue() {
            return minValue;
        }

        public LineData getLineData() {
            return lineData;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setInTargetRatio(float inTargetRatio) {
            this.inTargetRatio = inTargetRatio;
        }

        public void setAverageValue(float avgBloodSug) {
            this.averageValue = avgBloodSug;
        }

        public void setMaxValue(float maxBloodSug) {
            this.maxValue = maxBloodSug;
        }

        public void setMinValue(float minBloodSug) {
            this.minValue = minBloodSug;
        }

        public void setLineData(LineData lineData) {
            this.lineData = lineData;
        }
    }
}
