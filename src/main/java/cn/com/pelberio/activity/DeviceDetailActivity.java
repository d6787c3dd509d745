/*
 * Displays a bound device's name, time since binding, battery and latest voltage, and offers a
 * hotline dialog, a link to BloodSugarDetailActivity and an unbind dialog. initContent takes the
 * DeviceEntity from the EXTRA_DATA extra and falls back to SessionCache when it is absent. Battery
 * always comes from SessionCache and voltage from the BluetoothScanner singleton. onClick routes
 * taps to lazily built CommonDialog instances whose confirm callbacks call dialHotline or
 * unbindDevice. A successful unbind tears down the Bluetooth side and closes the screen.
 */
package cn.com.pelberio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.dialog.CommonDialog;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.sync.BluetoothScanner;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.BluetoothLogger;
import app.util.DateUtil;
import app.util.NetworkUtil;
import app.util.ToastUtil;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.DeviceEntity;
import cn.com.pelberio.model.BaseModel;
import cn.com.pelberio.view.ArcProgress;

public class DeviceDetailActivity extends BaseBarActivity {

    /**
     * Both dialogs are built on first tap and reused afterwards, so each keeps its callback for
     * the activity's life.
     */
    private CommonDialog wearOffDialog, questionDialog;
    private ArcProgress arcProgress;

    public static final String EXTRA_DATA = "data";
    private static final String TAG = DeviceDetailActivity.class.getSimpleName();

    private void dialHotline() {
        // ACTION_DIAL only opens the dialer with the hotline number filled in; the user still has
        // to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.consumer_hotline_phone)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils2.startActivityIntent(DeviceDetailActivity.this, intent);
    }

    private void unbindDevice() {
        // Checked before showLoading, so an offline tap shows a toast and never leaves a loading
        // indicator with no response to hide it.
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.showToast(this, getString(R.string.common_network_error_toast));
            return;
        }

        CommonParams params = new SignedRequest();
        // The server is told which device to unbind by the cached name, not by the entity passed
        // in the extras.
        params.put("device_name", SessionCache.getDeviceName());
        showLoading();

