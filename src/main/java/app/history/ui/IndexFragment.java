/*
 * Shows a summary of the current wearing period: device name, start, end and elapsed time, average
 * glucose, the normal, high and low shares, a status derived from the average, the highest and
 * lowest readings, several period chart blocks and a meal-record list. All values are read from
 * SessionCache and the BluetoothScanner singleton. refreshUi rewrites the whole screen from them
 * and ends with refreshRiskUi and loadRecords. It runs on resume, on each GATT connect, disconnect
 * and data callback, and after a data fetch.
 */
package app.history.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import app.adapter2.BloodFoodIndexAdapter;
import app.chart.DailyRecordTask;
import app.chart.ResultCallback2;
import app.dialog.CommonDialog;
import app.model.MealRecord;
import app.sync.BluetoothScanner;
import app.ui.base.BaseFragment;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.BloodSugarFormula;
import app.util.DateUtil;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.BloodSugarDetailActivity;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.fragment.block.AnalyzeFoodePeriodLayout;
import cn.com.pelberio.fragment.block.AnalyzeSportePreiodLayout;
import cn.com.pelberio.fragment.block.PeriodEverydayChartLayout;
import cn.com.pelberio.fragment.block.PeriodTIRLayout;
import cn.com.pelberio.view.CircleProgressNightView;
import cn.com.pelberio.view.SpannableTextView;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment {
    private BloodFoodIndexAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Created on the first tap of the status area and reused after that.
     */
    private CommonDialog tanghuaDialog;

    private AnalyzeFoodePeriodLayout foodLayout;
    private AnalyzeSportePreiodLayout sportLayout;
    private TextView deviceNameView;
    private TextView wearTimeView;
    private TextView startTimeView;
    private TextView endTimeView;
    private SpannableTextView averageValueView;
    private SpannableTextView tanghuaRatioView;
    private TextView tanghuaStatusView;
    private CircleProgressNightView normalCircle;
    private TextView normalCountView;
    private CircleProgressNightView highCircle;
    private TextView highCountView;
    private CircleProgressNightView lowCircle;
    private TextView lowCountView;
    private TextView countView;
    private SpannableTextView riskHighView;
    private TextView riskHighTimeView;
    private SpannableTextView riskLowView;
    private TextView riskLowTimeView;
    private PeriodEverydayChartLayout everydayChartLayout;
    private PeriodTIRLayout tirLayout;
    private ScrollView scrollView;
    /**
     * Bind time in milliseconds, stored by refreshUi; loadRecords passes it as the start of the
     * record query.
     */
    private long startTimestamp;

    @Override
    public void initView(View v) {
        deviceNameView = v.findViewById(R.id.device_name);
        scrollView = v.findViewById(R.id.sroll);

        //数据分析页面
        recyclerView = v.findViewById(R.id.recyclerView);

        foodLayout = v.findViewById(R.id.alFood);
        sportLayout = v.findViewById(R.id.alSport);

        // This layout manager reports no vertical scrolling, so the list lays out its rows without
        // scrolling them itself; setFocusable(false) below also keeps it from taking focus.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });
        recyclerView.setFocusable(false);
        adapter = new BloodFoodIndexAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        wearTimeView = v.findViewById(R.id.wear_time);
        startTimeView = v.findViewById(R.id.start_time);
        endTimeView = v.findViewById(R.id.end_time);
        averageValueView = v.findViewById(R.id.average_value);

        // This fragment is the click listener for the five tappable areas handled in onClick.
        v.findViewById(R.id.tanghua_layout).setOnClickListener(this);

        tanghuaRatioView = v.findViewById(R.id.tanghua_ratio);
        tanghuaStatusView = v.findViewById(R.id.tanghua_status);
        // Stays hidden until refreshUi finds a bound period with a positive average.
        tanghuaStatusView.setVisibility(View.GONE);

        normalCircle = v.findViewById(R.id.circle_progress_normal);
        highCircle = v.findViewById(R.id.circle_progress_high);
        lowCircle = v.findViewById(R.id.circle_progress_low);
        normalCountView = v.findViewById(R.id.normal_count);
        highCountView = v.findViewById(R.id.high_count);
        lowCountView = v.findViewById(R.id.low_count);

        //图表日常数据显示
        everydayChartLayout = v.findViewById(R.id.pechart);
        tirLayout = v.findViewById(R.id.peTir);


        v.findViewById(R.id.normal_layout).setOnClickListener(this);
        v.findViewById(R.id.low_layout).setOnClickListener(this);
        v.findViewById(R.id.high_layout).setOnClickListener(this);
        v.findViewById(R.id.count_layout).setOnClickListener(this);

        countView = v.findViewById(R.id.count);

        riskHighView = v.findViewById(R.id.risk_high);
        riskHighTimeView = v.findViewById(R.id.risk_high_time);

        riskLowView = v.findViewById(R.id.risk_low);
        riskLowTimeView = v.findViewById(R.id.risk_low_time);
    }

    @Override
    public void onGattConnected() {
        super.onGattConnected();
        refreshUi();
    }

    @Override
    public void onGattDataAvailable(PelberioEntity entity) {
        super.onGattDataAvailable(entity);
        refreshUi();
    }

    @Override
    public void onGattDisconnected() {
        super.onGattDisconnected();
        refreshUi();
    }

    @Override
    public void onDataFetchSuccess() {
        super.onDataFetchSuccess();
        refreshUi();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregisterGattReceiver in onDestroy; each GATT callback above reruns
        // refreshUi.
        registerGattReceiver();
    }

    /**
     * 根据当前绑定信息和统计数据刷新页面。
     */
    private void refreshUi() {
        // The chart blocks get the period id first; the reset branch below may then switch them to
        // their empty states.
        everydayChartLayout.setPeriodDataToUI(SessionCache.getPeriodId());
        tirLayout.setPeriodDataToUI(SessionCache.getPeriodId());
        // SessionCache keeps the bind time in seconds; multiplying by 1000L gives milliseconds in
        // long arithmetic. A value of 0 means nothing is bound and selects the placeholder
        // branches below.
        long bindTimestamp = SessionCache.getBindTimestamp() * 1000L;


        foodLayout.setPeriodData(SessionCache.getPeriodId(), bindTimestamp, System.currentTimeMillis());
        sportLayout.setPeriodDataToUI(SessionCache.getPeriodId());

        String tempDeviceTitle = SessionCache.getDeviceName();
        if (TextUtils.isEmpty(tempDeviceTitle)) {
            tempDeviceTitle = "----";
        }
        deviceNameView.setText(getString(R.string.main_data_index_info_device_detail, tempDeviceTitle));
        startTimestamp = bindTimestamp;
        if (bindTimestamp > 0) {
            long nowTimestamp = System.currentTimeMillis();
            // diff is the elapsed wearing time in seconds, which formatDuration turns into text.
            long diff = (nowTimestamp - bindTimestamp) / 1000L;
            // The end shown is always 15 days after binding: 15 * 24 * 60 * 60 * 1000 =
            // 1,296,000,000 ms.
            long end = bindTimestamp + (15 * 24 * 60 * 60 * 1000L);
            startTimeView.setText(getString(R.string.main_data_index_start_time, DateUtil.formatMonthDayTime(bindTimestamp)));
            wearTimeView.setText(getString(R.string.main_data_index_wear_time, DateUtil.formatDuration(diff)));

            endTimeView.setText(getString(R.string.main_data_index_end_time, DateUtil.formatMonthDayTime(end)));
        } else {
            startTimeView.setText(getString(R.string.main_data_index_start_time, "00-00 00:00:00"));
            wearTimeView.setText(getString(R.string.main_data_index_wear_time, "--------"));

            endTimeView.setText(getString(R.string.main_data_index_end_time, "00-00 00:00:00"));
        }

        float average = BluetoothScanner.getInstance().getAverageBloodSugar();
        // Needs both a positive average and a bind time; otherwise every figure is reset to zero
        // and the blocks show empty states.
        if (average > 0 && bindTimestamp > 0) {
            // The float is concatenated directly, so 5.6f shows as "5.6mmol/L", without the string
            // resource that the reset branch uses.
            averageValueView.setText(average + "mmol/L");
            int normal = BluetoothScanner.getInstance().getNormalCount();
            int high = BluetoothScanner.getInstance().getHighCount();
            int low = BluetoothScanner.getInstance().getLowCount();
            // Each share is its count over total, rounded to a whole percent. Example: 45 normal,
            // 3 high and 2 low give total 50 and 90, 6 and 4 percent. Rounded shares need not add
            // to 100: 1, 1 and 1 give 33 each. If total is 0, 0 / 0.0 is NaN and Math.round(NaN)
            // returns 0.
            int total = normal + high + low;

            int normalProgress = (int) Math.round(normal * 1D / total * 100D);
            normalCircle.setProgress(normalProgress);
            normalCircle.setLabelText(normalProgress + "%");

            normalCountView.setText(getString(R.string.main_data_index_blood_sugar_count, normal));

            int highProgress = (int) Math.round(high * 1D / total * 100D);
            highCircle.setLabelText(highProgress + "%");
            highCircle.setProgress(highProgress);

            highCountView.setText(getString(R.string.main_data_index_blood_sugar_count, high));

            int lowProgress = (int) Math.round(low * 1D / total * 100D);
            lowCircle.setLabelText(lowProgress + "%");
            lowCircle.setProgress(lowProgress);

            lowCountView.setText(getString(R.string.main_data_index_blood_sugar_count, low));

            tanghuaStatusView.setVisibility(View.VISIBLE);

            // The status label and the ratio text below both use this converted value, not the raw
            // average.
            float value = BloodSugarFormula.computeBloodSugar(average);

            // Bands: 4 to 6 inclusive is best; above 6 to 7 is better; above 7 to 8 is good, all
            // with the normal background. Above 8 to 9 is worse and above 9 is worst, both with
            // the unusual background. Anything below 4, and NaN, which fails every comparison,
            // falls to the final unusual case. Example: 6.5 gives "better".
            if (value >= 4 && value <= 6) {
                tanghuaStatusView.setBackgroundResource(R.drawable.status_normal);
                tanghuaStatusView.setText(getString(R.string.main_index_status_best));
            } else if (value > 6 && value <= 7) {
                tanghuaStatusView.setBackgroundResource(R.drawable.status_normal);
                tanghuaStatusView.setText(getString(R.string.main_index_status_better));
            } else if (value > 7 && value <= 8) {
                tanghuaStatusView.setBackgroundResource(R.drawable.status_normal);
                tanghuaStatusView.setText(getString(R.string.main_index_status_good));
            } else if (value > 8 && value <= 9) {
                tanghuaStatusView.setBackgroundResource(R.drawable.status_unusual);
                tanghuaStatusView.setText(getString(R.string.main_index_status_worse));
            } else if (value > 9) {
                tanghuaStatusView.setBackgroundResource(R.drawable.status_unusual);
                tanghuaStatusView.setText(getString(R.string.main_index_status_worst));
            } else {
                tanghuaStatusView.setBackgroundResource(R.drawable.status_unusual);
                tanghuaStatusView.setText(getString(R.string.main_index_status_unusual));
            }
            // Float concatenation again, so a value of 6.5 shows as "6.5%".
            tanghuaRatioView.setText(value + "%");
            countView.setText(getString(R.string.main_data_index_count, BluetoothScanner.getInstance().getMeasuredCount()));
            foodLayout.setVisibility(View.VISIBLE);
            sportLayout.setVisibility(View.VISIBLE);
            everydayChartLayout.setVisibility(View.VISIBLE);
            tirLayout.setVisibility(View.VISIBLE);
        } else {
            // Placeholder state when nothing is bound or the average is not positive; it also
            // hides the status label that the other branch made visible.
            normalCircle.setProgress(0);
            normalCircle.setLabelText(0 + "%");
            normalCountView.setText(getString(R.string.main_data_index_blood_sugar_count, 0));

            highCircle.setLabelText(0 + "%");
            highCircle.setProgress(0);

            highCountView.setText(getString(R.string.main_data_index_blood_sugar_count, 0));

            lowCircle.setLabelText(0 + "%");
            lowCircle.setProgress(0);
            lowCountView.setText(getString(R.string.main_data_index_blood_sugar_count, 0));
            averageValueView.setText(getString(R.string.main_data_index_blood_sugar_value, "0.0"));
            tanghuaStatusView.setVisibility(View.GONE);
            tanghuaRatioView.setText("0.0%");
            countView.setText(getString(R.string.main_data_index_count, 0));
            // Each block has its own reset method, and the names differ from layout to layout.
            foodLayout.showEmptyState();
            sportLayout.resetView();
            everydayChartLayout.showEmptyView();
            tirLayout.showEmptyView();
        }

        // Both calls run on every refresh, bound or not; each one does its own bind check.
        refreshRiskUi();

        loadRecords();
    }

    private void refreshRiskUi() {
        // Formatted zeros and a placeholder time are the defaults, kept when no period is bound.
        String high = AppUtils2.formatDecimal(0D);
        String low = AppUtils2.formatDecimal(0D);

        String highTime = "00.00 00:00:00";
        String lowTime = "00.00 00:00:00";

        // Checks the raw bind time in seconds; only whether it is positive matters here.
        if (SessionCache.getBindTimestamp() > 0) {
            high = AppUtils2.formatDecimal(BluetoothScanner.getInstance().getCurrentHighSugarValue());

            // Scanner times are in seconds; a non-positive result means no reading and keeps the
            // placeholder.
            long tempTime = BluetoothScanner.getInstance().getCurrentHighSugarTime() * 1000L;
            if (tempTime > 0) {
                highTime = DateUtil.formatDotMonthDayTime(tempTime);
            } else {
                highTime = "00.00 00:00:00";
            }


            low = AppUtils2.formatDecimal(BluetoothScanner.getInstance().getCurrentLowSugarValue());

            tempTime = BluetoothScanner.getInstance().getCurrentLowSugarTime() * 1000L;
            if (tempTime > 0) {
                lowTime = DateUtil.formatDotMonthDayTime(tempTime);
            } else {
                lowTime = "00.00 00:00:00";
            }
        }

        //高血糖
        riskHighView.setText(getString(R.string.main_data_index_blood_sugar_value, high));
        riskHighTimeView.setText(highTime);

        //低血糖
        riskLowView.setText(getString(R.string.main_data_index_blood_sugar_value, low));

        riskLowTimeView.setText(lowTime);
    }

    private void loadRecords() {
        if (SessionCache.getBindTimestamp() > 0) {
            // Queries records for the period starting at startTimestamp, which refreshUi has just
            // set. Each refresh starts a new task, and its result goes straight to the adapter
            // when it arrives.
            DailyRecordTask recordTask = new DailyRecordTask(getActivity(), SessionCache.getPeriodId(), startTimestamp, 0L, new ResultCallback2<List<MealRecord>>() {
                @Override
                public void onResult(List<MealRecord> data) {
                    adapter.setRecords(data);
                }
            });
            recordTask.execute(new Void[0]);
        } else {
            // Without a binding the adapter still gets one empty MealRecord, so it has a single
            // row to draw instead of none.
            List<MealRecord> records = new ArrayList<>();
            records.add(new MealRecord());
            adapter.setRecords(records);
        }
    }

    private void showTanghuaDialog() {
        // Title and text are set only when the dialog is first created; later taps just show it
        // again.
        if (tanghuaDialog == null) {
            // Both callbacks are empty; the dialog only displays the explanation text.
            tanghuaDialog = new CommonDialog(getContext(), new CommonDialog.Callback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void cancel() {

                }
            });

            tanghuaDialog.setTitleAndContent(getContext().getString(R.string.main_index_tanghua_dialog),
                    getContext().getString(R.string.main_index_tanghua_desc));

        }

        tanghuaDialog.show();
    }

    /**
     * The detail screen gets a "from" extra of FROM_CURRENT_HIGH, FROM_CURRENT_LOW or
     * FROM_CURRENT_NORMAL. The count row opens it without the extra.
     */
    @Override
    public void onClick(View view) {
        // Only the five views given this listener in initView reach here; any other id falls to
        // the default case and is ignored.
        switch (view.getId()) {
            case R.id.count_layout: {
                AppUtils2.startActivityClass(getActivity(), BloodSugarDetailActivity.class);
                break;
            }
            case R.id.high_layout: {
                Intent mmIntent = new Intent(getActivity(), BloodSugarDetailActivity.class);
                mmIntent.putExtra("from", BloodSugarDetailActivity.FROM_CURRENT_HIGH);
                AppUtils2.startActivityIntent(getActivity(), mmIntent);
                break;
            }
            case R.id.low_layout: {
                Intent mmIntent = new Intent(getActivity(), BloodSugarDetailActivity.class);
                mmIntent.putExtra("from", BloodSugarDetailActivity.FROM_CURRENT_LOW);
                AppUtils2.startActivityIntent(getActivity(), mmIntent);
                break;
            }
            case R.id.normal_layout: {
                Intent mmIntent = new Intent(getActivity(), BloodSugarDetailActivity.class);
                mmIntent.putExtra("from", BloodSugarDetailActivity.FROM_CURRENT_NORMAL);
                AppUtils2.startActivityIntent(getActivity(), mmIntent);
                break;
            }
            case R.id.tanghua_layout: {
                showTanghuaDialog();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated, so GATT callbacks stop once the fragment
        // is destroyed.
        unregisterGattReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // everydayChartLayout is non-null only after initView, so refreshUi never runs against
        // unbound views.
        if (everydayChartLayout != null) {
            Log.i("onHiddenChanged", "正在进行——重新加载数据");
            refreshUi();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_index;
    }
}
