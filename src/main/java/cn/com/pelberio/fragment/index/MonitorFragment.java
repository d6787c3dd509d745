/*
 * Drives the monitor screen, which shows the same status panels as the home screen plus ratio,
 * target and risk blocks. Live GATT packets update the reading, risk, chart and target blocks
 * directly. Connect, disconnect and fetch-success events go through refreshConnectionState, which
 * picks a status code from SessionCache and posts a matching notification. It also loads the first
 * stored entity on the io scheduler to recompute the sensor-expiry hint. The GATT receiver is
 * registered in onCreate and removed in onDestroy. Views bound in initView must exist before any
 * refresh runs.
 */
package cn.com.pelberio.fragment.index;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.fragment.block.IndexBloodRatioBlock;
import cn.com.pelberio.fragment.block.IndexBloodRiskBlock;
import cn.com.pelberio.fragment.block.IndexBloodTargetBlock;
import cn.com.pelberio.fragment.block.IndexChartMonitorBlock;
import cn.com.pelberio.fragment.block.IndexConnectedBlock;
import cn.com.pelberio.fragment.block.IndexInitDeviceBlock;
import cn.com.pelberio.fragment.block.IndexUnConnectedBlock;

import app.ui.base.BaseFragment;
import app.data.EntityStore;
import app.sync.BluetoothScanner;
import app.user.NotificationHelper;
import app.user.SessionCache;
import app.util.DateUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class MonitorFragment extends BaseFragment {

	private static final String TAG2 = "MonitorFragment";
	private IndexUnConnectedBlock unConnectedBlock;
	private IndexInitDeviceBlock initDeviceBlock;
	private IndexConnectedBlock connectedBlock;
	private IndexBloodRatioBlock bloodRatioBlock;
	private IndexChartMonitorBlock chartBlock;
	private IndexBloodRiskBlock bloodRiskBlock;
	private IndexBloodTargetBlock bloodTargetBlock;
	private TextView hintUser;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_index_monitor;
	}

	@Override
	public void initView(View view) {
		hintUser = view.findViewById(R.id.tvHintUser);
		// Kept hidden until showExpiryHint finds 480 or fewer packets left.
		hintUser.setVisibility(View.GONE);
		unConnectedBlock = view.findViewById(R.id.unconnected_layout);
		initDeviceBlock = view.findViewById(R.id.init_layout);
		connectedBlock = view.findViewById(R.id.connected_layout);
		chartBlock = view.findViewById(R.id.chart_layout);
		bloodRatioBlock = view.findViewById(R.id.blood_ratio_layout);
		bloodTargetBlock = view.findViewById(R.id.blood_target_layout);
		bloodRiskBlock = view.findViewById(R.id.blood_risk_layout);

	}

	@Override
	public void onGattConnected() {
		super.onGattConnected();
		refreshConnectionState();
	}

	@Override
	public void onGattDataAvailable(PelberioEntity pelberioEntity) {
		super.onGattDataAvailable(pelberioEntity);

		// Per packet, in this order: the notification and expiry hint come first, then the
		// reading, risk, chart and target blocks.
		NotificationHelper.getInstance().notifyRealtimeBloodSugar(pelberioEntity);
		showExpiryHint(pelberioEntity);
		connectedBlock.updateBloodSugar(pelberioEntity);
		bloodRiskBlock.refresh();
		chartBlock.addEntity(pelberioEntity);
		bloodTargetBlock.refresh();
	}

	@Override
	public void onDeviceCanConnect() {
		super.onDeviceCanConnect();
		// Both the unconnected button state and the connected block refresh; the panel choice is
		// left as it was.
		unConnectedBlock.refreshButtonState();
		connectedBlock.refresh();
	}

	@Override
	public void onGattDisconnected() {
		super.onGattDisconnected();
		refreshConnectionState();
	}

	@Override
	public void onDataFetchSuccess() {
		super.onDataFetchSuccess();
		refreshConnectionState();
	}

	@Override
	public void onNoDeviceData() {
		super.onNoDeviceData();
		// With no device data, the blocks reload from stored data and the visible panel is not
		// recomputed.
		connectedBlock.loadBloodSugarAsync();
		chartBlock.reload();
		bloodTargetBlock.refreshAll();
		bloodRiskBlock.refreshAll();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerGattReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterGattReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (unConnectedBlock != null) {
			// unConnectedBlock is assigned only in initView, so this waits until the views are
			// bound.
			Log.i("onHiddenChanged", "实时监测——重新加载数据");
			refreshConnectionState();
		}

	}

	private void refreshConnectionState() {

		// Unlike the home screen, no connection icon or title line is updated here.
		if (SessionCache.getPeriodId() > 0) {
			loadLatestEntity();

			// A stored blood-sugar value of zero or less selects status 1 before the Bluetooth
			// test is checked.
			if (SessionCache.getBloodSugarValue() <= 0) {
				showStatus(1);
			} else {

				// Counts as connected when Bluetooth is on, a device name is stored, and either no
				// first-disconnect time is set or it is at most 90000 ms old. Example: now 500,000
				// and first disconnect 420,000 gives 410,000 <= 420,000, so status 2. This is the
				// same test as in HomeFragment.
				if (BluetoothScanner.getInstance().isBluetoothEnabled() && (SessionCache.getFirstDisconnectTime() <= 0 ||
						(new Date().getTime() - 90000 <= SessionCache.getFirstDisconnectTime())) && SessionCache.getDeviceName() != null) {
					// Statuses 2 and 3 show the same blocks; only the notification text differs.
					showStatus(2);
					String notificationTitle = getString(R.string.notification_connected_title);
					String notificationContent = getString(R.string.notification_connected_content);
					NotificationHelper.getInstance().notifyConnectStatus(notificationTitle, notificationContent);
				} else {
					showStatus(3);
					String notificationTitle = getString(R.string.notification_disconnected_title);
					String notificationContent = getString(R.string.notification_disconnected_content);
					NotificationHelper.getInstance().notifyConnectStatus(notificationTitle, notificationContent);
				}
			}
		} else {
			hintUser.setVisibility(View.GONE);
			showStatus(0);
			String notificationTitle = getString(R.string.notification_title);
			String notificationContent = getString(R.string.notification_content);
			NotificationHelper.getInstance().notifyConnectStatus(notificationTitle, notificationContent);
		}

	}

	/**
	 * The target block is visible in statuses 0 to 3, and this method never changes the risk
	 * block's visibility. Only statuses 2 and 3 show the ratio block, and only status 0 hides the
	 * hint.
	 */
	private void showStatus(int status) {
		switch (status) {
			case 0:
				unConnectedBlock.setVisibility(View.VISIBLE);
				initDeviceBlock.setVisibility(View.GONE);
				connectedBlock.setVisibility(View.GONE);
				chartBlock.setVisibility(View.GONE);
				bloodRatioBlock.setVisibility(View.GONE);
				bloodTargetBlock.setVisibility(View.VISIBLE);
				hintUser.setVisibility(View.GONE);
				break;
			case 1:
				unConnectedBlock.setVisibility(View.GONE);
				initDeviceBlock.setVisibility(View.VISIBLE);
				connectedBlock.setVisibility(View.GONE);
				chartBlock.setVisibility(View.GONE);
				bloodRatioBlock.setVisibility(View.GONE);
				bloodTargetBlock.setVisibility(View.VISIBLE);
				// Re-runs the init block's resume logic each time status 1 is chosen, not only
				// when the fragment resumes.
				initDeviceBlock.onResume();
				break;
			case 2:
			case 3:
				unConnectedBlock.setVisibility(View.GONE);
				initDeviceBlock.setVisibility(View.GONE);
				connectedBlock.setVisibility(View.VISIBLE);
				chartBlock.setVisibility(View.VISIBLE);
				bloodRatioBlock.setVisibility(View.VISIBLE);
				bloodTargetBlock.setVisibility(View.VISIBLE);
				connectedBlock.refreshIfVisible();
				chartBlock.reload();
				bloodRatioBlock.refresh();
				break;
		}
		// These refreshes run after the switch for every status, including values outside 0 to 3.
		bloodTargetBlock.refreshAll();
		bloodRiskBlock.refreshAll();
	}

	/**
	 * 展示过期提示
	 */
	public static void refreshExpiry(MonitorFragment fragment, PelberioEntity pelberioEntity) {
		// Static entry point that the loadLatestEntity consumer uses to reach the instance method.
		fragment.showExpiryHint(pelberioEntity);

	}

	private void showExpiryHint(PelberioEntity pelberioEntity) {
		// Hidden first, so the hint stays hidden unless the threshold check below shows it.
		hintUser.setVisibility(View.GONE);

		// A zero period id or a null entity leaves the hint hidden and its text unchanged.
		if (SessionCache.getPeriodId() == 0 || pelberioEntity == null) {
			hintUser.setVisibility(View.GONE);
		} else {
			//显示传感器失效提示，每个数据包间隔3分钟
			int packetsLeft =7200 - pelberioEntity.getPackageNumber();

			// At 3 minutes a packet, 480 packets is 24 hours. Example: package number 6800 leaves
			// 400, so the hint shows; package number 6000 leaves 1200, so it stays hidden.
			if (packetsLeft > 480) {
				hintUser.setVisibility(View.GONE);
			} else {
				hintUser.setVisibility(View.VISIBLE);
			}

			SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
			spanBuilder.append("您的传感器将于 ");

			int hintUnderlineStart = spanBuilder.length();
			// The count is converted to seconds (400 packets gives 72000). The span bounds cover
			// just this duration.
			spanBuilder.append(DateUtil.formatDuration(packetsLeft * 3 * 60));
			int hintUnderlineEnd = spanBuilder.length();

			spanBuilder.append(" 后失效");
			spanBuilder.setSpan(new UnderlineSpan() {
				@Override
				public void updateDrawState(@NonNull TextPaint paint) {
					// Sets the color of the spanned duration text.
					paint.setColor(Color.parseColor("#FA4900"));
				}
			}, hintUnderlineStart, hintUnderlineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			hintUser.setText(spanBuilder);
		}
	}

	private void loadLatestEntity() {

		// Read on the io scheduler and handled on the main thread. A null or empty list emits a
		// new PelberioEntity, which passes on only if its period id is positive.
		Observable.create(new ObservableOnSubscribe<PelberioEntity>() {
			@Override
			public void subscribe(ObservableEmitter<PelberioEntity> emitter) throws Exception {
				// Only the first element of the returned list is used.
				List<PelberioEntity> entities = EntityStore.getActiveEntitiesDesc(getActivity());
				if (entities != null && entities.size() > 0) {
					emitter.onNext(entities.get(0));
				} else {
					emitter.onNext(new PelberioEntity());
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<PelberioEntity>() {
					@Override
					public void accept(PelberioEntity pelberioEntity) throws Exception {
						// Filters out a null entity or one without a positive period id, so the
						// hint is left as it was.
						if (pelberioEntity != null && pelberioEntity.getPeriodId() > 0) {
							refreshExpiry(MonitorFragment.this, pelberioEntity);
						}
					}
				});

	}

	@Override
	public void onStop() {
		super.onStop();
		// The init block reloads on stop only while it is visible, which only status 1 sets.
		if (initDeviceBlock != null && initDeviceBlock.getVisibility() == View.VISIBLE) {
			initDeviceBlock.reload();
		}
	}
}
