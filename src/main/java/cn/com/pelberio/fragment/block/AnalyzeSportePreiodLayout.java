/*
 * A vertical card that loads one period's exercise records on an IO thread and shows total
 * duration per type as a pie chart, with up to four percentage rows. setPeriodDataToUI starts the
 * load. Its main-thread subscriber calls resetView, then setPieChartData groups the records by
 * type, sorts them, folds everything past the top three into one extra slice, fills the rows and
 * styles the chart through PieChartHelper. Detaching during a load cancels it and sets
 * reloadOnAttach, so the next attach repeats the load. Tapping imgSee opens a detail activity with
 * the records as JSON.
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

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;

import app.data.SportRecordDao;
import app.model.SportEntity;
import app.util.AppUtils2;
import app.util.PieChartHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnalyzeSportePreiodLayout extends LinearLayout {

    private PieChart pieChart;
    private TextView countView;
    private int periodId;
    /**
     * Four row slots filled in step with the pie entries. setPieChartData builds at most four
     * entries (three types plus the extra slice), which matches the array length.
     */
    private View[] sizeLayouts = new View[4];
    private TextView[] sizeNames = new TextView[4];
    private TextView[] sizeNumbers = new TextView[4];
    private PieChartHelper chartHelper;
    /**
     * Colour list passed to initDataSet; resetView adds the four size colours.
     */
    private List<Integer> colors = new ArrayList<>();
    /**
     * Written on the IO thread and read by openMessageActivity on a tap. It stays null until the
     * first load runs.
     */
    private List<SportEntity> sportList;

    private View emptyView;
    private Disposable disposable;
    /**
     * Set only when a load is cancelled by a detach, and cleared when onAttachedToWindow acts on
     * it.
     */
    private boolean reloadOnAttach;
    private Context context;

    public AnalyzeSportePreiodLayout(Context context) {
        super(context);
        initView(context);
    }

    public AnalyzeSportePreiodLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnalyzeSportePreiodLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called by every constructor. It looks up the four sets of row views by index, so slot i
     * always pairs lineSize, tvSizeName and tvSizeNumber i+1.
     */
    private void initView(Context context) {

        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sport_period_analyze, this);

        setBackgroundResource(R.drawable.bg_white_shape_radius_10);

        setOrientation(LinearLayout.VERTICAL);

        setMinimumHeight((int) this.getResources().getDimension(R.dimen.pelberio_250));

        countView = (TextView) findViewById(R.id.tvNumber);

        pieChart = (PieChart) findViewById(R.id.pcSport);

        emptyView = findViewById(R.id.lineNullData);


        sizeLayouts[0] = findViewById(R.id.lineSize1);
        sizeLayouts[1] = findViewById(R.id.lineSize2);
        sizeLayouts[2] = findViewById(R.id.lineSize3);
        sizeLayouts[3] = findViewById(R.id.lineSize4);

        sizeNames[0] = findViewById(R.id.tvSizeName1);
        sizeNames[1] = findViewById(R.id.tvSizeName2);
        sizeNames[2] = findViewById(R.id.tvSizeName3);
        sizeNames[3] = findViewById(R.id.tvSizeName4);

        sizeNumbers[0] = findViewById(R.id.tvSizeNumber1);
        sizeNumbers[1] = findViewById(R.id.tvSizeNumber2);
        sizeNumbers[2] = findViewById(R.id.tvSizeNumber3);
        sizeNumbers[3] = findViewById(R.id.tvSizeNumber4);

        // All chart styling in setPieChartData goes through this helper, not through pieChart
        // directly.
        chartHelper = new PieChartHelper(pieChart);

        findViewById(R.id.imgSee).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessageActivity();
            }
        });

    }

    /**
     * Type 3 marks this sport view; the food card sends 2. If an extra throws, the error is
     * printed and the activity still starts.
     */
    private void openMessageActivity() {
        Intent intent = new Intent(getContext(), DataAnalyzeMessageActivity.class);
        try {
            intent.putExtra("periodId", periodId);
            intent.putExtra("data", new Gson().toJson(sportList));
            intent.putExtra("type", 3);

        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils2.startActivityIntent(getContext(), intent);

    }


    /**
     * Sums getDuration per getType. For example, run 20, walk 10 and run 15 give run 35 and walk
     * 10. It then sorts, trims and renders the totals.
     */
    private void setPieChartData(List<SportEntity> sportList) {

        Map<String, Long> durationByType = new HashMap<>();

        for (int i = 0; i < sportList.size(); i++) {
            String key = sportList.get(i).getType();
            long value = 0;
            // A type seen for the first time starts from 0.
            if (durationByType.get(key) != null)
                value = durationByType.get(key);

            value += sportList.get(i).getDuration();

            durationByType.put(key, value);
        }

        List<PieEntry> pieEntrys = new ArrayList<>();
        // HashMap iteration order is unspecified; the sort below gives the entries their final
        // order.
        Set<String> keySet = durationByType.keySet();
        for (String key : keySet) {
            PieEntry pieEntry = new PieEntry(durationByType.get(key), key);
            pieEntrys.add(pieEntry);
        }

        // Orders the entries by getValue(), largest first.
        Collections.sort(pieEntrys, new Comparator<PieEntry>() {
            @Override
            public int compare(PieEntry o1, PieEntry o2) {
                // Ties return 0, and Collections.sort is stable, so equal totals keep their map
                // order.
                if (o1.getValue() > o2.getValue()) {
                    return -1;
                } else if (o1.getValue() == o2.getValue()) {
                    return 0;
                }
                return 1;
            }
        });

        List<PieEntry> newPieEntrys = new ArrayList<>();
        float total = 0f;
        float others = 0f;
        // Indexes 0 to 2 are kept and the rest are summed into others, while total covers every
        // entry. For example, getValue() values 50, 30, 10, 6 and 4 give rows of 50%, 30%, 10% and
        // 10%.
        for (int i = 0; i < pieEntrys.size(); i++) {
            PieEntry pieEntry = pieEntrys.get(i);
            total += pieEntry.getValue();
            if (i > 2) {
                others += pieEntry.getValue();
            } else {
                newPieEntrys.add(pieEntrys.get(i));
            }
        }
        // The extra slice is added only when the folded sum is positive, so one to three types
        // give one to three rows.
        if (others > 0) {
            newPieEntrys.add(new PieEntry(others, "其他"));
        }

        // i stops at 3 at most, because newPieEntrys holds no more than four entries, matching the
        // four row slots.
        for (int i = 0; i < newPieEntrys.size(); i++) {
            PieEntry pieEntry = newPieEntrys.get(i);
            sizeNames[i].setText(pieEntry.getLabel());


            // The total > 0 check makes every row 0% when all durations are zero, which avoids
            // dividing by zero.
            String percent = AppUtils2.formatDecimal(total > 0 ? pieEntry.getValue() * 100 / total : 0f);

            sizeNumbers[i].setText(percent + "%");

            // Rows past the last entry stay GONE from resetView.
            sizeLayouts[i].setVisibility(View.VISIBLE);
        }

        //数据的颜色集合
        chartHelper.initDataSet(newPieEntrys, colors, "饼状图表", 1, 3f);
        //设置pieChart相关的数据top
        chartHelper.setChartData(false, 12, Color.BLACK, 0.8f, 0.8f, 80f, Color.WHITE);
        //设置pieChart中心的圆形的样式
        chartHelper.setHoleStyle(false, 40f, 30f, getResources().getColor(R.color.colorAccent), 125);
        //设置中心文字
        chartHelper.setCenterText(false, null, 0, 0);
        //设置pieChart加载时是否使其旋转
        chartHelper.setRotation(false, 0, 0.0f, false);
        //设置pieChart图标简介的样式
        chartHelper.setDescription(false, "这是描述", 14, Color.WHITE, 0f, 0f);
        //设置扇形块上的文字样式
        chartHelper.setEntryLabels(false, 0, 20);
        //设置饼状图占整个View实际位置
        chartHelper.setChartPadding(10, 10, 10, 10, Color.parseColor("#00ffffff"));
        //设置图例的样式
        chartHelper.setLegend(false, Legend.LegendOrientation.VERTICAL, Legend.LegendVerticalAlignment.TOP, Legend.LegendHorizontalAlignment.RIGHT,
                -90f, 0f, Color.WHITE, 14);

        // Called last, after every helper setting above has been applied.
        chartHelper.refresh();

    }

    /**
     * Runs before each result is shown, so rows from an earlier load that had more types do not
     * linger.
     */
    public void resetView() {

        sizeLayouts[0].setVisibility(View.GONE);
        sizeLayouts[1].setVisibility(View.GONE);
        sizeLayouts[2].setVisibility(View.GONE);
        sizeLayouts[3].setVisibility(View.GONE);


        //颜色list
        colors.add(getResources().getColor(R.color.color_sport_size1));
        // Colours are added in the same order as the row slots lineSize1 to lineSize4.
        colors.add(getResources().getColor(R.color.color_sport_size2));
        colors.add(getResources().getColor(R.color.color_sport_size3));
        colors.add(getResources().getColor(R.color.color_sport_size4));

        emptyView.setVisibility(View.VISIBLE);
        pieChart.setVisibility(View.GONE);

    }


    /**
     * periodId is set on the calling thread before the load, so openMessageActivity and a reload
     * on reattach use the new id.
     */
    public void setPeriodDataToUI(int periodId) {

        this.periodId = periodId;

        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        disposable = Observable.create(new ObservableOnSubscribe<List<SportEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SportEntity>> emitter) {
                sportList = SportRecordDao.getByPeriod(context, periodId);
                // A null from the DAO becomes an empty list, because RxJava 2 rejects null values
                // in onNext.
                if (sportList == null) {
                    sportList = new ArrayList<>();
                }
                emitter.onNext(sportList);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SportEntity>>() {
                    @Override
                    public void accept(List<SportEntity> sportEntities) {
                        resetView();
                        if (sportEntities != null && sportEntities.size() > 0) {
                            setPieChartData(sportEntities);
                            // Shows the number of records, not the number of types.
                            countView.setText(sportEntities.size() + "");
                            emptyView.setVisibility(View.GONE);
                            pieChart.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            pieChart.setVisibility(View.GONE);
                        }
                    }
                });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A reload happens only when a detach cancelled a load that had not finished.
        if (reloadOnAttach) {
            reloadOnAttach = false;
            setPeriodDataToUI(periodId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A finished load reports itself as disposed, so only a cancelled live load flags a reload
        // and finished results stay on screen.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
            reloadOnAttach = true;
        }
        super.onDetachedFromWindow();
    }


}
