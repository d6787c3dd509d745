/*
 * Shows one day's glucose line chart with its average and target rate, and opens two detail
 * screens from it. The constructor inflates the layout and wires the views. bindData then stores
 * the date text and period id, and both click handlers later parse and send them, so bindData must
 * run before either tap carries a time. A tap on the chart opens the readings list. A tap on the
 * detail view opens the analysis screen with the date, the period id and a fixed type of 1.
 */
package cn.com.pelberio.fragment.block;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.BloodSugarDetailActivity;
import cn.com.pelberio.activity.DataAnalyzeMessageActivity;

import com.github.mikephil.charting.charts.LineChart;

import app.chart.ChartConfigurator;
import app.util.AppUtils2;
import app.util.DateUtil;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * 折线图
 */
public class DataChartDailyBlock extends LinearLayout {

    private LinearLayout topLayout;
    private LineChart lineChart;
    private TextView averageView;
    private TextView targetRateView; //达标率
    private TextView timeView;

    /**
     * Formats the average with exactly one decimal, so 6.47 becomes "6.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");
    private ChartConfigurator chartStyler;

    /**
     * Date string in DateUtil.DOT_DATE_FORMAT, set by bindData and parsed again on each tap to get
     * a millisecond time for the intents.
     */
    private String dateText;
    private int periodId;

    public DataChartDailyBlock(Context context) {
        this(context, null);
    }

    public DataChartDailyBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataChartDailyBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_data_history_daily_chart, this);
        setOrientation(VERTICAL);

        topLayout=findViewById(R.id.lineTop);
        // Any exception while building or starting the analysis intent is swallowed, so a failure
        // leaves the tap with no effect.
        findViewById(R.id.detail).setOnClickListener(v->{
            try {
                openAnalyzeDetail(DataChartDailyBlock.this);
            } catch (Exception ignored) {
            }
        });

        bindViews();

    }

    private void bindViews() {
        lineChart = findViewById(R.id.line_chart);
        chartStyler = new ChartConfigurator(getContext(), lineChart);
        chartStyler.configureDayAxis();
        // A tap on the chart lists the day's readings.
        lineChart.setOnClickListener(v -> startBloodSugarDetail());

        averageView = findViewById(R.id.average_value);
        targetRateView = findViewById(R.id.tanghua_value);
        timeView = findViewById(R.id.time);

    }

    /**
     * Static entry point that only forwards to the given block's own startAnalyzeActivity.
     */
    public static void openAnalyzeDetail(DataChartDailyBlock dataChartDailyBlock) {
        dataChartDailyBlock.startAnalyzeActivity();
    }

    private void startAnalyzeActivity() {
        Intent intent = new Intent(getContext(), DataAnalyzeMessageActivity.class);
        try {
            // The extras are added in order inside the try, so if the date does not parse, none of
            // time, periodId or type is set, yet the activity still starts.
            intent.putExtra("time",DateUtil.DOT_DATE_FORMAT.parse(dateText).getTime());
            intent.putExtra("periodId",periodId);
            intent.putExtra("type",1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        AppUtils2.startActivityIntent(getContext(), intent);
    }

    private void startBloodSugarDetail() {
        Intent intent = new Intent(getContext(), BloodSugarDetailActivity.class);
        intent.putExtra("from",1);
        try {
            // On a parse failure the intent still goes out, carrying only the from extra.
            intent.putExtra("time",DateUtil.DOT_DATE_FORMAT.parse(dateText).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        AppUtils2.startActivityIntent(getContext(), intent);
    }

    /**
     * Binds one day: the date text sets both the x-axis span and the state kept for taps, maxValue
     * and minValue bound the y-axis, and average and targetRate fill the labels.
     */
    public void bindData(LineData lineData, String date, float average, float maxValue, float minValue, float targetRate, int periodId) {

        dateText = date;
        this.periodId = periodId;
        try {
            long time = DateUtil.DOT_DATE_FORMAT.parse(date).getTime();
            // The x-axis spans from the start to the end of the parsed day; if parsing fails, the
            // previous range stays.
            chartStyler.setXAxisRange(DateUtil.getEndOfDay(time), DateUtil.getStartOfDay(time));
        } catch (Exception e) {
        }
        chartStyler.configureDayAxis();
        chartStyler.setYAxisRange(maxValue, minValue);
        // Clears any highlight left over from the previous data set before the new data replaces
        // it.
        lineChart.highlightValues(new Highlight[0]);
        lineChart.setData(lineData);

        timeView.setText(date);
        averageView.setText(getResources().getString(R.string.main_data_history_average, decimalFormat.format(average)));

        // The rate is cast, not rounded, so 87.9 shows as 87%.
        String str = " 达标率:" + ((int) targetRate) + "%";
        targetRateView.setText(str);

        // Redraws once, after the data, axes and labels have all been updated.
        lineChart.invalidate();

    }

    /**
     * Does nothing when the inflated layout has no top view with that id.
     */
    public void setTopBackgroundResource(@DrawableRes int resid){
        if(topLayout!=null){
            topLayout.setBackgroundResource(resid);
        }
    }
}
