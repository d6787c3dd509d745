/*
 * Configures a BarLineChartBase for blood-sugar views. The constructor applies a shared base setup
 * and a touch listener. Each setup or axis method then adds what one view needs: a marker type,
 * axis bounds, a label formatter or horizontal limit lines. Methods that rebuild limit lines clear
 * the left axis first, then add lines through addLine, either at fixed values or from the user's
 * target low and high read from SessionCache. addTargetLines and addLimitLines read the left axis
 * maximum and the chart's content width, so those should be set before they run.
 */
package app.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import cn.com.pelberio.R;
import cn.com.pelberio.model.UserModel;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import app.user.SessionCache;
import app.util.DateUtil;

/**
 * 图表相关配置
 *
 */

public class ChartConfigurator {
    private BarLineChartBase chart;
    //手指 点的触摸信号
    public PointF touchPoint = new PointF();

    private Context context;

    /**
     * When false, configureChart installs no DualValueMarkerView; the setup methods still set
     * their own marker either way.
     */
    private boolean drawMarkers = true;
    //构造器
    public ChartConfigurator(Context context,BarLineChartBase chart){
        this.chart = chart;
        this.context = context;
        // init runs before the constructor returns, so the chart is already configured when
        // callers reach the setup methods.
        init();
    }

    public ChartConfigurator(Context context,BarLineChartBase chart,boolean drawMarker){
        this.drawMarkers = drawMarker;
        this.chart = chart;
        this.context = context;
        init();
    }


    //图表整体设置  图表数值意义等
    public void configureChart() {
        //不显示网格背景
        chart.setDrawGridBackground(false);
         //不显示图表边框
         chart.setDrawBorders(false);
         chart.setDragEnabled(true);
         chart.setHighlightPerDragEnabled(true);
         chart.setDoubleTapToZoomEnabled(true);
        chart.setTouchEnabled(true);
        //图表动画效果
        chart.animateX(500);
        chart.animateY(500);
        //图表左下角说明
        chart.getLegend().setEnabled(false);
        //线描述图标的形状  圆点

        chart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        // Any later setup method that calls setMarker replaces this default marker.
        if(drawMarkers){
            DualValueMarkerView markerView = new DualValueMarkerView(context, R.layout.layout_chart_markview, chart);
            // set the marker to the chart
            chart.setMarker(markerView);
        }

        // no description text
        Description desc = new Description();
        desc.setEnabled(false);
        chart.setDescription(desc);

        //禁止图表缩放
        chart.setScaleYEnabled(false);
        chart.setScaleXEnabled(false);

        chart.setNoDataText(context.getString(R.string.common_no_data));
        chart.setNoDataTextColor(context.getResources().getColor(R.color.color_8e9093));

        /// X Axis
        XAxis xAxis = chart.getXAxis();

        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        xAxis.setDrawLabels(false);

        xAxis.setDrawAxisLine(false);
        xAxis.setAvoidFirstLastClipping(true);

        /// left Y Axis
        YAxis left = chart.getAxisLeft();
        left.setXOffset(2.0f);
        left.setTextSize(10.0f);
        left.setDrawAxisLine(false);

        /// right Y Axis
        chart.getAxisRight().setEnabled(false);


    }

    //构造函数调用（初始化图表相关工作）
    private void init(){
        configureChart();//图表配置
        setupTouchListener();
    }

