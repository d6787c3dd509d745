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

import app.core.common.base.BaseFragment;
import app.core.common.base.BaseRecyclerAdapter;
import app.core.common.base.RequestParams;
import app.core.common.bean.PeriodDayTimeItem;
import app.core.common.data.DataCallback;
import app.core.common.data.DataLoadTask;
import app.core.common.data.DataResult;
import app.core.common.net.ApiClient;
import app.core.common.net.DeviceRequest;
import app.core.common.net.ObserverCallback;
import app.core.common.net.RequestHelper;
import app.core.common.util.TimeUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists period history items, with device names and bind times filled in from the device list.
 */
public class HistoryPeriodDayTimeFragment extends BaseFragment {

    public Map<Integer, DeviceEntity> devicesById;
    public RecyclerView recyclerView;
    public PeriodDayTimeAdapter adapter;
    public View emptyView;

    /**
     * 获取设备列表
     */
    private void loadDevices() {
        RequestParams request = new DeviceRequest();
        // Period data is loaded from onComplete, so devicesById is already built when items are
        // matched.
        RequestHelper.subscribe(ApiClient.getService().getDeviceList(request.getParams()), new ObserverCallback<DeviceListModel>() {
            @Override
            public void onComplete() {
                super.onComplete();
                loadPeriodData();
            }

            @Override
            public void onSuccess(DeviceListModel deviceListModel) {
                List<DeviceEntity> entities = deviceListModel.getData();
                if (entities != null) {
                    // The map is replaced only when the response has a list. Otherwise the
                    // previous map, or null, stays in use.
                    devicesById = new HashMap<>();
                    for (DeviceEntity entity: entities) {
                        // If ids are duplicated, the last entity with that id wins.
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
        DataLoadTask dataLoadTask = new DataLoadTask(getContext(), 3, new DataCallback<DataResult>() {
            @Override
            public void onResult(DataResult dataResult) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (dataResult != null) {
                        List<PeriodDayTimeItem> items = dataResult.getPeriodItems();
                        // A null or empty list shows the empty view. A null result changes neither
                        // view.
                        if (items != null && items.size() > 0) {
                            showList();
                            for (PeriodDayTimeItem item : items) {
                                // Without a device map, items are listed with the values they
                                // already carry.
                                if (devicesById != null) {
                                    if (item != null) {
                                        DeviceEntity deviceEntity = devicesById.get(item.getDeviceId());
                                        // Items whose device id is not in the map are left
                                        // unchanged but still listed.
                                        if (deviceEntity == null) continue;
                                        item.setDeviceName(deviceEntity.getDeviceName());
                                        // Bind time is in seconds, so it is multiplied by 1000 to
                                        // get milliseconds.
                                        item.setStartTime(TimeUtils.formatDateTime(deviceEntity.getBindTime() * 1000L));
                                        if (deviceEntity.getBindStatus() < deviceEntity.getEndTime()) {
                                            item.setEndTime(TimeUtils.formatDateTime(deviceEntity.getEndTime() * 1000L));
                                        } else {
                                            item.setEndTime(TimeUtils.formatDateTime(new Date().getTime()));
                                        }
                                    }
                                }
                            }
                            // Sorts by device id, highest first. For example, ids 5, 12, 8 become
                            // 12, 8, 5.
                            Collections.sort(items, new Comparator<PeriodDayTimeItem>() {
                                @Override
                                public int compare(PeriodDayTimeItem item1, PeriodDayTimeItem item2) {
                                    return item2.getDeviceId() - item1.getDeviceId();
                                }
                            });
                            // The same list is sorted in place and handed to the adapter.
                            adapter.setItems(items);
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
        // Each resume refetches devices, and then the period data. initView does not start a load.
        loadDevices();
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyHistory);
        emptyView = view.findViewById(R.id.empty_view_layout);
        adapter = new PeriodDayTimeAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds each PeriodDayTimeItem straight to its chart block.
     */
    public class PeriodDayTimeAdapter extends BaseRecyclerAdapter<HistoryPeriodDayTimeFragment.PeriodDayTimeViewHolder, PeriodDayTimeItem> {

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
            PeriodDayTimeItem item = getItem(position);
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
