/*
 * Inflates a fixed block layout into itself and exposes the title, the two time rows and their
 * containers as public fields for callers to fill. bindTimes writes formatted dates into the two
 * time rows.
 */
package app.ui.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.user.SessionCache;
import app.util.DateUtil;

import cn.com.pelberio.R;

import skin.support.widget.SkinCompatSupportable;

/**
 * Block view that inflates the daily layout and holds a title and two time rows. Its padding
 * depends on SessionCache.isLateAppNightStatus() and is set at construction and again in applySkin().
 */
public class DailyBlockView extends LinearLayout implements SkinCompatSupportable {

    public static final String TIME_INTERVAL_24_KEY = "time_interval_24";
    public static final String TIME_INTERVAL_20_KEY = "time_interval_20";
    public static final String TIME_INTERVAL_16_KEY = "time_interval_16";
    public static final String TIME_INTERVAL_12_KEY = "time_interval_12";
    public static final String TIME_INTERVAL_8_KEY = "time_interval_8";
    public static final String TIME_INTERVAL_4_KEY = "time_interval_4";

    public LinearLayout oneContainer;
    public TextView oneTimeView;
    public TextView titleView;

    public LinearLayout twoContainer;
    public TextView twoTimeView;


    public DailyBlockView(Context context) {
        // The shorter constructors delegate to the three-argument one, so inflation and padding
        // always happen there.
        this(context, null);
    }

    public DailyBlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's views as children, which the
        // findViewById calls that follow rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_daily_block_base, this);
        titleView = findViewById(R.id.title);
        oneTimeView = findViewById(R.id.one_time);
        oneContainer = findViewById(R.id.one_container);
        twoTimeView = findViewById(R.id.two_time);
        twoContainer = findViewById(R.id.two_container);
        applyPadding();
    }

    private void applyPadding() {
        // In late-night mode the 40-pixel horizontal inset moves from both sides of the block to
        // the left of each text row; otherwise the block gets 40 on left and right and the rows
        // get none. Each branch sets all four views, so switching modes leaves no stale padding.
        if (SessionCache.isLateAppNightStatus()) {
            setPadding(0, 0, 0, 0);
            titleView.setPadding(40, 0, 0, 0);
            oneTimeView.setPadding(40, 0, 0, 0);
            twoTimeView.setPadding(40, 0, 0, 0);
        } else {
            setPadding(40, 0, 40, 0);
            titleView.setPadding(0, 0, 0, 0);
            oneTimeView.setPadding(0, 0, 0, 0);
            twoTimeView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The first row gets the end date and the second the start date, so callers pass start then
     * end but see the end on top.
     */
    public void bindTimes(long startTs, long endTs) {
        oneTimeView.setText(DateUtil.formatDotMonthDay(endTs));
        twoTimeView.setText(DateUtil.formatDotMonthDay(startTs));
    }

    @Override
    public void applySkin() {
        applyPadding();
    }

}
