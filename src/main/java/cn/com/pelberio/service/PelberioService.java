/*
 * Runs a bound, foreground-capable Android service that passes its device operations to the
 * PelberioServiceManager singleton and keeps itself alive. Creation posts the foreground
 * notification on Android O and later, then schedules an alarm that restarts this service and a
 * periodic WorkManager job. Each start command initializes the manager and periodic sync, and a
 * boot-flagged start reconnects to the cached device or scans. Unbinding closes the manager.
 */
package cn.com.pelberio.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import cn.com.pelberio.R;

import app.sync.SyncManager;
import app.user.NotificationHelper;
import app.user.SessionCache;
import app.util.PelberioLog;

import java.util.concurrent.TimeUnit;

public class PelberioService extends Service {
    private final IBinder binder = new LocalBinder();
    private static final String TAG = PelberioServiceManager.class.getSimpleName();
    /**
     * Repeat period of the pre-KitKat fallback alarm: 10 * 1000 ms, one restart every 10 seconds;
     * newer versions set a one-shot alarm instead.
     */
    private static final int ALARM_INTERVAL_MS = 10 * 1000;

    public class LocalBinder extends Binder {
        public PelberioService getService() {
            return PelberioService.this;
        }
    }

    /**
     * On Android O and later a service started this way must call startForeground soon after,
     * which onCreate does with the connect notification.
     */
    public static void start(Context context) {
        Intent service = new Intent(context, PelberioService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }

    public void closeService() {
        PelberioServiceManager.getInstance().close();
    }

    public boolean connectDevice(final String deviceAddress) {
        return PelberioServiceManager.getInstance().connect(deviceAddress);
    }

    public void disconnectDevice() {
        PelberioServiceManager.getInstance().disconnect();
    }

    public void scanDevices() {
        PelberioServiceManager.getInstance().scanBluetoothDevice();
    }

    public boolean isDeviceConnected() {
        return PelberioServiceManager.getInstance().isConnected();
    }

    /**
     * A null or empty address gives nothing to connect to, so a Bluetooth scan starts and false is
     * returned; otherwise the result is whatever connect reports.
     */
    public boolean connectOrScan(final String deviceAddress) {
        if (TextUtils.isEmpty(deviceAddress)) {
            PelberioServiceManager.getInstance().scanBluetoothDevice();
            return false;
        } else {
            return connectDevice(deviceAddress);
        }
    }

    public void scheduleKeepAlive(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // AlarmManager replaces the earlier alarm instead of adding one.
        PendingIntent pi = PendingIntent.getService(
                context, 0,
                new Intent(context, PelberioService.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The trigger time is the current elapsed realtime, so the one-shot alarm fires at once;
        // setExactAndAllowWhileIdle also lets it fire in Doze.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    pi
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    pi
            );
        } else {
            am.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis(),
                    ALARM_INTERVAL_MS,
                    pi
            );
        }

        // 15 minutes is the shortest interval WorkManager allows for periodic work.
        PeriodicWorkRequest keepAliveWorkRequest =
                new PeriodicWorkRequest.Builder(SimpleWorker.class, 15, TimeUnit.MINUTES).build();
        WorkManager.getInstance().enqueue(keepAliveWorkRequest);
    }

    public void addTestData() {
        PelberioServiceManager.getInstance().testAddPelberioDataToDB();
    }

    public void stopBluetooth() {
        PelberioServiceManager.getInstance().stopBluetoothDevice(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String title = getString(R.string.notification_title);
            String text = getString(R.string.notification_content);
            startForeground(NotificationHelper.NOTIFY_ID_CONNECT, NotificationHelper.getInstance()
                    .buildConnectNotification("connect", title, text));
        }
        scheduleKeepAlive(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PelberioServiceManager.getInstance().init(this.getApplicationContext());
        SyncManager.startPeriodicSync();
        // The intent can be null when the system restarts the service after its process died; only
        // a boot extra of true triggers the reconnect.
        if (null != intent) {
            boolean boot = intent.getBooleanExtra("boot", false);
            if (boot) {
                PelberioLog.printWarn(TAG, "蓝牙开机启动：" + boot);
                connectOrScan(SessionCache.getDeviceAddress());
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Called once all bound clients have gone; the manager is closed even if the service keeps
     * running as a started service.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        closeService();
        return super.onUnbind(intent);
    }
}
