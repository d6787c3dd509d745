// Stand-in for the glucose sensor (a device: no hardware here). It plays the sensor over
// Robolectric's Bluetooth shadows: it advertises its name and service to the phone's scans,
// accepts the app's GATT connection, and hands what the app writes to its protocol, which answers
// with notifications. Its readings come from the running clock (SystemClock, which the start
// shell's commands and the tests move on): one reading each 3 minutes from the moment it is put
// on, on a plain curve, or low after low(). Callbacks reach the app on the main looper, after
// the app's call returns, as Android delivers them from its Bluetooth stack.
package sensor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import static org.robolectric.Shadows.shadowOf;

public class GlucoseSensor {
    /** Minutes between two readings. */
    public static final int READING_MINUTES = 3;
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * What the sensor speaks over its GATT service: the service it offers, and its answers.
     * Each protocol sends its frames through {@link #notify(UUID, byte[])}.
     */
    public interface Protocol {
        BluetoothGattService service();

        /** The app turned on notifications of a characteristic. */
        void notificationsOn(GlucoseSensor sensor);

        /** The app wrote a command to a characteristic. */
        void written(GlucoseSensor sensor, UUID characteristic, byte[] value);

        /** The clock ran on while connected (a new reading may be due). */
        void tick(GlucoseSensor sensor);

        /** The link was lost; what was on the way is sent again next time. */
        void disconnected(GlucoseSensor sensor);
    }

    private static GlucoseSensor current;

    private final String name;
    private final String address;
    private final Protocol protocol;
    private final long startMillis = SystemClock.elapsedRealtime();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int lowFrom;
    private boolean inRange = true;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean notifying;

    private final Runnable air = new Runnable() {
        @Override
        public void run() {
            if (!inRange) {
                return;
            }
            if (gatt == null) {
                advertise();
            } else if (notifying) {
                protocol.tick(GlucoseSensor.this);
            }
            main.postDelayed(this, 1000);
        }
    };

    private GlucoseSensor(String name, Protocol protocol) {
        this.name = name;
        this.protocol = protocol;
        int hash = name.hashCode();
        this.address = String.format("C4:7F:51:%02X:%02X:%02X", (hash >> 16) & 0xFF, (hash >> 8) & 0xFF, hash & 0xFF);
    }

    /** The phone's side: Bluetooth LE present and switched on. */
    public static void phoneBluetoothOn() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        for (BluetoothAdapter adapter : adapters()) {
            shadowOf(adapter).setEnabled(true);
            shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        }
    }

    /** Puts a new sensor on in range of the phone (the one before it goes away). */
    public static GlucoseSensor on(String name) {
        return on(name, new UartProtocol());
    }

    /** Puts a new sensor on that speaks this protocol (e.g. the older version's, OldUartProtocol). */
    public static GlucoseSensor on(String name, Protocol protocol) {
        off();
        phoneBluetoothOn();
        current = new GlucoseSensor(name, protocol);
        for (BluetoothAdapter adapter : adapters()) {
            current.device(adapter);
        }
        current.main.post(current.air);
        return current;
    }

    /** Takes the sensor out of range: it stops advertising and its connection drops. */
    public static void off() {
        if (current != null) {
            current.inRange = false;
            current.dropLink();
            current = null;
        }
    }

    public static GlucoseSensor current() {
        return current;
    }

    public String name() {
        return name;
    }

    public String address() {
        return address;
    }

    /** From the next reading on, the sensor reads low. */
    public void low() {
        lowFrom = readingsDue() + 1;
    }

    /** Readings made since the sensor was put on (reading n is made n × 3 minutes after). */
    public int readingsDue() {
        return (int) ((SystemClock.elapsedRealtime() - startMillis) / (READING_MINUTES * 60_000L));
    }

    /** Glucose (mmol/L) at reading n: a slow wave between 4.5 and 8.5, or 2.8 once low. */
    public float glucose(int n) {
        if (lowFrom > 0 && n >= lowFrom) {
            return 2.8f;
        }
        return (float) (6.5 + 2.0 * Math.sin(2 * Math.PI * n * READING_MINUTES / 240.0));
    }

