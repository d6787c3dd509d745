/*
 * Gathers one day's blood pressure, checkup report, height and weight, and TangHua records into a
 * single list of MessageItem, then shows them as a row of six four-hour slots. It does this once
 * for each of the two times passed to bindTimes. fillRecords queries each of the four stores for
 * the day range in seconds and converts each row into a MessageItem with a title, content text,
 * time and icon. It then buckets the merged list by time of day and inflates one slot per bucket.
 * A tap on a filled slot opens an OtherRecordDialog with that bucket's items.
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
import cn.com.pelberio.entity.BloodPressureEntity;
import cn.com.pelberio.entity.BodyEntity;
import cn.com.pelberio.entity.ReportEntity;
import cn.com.pelberio.entity.TangHuaEntity;

import app.data.BloodPressureStore;
import app.data.BodyStore;
import app.data.ReportRecordStore;
import app.data.TangHuaDao;
import app.dialog.OtherRecordDialog;
import app.model.MessageItem;
import app.ui.block.DailyBlockView;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DailyOtherBlock extends DailyBlockView {

    /**
     * Chains to the two-argument constructor with null attributes and then to the three-argument
     * one, so every construction path sets up the title.
     */
    public DailyOtherBlock(Context context) {
        this(context, null);
    }

    public DailyOtherBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyOtherBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The "other" icon sits left of the title text; titleView is inherited from
        // DailyBlockView.
        titleView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_other_medium), null, null,
                null);
        titleView.setCompoundDrawablePadding(6);
        titleView.setText("其他记录");
    }

    @Override
    public void bindTimes(long blueTime, long greenTime) {
        super.bindTimes(blueTime, greenTime);
        fillRecords(twoContainer, blueTime);
        fillRecords(oneContainer, greenTime);
    }

    /**
     * Fills one row for the calendar day containing time, in milliseconds. The container is
     * cleared first so repeated binds replace the old slots. When none of the four sources has a
     * record that day, the row stays empty.
     */
    private void fillRecords(LinearLayout container, long time) {
        container.removeAllViews();

        // Bounds are converted to seconds because record times are in seconds; the display code
        // multiplies by 1000L to get back to milliseconds.
        long start = DateUtil.getStartOfDay(time) / 1000;
        long end = DateUtil.getEndOfDay(time) / 1000;

        // The merged list is never null, so only its size is checked later. Items are appended
        // source by source (blood pressure, reports, body, TangHua), so inside a bucket they keep
        // that order, not time order.
        final List<MessageItem> list = new ArrayList<>();
        // 血压记录
        List<BloodPressureEntity> bpList = BloodPressureStore.getBetween(getContext(), start, end);
        // Each source may return null, and a null source is skipped so the others still show.
        if (bpList != null) {
            for (BloodPressureEntity entity : bpList) {
                MessageItem item = new MessageItem();
                item.setTitle("记录时间: ");
                // Content joins the systolic and diastolic values into one line; the title is the
                // same label for every source.
                item.setContent("收缩压: " + entity.getShrinkValue() + "  舒张压: " + entity.getDiastole());
                item.setTime(entity.getTime());
                item.setIconResId(R.mipmap.ic_other_big);
                list.add(item);
            }
        }
        // 体检记录
        List<ReportEntity> reportList = ReportRecordStore.getBetween(getContext(), start, end);
        if (reportList != null) {
            for (ReportEntity entity : reportList) {
                MessageItem item = new MessageItem();
                item.setTitle("记录时间: ");
                item.setContent("体检记录");
                item.setTime(entity.getTime());
                // Only the first picture of a report is carried over as the item's URL. A report
                // with no pictures gets no URL and is still listed.
                List<String> picList = entity.getPicList();
                if (picList != null && picList.size() > 0) {
                    item.setUrl(picList.get(0));
                }
                item.setIconResId(R.mipmap.ic_other_big);
                list.add(item);
            }
        }
        // 身高体重记录
        List<BodyEntity> bodyEntityList = BodyStore.getBetween(getContext(), start, end);
        // Height and weight rows become one item each, with both values in the content text.
        if (bodyEntityList != null) {
            for (BodyEntity bodyEntity : bodyEntityList) {
                MessageItem item = new MessageItem();
                item.setTitle("记录时间: ");
                item.setContent("身高: " + bodyEntity.getHeight() + "  体重: " + bodyEntity.getWeight());
                item.setTime(bodyEntity.getTime());
                item.setIconResId(R.mipmap.ic_other_big);
                list.add(item);
            }
        }
        // 糖化数据
        List<TangHuaEntity> tangHuaList = TangHuaDao.getInRange(getContext(), start, end);
        if (tangHuaList != null) {
            for (TangHuaEntity entity : tangHuaList) {
                MessageItem item = new MessageItem();
                item.setTitle("记录时间: ");
                // Shows the value with a percent sign appended, so a value of 6.5 gives content
                // ending in "6.5%".
                item.setContent("糖化值：" + entity.getVal() + "%");
                item.setTime(entity.getTime());
                item.setIconResId(R.mipmap.ic_other_big);
                list.add(item);
            }
        }

        // An empty merged list, meaning every source was null or empty, skips the build and leaves
        // the row cleared.
        if (list.size() > 0) {

            // Six 4-hour buckets of the day
            Map<String, List<MessageItem>> listMap = new LinkedHashMap<>();
            // LinkedHashMap keeps these six keys in insertion order for the slot layout. Each key
            // starts with an empty list so every time range gets a slot.
            listMap.put("time_interval_4", new ArrayList<MessageItem>());
            listMap.put("time_interval_8", new ArrayList<MessageItem>());
            listMap.put("time_interval_12", new ArrayList<MessageItem>());
            listMap.put("time_interval_16", new ArrayList<MessageItem>());
            listMap.put("time_interval_20", new ArrayList<MessageItem>());
            listMap.put("time_interval_24", new ArrayList<MessageItem>());

            for (MessageItem entity : list) {
                // Chooses the first 4-hour limit the item's time is below, in steps of 14400
                // seconds. Example: a report at 17:15 is start + 62100, which is not below 57600
                // (16 h) but is below 72000 (20 h), so it goes to time_interval_20. Times from 20
                // h on, or beyond end, fall into the else branch.
                if (entity.getTime() < start + 4 * 60 * 60) {
                    List<MessageItem> slotList = listMap.get("time_interval_4");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_4", slotList);
                } else if (entity.getTime() < start + 8 * 60 * 60) {
                    List<MessageItem> slotList = listMap.get("time_interval_8");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_8", slotList);
                } else if (entity.getTime() < start + 12 * 60 * 60) {
                    List<MessageItem> slotList = listMap.get("time_interval_12");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_12", slotList);
                } else if (entity.getTime() < start + 16 * 60 * 60) {
                    List<MessageItem> slotList = listMap.get("time_interval_16");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_16", slotList);
                } else if (entity.getTime() < start + 20 * 60 * 60) {
                    List<MessageItem> slotList = listMap.get("time_interval_20");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_20", slotList);
                } else {
                    List<MessageItem> slotList = listMap.get("time_interval_24");
                    if (slotList == null) {
                        slotList = new ArrayList<>();
                    }
                    slotList.add(entity);
                    listMap.put("time_interval_24", slotList);
                }
            }

            // One slot per bucket, six whenever any source had data, in insertion order.
            for (Map.Entry<String, List<MessageItem>> entry : listMap.entrySet()) {
                // With attachToRoot false the container supplies the layout params but the view is
                // not added until the end of the loop.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_daily_record, container, false);
                LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                TextView text = (TextView) view.findViewById(R.id.text);
                // Final so the click listener can keep it; each dialog sees only the items in its
                // own bucket.
                final List<MessageItem> items = entry.getValue();
                if (items != null && items.size() > 0) {
                    content.setBackgroundResource(R.drawable.bg_white_shape_radius_10);
                    icon.setImageResource(R.mipmap.ic_other_medium);

                    // A lone item shows its time, multiplied back to milliseconds for formatting;
                    // several items show a count, such as " x 4".
                    if (items.size() == 1) {
                        text.setText(DateUtil.formatTime(items.get(0).getTime() * 1000L));
                    } else {
                        text.setText(" x " + items.size());
                    }

                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new OtherRecordDialog(DailyOtherBlock.this.getContext(), items).show();
                        }
                    });
                } else {
                    // Empty buckets get blank text, no listener, and the layout's default
                    // background and icon.
                    text.setText("");
                }

                // Each slot uses its own inflated params, generated by the LinearLayout container.
                // Weight 1 gives each of the six slots an equal share.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.weight = 1;
                view.setLayoutParams(lp);
                // Appending in bucket order puts the earliest four hours first in the container.
                container.addView(view);
            }
        }
    }
}
