/*
 * Shows the cached device name and address and offers four actions: opening CurrentDetailActivity,
 * opening DeviceDataActivity, a data-rectify request, and sending command 02 through the
 * BluetoothScanner singleton. Both scanner calls report the outcome as a boolean, which onClick
 * turns into a toast.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.dialog.CommonDialog;
import app.sync.BluetoothScanner;
import app.ui.base.BaseBarActivity;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.ToastUtil;

import cn.com.pelberio.R;

public class DeviceInfoActivity extends BaseBarActivity {
    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.device_info_title);

        TextView deviceName = findViewById(R.id.device_name);
        TextView deviceAddress = findViewById(R.id.device_address);

        deviceName.setText(SessionCache.getDeviceName());
        deviceAddress.setText(SessionCache.getDeviceAddress());
        findViewById(R.id.device_data).setOnClickListener(this);
        findViewById(R.id.device_info).setOnClickListener(this);
        findViewById(R.id.device_data_rectify).setOnClickListener(this);
        findViewById(R.id.send_command_02).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action, since the switch has no default branch.
        switch (v.getId()) {
            case R.id.device_info:
                AppUtils2.startActivityClass(this, CurrentDetailActivity.class);
                break;
            case R.id.device_data:
                AppUtils2.startActivityClass(this, DeviceDataActivity.class);
                break;

            case R.id.device_data_rectify:
                // A new dialog is built on every tap rather than cached. setHtmlText(true) is
                // called before setContent, so the tip text goes to a dialog that is already in
                // HTML mode.
                CommonDialog rectifyDialog = new CommonDialog(this, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        // A true result from rectifyData shows a success toast asking the user to
                        // wait three minutes; false asks them to wear the device first.
                        if (BluetoothScanner.getInstance().rectifyData()) {
                            ToastUtil.showToast(getApplicationContext(), "矫正成功，请等待3分钟...");
                        } else {
                            ToastUtil.showToast(getApplicationContext(), "请先佩戴设备");
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                rectifyDialog.setHtmlText(true);
                rectifyDialog.setContent(getString(R.string.device_info_data_rectify_tip));
                rectifyDialog.show();
                break;
            case R.id.send_command_02:
                // A false return leads to a toast asking the user to start a period before trying
                // again.
                if (BluetoothScanner.getInstance().sendStartCommand()) {
                    ToastUtil.showToast(getApplicationContext(), "02命令发送成功");
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请先开始周期再进行操作");
                }
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info;
    }
}
