/*
 * Loads daily history through ChartDataTask type 1 and turns each returned group into one chart
 * card. For every group the callback builds a styled line set, widens a min/max range that starts
 * at the user's target band, sums the values for an average, and works out an in-target percentage
 * from the per-key counts. It also adds the food, sport and medicine sets for that group's day.
 * The finished DailyItem list goes to DailyAdapter, which binds each item to a DataChartDailyBlock
 * and tints its header by the percentage. Loading starts in initView and again on every onResume,
 * and each finished load either hands the adapter a newly built list or shows the empty view.
 */
package cn.com.pelberio.fragment.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.R;
import cn.com.pelberio.fragment.block.DataChartDailyBlock;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import app.chart.ChartData;
import app.chart.ChartDataTask;
import app.chart.LineStyles;
import app.chart.ResultCallback2;
import app.ui.base.BaseFragment;
import app.ui.base.BaseRecyclerAdapter;
import app.user.SessionCache;
import app.util.ChartDataBuilder;
import app.util.DateUtil;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows one chart card per day returned by ChartDataTask type 1. Data is reloaded on every resume
 * and on view creation.
 */
public class HistoryDailyFragment extends BaseFragment {

    /**
     * These three views are assigned in initView before its first load starts, and the load
     * callback relies on them through showList, showEmpty and replaceData.
     */
    public RecyclerView recyclerView;
    public DailyAdapter adapter;
    public View emptyView;

    private void loadDailyData(){
        // 1: daily history data
        new ChartDataTask(getContext(), 1, new ResultCallback2<ChartData>() {
            @Override
            public void onResult(ChartData dataResult) {
                // The task reports back asynchronously, so the result is dropped when the activity
                // is gone or finishing instead of touching its views.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A null result or a null group map shows the empty view; otherwise each map key
                // becomes one card, and the key is also the card title.
                if (dataResult != null && dataResult.getGroups() != null) {//读取出数据
                    List<DailyItem> dailyItems = new ArrayList<>();
                    Map<String, List<Entry>> groups = dataResult.getGroups();
                    for (Map.Entry<String, List<Entry>> group : groups.entrySet()) {
                        DailyItem dailyItem = new DailyItem();
                        List<Entry> line = group.getValue();
                        LineDataSet dataSet = new LineDataSet(line, "dataDaily");
                        // The main line uses the app theme color with the history_daily_fill
                        // drawable under it.
                        LineStyles.styleFilledLineWithMode(dataSet, PelberioApplication.getInstance().getResources().getColor(R.color.color_app_theme), true, PelberioApplication.getInstance().getResources().getDrawable(R.drawable.history_daily_fill), null);

                        float sum = 0;
                        long startTime = 0;
                        // Min and max start at the user's low and high targets and can only widen,
                        // so the card's range always covers the target band; for example, targets
                        // 4 and 10 with readings from 3.5 to 9 give min 3.5 and max 10.
                        dailyItem.setMinValue(SessionCache.getUserInfo().getTarget_low());
                        dailyItem.setMaxValue(SessionCache.getUserInfo().getTarget_high());

                        for (Entry entry: line) {
                            if (entry.getY() > dailyItem.getMaxValue()) {
                                dailyItem.setMaxValue(entry.getY());
                            }
                            if (entry.getY() < dailyItem.getMinValue()) {
                                dailyItem.setMinValue(entry.getY());
                            }
                            sum = sum + entry.getY();
                            // Keeps the first non-zero getX() value. It fixes the day bounds used
                            // below.
                            if (startTime == 0) {
                                // The x value is treated as a millisecond time; if the group has
                                // no entries, startTime stays 0 and the day bounds below come from
                                // time 0.
                                startTime = (long)entry.getX();
                            }
                        }
                        List<ILineDataSet> dataSets = new ArrayList<>();
                        dataSets.add(dataSet);

                        // The day start and end are divided by 1000 to give second-based bounds
                        // for the food, sport and medicine lookups.
                        long start = DateUtil.getStartOfDay(startTime) / 1000;
                        long dayEnd = DateUtil.getEndOfDay(startTime) / 1000;
                        // The compact date text of that same day is parsed to an int, and this
                        // value is passed as both date arguments.
                        int todayYmd = Integer.parseInt(DateUtil.formatCompactDate(startTime));
                        int oneTimeYmd = Integer.parseInt(DateUtil.formatCompactDate(startTime));
                        // These are appended after the main line set in this fixed order, so the
                        // list order is line, food, sport, medicine.
                        ChartDataBuilder.addFoodDataSets(start, dayEnd, todayYmd, oneTimeYmd, dataSets, line, getActivity());
                        ChartDataBuilder.addSportDataSets(start, dayEnd, todayYmd, oneTimeYmd, dataSets, line, getActivity());
                        ChartDataBuilder.addMedicineDataSets(start, dayEnd, todayYmd, oneTimeYmd, dataSets, line, getActivity());
                        LineData lineData = new LineData(dataSets);

                        // An empty group divides 0 by 0, which gives a NaN average.
                        float average = sum / line.size();
                        // Integer percentage of in-target readings: a missing target count counts
                        // as 0 and a missing total counts as 1, so e.g. 7 in target out of 9 gives
                        // 700 / 9 = 77, truncated.
                        int percent = (dataResult.getTargetCounts().get(group.getKey()) != null ? dataResult.getTargetCounts().get(group.getKey()) : 0) * 100 / (dataResult.getAllCounts().get(group.getKey()) != null ? dataResult.getAllCounts().get(group.getKey()) : 1);

                        dailyItem.setAverage(average);
                        dailyItem.setPercent(percent);
                        dailyItem.setTitle(group.getKey());
                        dailyItem.setLineData(lineData);
                        dailyItems.add(dailyItem);
                    }
                    // Each group always yields one item, so this branch only shows the empty view
                    // when the map itself is empty. The list is made visible before the new items
                    // are handed to the adapter.
                    if (dailyItems.size() > 0) {
                        showList();
                        adapter.replaceData(dailyItems);
                    } else {
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
            }
        }).execute();
    }

    private void showList() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_history_daily;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView also starts a load, so the first display runs two loads, and the later result
        // to arrive is the one left on screen.
        loadDailyData();
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DailyAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty_view_layout);
        loadDailyData();
    }

