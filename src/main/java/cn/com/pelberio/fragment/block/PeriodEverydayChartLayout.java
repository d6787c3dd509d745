/*
 * Draws one line per day of a monitoring period on a single 24-hour chart, with a grid of coloured
 * date chips that toggle each day's line on and off. setPeriodDataToUI loads the period's readings
 * on an io thread into chartData, colorMap, selectedMap and dateEntities. It then applies them to
 * the chart and adapter on the main thread. Loading and applying are synchronized on this view
 * because they share that state across threads. A chip tap flips that date in selectedMap and
 * reloads the whole period. The eye icon opens the detail screen with the period id and the dates
 * currently selected.
 */
package cn.com.pelberio.fragment.block;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.PeriodEverydayActivity;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.entity.PeriodDateEntity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;

import app.adapter2.PeriodEverydayDateAdapter;
import app.chart.ChartConfigurator;
import app.chart.LineStyles;
import app.data.EntityStore;
import app.ui.base.BaseRecyclerAdapter;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.DateUtil;


import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监测页面 监测数据曲线图
 **/
public class PeriodEverydayChartLayout extends LinearLayout {
	private Context context;

	private Disposable disposable;

	private LineChart lineChart;
	private RecyclerView recyclerView;
	private PeriodEverydayDateAdapter adapter;
	/**
	 * Written by the background load and read by the main-thread callback to choose between the
	 * empty view and the chart.
	 */
	private boolean noData = false;

	private int periodId;

	private LineData chartData;

	/**
	 * Running extremes across every loaded reading. They start at 2 and 10 and only ever widen, so
	 * the y-axis never shrinks below that range.
	 */
	private float minBloodSugar = 2;
	private float maxBloodSugar = 10;

	/**
	 * There are 21 colours, handed out by how many dates already have one. A 22nd or later date
	 * reuses the last entry.
	 */
	private String[] chartColors = new String[]{"#8EC220", "#23AB39", "#019E97", "#28BDDD", "#0268B7"
			, "#00449B", "#601885", "#710066", "#FF65CD", "#E50069", "#E40202", "#EB6201", "#FFD202"
			, "#B00E0E", "#39BD00", "#8EC220", "#23AB39", "#019E97", "#28BDDD", "#0268B7"
			, "#00449B"};
	private String unselectedColor = "#DDDDDD";
	private String[] timeLabels = new String[]{"00:00", "04:00", "08:00", "12:00", "16:00", "20:00", "23:59"};
	/**
	 * Keyed by the start-of-day timestamp of each date. A date missing here is treated as selected
	 * the first time it is loaded.
	 */
	private Map<Long, Boolean> selectedMap = new HashMap<>();
	private Map<Long, String> colorMap = new HashMap<>();
	private List<PeriodDateEntity> dateEntities = new ArrayList<>();

	private View emptyView;

	public PeriodEverydayChartLayout(Context context) {
		super(context);
		init(context);
	}

