/*
 * Loads per-day glucose chart data in the background and shows it as a scrolling list of daily
 * report cards, or an empty view when nothing comes back. onResume calls loadData, whose
 * ChartDataTask hands a ChartData to buildChartData. buildChartData turns each day group into a
 * ReportData on an IO thread and gives the list to the adapter on the main thread. The running
 * task and the Rx subscription are kept in fields, so a new load cancels the previous one and
 * onDestroyView releases both.
 */
package app.history.ui;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import app.adapter2.DailyChartAdapter;
import app.chart.ChartData;
import app.chart.ChartDataTask;
import app.chart.LineStyles;
import app.chart.ResultCallback2;
import app.model.ReportData;
import app.ui.base.BaseFragment;
import app.user.SessionCache;
import app.util.ChartDataBuilder;
import app.util.DateUtil;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.R;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;


import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DailyHistoryFragment extends BaseFragment {
    /**
     * Also acts as the "views are bound" flag: onResume loads only once initView has set it.
     */
    public RecyclerView listView;
    private TextView errorText;
    private View emptyView;
    private DailyChartAdapter adapter;
    /**
     * Subscription of the latest buildChartData run; it is disposed before each new run and in
     * onDestroyView.
     */
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Handle to the ChartDataTask in flight; AsyncTask.execute returns the task itself, so this is
     * what loadData and onDestroyView cancel.
     */
    private AsyncTask loadingTask;

    @Override
    public void initView(View view) {
        listView = view.findViewById(R.id.list_view);
        errorText = view.findViewById(R.id.error_view_text);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DailyChartAdapter(getActivity());
        listView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty_view_layout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run before initView has bound the views; loading then would touch a null
        // errorText, so it waits for listView.
        if (listView != null) {
            Log.i("onHiddenChanged", "每日数据——重新加载数据");
            loadData();
        }
    }

    private void loadData() {
        // Cancels a still-running load so two tasks cannot both deliver results into the list.
        if (loadingTask != null) {
            loadingTask.cancel(true);
            loadingTask = null;
        }
        errorText.setText("数据加载中...");
        ChartDataTask task = new ChartDataTask(getContext(), ChartDataTask.TYPE_ALL, new ResultCallback2<ChartData>() {
            @Override
            public void onResult(ChartData data) {
                // The callback may arrive after the host activity is gone or finishing; results
                // are then dropped instead of touching views.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // A null ChartData and one without day groups are handled the same way: empty
                    // view, no chart building.
                    if (data == null || data.getGroups() == null) {
                        showEmptyView();
                    } else {
                        //把数据库拿出来的数据展示在图表上
                        buildChartData(data);
                    }
                }
            }
        });
        loadingTask = task.execute(new Void[0]);
    }

    private void buildChartData(final ChartData chartData) {
        // Disposing the previous build keeps an older, slower run from replacing the list after a
        // newer one.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        disposable = Observable.create(new ObservableOnSubscribe<List<ReportData>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<ReportData>> emitter) {
                List<ReportData> entities = new ArrayList<>();
                // One ReportData per day group; the map key is the day label, used as the card's
                // time and as the lookup key into the target and total counts.
                for (Map.Entry<String, List<Entry>> map : chartData.getGroups().entrySet()) {
                    ReportData entity = new ReportData();
                    //一天的血糖数据EntryList
                    List<Entry> entries = map.getValue();

                    //血糖曲线
                    LineDataSet vLineDataSet = new LineDataSet(entries, "dataDaily");

                    int color = PelberioApplication.getInstance().getResources()
                            .getColor(R.color.color_app_theme);
                    Drawable drawable = PelberioApplication.getInstance().getResources()
                            .getDrawable(R.drawable.history_daily_fill);
                    // Color and fill drawable come from the application resources rather than the
                    // fragment, so this step needs no fragment context while it runs on the IO
                    // thread.
                    LineStyles.styleFilledLineWithMode(vLineDataSet, color, true, drawable, null);

                    // min and max start at the user's target band and only widen to fit the
                    // readings, so the chart range always contains the band. Example: a target of
                    // 3.9 to 10.0 with readings 5.2 and 11.4 gives min 3.9 and max 11.4.
                    entity.setMinValue(SessionCache.getUserInfo().getTarget_low());
                    entity.setMaxValue(SessionCache.getUserInfo().getTarget_high());
                    long time = 0;
                    float total = 0;
                    for (Entry entry : entries) {
                        if (entry.getY() > entity.getMaxValue()) {
                            entity.setMaxValue(entry.getY());
                        }
                        if (entry.getY() < entity.getMinValue()) {
                            entity.setMinValue(entry.getY());
                        }
                        total += entry.getY();
                        // time takes the first entry whose getX() is nonzero after the cast to
                        // long; it sets the day bounds used below.
                        if (time == 0) {
                            time = (long) entry.getX();
                        }
                    }
                    List<ILineDataSet> allList = new ArrayList<>();
                    allList.add(vLineDataSet);
                    // DateUtil returns milliseconds, and the data-set builders take the day bounds
                    // in seconds.
                    long dayStartSeconds = DateUtil.getStartOfDay(time) / 1000;
                    long dayEndSeconds = DateUtil.getEndOfDay(time) / 1000;
                    // Both medicine bounds are dayYmd, the day's compact date parsed as an int;
                    // Integer.parseInt throws if that text is not a plain integer.
                    int dayYmd = Integer.parseInt(DateUtil.formatCompactDate(time));

                    //饮食
                    ChartDataBuilder.addFoodDataSets(dayStartSeconds, dayEndSeconds, dayYmd, dayYmd, allList, entries, getActivity());
                    //运动
                    ChartDataBuilder.addSportDataSets(dayStartSeconds, dayEndSeconds, dayYmd, dayYmd, allList, entries, getActivity());
                    //用药
                    ChartDataBuilder.addMedicineDataSets(dayStartSeconds, dayEndSeconds, dayYmd, dayYmd, allList, entries, getActivity());

                    // allList now holds the glucose line plus any food, sport and medicine sets
                    // that the builders added.
                    LineData lineData = new LineData(allList);
                    // An empty entry list makes this 0f / 0, which is NaN under float arithmetic.
                    float average = total / entries.size();

                    int countInTarget = 0;
                    if (chartData.getTargetCounts().get(map.getKey()) != null) {
                        countInTarget = chartData.getTargetCounts().get(map.getKey());
                    }

                    // Defaults to 1, so a day missing from the total counts divides by 1, not by
                    // 0.
                    int count = 1;
                    if (chartData.getAllCounts().get(map.getKey()) != null) {
                        count = chartData.getAllCounts().get(map.getKey());
                    }
                    // The division is integer division before widening to float, so the percent is
                    // truncated: 7 in target out of 9 gives 700 / 9 = 77, stored as 77.0.
                    float inTargetPercent = countInTarget * 100 / count;
                    entity.setAverageValue(average);
                    entity.setInTargetValue(inTargetPercent);
                    entity.setTime(map.getKey());
                    entity.setLineData(lineData);
                    entities.add(entity);
                }
                emitter.onNext(entities);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ReportData>>() {
                    @Override
                    public void accept(List<ReportData> entitys) {
                        // An empty result list also shows the empty view and keeps the list
                        // hidden.
                        if (entitys.size() > 0) {
                            showListView();
                            adapter.replaceData(entitys);
                        } else {
                            showEmptyView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("DailyHistoryFragment", "buildChartData failed", throwable);
                        showEmptyView();
                    }
                });
    }

    private void showListView() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Shares errorText with loadData, which set it to the loading message; this replaces that
     * message.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        errorText.setText("暂无数据");
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Released before super.onDestroyView so neither a pending build nor a pending task can
        // deliver into views being torn down.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (loadingTask != null) {
            loadingTask.cancel(true);
            loadingTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_history_daily;
    }
}
