/*
 * The flow is driven by callbacks in a fixed order. onServiceConnected stores the service and
 * calls onRetry, which shows the connecting view and arms a 30 s failure runnable on mHandler.
 * gattReceiver cancels that runnable on every broadcast, then either shows success and calls
 * bindDevice when online, or shows the failure dialog. bindDevice's response writes the period id
 * and a DeviceEntity to SessionCache before queuing a delayed message, and handleMessageInternal
 * opens the wear screen. The timeout and that message share mHandler, so cancelTimeout clears
 * both.
 */
package cn.com.pelberio.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.dialog.ConnectFailedDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseActivity;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.BluetoothLogger;
import app.util.NetworkUtil;

import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.DeviceEntity;
import cn.com.pelberio.model.DeviceModel;
import cn.com.pelberio.model.UserModel;
import cn.com.pelberio.service.PelberioService;

/**
 * Binds PelberioService, connects to the address passed in the extras, and waits for GATT broadcasts.
 * On success it starts a period on the server and then opens the wear step screen.
 */
public class DeviceMatchActivity extends BaseBarActivity implements ConnectFailedDialog.Callback {

    private View connectingLayout, successView;

    //设置APP没有与手机连接上时，显示的提示框对话框。
    private ConnectFailedDialog completionDialog;

    /**
     * Thirty seconds after each onRetry with no GATT broadcast, the failure view is shown.
     */
    private static final int SCAN_TIMEOUT_MS = 30000;

    private String deviceName, deviceAddress;
    private BaseActivity.WeakActivityHandler mHandler;

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_STEP = "step";
    private static final String TAG = DeviceMatchActivity.class.getSimpleName();
    public static final String EXTRA_DEVICE_NAME = "device_name";
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    private static final int STATUS_CONNECTING = 0;
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_FAILED = 2;

