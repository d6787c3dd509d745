/*
 * Shows the wear-period history as a list of chart rows in descending period order, each labelled
 * with the bound device's name and its date range. Each resume calls fetchDevices, which loads the
 * bind history into a map keyed by device id. When that request completes, loadHistory starts a
 * ChartDataTask for periods, matches each returned entry to a device by its period id, sorts the
 * list and hands it to the adapter. The loading flag blocks a second fetch while one is running,
 * and each result toggles between the list and the empty view.
 */
package app.history.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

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

public class DayTimeHistoryFragment extends BaseFragment {

    public RecyclerView recyclerView;
    private DayTimeAdapter adapter;
    private View emptyView;
    private TextView errorText;
    /**
     * Kept so that a new load cancels one still running before it starts.
     */
    private AsyncTask loadTask;
    /**
     * Maps device id to device and is rebuilt on each successful bind-history response; it stays
     * null until the first success, and then rows are shown without a name or dates.
     */
    private Map<Integer, DeviceEntity> devices;
    /**
     * True from the start of a bind-history request until its onComplete, so overlapping resumes
     * send only one request.
     */
    private boolean loading = false;

    private void loadHistory() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new ChartDataTask(getContext(), ChartDataTask.TYPE_PERIODS, new ResultCallback2<ChartData>() {
            @Override
            public void onResult(ChartData chart) {
                // Skips the result when the fragment has no activity or that activity is
                // finishing, since the views may no longer be on screen.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // On a null result the views keep their current state.
                if (chart == null) {
                    return;
                }
                List<SportReportData> list = chart.getPeriodList();
                if (list != null && list.size() > 0) {
                    showList();
                    for (SportReportData data : list) {
                        if (devices == null || data == null) {
                            continue;
                        }
                        // The report's period id is looked up as a device id; entries with no
                        // matching device stay in the list unlabelled.
                        DeviceEntity device = devices.get(data.getPeriodId());
                        if (device == null) {
                            continue;
                        }
                        data.setDeviceName(device.getDeviceName());
                        // Bind and end times are in seconds and are scaled to milliseconds before
                        // formatting, so 60 becomes 60000.
                        data.setStartTime(DateUtil.formatDotDate(device.getBindTime() * 1000L));
                        // When the bind-status value is below the end time, the stored end time is
                        // shown; otherwise the current date closes the range.
                        if (device.getBindStatus() < device.getEndTime()) {
                            data.setEndTime(DateUtil.formatDotDate(device.getEndTime() * 1000L));
                        } else {
                            data.setEndTime(DateUtil.formatDotDate(new Date().getTime()));
                        }
                    }
                    //周期排序 降序
                    Collections.sort(list, new Comparator<SportReportData>() {
                        @Override
                        public int compare(SportReportData s1, SportReportData s2) {
                            // Subtracting s1 from s2 orders by descending period id, so ids 3, 7,
                            // 5 become 7, 5, 3.
                            return s2.getPeriodId() - s1.getPeriodId();
                        }
                    });
                    adapter.replaceData(list);
                } else {
                    showEmpty();
                }
            }
        });
        loadTask.execute(new Void[0]);
    }

    private void showList() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        errorText.setText("暂无数据");
    }

    private void fetchDevices() {
        if (loading)
            return;
        loading = true;
        // The empty view's text serves as a loading message until showEmpty replaces it or the
        // list is shown.
        errorText.setText("数据加载中...");
        CommonParams params = new SignedRequest();
        RxHelper.subscribe(ApiClient.getApi().getBindHistory(params.getParams()), new BaseObserver<DeviceListModel>() {
            @Override
            public void onSuccess(DeviceListModel model) {
                List<DeviceEntity> devs = model.getData();
                if (devs != null) {
                    devices = new HashMap<>();
                    for (DeviceEntity dev : devs) {
                        // If two devices share an id, the later one in the response replaces the
                        // earlier.
                        devices.put(dev.getId(), dev);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loading = false;
                // The chart load starts only from onComplete, so the callback sees the device map
                // built from this response.
                loadHistory();
            }

        });
    }

    @Override
    public void initView(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyHistory);
        emptyView = contentView.findViewById(R.id.empty_view_layout);
        adapter = new DayTimeAdapter(getActivity());
        errorText = (TextView) contentView.findViewById(R.id.error_view_text);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // recyclerView is null until initView has run, and the check keeps fetchDevices from
        // touching errorText before then.
        if (recyclerView != null) {
            Log.i("onHiddenChanged", "佩戴周期——重新加载数据");
            fetchDevices();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_history_period_day_time;
    }

    public class DayTimeAdapter extends BaseRecyclerAdapter<DayTimeViewHolder, SportReportData> {


        public DayTimeAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DayTimeViewHolder vHolder = (DayTimeViewHolder) holder;
            SportReportData data = getItem(position);
            // Each row hands its report to the chart block held by the view holder, which draws
            // it.
            vHolder.block.setData(data);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = inflater.inflate(R.layout.layout_history_period_day_time_item,
                    parent, false);
            DayTimeViewHolder holder = new DayTimeViewHolder(convertView);
            return holder;
        }
    }

    public class DayTimeViewHolder extends RecyclerView.ViewHolder {
        private DataChartPeriodDayTimeBlock block;

        public DayTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            // The chart block is looked up once per holder and reused whenever the row is rebound.
            block = (DataChartPeriodDayTimeBlock) itemView.findViewById(R.id.period_day_time_chart);
        }
    }
}
