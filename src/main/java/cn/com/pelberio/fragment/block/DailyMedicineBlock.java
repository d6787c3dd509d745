/*
 * Shows one day's medicine records as a row of six four-hour slots, once for each of the two times
 * passed to bindTimes. For each time, fillRecords turns the millisecond value into a day range in
 * seconds and loads that day's records through MedicineRecordStore. It then sorts them into six
 * buckets by time of day and inflates one evenly weighted slot view per bucket. A slot that holds
 * records shows a time or a count, and a tap opens a MedicineRecordDialog with just that bucket's
 * records. The title row is set up once in the constructor on the inherited titleView.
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
import cn.com.pelberio.entity.MedicineEntity;

import app.data.MedicineRecordStore;
import app.dialog.MedicineRecordDialog;
import app.ui.block.DailyBlockView;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DailyMedicineBlock extends DailyBlockView {

    /**
     * Chains to the two-argument constructor with null attributes, which ends in the
     * three-argument one, so the title setup runs for every construction path.
     */
    public DailyMedicineBlock(Context context) {
        this(context, null);
    }

    public DailyMedicineBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyMedicineBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Puts the medicine icon to the left of the title text with a 6-pixel gap; titleView comes
        // from DailyBlockView.
        titleView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_medicine_medium), null, null, null);
        titleView.setCompoundDrawablePadding(6);
        titleView.setText("用药记录");
    }

    @Override
    public void bindTimes(long blueTime, long greenTime) {
        super.bindTimes(blueTime, greenTime);
        fillRecords(twoContainer, blueTime);
        fillRecords(oneContainer, greenTime);
    }

    /**
     * Builds the row for the calendar day containing time, in milliseconds. Clearing the container
     * first keeps repeated binds from stacking slots. A day with no records leaves the row empty
     * rather than showing six blank slots.
     */
    private void fillRecords(LinearLayout container, long time) {
        container.removeAllViews();

        // Records store time in seconds, as the display path's multiply by 1000L shows, so the day
        // bounds are divided down to seconds before the query.
        long start = DateUtil.getStartOfDay(time) / 1000;
        long end = DateUtil.getEndOfDay(time) / 1000;

        // A null or empty result ends the method here with the container already cleared.
        final List<MedicineEntity> list = MedicineRecordStore.getBetween(getContext(), start, end);
        if (list != null && list.size() > 0) {

            // Six 4-hour buckets of the day
            Map<String, List<MedicineEntity>> listMap = new LinkedHashMap<>();
            // Insertion order in the LinkedHashMap fixes the slot order. Pre-seeding all six keys
            // with empty lists makes empty time ranges still produce a slot.
            listMap.put("time_interval_4", new ArrayList<MedicineEntity>());
            listMap.put("time_interval_8", new ArrayList<MedicineEntity>());
            listMap.put("time_interval_12", new ArrayList<MedicineEntity>());
            listMap.put("time_interval_16", new ArrayList<MedicineEntity>());
            listMap.put("time_interval_20", new ArrayList<MedicineEntity>());
            listMap.put("time_interval_24", new ArrayList<MedicineEntity>());

            for (MedicineEntity entity : list) {
                // The if chain picks the first limit the record's time is below, in 4-hour steps
                // of 14400 seconds from start. Example: a dose at 14:00 is start + 50400, which is
                // not below 43200 (12 h) but is below 57600 (16 h), so it goes to
                // time_interval_16. Times at or after start + 72000 fall into the else branch.
                if (entity.getTime() < start + 4 * 60 * 60) {
                    List<MedicineEntity> slotList = listMap.get("time_interval_4");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_4", slotList);
                } else if (entity.getTime() < start + 8 * 60 * 60) {
                    List<MedicineEntity> slotList = listMap.get("time_interval_8");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_8", slotList);
                } else if (entity.getTime() < start + 12 * 60 * 60) {
                    List<MedicineEntity> slotList = listMap.get("time_interval_12");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_12", slotList);
                } else if (entity.getTime() < start + 16 * 60 * 60) {
                    List<MedicineEntity> slotList = listMap.get("time_interval_16");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_16", slotList);
                } else if (entity.getTime() < start + 20 * 60 * 60) {
                    List<MedicineEntity> slotList = listMap.get("time_interval_20");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_20", slotList);
                } else {
                    List<MedicineEntity> slotList = listMap.get("time_interval_24");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_24", slotList);
                }
            }

            // Walks the buckets in insertion order and inflates one slot per bucket, six in all.
            for (Map.Entry<String, List<MedicineEntity>> entry : listMap.entrySet()) {
                // attachToRoot false gives the view layout params made by the container without
                // attaching it; it is added after its params are adjusted below.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_daily_record, container, false);
                LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                TextView text = (TextView) view.findViewById(R.id.text);
                // Kept final for the listener, so each slot's dialog gets only the records of its
                // own four-hour range.
                final List<MedicineEntity> items = entry.getValue();
                if (items != null && items.size() > 0) {
                    content.setBackgroundResource(R.drawable.bg_white_shape_radius_10);
                    icon.setImageResource(R.mipmap.ic_medicine_medium);

                    // One record shows its time, turned back into milliseconds for
                    // DateUtil.formatTime; two or more show a count such as " x 2".
                    if (items.size() == 1) {
                        text.setText(DateUtil.formatTime(items.get(0).getTime() * 1000L));
                    } else {
                        text.setText(" x " + items.size());
                    }

                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MedicineRecordDialog(DailyMedicineBlock.this.getContext(), items).show();
                        }
                    });
                } else {
                    // Empty buckets get blank text and no listener, and keep the layout's default
                    // background and icon.
                    text.setText("");
                }

                // Each slot has its own params, generated by the LinearLayout container at
                // inflation. Width 0 and weight 1 on each slot split the row evenly six ways.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
                view.setLayoutParams(lp);
                // Adding in loop order places the earliest bucket first in the container.
                container.addView(view);
            }
        }
    }
}
