/*
 * Summarises a monitoring period's glucose readings as time-in-range percentages across five bands
 * and lists them in a RecyclerView. setPeriodDataToUI runs loadTirItems on an io thread to rebuild
 * the shared items list. On the main thread it then hides everything and either shows the empty
 * view or hands the items to the adapter. Loading and handing over are both synchronized on this
 * view, so the list isn't cleared while the adapter is being fed. The eye icon opens the TIR
 * analysis screen.
 */
package cn.com.pelberio.fragment.block;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.PeriodTirAnalyseActivity;
import cn.com.pelberio.entity.PelberioEntity;

import app.adapter2.PeriodTirAdapter;
import app.data.EntityStore;
import app.model.ProgressItem;
import app.util.AppUtils2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 监测页面 监测TIR图
 **/
public class PeriodTIRLayout extends LinearLayout {
	private Context context;

	private Disposable disposable;

	private RecyclerView recyclerView;
	private PeriodTirAdapter adapter;
	/**
	 * Rebuilt on every load in band order: severe high, high, normal, low, severe low.
	 */
	private List<ProgressItem> items = new ArrayList<>();
	private boolean noData = false;

	private int periodId;

	private View emptyView;

	public PeriodTIRLayout(Context context) {
		super(context);
		init(context);
	}

	public PeriodTIRLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PeriodTIRLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(getContext()).inflate(R.layout.layout_period_tir, this);
		setBackgroundResource(R.drawable.bg_white_shape_radius_10);
		setOrientation(LinearLayout.VERTICAL);
		setMinimumHeight((int) getResources().getDimension(R.dimen.pelberio_250));
		recyclerView = findViewById(R.id.recyTIR);
		adapter = new PeriodTirAdapter(context);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
		// Nested scrolling is turned off, so the list scrolls along with its parent rather than on
		// its own.
		recyclerView.setNestedScrollingEnabled(false);
		emptyView = findViewById(R.id.lineNullData);
		findViewById(R.id.imgSee).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startAnalyseActivity();
			}
		});
	}

	//根据id获取数据
	private synchronized void loadTirItems() {
		// Cleared first, so a period with no readings leaves the list empty.
		items.clear();
		List<PelberioEntity> entityList = EntityStore.getEntitiesByPeriodAsc(context, periodId);
		if (entityList == null || entityList.size() == 0) {
			noData = true;
		} else {
			noData = false;
			int total = entityList.size();
			int severeHigh = 0;
			int hight = 0;
			int normal = 0;
			int low = 0;
			int severeLow = 0;
			for (int i = 0; i < entityList.size(); i++) {
				float bloodSugar = entityList.get(i).getBloodSugar();
				// The conditions split every reading into exactly one band: at least 13.9; above
				// 10 and below 13.9; 3.9 to 10 inclusive; at least 3 and below 3.9; below 3.
				if (bloodSugar >= 13.9) {
					severeHigh++;
				}
				if (bloodSugar > 10 && bloodSugar < 13.9) {
					hight++;
				}
				if (bloodSugar >= 3.9 && bloodSugar <= 10) {
					normal++;
				}
				if (bloodSugar >= 3 && bloodSugar < 3.9) {
					low++;
				}
				if (bloodSugar < 3) {
					severeLow++;
				}
			}//TIR取整
			// Each rate is truncated integer percent. Any nonzero severe-high, high or low count
			// that truncates to 0 is raised to 1, so a rare band still shows. Severe low is not
			// raised.
			int severeHighRate = severeHigh * 100 / total;
			if (severeHigh > 0 && severeHighRate == 0) {
				severeHighRate = 1;
			}
			int hightHighRate = hight * 100 / total;
			if (hight > 0 && hightHighRate == 0) {
				hightHighRate = 1;
			}
			int lowRate = low * 100 / total;
			if (low > 0 && lowRate == 0) {
				lowRate = 1;
			}
			int severeLowRate = severeLow * 100 / total;
			// Normal is the remainder, so it absorbs all truncation. Example: 200 readings with 1
			// severe high, 30 high, 8 low and 1 severe low give 1, 15, 4 and 0, leaving normal at
			// 80.
			int normalRate = 100 - (severeHighRate + hightHighRate + lowRate + severeLowRate);
			if (normalRate < 0) {
				// The excess from raised bands is taken from the largest band so no value goes negative.
				int max = Math.max(Math.max(severeHighRate, hightHighRate), Math.max(lowRate, severeLowRate));
				// Example: 201 readings with 1 severe high, 1 high and 199 low give 1, 1, 99 and
				// 0, which sum to 101. Normal is -1, so low, the largest band, drops to 98 and
				// normal becomes 0. On a tie, the earlier band in this chain absorbs the excess.
				if (severeHighRate == max) {
					severeHighRate += normalRate;
				} else if (hightHighRate == max) {
					hightHighRate += normalRate;
				} else if (lowRate == max) {
					lowRate += normalRate;
				} else {
					severeLowRate += normalRate;
				}
				normalRate = 0;
			}
			items.add(new ProgressItem(100, severeHighRate, "#FF5151", "严重高血糖", ">=13.9mmol/L", severeHighRate));
			items.add(new ProgressItem(100, hightHighRate, "#FF7C4E", "高血糖", "10-13.9mmol/L", hightHighRate));
			items.add(new ProgressItem(100, normalRate, "#41D0B5", "标准范围", "3.9-10mmol/L", normalRate));
			items.add(new ProgressItem(100, lowRate, "#A7B6FF", "低血糖", "3-3.9mmol/L", lowRate));
			items.add(new ProgressItem(100, severeLowRate, "#F85DBA", "严重低血糖", "<3mmol/L", severeLowRate));
		}
	}

	/**
	 * Synchronized with loadTirItems so the adapter never receives the list halfway through a
	 * rebuild.
	 */
	private synchronized void updateAdapter() {
		adapter.replaceData(items);
	}

	/**
	 * 跳转到TIR分析页面
	 */
	private void startAnalyseActivity() {
		// No period id or other extras are passed to the analysis screen.
		Intent intent = new Intent(getContext(), PeriodTirAnalyseActivity.class);
		AppUtils2.startActivityIntent(getContext(), intent);
	}

	public void showEmptyView() {
		emptyView.setVisibility(VISIBLE);
		// Empties the adapter as well as hiding the list, so stale rows from a previous period are
		// gone before new data arrives.
		adapter.getData().clear();
		adapter.notifyDataSetChanged();
		recyclerView.setVisibility(GONE);
	}

	public void setPeriodDataToUI(int periodId) {
		this.periodId = periodId;
		// Disposing the previous subscription keeps an older load from updating the list after a
		// newer period id has been set.
		if (disposable != null) {
			disposable.dispose();
			disposable = null;
		}
		disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
				loadTirItems();
				e.onNext(true);
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) {
						// Clears and hides first. The branch then shows the empty view, or
						// re-shows the list and refills it from items.
						showEmptyView();
						if (noData) {
							emptyView.setVisibility(VISIBLE);
							recyclerView.setVisibility(GONE);
						} else {
							emptyView.setVisibility(GONE);
							recyclerView.setVisibility(VISIBLE);
							updateAdapter();
						}
					}
				});
	}
}
