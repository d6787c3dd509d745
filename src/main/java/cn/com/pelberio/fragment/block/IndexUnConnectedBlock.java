/*
 * Renders the home-screen card for the no-device state and, when asked, starts a new monitoring
 * period. The card's button and tip are set from SessionCache when the view is built and again
 * whenever refreshButtonState is called. Tapping the button opens a confirmation dialog.
 * Confirming sends a signed checkPeriod request, and its success result picks a type (3 or 1) and
 * optional device details. These are then passed as extras to StartPeriodActivity. Background
 * changes go through a SkinCompatBackgroundHelper, so the card follows skin switches.
 */
package cn.com.pelberio.fragment.block;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.StartPeriodActivity;
import cn.com.pelberio.model.CheckPeriodModel;

import app.dialog.CommonDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.util.AppUtils2;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 首页未连接设备
 **/
public class IndexUnConnectedBlock extends LinearLayout implements View.OnClickListener, SkinCompatSupportable {

	private TextView monitorButton;
	private TextView unconnectedTip;

	/**
	 * Mode sent as the "type" extra. Each successful check overwrites it: 3 when the response
	 * reports is_new_sensor 0, otherwise 1. The 1 here only matters before any response arrives.
	 */
	private int type = 1;
	/**
	 * Filled only when a response has data with is_new_sensor 0 and device info. Other responses
	 * leave the previous values in place, which are null until the first such response.
	 */
	private String deviceName;
	private String sensorSerialNumber;

	private SkinCompatBackgroundHelper skinHelper;

	public IndexUnConnectedBlock(Context context) {
		this(context, null);
	}

	public IndexUnConnectedBlock(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndexUnConnectedBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// skinHelper is created before initView because initView calls setBackgroundResource,
		// which this class forwards to the skinHelper.
		skinHelper = new SkinCompatBackgroundHelper(this);
		skinHelper.loadFromAttributes(attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		// Inflating with this view as the parent attaches the layout's children directly to this
		// LinearLayout, so the findViewById calls below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.layout_monitor_unconnected, this);
		setBackgroundResource(R.drawable.bg_white_shape_radius_10);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		int bottomPadding = (int) getResources().getDimension(R.dimen.pelberio_30);
		setPadding(0, (int) getResources().getDimension(R.dimen.pelberio_20), 0, bottomPadding);
		monitorButton = findViewById(R.id.monitor_unconnected_btn);
		unconnectedTip = findViewById(R.id.main_index_device_unconnected_tip);
		monitorButton.setOnClickListener(this);
		// Must run after both views are looked up, because refreshButtonState dereferences
		// monitorButton and unconnectedTip.
		refreshButtonState();
	}

	@Override
	public void onAnimationStart() {
		super.onAnimationStart();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the monitor button registers this listener, so other ids are ignored.
		if (id == R.id.monitor_unconnected_btn) {
			showEnableDialog();
		}
	}

	private void showEnableDialog() {
		// Only the confirm callback does anything: it starts the period check, and cancelling just
		// closes the dialog.
		CommonDialog commonDialog = new CommonDialog(getContext(), new CommonDialog.Callback() {
			@Override
			public void onConfirm() {
				requestCheckPeriod();
			}

			@Override
			public void cancel() {

			}
		});
		commonDialog.setContent(getResources().getString(R.string.main_index_device_unconnected_hint_message));
		commonDialog.setCancelText("我再等等");
		commonDialog.setOkText("确认开启");
		commonDialog.show();
	}

	private void requestCheckPeriod() {
		CommonParams req = new SignedRequest();
		// Only onSuccess is overridden, so the activity is launched only after a successful
		// response.
		RxHelper.subscribe(ApiClient.getApi().checkPeriod(req.getParams()), new BaseObserver<CheckPeriodModel>() {
			@Override
			public void onSuccess(CheckPeriodModel mode) {
				// Example: data present with is_new_sensor 0 gives type 3 and copies the device
				// name and serial. Null data or any other flag value gives type 1, and the device
				// fields are left as they were.
				if (null != mode.getData() && mode.getData().getIs_new_sensor() == 0) {
					type = 3;
					if (null != mode.getData().getDevice_info()) {
						deviceName = mode.getData().getDevice_info().getDevice_name();
						sensorSerialNumber = mode.getData().getDevice_info().getSensor_serial_number();
					}
				} else {
					type = 1;
				}
				Intent intent = new Intent(getContext(), StartPeriodActivity.class)
						.putExtra("type", type);
				intent.putExtra("type", type);
				intent.putExtra("deviceName", deviceName);
				intent.putExtra("sensor_serial_number", sensorSerialNumber);
				// The extras carry the mode plus the device name and serial number, which may be
				// null, to the start-period screen.
				AppUtils2.startActivityIntent(getContext(), intent);
			}
		});
	}

	/**
	 * Public so callers can re-sync after the notification setting changes. The button is
	 * clickable and styled as active, and the tip switches text, only while
	 * SessionCache.isCanConnectDevice() is true.
	 */
	public void refreshButtonState() {
		// The same flag drives clickability, the background drawable and the tip text, so all
		// three stay consistent after each refresh.
		monitorButton.setClickable(SessionCache.isCanConnectDevice());
		monitorButton.setBackgroundResource(SessionCache.isCanConnectDevice() ? R.drawable.monitor_btn_selector : R.drawable.monitor_btn_unclick_selector);
		unconnectedTip.setText(SessionCache.isCanConnectDevice() ? R.string.main_index_device_unconnected_tip :
				R.string.main_index_device_unconnected_look_tip);
	}

	@Override
	public void setBackgroundResource(int resId) {
		super.setBackgroundResource(resId);
		// skinHelper is null until the constructor assigns it. The check covers any call made
		// during the super constructor.
		if (skinHelper != null) {
			skinHelper.onSetBackgroundResource(resId);
		}
	}

	@Override
	public void applySkin() {
		// The null check guards calls that arrive before the constructor has assigned the helper.
		if (skinHelper != null)
			skinHelper.applySkin();
	}
}
