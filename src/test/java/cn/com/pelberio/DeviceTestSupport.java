package cn.com.pelberio;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.sync.BluetoothScanner;
import app.user.SessionCache;
import app.user.NotificationHelper;
import app.util.BloodSugarFormula;
import cn.com.pelberio.activity.DeviceMatchActivity;
import cn.com.pelberio.entity.FingertipBsEntity;
import cn.com.pelberio.service.PelberioService;
import cn.com.pelberio.service.PelberioServiceManager;
import sensor.GlucoseSensor;

/** Test helpers for the sensor's jobs: a fresh app process, the app's sensor service, slow waits. */
public final class DeviceTestSupport {
    private DeviceTestSupport() {
    }

    /**
     * Each test stands for a fresh app process, but Robolectric keeps the app's singletons between
     * tests: the sensor manager, the scanner and the notification helper would keep the first
     * test's application, timers and connection. They are put back as a new process has them.
     */
    public static void newProcess() throws Exception {
        AppTestSupport.newProcess();
        endProcess();
        renew(PelberioServiceManager.getInstance());
        renew(NotificationHelper.getInstance());
        Field scanner = BluetoothScanner.class.getDeclaredField("instance");
        scanner.setAccessible(true);
        scanner.set(null, null);
        BloodSugarFormula.reset();
    }

    /** The process ends: the sensor goes away and the sensor manager's timers stop. */
    public static void endProcess() throws Exception {
        GlucoseSensor.off();
        for (Field field : PelberioServiceManager.class.getDeclaredFields()) {
            if (field.getType() == Timer.class) {
                field.setAccessible(true);
                Timer timer = (Timer) field.get(PelberioServiceManager.getInstance());
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }

    /** Sets each field of a singleton as its constructor sets it, keeping its own callbacks. */
    private static void renew(Object singleton) throws Exception {
        Constructor<?> constructor = singleton.getClass().getDeclaredConstructor();
        constructor.setAccessible(true);
        Object fresh = constructor.newInstance();
        for (Field field : singleton.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(fresh);
            if (value != null && value.getClass().getEnclosingClass() == singleton.getClass()) {
                continue;
            }
            field.set(singleton, value);
        }
    }

    /**
     * Starts the app's sensor service as Android does: the manifest's content providers first
     * (WorkManager starts from one; its periodic work runs when the phone's job scheduler says,
     * here {@link #runPeriodicWork}), then the service, which takes later bindService calls.
     */
    public static PelberioService startSensorService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        Intent intent = new Intent(app, PelberioService.class);
        PelberioService service = Robolectric.buildService(PelberioService.class, intent).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        return service;
    }

    /** The phone's job scheduler: each periodic work the app enqueued is due and runs now. */
    public static void runPeriodicWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (WorkInfo work : WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()) {
            WorkManagerTestInitHelper.getTestDriver(app).setPeriodDelayMet(work.getId());
        }
    }

    /** Lets minutes of the clock run while the sensor's readings reach the app. */
    public static void minutes(int minutes) {
        for (int i = 0; i < minutes * 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * A bound and calibrated sensor: the service runs, the server has named this phone the
     * receiver (heartbeat), DeviceMatchActivity connected and bound it as DeviceSelectActivity opens
     * it, and a fingertip value is stored as InputBsActivity stores it.
     */
    public static GlucoseSensor boundSensor(String name, float fingertip) throws Exception {
        startSensorService();
        SessionCache.setCanConnectDevice(true);
        GlucoseSensor sensor = GlucoseSensor.on(name);
        Robolectric.buildActivity(DeviceMatchActivity.class, new Intent()
                .putExtra("device_name", name).putExtra("device_address", sensor.address())).setup();
        assertTrue(runUntil(() -> SessionCache.getPeriodId() > 0));
        long now = System.currentTimeMillis();
        SessionCache.setBloodSugarValue(fingertip);
        SessionCache.setBloodSugarTime(now);
        FingertipBsEntity fingertipBs = new FingertipBsEntity();
        fingertipBs.setUserId(SessionCache.getUserId());
        fingertipBs.setType(1);
        fingertipBs.setBloodSugar(fingertip);
        fingertipBs.setTime(now / 1000);
        SessionCache.addFingertipRecord(fingertipBs);
        return sensor;
    }

    /** Like AppTestSupport.runUntil, for waits on the app's own real-time timers (at most 45 s). */
    public static boolean runUntilSlow(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 45_000;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }
}
