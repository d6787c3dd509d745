/*
 * Wraps one MPAndroidChart PieChart and applies styling and data to it. The styling setters for
 * the hole, center text, description, entry labels, padding, legend and rotation write straight to
 * the chart. Data needs a fixed order: initDataSet builds the PieDataSet held in a field, and
 * setChartData wraps that set in PieData and attaches it. Only after that can setDrawValues and
 * updateData run, since both read chart.getData().
 */
package app.util;

import android.graphics.Typeface;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;


public class PieChartHelper {
    public PieChart chart;

    /**
     * Set by initDataSet and replaced by updateData with the chart's first data set; setChartData
     * needs it to be non-null.
     */
    private PieDataSet dataSet;

    public PieChartHelper(PieChart chart) {
        this.chart = chart;
    }

    public void setDrawValues(boolean isDrawValues){
        // chart.getData() is null until setChartData attaches data, so this must follow
        // setChartData.
        List<IPieDataSet> dataSets = chart.getData (  ).getDataSets();
        for(IPieDataSet set:dataSets){
            set.setDrawValues(isDrawValues);
        }
        refresh(  );
    }


    /**
     * 设置圆洞样式
     */
    public void setHoleStyle(boolean isHole, float vHole, float vCircleRadius, int vCircleColor, int vCircleAlpha){
        //圆洞，设置是否显示圆洞
        chart.setDrawHoleEnabled(isHole);
        //圆洞所占半径宽度
        chart.setHoleRadius(vHole);
        //透明圆环半径
        chart.setTransparentCircleRadius(vCircleRadius);
        //透明圆环颜色
        chart.setTransparentCircleColor(vCircleColor);
        //透明圆环的alpha透明色
        chart.setTransparentCircleAlpha( vCircleAlpha );
    }

    /**
     * 设置中心文字
     */
    public void setCenterText(boolean isTxt,String txt,int txtColor,int txtSize){
        //设置是否显示中心文字
        chart.setDrawCenterText(isTxt);
        // Text, color, size and typeface are written only when the text is shown; turning it off
        // leaves the earlier values on the chart.
        if(isTxt) {
            //设置中心文字内容
            chart.setCenterText(txt);
            //设置中心文字颜色
            chart.setCenterTextColor(txtColor);
            //设置中心文字大小
            chart.setCenterTextSizePixels(txtSize);
            //中心文字的矩形半径，若中心文本过长，可以通过它来改变中心文本的显示区域
            chart.setCenterTextRadiusPercent(1f);
            //设置中心文字的字体
            chart.setCenterTextTypeface(Typeface.DEFAULT);
            chart.setCenterTextOffset(0f,0f);
        }
    }


    /**
     * 初始化扇形图饼状数据
     * @param colors 饼状扇形图颜色
     * @param sliceSpace 饼状饼的分隔
     * @param selSpace  饼状移开距离
     */
    public void initDataSet(List<PieEntry> pieEntryList, List<Integer> colors, String title, int sliceSpace, float selSpace){
        // A new set replaces any previous one, and the chart sees it only once setChartData wraps
        // it.
        dataSet = new PieDataSet( pieEntryList, title );
        //饼状图的分隔
        dataSet.setSliceSpace( sliceSpace );
        //饼状图移开距离
        dataSet.setSelectionShift( selSpace );
        //饼状图的颜色
        dataSet.setColors( colors );
    }

    /**
     * 设置描述
     */
    public void setDescription(boolean isDescription, String des, int size, int color, float x, float y){
        //设置是否显示描述
        chart.getDescription().setEnabled( isDescription );
        if(isDescription) {
            // A fresh Description replaces the chart's own; when disabled, the old one is only
            // hidden and keeps its text.
            Description label = new Description();
            label.setText( des );
            label.setTextSize( size );
            label.setTextColor( color );
            label.setPosition( x,y );
            chart.setDescription( label );
        }
    }

    /**
     * 设置扇区标签显示
     */
    public void setEntryLabels(boolean isDraw, int etColor, int etSize){
        //设置是否显示扇区标签
        chart.setDrawEntryLabels(isDraw);
        if(isDraw) {
            //文字颜色
            chart.setEntryLabelColor( etColor );
            //文字大小
            chart.setEntryLabelTextSize( etSize );
            //文字类型
            chart.setEntryLabelTypeface( Typeface.DEFAULT_BOLD );
        }
    }

