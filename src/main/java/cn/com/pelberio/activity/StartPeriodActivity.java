/*
 * Screen for starting a sensor wear period, built in one of three layouts chosen by the "type"
 * extra. Type 1 is a new sensor with QR scanning, type 2 continues an old sensor with a call
 * option, and any other value shows a choice between old and new. A scanned serial number is
 * checked with the server through checkSensor and, on success, passed to WearTipsActivity. The
 * old-sensor buttons go there directly with the serial number from the launching intent. Switching
 * layouts opens another instance with a different type rather than changing this one.
 */
package cn.com.pelberio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.BaseModel;

import com.king.zxing.CaptureActivity;

import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.util.AppUtils2;
import app.util.PermissionUtil;
import app.util.ToastUtil;

public class StartPeriodActivity extends BaseBarActivity {
    /**
     * Defaults to 1. getLayoutId overwrites it from the intent and initContent reads it
     * afterwards, so getLayoutId must run first.
     */
    private int type = 1;
    private String deviceName;
    private String sensorSerialNumber;
    /**
     * Only used to match the scanner's result in onActivityResult.
     */
    private int scanRequestCode = 1221;

    private void dialPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils2.startActivityIntent(this, intent);
    }

    /**
     * sensorSerialNumber must already hold the scan result; only a successful server check leads
     * to the wear tips screen.
     */
    private void bindSensor() {
        CommonParams params = new SignedRequest();
        params.put("sensor_serial_number", sensorSerialNumber);
        RxHelper.subscribe(ApiClient.getApi().checkSensor(params.getParams()), new BaseObserver<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                openWearTips();
            }
        });
    }

    /**
     * 扫码
     */
    private void startScan(){
        // Without camera permission, only the request is made and this call opens no scanner.
        if (!PermissionUtil.hasCameraPermission(context)) {
            PermissionUtil.requestCameraPermission(this, 0);
        } else {
            Intent intent = new Intent(context, CaptureActivity.class);
            startActivityForResult(intent, scanRequestCode);
        }
    }

    private void openWearTips() {
        Intent intent = new Intent(context, WearTipsActivity.class);
        // Null when the activity was opened without the extra and no scan has happened.
        intent.putExtra("sensor_serial_number", sensorSerialNumber);
        AppUtils2.startActivityIntent(context, intent);
    }

    @Override
    public int getLayoutId() {
        type = getIntent().getIntExtra("type", 1);
        deviceName = getIntent().getStringExtra("deviceName");
        sensorSerialNumber = getIntent().getStringExtra("sensor_serial_number");
        if (type == 1) {
            return R.layout.activity_start_period_new;
        } else if (type == 2) {
            return R.layout.activity_start_period_old;
        } else {
            // Any type other than 1 or 2 falls back to the selection layout.
            return R.layout.activity_start_period_select;
        }
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        if (type == 1) {
            findViewById(R.id.tvScanCode).setOnClickListener(this::onClick);
            findViewById(R.id.tvOldPeriodHint).setOnClickListener(this::onClick);
            setTitle(getString(R.string.start_period_title1));
        }
        if (type == 2) {
            findViewById(R.id.tvStartOldPeriod).setOnClickListener(this::onClick);
            findViewById(R.id.tvCall).setOnClickListener(this::onClick);
            setTitle(getString(R.string.start_period_title2));
        }
        if (type == 3) {
            findViewById(R.id.tvDeviceOld).setOnClickListener(this::onClick);
            findViewById(R.id.tvDeviceNew).setOnClickListener(this::onClick);
            setTitle(getString(R.string.start_period_title3));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled scans, empty results and other request codes.
        if (requestCode == scanRequestCode && resultCode == RESULT_OK && data != null) {
            //获取扫描结果
            sensorSerialNumber = data.getStringExtra("SCAN_RESULT");
            // A missing or empty scan result shows a toast instead of calling the server.
            if (sensorSerialNumber != null && sensorSerialNumber.length() > 0) {
                bindSensor();
            } else {
                ToastUtil.showToast(context, "扫码失败没有获取到数据");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both old-sensor buttons skip the scan and server check and reuse the serial number
            // from the intent.
            case R.id.tvStartOldPeriod:
            case R.id.tvDeviceOld:
                openWearTips();
                break;
            case R.id.tvOldPeriodHint:
                // Opens another instance with the old-sensor layout; this one is not finished and
                // stays below it.
                AppUtils2.startActivityIntent(context, new Intent(context, StartPeriodActivity.class).putExtra("type", 2));
                break;
            case R.id.tvCall:
                dialPhone();
                break;
            case R.id.tvDeviceNew:
                AppUtils2.startActivityIntent(context, new Intent(context, StartPeriodActivity.class).putExtra("type", 1));
                break;
            case R.id.tvScanCode:
                startScan();
                break;
        }
    }
}
