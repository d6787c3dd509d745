/*
 * Shows today's blood-sugar target rate as a ring, a star rating, a change from yesterday and a
 * comparison message. Readings come from the BluetoothScanner singleton's today and yesterday
 * counters, gated by the bind timestamp in SessionCache. Construction only inflates the layout and
 * sets a grey placeholder label. Numbers appear only after refresh or refreshAll calls
 * refreshTarget, which either resets every view to placeholders or fills them all from the
 * counters.
 */
package cn.com.pelberio.fragment.block;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.view.CircleProgressNightView;

import app.sync.BluetoothScanner;
import app.user.SessionCache;

import java.util.Random;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * describe: 血糖达标率
 */
public class IndexBloodTargetBlock extends LinearLayout implements SkinCompatSupportable {

    private CircleProgressNightView progressView;
    private TextView yesterdayView;
    private RatingBar ratingBar;
    private TextView messageView;
    private String targetMessageText = "targetMessage";

    /**
     * Kept to read colours and strings inside refreshTarget.
     */
    private Context context;
    private SkinCompatBackgroundHelper attrHelper;

    public IndexBloodTargetBlock(Context context) {
        this(context, null);
    }

    public IndexBloodTargetBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBloodTargetBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Created in the constructor after super returns; before that, setBackgroundResource sees
        // null and skips the helper.
        attrHelper = new SkinCompatBackgroundHelper(this);
        attrHelper.loadFromAttributes(attrs, defStyleAttr);

        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_monitor_blood_target, this);
        setBackgroundResource(R.drawable.bg_white_shape_radius_10);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int mMinHeight = (int) getResources().getDimension(R.dimen.pelberio_116);
        setMinimumHeight(mMinHeight);

        progressView = findViewById(R.id.risk_circle_progress);
        yesterdayView = findViewById(R.id.blood_ratio_yester);
        messageView = findViewById(R.id.tv_target_message);
        ratingBar = (RatingBar) findViewById(R.id.ratBlood);

        progressView.setLabelText("- - - -");
        progressView.setLabelTextColor(Color.parseColor("#A9A9A9"));
    }

    private void refreshTarget() {
        // Seconds to milliseconds; only the sign is tested here.
        long time = SessionCache.getBindTimestamp() * 1000L;
        // With no readings today or no bind time, every view is reset: grey label, empty ring,
        // zero stars and the hint message.
        if (BluetoothScanner.getInstance().getTodayTotalCount() <= 0 || time <= 0) {
            progressView.setLabelTextColor(context.getResources().getColor(R.color.color_cccccc));
            progressView.setProgress(0);
            progressView.setLabelText("- - - -");
            yesterdayView.setText("较昨天上升----");
            ratingBar.setRating(0);
            messageView.setText(context.getString(R.string.blood_target_hint_message));
        } else {
            progressView.setLabelTextColor(context.getResources().getColor(R.color.color_252629));
            int sumCount = BluetoothScanner.getInstance().getTodayTotalCount() == 0 ? 1 : BluetoothScanner.getInstance().getTodayTotalCount();
            //今日达标率
            float target = BluetoothScanner.getInstance().getTodayTargetSugarCount() * 100 / sumCount;
            String targetValue = (int) target + "%";

            // Below 60 % the ring is drawn in the red tone, otherwise in the green one.
            if (target < 60) {
                progressView.setProgressColor(getResources().getColor(R.color.color_ff8b8c));
            } else {
                progressView.setProgressColor(getResources().getColor(R.color.color_16cca6));
            }
            progressView.setLabelText(targetValue);
            progressView.setProgress((int) target);

            //昨天血糖达标率
            int yesterdaySumCount = BluetoothScanner.getInstance().getYesterdayTotalCount() == 0 ? 1 : BluetoothScanner.getInstance().getYesterdayTotalCount();
            // Yesterday uses the same integer formula; zero readings count as one, so the rate
            // becomes 0.
            float yesterdayTarget = (BluetoothScanner.getInstance().getYesterdayTargetSugarCount() * 100 / yesterdaySumCount);

            SpannableStringBuilder textContent;
            // Branch order matters: a zero yesterday rate is shown as a rise equal to today's full
            // rate before the other comparisons are tried.
            if (yesterdayTarget == 0) {
                textContent = new SpannableStringBuilder("较昨天上升" + (int) target + "%\u2191");
                // The span starts at index 3, so only the rise word, number and arrow are
                // coloured, not the leading comparison words.
                textContent.setSpan(new ForegroundColorSpan(Color.parseColor("#16cca6")), 3, ("较昨天上升" + (int) target + "%\u2191").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (target == 0) {
                textContent = new SpannableStringBuilder("较昨天下降100%\u2193");
                // The fixed text is exactly 10 characters, so the span 3 to 10 colours everything
                // from the fall word through the arrow.
                textContent.setSpan(new ForegroundColorSpan(Color.parseColor("#F5234B")), 3, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (yesterdayTarget > target) {
                // Both rates are floats, so the difference prints with a decimal: yesterday 80,
                // today 66 gives "14.0%".
                textContent = new SpannableStringBuilder("较昨天下降" + (yesterdayTarget - target) + "%\u2193");//前面的3代表从第几个字开始填充颜色
                textContent.setSpan(new ForegroundColorSpan(Color.parseColor("#F5234B")), 3, ("较昨天下降" + (yesterdayTarget - target) + "%\u2193").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                textContent = new SpannableStringBuilder("较昨天上升" + (target - yesterdayTarget) + "%\u2191");
                textContent.setSpan(new ForegroundColorSpan(Color.parseColor("#16cca6")), 3, ("较昨天上升" + (target - yesterdayTarget) + "%\u2191").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            yesterdayView.setText(textContent);

            // Maps 0–100 % onto 0–5 stars; 77 % gives 3.85 stars.
            ratingBar.setRating(target * 5 / 100);

            Random random = new Random();
            // Draws a number from 1 to 3 and subtracts it from the rate; for example 77 − 2 = 75.
            // If the result would be zero or less, the rate itself is used.
            int newRandom = random.nextInt(3) + 1;
            int num = (int) target - newRandom;
            if (num <= 0) {
                num = (int) target;
            }

            String message;
            // Three tiers: under 60, over 80, and 60 to 80 inclusive. A 0 rate prints 0 and a 100
            // rate prints 100 instead of the adjusted number.
            if (target < 60) {
                message = "您的血糖达标率超过全国" + (target != 0 ? num : 0) + "%的佩戴用户，您的表现不是特别的好，继续加油吧。";
            } else if (target > 80) {
                message = "您的血糖达标率超过全国" + (target != 100 ? num : 100) + "%的佩戴用户，您的表现太好了，请继续保持~";
            } else {
                message = "您的血糖达标率超过全国" + num + "%的佩戴用户，您的表现比较好，请继续加油。";
            }
            messageView.setText(message);
        }
    }

    public void refresh() {
        refreshTarget();
    }

    public void refreshAll() {
        refreshTarget();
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

}