    /**
     * Holds the values for one card. Min and max are in the same units as the entry y values.
     */
    public class DailyItem {
        public int index;
        public String title;
        public float average;
        public LineData lineData;
        public float percent;
        public float maxValue;
        public float minValue;

        public void setIndex(int index) {
            this.index = index;
        }

        public float getPercent() {
            return percent;
        }

        public void setMaxValue(float maxValue) {
            this.maxValue = maxValue;
        }

        public float getMaxValue() {
            return maxValue;
        }

        public float getMinValue() {
            return minValue;
        }

        public int getIndex() {
            return index;
        }

        public String getTitle() {
            return title;
        }

        public float getAverage() {
            return average;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public LineData getLineData() {
            return lineData;
        }

        public void setMinValue(float minValue) {
            this.minValue = minValue;
        }

        public void setAverage(float average) {
            this.average = average;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLineData(LineData lineData) {
            this.lineData = lineData;
        }
    }

    /**
     * Creates one DataChartDailyBlock per row and fills it from the DailyItem at that position.
     */
    public class DailyAdapter extends BaseRecyclerAdapter<DailyAdapter.DailyViewHolder, DailyItem> {

        public DailyAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DailyViewHolder(inflater.inflate(R.layout.layout_history_daily_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DailyViewHolder viewHolder = (DailyViewHolder)holder;
            DailyItem item = getItem(position);
            if (item != null) {
                viewHolder.chart.bindData(item.getLineData(), item.getTitle(), item.getAverage(), item.getMaxValue(), item.getMinValue(), item.getPercent(), 0);
                // Header color by percentage: below 60 is red, above 80 is green, and 60 to 80
                // inclusive is blue, so the 77 above shows blue.
                if (item.getPercent() < 60) {
                    viewHolder.chart.setTopBackgroundResource(R.drawable.history_daily_bg_red);
                } else if(item.getPercent() > 80) {
                    viewHolder.chart.setTopBackgroundResource(R.drawable.history_daily_bg_green);
                } else {
                    viewHolder.chart.setTopBackgroundResource(R.drawable.history_daily_bg_blue);
                }
            }
        }

        public class DailyViewHolder extends RecyclerView.ViewHolder {

            public DataChartDailyBlock chart;
            public DailyViewHolder(@NonNull View itemView) {
                super(itemView);
                chart = itemView.findViewById(R.id.daily_chart);
            }
        }
    }
}
