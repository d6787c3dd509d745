package app.chart;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.umeng.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 血糖图表两个数值水珠
 */
public class DualValueMarkerView extends e.f.a.a.f.g_2 {

    public static final int VERTICAL_OFFSET = 10;
    private static final float CORNER_GAP = 5;

    /**
     * Run after super(context, layoutResource) returns, so the lookups see whatever that call set
     * up.
     */
    private View rootView = findViewById(R.id.root);
    private TextView valueView = (TextView) findViewById(cn.com.pelberio.R.id.value);
    private TextView timeView = (TextView) findViewById(cn.com.pelberio.R.id.time);
    private Context context;
    private LinearLayout lineLayout = (LinearLayout) findViewById(cn.com.pelberio.R.id.line);


    public DualValueMarkerView(Context context, int layoutResource, e.f.a.a.e.b_2 chart) {
        super(context, layoutResource);
        this.chart = chart;
        this.context = context;
    }

    private e.f.a.a.e.b_2 chart;

    /**
     * Same nearest-entry search as the single-value marker, but the value is written first and the
     * text colour follows the set.
     */
    private void showValueText(TextView tvMessage, float highlightX, Entry currentEntry, LineDataSet dataSet) {
        // Reset on each call, so for two sets the second call undoes a type-4 hide from the first.
        lineLayout.setVisibility(View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);
        if (dataSet == null || currentEntry == null) {
            return;
        }
        //按照x轴坐标进行排序
        List<com.github.mikephil.charting.data.Entry> values = dataSet.P0();
        if (values == null || values.size() == 0) {
            return;
        }
        Collections.sort(values, new Comparator<com.github.mikephil.charting.data.Entry>() {
            @Override
            public int compare(com.github.mikephil.charting.data.Entry z1, com.github.mikephil.charting.data.Entry z2) {
                if (z1.q() > z2.q()) {
                    return 1;
                } else if (z1.q() == z2.q()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        //当mark滑过了最大值时 那么不显示mark
        if (values.get(0).q() > highlightX || values.get(values.size() - 1).q() < highlightX) {
            return;
        }
        //寻找离的最近的值
        float diff = 0;
        if (values.get(0).q() > highlightX) {
            diff = values.get(0).q() - highlightX;
        } else {
            diff = highlightX - values.get(0).q();
        }
        Entry nearestVisiableEntry = values.get(0);
        for (int i = 0; i < values.size(); i++) {
            float d1;
            if (values.get(i).q() > highlightX) {
                d1 = values.get(i).q() - highlightX;
            } else {
                d1 = highlightX - values.get(i).q();
            }
            // Strict comparison, so on equal distance the earlier entry is kept.
            if (diff > d1) {
                diff = d1;
                nearestVisiableEntry = values.get(i);
            }
        }
        String relValue = "";
        String je = "";
        if (nearestVisiableEntry != null) {
            // No truncation here: 5.678 is shown as "5.678mmol/L".
            je = nearestVisiableEntry.i() + "mmol/L";
            if (nearestVisiableEntry.e() instanceof EntryLabel) {
                EntryLabel label = (EntryLabel) nearestVisiableEntry.e();
                relValue = String.valueOf(label.getLabel());
                //类型为4时隐藏mark
                if (4 == label.getType()) {
                    rootView.setVisibility(View.GONE);
                    lineLayout.setVisibility(View.GONE);
                    return;
                } else {
                    tvMessage.setTextColor(dataSet.T1());
                    // A set value of -1 is replaced by the resource colour.
                    if (dataSet.T1() == -1) {
                        tvMessage.setTextColor(context.getResources().getColor(cn.com.pelberio.R.color.color_0fc99d));
                    }
                }
            } else {
                relValue = String.valueOf(nearestVisiableEntry.e());
            }
        }
        tvMessage.setVisibility(View.GONE);
        if (relValue.length() > 0 && je != null && je.length() > 0) {
            // Value line first, label second.
            tvMessage.setText(je + "\n" + relValue);
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public e.f.a.a.p.g_2 b(float posX, float posY) {
        e.f.a.a.p.g_2 offset = getOffset();
        float width = getWidth();
        float height = getHeight();

        float viewWidth = 0;
        if (chart != null) {
            viewWidth = chart.getWidth();
        }
        // Below the point near the top edge, otherwise above it with an extra 5 gap.
        if (posY <= height + VERTICAL_OFFSET) {
            offset.f = VERTICAL_OFFSET;
        } else {
            offset.f = -height - VERTICAL_OFFSET - CORNER_GAP;
        }
        offset.e_4 = 0;
        if (posX > width / 2) {
            offset.e_4 = -width / 2;
        }
        //当chart有宽度时，mark漂移判断
        if (viewWidth > 0) {
            // Flips fully left when centring would cross the chart's right edge.
            if (viewWidth < posX + width / 2) {
                offset.e_4 = -width;
            }
        } else {
            if (posX > width) {
                offset.e_4 = -width;
            }
        }
        return offset;
    }


    @Override
    public void c(Entry e1, e.f.a.a.i.d_2 highlight) {
        // Without entry, highlight or chart, only the base behaviour runs.
        if (e1 == null || highlight == null || chart == null) {
            super.c(e1, highlight);
            return;
        }
        try {
            // Re-shown up front since a type-4 entry may have hidden them last time.
            rootView.setVisibility(View.VISIBLE);
            lineLayout.setVisibility(View.VISIBLE);
            e.f.a.a.g.k_2 mdata = null;
            if (chart.getData() instanceof e.f.a.a.g.l_2) {
                mdata = ((e.f.a.a.g.l_2) chart.getData()).X();
            }
            // Checked second, so an m_2 is used directly even if it also matches l_2.
            if (chart.getData() instanceof e.f.a.a.g.m_2) {
                mdata = (e.f.a.a.g.m_2) chart.getData();
            }
            if (mdata == null || mdata.m() == 0) {
                // A return inside try still runs finally, but skips super.c.
                return;
            }
            List<LineDataSet> lines = new ArrayList<>();
            for (int i = 0; i < mdata.m(); i++) {
                LineDataSet lineDataSet = (LineDataSet) mdata.k(i);
                // Sets whose c0() equals that literal are left out, and so are null sets.
                if (lineDataSet != null && !"打点".equals(lineDataSet.c0())) {
                    lines.add(lineDataSet);
                }
            }
            if (lines.size() == 0) {
                return;
            }
            // Hidden up front; showValueText shows each one again only when it gets both parts.
            valueView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);

            // Only the first two remaining sets are shown, the first in timeView and the second in
            // valueView; any more are ignored.
            for (int i = 0; i < lines.size(); i++) {
                if (i == 0) {
                    // The entry's own q() is the search position here, not the highlight's.
                    showValueText(timeView, e1.q(), e1, (LineDataSet) lines.get(i));
                }
                if (i == 1) {
                    showValueText(valueView, e1.q(), e1, (LineDataSet) lines.get(i));
                }
            }
        } catch (Exception e) {
            // Any exception is printed and dropped; finally still runs and super.c is still
            // called.
            e.printStackTrace();
        } finally {
            // Hides each view whose text is blank, and the line layout too when both are blank.
            if (valueView.getText().toString().trim().length() == 0) {
                valueView.setVisibility(View.GONE);
            }
            if (timeView.getText().toString().trim().length() == 0) {
                timeView.setVisibility(View.GONE);
            }
            if (valueView.getText().toString().trim().length() == 0 && timeView.getText().toString().trim().length() == 0) {
                lineLayout.setVisibility(View.GONE);
            }
        }
        super.c(e1, highlight);
    }
}