    /**
     * 设置图表边缘
     * @param left 左
     * @param top 上
     * @param right 右
     * @param bom 下
     * @param color 背景颜色
     */
    public void setChartPadding(int left, int top, int right, int bom, int color){
        //设置图表四周的偏移
        chart.setExtraOffsets( left, top, right, bom );
        //设置背景颜色
        chart.setBackgroundColor( color );
    }

    /**
     * 设置图例样式
     * @param Orientation 图例方向
     * @param vAlignment 垂直对齐
     * @param hAlignment 水平对齐
     * @param xOs x方向偏移
     * @param yOs y方向偏移
     * @param color 颜色
     * @param size 大小
     */
    public void setLegend(boolean isEnacled, Legend.LegendOrientation Orientation, Legend.LegendVerticalAlignment vAlignment,
                          Legend.LegendHorizontalAlignment hAlignment, float xOs, float yOs, int color, int size){
        //获取图例
        Legend legend = chart.getLegend();

        //是否显示图例
        legend.setEnabled( isEnacled);
        if(isEnacled){
            //设置图例方向
            legend.setOrientation( Orientation );
            //垂直对齐
            legend.setVerticalAlignment( vAlignment );
            //水平对齐
            legend.setHorizontalAlignment( hAlignment );
            //设置形状，当前为圆形
            legend.setForm( Legend.LegendForm.CIRCLE );
            // The legend form size is fixed at 10 whatever the size argument is; that argument
            // sets only the text size.
            legend.setFormSize( 10f );

            legend.setYOffset( yOs );
            legend.setXOffset( xOs );
            //设置文字颜色
            legend.setTextColor( color );
            //设置文字大小
            legend.setTextSize( size );

        }
    }

    public void resetSliceText(){
        // Passing null clears every highlighted slice, so a slice pulled out by the selection
        // shift returns to its place.
        chart.highlightValues( null );
        chart.setDrawSliceText( true );
    }

    /**
     * 设置扇形图图表数据
     */
    public void setChartData(boolean isValueShow, int valueSize, int valueColor, float part1, float part2, float per, int lineColor){
        //数据
        PieData data = new PieData( dataSet );
        //是否在饼图上显示文字
        data.setDrawValues( isValueShow );
        //文字颜色
        data.setValueTextColor( valueColor );
        //文字大小
        data.setValueTextSize( valueSize );
        //数值格式
        data.setValueFormatter( new PercentFormatter(  ) );
        //数值引线设置
        dataSet.setValueLinePart1Length( part1 );
        // The value-line settings go onto the same dataSet object the PieData already wraps, so
        // they still apply even though they are set after the PieData is built.
        dataSet.setValueLinePart2Length( part2 );
        dataSet.setValueLinePart1OffsetPercentage( per );
        dataSet.setValueLineColor( lineColor );
        //数值显示在扇区外
        dataSet.setYValuePosition( PieDataSet.ValuePosition.OUTSIDE_SLICE );
        // PercentFormatter appends a percent sign to each value; the values are percentages of the
        // total only when setRotation has turned on percent values.
        chart.setData( data );
    }

    /**
     * 设置旋转
     */
    public void setRotation(boolean isRation, int rotationAngle, float dfc, boolean isPercent){
        //设置是否可以旋转
        chart.setRotationEnabled(isRation);
        // The start angle and friction are written only when rotation is on, but the percent flag
        // is applied either way.
        if(isRation) {
            //设置饼图的起始位置
            chart.setRotationAngle( rotationAngle );
            //设置转动减速摩擦系数
            chart.setDragDecelerationFrictionCoef( dfc );
        }
        //设置是否使用百分比
        chart.setUsePercentValues(isPercent);
    }

    /**
     * 刷新
     */
    public void refresh(){
        // Only invalidates the view and does not recompute data, so updateData has to run first
        // when both are used.
        chart.invalidate();
    }

    /**
     * Takes the first data set already on the chart, swaps its entries and recalculates the data's
     * minimum, maximum and totals. It needs setChartData to have run first and does not redraw, so
     * callers follow it with refresh.
     */
    public void updateData(List<PieEntry> pieEntryList){
        dataSet = (PieDataSet) chart.getData().getDataSetByIndex( 0 );
        dataSet.setValues( pieEntryList );
        chart.getData().notifyDataChanged();
    }
}
