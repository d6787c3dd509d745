/*
 * Shows one chart card per day for a period. initContent reads periodId and an optional JSON list
 * of dates from the intent, and each onResume starts a ChartDataTask with them. Its callback
 * passes the grouped entries to buildChartEntities. On an io thread, that method turns each group
 * into a ReportData holding min, max, average, in-target percent and a LineData, then hands the
 * list to the adapter on the main thread. Subscriptions collected in disposables are cleared in
 * onDestroy.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.R;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapter2.DailyChartAdapter;
import app.chart.ChartData;
import app.chart.ChartDataTask;
import app.chart.LineStyles;
import app.chart.ResultCallback2;
import app.model.ReportData;
import app.ui.base.BaseBarActivity;
import app.user.SessionCache;
import app.util.ChartDataBuilder;
import app.util.DateUtil;


import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 每天的报表数据
 */
public class PeriodEverydayActivity extends BaseBarActivity {

    public RecyclerView recyclerView;

    private int periodId ;
    /**
     * Null unless the intent carried a non-empty "dates" extra; an empty list if that JSON parsed
     * to null.
     */
    private List<Long> dates;
    private DailyChartAdapter adapter;
    /**
     * Holds the background chart-building subscription so onDestroy can drop it before its result
     * reaches the views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Starts a new ChartDataTask on each call with the type fixed at TYPE_DATES, the current
     * periodId and the dates list. The dates list stays null when no "dates" extra was given.
     */
    private void fetchDailyData() {
        new ChartDataTask(context, ChartDataTask.TYPE_DATES, periodId, dates, new ResultCallback2<ChartData>() {
            @Override
            public void onResult(ChartData result) {
                // The task may finish after the screen is gone, so the result is dropped rather
                // than touching views.
                if (context == null || isFinishing())
                    return;

                // A failed fetch shows the error view with true; an empty groups map still goes on
                // and ends in showErrorView(false) below.
                if (result == null || result.getGroups() == null) {
                    showErrorView(true);
                } else {
                    buildChartEntities(result);
                }
            }
        }).execute();
    }

