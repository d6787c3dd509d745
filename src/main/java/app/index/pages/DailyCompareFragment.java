/*
 * Compares records across a time range shown as two dates: a chart and four record blocks all read
 * the same startTime and endTime. initView labels green as today and blue as yesterday, and sets
 * the range from the start of yesterday to the end of today. Tapping the green label opens a
 * picker that moves endTime, and tapping the blue label opens one that moves startTime. After each
 * pick, and on each resume, loadData pushes the same range to all five blocks.
 */
package app.index.pages;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.fragment.block.DailyFoodBlock;
import cn.com.pelberio.fragment.block.DailyMedicineBlock;
import cn.com.pelberio.fragment.block.DailyOtherBlock;
import cn.com.pelberio.fragment.block.DailySportBlock;
import cn.com.pelberio.fragment.block.IndexChartDailyBlock;

import app.ui.base.BaseFragment;
import app.user.SessionCache;
import app.util.DateUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

/**
 * 首页->每日对比
 */
public class DailyCompareFragment extends BaseFragment {

    /**
     * 绿色日期
     */
    private TextView greenDateText;

    /**
     * 蓝色日期
     */
    private TextView blueDateText;

    /**
     * 图表
     */
    private IndexChartDailyBlock chartBlock;

    /**
     * 饮食
     */
    private DailyFoodBlock foodBlock;

    /**
     * 用药
     */
    private DailyMedicineBlock medicineBlock;

    /**
     * 运动
     */
    private DailySportBlock sportBlock;

    /**
     * 其他记录
     */
    private DailyOtherBlock otherBlock;

    /**
     * 开始时间
     */
    private long startTime;

    /**
     * 结束时间
     */
    private long endTime;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_daily;
    }

    @Override
    public void initView(View view) {
        // 初始化上部日期
        LinearLayout greenLayout = (LinearLayout) view.findViewById(R.id.green_date_layout);
        greenDateText = view.findViewById(R.id.green_date);
        greenDateText.setText(DateUtil.getTodayDate());
        // The fragment itself handles both clicks. onClick tells the two layouts apart by view id.
        greenLayout.setOnClickListener(this);
        LinearLayout blueLayout = (LinearLayout)view.findViewById(R.id.blue_date_layout);
        blueDateText = view.findViewById(R.id.blue_date);
        blueDateText.setText(DateUtil.getYesterdayDate());
        blueLayout.setOnClickListener(this);
        // 图表
        this.chartBlock = view.findViewById(R.id.daily_chart);
        // 饮食
        this.foodBlock = view.findViewById(R.id.daily_food);
        this.medicineBlock = view.findViewById(R.id.daily_medicine);
        this.sportBlock = view.findViewById(R.id.daily_sport);
        this.otherBlock = view.findViewById(R.id.daily_other);
        // The starting range covers the two labelled days, from the start of yesterday to the end
        // of today.
        this.startTime = DateUtil.getStartOfYesterday();
        this.endTime = DateUtil.getEndOfToday();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Green sets the end of the range and blue the start, matching the labels that initView
        // gives each date.
        switch (v.getId()){
            case R.id.green_date_layout:
                showEndDatePicker();
                break;
            case R.id.blue_date_layout:
                showStartDatePicker();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 查询
        if(null != greenDateText){
            Log.i("onHiddenChanged","每日对比——重新加载数据");
            this.loadData();
        }
    }

    private void loadData(){
        // All five blocks get the same start and end, so they stay in step after either picker
        // changes the range.
        this.chartBlock.setTimeRange(this.startTime, this.endTime);
        this.foodBlock.bindTimes(this.startTime, this.endTime);
        this.medicineBlock.bindTimes(this.startTime, this.endTime);
        this.sportBlock.bindTimes(this.startTime, this.endTime);
        this.otherBlock.bindTimes(this.startTime, this.endTime);
    }

    /**
     * This picks the start of the range for the blue label. Only startTime changes; endTime keeps
     * its value. Colours switch to the night set while SessionCache.isLateAppNightStatus() is true.
     */
    private void showStartDatePicker(){
        new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startTime = date.getTime();
                // The label shows only month and day, while startTime keeps the full millisecond
                // value returned by the picker.
                blueDateText.setText(DateUtil.formatMonthDay(startTime));
                loadData();
            }
        }).setCancelText(getString(R.string.common_cancel)).setSubmitText(getString(R.string.common_ok))
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night:R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night:R.color.picker_unselect))
                .setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night:R.color.picker_content_bg))
                .setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night:R.color.picker_title_bg))
                .setContentTextSize(16).setLineSpacingMultiplier(2.5f).setType(new boolean[]{true, true, true, false, false, false}).build().show();
    }

    /**
     * Works like showStartDatePicker, but it writes endTime and the green label. startTime keeps
     * its value, and the colours switch to the night set in the same way.
     */
    private void showEndDatePicker(){
        new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime = date.getTime();
                // The label shows the picked month and day, and loadData then re-binds every block
                // with the new end.
                greenDateText.setText(DateUtil.formatMonthDay(endTime));
                loadData();
            }
        }).setCancelText(getString(R.string.common_cancel)).setSubmitText(getString(R.string.common_ok))
                .setSubmitColor(getResources().getColor(R.color.picker_confirm))
                .setCancelColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_cancle_night:R.color.picker_cancle))
                .setTextColorCenter(getResources().getColor(R.color.picker_select))
                .setTextColorOut(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_unselect_night:R.color.picker_unselect))
                .setBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_content_bg_night:R.color.picker_content_bg))
                .setTitleBgColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.picker_title_bg_night:R.color.picker_title_bg))
                .setContentTextSize(16).setLineSpacingMultiplier(2.5f).setType(new boolean[]{true, true, true, false, false, false}).build().show();
    }

}
