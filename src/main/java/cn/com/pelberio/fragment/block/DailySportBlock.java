/*
 * Shows one day's exercise records as a row of six four-hour slots, once for each of the two times
 * passed to bindTimes. For each time, fillRecords turns the millisecond value into a day range in
 * seconds and queries SportRecordDao. It then places each record in a bucket by its offset from
 * the start of the day and inflates one equally weighted slot per bucket. Filled slots show a time
 * or a count and open an ExerciseRecordDialog with their records when tapped. The constructor
 * labels the title row on the titleView inherited from DailyBlockView.
 */
package cn.com.pelberio.fragment.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelberio.R;

import app.data.SportRecordDao;
import app.dialog.ExerciseRecordDialog;
import app.model.SportEntity;
import app.ui.block.DailyBlockView;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DailySportBlock extends DailyBlockView {

    /**
     * Chains to the two-argument constructor with no attributes, which reaches the three-argument
     * one, so each construction path runs the title setup.
     */
    public DailySportBlock(Context context) {
        this(context, null);
    }

    public DailySportBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailySportBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The sport icon is drawn left of the title text with 6 pixels of padding.
        titleView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_sport_medium), null, null,
                null);
        titleView.setCompoundDrawablePadding(6);
        titleView.setText("运动记录");
    }

    @Override
    public void bindTimes(long blueTime, long greenTime) {
        super.bindTimes(blueTime, greenTime);
        fillRecords(twoContainer, blueTime);
        fillRecords(oneContainer, greenTime);
    }

    /**
     * Builds one row for the calendar day containing time, given in milliseconds. Clearing first
     * means a second bind replaces the row instead of appending six more slots. No records for the
     * day leaves the row empty.
     */
    private void fillRecords(LinearLayout container, long time) {
        container.removeAllViews();

        // Divided to seconds because exercise records hold their time in seconds, as the multiply
        // by 1000L in the display code shows.
        long start = DateUtil.getStartOfDay(time) / 1000;
        long end = DateUtil.getEndOfDay(time) / 1000;

        // A null or empty result skips everything below and leaves the cleared container empty.
        final List<SportEntity> list = SportRecordDao.getInRange(getContext(), start, end);
        if (list != null && list.size() > 0) {

            // Six 4-hour buckets of the day
            Map<String, List<SportEntity>> listMap = new LinkedHashMap<>();
            // Insertion order in the LinkedHashMap sets the slot order. Starting every bucket with
            // an empty list makes each of the six time ranges get a slot.
            listMap.put("time_interval_4", new ArrayList<SportEntity>());
            listMap.put("time_interval_8", new ArrayList<SportEntity>());
            listMap.put("time_interval_12", new ArrayList<SportEntity>());
            listMap.put("time_interval_16", new ArrayList<SportEntity>());
            listMap.put("time_interval_20", new ArrayList<SportEntity>());
            listMap.put("time_interval_24", new ArrayList<SportEntity>());

            for (SportEntity entity : list) {
                // Each record goes to the first limit its time is below, in 14400-second (4 h)
                // steps from start. Example: a walk at 06:45 is start + 24300, which is not below
                // 14400 but is below 28800, so it goes to time_interval_8. Times at 20 h or later
                // fall to the else branch.
                if (entity.getTime() < start + 4 * 60 * 60) {
                    List<SportEntity> slotList = listMap.get("time_interval_4");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_4", slotList);
                } else if (entity.getTime() < start + 8 * 60 * 60) {
                    List<SportEntity> slotList = listMap.get("time_interval_8");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_8", slotList);
                } else if (entity.getTime() < start + 12 * 60 * 60) {
                    List<SportEntity> slotList = listMap.get("time_interval_12");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_12", slotList);
                } else if (entity.getTime() < start + 16 * 60 * 60) {
                    List<SportEntity> slotList = listMap.get("time_interval_16");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_16", slotList);
                } else if (entity.getTime() < start + 20 * 60 * 60) {
                    List<SportEntity> slotList = listMap.get("time_interval_20");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_20", slotList);
                } else {
                    List<SportEntity> slotList = listMap.get("time_interval_24");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_24", slotList);
                }
            }

            // Inflates one slot per bucket in insertion order, giving six slots whenever the day
            // has any record.
            for (Map.Entry<String, List<SportEntity>> entry : listMap.entrySet()) {
                // attachToRoot false lets the container generate the view's layout params without
                // adding the view; it is added once its weight is set.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_daily_record, container, false);
                LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                TextView text = (TextView) view.findViewById(R.id.text);
                // Final so the listener can hold it; the dialog opened from a slot lists only that
                // bucket's records.
                final List<SportEntity> items = entry.getValue();
                if (items != null && items.size() > 0) {
                    content.setBackgroundResource(R.drawable.bg_white_shape_radius_10);
                    icon.setImageResource(R.mipmap.ic_sport_medium);

                    // One record shows its formatted time, converted back to milliseconds; two or
                    // more show a count such as " x 2".
                    if (items.size() == 1) {
                        text.setText(DateUtil.formatTime(items.get(0).getTime() * 1000L));
                    } else {
                        text.setText(" x " + items.size());
                    }

                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ExerciseRecordDialog(DailySportBlock.this.getContext(), items).show();
                        }
                    });
                } else {
                    // An empty bucket gets blank text, no click listener, and the layout's default
                    // background and icon.
                    text.setText("");
                }

                // The slot was inflated against the LinearLayout container, so its layout params
                // are LinearLayout.LayoutParams. Weight 1 on each slot divides the row equally among the six.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.weight = 1;
                view.setLayoutParams(lp);
                // Appended in bucket order, so the earliest four hours come first in the
                // container.
                container.addView(view);
            }
        }
    }
}
