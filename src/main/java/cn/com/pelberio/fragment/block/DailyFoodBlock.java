/*
 * Shows one day's food records as a row of six four-hour slots, once for each of the two times
 * passed to bindTimes. For each time, fillRecords turns the millisecond value into a day range in
 * seconds and loads that day's records through FoodDao. It then sorts the records into buckets by
 * their offset from the start of the day and inflates one slot view per bucket. A filled slot
 * shows the single record's time or a count, and a tap opens a FoodRecordDialog with that bucket's
 * records. The constructor sets up the title row on the titleView inherited from DailyBlockView.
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
import cn.com.pelberio.entity.FoodEntity;

import app.data.FoodDao;
import app.dialog.FoodRecordDialog;
import app.ui.block.DailyBlockView;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DailyFoodBlock extends DailyBlockView {

    /**
     * Chains to the two-argument constructor with no attributes, which ends in the three-argument
     * one, so every construction path runs the title setup.
     */
    public DailyFoodBlock(Context context) {
        this(context, null);
    }

    public DailyFoodBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyFoodBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The food icon is drawn to the left of the title text; titleView is inherited from
        // DailyBlockView and is used right after the super call.
        titleView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_food_medium), null, null, null);
        titleView.setCompoundDrawablePadding(6);
        titleView.setText("饮食记录");
    }

    @Override
    public void bindTimes(long blueTime, long greenTime) {
        super.bindTimes(blueTime, greenTime);

        fillRecords(twoContainer, blueTime);

        fillRecords(oneContainer, greenTime);
    }

    /**
     * Rebuilds one row for the calendar day that contains time, given in milliseconds. The
     * container is cleared first, so binding again replaces the old slots instead of adding to
     * them. If the day has no records, the row stays empty with no slots at all.
     */
    private void fillRecords(LinearLayout container, long time) {
        container.removeAllViews();

        // The day bounds are converted from milliseconds to seconds because records keep their
        // time in seconds, as the later multiply by 1000L for display shows.
        long start = DateUtil.getStartOfDay(time) / 1000;
        long end = DateUtil.getEndOfDay(time) / 1000;

        // A null or empty result skips the whole build and leaves the cleared container empty.
        final List<FoodEntity> list = FoodDao.listBetween(getContext(), start, end);
        if (list != null && list.size() > 0) {

            // Six 4-hour buckets of the day
            Map<String, List<FoodEntity>> listMap = new LinkedHashMap<>();
            // LinkedHashMap keeps insertion order, so the buckets are walked earliest first. Each
            // bucket is seeded with an empty list, so all six slots are drawn even when only one
            // bucket has records.
            listMap.put("time_interval_4", new ArrayList<FoodEntity>());
            listMap.put("time_interval_8", new ArrayList<FoodEntity>());
            listMap.put("time_interval_12", new ArrayList<FoodEntity>());
            listMap.put("time_interval_16", new ArrayList<FoodEntity>());
            listMap.put("time_interval_20", new ArrayList<FoodEntity>());
            listMap.put("time_interval_24", new ArrayList<FoodEntity>());

            for (FoodEntity entity : list) {
                // A record goes to the first bucket whose limit its time falls below; the limits
                // are 14400 seconds (4 h) apart. Example: a record at 09:30 is start + 34200,
                // which fails the 8 h test (28800) and passes the 12 h test (43200), so it lands
                // in time_interval_12. Anything at 20 h or later falls through to the else branch.
                if (entity.getTime() < start + 4 * 60 * 60) {
                    List<FoodEntity> slotList = listMap.get("time_interval_4");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_4", slotList);
                } else if (entity.getTime() < start + 8 * 60 * 60) {
                    List<FoodEntity> slotList = listMap.get("time_interval_8");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_8", slotList);
                } else if (entity.getTime() < start + 12 * 60 * 60) {
                    List<FoodEntity> slotList = listMap.get("time_interval_12");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_12", slotList);
                } else if (entity.getTime() < start + 16 * 60 * 60) {
                    List<FoodEntity> slotList = listMap.get("time_interval_16");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_16", slotList);
                } else if (entity.getTime() < start + 20 * 60 * 60) {
                    List<FoodEntity> slotList = listMap.get("time_interval_20");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_20", slotList);
                } else {
                    List<FoodEntity> slotList = listMap.get("time_interval_24");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_24", slotList);
                }
            }

            // Produces exactly six slots whenever the day has any record, one per bucket and in
            // bucket order.
            for (Map.Entry<String, List<FoodEntity>> entry : listMap.entrySet()) {
                // Inflating against the container with attachToRoot false sizes the view for that
                // parent without adding it; it is added at the end of the loop.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_daily_record, container, false);
                LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                TextView text = (TextView) view.findViewById(R.id.text);
                // items is final so the click listener can keep it, and each slot's dialog
                // receives only its own bucket's records.
                final List<FoodEntity> items = entry.getValue();
                if (items != null && items.size() > 0) {
                    content.setBackgroundResource(R.drawable.bg_white_shape_radius_10);
                    icon.setImageResource(R.mipmap.ic_food_medium);

                    // A single record shows its clock time, converted back to milliseconds for
                    // DateUtil; more records show a count, so three records give " x 3".
                    if (items.size() == 1) {
                        text.setText(DateUtil.formatTime(items.get(0).getTime() * 1000L));
                    } else {
                        text.setText(" x " + items.size());
                    }

                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new FoodRecordDialog(DailyFoodBlock.this.getContext(), items).show();
                        }
                    });
                } else {
                    // An empty bucket keeps the layout's default background and icon, gets blank
                    // text and has no click listener.
                    text.setText("");
                }

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
                lp.weight = 1;
                view.setLayoutParams(lp);
                // Slots are appended in bucket order, so the row runs from the first four hours of
                // the day to the last.
                container.addView(view);
            }
        }
    }
}
