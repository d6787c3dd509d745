/*
 * Shows one chart row per wear period in a ListView, labelled with the bound device's name and a
 * compact start and end date. Each resume calls fetchDevices, which loads the bind history into a
 * map keyed by device id, and its onComplete starts a ChartLoadTask in history mode. The callback
 * enriches each entry from that map and shows the list, or the empty view when nothing came back.
 * The adapter is created on the first non-empty result and refilled on later ones.
 */
package app.history.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.DeviceEntity;
import cn.com.pelberio.fragment.block.DataChartPeriodBlock;
import cn.com.pelberio.model.DeviceListModel;
import cn.com.pelberio.view.MyListviewNight;

import app.adapter2.BaseListAdapter;
import app.chart.ChartLoadTask;
import app.chart.ChartResult;
import app.chart.ResultCallback2;
import app.model.SportChartData;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseFragment;
import app.ui.base.CommonParams;
import app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeriodHistoryFragment extends BaseFragment {

    public MyListviewNight listView;
    private PeriodAdapter adapter;
    private View emptyView;
    /**
     * Maps device id to device and is rebuilt on each successful bind-history response; it is null
     * until the first success, and then entries are shown without a name or dates.
     */
    private Map<Integer, DeviceEntity> devices;

    private void loadHistory() {
        new ChartLoadTask(getContext(), ChartLoadTask.MODE_HISTORY, new ResultCallback2<ChartResult>() {
            @Override
            public void onResult(ChartResult result) {
                // A null result leaves the current views as they are.
                if (result == null) {
                    return;
                }
                List<SportChartData> list = result.getEntities();
                if (list != null && list.size() > 0) {
                    showList();
                    for (SportChartData data : list) {
                        if (devices == null || data == null) {
                            continue;
                        }
                        // The entry's period id is used as the device key; entries without a
                        // matching device stay in the list unlabelled.
                        DeviceEntity device = devices.get(data.getPeriodId());
                        if (device == null) {
                            continue;
                        }
                        data.setDeviceName(device.getDeviceName());
                        // Times are stored in seconds and scaled to milliseconds before
                        // formatting, so 60 becomes 60000.
                        data.setStartTime(DateUtil.formatCompactDate(device.getBindTime() * 1000L));
                        // If the bind-status value is below the end time, the device's end time is
                        // shown; otherwise the current date closes the range.
                        if (device.getBindStatus() < device.getEndTime()) {
                            data.setEndTime(DateUtil.formatCompactDate(device.getEndTime() * 1000L));
                        } else {
                            data.setEndTime(DateUtil.formatCompactDate(new Date().getTime()));
                        }
                    }
                    // The adapter is built on the first non-empty result, and later loads swap
                    // their items into the same adapter instead of setting a new one on the
                    // ListView.
                    if (adapter == null) {
                        adapter = new PeriodAdapter(getActivity(), result.getEntities());
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setItems(result.getEntities());
                    }
                } else {
                    showEmpty();
                }

            }

        }).execute();
    }

    private void showList() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void fetchDevices() {
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(ApiClient.getApi().getBindHistory(params.getParams()), new BaseObserver<DeviceListModel>() {
            @Override
            public void onSuccess(DeviceListModel model) {
                List<DeviceEntity> devs = model.getData();
                if (devs != null) {
                    devices = new HashMap<>();
                    for (DeviceEntity dev : devs) {
                        devices.put(dev.getId(), dev);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // loadHistory runs only after the bind-history call completes, so the callback
                // sees the device map from that response.
                loadHistory();
            }
        });
    }

    @Override
    public void initView(View contentView) {
        listView = (MyListviewNight) contentView.findViewById(R.id.list_view);
        emptyView = contentView.findViewById(R.id.empty_view_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_history_period;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A request is issued on every resume with no in-flight check, so repeated resumes each
        // start a fetch and then a chart load.
        fetchDevices();
    }

    private class PeriodViewHolder {
        private DataChartPeriodBlock block;
    }

    public class PeriodAdapter extends BaseListAdapter<SportChartData> {

        public PeriodAdapter(Context context, List<SportChartData> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows carry their PeriodViewHolder in the view tag, so the chart block is
            // looked up only when a row is first inflated.
            PeriodViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_history_period_item, parent, false);
                holder = new PeriodViewHolder();
                holder.block = (DataChartPeriodBlock) convertView.findViewById(R.id.period_chart);
                convertView.setTag(holder);
            } else {
                holder = (PeriodViewHolder) convertView.getTag();
            }
            SportChartData data = getItem(position);
            holder.block.setData(data);
            return convertView;
        }
    }
}