    /** Sends a frame to the app as a notification of the characteristic. */
    public void notify(UUID characteristic, byte[] frame) {
        final BluetoothGatt link = gatt;
        final BluetoothGattCallback to = app;
        if (link == null) {
            return;
        }
        final BluetoothGattCharacteristic c = service().getCharacteristic(characteristic);
        main.post(() -> {
            if (gatt == link && !shadowOf(link).isClosed()) {
                c.setValue(frame.clone());
                to.onCharacteristicChanged(link, c);
            }
        });
    }

    private BluetoothGattService service;

    private BluetoothGattService service() {
        if (service == null) {
            service = protocol.service();
        }
        return service;
    }

    private static Set<BluetoothAdapter> adapters() {
        Set<BluetoothAdapter> adapters = new LinkedHashSet<>();
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null && manager.getAdapter() != null) {
            adapters.add(manager.getAdapter());
        }
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            adapters.add(BluetoothAdapter.getDefaultAdapter());
        }
        return adapters;
    }

    /** The phone's view of this sensor: its name, and connecting to it reaches this stand-in. */
    private BluetoothDevice device(BluetoothAdapter adapter) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connecting);
        return device;
    }

    /** One advertisement: each running scan of the phone whose filters let it through gets it. */
    private void advertise() {
        for (BluetoothAdapter adapter : adapters()) {
            BluetoothDevice device = device(adapter);
            ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -60,
                    SystemClock.elapsedRealtimeNanos());
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, -60, advertisement());
            }
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner == null) {
                continue;
            }
            for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowOf(scanner).getActiveScans())) {
                if (scan.scanCallback() != null && matches(scan.scanFilters(), result)) {
                    scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        }
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    /** Flags, the complete 128-bit service UUID and the complete local name, as AD structures. */
    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        UUID uuid = service().getUuid();
        out.write(17);
        out.write(0x07);
        for (long half : new long[]{uuid.getLeastSignificantBits(), uuid.getMostSignificantBits()}) {
            for (int i = 0; i < 8; i++) {
                out.write((int) (half >> (8 * i)) & 0xFF);
            }
        }
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        out.write(text.length + 1);
        out.write(0x09);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    /** The app called connectGatt on this sensor: the link comes up a moment later. */
    private void connecting(BluetoothGatt newGatt) {
        if (!inRange) {
            return;
        }
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        final BluetoothGattCallback appCallback = shadow.getGattCallback();
        shadow.addDiscoverableService(service());
        for (BluetoothGattCharacteristic c : service().getCharacteristics()) {
            if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                shadow.allowCharacteristicNotification(c);
            }
        }
        shadow.setGattCallback(new Relay(newGatt, appCallback));
        main.postDelayed(() -> {
            if (inRange && !shadow.isClosed()) {
                if (gatt != null && gatt != newGatt) {
                    dropLink();
                }
                gatt = newGatt;
                app = appCallback;
                notifying = false;
                shadow.notifyConnection(address);
            }
        }, 300);
    }

    private void dropLink() {
        if (gatt != null) {
            BluetoothGatt link = gatt;
            protocol.disconnected(this);
            gatt = null;
            notifying = false;
            if (!shadowOf(link).isClosed() && shadowOf(link).isConnected()) {
                shadowOf(link).notifyDisconnection(address);
            }
        }
    }

    /**
     * Sits between the shadow GATT and the app's callback: passes each event on later on the main
     * looper (none once the app closed the GATT), and lets the sensor see what the app wrote.
     */
    private final class Relay extends BluetoothGattCallback {
        private final BluetoothGatt link;
        private final BluetoothGattCallback to;

        Relay(BluetoothGatt link, BluetoothGattCallback to) {
            this.link = link;
            this.to = to;
        }

        private void later(Runnable event) {
            main.post(() -> {
                if (!shadowOf(link).isClosed()) {
                    event.run();
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt == link) {
                protocol.disconnected(GlucoseSensor.this);
                gatt = null;
                notifying = false;
            }
            later(() -> to.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            later(() -> to.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            final boolean on = CLIENT_CONFIG.equals(descriptor.getUuid())
                    && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            later(() -> {
                to.onDescriptorWrite(g, descriptor, status);
                if (on && gatt == link) {
                    notifying = true;
                    protocol.notificationsOn(GlucoseSensor.this);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            final byte[] value = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            final UUID uuid = characteristic.getUuid();
            later(() -> {
                to.onCharacteristicWrite(g, characteristic, status);
                if (gatt == link) {
                    protocol.written(GlucoseSensor.this, uuid, value);
                }
            });
        }
    }
}
