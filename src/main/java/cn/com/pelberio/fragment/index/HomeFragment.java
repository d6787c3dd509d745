/*
 * Switches the home screen among status panels and keeps a sensor-expiry hint current, using
 * session state and Bluetooth GATT callbacks. Live packets from onGattDataAvailable go straight
 * into the connected and chart blocks. Connect, disconnect and fetch-success events all go through
 * refreshConnectionState. That method reads SessionCache, picks a status code for showStatus,
 * updates the status icon, posts a status notification and loads the first stored entity off the
 * main thread to recompute the hint. The GATT receiver is registered in onCreate and removed in
 * onDestroy. Views bound in initView must exist before any refresh runs.
 */
package cn.com.pelberio.fragment.index;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.fragment.block.HomeChartBlock;
import cn.com.pelberio.fragment.block.HomeConnetBlock;
import cn.com.pelberio.fragment.block.HomeUnConnectBlock;
import cn.com.pelberio.fragment.block.IndexInitDeviceBlock;
import cn.com.pelberio.fragment.user.HomeUserActivity;
import cn.com.pelberio.model.UserModel;
import cn.com.pelberio.view.CircleImageView;

import app.ui.base.BaseFragment;
import app.data.EntityStore;
import app.image.ImageLoader;
import app.sync.BluetoothScanner;
import app.user.NotificationHelper;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.DateUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class HomeFragment extends BaseFragment {

	private ImageView connectStatusImage;

	/**
	 * Shown only while the session has a positive period id; hidden in the status 0 path.
	 */
	private View lineTitle;
	private CircleImageView userIcon;

	@Override
	public void initView(View view) {
		hintUser = view.findViewById(R.id.tvHintUser);
		deviceName = view.findViewById(R.id.tvDeviceName);
		hintUser.setVisibility(View.GONE);
		unConnectBlock = view.findViewById(R.id.unconnected_layout);
		initDeviceBlock = view.findViewById(R.id.init_layout);
		connectedBlock = view.findViewById(R.id.connected_layout);
		chartBlock = view.findViewById(R.id.chart_layout);
		connectStatusImage = view.findViewById(R.id.connect_status_image);
		lineTitle = view.findViewById(R.id.lineTitle);
		userIcon = view.findViewById(R.id.iconUser);
		// Clicks on the avatar are routed to onClick, which opens HomeUserActivity.
		userIcon.setOnClickListener(this::onClick);
	}

	private HomeUnConnectBlock unConnectBlock;
	private IndexInitDeviceBlock initDeviceBlock;
	private HomeConnetBlock connectedBlock;

	private HomeChartBlock chartBlock;
	private TextView hintUser;

	private TextView deviceName;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	public void onGattConnected() {
		super.onGattConnected();
		refreshConnectionState();
	}

	@Override
	public void onGattDataAvailable(PelberioEntity pelberioEntity) {
		super.onGattDataAvailable(pelberioEntity);

		// Each live packet posts a reading notification and recomputes the expiry hint from that
		// packet's own package number. It then feeds the connected and chart blocks, without going
		// through refreshConnectionState.
		NotificationHelper.getInstance().notifyRealtimeBloodSugar(pelberioEntity);
		showExpiryHint(pelberioEntity);
		connectedBlock.showEntity(pelberioEntity);
		chartBlock.addEntity(pelberioEntity);
	}

	@Override
	public void onDeviceCanConnect() {
		super.onDeviceCanConnect();
		// Only the unconnected block's button reacts here; the panel choice is left as it was.
		unConnectBlock.updateButtonState();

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
		// The blocks reload from stored data, but the visible status panel is not recomputed.
		connectedBlock.loadLatestEntity();
		chartBlock.reload();

	}

	private void refreshConnectionState() {

		// A positive period id leads to statuses 1 to 3; zero or a negative value leads to status
		// 0.
		if (SessionCache.getPeriodId() > 0) {
			lineTitle.setVisibility(View.VISIBLE);

			connectedBlock.refreshConnectStatus();
			updateConnectStatusIcon();
			loadLatestEntity();
			// With a stored blood-sugar value of zero or less, status 1 is chosen whatever the
			// Bluetooth state is.
			if (SessionCache.getBloodSugarValue() <= 0) {
				showStatus(1);
			} else {

				// Counts as connected when Bluetooth is on, a device name is stored, and either no
				// first-disconnect time is set (zero or less) or it lies within the last 90000 ms.
				// Example: now 1,000,000 and first disconnect 950,000 gives 910,000 <= 950,000, so
				// status 2; first disconnect 900,000 gives status 3. updateConnectStatusIcon and
				// MonitorFragment repeat this test.
				if (BluetoothScanner.getInstance().isBluetoothEnabled() && (SessionCache.getFirstDisconnectTime() <= 0 ||
						(new Date().getTime() - 90000 <= SessionCache.getFirstDisconnectTime())) && SessionCache.getDeviceName() != null) {

					// Statuses 2 and 3 show the same blocks and differ only in the notification
					// text.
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
			lineTitle.setVisibility(View.GONE);
			showStatus(0);
			String notificationTitle = getString(R.string.notification_title);
			String notificationContent = getString(R.string.notification_content);
			NotificationHelper.getInstance().notifyConnectStatus(notificationTitle, notificationContent);
		}

	}

	/**
	 * 更新蓝牙连接状态图标
	 */
	private void updateConnectStatusIcon() {
		String deviceNum = SessionCache.getDeviceName() + " ";
		deviceName.setText(SessionCache.getDeviceName());

		Drawable drawable = null;
		// Uses the same connected test as refreshConnectionState, so the icon and the chosen
		// status agree.
		if (BluetoothScanner.getInstance().isBluetoothEnabled() && (SessionCache.getFirstDisconnectTime() <= 0 ||
				(new Date().getTime() - 90000 <= SessionCache.getFirstDisconnectTime())) && SessionCache.getDeviceName() != null) {
			drawable = getResources().getDrawable(R.drawable.circle_green);
			connectStatusImage.setImageResource(R.mipmap.ic_connect_normal);
			String notificationTitle = getContext().getString(R.string.notification_connected_title);
			String notificationContent = getContext().getString(R.string.notification_connected_content);
			NotificationHelper.getInstance().notifyConnectStatus(notificationTitle, notificationContent);
		} else {
			drawable = getResources().getDrawable(R.drawable.circle_red);
			connectStatusImage.setImageResource(R.mipmap.ic_connect_error);
			String notificationTitle = getContext().getString(R.string.notification_disconnected_title);
			String notificationContent = getContext().getString(R.string.notification_disconnected_content);
			NotificationHelper.getInstance().notifyConnectStatus(notificationTitle, notificationContent);
		}

		// When the session says the device cannot be connected, the normal icon replaces the error
		// icon set above. This check must therefore stay after the if/else.
		if (!SessionCache.isCanConnectDevice()) {
			connectStatusImage.setImageResource(R.mipmap.ic_connect_normal);
		}

	}

	/**
	 * Status 0 shows only the unconnected block. Status 1 shows only the init block and re-runs
	 * its onResume. Statuses 2 and 3 show the connected and chart blocks and reload both. Any
	 * other value changes nothing.
	 */
	private void showStatus(int status) {
		switch (status) {
			case 0:
				unConnectBlock.setVisibility(View.VISIBLE);
				initDeviceBlock.setVisibility(View.GONE);
				connectedBlock.setVisibility(View.GONE);
				chartBlock.setVisibility(View.GONE);
				// Only status 0 hides the hint here; the other statuses leave it as showExpiryHint
				// set it.
				hintUser.setVisibility(View.GONE);
				break;
			case 1:
				unConnectBlock.setVisibility(View.GONE);
				initDeviceBlock.setVisibility(View.VISIBLE);
				connectedBlock.setVisibility(View.GONE);
				chartBlock.setVisibility(View.GONE);
				initDeviceBlock.onResume();
				break;
			case 2:
			case 3:
				unConnectBlock.setVisibility(View.GONE);
				initDeviceBlock.setVisibility(View.GONE);
				connectedBlock.setVisibility(View.VISIBLE);
				chartBlock.setVisibility(View.VISIBLE);
				connectedBlock.reload();
				chartBlock.reload();
				break;
		}
	}

	/**
	 * Static entry point that the loadLatestEntity consumer uses to reach the instance method.
	 */
	public static void refreshExpiry(HomeFragment fragment, PelberioEntity pelberioEntity) {
		fragment.showExpiryHint(pelberioEntity);
	}

	/**
	 * 展示过期提示
	 */
	private void showExpiryHint(PelberioEntity pelberioEntity) {
		// Hidden first, so the hint stays hidden unless the threshold check below shows it.
		hintUser.setVisibility(View.GONE);

		// A zero period id or a null entity leaves the hint hidden and its text unchanged.
		if (SessionCache.getPeriodId() == 0 || pelberioEntity == null) {
			hintUser.setVisibility(View.GONE);
		} else {
			//显示传感器失效提示，每个数据包间隔3分钟
			int packetsLeft =7200 - pelberioEntity.getPackageNumber();

			// packetsLeft counts packets left out of 7200, which is 15 days at 3 minutes each. 480
			// packets is 24 hours, so any count at or below 480 shows the hint.
			if (packetsLeft > 480) {
				hintUser.setVisibility(View.GONE);
			} else {
				hintUser.setVisibility(View.VISIBLE);
			}

			// The text is rebuilt even when the hint is hidden, so it is already current if a
			// later packet shows it.
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
			spanBuilder.append("您的传感器将于 ");

			// The start and end indexes bracket only the formatted duration, so the span styles
			// just that part.
			int hintUnderlineStart = spanBuilder.length();
			// The count is converted to seconds at 3 minutes a packet: 480 packets gives 480 * 180
			// = 86400. A package number above 7200 gives a negative count, which still shows the
			// hint.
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

		// The store is read on the io scheduler and the result is handled on the main thread. A
		// null or empty list emits a new PelberioEntity instead.
		Observable.create(new ObservableOnSubscribe<PelberioEntity>() {
			@Override
			public void subscribe(ObservableEmitter<PelberioEntity> emitter) throws Exception {
				// Only the first element of the returned list is used.
				List<PelberioEntity> entities = EntityStore.getActiveEntitiesDesc(getActivity());
				if (entities != null && entities.size() > 0) {
					emitter.onNext(entities.get(0));
				} else {
					// The fallback entity still reaches accept, where the period-id filter decides
					// whether it is used.
					emitter.onNext(new PelberioEntity());
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<PelberioEntity>() {
					@Override
					public void accept(PelberioEntity pelberioEntity) throws Exception {
						// Only an entity with a positive period id updates the hint; otherwise the
						// hint keeps its current state.
						if (pelberioEntity != null && pelberioEntity.getPeriodId() > 0) {
							refreshExpiry(HomeFragment.this, pelberioEntity);
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		AppUtils2.startActivityClass(getActivity(), HomeUserActivity.class);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister call in onDestroy, so GATT callbacks arrive for the whole
		// fragment lifetime.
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
		// unConnectBlock is assigned only in initView, so the refresh is skipped until the views
		// are bound.
		if (unConnectBlock != null) {
			Log.i("onHiddenChanged", "实时监测——重新加载数据");
			refreshConnectionState();
		}

		UserModel.DataEntity entity = SessionCache.getUserInfo();
		// A null or empty avatar falls back to the bundled head image. Otherwise the image is
		// loaded with that same image as its placeholder.
		if (!TextUtils.isEmpty(entity.getAvatar())) {
			ImageLoader.loadWithPlaceholder(getActivity(), entity.getAvatar(), userIcon, R.mipmap.icon_home_user_head);
		} else {
			userIcon.setImageResource(R.mipmap.icon_home_user_head);
		}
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
