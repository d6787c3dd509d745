/*
 * Lists per-period history records and adds the device name and the bind and end times to each.
 * Each onResume requests the bound-device history and indexes those devices by id. When that
 * request completes, it starts ChartDataTask type 3. The callback matches each record's period id
 * against the device map, fills in the name and time text, sorts the records by period id from
 * highest to lowest, and hands them to the adapter, which passes each record to its chart block.
 * Loading runs only from onResume.
 */
package cn.com.pelberio.fragment.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.DeviceEntity;
import cn.com.pelberio.fragment.block.DataChartPeriodDayTimeBlock;
import cn.com.pelberio.model.DeviceListModel;

import app.chart.ChartData;
import app.chart.ChartDataTask;
import app.chart.ResultCallback2;
import app.model.SportReportData;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseFragment;
import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.CommonParams;
import app.util.DateUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryPeriodDayTimeFragment extends BaseFragment {

    /**
     * Keyed by device id and looked up with each record's period id; it is rebuilt only when a
     * response carries a non-null list, so otherwise the previous map, or null, remains.
     */
    public Map<Integer, DeviceEntity> devicesById;
    public RecyclerView recyclerView;
    public PeriodDayTimeAdapter adapter;
    public View emptyView;

    /**
     * 获取设备列表
     */
    private void loadDevices() {
        CommonParams request = new SignedRequest();
        RxHelper.subscribe(ApiClient.getApi().getBindHistory(request.getParams()), new BaseObserver<DeviceListModel>() {
            @Override
            public void onComplete() {
                super.onComplete();
                // The period load is started from completion, not from success, so the device map
                // is already filled when records are matched against it.
                loadPeriodData();
            }

            @Override
            public void onSuccess(DeviceListModel deviceListModel) {
                List<DeviceEntity> entities = deviceListModel.getData();
                if (entities != null) {
                    devicesById = new HashMap<>();
                    for (DeviceEntity entity: entities) {
                        devicesById.put(entity.getId(), entity);
                    }
                }
            }
        });
    }
    /**
     * 获取历史数据列表
     */
    private void loadPeriodData() {
        // 3: period / day-time history data
        ChartDataTask dataLoadTask = new ChartDataTask(getContext(), 3, new ResultCallback2<ChartData>() {
            @Override
            public void onResult(ChartData dataResult) {
                // The result is ignored once the activity is gone or finishing; a null result also
                // leaves the views as they were.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (dataResult != null) {
                        List<SportReportData> items = dataResult.getPeriodList();
                        if (items != null && items.size() > 0) {
                            showList();
                            for (SportReportData item : items) {
                                if (devicesById != null) {
                                    if (item != null) {
                                        DeviceEntity deviceEntity = devicesById.get(item.getPeriodId());
                                        // A record with no matching device keeps its own name and
                                        // time fields and is still listed.
                                        if (deviceEntity == null) continue;
                                        item.setDeviceName(deviceEntity.getDeviceName());
                                        // Bind time is stored in seconds; multiplying by 1000L
                                        // turns it into milliseconds in long arithmetic before
                                        // formatting.
                                        item.setStartTime(DateUtil.formatDateTime(deviceEntity.getBindTime() * 1000L));
                                        // The device's end time is shown when getBindStatus() is
                                        // below getEndTime(); otherwise the current time is used
                                        // as the end.
                                        if (deviceEntity.getBindStatus() < deviceEntity.getEndTime()) {
                                            item.setEndTime(DateUtil.formatDateTime(deviceEntity.getEndTime() * 1000L));
                                        } else {
                                            item.setEndTime(DateUtil.formatDateTime(new Date().getTime()));
                                        }
                                    }
                                }
                            }
                            // Sorting by period id descending puts ids 3, 7 and 5 in the order 7,
                            // 5, 3.
                            Collections.sort(items, new Comparator<SportReportData>() {
                                @Override
                                public int compare(SportReportData item1, SportReportData item2) {
                                    return item2.getPeriodId() - item1.getPeriodId();
                                }
                            });
                            adapter.replaceData(items);
                        } else {
                            showEmpty();
                        }
                    }
                }
            }
        });
        dataLoadTask.execute();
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
        return R.layout.fragment_data_history_period_day_time;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDevices();
    }

    @Override
    public void initView(View view) {
        // Only wires the views and adapter; the first data load comes from onResume.
        recyclerView = view.findViewById(R.id.recyHistory);
        emptyView = view.findViewById(R.id.empty_view_layout);
        adapter = new PeriodDayTimeAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds each SportReportData straight to its chart block.
     */
    public class PeriodDayTimeAdapter extends BaseRecyclerAdapter<HistoryPeriodDayTimeFragment.PeriodDayTimeViewHolder, SportReportData> {

        public PeriodDayTimeAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PeriodDayTimeViewHolder(inflater.inflate(R.layout.layout_history_period_day_time_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PeriodDayTimeViewHolder viewHolder = (PeriodDayTimeViewHolder)holder;
            SportReportData item = getItem(position);
            viewHolder.chart.setData(item);
        }
    }

    public class PeriodDayTimeViewHolder extends RecyclerView.ViewHolder {

        public DataChartPeriodDayTimeBlock chart;
        public PeriodDayTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            chart = itemView.findViewById(R.id.period_day_time_chart);
        }
    }
}
