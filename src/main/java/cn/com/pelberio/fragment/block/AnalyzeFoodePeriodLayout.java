/*
 * A vertical card that loads one period's meal readings on an IO thread and plots them as
 * day-by-day lines over two horizontal reference bands. setPeriodData stores the period and time
 * range, resets the min/max trackers, stretches timeEnd through updateDayCount, and builds
 * lineData in getPelberioDataFromFoodList. On the main thread the subscriber then shows the food
 * count and either the empty view or renderChart. The fields lineData, noData, foodCount and
 * min/maxBloodSugar carry results from the background step to the UI step. Tapping the imgSee view
 * opens a detail activity with the food list as JSON.
 */
package cn.com.pelberio.fragment.block;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.DataAnalyzeMessageActivity;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.PelberioEntity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;

import app.chart.ChartConfigurator;
import app.chart.LineStyles;
import app.data.EntityStore;
import app.data.FoodDao;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.DateUtil;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AnalyzeFoodePeriodLayout extends LinearLayout {
    private LineChart lineChart;
    private TextView foodNumberView;
    /**
     * Reset to 2.0 on every load, so it only falls when a reading is below 2. renderChart then
     * lowers the y-axis to make room for it.
     */
    private float minBloodSugar = 2.0f;
    /**
     * Reset to 0 on every load and raised by setBloodSugarMaxAndMin. Only a value above 11.1 moves
     * the y-axis top.
     */
    private float maxBloodSugar;
    private long timeEnd;
    private long timeStart;
    private int periodId;
    private LineData lineData;
    private int foodCount;
    private List<FoodEntity> foodList = new ArrayList<>();
    private View emptyView;
    private Context context;
    private boolean noData = true;
    /**
     * Overwritten by updateDayCount on every load and used as the forced x-axis label count.
     */
    private int dayCount = 5;
    /**
     * Holds the running load, so a newer setPeriodData call or a detach can cancel it before it
     * writes to the views.
     */
    private Disposable disposable;
    public AnalyzeFoodePeriodLayout(Context context) {
        super(context);
        initView(context);
    }

    public AnalyzeFoodePeriodLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnalyzeFoodePeriodLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs on the IO thread. For each day in the range it asks EntityStore for meal codes 1, 2 and
     * 3, so each meal series gets at most one point per day. It then adds the two reference lines
     * and wraps all five sets in lineData.
     */
    private void getPelberioDataFromFoodList() {


        foodList = FoodDao.listByPeriod(context, periodId);

        // foodCount changes only when the list is non-null; otherwise it keeps its value from the
        // previous load.
        if (foodList != null)
            foodCount = foodList.size();

        List<Entry> entryListMax = new ArrayList<>();
        List<Entry> entryListMin = new ArrayList<>();

        List<Entry> entryListBreakfast = new ArrayList<>();
        List<Entry> entryListLunch = new ArrayList<>();
        List<Entry> entryListSuperar = new ArrayList<>();


        // Steps one day in milliseconds. Each pass works on the calendar day that contains time,
        // so timeStart need not fall at midnight.
        for (long time = timeStart; time < DateUtil.getEndOfDay(timeEnd); time += 24 * 60 * 60 * 1000) {


            // Bounds are converted to seconds for the store query, and createTime is multiplied
            // back by 1000L below.
            long startTime = DateUtil.getStartOfDay(time) / 1000;
            long endTime = DateUtil.getEndOfDay(time) / 1000;

            PelberioEntity entity;
            entity = EntityStore.findEntityAtFoodTimePlusTwoHours(context, periodId, startTime, endTime, 1);
            if (entity != null) {
                setBloodSugarMaxAndMin(entity.getBloodSugar());
                // x is noon of the reading's day, so all meal points for one day share the same x
                // value whatever the reading time. The 1000L keeps the multiply in long.
                entryListBreakfast.add(new Entry(DateUtil.getNoonOfDay((entity.getCreateTime() * 1000L)), entity.getBloodSugar()));
            }

            entity = EntityStore.findEntityAtFoodTimePlusTwoHours(context, periodId, startTime, endTime, 2);
            if (entity != null) {
                setBloodSugarMaxAndMin(entity.getBloodSugar());
                entryListLunch.add(new Entry(DateUtil.getNoonOfDay((entity.getCreateTime() * 1000L)), entity.getBloodSugar()));
            }

            entity = EntityStore.findEntityAtFoodTimePlusTwoHours(context, periodId, startTime, endTime, 3);
            if (entity != null) {
                setBloodSugarMaxAndMin(entity.getBloodSugar());
                entryListSuperar.add(new Entry(DateUtil.getNoonOfDay((entity.getCreateTime() * 1000L)), entity.getBloodSugar()));
            }


        }




        // Each reference line is a two-point horizontal line, at 7.8 and at 3.9, spanning
        // timeStart to the stretched timeEnd.
        entryListMax.add(new Entry(timeStart, 7.8f));
        entryListMin.add(new Entry(timeStart, 3.9f));

        entryListMax.add(new Entry(timeEnd, 7.8f));
        entryListMin.add(new Entry(timeEnd, 3.9f));

        // A chart needs at least two readings across all three meals. With fewer, noData is set.
        if (entryListBreakfast.size() + entryListLunch.size() + entryListSuperar.size() >= 2) {
            noData = false;
        } else {
            noData = true;
        }

        LineDataSet maxBandSet = new LineDataSet(entryListMax, "max");
        LineDataSet minBandSet = new LineDataSet(entryListMin, "min");

        //折线
        LineDataSet breakfastSet = new LineDataSet(entryListBreakfast, "max");
        LineDataSet lunchSet = new LineDataSet(entryListLunch, "min");
        LineDataSet supperSet = new LineDataSet(entryListSuperar, "mean");

        LineStyles.styleDataLine(breakfastSet, getResources().getColor(R.color.color_food_breakfast));
        LineStyles.styleDataLine(lunchSet, getResources().getColor(R.color.color_food_lunch));
        LineStyles.styleDataLine(supperSet, getResources().getColor(R.color.color_food_supper));

        // isLateAppNightStatus() picks dark fills when true and light ones otherwise. The same flag
        // picks the axis colours in renderChart.
        if (SessionCache.isLateAppNightStatus()) {
            LineStyles.styleFilledLine(minBandSet, Color.parseColor("#11ffffff"), Color.parseColor("#1E1E1E"));
            LineStyles.styleFilledLine(maxBandSet, Color.parseColor("#11ffffff"), Color.parseColor("#242424"));
        } else {
            LineStyles.styleFilledLine(minBandSet, Color.parseColor("#11ffffff"), Color.parseColor("#ffffff"));
            LineStyles.styleFilledLine(maxBandSet, Color.parseColor("#11ffffff"), Color.parseColor("#F0FFF0"));
        }

        // MPAndroidChart draws data sets in list order, so the filled bands go in first and the
        // meal lines are painted over them.
        List<ILineDataSet> dataSets = new ArrayList<>();

        dataSets.add(maxBandSet);
        dataSets.add(minBandSet);

        dataSets.add(breakfastSet);
        dataSets.add(lunchSet);
        dataSets.add(supperSet);
        lineData = new LineData(dataSets);

    }

    /**
     * Called by every constructor. It keeps the context for the DAO calls made on the IO thread
     * and looks up the child views once.
     */
    private void initView(Context context) {

        this.context = context;


        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_food_period_analyze, this);

        setBackgroundResource(R.drawable.bg_white_shape_radius_10);

        setOrientation(LinearLayout.VERTICAL);

        setMinimumHeight((int) this.getResources().getDimension(R.dimen.pelberio_250));

        foodNumberView = (TextView) findViewById(R.id.tvFoodNumber);
        emptyView = findViewById(R.id.lineNullData);
        lineChart = (LineChart) findViewById(R.id.lineChar);
        findViewById(R.id.imgSee).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessageActivity();
            }
        });
    }

    /**
     * Runs on the main thread after a load with data. The y-range defaults to 2 to 11.1 and widens
     * by 1 below or 2 above the extremes. For example, readings from 1.5 to 13.0 give an axis from
     * 0.5 to 15.0.
     */
    private void renderChart() {


        float yMin = 2f;
        float yMax = 11.1f;

        if (minBloodSugar < 2f) {
            yMin = minBloodSugar - 1;
        } else {
            yMin = 2f;
        }

        new ChartConfigurator(context, lineChart)
                .setupDayChart(yMin);
        if (maxBloodSugar > 11.1) {
            yMax = maxBloodSugar + 2;
        } else {
            yMax = 11.1f;
        }
        // These calls come after setupDayChart, so the computed range is what stays on the left
        // axis.
        lineChart.getAxisLeft().setAxisMinimum(yMin);
        lineChart.getAxisLeft().setAxisMaximum(yMax);


        // lineData stays null until a load has built it, and in that case setData is skipped.
        if (lineData != null) {
            lineChart.setData(lineData);
        }

        lineChart.getXAxis().setAxisMinimum(timeStart);
        lineChart.getXAxis().setAxisMaximum(timeEnd);

        lineChart.getXAxis().setDrawAxisLine(false);
        lineChart.getXAxis().setDrawGridLines(true);
        // Forces exactly dayCount evenly spaced labels between the axis bounds, each formatted as
        // a day by the formatter below.
        lineChart.getXAxis().setLabelCount(dayCount, true);

        lineChart.getXAxis().setTextColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.tv_black_night : R.color.tv_black));
        lineChart.getXAxis().setGridColor(getResources().getColor(SessionCache.isLateAppNightStatus()?R.color.bg_fgx_line_black:R.color.bg_fgx_line));
        lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return DateUtil.formatDay((long) value);
            }
        });

        // Clears any point highlighted in an earlier render before the redraw.
        lineChart.highlightValues(new Highlight[0]);
        lineChart.invalidate();
    }


    /**
     * Rounds the span up to whole days past timeStart, using truncating division. For example, a
     * span of 2.5 days gives count 3, so timeEnd becomes timeStart plus 3 days and dayCount
     * becomes 4. The day length 86,400,000 fits in an int.
     */
    private void updateDayCount() {

        int count = (int) ((timeEnd - timeStart) / (1000 * 60 * 60 * 24)) + 1;
        timeEnd = timeStart + (long) count * 24 * 60 * 60 * 1000;
        this.dayCount = (int) ((timeEnd - timeStart) / (1000 * 60 * 60 * 24)) + 1;
    }

    /**
     * Type 2 marks this food view; the sport card sends 3. If an extra throws, the error is
     * printed and the activity still starts with whatever extras were already added.
     */
    private void openMessageActivity() {
        Intent intent = new Intent(getContext(), DataAnalyzeMessageActivity.class);
        try {
            intent.putExtra("periodId", periodId);
            intent.putExtra("data", new Gson().toJson(foodList));
            intent.putExtra("type", 2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils2.startActivityIntent(getContext(), intent);
    }

    /**
     * Widens the tracked range with one reading. Because min starts at 2.0, only readings below 2
     * lower it.
     */
    private void setBloodSugarMaxAndMin(float value) {

        if (maxBloodSugar < value) {
            maxBloodSugar = value;
        }

        if (minBloodSugar > value) {
            minBloodSugar = value;
        }

    }

    /**
     * Also called at the start of each load result, so the card begins hidden before the branch
     * there decides.
     */
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);
    }

    /**
     * Cancels any earlier load so an older result cannot overwrite a newer one. The new values are
     * written on the IO thread, not on the caller's thread.
     */
    public void setPeriodData(final int periodId, final long timeStart, final long timeEnd) {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) {
                        // Locks on the layout instance so two background loads cannot interleave
                        // their field writes. No other method takes this lock.
                        synchronized (AnalyzeFoodePeriodLayout.this) {
                            AnalyzeFoodePeriodLayout.this.periodId = periodId;
                            AnalyzeFoodePeriodLayout.this.timeStart = timeStart;
                            AnalyzeFoodePeriodLayout.this.timeEnd = timeEnd;
                            minBloodSugar = 2.0f;
                            maxBloodSugar = 0;
                            updateDayCount();
                            getPelberioDataFromFoodList();
                        }
                        // The emitted value is ignored; the subscriber reads the shared fields
                        // directly.
                        emitter.onNext(true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean loaded) {

                        showEmptyState();
                        foodNumberView.setText(foodCount + "");
                        // noData comes from the reading count, so the food count above is shown
                        // even when the chart stays hidden.
                        if (noData) {
                            emptyView.setVisibility(View.VISIBLE);
                            lineChart.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            lineChart.setVisibility(View.VISIBLE);
                            renderChart();
                        }
                    }
                });

    }

    /**
     * Cancels a pending load so its subscriber never touches views after detach. Unlike the sport
     * card, nothing reloads on reattach.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDetachedFromWindow();
    }

}
