/*
 * Lets the user pick one Bluetooth LE device from the shared BluetoothScanner's results. After the
 * server matches its name, it opens DeviceMatchActivity with the name and address, plus the from,
 * step and sensor serial number extras this screen received. Scanner results are wrapped as
 * selectable items and rebuilt on every device change. The chosen address is kept so the selection
 * survives each rebuild. Tapping an item clears the other selections, stores its name and address
 * and restyles the next button, which sends the match request.
 */
package cn.com.pelberio.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.model.BaseModel;

import app.adapter2.SelectableDeviceAdapter;
import app.dialog.DeviceSelectDialog;
import app.model.BluetoothDeviceItem;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.sync.BluetoothScanner;
import app.ui.base.BaseBarActivity;
import app.ui.base.CommonParams;
import app.util.AppUtils2;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelectActivity extends BaseBarActivity implements
        AdapterView.OnItemClickListener, BluetoothScanner.ScanListener {
    private static final int REQUEST_CODE_FIRST = 1;

    private static final int REQUEST_CODE_ENABLE_BLUETOOTH = 2;


    /**
     * Keys read from this activity's own intent and copied onto the DeviceMatchActivity intent,
     * with 2 as the default for both.
     */
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_STEP = "step";

    private ListView listView;

    private View searchLayout;
    private SelectableDeviceAdapter adapter;
    private TextView stepNextButton;
    /**
     * Name and address of the tapped device. Both start empty, so selectDevice returns early and
     * updateDeviceList marks nothing until a tap. The address is the key that marks the item again
     * after each list rebuild.
     */
    private String selectedAddress = "";
    private String selectedName = "";
    private TextView hintView;
    /**
     * Set when the enable request returns anything other than RESULT_OK, which stops onResume from
     * reopening the system dialog. It is cleared whenever Bluetooth is found on.
     */
    private boolean bluetoothEnableDeclined = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_select;
    }

    /**
     * Checks the items themselves rather than selectedAddress, so the next button only goes ahead
     * when an item in the current list is marked. An empty list gives false.
     */
    private boolean hasSelection() {
        boolean result = false;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i).isSelected()) {
                result = true;

            }
        }
        return result;
    }

    /**
     * When Bluetooth is on, this first shows the cached devices and the list, then always starts a
     * new scan with startScanning(true). When Bluetooth is off and the user has not declined, it
     * opens the system enable dialog. The activity resumes when that dialog closes, so this runs
     * again.
     */
    private void ensureBluetoothAndScan() {
        if (!BluetoothScanner.getInstance().isBluetoothEnabled()) {
            if (!bluetoothEnableDeclined) {
                startActivityForResult(new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE),
                        REQUEST_CODE_ENABLE_BLUETOOTH);
            }
        } else {
            bluetoothEnableDeclined = false;
            updateDeviceList();
            setSearchingState(false);
            BluetoothScanner.getInstance().startScanning(true);

        }
    }

    /**
     * The next button stays visible in both states; only the list and the searching panel swap.
     * While searching, the list is INVISIBLE rather than GONE, so it keeps its space in the
     * layout.
     */
    private void setSearchingState(boolean searching) {
        if (searching) {
            listView.setVisibility(View.INVISIBLE);
            stepNextButton.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.getCount();
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            stepNextButton.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.getCount();
            }
        }
    }

    /**
     * Rebuilds the items from the scanner's devices and marks an item selected only when its
     * address equals selectedAddress. For example, if the user picked device A and device B then
     * appears, the rebuilt list still shows A marked. A null device list gives an empty adapter.
     */
    private void updateDeviceList() {
        List<BluetoothDeviceItem> itemList = new ArrayList<>();
        if (BluetoothScanner.getInstance().getFoundDevices() != null) {
            for (int i = 0; i < BluetoothScanner.getInstance().getFoundDevices().size(); i++) {
                BluetoothDevice device = BluetoothScanner.getInstance().getFoundDevices().get(i);
                itemList.add(new BluetoothDeviceItem(selectedAddress.equals(device.getAddress()), device));
            }
        }
        adapter.setItems(itemList);
    }

    private void showHotlineDialog() {
        new DeviceSelectDialog(this, new DeviceSelectDialog.Callback() {

            @Override
            public void onConfirm() {
                // ACTION_DIAL opens the dialer with the number from the string resource filled in,
                // without placing the call.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(getString(R.string.consumer_hotline_phone)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// start new
                AppUtils2.startActivityIntent(DeviceSelectActivity.this, intent);
            }

            @Override
            public void cancel() {
                // Cancelling the dialog restarts scanning.
                BluetoothScanner.getInstance().startScanning(true);
            }
        }).show();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.list_view);
        stepNextButton = (TextView) findViewById(R.id.step_next);
        stepNextButton.setClickable(false);
        // The next button starts in this grey styling. onItemClick swaps it for white text and the
        // green selector after a tap, and the click handler below still checks hasSelection.
        stepNextButton.setTextColor(Color.parseColor("#999999"));
        stepNextButton.setBackgroundResource(R.drawable.bg_gray_shape_rediu28);
        hintView = (TextView) findViewById(R.id.tvHint);
        LayoutInflater inflater = LayoutInflater.from(this);
        View header = inflater.inflate(R.layout.layout_device_select_header, listView, false);
        if (listView.getHeaderViewsCount() < 1) {
            listView.addHeaderView(header);
        }
        // The hint text opens the hotline dialog rather than acting on the list.
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceSelectActivity.this.showHotlineDialog();
            }

        });
        listView.setOnItemClickListener(this);
        adapter = new SelectableDeviceAdapter(this);
        listView.setAdapter(adapter);
        listView.setVisibility(View.INVISIBLE);

        searchLayout = findViewById(R.id.search_layout);
        stepNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasSelection())
                    selectDevice(selectedName, selectedAddress);
                else
                    ToastUtil.showToast(DeviceSelectActivity.this, "请先选择设备");
            }
        });
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.wear_step_title_select);
        setRightText(getString(R.string.device_scan_search));

        // 检查是否支持蓝牙功能
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtil.showToast(this, R.string.device_scan_ble_not_support);
            finish();
            return;
        }

        initView();

        BluetoothScanner.getInstance().addListener(this);
    }

    @Override
    public void onErrorClick(View v) {
        super.onErrorClick(v);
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
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    updateDeviceList();
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 restarts scanning when the permission result arrives, without reading
        // grantResults.
        if (requestCode == 1) {
            BluetoothScanner.getInstance().startScanning(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a refusal is recorded here; ensureBluetoothAndScan clears the flag once Bluetooth
        // is on.
        if (requestCode == REQUEST_CODE_ENABLE_BLUETOOTH && resultCode != RESULT_OK) {
            bluetoothEnableDeclined = true;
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

        // Subtracts the header row so the position maps to an adapter index. A tap on the header
        // gives a negative value and is ignored.
        int posTmp = position - listView.getHeaderViewsCount();
        if (posTmp < 0) {
            return;
        }
        // Every item is cleared first, so at most one is selected at a time.
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getItems().get(i).setSelected(false);
        }
        stepNextButton.setClickable(true);
        stepNextButton.setTextColor(Color.parseColor("#ffffff"));
        stepNextButton.setBackgroundResource(R.drawable.common_btn_green_selector);
        adapter.getItems().get(posTmp).setSelected(true);
        // Name and address are copied out because updateDeviceList builds new item objects. It
        // finds the choice again by comparing addresses.
        selectedAddress = adapter.getItems().get(posTmp).getDevice().getAddress();
        selectedName = adapter.getItems().get(posTmp).getDevice().getName();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        ensureBluetoothAndScan();
    }

    @Override
    public void onStop() {
        super.onStop();
        BluetoothScanner.getInstance().stopScan();
    }

    /**
     * Returns without a request when the name or address is empty, so devices without a name
     * cannot be matched here. Request errors are shown as a toast through showError, and
     * hideLoading runs in onComplete.
     */
    private void selectDevice(final String name, final String address) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address))
            return;
        showLoading();
        CommonParams params = new SignedRequest();

        params.put("device_name", name);
        RxHelper.subscribe(ApiClient.getApi().matchDevice(params.getParams()), new BaseObserver<BaseModel>() {
            @Override
            public void showError(String errorMsg) {
                super.showError(errorMsg);
                ToastUtil.showToast(context, errorMsg);
            }

            @Override
            public void onSuccess(BaseModel baseModel) {
                Intent intent = new Intent(getApplicationContext(), DeviceMatchActivity.class);
                intent.putExtra("device_name", name);
                intent.putExtra("device_address", address);
                // Passes on the caller's from and step values, or 2 when they were not supplied.
                // The serial number is copied as is and may be null.
                intent.putExtra(EXTRA_FROM, getIntent().getIntExtra(EXTRA_FROM, 2));
                intent.putExtra(EXTRA_STEP, getIntent().getIntExtra(EXTRA_STEP, 2));
                intent.putExtra("sensor_serial_number", getIntent().getStringExtra("sensor_serial_number"));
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
