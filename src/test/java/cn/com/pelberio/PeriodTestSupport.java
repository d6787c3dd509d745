package cn.com.pelberio;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.data.EntityStore;
import app.net.ApiClient;
import app.net.SignedRequest;
import app.sync.BluetoothScanner;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import app.util.DateUtil;
import backend.BackendServer;
import cn.com.pelberio.entity.DeviceEntity;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.model.DeviceModel;
import cn.com.pelberio.model.UserModel;

/** Test helpers for the data tab: a signed-in user with a target range, wear periods and readings. */
public final class PeriodTestSupport {
    private PeriodTestSupport() {
    }

    /** Day 1 of the two-day period: in 4.0-10.0, 12 and 11 are high, 3 is low. */
    public static final float[] DAY_ONE = {5.0f, 12.0f, 3.0f, 6.0f, 7.5f, 11.0f};
    /** Day 2: 13 and 12 are high, 4.0 (the low bound itself) is normal. */
    public static final float[] DAY_TWO = {6.0f, 13.0f, 4.0f, 7.0f, 8.5f, 12.0f};

    /** Signs in and sets the target range 4.0-10.0 as SetHightScopeActivity does. */
    public static void signInWithTarget(BackendServer backend, String phone) {
        AppTestSupport.signIn(backend, phone);
        CommonParams target = new SignedRequest();
        target.put("target_high", "10.0");
        target.put("target_low", "4.0");
        ApiClient.getApi().setTarget(target.getParams()).blockingFirst();
        UserModel.DataEntity user = SessionCache.getUserInfo();
        user.setTarget_high(10.0f);
        user.setTarget_low(4.0f);
        SessionCache.saveUserData(user);
    }

    /**
     * A wear period starts as DeviceMatchActivity binds the sensor: the stand-in's bind, then the
     * user's period and the device stored on the phone. Returns the period's id.
     */
    public static int startPeriod(String deviceName, long bindSeconds) {
        CommonParams params = new SignedRequest();
        params.put("device_name", deviceName);
        params.put("device_address", "00:11:22:33:44:55");
        params.put("sensor_serial_number", "");
        params.put("bind_time", String.valueOf(bindSeconds));
        DeviceModel bound = ApiClient.getApi().bindDevice(params.getParams()).blockingFirst();
        UserModel.DataEntity user = SessionCache.getUserInfo();
        user.setPeriodId(bound.getData().getDeviceId());
        SessionCache.saveUserData(user);
        DeviceEntity device = new DeviceEntity();
        device.setDeviceName(deviceName);
        device.setDeviceAddress("00:11:22:33:44:55");
        device.setDeviceBattery(bound.getData().getDeviceBattery());
        device.setBindTime(bindSeconds);
        SessionCache.saveDeviceEntity(device);
        return bound.getData().getDeviceId();
    }

    /** The period ends as DeviceDetailActivity unbinds the sensor: the stand-in's unbind, then the phone forgets it. */
    public static void endPeriod() {
        CommonParams params = new SignedRequest();
        params.put("device_name", SessionCache.getDeviceName());
        ApiClient.getApi().unbindDevice(params.getParams()).blockingFirst();
        SessionCache.clearUserData();
    }

    /** Midnight two days ago, in seconds. */
    public static long twoDaysAgo() {
        return DateUtil.getStartOfDay(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L) / 1000;
    }

    /**
     * Stores one reading each 3 minutes from the start, as the sensor service stores them, the
     * values taken in turn.
     */
    public static void storeReadings(int periodId, long startSeconds, int count, float... values) {
        Context app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < count; i++) {
            PelberioEntity entity = new PelberioEntity();
            entity.setPackageNumber((int) ((startSeconds + 180L * i) / 180));
            entity.setCommand(4);
            entity.setPeriodId(periodId);
            entity.setCreateTime(startSeconds + 180L * i);
            entity.setBloodSugar(values[i % values.length]);
            entity.setOriginalBloodSugar(values[i % values.length]);
            entity.setUserId(SessionCache.getUserId());
            entity.setDataType(2);
            EntityStore.saveEntity(app, entity);
        }
    }

    /** Two whole days of readings (480 a day, from 00:01:30) in a period from the given midnight. */
    public static void storeTwoDays(int periodId, long midnightSeconds) {
        storeReadings(periodId, midnightSeconds + 90, 480, DAY_ONE);
        storeReadings(periodId, midnightSeconds + 24 * 3600 + 90, 480, DAY_TWO);
    }

    /** The sensor service starts (as PelberioApplication starts it) and counts the period's readings. */
    public static void countReadings(int expected) throws Exception {
        DeviceTestSupport.startSensorService();
        assertTrue(runUntil(() -> BluetoothScanner.getInstance().getMeasuredCount() == expected));
    }
}