    /**
     * 构建每日数据
     */
    private void buildChartEntities(final ChartData chartData) {
        // Builds one ReportData per group key of chartData; the emitter sends the whole list once,
        // then completes.
        final Observable<List<ReportData>> entities = Observable.create(new ObservableOnSubscribe<List<ReportData>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<ReportData>> emitter) {
                List<ReportData> entities = new ArrayList<>();
                for (Map.Entry<String, List<Entry>> entry : chartData.getGroups().entrySet()) {
                    ReportData entiy = new ReportData();
                    List<Entry> entries = entry.getValue();

                    LineDataSet dailyDS = new LineDataSet(entries, "dataDaily");

                    LineStyles.styleFilledLineWithMode(dailyDS, PelberioApplication.getInstance().getResources().getColor(R.color.color_app_theme)
                            ,true,
                            PelberioApplication.getInstance().getResources().getDrawable(R.drawable.history_daily_fill),
                            null);

                    // 设定最大最小值
                    entiy.setMinValue(SessionCache.getUserInfo().getTarget_low());
                    // Min and max start at the user's target bounds and only widen: with targets
                    // 4.4 and 10.0 and readings 3.9 and 12.1, min becomes 3.9 and max 12.1.
                    entiy.setMaxValue(SessionCache.getUserInfo().getTarget_high());
                    // 平均值
                    long firstEntryTime = 0;
                    float average = 0;
                    for (Entry e : entries) {
                        if (e.getY() > entiy.getMaxValue()) {
                            entiy.setMaxValue(e.getY());
                        }
                        if (e.getY() < entiy.getMinValue()) {
                            entiy.setMinValue(e.getY());
                        }

                        average += e.getY();
                        // 取第一个点的时间作为当天日期
                        if (firstEntryTime == 0) {
                            // firstEntryTime stays 0 until an entry has a non-zero getX(), so the
                            // first such entry fixes the day used for the food, sport and medicine
                            // sets below.
                            firstEntryTime = (long) e.getX();
                        }
                    }
                    // The reading line goes in first; the food, sport and medicine calls append
                    // further sets to this same list, in that order.
                    List<ILineDataSet> lineDataSets = new ArrayList<>();
                    lineDataSets.add(dailyDS);

                    // Integer.parseInt throws NumberFormatException if formatCompactDate returns
                    // anything that is not plain digits.
                    // 添加显示数据
                    ChartDataBuilder.addFoodDataSets(DateUtil.getStartOfDay(firstEntryTime) / 1000,
                            DateUtil.getEndOfDay(firstEntryTime) / 1000,
                            Integer.parseInt(DateUtil.formatCompactDate(firstEntryTime)),
                            Integer.parseInt(DateUtil.formatCompactDate(firstEntryTime)), lineDataSets, entries,context);

                    ChartDataBuilder.addSportDataSets(DateUtil.getStartOfDay(firstEntryTime) / 1000,
                            DateUtil.getEndOfDay(firstEntryTime) / 1000,
                            Integer.parseInt(DateUtil.formatCompactDate(firstEntryTime)),
                            Integer.parseInt(DateUtil.formatCompactDate(firstEntryTime)), lineDataSets, entries, context);

                    ChartDataBuilder.addMedicineDataSets(DateUtil.getStartOfDay(firstEntryTime) / 1000,
                            DateUtil.getEndOfDay(firstEntryTime) / 1000,
                            Integer.parseInt(DateUtil.formatCompactDate(firstEntryTime)),
                            Integer.parseInt(DateUtil.formatCompactDate(firstEntryTime)), lineDataSets, entries, context);
                    LineData wrapper = new LineData(lineDataSets);

                    // With no entries this is 0f / 0, which gives NaN rather than throwing.
                    average = average / entries.size();
                    // 达标率
                    int count = (chartData.getTargetCounts().get(entry.getKey()) != null
                            ? chartData.getTargetCounts().get(entry.getKey()) : 0);
                    // A missing in-target count counts as 0 and a missing total as 1, so a key
                    // absent from both maps yields 0 percent.
                    int all = (chartData.getAllCounts().get(entry.getKey()) != null
                            ? chartData.getAllCounts().get(entry.getKey()) : 1);

                    // Integer division runs before the float conversion: count 7 and all 9 give
                    // 700 / 9 = 77, stored as 77.0. A stored total of 0 throws
                    // ArithmeticException.
                    float percent = (count * 100) / all;
                    entiy.setAverageValue(average);
                    entiy.setInTargetValue(percent);
                    // The group key is stored unchanged as the card's time label.
                    entiy.setTime(entry.getKey());
                    entiy.setLineData(wrapper);
                    entities.add(entiy);
                }
                emitter.onNext(entities);
                emitter.onComplete();
            }
        });

        // The list is built on an io thread and delivered on the main thread, where views may be
        // changed.
        disposables.add(entities.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ReportData>>() {
            @Override
            public void accept(List<ReportData> entities) {
                // An empty list shows the error view with false, unlike the true used when the
                // fetch itself fails.
                if (entities.size() > 0) {
                    showContentView();
                    adapter.replaceData(entities);
                } else {
                    showErrorView(false);
                }
            }
        }));
    }


    @Override
    public void initContent(@Nullable Bundle bundle) {
        setTitle(getString(R.string.main_data_history_daily));
        recyclerView = findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DailyChartAdapter(context);
        recyclerView.setAdapter(adapter);

        // Without a "periodId" extra, the current period from SessionCache is used.
        periodId = getIntent().getIntExtra("periodId", SessionCache.getPeriodId());
        String jsonDates = getIntent().getStringExtra("dates");
        if (!TextUtils.isEmpty(jsonDates)) {
            // Expects a JSON array of numbers, read as List<Long>.
            dates = new Gson().fromJson(jsonDates, new TypeToken<List<Long>>() {
            }.getType());
            if (dates == null){
                dates = new ArrayList<Long>() ;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen fetches again and replaces the
        // adapter's data.
        fetchDailyData();
    }

    @Override
    public void onDestroy() {
        // Cleared before super so a pending build does not update a destroyed screen.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_period_everyday;
    }
}