	public PeriodEverydayChartLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PeriodEverydayChartLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(getContext()).inflate(R.layout.layout_period_everyday_chart, this);
		setBackgroundResource(R.drawable.bg_white_shape_radius_10);
		setOrientation(VERTICAL);
		setMinimumHeight((int) getResources().getDimension(R.dimen.pelberio_250));
		lineChart = findViewById(R.id.lineChar);
		recyclerView = findViewById(R.id.recyDate);
		// The date chips are laid out five per row.
		recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
		adapter = new PeriodEverydayDateAdapter(context);
		adapter.setOnItemClickListener(itemClickListener);
		recyclerView.setAdapter(adapter);
		emptyView = findViewById(R.id.lineNullData);
		findViewById(R.id.imgSee).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startDetailActivity();
			}
		});
		setupMarker();
	}

	/**
	 * Synchronized with updateChart and the chip-click handler, because this runs on an io thread
	 * while those touch the same maps and list on the main thread.
	 */
	private synchronized void loadPeriodEntries() {
		List<PelberioEntity> entityList = EntityStore.getEntitiesByPeriodAsc(context, periodId);
		if (entityList == null || entityList.size() == 0) {
			noData = true;
		} else {
			noData = false;
			Map<Long, List<Entry>> entryMap = new HashMap<>();
			for (PelberioEntity entity : entityList) {
				// getCreateTime is multiplied by 1000 here and below, treating it as seconds. The
				// day start then becomes the grouping key.
				long date = DateUtil.getStartOfDay(entity.getCreateTime() * 1000L);
				if (entryMap.get(date) == null) {
					entryMap.put(date, new ArrayList<Entry>());
				}
				List<Entry> entries = entryMap.get(date);
				// Shifts each reading onto today's date while keeping its time of day, so every
				// day overlays on the same axis. Example: a reading at 09:30 on any day is plotted
				// at today's 09:30 (start of today + 34,200,000 ms).
				long timeStamp = DateUtil.getStartOfToday() +
						(entity.getCreateTime() * 1000L - date);
				Entry chartEntry = new Entry(timeStamp, entity.getBloodSugar());
				entries.add(chartEntry);
				entryMap.put(date, entries);
				setBloodSugarMaxAndMin(entity.getBloodSugar());
			}
			List<ILineDataSet> dataSets = new ArrayList<>();
			// The order of HashMap keys is unspecified, so which new date gets which colour
			// follows that iteration order, not chronology.
			for (Long date : entryMap.keySet()) {
				if (colorMap.get(date) == null) {
					// Example: with 3 dates already coloured, the next one gets chartColors[3].
					// Once 20 or more are coloured, every new date gets chartColors[20]. A chip
					// entity is created only the first time a date gets a colour, so reloads don't
					// add duplicate chips.
					colorMap.put(date, chartColors[colorMap.size() < chartColors.length - 1 ? colorMap.size() : chartColors.length - 1]);
					PeriodDateEntity dateEntity = new PeriodDateEntity();
					dateEntity.setDate(date);
					dateEntity.setColor(colorMap.get(date));
					dateEntity.setSelect(true);
					dateEntities.add(dateEntity);
				}
				if (selectedMap.get(date) == null) {
					selectedMap.put(date, true);
				}
				// Deselected dates keep their chip but produce no line.
				if (!selectedMap.get(date)) {
					continue;
				}
				List<Entry> entries = entryMap.get(date);
				LineDataSet lineDataSet = new LineDataSet(entries, String.valueOf(date));
				LineStyles.styleLine(1.5f, lineDataSet, Color.parseColor(colorMap.get(date)));
				dataSets.add(lineDataSet);
			}
			chartData = new LineData(dataSets);
		}
	}

	private void updateChart() {
		// If the lowest reading is below 2, the floor drops to one below it, clamped at 0 (1.5
		// gives 0.5, 0.4 gives 0); otherwise the floor is 2. The ceiling is 11.1 unless a reading
		// exceeds it, in which case it is that reading plus 2 (15 gives 17).
		float min = minBloodSugar < 2 ? minBloodSugar - 1 < 0 ? 0 : minBloodSugar - 1 : 2;
		float max = maxBloodSugar > 11.1 ? maxBloodSugar + 2 : 11.1f;
		lineChart.getAxisLeft().setAxisMinimum(min);
		lineChart.getAxisLeft().setAxisMaximum(max);
		lineChart.getXAxis().setAxisMinimum(DateUtil.getStartOfToday());
		lineChart.getXAxis().setAxisMaximum(DateUtil.getEndOfToday() - 6000);
		lineChart.getXAxis().setDrawAxisLine(false);
		lineChart.getXAxis().setDrawGridLines(true);
		lineChart.getXAxis().setLabelCount(7, true);
		lineChart.getXAxis().setTextColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.tv_black_night : R.color.tv_black));
		lineChart.getXAxis().setGridColor(getResources().getColor(SessionCache.isLateAppNightStatus() ? R.color.bg_fgx_line_black : R.color.bg_fgx_line));
		lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// Maps an x value to a 4-hour bucket since the start of today. Example: 8 hours in
				// gives index 2, "08:00". Index 7 or more falls back to the last label.
				int index = (int) (((long) value - DateUtil.getStartOfToday()) / 4 / 3600 / 1000);
				return index < 7 ? timeLabels[index] : timeLabels[timeLabels.length - 1];
			}
		});
		if (null != chartData) {
			lineChart.setData(chartData);
		}
		// Passing an empty array clears any highlight left from the previous data.
		lineChart.highlightValues(new Highlight[0]);
		lineChart.invalidate();
		// Puts the chips in chronological order, since they were appended in HashMap iteration
		// order.
		Collections.sort(dateEntities, new Comparator<PeriodDateEntity>() {
			@Override
			public int compare(PeriodDateEntity o1, PeriodDateEntity o2) {
				if (o1.getDate() > o2.getDate()) {
					return 1;
				} else if (o1.getDate() < o2.getDate()) {
					return -1;
				} else {
					return 0;
				}
			}
		});

		adapter.replaceData(dateEntities);
	}

	/**
	 * 跳转到每日血糖详情页面
	 */
	private void startDetailActivity() {
		Intent intent = new Intent(getContext(), PeriodEverydayActivity.class);
		try {
			intent.putExtra("periodId", periodId);
			List<Long> dateList = new ArrayList<>();
			// Only dates still toggled on are sent, as a JSON array of start-of-day timestamps
			// under "dates".
			for (Long date : selectedMap.keySet()) {
				if (selectedMap.get(date)) {
					dateList.add(date);
				}
			}
			intent.putExtra("dates", new Gson().toJson(dateList));
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppUtils2.startActivityIntent(getContext(), intent);
	}

	private void setupMarker() {
		new ChartConfigurator(context, lineChart, false).setupPeriodChart();
	}

	/**
	 * Widens the running range when a reading lies outside it; readings inside leave both extremes
	 * unchanged.
	 */
	private void setBloodSugarMaxAndMin(float bloodSugar) {
		if (maxBloodSugar < bloodSugar) {
			maxBloodSugar = bloodSugar;
		}
		if (minBloodSugar > bloodSugar) {
			minBloodSugar = bloodSugar;
		}
	}

	public void showEmptyView() {
		emptyView.setVisibility(VISIBLE);
		lineChart.setVisibility(GONE);
		recyclerView.setVisibility(GONE);
	}

	public void setPeriodDataToUI(int periodId) {
		this.periodId = periodId;
		// Disposing the previous subscription stops an earlier load from delivering its result
		// after this newer one has started.
		if (disposable != null) {
			disposable.dispose();
			disposable = null;
		}
		disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
				loadPeriodEntries();
				e.onNext(true);
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) {
						// Every view is hidden first, and the branch below then shows either the
						// empty view or the chart and chips.
						showEmptyView();
						if (noData) {
							emptyView.setVisibility(VISIBLE);
							lineChart.setVisibility(GONE);
							recyclerView.setVisibility(GONE);
						} else {
							emptyView.setVisibility(GONE);
							lineChart.setVisibility(VISIBLE);
							recyclerView.setVisibility(VISIBLE);
							try {
								// Takes the same lock as loadPeriodEntries so the chart isn't
								// built while a background load is still mutating the shared
								// state.
								synchronized (PeriodEverydayChartLayout.this) {
									updateChart();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(int position, Object data) {
			// Flips the chip's own flag and copies it into selectedMap under the lock. A full
			// reload then rebuilds the lines from the updated selection.
			adapter.getItem(position).setSelect(!adapter.getItem(position).isSelect());
			synchronized (PeriodEverydayChartLayout.this) {
				selectedMap.put(adapter.getItem(position).getDate(), adapter.getItem(position).isSelect());
			}
			setPeriodDataToUI(periodId);
		}
	};
}
