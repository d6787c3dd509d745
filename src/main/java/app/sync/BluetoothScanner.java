/*
 * Keeps one process-wide Bluetooth LE scanner that collects nearby devices whose names start with
 * O or L. It tells registered listeners when a scan starts, when it stops and when the device list
 * changes. It also forwards connection, command and measurement queries to the service manager
 * singleton. startScanning clears the previous results and posts a stop task on the main-thread
 * handler 15 seconds ahead. It then uses the filtered ScanCallback on Lollipop and later, or the
 * legacy LeScanCallback on older versions, and both callbacks feed filterDevice. stopScan cancels
 * the pending stop task, stops both scan styles, resets the scanning flag and notifies listeners.
 */
package app.sync;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;
import android.util.LruCache;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.service.PelberioServiceManager;

import app.user.SessionCache;

import java.util.ArrayList;
import java.util.List;

public class BluetoothScanner {
    /**
     * Delay in milliseconds before stopScanTask ends a scan, so 15000 gives a 15-second scan.
     */
    private static final int SCAN_PERIOD = 15000;
    private static BluetoothScanner instance;
    private String TAG = "蓝牙";
    /**
     * Bound to the main looper, so the timed stop always runs on the main thread whichever thread
     * started the scan.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter adapter;
    /**
     * Set true by startScanning and false by stopScan; while true, further startScanning calls
     * return after logging.
     */
    private boolean scanning = false;
    /**
     * Kept free of duplicates by the contains check in filterDevice, cleared when each new scan
     * begins, and handed out as the same list by getFoundDevices.
     */
    private List<BluetoothDevice> foundDevices = new ArrayList<>();
    private List<ScanListener> listeners = new ArrayList<>();
    /**
     * Posted with a delay in startScanning and removed in stopScan, so an earlier manual stop
     * cancels the timed one.
     */
    private Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };


    /**
     * Accepts a device only when its name is non-null and, uppercased, starts with O or L: "ox-12"
     * becomes "OX-12" and is kept, while "Band" or a null name is dropped. A device is added once,
     * but listeners hear onDevicesChanged for every accepted result, repeats included.
     */
    private void filterDevice(final BluetoothDevice device) {
        if (device == null) {
            return;
        }
        if (device.getName() != null && (device.getName().toUpperCase().startsWith("O") || device.getName().toUpperCase().startsWith("L"))) {
            if (!foundDevices.contains(device)) {
                foundDevices.add(device);
            }
            for (ScanListener listener : listeners) {
                listener.onDevicesChanged();
            }
        }
    }

    /**
     * Used only below Lollipop to start a scan, but stopScan passes it to stopLeScan on every
     * version.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            filterDevice(device);
        }
    };
    /**
     * Receives results from the Lollipop scanner; the version check repeats the guard because
     * ScanResult exists only from API 21.
     */
    @SuppressLint("InlinedApi")
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (result != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                filterDevice(result.getDevice());
            }
        }
    };


    /**
     * Prefers the adapter from the BluetoothManager system service and falls back to
     * getDefaultAdapter when the manager or its adapter is null; adapter can still end up null,
     * which isBluetoothEnabled and the scan methods check.
     */
    private BluetoothScanner() {
        BluetoothManager manager = (BluetoothManager) PelberioApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            adapter = manager.getAdapter();
        }
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }

    }

    /**
     * Creates the scanner on the first call under the class lock; later calls return the same
     * object.
     */
    public static BluetoothScanner getInstance() {
        if (instance == null) {
            synchronized (BluetoothScanner.class) {
                if (instance == null) {
                    instance = new BluetoothScanner();
                }
            }
        }
        return instance;
    }

    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Closes the service manager and also clears the cached user data, whereas disconnect only
     * closes.
     */
    public void releaseService() {
        PelberioServiceManager.getInstance().close();
        SessionCache.clearUserData();
    }

    public void initService() {
        PelberioServiceManager.getInstance().initData();
    }

    public void scanDevices() {
        PelberioServiceManager.getInstance().scanBluetoothDevice();
    }


    public boolean rectifyData() {
        return PelberioServiceManager.getInstance().rectifyData();
    }

    /**
     * Ignores a listener already registered, so each listener gets one callback per event.
     */
    public void addListener(ScanListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    public boolean sendStartCommand() {
        return PelberioServiceManager.getInstance().sendCommand02();
    }


    public void setDataLoadingEnabled(boolean enabled) {
        PelberioServiceManager.getInstance().setLoadDataCanned(enabled);
    }

    public void startScanIfIdle() {
        this.startScanning(false);
    }

    /**
     * Order of checks: a running scan wins, then without forceRestart an existing result list ends
     * the call, so startScanIfIdle reuses earlier results; a missing adapter also ends it.
     * Listeners hear onScanStarted before the old results are cleared.
     */
    public void startScanning(boolean forceRestart) {
        if (scanning) {
            Log.i(TAG, "蓝牙设备正在扫描");
            return;
        }
        if (!forceRestart && foundDevices.size() > 0) {
            return;
        }
        if (adapter == null) {
            return;
        }
        scanning = true;
        Log.i(TAG, "开始扫描蓝牙设备");
        for (ScanListener listener : listeners) {
            listener.onScanStarted();
        }
        if (foundDevices.size() > 0) {
            foundDevices.clear();
        }

        if (handler == null) {
            handler = new Handler();
        }
        // The stop task is posted before the scanner lookup, so the early stopScan below removes
        // it again.
        handler.postDelayed(stopScanTask, SCAN_PERIOD);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            // With no LE scanner available, stopScan resets the flag and tells listeners the scan
            // stopped.
            if (scanner == null) {
                stopScan();
                return;
            }
            List<ScanFilter> filters = new ArrayList<>();
            // Low-power mode with a single service-UUID filter, so only devices advertising that
            // service reach the callback, where the name check still applies.
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build();
            ScanFilter.Builder b = new ScanFilter.Builder();
            b.setServiceUuid(ParcelUuid.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"));
            filters.add(b.build());
            scanner.startScan(filters, settings, scanCallback);
        } else {
            adapter.startLeScan(leScanCallback);
        }
    }

    /**
     * Can be called whether or not a scan is running; it always clears the flag and notifies
     * onScanStopped listeners.
     */
    public void stopScan() {
        Log.i(TAG,"蓝牙扫描结束");
        if (handler != null) {
            handler.removeCallbacks(stopScanTask);
        }
        scanning = false;
        if (adapter != null) {
            adapter.stopLeScan(leScanCallback);
            // The filtered scan started on newer APIs must be stopped separately
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && adapter.isEnabled()) {
                BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                if (scanner != null) {
                    scanner.stopScan(scanCallback);
                }
            }
        }
        for (ScanListener listener : listeners) {
            listener.onScanStopped();
        }
    }

    public void removeListener(ScanListener listener) {
        listeners.remove(listener);
    }


    public void clearErrorCount() {
        PelberioServiceManager.getInstance().clearErrorSize();
    }

    public void connectDevice() {
        PelberioServiceManager.getInstance().connectDeviceCommand_6();
    }


    public void disconnect() {
        PelberioServiceManager.getInstance().close();
    }



    /**
     * These count and value getters read straight from the service manager on each call, with no
     * caching here.
     */
    public int getHighCount() {
        return PelberioServiceManager.getInstance().getAllHighCount();
    }

    public int getLowCount() {
        return PelberioServiceManager.getInstance().getAllLowCount();
    }


    public int getNormalCount() {
        return PelberioServiceManager.getInstance().getAllNormalCount();
    }


    /**
     * Returns the scanner's own list, not a copy, so it changes as scans add or clear devices.
     */
    public List<BluetoothDevice> getFoundDevices() {
        return foundDevices;
    }


    public int getMeasuredCount() {
        return PelberioServiceManager.getInstance().getProduceBloodSugarCount();
    }


    public float getAverageBloodSugar() {
        return PelberioServiceManager.getInstance().getCurrentPeriodAverageBloodSugar();
    }


    public long getCurrentHighSugarTime() {
        return PelberioServiceManager.getInstance().getCurrentPeriodHighBloodSugarTime();
    }


    public float getCurrentHighSugarValue() {
        return PelberioServiceManager.getInstance().getCurrentPeriodHighBloodSugarValue();
    }


    public long getCurrentLowSugarTime() {
        return PelberioServiceManager.getInstance().getCurrentPeriodLowBloodSugarTime();

    }


    public float getCurrentLowSugarValue() {
        return PelberioServiceManager.getInstance().getCurrentPeriodLowBloodSugarValue();
    }

    /**
     * Hands out the service manager's cache of entities keyed by Integer.
     */
    public LruCache<Integer, PelberioEntity> getCache() {
        return PelberioServiceManager.getInstance().getLruCache();
    }


    public long getTodayHighSugarTime() {
        return PelberioServiceManager.getInstance().getTodayHighBloodSugarTime();

    }


    public float getTodayHighSugarValue() {
        return PelberioServiceManager.getInstance().getTodayHighBloodSugarValue();
    }


    public long getTodayLowSugarTime() {
        return PelberioServiceManager.getInstance().getTodayLowBloodSugarTime();
    }


    public float getTodayLowSugarValue() {
        return PelberioServiceManager.getInstance().getTodayLowBloodSugarValue();
    }


    public int getTodayTargetSugarCount() {
        return PelberioServiceManager.getInstance().getTodayTargetBloodSugCount();
    }

    public int getTodayTotalCount() {
        return PelberioServiceManager.getInstance().getTodayTotalCount();
    }


    public int getVoltage() {
        return PelberioServiceManager.getInstance().getVoltage();
    }


    public int getYesterdayTargetSugarCount() {
        return PelberioServiceManager.getInstance().getYesedayTargetBloodSugCount();
    }


    public int getYesterdayTotalCount() {
        return PelberioServiceManager.getInstance().getYesedayTotalCount();
    }


    public boolean isConnected() {
        return PelberioServiceManager.getInstance().isConnected();
    }


    /**
     * onScanStarted fires once a scan is accepted, onDevicesChanged fires for each accepted
     * result, and onScanStopped fires from every stopScan, including the timed one on the main
     * thread.
     */
    public interface ScanListener {
        void onDevicesChanged();

        void onScanStarted();

        void onScanStopped();
    }

}
