/*
 * Lists the Bluetooth LE devices found by the shared BluetoothScanner singleton. When one is
 * tapped, it asks the server to match the device name and then opens DeviceMatchActivity with the
 * name and address. The activity registers as a scan listener in initContent and unregisters in
 * onDestroy. The scanner's start and stop callbacks switch between the searching panel and the
 * list, and device-change callbacks refill the adapter on the UI thread. Each onResume checks
 * Bluetooth and then scans or shows cached results, and onStop stops the scan.
 */
package cn.com.pelberio.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.BaseModel;
import cn.com.pelberio.view.MyListviewNight;

import app.adapter2.ScanDeviceAdapter;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.sync.BluetoothScanner;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.util.AppUtils2;
import app.util.ToastUtil;

public class DeviceScanActivity extends BaseBarActivity implements
        AdapterView.OnItemClickListener, BluetoothScanner.ScanListener {
    private static final int REQUEST_CODE_FIRST = 1;

    private static final int REQUEST_CODE_ENABLE_BLUETOOTH = 2;

    /**
     * Holds whether the last enable request came back with any result other than RESULT_OK. While
     * it is true, ensureBluetoothAndScan returns without asking again, so a refusal does not
     * reopen the system dialog on every onResume.
     */
    private boolean enableRequestDeclined;

    private MyListviewNight listView;

    private View searchLayout;
    private ScanDeviceAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_scan;
    }

    /**
     * Three cases. If Bluetooth is off, the system is asked to enable it unless the user already
     * declined. If it is on but the
     * scanner has no cached devices, a scan starts only if none is running. Otherwise the cached
     * devices are shown without rescanning. The enable request result is not handled here. This
     * runs again from onResume when the system dialog closes.
     */
    private void ensureBluetoothAndScan() {
        if (!BluetoothScanner.getInstance().isBluetoothEnabled()) {
            if (enableRequestDeclined) {
                return;
            }
            startActivityForResult(new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE),
                    REQUEST_CODE_ENABLE_BLUETOOTH);
        } else if (BluetoothScanner.getInstance().getFoundDevices().size() <= 0) {
            // startScanIfIdle leaves a scan that is already running alone, so repeated resumes do
            // not restart it. The views are then switched by the onScanStarted and onScanStopped
            // callbacks.
            BluetoothScanner.getInstance().startScanIfIdle();
        } else {
            // Cached results from an earlier scan are reused. The search panel is hidden directly
            // because this path starts no scan and so gets no stop callback.
            adapter.setItems(BluetoothScanner.getInstance().getFoundDevices());
            setSearchingState(false);
        }
    }

    /**
     * Swaps the list and the searching panel. The base content view is shown when a scan starts
     * with an empty adapter, and the error view when the adapter is still empty as the scan ends.
     * For example, a scan that finishes with zero devices shows the error view instead of an empty
     * list.
     */
    private void setSearchingState(boolean searching) {
        if (searching) {
            listView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            if (adapter != null && adapter.getCount() <= 0) {
                showContentView();
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            if (adapter != null && adapter.getCount() <= 0) {
                showErrorView(true);
            }
        }
    }

    /**
     * Header and footer are added only if the list has none yet, so running this again does not
     * stack duplicates. The header takes position 0, which is why onItemClick subtracts the header
     * count. The list starts INVISIBLE until setSearchingState shows it.
     */
    private void initView() {
        listView = (MyListviewNight) findViewById(R.id.list_view);

        LayoutInflater inflater = LayoutInflater.from(this);
        View header = inflater.inflate(R.layout.layout_scan_header, listView, false);
        if (listView.getHeaderViewsCount() < 1) {
            listView.addHeaderView(header);
        }

        View footer = inflater.inflate(R.layout.layout_scan_footer, listView, false);
        // Tapping the footer leaves this flow and opens WearStepActivity.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.startActivityClass(getApplicationContext(), WearStepActivity.class);
            }
        });
        if (listView.getFooterViewsCount() < 1) {
            listView.addFooterView(footer);
        }

        listView.setOnItemClickListener(this);
        adapter = new ScanDeviceAdapter(this);
        listView.setAdapter(adapter);
        listView.setVisibility(View.INVISIBLE);

        searchLayout = findViewById(R.id.search_layout);
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.device_scan_title);
        setRightText(getString(R.string.device_scan_search));

        // 检查是否支持蓝牙功能
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Devices without BLE get a toast and the activity closes before initView, so neither
            // the views nor the scanner listener are set up for them.
            ToastUtil.showToast(this, R.string.device_scan_ble_not_support);
            finish();
            return;
        }

        initView();

        // Registered after initView, so scan callbacks find listView and searchLayout already
        // assigned. The listener is removed again in onDestroy.
        BluetoothScanner.getInstance().addListener(this);
    }

    @Override
    public void onErrorClick(View v) {
        super.onErrorClick(v);
        // The error view here and the menu below both call startScanning(true) directly, without
        // the idle check that ensureBluetoothAndScan uses on resume.
        BluetoothScanner.getInstance().startScanning(true);
    }

    @Override
    public void onMenuClick(View v) {
        super.onMenuClick(v);
        BluetoothScanner.getInstance().startScanning(true);
    }

    @Override
    public void onScanStarted() {
        setSearchingState(true);
    }

    @Override
    public void onScanStopped() {
        setSearchingState(false);
    }

    @Override
    public void onDevicesChanged() {
        // Posted with runOnUiThread so the adapter is only changed on the main thread, whatever
        // thread the scanner reports from. The null check covers callbacks that arrive before
        // initView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adapter != null) {
                    adapter.setItems(BluetoothScanner.getInstance().getFoundDevices());
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ENABLE_BLUETOOTH) {
            enableRequestDeclined = resultCode != RESULT_OK;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BluetoothScanner.getInstance().removeListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions include the header row, so position 1 maps to adapter item 0. A tap on
        // the header gives a negative index and is ignored.
        int posTmp = position - listView.getHeaderViewsCount();
        if (posTmp < 0) {
            return;
        }

        final BluetoothDevice device = adapter.getItem(posTmp);
        // Devices with an empty address are skipped. Only the name is sent for matching. On
        // success, DeviceMatchActivity gets the name, or a placeholder string when the name is
        // empty, plus the address. hideLoading runs in onComplete.
        if (device != null && !TextUtils.isEmpty(device.getAddress())) {
            showLoading();
            CommonParams params = new SignedRequest();
            params.put("device_name", device.getName());
            RxHelper.subscribe(ApiClient.getApi().matchDevice(params.getParams()), new BaseObserver<BaseModel>() {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    Intent intent = new Intent(getApplicationContext(), DeviceMatchActivity.class);
                    intent.putExtra("device_name", TextUtils.isEmpty(device.getName()) ? getString(R.string.device_scan_unknow) : device.getName());
                    intent.putExtra("device_address", device.getAddress());
                    AppUtils2.startActivityIntent(getApplicationContext(), intent);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    hideLoading();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ensureBluetoothAndScan();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here keeps the scanner idle while the screen is hidden, and onResume decides
        // again whether to scan.
        BluetoothScanner.getInstance().stopScan();
    }
}
