/*
 * Shows a card with today's highest and lowest blood sugar, their times, and the spread between
 * them marked as in or out of target. refreshData reads each value from the BluetoothScanner
 * singleton and the bind timestamp and period id from SessionCache. It runs once at construction
 * and again through refresh or refreshAll. When the stored high or low time falls before the end
 * of yesterday, it also restarts the scanner service and sends a broadcast.
 */
package cn.com.pelberio.fragment.block;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.view.SpannableTextView;

import app.dialog.CommonDialog;
import app.sync.BluetoothScanner;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.DateUtil;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * describe: 血糖指标
 */
public class IndexBloodRiskBlock extends LinearLayout implements SkinCompatSupportable {

    private SpannableTextView highValueView;
    private SpannableTextView lowValueView;
    private TextView highTimeView;
    private TextView lowTimeView;
    private TextView sugarButton;
    private SpannableTextView sugarValueView;

    private SkinCompatBackgroundHelper attrHelper = new SkinCompatBackgroundHelper(this);

    public IndexBloodRiskBlock(Context context) {
        this(context, null);
    }

    public IndexBloodRiskBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBloodRiskBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attrHelper.loadFromAttributes(attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_monitor_blood_risk, this);
        setBackgroundResource(R.drawable.bg_white_shape_radius_10);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The minimum height comes from the pelberio_116 dimension, truncated to whole pixels.
        int mMinHeight = (int) getResources().getDimension(R.dimen.pelberio_116);
        setMinimumHeight(mMinHeight);

        sugarButton = findViewById(R.id.blood_sugar_btn);
        highValueView = findViewById(R.id.risk_high_text);
        highTimeView = findViewById(R.id.risk_high_time);
        lowValueView = findViewById(R.id.risk_low_text);
        sugarValueView = findViewById(R.id.blood_sugar_value);
        lowTimeView = findViewById(R.id.risk_low_time);
        refreshData();
    }

    private void refreshData() {
        // The bind timestamp is only tested for being positive; a value of zero or less forces the
        // placeholder times.
        long time = SessionCache.getBindTimestamp();
        //今日最高
        highValueView.setText(getContext().getString(R.string.main_index_blood_sugar_value,
                AppUtils2.formatDecimal(BluetoothScanner.getInstance().getTodayHighSugarValue())));
        // Placeholder shown when the time is missing or the device was never bound.
        String todayHighTimeStr = "00.00 00:00";
        // The scanner stores seconds; multiplying by 1000 gives milliseconds for DateUtil.
        long highTimeMillis = BluetoothScanner.getInstance().getTodayHighSugarTime() * 1000L;
        if (highTimeMillis <= 0 || time <= 0) {
            highTimeView.setText(todayHighTimeStr);
        } else {
            // A high time before the end of yesterday means the cached high is not from today. The
            // scanner service is then re-initialised and the broadcast action is sent, but the old
            // time is still shown.
            if (highTimeMillis < DateUtil.getEndOfYesterday()) {
                BluetoothScanner.getInstance().initService();
                getContext().sendBroadcast(new Intent("com.pelberio.ACTION_UPDATE_DB_NO_DEVICE_DATA"));
            }
            todayHighTimeStr = DateUtil.formatDotMonthDayTime(highTimeMillis);
            highTimeView.setText(todayHighTimeStr);
        }
        //今日最低
        lowValueView.setText(getContext().getString(R.string.main_index_blood_sugar_value,
                AppUtils2.formatDecimal(BluetoothScanner.getInstance().getTodayLowSugarValue())));
        String todayLowTimeStr = "00.00 00:00";
        long lowTimeMillis = BluetoothScanner.getInstance().getTodayLowSugarTime() * 1000L;
        if (lowTimeMillis <= 0 || time <= 0) {
            lowTimeView.setText(todayLowTimeStr);
        } else {
            // Same day check and broadcast as for the high reading, so both can fire in one
            // refresh.
            if (lowTimeMillis < DateUtil.getEndOfYesterday()) {
                BluetoothScanner.getInstance().initService();
                getContext().sendBroadcast(new Intent("com.pelberio.ACTION_UPDATE_DB_NO_DEVICE_DATA"));
            }
            todayLowTimeStr = DateUtil.formatDotMonthDayTime(lowTimeMillis);
            lowTimeView.setText(todayLowTimeStr);
        }
        //超标 未超标
        if (BluetoothScanner.getInstance().getTodayHighSugarValue()==0 || SessionCache.getPeriodId()==0){
            sugarValueView.setText(getContext().getString(R.string.main_index_blood_sugar_value,"0.0"));
            sugarButton.setBackgroundResource(R.drawable.device_connected_gray_selector2);
            sugarButton.setText("- - - -");

            highValueView.setText(getContext().getString(R.string.main_index_blood_sugar_value,
                    AppUtils2.formatDecimal(0.0)));
            lowValueView.setText(getContext().getString(R.string.main_index_blood_sugar_value,
                    AppUtils2.formatDecimal(0.0)));
        }else {
            // The spread is high minus low; for example 9.8 − 4.2 = 5.6, which is above 4.4 and so
            // shows the out-of-target drawable and text, while 3.0 would show the in-target ones.
            double val = BluetoothScanner.getInstance().getTodayHighSugarValue() - BluetoothScanner.getInstance().getTodayLowSugarValue();
            sugarValueView.setText(getContext().getString(R.string.main_index_blood_sugar_value,
                    AppUtils2.formatDecimal(val)));
            sugarButton.setBackgroundResource(val>4.4?R.drawable.device_unconnected_btn_selector:R.drawable.device_connected_btn_selector);
            sugarButton.setText(val>4.4?R.string.main_index_bloodsug_untarget:R.string.main_index_bloodsug_target);
        }
    }

    public void refresh() {
        refreshData();
    }

    /**
     * Behaves exactly like refresh; both just run refreshData.
     */
    public void refreshAll() {
        refreshData();
    }

    @Override
    public void applySkin() {
        if (attrHelper != null) {
            attrHelper.applySkin();
        }
    }


    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (attrHelper != null)
            attrHelper.onSetBackgroundResource(resId);
    }

    private CommonDialog dialog;

}