    //横向滑动时禁止父控件拦截触摸事件
    private void setupTouchListener() {
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener only tells the parent whether it may intercept; returning false
                // below leaves the event to the chart's own gesture handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchPoint.x = event.getX();
                        touchPoint.y = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A move of more than 10 px sideways while staying within 100 px
                        // vertically counts as a horizontal drag; e.g. from (100, 200) to (115,
                        // 260) qualifies, so the parent stops intercepting.
                        if (Math.abs(event.getX() - touchPoint.x) > 10.0f && Math.abs(event.getY() - touchPoint.y) < 100.0f) {
                            chart.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Released on up or cancel so the parent can intercept again on the next
                        // gesture.
                        chart.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }


    public void adjustAxisMax() {
        YAxis leftAxis = chart.getAxisLeft();
        // Example: a current high of 9.0 gives an axis maximum of 12.1, and 15.0 gives 16.0; the
        // minimum is 2 in both cases.
        if (app.sync.BluetoothScanner.getInstance().getCurrentHighSugarValue() < 11.1F)
            leftAxis.setAxisMaximum(12.1f);
        else {
            leftAxis.setAxisMaximum(app.sync.BluetoothScanner.getInstance().getCurrentHighSugarValue() + 1);
        }
        leftAxis.setAxisMinimum(2.0f);
    }


    //设置按天展示图
    public void setupDayChart(float bloodSugar) {
        // Draws a solid grey line at the passed value and dashed lines at 3.9, 6.1, 7.8 and 10, in
        // front of the data; clearing limit lines first keeps repeated calls from stacking them.
        XAxis xAxis = chart.getXAxis();
        chart.getAxisLeft().setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        chart.getAxisLeft().setTextColor(context.getResources().getColor(R.color.transparent));
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setLabelCount(5,true);
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        BloodSugarMarker mv = new BloodSugarMarker(context, R.layout.layout_history_day_time_markview, chart);
        // set the marker to the chart
        chart.setMarker(mv);
        chart.setDrawMarkers(true);
        chart.getAxisLeft().removeAllLimitLines();
        //当前的血糖线

        addDashedLine(bloodSugar, "#d2d2d2", false);

        addDashedLine(3.9f, "#72baa7", true);
        addDashedLine(6.1f, "#72baa7", true);
        addDashedLine(7.8f, "#72baa7", true);
        addDashedLine(10f, "#72baa7", true);

        chart.getAxisLeft().setDrawLimitLinesBehindData(false);


    }

    //范围图表
    public void setupRangeChart(float minValue) {
        // Same lines as the day chart but with a MeanMarkerView and the x axis starting at -0.5.
        XAxis xAxis = chart.getXAxis();
        chart.getAxisLeft().setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMinimum(-0.5f);
        chart.getAxisLeft().setTextColor(context.getResources().getColor(R.color.transparent));
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setLabelCount(5,true);
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MeanMarkerView mv = new MeanMarkerView(context, R.layout.layout_history_day_time_markview, chart);
        // set the marker to the chart
        chart.setMarker(mv);
        chart.setDrawMarkers(true);
        chart.getAxisLeft().removeAllLimitLines();


        addDashedLine(minValue, "#d2d2d2", false);
        addDashedLine(3.9f, "#72baa7", true);
        addDashedLine(6.1f, "#72baa7", true);
        addDashedLine(7.8f, "#72baa7", true);
        addDashedLine(10f, "#72baa7", true);

        chart.getAxisLeft().setDrawLimitLinesBehindData(false);


    }

    /**
     * Differs from setupDayAxis only in passing false to refreshLeftAxis, so the target band is
     * outlined but not filled.
     */
    public void configureDayAxis() {
        //x轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        //文字坐标轴 的数值 显示

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return DateUtil.formatTime((long) value);
            }
        });
        YAxis axisLeft = chart.getAxisLeft();
        //设置为透明
        axisLeft.setTextColor(context.getResources().getColor(R.color.transparent));
        //设置坐标轴颜色透明->无坐标轴
        axisLeft.setAxisLineColor(context.getResources().getColor(R.color.transparent));
        refreshLeftAxis(false);

    }



    // 初始化图表配置
    public void setupWeekChart() {
        // Unlike the other chart setups, this leaves existing limit lines in place and lets the
        // left axis start at -2.
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.setAxisMinimum(-0.5f);
        chart.getAxisLeft().setAxisMinimum(-2f);
        chart.getAxisLeft().setLabelCount(5,true);
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        GlucoseMarkerView mv = new GlucoseMarkerView(context, R.layout.layout_chart_markview, chart);
        // set the marker to the chart
        chart.setMarker(mv);


    }
    //设置图表展示血糖（以mmol/L展示）
    public void setupSimpleChart() {
        XAxis xAxis = chart.getXAxis();
        chart.getAxisLeft().setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMinimum(-0.5f);
        chart.getAxisLeft().setTextColor(context.getResources().getColor(R.color.transparent));
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setLabelCount(5,true);
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        StatsMarkerView mv = new StatsMarkerView(context, R.layout.layout_history_day_time_markview, chart);
        // set the marker to the chart
        chart.setMarker(mv);
        chart.getAxisLeft().removeAllLimitLines();


        // Only a solid grey line at 0 and dashed lines at 3.9 and 10 are drawn here.
        addDashedLine(0.0f, "#d2d2d2", false);
        addDashedLine(3.9f, "#72baa7", true);
        addDashedLine(10f, "#72baa7", true);

        chart.getAxisLeft().setDrawLimitLinesBehindData(false);

    }

    //一天对应的图表
    public void setupDayAxis() {

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return DateUtil.formatTime((long) value);
            }
        });
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setTextColor(context.getResources().getColor(R.color.transparent));
        axisLeft.setAxisLineColor(context.getResources().getColor(R.color.transparent));
       refreshLeftAxis(true);
    }

    private void refreshLeftAxis(boolean showDottedLine) {
            // Clearing first keeps the target lines from piling up; they are then drawn behind the
            // data so the filled band does not cover the points.
            chart.getAxisLeft().removeAllLimitLines();
            //目标颜色
            addTargetLines(showDottedLine);
            chart.getAxisLeft().setDrawLimitLinesBehindData(true);

    }

    /**
     * 在目标范围的上下限及三等分处添加虚线
     * @param showDottedLine 是否在区间内绘制填充线
     */
    private void addTargetLines(boolean showDottedLine) {
        // SessionCache.getUserInfo() must be non-null here, as it is used without a check.
        UserModel.DataEntity data = SessionCache.getUserInfo();
        float high = data.getTarget_high();
        float low = data.getTarget_low();


        float total = high - low;
        float width = chart.getViewPortHandler().contentWidth();
        float leftAxis = chart.getAxisLeft().getAxisMaximum();

        //区间 加虚线 上面 是12份
        float stepPx = width * total / leftAxis / 12;
        float stepMmol = total / stepPx;




        //进行region 之间的虚线
        if(showDottedLine) {
            for (float i = low + stepMmol; i < high - stepMmol; i = i + stepMmol / 2) {
                LimitLine ll = new LimitLine(i, "limit");
                ll.setLineWidth(12f);
                ll.setTextSize(10f);
                // The colour of these lines depends on whether privacy was accepted.
                if(SessionCache.isLateAppNightStatus()) {
                    ll.setLineColor(Color.parseColor("#242424"));
                }else{
                    ll.setLineColor(Color.parseColor("#e3fae5"));
                }
                // The alpha byte is 00, so any label text would be invisible; the label is emptied
                // as well.
                ll.setTextColor(Color.parseColor("#0072baa7"));
                ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                ll.setLabel("");
                chart.getAxisLeft().addLimitLine(ll);
            }
        }



        // Outlines the band at its ends and thirds; low 4 and high 10 give dashed lines at 4, 6, 8
        // and 10.
        float third = total / 3;
        addDashedLine(low, "#72baa7", true);
        addDashedLine(low + third, "#72baa7", true);
        addDashedLine(low + third * 2, "#72baa7", true);
        addDashedLine(high, "#72baa7", true);

    }

    public void setupWeekAxis(){
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return DateUtil.formatTime((long) value);
            }
        });


        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setTextColor(context.getResources().getColor(R.color.transparent));
        axisLeft.setAxisLineColor(context.getResources().getColor(R.color.transparent));
        axisLeft.setLabelCount(4,true);


        // Rebuilds through addLimitLines rather than refreshLeftAxis, so the week view gets the
        // filled band plus fixed lines every 5 instead of lines at the target ends and thirds.
        chart.getAxisLeft().removeAllLimitLines();

        addLimitLines(true);


        chart.getAxisLeft().setDrawLimitLinesBehindData(true);


    }

    private void addLimitLines(boolean showDottedLine) {
        UserModel.DataEntity data = SessionCache.getUserInfo();
        float high = data.getTarget_high();
        float low = data.getTarget_low();


        float total = high - low;
        float width = chart.getViewPortHandler().contentWidth();
        float leftAxis = chart.getAxisLeft().getAxisMaximum();
        //区间 加虚线 上面 是12份
        float stepPx = width * total / leftAxis / 12;
        float stepMmol = total / stepPx;

        if(showDottedLine) {
            for (float i = low + stepMmol; i < high - stepMmol; i = i + stepMmol / 2) {
                LimitLine ll = new LimitLine(i, "limit");
                ll.setLineWidth(12f);
                ll.setTextSize(10f);
                if(SessionCache.isLateAppNightStatus()) {
                    ll.setLineColor(Color.parseColor("#242424"));
                }else{
                    ll.setLineColor(Color.parseColor("#e3fae5"));
                }
                ll.setTextColor(Color.parseColor("#0072baa7"));
                ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                ll.setLabel("");
                chart.getAxisLeft().addLimitLine(ll);
            }
        }


        // Six dashed lines at 0, 5, 10, 15, 20 and 25 with whole-number labels in size 14 text,
        // independent of the user's targets.
        for (int i = 0; i < 6; i++) {
            addLine(i * 5, "#72baa7",true,true,true,14f);
        }

    }


    public void setupMonthAxis(){

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return DateUtil.formatTime((long) value);
            }
        });


        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setTextColor(context.getResources().getColor(R.color.transparent));
        axisLeft.setAxisLineColor(context.getResources().getColor(R.color.transparent));
        axisLeft.setLabelCount(4,true);
        refreshLeftAxis(true);

    }


    public void setupYearAxis() {
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(context.getResources().getColor(R.color.color_8e9093));
        // Forcing 10 labels spaces them evenly across the x range.
        xAxis.setLabelCount(10,true);
        xAxis.setDrawGridLines(true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return DateUtil.formatDotMonthDay((long) value);
            }
        });


        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setTextColor(context.getResources().getColor(R.color.transparent));
        axisLeft.setAxisLineColor(context.getResources().getColor(R.color.transparent));

        refreshLeftAxis(true);
    }




    public void setupPeriodChart(){
        // No solid current-value line here, only the four dashed lines at 3.9, 6.1, 7.8 and 10
        // with a PeriodMarkerView.
        XAxis xAxis = chart.getXAxis();
        chart.getAxisLeft().setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        chart.getAxisLeft().setTextColor(context.getResources().getColor(R.color.transparent));
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setLabelCount(5,true);
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        PeriodMarkerView mv = new PeriodMarkerView(context, R.layout.layout_period_everyday_chart_markview, chart);
        // set the marker to the chart
        chart.setMarker(mv);

        chart.getAxisLeft().removeAllLimitLines();

        addDashedLine(3.9f, "#72baa7", true);
        addDashedLine(6.1f, "#72baa7", true);
        addDashedLine(7.8f, "#72baa7", true);
        addDashedLine(10f, "#72baa7", true);

        chart.getAxisLeft().setDrawLimitLinesBehindData(false);
    }



    /**
     * Takes the maximum first and the minimum second.
     */
    public void setXAxisRange(float max,float min){
        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMaximum(max);
        xAxis.setAxisMinimum(min);
    }

    public void setYAxisRange(final float max,final float min){

        /// 当数据点超过目标血糖范围时依照数据调整坐标轴范围
        float targetHigh = 0.f;
        if(SessionCache.getUserInfo() != null){
            targetHigh = SessionCache.getUserInfo().getTarget_high();
        }
        float low = 0.f;
        UserModel.DataEntity info = SessionCache.getUserInfo();
        if(info != null){
            low = info.getTarget_low();
        }
        // Example: data max 14 with target high 10 gives 16, and data min 3 with target low 4 pads
        // to 1. A data min of 0.5 pads to -1.5 and is clamped to -1. Without user info both
        // targets are 0.
        float maxAxisY = max > targetHigh ? max:targetHigh;
        float minAxisY = min < low ? min:low;
        //上下各留出2的余量，下限不低于-1
        maxAxisY += 2.0f;
        minAxisY -= 2.0f;
        minAxisY = (minAxisY)< -1f ? -1f : minAxisY;

        chart.getAxisLeft().setAxisMaximum(maxAxisY);
        chart.getAxisLeft().setAxisMinimum(minAxisY);
    }


    private void addDashedLine(float limit, String color,boolean isDashed) {
        // Each line added here is labelled with one decimal in size 10 text.
        addLine(limit,color,isDashed,true,false,10f);

    }

    /**
     *
     * @param limit 原始值
     * @param showLable 左侧value是否显示值
     * @param lableInteger 是否只显示整数部分，否则显示一位小数
     * @param textSize 文字大小
     */
    private void addLine(float limit, String color,boolean isDashed,boolean showLable,boolean lableInteger,float textSize) {
        LimitLine ll = new LimitLine(limit);
        ll.setLineWidth(1f);
        ll.setTextSize(textSize);
        ll.setLineColor(Color.parseColor(color));
        ll.setTextColor(Color.parseColor(color));
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);

        // Float.toString always contains a dot for finite values, so both branches cut there: 6.1f
        // gives "6.1", and 10f gives "10.0", or "10" with lableInteger. 4.45f is truncated to
        // "4.4", not rounded.
        String text = limit+"";
        if(lableInteger) {
            text = text.substring(0, text.indexOf("."));
        }else{
            text = text.substring(0, text.indexOf(".") + 2);
        }

        ll.setLabel(showLable ? text : "");
        // Dashes of 15 and gaps of 9, starting with no phase.
        if(isDashed)
            ll.enableDashedLine(15f,9f,0f);

        chart.getAxisLeft().addLimitLine(ll);
    }




}
