/*
 * Shows a card with the last blood-sugar value and a hint of how long no new readings have
 * arrived. The text is written only when refresh() is called; until then the views keep their
 * layout defaults. refresh reads the reading time, value and device label from SessionCache. The
 * elapsed time picks one of four string resources. The button opens InputBsActivity.
 */
package cn.com.pelberio.fragment.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.InputBsActivity;
import cn.com.pelberio.view.SpannableTextView;

import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.DateUtil;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * describe: 登录后无数据 血糖样本比
 */
public class IndexBloodRatioBlock extends LinearLayout implements View.OnClickListener, SkinCompatSupportable {

    private SpannableTextView ratioValueView;
    private TextView tipView;

    private SkinCompatBackgroundHelper attrHelper = new SkinCompatBackgroundHelper(this);

    public IndexBloodRatioBlock(Context context) {
        this(context, null);
    }

    public IndexBloodRatioBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBloodRatioBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attrHelper.loadFromAttributes(attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_monitor_blood_ratio, this);
        setBackgroundResource(R.drawable.bg_white_shape_radius_10);

        setOrientation(HORIZONTAL);

        ratioValueView = findViewById(R.id.blood_ratio_value);
        tipView = findViewById(R.id.blood_ratio_tip);

        // Only the button is wired here; no text is filled in at construction.
        findViewById(R.id.blood_ratio_btn).setOnClickListener(this);
    }

    private void updateText() {
        // A time of zero or less leaves the hint text unchanged, but the value below is still
        // updated.
        long time = SessionCache.getBloodSugarTime();
        if (time > 0L) {
            String timeStr = DateUtil.formatMonthDayTime(time);
            // 总无数据时间
            long differenceTimeS = System.currentTimeMillis() - time;
            // Elapsed milliseconds are truncated to whole days: 80 hours gives 3 and uses the
            // first hint, 30 hours gives 1 and uses tip2, and under 24 hours gives 0 and falls to
            // the hourly branch.
            int dayCount = (int) ((differenceTimeS / 1000L / 60L / 60L) / 24L);
            // This string fills the second placeholder of each hint.
            String syncDeviceIdentifier = SessionCache.getBloodSugarState();
            if (dayCount >= 3) {
                tipView.setText(getResources().getString(R.string.main_index_blood_ratio_tip,
                        timeStr, syncDeviceIdentifier, dayCount));
            } else if (dayCount == 0) {
                // Hours are also truncated: 5 h 10 min gives 5 and uses tip3, while 4 h 59 min
                // gives 4 and uses tip4, which has no count argument.
                int currentDayHour = (int) ((System.currentTimeMillis() - time) / 1000L / 60L / 60L);
                // 当天 血糖无数据小时
                if (currentDayHour > 4) {
                    tipView.setText(getResources().getString(R.string.main_index_blood_ratio_tip3,
                            timeStr, syncDeviceIdentifier, currentDayHour));
                } else {//无血糖数据 末次配对时间不足4小时
                    tipView.setText(getResources().getString(R.string.main_index_blood_ratio_tip4,
                            timeStr, syncDeviceIdentifier));
                }
            } else {
                tipView.setText(getResources().getString(R.string.main_index_blood_ratio_tip2,
                        timeStr, syncDeviceIdentifier, dayCount));
            }

        }
        // The value is written only when positive, so a zero or negative cached value leaves the
        // earlier text on screen; for example 5.6 shows as "5.6 mmol/L".
        float v = SessionCache.getBloodSugarValue();
        if (v>0){
            String value = v + " mmol/L";
            ratioValueView.setText(value);
        }
    }

    /**
     * Public entry point for the host screen to re-read SessionCache and redraw the texts.
     */
    public void refresh() {
        updateText();
    }

    @Override
    public void applySkin() {
        if (attrHelper != null) {
            attrHelper.applySkin();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.blood_ratio_btn) {
            AppUtils2.startActivityClass(getContext(), InputBsActivity.class);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (attrHelper != null)
            attrHelper.onSetBackgroundResource(resId);
    }
}