        RxHelper.subscribe(ApiClient.getApi().unbindDevice(params.getParams()), new BaseObserver<BaseModel>() {

            @Override
            public void showError(String errorMsg) {
                super.showError(errorMsg);
                // Loading is hidden on both the error and the success path; on error the screen
                // stays open.
                hideLoading();
            }

            @Override
            public void onSuccess(BaseModel baseModel) {
                // 解绑的时候删除本地日志文件
                hideLoading();
                // Cleanup runs in this order: the log file is deleted, the scanner's service is
                // released, and the GATT-disconnected action that DeviceMatchActivity listens for
                // is broadcast, before the screen finishes.
                BluetoothLogger.deleteLogFile(context);
                BluetoothScanner scanner = BluetoothScanner.getInstance();
                scanner.releaseService();
                context.sendBroadcast(new Intent("com.pelberio.bluetooth.le.ACTION_GATT_DISCONNECTED"));
                finish();
            }

        });
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.device_detail_title));

        // May be null when the screen is opened without the extra; the else branch then reads
        // everything from SessionCache.
        DeviceEntity entity = (DeviceEntity) getIntent().getSerializableExtra(EXTRA_DATA);

        TextView powerTip = findViewById(R.id.power_tip);
        TextView voltageTip = findViewById(R.id.voltage_tip);
        arcProgress = findViewById(R.id.arc_progress);
        TextView timeView = findViewById(R.id.time);
        TextView deviceName = findViewById(R.id.device_name);

        findViewById(R.id.question_layout).setOnClickListener(this);

        // 增加肌糖详情入口
        findViewById(R.id.blood_sugar_data_layout).setOnClickListener(this);
        findViewById(R.id.wear_off_layout).setOnClickListener(this);
        if (entity != null) {
            deviceName.setText(getString(R.string.device_detail_name, entity.getDeviceName()));
            /**
             * 将从服务端获取到的绑定时间修改为秒转化为毫秒
             * */
            long bindTime = entity.getBindTime() * 1000L;
            // A bind time of zero leaves the time view with its layout text.
            if (bindTime > 0) {
                // Elapsed time goes back to seconds for formatDuration: a bind time of 1,000 s
                // becomes 1,000,000 ms, and with now at 4,600,000 ms this gives (4,600,000 −
                // 1,000,000) / 1000 = 3600 s.
                timeView.setText(getString(R.string.device_detail_connected_time, DateUtil.formatDuration((System.currentTimeMillis() - bindTime) / 1000)));
            }

            String name = SessionCache.getDeviceName();
            // The unbind entry appears only when the shown device is the cached current one,
            // because unbindDevice always acts on the cached device name.
            if (!TextUtils.isEmpty(entity.getDeviceName()) && entity.getDeviceName().equals(name)) {
                //如果用户连接上该设备的话将其进行佩戴
                findViewById(R.id.wear_off_layout).setVisibility(View.VISIBLE);
            } else {
                //没有连接的话就不显示佩戴视图
                findViewById(R.id.wear_off_layout).setVisibility(View.GONE);
            }
        } else {

            deviceName.setText(getString(R.string.device_detail_name, SessionCache.getDeviceName()));
            long bindTime = SessionCache.getBindTimestamp() * 1000L;
            if (bindTime > 0) {
                timeView.setText(getString(R.string.device_detail_connected_time, DateUtil.formatDuration((System.currentTimeMillis() - bindTime) / 1000)));
            }

            // Without an entity, any non-empty cached name counts as a connected device.
            if (!TextUtils.isEmpty(SessionCache.getDeviceName())) {
                //如果用户连接上该设备的话将其进行佩戴
                findViewById(R.id.wear_off_layout).setVisibility(View.VISIBLE);
            } else {
                //没有连接的话就不显示佩戴视图
                findViewById(R.id.wear_off_layout).setVisibility(View.GONE);
            }
        }
        int battery = SessionCache.getDeviceBattery();
        // battery is shown as a percentage. The voltage is read from the scanner singleton, not
        // from the entity.
        int voltage = BluetoothScanner.getInstance().getVoltage();
        // The arc and the label both use the raw cached value, and the arc starts with the normal
        // stroke color.
        arcProgress.setProgress(battery);
        powerTip.setText(getString(R.string.device_detail_battery, battery + "%"));
        arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.color_16cca6));
        if (battery < 80) {
            // Only values under 20 change the look: a battery of 15 gets the warning background
            // and the color_f86565 stroke, while 50 or 85 keeps the default stroke.
            if (battery < 20) {
                powerTip.setBackground(getResources().getDrawable(R.drawable.common_btn_warn_selector3));
                arcProgress.setFinishedStrokeColor(getResources().getColor(R.color.color_f86565));
            }
        }

        // Concatenating with "" turns the int into the string argument that the format resource
        // takes.
        voltageTip.setText(getString(R.string.device_detail_latest_voltage, voltage + ""));

        timeView.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.question_layout:
                // The question dialog's content is set once at creation, while the wear-off dialog
                // below resets its content on every tap.
                if (questionDialog == null) {
                    questionDialog = new CommonDialog(this, new CommonDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            dialHotline();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    questionDialog.setContent(getString(R.string.device_info_question));
                }
                questionDialog.show();
                break;
            case R.id.blood_sugar_data_layout:// 增加肌糖详情入口
                AppUtils2.startActivityClass(this, BloodSugarDetailActivity.class);
                break;
            case R.id.wear_off_layout:
                if (wearOffDialog == null) {
                    wearOffDialog = new CommonDialog(this, new CommonDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            unbindDevice();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                wearOffDialog.setContent(getString(R.string.device_info_off_tip));
                // Prevents a second show() while the dialog is already on screen.
                if (!wearOffDialog.isShowing()) {
                    wearOffDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_detail;
    }
}