    private boolean binding = false;
    private PelberioService service;
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Keeps the bound service for later onRetry calls; onServiceDisconnected nulls it,
            // which makes onRetry do nothing.
            DeviceMatchActivity.this.service = ((PelberioService.LocalBinder) service).getService();
            // Connects as soon as the service is bound; onRetry then repeats the request and
            // starts the timeout.
            DeviceMatchActivity.this.service.connectDevice(deviceAddress);
            onRetry();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            service = null;
        }
    };

    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast, success or failure, first removes the pending timeout together with
            // every other queued handler message.
            cancelTimeout();
            if (intent == null) {
                showStatusViews(STATUS_FAILED);
            } else if ("com.pelberio.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(intent.getAction())) {
                showStatusViews(STATUS_SUCCESS);
                // Seconds, not milliseconds: the same value goes to the server as bind_time and
                // into DeviceEntity, where DeviceDetailActivity multiplies it by 1000.
                long timestamp = System.currentTimeMillis() / 1000;
                // When offline no bind is attempted, so the success view stays up and the screen
                // does not move on to the wear screen.
                if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
                    bindDevice(timestamp);
                }
            } else if ("com.pelberio.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(intent.getAction())) {
                showStatusViews(STATUS_FAILED);
            }
        }
    };

    private void showStatusViews(int status) {
        switch (status) {
            case STATUS_CONNECTING:
                connectingLayout.setVisibility(View.VISIBLE);
                successView.setVisibility(View.GONE);
                break;
            case STATUS_SUCCESS:
                connectingLayout.setVisibility(View.GONE);
                successView.setVisibility(View.VISIBLE);
                break;
            case STATUS_FAILED:
                // Both status views are hidden so that only the dialog is visible.
                connectingLayout.setVisibility(View.GONE);
                successView.setVisibility(View.GONE);
                if (completionDialog == null) {
                    // This callback's onRetry does not reconnect; it sends the user back to
                    // MainActivity and closes this screen.
                    completionDialog = new ConnectFailedDialog(this, new ConnectFailedDialog.Callback() {

                        @Override
                        public void onRetry() {
                            AppUtils2.startActivityClass(context, MainActivity.class);
                            finish();
                        }
                    });
                }
                if (!completionDialog.isShowing()) {
                    completionDialog.show();
                }
                break;
        }
    }

    private void cancelTimeout() {
        // mHandler stays null until initContent has run.
        if (mHandler != null) {
            // Passing null removes every pending runnable and message, including the 1500 ms
            // navigation message as well as the timeout.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 用于绑定设备
     */
    private synchronized void bindDevice(final long timestamp) {
        // synchronized together with the binding flag blocks a second request while one is in
        // flight. A bind is also skipped when getPeriodId() is above zero.
        if (binding || SessionCache.getPeriodId() > 0) {
            return;
        }
        binding = true;
        // Logged before the request goes out; showError later adds a failure entry and onSuccess
        // adds a created entry.
        BluetoothLogger.logNewPeriod(context);
        CommonParams params = new SignedRequest();
        params.put("device_name", deviceName);
        params.put("device_address", deviceAddress);

        // A missing serial extra is sent as an empty string, so the parameter is always present.
        String serialNumber = getIntent().getStringExtra("sensor_serial_number");
        if (serialNumber == null) {
            serialNumber = "";
        }

        params.put("sensor_serial_number", serialNumber);
        params.put("bind_time", String.valueOf(timestamp));
        Log.i("bindDevice","开始绑定设备开启周期");
        RxHelper.subscribe(ApiClient.getApi().bindDevice(params.getParams()), new BaseObserver<DeviceModel>() {

            @Override
            public void showError(String errorMsg) {
                super.showError(errorMsg);
                Log.i("bindDevice","周期开启失败");
                BluetoothLogger.logPeriodStartFailed(context);
            }

            @Override
            public void onSuccess(DeviceModel deviceModel) {
                // A response without data saves nothing and queues no navigation message, so the
                // success view stays on screen.
                if (deviceModel.getData() != null) {
                    Log.i("bindDevice","周期开启成功");
                    UserModel.DataEntity userInfo = SessionCache.getUserInfo();
                    if (userInfo != null) {
                        // The response's device id is stored as the user's period id, and the
                        // widget-update broadcast is sent only after the user data is saved.
                        userInfo.setPeriodId(deviceModel.getData().getDeviceId());
                        SessionCache.saveUserData(userInfo);
                        sendBroadcast(new Intent("android.appwidget.action.APPWIDGET_UPDATE"));
                    }

                    int battery = deviceModel.getData().getDeviceBattery();
                    DeviceEntity device = new DeviceEntity();
                    device.setDeviceAddress(deviceAddress);
                    device.setDeviceName(deviceName);
                    device.setDeviceBattery(battery);
                    device.setBindTime(timestamp);
                    SessionCache.saveDeviceEntity(device);
                    BluetoothLogger.logPeriodCreated(context);

                    // The wear screen opens after a 1500 ms pause while the success view shows; an
                    // onStop during that pause clears the message through cancelTimeout.
                    mHandler.sendEmptyMessageDelayed(0, 1500);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                binding = false;
            }
        });
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.device_scan_title);

        deviceName = getIntent().getStringExtra(EXTRA_DEVICE_NAME);
        deviceAddress = getIntent().getStringExtra(EXTRA_DEVICE_ADDRESS);

        connectingLayout = findViewById(R.id.connecting_layout);
        successView = findViewById(R.id.success_view);

        mHandler = new BaseActivity.WeakActivityHandler(this);

        // BIND_AUTO_CREATE creates the service if needed; connecting waits until
        // onServiceConnected.
        bindService(new Intent(this, PelberioService.class), serviceConnection, BIND_AUTO_CREATE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelberio.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.pelberio.bluetooth.le.ACTION_GATT_DISCONNECTED");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from inside this app, such
        // as the disconnect broadcast from DeviceDetailActivity.
        ContextCompat.registerReceiver(this, gattReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onRetry() {
        // Does nothing until the service is bound, so no timeout is armed before then.
        if (service != null) {

            service.connectDevice(deviceAddress);

            showStatusViews(STATUS_CONNECTING);
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showStatusViews(STATUS_FAILED);
                }
            }, SCAN_TIMEOUT_MS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the service binding and the receiver registration made in initContent.
        unbindService(serviceConnection);
        unregisterReceiver(gattReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen drops the timeout and any pending navigation message, so no failure
        // dialog appears while the activity is stopped.
        cancelTimeout();
    }

    /**
     * 连接成功后跳转到位置的佩戴界面
     */
    @Override
    public void handleMessageInternal(Message msg) {
        super.handleMessageInternal(msg);
        Intent intent = new Intent(this, WearStepActivity.class);
        // The from and step extras are passed through, each defaulting to 2 when this screen was
        // started without them.
        intent.putExtra(EXTRA_FROM, getIntent().getIntExtra(EXTRA_FROM, 2));
        intent.putExtra(EXTRA_STEP, getIntent().getIntExtra(EXTRA_STEP, 2));
        AppUtils2.startActivityIntent(this,intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_match;
    }
}
