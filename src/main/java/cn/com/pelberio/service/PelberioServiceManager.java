/*
 * Keeps a single Bluetooth LE link to a glucose sensor, turns its notification packets into stored
 * readings, and keeps running statistics for the current period, today and yesterday that the UI
 * reads through getters. Scanning filters by the bound device name, and a match saves the address
 * and calls connect. The connection result arrives in mGattCallback, which discovers services,
 * picks the write and notify characteristics and enables notifications. Each notification is
 * queued on a single-thread executor and split into groups; handleData processes each group under
 * the class lock, saving entities through EntityStore, replying with command 2 and sending
 * broadcasts. Failed scans, connections or discovery start a shared one-minute Timer that retries
 * until stopScheduleTask runs, while a 30-second heartbeat Timer checks with the server whether
 * the device may connect and whether it changed. init must run first, because it stores the
 * Context and the Bluetooth adapter that the other methods use.
 */
package cn.com.pelberio.service;

import android.annotation.SuppressLint;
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
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.DeviceEntity;
import cn.com.pelberio.entity.FingertipBsEntity;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.model.BaseModel;
import cn.com.pelberio.model.UserDeviceConnetModel;
import cn.com.pelberio.model.UserModel;

import com.google.gson.Gson;

import app.sync.BluetoothScanner;
import app.sync.DataFetchManager;
import app.sync.SyncManager;
import app.user.HealthConstants;
import app.user.NotificationHelper;
import app.user.PreferenceStore;
import app.user.SessionCache;
import app.data.EntityStore;
import app.net.ApiClient;
import app.net.BaseObserver;
import app.net.RxHelper;
import app.net.SignedRequest;
import app.ui.base.CommonParams;
import app.util.AppUtils2;
import app.util.BloodSugarFormula;
import app.util.BluetoothLogger;
import app.util.DateUtil;
import app.util.LatelyWorkManager;
import app.util.PelberioLog;
import app.util.NetworkUtil;
import app.util.ToastUtil;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PelberioServiceManager {

    private static final String TAG = PelberioServiceManager.class.getSimpleName();

    /**
     * Counts command-6 packets that were answered with an "app_remind_user" event while the
     * keep-alive flag was positive. On the 31st such packet the stop command goes out
     * automatically, and clearErrorSize sets the count back to zero.
     */
    private int errorSize = 0;
    //蓝牙相关字段
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Holds the current GATT connection. connect replaces it with a new object each time, and
     * releaseBluetoothGatt disconnects it, closes it and sets it to null.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * scanBluetoothDevice fills this from SessionCache when it is empty, and scanResult overwrites
     * it with the address it finds. close sets it to null, so the next scan reads it from the
     * cache again.
     */
    private String mDeviceAddress = "";
    /**
     * scanResult compares each advertised name against this value. While it is empty, every scan
     * result is ignored.
     */
    private String mDeviceName = "";
    /**
     * Only STATE_CONNECTED and STATE_DISCONNECTED are ever assigned. The value becomes connected
     * only in onConnectionStateChange, after the one-second pause.
     */
    private int mConnectionState = STATE_DISCONNECTED;

    /**
     * The command-6 entity that is kept while the keep-alive flag is positive, so that
     * connectDeviceCommand_6 can later save it again as command 3.
     */
    private PelberioEntity pendingEntity = null;

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTED = 1;

    /**
     * The unit is milliseconds. It sets the retry period of both polling timers and the one-minute
     * tolerance in rectifyData.
     */
    private static final int ONE_MINUTE = 60 * 1000;
    /**
     * Created the first time a packet arrives. Because it has a single thread, packets are
     * processed one at a time in the order they arrive.
     */
    private ExecutorService mExecutorService;
    /**
     * initData loads this from the database. After that it grows only for readings that received a
     * calibrated blood sugar value, not for raw current-only readings.
     */
    private int mProduceBloodSugarCount;

    //蓝牙后台断开调度器
    private Timer mDeviceDisconnectedTimer;
    /**
     * Runs the 30-second server heartbeat. init replaces it once through
     * startTimeCheckDeviceCanConnnet.
     */
    private Timer timerCheckDevice;

    // 当前周期的  最高血糖值、最低血糖、平均血糖
    private float mCurrentPeriodHighBloodSugarValue;
    /**
     * The high and low times here hold seconds, copied either from an entity's create time or from
     * mProduceBloodSugarTime.
     */
    private long mCurrentPeriodHighBloodSugarTime;
    private float mCurrentPeriodLowBloodSugarValue;
    private long mCurrentPeriodLowBloodSugarTime;

    // 当前周期的 平均血糖 临时变量
    private float mTotalCount;
    /**
     * Running sum of calibrated values in the current period. Together with mTotalCount it gives
     * the period average.
     */
    private float mTotalBloodSugarValue;

    //所有周期历史的 全部血糖  统计
    private int mAllHighCount;
    /**
     * Incremented by statistics(). initData recounts them from the database, and each new
     * calibrated reading adds one.
     */
    private int mAllNormalCount;
    private int mAllLowCount;

    // 当天总的血糖统计
    private float mTodayAverageBloodSugarValue;
    /**
     * For the today minimum and maximum, a value of 0 means "not set yet", so the first reading
     * always replaces it.
     */
    private float mTodayLowBloodSugarValue;
    private float mTodayHighBloodSugarValue;
    private long mTodayLowBloodSugarTime;
    private long mTodayHighBloodSugarTime;

    // 统计达标血糖临时变量
    private float mTodayTotalBloodSugarValue;
    /**
     * mTodayTotalCount counts calibrated readings today, and mTodayTargetBloodSugCount counts
     * those whose entity reports isVerifyTargetNormal.
     */
    private int mTodayTotalCount;
    private int mTodayTargetBloodSugCount;

    // 统计昨天达标血糖临时变量
    private int mYesedayTotalCount;
    /**
     * Filled only by initData and never changed by incoming packets.
     */
    private int mYesedayTargetBloodSugCount;


    /**
     * Seconds since the epoch assigned to the newest command-4 reading. 0 means unknown, which
     * makes initLatestData reload it and makes handleData choose a fresh starting time.
     */
    private long mProduceBloodSugarTime;
    private float mCurrentPeriodAverageBloodSugarValue;
    /**
     * Package number of the last stored command-4 reading. handleData uses it to detect gaps and
     * advance the time by three minutes for each missing package.
     */
    private int mLatestPackageNum;
    /**
     * Wall-clock seconds at which the previous command-4 reading was stored. The time-calibration
     * window in handleData is measured from it.
     */
    private long mLastAppTime;
    /**
     * Updated by each stored command-4 reading and by initLatestData. getVoltage exposes it.
     */
    private int mLatestVoltage;
    /**
     * Bound to the HandlerThread that the constructor starts. initData work and the scan timeout
     * both run on this thread.
     */
    private Handler mHandler;
    /**
     * Capacity four, keyed by package number. In this class only initData fills it; getLruCache
     * hands out the same object.
     */
    private LruCache<Integer, PelberioEntity> mLruCache = new LruCache<>(4);
    /**
     * Set once by init and kept for the lifetime of the singleton. Every broadcast, string lookup
     * and EntityStore call depends on it.
     */
    private Context mContext;
    /**
     * Makes init run only once. initializeiData clears it, so an init call made after a reset runs
     * its setup again.
     */
    private boolean mInit;
    /**
     * The last calibrated value. It is loaded from the highest-package entity when initLatestData
     * has to reload state.
     */
    private float mCurrentBloodSugarValue;

    //电流
    private int current;


    /**
     * 蓝牙扫描限制在 20秒，超过就算超时
     */
    private static final int SCAN_TIME_OUT = 20 * 1000;
    /**
     * While true, scanBluetoothDevice returns early. The timeout runnable and stopBluetoothDevice
     * set it back to false.
     */
    private boolean mScanning = false;


    /**
     * 写命令的特征值
     */
    private BluetoothGattCharacteristic mWriteCharacteristic;

    /**
     * scanBluetoothDevice posts this on mHandler with a delay of SCAN_TIME_OUT, and
     * stopBluetoothDevice removes it when the device is found. If it does run, it stops the scan,
     * starts one-minute scan polling, and reports a disconnect only when no connection exists.
     */
    private Runnable bluetoothScanRunnable = new Runnable() {

        @Override
        public void run() {
            PelberioLog.printWarn(TAG, "扫描蓝牙设备15秒，未发现设备");
            mScanning = false;
            stopScan(false);
            scheduleTask();
            if (isDisconnected()) {
                broadcastDisconnectUpdate();
            }
        }
    };

    /**
     * Lollipop 及以上的扫描回调
     */
    @SuppressLint("InlinedApi")

    private ScanCallback scanCallback = new ScanCallback() {

        // Each non-null result is passed to scanResult, which ignores devices whose name is not
        // the bound one.
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            if (result == null) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scanResult(result.getDevice());
            }

        }
    };

    // Device scan callback JELLY_BEAN_MR2
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

        // Callback for the older scan API used below Lollipop. The record and the RSSI are
        // ignored; only the device is checked.
        @Override
        public void onLeScan(BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            scanResult(device);
        }
    };

    /**
     * 通过address连接设备后，连接状态的回调函数
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        // The value is read at once and handed to the executor. Parsing, the 150 ms sleep per
        // group and the database writes therefore run off the GATT callback thread.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            PelberioLog.printWarn(TAG, "蓝牙设备数据变化，接收数据..");
            final byte[] data = characteristic.getValue();
            onReceiveDataToDB(data);
        }

        // Any status other than GATT_SUCCESS, and a success status with newState disconnected,
        // both end the same way: release the GATT, mark the state disconnected, report a possible
        // disconnect and start connect polling.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            PelberioLog.printWarn(TAG, "蓝牙连接状态：" + status);
            BluetoothLogger.logMessage(mContext, "蓝牙连接状态响应码：" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // 连接上蓝牙后  阻塞一秒再发现service
                    try {
                        // Blocks the GATT callback thread for one second before service discovery
                        // starts.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    PelberioLog.printWarn(TAG, "蓝牙设备连接成功");
                    mConnectionState = STATE_CONNECTED;
                    // The polling timer stops only when discoverServices reports that discovery
                    // started. If discovery does not start, retries continue.
                    if (mBluetoothGatt.discoverServices()) {
                        // 连接成功后  关闭计时器
                        stopScheduleTask();
                    }
                    // Sent whether or not discovery started. Readiness for data is reported
                    // separately by ACTION_GATT_SERVICES_DISCOVERED.
                    broadcastUpdate("com.pelberio.bluetooth.le.ACTION_GATT_CONNECTED");
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    PelberioLog.printWarn(TAG, "蓝牙设备连接失败");
                    // The old GATT is released before polling starts, so every retry in connect
                    // builds a fresh connection.
                    releaseBluetoothGatt();
                    mConnectionState = STATE_DISCONNECTED;
                    broadcastDisconnectUpdate();
                    // 连接失败 开启后台定时轮询连接
                    scheduleConnectTask();
                }
            } else {
                BluetoothLogger.logMessage(mContext, "蓝牙连接失败，状态" + status);
                releaseBluetoothGatt();
                mConnectionState = STATE_DISCONNECTED;
                broadcastDisconnectUpdate();
                // 连接失败 开启后台定时轮询连接
                scheduleConnectTask();
            }
        }

        // On success, the characteristics are set up before the broadcast is sent. On failure, the
        // same release-and-poll path as a failed connection is used.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                PelberioLog.printWarn(TAG, "成功发现蓝牙设备服务");
                // Failures inside this call are caught there and lead to serviceErrorReconnect,
                // yet the success broadcast below is still sent.
                enableBloodSugarDevice();
                BluetoothLogger.logServiceFound(mContext);
                broadcastUpdate("com.pelberio.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
            } else {
                PelberioLog.printWarn(TAG, "未发现蓝牙设备服务，status:" + status);
                releaseBluetoothGatt();
                mConnectionState = STATE_DISCONNECTED;
                broadcastDisconnectUpdate();
                // 连接失败 开启后台定时轮询连接
                scheduleConnectTask();
            }
        }
    };

    private boolean mDeviceScanned = false;

    // 是否可以进行数据加载
    private boolean isLoadDataCanned = true;

    /**
     * Filters out short disconnects. The first call only records the time and sends nothing. Later
     * calls broadcast only when more than 90 seconds have passed since that first time, or when
     * there is no period. For example, with the first disconnect at t=0, a disconnect at t=60 s
     * stays silent and one at t=95 s is broadcast. stopScheduleTask resets the stored time to 0.
     */
    private void broadcastDisconnectUpdate() {
        if (SessionCache.getFirstDisconnectTime() == 0) {
            SessionCache.setFirstDisconnectTime(new Date().getTime());
        } else {
            PelberioLog.printWarn(TAG, "蓝牙断开时间间隔" + (new Date().getTime() - SessionCache.getFirstDisconnectTime()));
            // The 90000.0 threshold is in milliseconds, and both sides of the comparison are
            // widened to double.
            if ((double) (new Date().getTime()) > (double) (SessionCache.getFirstDisconnectTime()) + 90000.0 || SessionCache.getPeriodId() == 0) {
                Log.i(TAG, "发送蓝牙断开或者连接失败的broadcast");
                broadcastUpdate("com.pelberio.bluetooth.le.ACTION_GATT_DISCONNECTED");
            }
        }

    }
    /**
     * 获取LotanServiceManager单例
     *
     * @return
     */
    public static PelberioServiceManager getInstance() {
        // Delegates to the holder, whose static field creates the instance when the holder class
        // is first loaded.
        return InstanceHolder.getInstance();
    }

    /**
     * 单例持有类
     */
    public static final class InstanceHolder {

        /**
         * Building the instance runs the private constructor, which starts the background
         * HandlerThread.
         */
        @SuppressLint("StaticFieldLeak")
        private static final PelberioServiceManager instance = new PelberioServiceManager();

        private InstanceHolder() {
        }

        public static PelberioServiceManager getInstance() {
            return instance;
        }
    }

    /**
     * Synchronized and effective only once per mInit cycle. It stores the context, prepares the
     * Bluetooth adapter, starts the heartbeat and, when a period exists, rebuilds statistics from
     * the database. A false result from initialize is ignored, so mBluetoothAdapter can stay null,
     * and scanBluetoothDevice then does nothing.
     */
    public synchronized void init(Context context) {
        if (mInit) {
            return;
        }
        mInit = true;
        mContext = context;
        initialize();
        // 开启定时检查设备是否可以连接
        startTimeCheckDeviceCanConnnet();
        if (SessionCache.getPeriodId() > 0) {
            initData();
        }
    }

    /**
     * Runs on the handler thread. It clears all in-memory state, then rebuilds the period, today
     * and yesterday statistics and the four-entry cache from EntityStore, and finally broadcasts
     * ACTION_DATA_FETCH_SUCCESS so that screens reload.
     */
    public void initData() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The reset sets the production time and package number to 0, so initLatestData
                // that follows always reloads them from the highest-package entity.
                initializeiData();
                initLatestData();
                // period 最新的最大值最小值
                PelberioEntity highBloodSugar = EntityStore.getHighestSugarEntityForPeriod(mContext);
                if (highBloodSugar != null) {
                    mCurrentPeriodHighBloodSugarValue = highBloodSugar.getBloodSugar();
                    mCurrentPeriodHighBloodSugarTime = highBloodSugar.getCreateTime();
                }
                PelberioEntity lowBloodSugar = EntityStore.getLowestSugarEntityForPeriod(mContext);
                if (lowBloodSugar != null) {
                    mCurrentPeriodLowBloodSugarValue = lowBloodSugar.getBloodSugar();
                    mCurrentPeriodLowBloodSugarTime = lowBloodSugar.getCreateTime();
                }

                // 该periodId 属于本地 汇总前的统计计数
                List<PelberioEntity> pelberioEntities = EntityStore.getPeriodEntitiesAsc(mContext);
                // When the period has no entities, the counts and the average keep the zeros left
                // by the reset.
                if (pelberioEntities != null && pelberioEntities.size() > 0) {
                    mAllNormalCount = 0;
                    mAllHighCount = 0;
                    mAllLowCount = 0;
                    float total = 0.0f;
                    for (PelberioEntity pelberioEntity : pelberioEntities) {
                        // The stored target level decides the bucket: 5 counts as high, -5 as low,
                        // and any other value as normal.
                        statistics(pelberioEntity.getTarget_level());
                        total = total + pelberioEntity.getBloodSugar();
                    }
                    mTotalCount = pelberioEntities.size();
                    mTotalBloodSugarValue = total;
                    // Rounded half up to one decimal. For example, a total of 25.0 over 3 readings
                    // gives 8.333…, which becomes 8.3.
                    calculateAverageBloodSugarValue();
                }


                // 统计当天的最大最小
                PelberioEntity todayHighBloodSugar = EntityStore.getHighestSugarEntityInWindow(mContext);
                if (todayHighBloodSugar != null) {
                    mTodayHighBloodSugarValue = todayHighBloodSugar.getBloodSugar();
                    mTodayHighBloodSugarTime = todayHighBloodSugar.getCreateTime();
                }
                PelberioEntity todayLowBloodSugar = EntityStore.getLowestSugarEntityInWindow(mContext);
                if (todayLowBloodSugar != null) {
                    mTodayLowBloodSugarValue = todayLowBloodSugar.getBloodSugar();
                    mTodayLowBloodSugarTime = todayLowBloodSugar.getCreateTime();
                }

                // 统计当天的 平均值
                List<PelberioEntity> todayEntities = EntityStore.getTodayEntitiesAsc(mContext);
                // mTodayTotalCount and mTodayTargetBloodSugCount are incremented from the zeros
                // set by the reset, not assigned directly.
                if (todayEntities != null && todayEntities.size() > 0) {
                    float todayTotal = 0.0f;
                    for (PelberioEntity pelberioEntity : todayEntities) {
                        todayTotal = todayTotal + pelberioEntity.getBloodSugar();
                        mTodayTotalCount++;
                        if (pelberioEntity.isVerifyTargetNormal()) {
                            mTodayTargetBloodSugCount++;
                        }
                    }
                    mTodayTotalBloodSugarValue = todayTotal;
                    calculateTodayAverageBloodSugarValue();
                }

                // 统计昨天的
                List<PelberioEntity> yesterdayEntities = EntityStore.getEntitiesInWindowFive(mContext);
                // The fields labelled yesterday are filled from the list returned by
                // getEntitiesInWindowFive.
                if (yesterdayEntities != null && yesterdayEntities.size() > 0) {
                    mYesedayTotalCount = yesterdayEntities.size();
                    for (PelberioEntity pelberioEntity : yesterdayEntities) {
                        if (pelberioEntity.isVerifyTargetNormal()) {
                            mYesedayTargetBloodSugCount++;
                        }
                    }
                }

                // 缓存最新的4条数据
                List<PelberioEntity> pelberioEntityList = EntityStore.getEntitiesByPackageDesc(mContext);
                // Only the first four entries of the returned list are cached, in list order.
                if (pelberioEntityList != null) {
                    int i = 0;
                    for (PelberioEntity pelberioEntity : pelberioEntityList) {
                        // Up to four entities are put, matching the cache's capacity of four.
                        if (i >= 4) {
                            break;
                        }
                        i++;
                        mLruCache.put(pelberioEntity.getPackageNumber(), pelberioEntity);
                    }
                }
                // Replaces the in-memory count with the number of entities stored for the period.
                mProduceBloodSugarCount = EntityStore.countPeriodEntities(mContext);
                Intent intent = new Intent("com.pelberio.ACTION_DATA_FETCH_SUCCESS");
                mContext.sendBroadcast(intent);
            }
        });

    }

    /**
     * Returns every statistic, time, cache and the package deduplication set to zero or empty, and
     * clears mInit. initData and close call it directly, and the heartbeat calls it under the
     * class lock when the server reports a different device.
     */
    private void initializeiData() {
        mProduceBloodSugarTime = 0;
        mLatestPackageNum = 0;
        mLastAppTime = 0;
        mLatestVoltage = 0;
        mLruCache.evictAll();
        mCurrentBloodSugarValue = 0f;
        mCurrentPeriodAverageBloodSugarValue = 0f;
        mCurrentPeriodHighBloodSugarValue = 0f;
        mCurrentPeriodHighBloodSugarTime = 0;
        mCurrentPeriodLowBloodSugarValue = 0;
        mCurrentPeriodLowBloodSugarTime = 0;
        mTotalCount = 0;
        mTotalBloodSugarValue = 0;
        mProduceBloodSugarCount = 0;
        mAllNormalCount = 0;
        mAllHighCount = 0;
        mAllLowCount = 0;
        mTodayTotalBloodSugarValue = 0f;
        mTodayTotalCount = 0;
        mTodayTargetBloodSugCount = 0;
        mYesedayTotalCount = 0;
        mYesedayTargetBloodSugCount = 0;
        mTodayAverageBloodSugarValue = 0f;
        mTodayHighBloodSugarValue = 0;
        mTodayHighBloodSugarTime = 0;
        mTodayLowBloodSugarValue = 0;
        mTodayLowBloodSugarTime = 0;
        // After this, package numbers that were already seen can be stored again.
        packageNumberSet.clear();
        this.mInit = false;
    }

    /**
     * 创建后台处理线程
     */
    private PelberioServiceManager() {

        // Runs once because the class is a singleton. The thread it starts is never quit, and its
        // looper serves mHandler.
        HandlerThread thread = new HandlerThread(PelberioServiceManager.class
                .getSimpleName());
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * The first run comes after 30 s and repeats every 30 s on the Timer's own thread. Each run
     * may start a late-work check and a heartbeat request whose reply decides data fetching,
     * device reset and whether the device may connect.
     */
    private void startTimeCheckDeviceCanConnnet() {
        if (timerCheckDevice != null) {
            timerCheckDevice.cancel();
        }
        timerCheckDevice = new Timer();
        timerCheckDevice.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Nothing is sent without a user id and user info.
                if (SessionCache.getUserId() == 0 || SessionCache.getUserInfo() == null) {
                    // 未登陆不请求服务器
                } else {
                    // The late-work time is compared in seconds, and the check runs only while its
                    // reminder is not being shown.
                    if (SessionCache.getLateWorkTime() > 0 && SessionCache.getLateWorkTime() < System.currentTimeMillis()/1000 && !SessionCache.isLateWorkRemindShow()) {
                        LatelyWorkManager.getInstance().checkLatelyWork(mContext);
                    }
                    CommonParams commonParams = new SignedRequest();
                    RxHelper.subscribe(ApiClient.getApi().sendHeartBeat(commonParams.getParams()),
                            new BaseObserver<UserDeviceConnetModel>() {
                                @Override
                                public void showError(String errorMsg) {

                                }

                                @Override
                                public void onSuccess(UserDeviceConnetModel model) {
                                    if (model.getData() == null){
                                        return;
                                    }
                                    Log.i("isDefaultUserDevice","服务器血糖最大值id: " + model.getData().getMaxBloodsugarId() +" 本地血糖最大值id："+ SessionCache.getAppMaxBloodSugarId());
                                    // A server-side period fetch starts only when the device is
                                    // not default, the server's highest blood sugar id is above a
                                    // local one greater than 0, and the server gives a positive
                                    // device id.
                                    if (model.getData().getIs_default() == 0 && model.getData().getMaxBloodsugarId() > SessionCache.getAppMaxBloodSugarId() && SessionCache.getAppMaxBloodSugarId()>0 && model.getData().getDevice_id()>0){
                                        DataFetchManager.getInstance().fetchPeriod( model.getData().getDevice_id());
                                    }
                                    if (model.getData().getFingerBloodList()!=null){
                                        // 刷新指尖血的时间
                                        SessionCache.saveFingertipRecords(model.getData().getFingerBloodList());
                                    }
                                    PelberioLog.printWarn("appConnnet","连接状态"+model.getData().getIs_default());
                                    // A local period that differs from the server's device id
                                    // resets all state, releases the scanner service and
                                    // broadcasts a disconnect. The method then returns, so the
                                    // connect-permission update below is skipped.
                                    if (SessionCache.getPeriodId() > 0 && SessionCache.getPeriodId() != model.getData().getDevice_id()) {
                                        // 更换硬件设备 需要清空本地数据，断开蓝牙连接
                                        synchronized (PelberioServiceManager.class) {
                                            initializeiData();
                                        }
                                        BluetoothScanner.getInstance().releaseService();
                                        mContext.sendBroadcast(new Intent("com.pelberio.bluetooth.le.ACTION_GATT_DISCONNECTED"));
                                        return;
                                    } else if (SessionCache.getPeriodId() == 0 && SessionCache.getPeriodId() != model.getData().getDevice_id()){
                                        //  如果是在未绑定的情况下(未添加设备)则提示有新的设备连接可以提醒去添加
                                        org.greenrobot.eventbus.EventBus.getDefault().post("app_new_connet_update");
                                        PelberioLog.printWarn("appConnnet","发送通知更新的消息");
                                    }

                                    // These two checks return when the cached permission already
                                    // matches is_default values of 1 and 0. Any other value passes
                                    // both checks and is stored below as connectable.
                                    if (SessionCache.isCanConnectDevice() == true
                                            && model.getData().getIs_default() == 1) {
                                        // 当缓存为可连接 服务器返回仍是可连接 则不进行操作
                                        return;
                                    }
                                    if (SessionCache.isCanConnectDevice() == false
                                            && model.getData().getIs_default() == 0) {
                                        // 当缓存为不可连接 服务器返回仍是不可连接 则不进行操作
                                        return;
                                    }
                                    // 发送更新状态通知
                                    SessionCache.setCanConnectDevice(model.getData().getIs_default() == 0 ? false : true);
                                    mContext.sendBroadcast(new Intent("com.pelberio.ACTION_DEVICE_CAN_CONNNET"));
                                    if (model.getData().getIs_default() == 0) {
                                        // 设置为不可连接时 断开蓝牙
                                        disconnect();
                                    } else {
                                        scanBluetoothDevice();
                                    }

                                }
                            });
                }
            }
        }, 30000, 30000);
    }

    /**
     * 收到蓝牙数据后 放入单线程队列处理
     */
    private void onReceiveDataToDB(byte[] data) {
        // Lazily creates the executor. Each notification becomes one ReceiveDataTask, run in
        // arrival order.
        BluetoothLogger.logEntry(mContext,
                "收到服务发送的并开启任务队列进行数据的接收: " + data);
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.execute(new ReceiveDataTask(data));
    }

    /**
     * 连接失败后 开启定时轮询连接 每间隔一分钟连接一次
     */
    private void scheduleConnectTask() {
        // Shares mDeviceDisconnectedTimer with scheduleTask, so starting connect polling cancels
        // scan polling and the reverse. With a bound device name, the first attempt runs after 3 s
        // and later ones every minute until stopScheduleTask or another schedule call replaces the
        // timer.
        if (mDeviceDisconnectedTimer != null) {
            mDeviceDisconnectedTimer.cancel();
            mDeviceDisconnectedTimer.purge();
            mDeviceDisconnectedTimer = null;
        }
        if (TextUtils.isEmpty(SessionCache.getDeviceName())) {
            return;
        }
        mDeviceDisconnectedTimer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // Checked again on every tick, so unbinding the device makes later ticks do
                // nothing, although the timer keeps running.
                if (TextUtils.isEmpty(SessionCache.getDeviceName())) {
                    return;
                }
                PelberioLog.printWarn(TAG, "开启轮询连接蓝牙设备任务");
                BluetoothLogger.logPollingStarted(mContext);
                // Uses the cached address. connect itself refuses to run when already connected,
                // not permitted, or when the device has never been scanned.
                connect(SessionCache.getDeviceAddress());
            }
        };
        // 间隔一分钟
        mDeviceDisconnectedTimer.scheduleAtFixedRate(task, 3 * 1000,
                ONE_MINUTE);
    }

    /**
     * 扫描超时后 开启定时轮询扫描 每间隔一分钟扫描一次
     */
    private void scheduleTask() {
        // Same replacement rule and 3 s/one-minute timing as scheduleConnectTask, but each tick
        // starts a scan instead of a connect.
        if (mDeviceDisconnectedTimer != null) {
            mDeviceDisconnectedTimer.cancel();
            mDeviceDisconnectedTimer.purge();
            mDeviceDisconnectedTimer = null;
        }
        if (SessionCache.getDeviceName() == null
                || SessionCache.getDeviceName().length() == 0) {
            return;
        }
        mDeviceDisconnectedTimer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                if (SessionCache.getDeviceName() != null
                        && SessionCache.getDeviceName().length() > 0) {
                    PelberioLog.printWarn(TAG, "开启轮询扫描蓝牙设备任务");
                    scanBluetoothDevice();
                }
            }
        };
        // 间隔一分钟
        mDeviceDisconnectedTimer.scheduleAtFixedRate(task, 3 * 1000,
	            ONE_MINUTE);
    }

    /**
     * Called after discovery starts, on disconnect and on close. Resetting the first disconnect
     * time means the next disconnect starts a new 90-second quiet window.
     */
    private void stopScheduleTask() {
        if (mDeviceDisconnectedTimer != null) {
            PelberioLog.printWarn(TAG, "停止轮询蓝牙设备任务");
            mDeviceDisconnectedTimer.cancel();
            mDeviceDisconnectedTimer = null;
        }
        BluetoothLogger.logPollingEnded(mContext);
        SessionCache.setFirstDisconnectTime(0);
    }

    /**
     * 发送此广播 通知UI有新的血糖数据
     */
    private void sendUpdateEntityUIBroadcast(PelberioEntity entity) {
        // 包号达到7200 周期结束 解绑设备
        if (entity.getPackageNumber() >= 7200) {
            // Checked on every reading, so each reading with a package number of 7200 or more
            // sends its own unbind request.
            stopPeriodOffDevice();

        }

        // 当前时间距离上次刷新时间 超过800毫秒 则进行刷新
        if (lastTimeReceiveData + 800 <= System.currentTimeMillis()) {
            Log.i(TAG, "收到命令4得到新的血糖数据，通知UI进行数据的更新");
            Intent intent = new Intent("com.pelberio.bluetooth.le.ACTION_DATA_AVAILABLE");
            intent.putExtra("data", entity);
            intent.setPackage(mContext.getPackageName());
            broadcastUpdate(intent);
            // lastTimeReceiveData starts at 0, so the first reading is always broadcast. For
            // example, with readings at 0, 300 and 900 ms after a broadcast, the 300 ms reading
            // only increments receiveDataSize and the 900 ms one is broadcast and resets it.
            lastTimeReceiveData = System.currentTimeMillis();
            // 刷新ui之后次数归0
            receiveDataSize = 0;
        } else {
            // sendUpdateDataUIBroadcast uses this count on command 5 to decide whether throttled
            // readings still need a UI refresh.
            receiveDataSize++;
            Log.i(TAG, "未刷新UI的次数: " + receiveDataSize);
        }
    }

    /**
     * 周期结束 调用解绑设备接口 成功后清空日志并断开蓝牙
     */
    private void stopPeriodOffDevice() {
        // Without a network only a toast appears, and the next qualifying reading tries again.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.common_network_error_toast));
            return;
        }
        CommonParams commonParams = new SignedRequest();
        commonParams.put("device_name", SessionCache.getDeviceName());

        RxHelper.subscribe(ApiClient.getApi().unbindDevice(commonParams.getParams()), new BaseObserver<BaseModel>() {

            @Override
            public void showError(String errorMsg) {
                super.showError(errorMsg);
                ToastUtil.showToast(mContext, "解绑设备接口失败：" + errorMsg);
            }

            @Override
            public void onSuccess(BaseModel baseModel) {
                // Only after the server confirms the unbind are the log file deleted, the scanner
                // service released and a disconnect broadcast.
                BluetoothLogger.deleteLogFile(mContext);
                BluetoothScanner.getInstance().releaseService();
                mContext.sendBroadcast(new Intent("com.pelberio.bluetooth.le.ACTION_GATT_DISCONNECTED"));
            }
        });

    }

    /**
     * Adds one to exactly one of the three period-wide counters, using the same 5 / -5 / other
     * rule as the stored target level.
     */
    private void statistics(float target_level) {
        if (target_level == 5) {
            mAllHighCount++;
        } else if (target_level == -5) {
            mAllLowCount++;
        } else {
            mAllNormalCount++;
        }
    }

    /**
     * Callers raise mTotalCount above zero before calling this method. The result is rounded half
     * up to one decimal, so 6.05 becomes about 6.1.
     */
    private void calculateAverageBloodSugarValue() {
        mCurrentPeriodAverageBloodSugarValue = mTotalBloodSugarValue
                / mTotalCount;
        mCurrentPeriodAverageBloodSugarValue = new BigDecimal(
                mCurrentPeriodAverageBloodSugarValue).setScale(1,
                BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Same rounding as the period average, applied to the today sum and count.
     */
    private void calculateTodayAverageBloodSugarValue() {
        mTodayAverageBloodSugarValue = mTodayTotalBloodSugarValue
                / (float) mTodayTotalCount;
        mTodayAverageBloodSugarValue = new BigDecimal(
                mTodayAverageBloodSugarValue).setScale(1,
                BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 有未刷新到UI的数据时 发送此广播通知UI更新
     */
    private void sendUpdateDataUIBroadcast() {
        // Sends nothing when every reading was already broadcast. The counter is not reset here;
        // only the next throttled broadcast resets it.
        if (receiveDataSize > 0) {
            Log.i(TAG, "收到命令5，通知UI进行数据的更新");
            Intent intent = new Intent("com.pelberio.ACTION_UPDATE_DB_NO_DEVICE_DATA");
            broadcastUpdate(intent);
        }
    }

    public void clearErrorSize() {
        errorSize = 0;
    }

    /**
     * Drops the GATT and the polling timer without a disconnect broadcast, and leaves scanning and
     * statistics unchanged.
     */
    public void disconnect() {
        releaseBluetoothGatt();
        mConnectionState = STATE_DISCONNECTED;
        stopScheduleTask();
    }

    /**
     * The widget update is always sent. The rest runs only when a GATT exists: release, clear the
     * address, reset all statistics and stop polling.
     */
    public void close() {
        // 主动断开前 通知桌面小部件更新
        broadcastUpdate(new Intent(
                "android.appwidget.action.APPWIDGET_UPDATE"));
        if (mBluetoothGatt == null) {
            return;
        }
        releaseBluetoothGatt();
        mConnectionState = STATE_DISCONNECTED;
        mDeviceAddress = null;
        initializeiData();
        stopScheduleTask();
    }

    /**
     * Writes the accumulated command log through the application context, then empties the buffer.
     * It runs at the end of every processed packet group.
     */
    private void sendBloodLogToFileAndClear() {
        BluetoothLogger.logEntry(PelberioApplication.getApp().getApplicationContext(), logMessage.toString());
        logMessage.delete(0, logMessage.length());

    }

    /**
     * Looks up the BluetoothManager only once, but reads the adapter again on each call. Returns
     * false when the context, the manager or the adapter is missing.
     */
    private boolean initialize() {
        if (mContext == null) {
            return false;
        }
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) mContext
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * The guards run in this order: data loading allowed, server permission, Bluetooth on, address
     * present, adapter ready, not already connected, device scanned before. Returning true only
     * means connectGatt was issued; the outcome arrives in mGattCallback.
     */
    public boolean connect(final String address) {

        // 判断数据是否加载完成 用户点击清除本地数据时也会断开蓝牙  但不能执行连接操作
        if (!isLoadDataCanned) {
            return false;
        }

        // 判断服务端返回是否可以进行连接 检验是否可以连接  true 可以连接    false 不可以连接
        if (!SessionCache.isCanConnectDevice()) {
            PelberioLog.printWarn(TAG, "该设备不允许进行蓝牙连接了");
            return false;
        }

        // 校验蓝牙模块是否可用
        if (!BluetoothScanner.getInstance().isBluetoothEnabled()) {
            return false;
        }

        // Without an address, a scan starts instead. scanResult calls connect again once it finds
        // the device.
        if (TextUtils.isEmpty(address)) {
            PelberioLog.printWarn(TAG, "没有血糖仪的蓝牙地址，需要进行重新扫描");
            scanBluetoothDevice();
            return false;
        }
        if (!initialize()) {
            return false;
        }

        // Only the STATE_CONNECTED flag is checked here, so a connection that is still pending
        // does not block a second connect.
        if (isConnected()) {
            return false;
        }

        // 设备名存在但从未扫描到过时 需要重新进行扫描连接
        if (SessionCache.getDeviceName() != null
                && SessionCache.getDeviceName().length() > 0 && !mDeviceScanned) {
            PelberioLog.printWarn(TAG, "蓝牙设备从没扫描到过 不能直接连接 需要重新扫描");
            scanBluetoothDevice();
            return false;
        }

        PelberioLog.printWarn(TAG, "开始进行蓝牙连接");
        BluetoothLogger.logConnecting(mContext, address);
        // The previous GATT is closed before a new one is opened, so at most one connection object
        // exists.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        final BluetoothDevice device = mBluetoothAdapter
                .getRemoteDevice(address);
        if (device == null) {
            BluetoothLogger.logConnectFailed(mContext);
            PelberioLog.printWarn(TAG, "连接蓝牙设备不存在");
            return false;
        }
        // autoConnect is false, so this makes a single direct connection attempt, and a failure is
        // reported through onConnectionStateChange.
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
        mDeviceAddress = address;
        return true;
    }


    /**
     * Close the gatt service.
     */
    private void releaseBluetoothGatt() {
        // Clears the GATT cache before disconnecting and closing. Any exception is printed and
        // dropped, so callers always go on to mark the state disconnected.
        try {
            if (mBluetoothGatt != null) {
                refreshGattCache(mBluetoothGatt);
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.disconnect();
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clear the cache service via reflectoring.
     */
    public static boolean refreshGattCache(BluetoothGatt gatt) {
        // Calls the hidden refresh method of BluetoothGatt through reflection and returns its
        // result. Returns false when gatt is null or when the lookup or the call throws.
        boolean result = false;
        if (gatt != null) {
            try {
                Method method = BluetoothGatt.class
                        .getMethod("refresh");
                if (method != null) {
                    method.setAccessible(true);
                    return (Boolean) method.invoke(gatt);
                }
            } catch (Exception e) {

            }
        }

        return result;
    }

    /**
     * 向设备发送命令2
     */
    private void sendTimeSleepCommed() {
        // Writes the query command and adds a timestamped entry to the log. It does nothing until
        // both the GATT and the write characteristic exist.
        if (mBluetoothGatt != null && mWriteCharacteristic != null) {
            logMessage.append(" " + DateUtil.formatMicroDateTime(System.currentTimeMillis()));
            logMessage.append(" 发送命令2");
            mWriteCharacteristic.setValue(HealthConstants.BleUuids.queryCommand);
            mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
        }
    }


    /**
     * 开始扫描蓝牙设备
     */
    public void scanBluetoothDevice() {
        if (TextUtils.isEmpty(mDeviceAddress)) {
            mDeviceAddress = SessionCache.getDeviceAddress() + "";
        }
        if (TextUtils.isEmpty(mDeviceName)) {
            mDeviceName = SessionCache.getDeviceName() + "";
        }

        // A scan in progress is not restarted, so the timeout is posted only once per scan.
        if (mScanning) {
            return;
        }
        // The adapter is null until init has run initialize successfully.
        if (mBluetoothAdapter == null) {
            return;
        }
        // The timeout is posted before the scan starts, so it still fires even when no scanner is
        // available below.
        mHandler.postDelayed(bluetoothScanRunnable, SCAN_TIME_OUT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BluetoothLeScanner scanner = mBluetoothAdapter
                    .getBluetoothLeScanner();
            // The list always holds one filter. Without a bound device name that filter has no
            // criteria, and only the name check in scanResult narrows the results.
            List<ScanFilter> filters = new ArrayList<>();
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build();
            ScanFilter.Builder builder = new ScanFilter.Builder();

            if (SessionCache.getDeviceName() != null
                    && SessionCache.getDeviceName().length() > 0) {
                mDeviceAddress = SessionCache.getDeviceAddress();
                mDeviceName = SessionCache.getDeviceName();

                // 只扫描已绑定设备名的蓝牙
                builder.setDeviceName(SessionCache.getDeviceName());
            }
            filters.add(builder.build());
            // getBluetoothLeScanner returns null while Bluetooth is off. The scan is then skipped,
            // but mScanning is still set and the timeout still runs.
            if (scanner != null) {
                scanner.startScan(filters, settings, scanCallback);
            }
        } else {
            // Below Lollipop, the older API with no filter is used.
            mBluetoothAdapter.startLeScan(leScanCallback);
        }

        BluetoothLogger.logScanStarted(mContext);
        PelberioLog.printWarn(TAG, "扫描蓝牙设备开始");
        mScanning = true;
    }

    /**
     * 发送命令2
     */
    public boolean sendCommand02() {
        // Returns false only when there is no period. Otherwise it returns true even when no write
        // could be made.
        if (SessionCache.getPeriodId() <= 0) {
            return false;
        }
        if (mBluetoothGatt != null && mWriteCharacteristic != null) {
            mWriteCharacteristic
                    .setValue(HealthConstants.BleUuids.queryCommand);
            mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
        }
        return true;
    }

    /**
     * @param isUpdateUIStatus true -> 发送断开的broadcast；false -> 不发送
     */
    public void stopBluetoothDevice(boolean isUpdateUIStatus) {
        // Stops scanning and marks the state disconnected. The timeout is removed so it cannot
        // start polling after the device was found. An open GATT is left open.
        if (isUpdateUIStatus) {
            broadcastUpdate("com.pelberio.bluetooth.le.ACTION_GATT_DISCONNECTED");
        }
        mScanning = false;
        mConnectionState = STATE_DISCONNECTED;
        if (mHandler != null && bluetoothScanRunnable != null) {
            mHandler.removeCallbacks(bluetoothScanRunnable);
        }

        if (mBluetoothAdapter != null) {
            stopScan(true);
        }
    }

    /**
     * Shared by the receive path and sendTimeSleepCommed. sendBloodLogToFileAndClear flushes it
     * after each packet group.
     */
    private StringBuffer logMessage = new StringBuffer();

    /**
     * The class-level lock serializes packet handling with the state reset that the heartbeat
     * performs under the same lock.
     */
    private void handleData(final byte[] data, final int position) {
        synchronized (PelberioServiceManager.class) {
            receiveDataToDB(data, position);
        }
    }

    /**
     * The command byte sits at index 2. Commands 1, 4, 5 and 6 have handlers; any other command
     * only produces log lines.
     */
    private void receiveDataToDB(byte[] data, int position) {
        Log.i("onCharacteristicChanged", "开始接收数据");
        if (data == null || data.length < 3) {
            return;
        }
        byte command = data[2];
        logMessage.append("\n");
        logMessage.append(DateUtil.formatMicroDateTime(System.currentTimeMillis()));
        logMessage.append(" 开始接收数据: 数据命令：" + command);

        try {
            // This 150 ms pause runs on the executor thread once per six-byte group, so a packet
            // with four groups takes at least 600 ms.
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (data.length <= 0) {
            return;
        }
        PelberioLog.printError(TAG + ".handleData", BloodSugarFormula.bytesToHex(data));

        PelberioLog.printError(TAG + ".handleData", "收到命令 command: " + command);

        // Every entity is stamped with the current user and period before the command decides what
        // else it carries.
        PelberioEntity entity = new PelberioEntity();
        entity.setUserId(SessionCache.getUserId());
        entity.setPeriodId(SessionCache.getPeriodId());
        PelberioLog.printWarn("command信号","command："+command);
        switch (command) {
            case 1:
                // 三分钟后开始发射血糖
                PelberioLog.printError(TAG + ".handleData", "收到命令1 开始初始化，三分钟后发射命令4 -----------------");
                entity.setCommand(1);
                entity.setOriginalData(BloodSugarFormula.bytesToHex(data));
                entity.setDataType(4);
                entity.setCreateTime(System.currentTimeMillis() / 1000);
                // Command 1 is stored as a type-4 record with the raw bytes and a sync request.
                EntityStore.saveEntity(mContext, entity);
                SyncManager.syncWhenOnline();
                break;
            case 4:
                // 接收到不同血糖数值时保存数据  接收本地数据通知UI刷新
                int packageNum = BloodSugarFormula.parsePackageNumber(data,
                        position);
                // The package number is read from the group selected by position.
                logMessage.append(" 命令4数据包号：" + packageNum);
                // Reloads time and package state from the database only when the in-memory values
                // are zero.
                initLatestData();
                PelberioLog.printError(TAG + ".handleData", "收到命令4 包号packageNum: " + packageNum + " **************");
                // Each package number is stored only once. A later copy skips storage but still
                // gets the command-2 reply below. initializeiData clears packageNumberSet.
                if (!packageNumberSet.contains(packageNum)) {
                    // The number goes into the set before the time is computed, so a later failure
                    // in this block still marks the package as seen.
                    packageNumberSet.add(packageNum);
                    entity.setDataType(1);

                    //获取最后一条数据时间  如果没有 或者早于6小时前 则取当前时间
                    long nowTime = System.currentTimeMillis() / 1000;
                    // A missing time, or one older than 6 hours (21600 s), falls back to now.
                    long lastLocalTime = SessionCache.getLocalBsTimeValue();
                    if (lastLocalTime < nowTime - 6 * 3600 || lastLocalTime == 0) {
                        lastLocalTime = nowTime;
                    }

                    /**
                     * 当不存在上一次血糖时间时：若现在的时间距离最后一条数据大于4分钟 则在其时间上+5秒，否则取当前时间
                     * 当上一次血糖时间存在时：若包号不连续 则根据相差的包号增加时间，若包号连续 则在上一个时间上加三分钟
                     */
                    if (mProduceBloodSugarTime <= 0) {
                        // First reading: if the last local time is more than 240 s old, the new
                        // time is that time plus 5 s; otherwise it is now. For example, with
                        // lastLocalTime = now − 600, the result is now − 595.
                        if (nowTime - lastLocalTime > 4 * 60) {
                            mProduceBloodSugarTime = lastLocalTime + 5;
                        } else {
                            mProduceBloodSugarTime = System
                                    .currentTimeMillis() / 1000;
                        }
                    } else {
                        // Later readings advance by 180 s per package. For example, going from
                        // package 10 to package 13 adds 540 s, while a repeated or lower number
                        // still adds 180 s.
                        if (mLatestPackageNum > 0
                                && packageNum - mLatestPackageNum > 1) {
                            mProduceBloodSugarTime += 180
                                    * (packageNum - mLatestPackageNum);
                        } else {
                            mProduceBloodSugarTime += 180;
                        }
                    }
                    // The time is capped at the present, so readings are never stamped in the
                    // future.
                    if (mProduceBloodSugarTime * 1000 > System
                            .currentTimeMillis()) {
                        mProduceBloodSugarTime = System
                                .currentTimeMillis() / 1000;
                    }

                    //如果生成时间落后超过60秒 并且距上次接收数据在120秒到240秒之间 则时间进行校准
                    if (nowTime - mProduceBloodSugarTime > 60 && nowTime - mLastAppTime > 2 * 60 && nowTime - mLastAppTime < 4 * 60) {
                        // Counts adjacent gaps of between 120 and 240 s in the app times of the
                        // returned entities. For example, three entries with gaps of 180 s and 170
                        // s give recoverSize 3, which is above 2, so the time jumps to now.
                        List<PelberioEntity> entityList = EntityStore.getTopThreeActiveEntities(mContext);
                        int size = entityList.size();
                        int recoverSize = 1;
                        for (int i = 0; i < size; i++) {
                            if (i + 1 < size && entityList.get(i).getAppTime() - entityList.get(i + 1).getAppTime() > 2 * 60 && entityList.get(i).getAppTime() - entityList.get(i + 1).getAppTime() < 4 * 60) {
                                recoverSize++;
                            }
                        }
                        if (recoverSize > 2) {
                            mProduceBloodSugarTime = System
                                    .currentTimeMillis() / 1000;
                        }
                    }
                    // Updated for every stored reading, whether or not the calibration above ran.
                    mLastAppTime = nowTime;

                    entity.setCreateTime(mProduceBloodSugarTime);
                    mLatestPackageNum = packageNum;
                    entity.setCommand(command);
                    entity.setPackageNumber(packageNum);

                    // The raw current is kept as the original value, while the recalculated one,
                    // with a floor of 5, becomes current.
                    int parseCurrent = BloodSugarFormula.parseCurrent(data, position);

                    current = BloodSugarFormula.recalculateCurrent(parseCurrent, packageNum, mProduceBloodSugarTime);
                    if (current < 5) {
                        current = 5;
                    }
                    entity.setCurrent(current);
                    entity.setOriginalCurrent(parseCurrent);
                    // At most one alert per reading: more than 30 invalid readings in a row takes
                    // priority, then a raw current above 1200, then one below 10.
                    if (SessionCache.getContinuousInvalidCurrentCount() > 30) {
                        String currentErrorTitle = mContext.getString(R.string.device_current_error);
                        String currentErrorInvalid = mContext.getString(R.string.device_current_error_invalid);
                        NotificationHelper.getInstance().notifyCurrent(currentErrorTitle, currentErrorInvalid);
                    } else if (parseCurrent > 1200) {
                        String currentErrorTitle = mContext.getString(R.string.device_current_error);
                        String currentErrorHigh = mContext.getString(R.string.device_current_error_high);
                        NotificationHelper.getInstance().notifyCurrent(currentErrorTitle, currentErrorHigh);
                    } else if (parseCurrent < 10) {
                        String currentErrorTitle = mContext.getString(R.string.device_current_error);
                        String currentErrorLow = mContext.getString(R.string.device_current_error_low);
                        NotificationHelper.getInstance().notifyCurrent(currentErrorTitle, currentErrorLow);
                    }

                    // The assignment inside the call also updates mLatestVoltage.
                    entity.setVoltage(mLatestVoltage = BloodSugarFormula.parseVoltage(
                            data, position));
                    entity.setOriginalData(BloodSugarFormula.bytesToHex(data));

                    // 计算精准血糖
                    // 指尖血时间组存在
                    List<FingertipBsEntity> fingerBloodList = SessionCache.getFingertipHistory();
                    // Set only when a calibrated blood sugar is produced, which decides whether
                    // mProduceBloodSugarCount grows.
                    boolean isFingertipBlood = false;
                    if (fingerBloodList != null && fingerBloodList.size() > 0) {
                        // Readings stamped before the time of the first fingertip record get no
                        // blood sugar: they stay type 1 and store the raw current in place of the
                        // recalculated one.
                        if (mProduceBloodSugarTime < fingerBloodList.get(0).getTime()) {
                            entity.setDataType(1);
                            entity.setCurrent(parseCurrent);
                        } else {
                            // k值
                            float k = SessionCache.getBloodSugarRatio();
                            PelberioLog.printWarn(TAG, "电流K值：" + k);

                            // The blood sugar is the recalculated current divided by the ratio k,
                            // rounded to one decimal. For example, a current of 60 with k = 10
                            // gives 6.0. Smoothing and peak compensation are then applied in that
                            // order.
                            float originalBloodSugar = AppUtils2.round1Decimal((float) current / k);
                            entity.setOriginalBloodSugar(originalBloodSugar);
                            // 对原血糖数据进行震荡优化和峰值补偿
                            float tremble_bloodSugar = correctBloodSugar(originalBloodSugar, packageNum);
                            float finalBloodSugar = correctBloodSugarPeak(tremble_bloodSugar, packageNum);

                            entity.setBloodSugar(finalBloodSugar);

                            // 当前 周期内 血糖最大最小值统计
                            if (finalBloodSugar > mCurrentPeriodHighBloodSugarValue || mCurrentPeriodHighBloodSugarValue == 0) {
                                // A value of 0 counts as unset, so the first calibrated reading
                                // always becomes both the high and the low.
                                mCurrentPeriodHighBloodSugarValue = finalBloodSugar;
                                mCurrentPeriodHighBloodSugarTime = mProduceBloodSugarTime;
                            }
                            if (finalBloodSugar < mCurrentPeriodLowBloodSugarValue || mCurrentPeriodLowBloodSugarValue == 0) {
                                mCurrentPeriodLowBloodSugarValue = finalBloodSugar;
                                mCurrentPeriodLowBloodSugarTime = mProduceBloodSugarTime;
                            }

                            // 当天 血糖最大最小值统计
                            if (finalBloodSugar > mTodayHighBloodSugarValue || mTodayHighBloodSugarValue == 0) {
                                mTodayHighBloodSugarValue = finalBloodSugar;
                                mTodayHighBloodSugarTime = mProduceBloodSugarTime;
                            }

                            if (finalBloodSugar < mTodayLowBloodSugarValue || mTodayLowBloodSugarValue == 0) {
                                mTodayLowBloodSugarValue = finalBloodSugar;
                                mTodayLowBloodSugarTime = mProduceBloodSugarTime;
                            }

                            // Type 2 marks a reading with a calibrated blood sugar. Only these
                            // readings update the statistics below.
                            entity.setDataType(2);
                            isFingertipBlood = true;

                            mCurrentBloodSugarValue = finalBloodSugar;
                            // 当前周期平均值统计
                            mTotalBloodSugarValue += finalBloodSugar;
                            mTotalCount++;
                            calculateAverageBloodSugarValue();

                            // 当前血糖的偏移
                            if (entity.getBloodSugar() > SessionCache.getUserInfo().getTarget_high()) {
                                // Above the user's high target the level is 5, below the low
                                // target it is -5, and otherwise 0. The values equal to a limit
                                // count as in range.
                                entity.setTarget_level(5);
                            } else if (entity.getBloodSugar() < SessionCache.getUserInfo().getTarget_low()) {
                                entity.setTarget_level(-5);
                            } else {
                                entity.setTarget_level(0);
                            }
                            // 今日的统计
                            mTodayTotalCount++;
                            // The today target count relies on the entity's own check, which runs
                            // after the target level has been set.
                            if (entity.isVerifyTargetNormal()) {
                                mTodayTargetBloodSugCount++;
                            }
                            mTodayTotalBloodSugarValue += finalBloodSugar;
                            calculateTodayAverageBloodSugarValue();

                            // The same thresholds are evaluated again to choose the period-wide
                            // bucket for statistics().
                            int statisticsFlag = 0;
                            if (finalBloodSugar > SessionCache.getUserInfo().getTarget_high()) {
                                statisticsFlag = 5;
                            } else if (finalBloodSugar < SessionCache.getUserInfo().getTarget_low()) {
                                statisticsFlag = -5;
                            }
                            statistics(statisticsFlag);
                            // 高低值的健康预警推送 每间隔设定的时间 预警一次
                            long oldTime = PreferenceStore.getInstance().getRiskBloodSugarTime() + PreferenceStore.getInstance().getRiskBloodSugarTimeLength();
                            long nowTime2 = System.currentTimeMillis() / 1000;
                            if (SessionCache.isRiskBloodSugarSwitch() && oldTime < nowTime2) {
                                if (SessionCache.getRiskHighBloodSugarValue() != 0) {
                                    if (finalBloodSugar > SessionCache.getRiskHighBloodSugarValue()) {
                                        String riskHighBloodSugar = mContext.getString(R.string.risk_high_blood_sugar);
                                        String riskHighBloodSugarDesc = mContext.getString(R.string.risk_high_blood_sugar_desc, finalBloodSugar);
                                        NotificationHelper.getInstance().notifyDanger(riskHighBloodSugar, riskHighBloodSugarDesc);
                                        PreferenceStore.getInstance().setRiskBloodSugarTime(entity.getCreateTime());
                                    }
                                }
                                if (SessionCache.getRiskLowBloodSugarValue() != 0) {
                                    if (finalBloodSugar < SessionCache.getRiskLowBloodSugarValue()) {
                                        String riskHighBloodSugar = mContext.getString(R.string.risk_high_blood_sugar);
                                        String riskLowBloodSugarDesc = mContext.getString(R.string.risk_low_blood_sugar_desc, finalBloodSugar);
                                        NotificationHelper.getInstance().notifyDanger(riskHighBloodSugar, riskLowBloodSugarDesc);
                                        PreferenceStore.getInstance().setRiskBloodSugarTime(entity.getCreateTime());
                                    }
                                }
                            }

                        }
                    } else {
                        // Without any fingertip history, the reading is stored as a raw
                        // current-only type-1 record.
                        entity.setDataType(1);
                        entity.setCurrent(parseCurrent);
                    }
                    // Saved on every branch, calibrated or not, before the UI is told.
                    EntityStore.saveEntity(mContext, entity);
                    logMessage.append(" 将数据保存到数据库");
                    if (isFingertipBlood) {
                        mProduceBloodSugarCount++;
                    }
                    sendUpdateEntityUIBroadcast(entity);
                }
                // Sent for every command-4 group, including repeated package numbers, so the
                // device gets a reply even for packages already stored.
                sendTimeSleepCommed();
                break;
            case 5:
                // Command 5 sends a UI refresh for readings that were throttled and requests a
                // sync.
                sendUpdateDataUIBroadcast();
                SyncManager.syncWhenOnline();
                break;
            case 6:
                // Command 6 is handled only once the write characteristic exists; before that the
                // packet is dropped.
                if (mWriteCharacteristic != null) {
                    entity.setCommand(6);
                    entity.setOriginalData(BloodSugarFormula.bytesToHex(data));
                    entity.setDataType(4);
                    entity.setCreateTime(System.currentTimeMillis() / 1000);
                    EntityStore.saveEntity(mContext, entity);
                    SyncManager.syncWhenOnline();
                    // With a keep-alive flag of 0 or less, the device gets the init command at
                    // once. The same entity object is changed to command 8 and saved again before
                    // the write.
                    if (SessionCache.getKeepAliveFlag() <= 0) {
                        // 直接回复设备 并记录为命令8
                        byte[] replyCommand = HealthConstants.BleUuids.initCommand;
                        mWriteCharacteristic.setValue(replyCommand);
                        entity.setCommand(8);
                        entity.setOriginalData(BloodSugarFormula.bytesToHex(replyCommand));
                        entity.setCreateTime(System.currentTimeMillis() / 1000);
                        EntityStore.saveEntity(mContext, entity);
                        SyncManager.syncWhenOnline();
                        if (mBluetoothGatt != null) {
                            mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
                        }
                        PelberioLog.printError(TAG + ".handleData", "发送完毕");
                    } else {
                        pendingEntity = entity;
                        PelberioLog.printWarn("command信号", "弹框");
                        // Each prompt adds one. For example, the 31st command 6 posts
                        // "app_cancle_remind_user" and sends the stop command without asking.
                        if (++errorSize > 30) {
                            org.greenrobot.eventbus.EventBus.getDefault().post("app_cancle_remind_user");
                            connectDeviceCommand_6();
                        } else {
                            org.greenrobot.eventbus.EventBus.getDefault().post("app_remind_user");
                        }
                    }
                }
                break;
        }
        // Runs after every command, including unknown ones, so each group produces one log entry.
        sendBloodLogToFileAndClear();
    }

    // 向设备发送命令3 并记录
    public void connectDeviceCommand_6() {
        // Nothing is sent before a command 6 with a positive keep-alive flag has set
        // pendingEntity. The entity is not cleared afterwards, so a later call records it again as
        // command 3.
        if (pendingEntity == null) {
            return;
        }
        mWriteCharacteristic.setValue(HealthConstants.BleUuids.stopCommand);
        pendingEntity.setCommand(3);
        pendingEntity.setOriginalData(BloodSugarFormula.bytesToHex(HealthConstants.BleUuids.stopCommand));
        PelberioLog.printError(TAG + ".handleData", "发送命令03");
        pendingEntity.setCreateTime(System.currentTimeMillis() / 1000);
        EntityStore.saveEntity(mContext, pendingEntity);
        SyncManager.syncWhenOnline();
        if (mBluetoothGatt != null) {
            mBluetoothGatt.writeCharacteristic(mWriteCharacteristic);
        }
        PelberioLog.printError(TAG + ".handleData", "发送完毕");
        // Resets the prompt counter, so the automatic stop needs another 31 prompts.
        clearErrorSize();

    }

    /**
     * A missing service or characteristic leads to a null dereference that the catch turns into a
     * release and connect polling.
     */
    private void enableBloodSugarDevice() {
        try {
            UUID serviceUuid = UUID
                    .fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
            UUID characteristicUuid = UUID
                    .fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
            BluetoothGattService service = mBluetoothGatt
                    .getService(serviceUuid);
            // Commands are written to this characteristic, and the device's notifications come
            // from the third one below.
            mWriteCharacteristic = service.getCharacteristic(characteristicUuid);

            BluetoothGattCharacteristic characteristic = service
                    .getCharacteristic(UUID
                            .fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"));
            setCharacteristicNotification(characteristic);
        } catch (Exception e) {
            serviceErrorReconnect();
            Log.i(TAG, "开启设备服务失败，出现异常情况: " + e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * Follows the same path as a failed connection: release, mark disconnected, report a possible
     * disconnect and poll every minute.
     */
    private void serviceErrorReconnect() {
        releaseBluetoothGatt();
        mConnectionState = STATE_DISCONNECTED;
        broadcastDisconnectUpdate();
        // 连接失败 开启后台定时轮询连接
        scheduleConnectTask();
    }

    /**
     * 扫描到目标设备名后 保存地址 停止扫描并连接
     */
    private void scanResult(BluetoothDevice device) {
        // Only a device whose advertised name equals mDeviceName is accepted, and a device with no
        // name never matches.
        if (TextUtils.isEmpty(mDeviceName)) {
            return;
        }
        if (!mDeviceName.equals(device.getName())) {
            return;
        }
        // SessionCache记录地址
        PelberioLog.printWarn(TAG, "蓝牙成功扫描到结果: " + device.getAddress());
        // The found address goes to memory and, through the device entity, to SessionCache, so
        // later connect polling uses it.
        mDeviceAddress = device.getAddress();
        DeviceEntity deviceEntity = SessionCache.getDeviceEntity();
        deviceEntity.setDeviceAddress(mDeviceAddress);
        SessionCache.saveDeviceEntity(deviceEntity);

        BluetoothLogger.logScanFinished(mContext, device.getAddress());
        // Set to true here and never back to false in this class. From then on connect can skip
        // the rescan it otherwise forces.
        mDeviceScanned = true;

        // 找到对应设备后 关闭蓝牙扫描
        stopBluetoothDevice(false);
        // Pauses the scan callback thread for one second between stopping the scan and connecting.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        connect(mDeviceAddress);
    }

    public boolean isConnected() {
        return mConnectionState == STATE_CONNECTED;
    }

    private boolean isDisconnected() {
        return mConnectionState == STATE_DISCONNECTED;
    }


    /**
     * The argument only changes the log entry. The scanner is stopped only while Bluetooth is on.
     */
    private void stopScan(boolean finded) {
        if (mBluetoothAdapter == null) {
            return;
        }

        if (finded) {
            BluetoothLogger.logScanFinished(mContext, SessionCache.getDeviceAddress());
        } else {
            BluetoothLogger.logScanFinished(mContext, null);
        }

        PelberioLog.printWarn(TAG, "关闭蓝牙、超时或者找到目标设备，停止扫描蓝牙设备");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(BluetoothScanner.getInstance().isBluetoothEnabled()){
            BluetoothLeScanner scanner = mBluetoothAdapter
                    .getBluetoothLeScanner();
                scanner.stopScan(scanCallback);
            }
        } else {
            if(BluetoothScanner.getInstance().isBluetoothEnabled()){
            mBluetoothAdapter.stopLeScan(leScanCallback);
            }
        }

    }

    /**
     * 没有最新数据时 从数据库取最后一条数据初始化
     */
    private void initLatestData() {
        // Reloads from the highest-package entity when either the time or the package number is
        // unset. If no entity exists, both stay zero.
        if (mProduceBloodSugarTime <= 0 || mLatestPackageNum <= 0) {
            PelberioEntity lastPelberioEntity = EntityStore
                    .getMaxPackageEntity(mContext);
            if (lastPelberioEntity != null) {
                mProduceBloodSugarTime = lastPelberioEntity.getCreateTime();
                mLatestVoltage = lastPelberioEntity.getVoltage();
                mLatestPackageNum = lastPelberioEntity.getPackageNumber();
                mCurrentBloodSugarValue = lastPelberioEntity.getBloodSugar();
                mLastAppTime = lastPelberioEntity.getAppTime();
            }
        }
    }


    /**
     * Broadcast the update info in list.
     */
    private void broadcastUpdate(final String action) {
        // Sends a plain broadcast with no extras and no target package.
        final Intent intent = new Intent(action);
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdate(Intent intent) {
        mContext.sendBroadcast(intent);
    }


    /**
     * Runs on the single-thread executor. Command-4 packets carry several six-byte readings after
     * a length byte, and each one is handled separately by its index.
     */
    public class ReceiveDataTask implements Runnable {
        private byte[] data;

        /**
         * 在单独的线程中处理收到的数据
         */
        public ReceiveDataTask(byte[] data) {
            this.data = data;
        }

        @Override
        public void run() {
            if (data == null || data.length < 3) {
                return;
            }
            if (data[2] == 4) {// 命令4的数据按6字节一组拆分处理
                if (data.length < 4) {
                    return;
                }
                // The length byte is read as unsigned, and the number of groups is bounded by the
                // bytes actually present. For example, a 20-byte packet with length 12 gives
                // min(12, 16) / 6 = 2 groups.
                int dataLen = data[3] & 0XFF;
                int realLen = Math.min(dataLen, data.length - 4) / 6;
                for (int i = 0; i < realLen; i++) {
                    // The whole array is passed each time, and position tells the parsers which
                    // group to read.
                    handleData(data, i);
                }
            } else {
                handleData(data, 0);
            }
        }

    }

    /**
     * 校验血糖 震荡优化
     */
    private float correctBloodSugar(float bloodSugar, int packageNum) {
        // Smooths sudden jumps. When the new value differs from the last stored one by more than
        // scope, it moves from the old value toward the new one by num × interval, and it never
        // overshoots the new value. Settings come from the user's cloud control, and a
        // tremble_optimize of 0 turns the step off.
        UserModel.DataEntity userModel = SessionCache.getUserInfo();
        if (userModel == null || userModel.getCloud_control().getTremble_optimize() == 0) {
            Log.i(TAG, "用户信息为空: ");
            return bloodSugar;
        }

        float interval = userModel.getCloud_control().getTremble_optimize_interval(); // 震荡间隔
        float scope = userModel.getCloud_control().getTremble_optimize_scope(); // 最大范围
        int peak_smooth_point_num = userModel.getCloud_control().getPeak_smooth_point(); // 震荡不超过连续相同点数
        int num = 1;
        int sameCount = 0;
        long fingertipTime = SessionCache.getBloodSugarTime();
        // 指尖血之后的第一条数据
        PelberioEntity fisrtAfterFingerEntity = EntityStore.getNextEntityAfter(PelberioApplication.getInstance().getApplicationContext(), fingertipTime);
        // No correction for the first reading after the fingertip time, nor when no such reading
        // exists.
        if (fisrtAfterFingerEntity == null || fisrtAfterFingerEntity.getPackageNumber() == packageNum) {
            Log.i(TAG, "指尖血之后的第一条数据" + new Gson().toJson(fisrtAfterFingerEntity));
            return bloodSugar;
        }

        // 取前一次血糖数据
        PelberioEntity oldPelberioEntity = EntityStore.getLatestEntityForPeriod(PelberioApplication.getInstance().getApplicationContext());
        if (oldPelberioEntity == null) {
            Log.i(TAG, "上一条血糖数据不存在");
            return bloodSugar;
        }

        // A positive diff means the value fell, and a negative diff means it rose.
        float diff = oldPelberioEntity.getBloodSugar() - bloodSugar;  // 新数据与老数据的差值
        if (Math.abs(diff) <= scope) {//在震荡范围内  数据正常 不需进行矫正
            Log.i(TAG, "差值是" + Math.abs(diff) + "数据正常不需要进行矫正: ");
            return bloodSugar;
        }

        List<PelberioEntity> entityList = EntityStore.getPeriodEntitiesDesc(PelberioApplication.getInstance().getApplicationContext());
        if (entityList == null || entityList.size() == 0) {
            Log.i(TAG, "历史数据不存在: ");
            return bloodSugar;
        }
        // At least two stored readings are needed to compare neighbours.
        if (entityList.size() < 2) {
            Log.i(TAG, "历史数据不存在: ");
            return bloodSugar;
        }
        // Walks back from the newest stored entry while entries were corrected (original differs
        // from final). It counts earlier corrected steps in the same direction into num, and
        // returns the raw value once more than peak_smooth_point consecutive equal values are
        // seen.
        for (int i = 0, size = entityList.size(); i < size; i++) {
            // 遇到未矫正过的数据即停止
            if (Math.abs(entityList.get(i).getOriginalBloodSugar() - entityList.get(i).getBloodSugar()) == 0) {
                break;
            }
            if (i == entityList.size() - 1) {
                break;
            }
            if (entityList.get(i).getBloodSugar() == entityList.get(i + 1).getBloodSugar()) {
                sameCount++;
            } else {
                sameCount = 0;
            }

            if (sameCount > peak_smooth_point_num) {//震荡不超过连续相同点数
                return bloodSugar;
            }

            if (entityList.get(i + 1).getBloodSugar() - entityList.get(i).getOriginalBloodSugar() >= scope && diff > 0) {
                num++;
            }
            if (entityList.get(i).getOriginalBloodSugar() - entityList.get(i + 1).getBloodSugar() >= scope && diff < 0) {
                num++;
            }
        }

        float correctedValue;

        // For example, with old = 8.0, new = 6.0, interval 0.5 and num 1, the result is 7.5. If
        // the step reached below 6.0, it would be clamped to 6.0.
        if (diff > 0) { // 新数据小于上一次数据  在上一次数据上做减法
            correctedValue = oldPelberioEntity.getBloodSugar() - num * interval;
            if (correctedValue < bloodSugar) {
                correctedValue = bloodSugar;
            }
        } else { // 新数据大于上一次数据  在上一次数据上做加法
            correctedValue = oldPelberioEntity.getBloodSugar() + num * interval;
            if (correctedValue > bloodSugar) {
                correctedValue = bloodSugar;
            }
        }
        float round1Decimal = AppUtils2.round1Decimal(correctedValue);
        // Negative results are clamped to 0.
        if (round1Decimal < 0) {
            round1Decimal = 0f;
        }
        Log.i(TAG, "上条数据的血糖值" + oldPelberioEntity.getBloodSugar() + "矫正前: " + bloodSugar + " 矫正后：" + round1Decimal + " 矫正次数" + num + " tremble_optimize_interval" + interval);
        return round1Decimal;
    }

    /**
     * 校验血糖 峰值补偿
     */
    private float correctBloodSugarPeak(float bloodSugar, int packageNum) {
        // Compensates readings near a peak. Once the package number and the count of
        // same-direction steps both pass their cloud-control limits, it scales the value down by a
        // fixed percent when falling and up by a range-dependent percent when rising. A
        // peak_correct_packagenum of 0 turns it off.
        UserModel.DataEntity userModel = SessionCache.getUserInfo();
        if (userModel == null || userModel.getCloud_control().getPeak_correct_packagenum() == 0) {
            Log.i(TAG, "用户信息为空: ");
            return bloodSugar;
        }
        int num = 1;
        int sameCount = 0;
        long fingertipTime = SessionCache.getBloodSugarTime();
        // 指尖血之后的第一条数据
        PelberioEntity fisrtAfterFingerEntity = EntityStore.getNextEntityAfter(PelberioApplication.getInstance().getApplicationContext(), fingertipTime);
        if (fisrtAfterFingerEntity == null || fisrtAfterFingerEntity.getPackageNumber() == packageNum) {
            Log.i(TAG, "指尖血之后的第一条数据" + new Gson().toJson(fisrtAfterFingerEntity));
            return bloodSugar;
        }

        // 取前一次血糖数据
        PelberioEntity oldPelberioEntity = EntityStore.getLatestEntityForPeriod(PelberioApplication.getInstance().getApplicationContext());
        if (oldPelberioEntity == null) {
            Log.i(TAG, "上一条血糖数据不存在");
            return bloodSugar;
        }

        float diff = oldPelberioEntity.getBloodSugar() - bloodSugar;  // 新数据与老数据的差值
        // A falling value is compensated only when it is below low_peak_correct_value; a rising
        // value has no such limit here.
        if (diff > 0 && bloodSugar >= userModel.getCloud_control().getLow_peak_correct_value()) {//血糖数据波动向下时 低于校验值才进行补偿
            Log.i(TAG, "数据不满足向下峰值补偿的条件: ");
            return bloodSugar;
        }

        List<PelberioEntity> entityList = EntityStore.getPeriodEntitiesDesc(PelberioApplication.getInstance().getApplicationContext());
        if (entityList == null || entityList.size() == 0) {
            Log.i(TAG, "历史数据不存在: ");
            return bloodSugar;
        }
        if (entityList.size() < 2) {
            Log.i(TAG, "历史数据不存在: ");
            return bloodSugar;
        }
        for (int i = 0; i < entityList.size(); i++) {
            if (i == entityList.size() - 1) {
                break;
            }

            // The count stops at the first pair that moves against the current direction.
            if (entityList.get(i + 1).getBloodSugar() - entityList.get(i).getBloodSugar() > 0 && diff < 0 ||
                    entityList.get(i).getBloodSugar() - entityList.get(i + 1).getBloodSugar() > 0 && diff > 0) {//历史数据反向波动时 不再计数
                break;
            }

            if (entityList.get(i).getBloodSugar() == entityList.get(i + 1).getBloodSugar()) {
                sameCount++;
            } else {
                sameCount = 0;
            }

            // More than peak_smooth_point consecutive equal neighbours returns the value
            // unchanged, as in the smoothing step.
            if (sameCount > userModel.getCloud_control().getPeak_smooth_point()) {//震荡不超过连续相同点数
                return bloodSugar;
            }

            if (entityList.get(i + 1).getBloodSugar() - entityList.get(i).getBloodSugar() >= 0 && diff > 0) {
                num++;
            }
            if (entityList.get(i).getBloodSugar() - entityList.get(i + 1).getBloodSugar() >= 0 && diff < 0) {
                num++;
            }
        }

        //包号大于设定值 并且连续点数大于设定值 才会开始补偿
        if (packageNum > userModel.getCloud_control().getPeak_correct_packagenum() && num > userModel.getCloud_control().getPeak_correct_point()) {
            float beforeCorrect = bloodSugar;
            //当血糖数据波动向下时 补偿该值
            if (diff > 0) {
                //先做除法  在整体做减法
                float correctValue = userModel.getCloud_control().getLow_peak_correct_rate() * bloodSugar / 100.f;
                bloodSugar = bloodSugar - correctValue;
            } else { //当血糖数据波动向上时 补偿该值
                String rate = userModel.getCloud_control().getHigh_peak_correct_rate();
                // The rate text is split into "start:end:percent" segments separated by ";". For
                // example, "10:15:5" raises 12.0 to 12.6, while a value of 10.0 falls outside the
                // range because the start is exclusive.
                String[] rates = rate.split(";");
                try {
                    for (int i = 0; i < rates.length; i++) {
                        String[] rateParts = rates[i].split(":");
                        if (rateParts != null && rateParts.length == 3) {
                            float rangeStart = Float.valueOf(rateParts[0]);
                            float rangeEnd = Float.valueOf(rateParts[1]);
                            int ratePercent = Integer.valueOf(rateParts[2]);
                            if (bloodSugar > rangeStart && bloodSugar <= rangeEnd) {
                                //先做除法 在整体做加法
                                float correctValue = ratePercent * bloodSugar / 100.f;
                                bloodSugar = bloodSugar + correctValue;
                                break;
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
            bloodSugar = AppUtils2.round1Decimal(bloodSugar);
            Log.i(TAG, "峰值数据: " + "补偿前：" + beforeCorrect + " 补偿后：" + bloodSugar);
        } else {
            Log.i(TAG, "不满足峰值补偿的条件，不需要进行补偿 packageNumber:" + packageNum + " number:" + num);
        }

        // Rounded again and clamped at 0, whether or not compensation ran.
        float round1Decimal = AppUtils2.round1Decimal(bloodSugar);
        if (round1Decimal < 0) {
            round1Decimal = 0f;
        }

        return round1Decimal;

    }

    /**
     * 命令4的血糖数据按包号去重
     */
    private Set<Integer> packageNumberSet = new HashSet<>();

    /**
     * Setting the characteristic for Descriptor.
     */
    private void setCharacteristicNotification(
            BluetoothGattCharacteristic characteristic) {
        // Turns on notifications locally, then writes ENABLE_NOTIFICATION_VALUE to the standard
        // 0x2902 client configuration descriptor. A missing characteristic or descriptor throws,
        // and the catch releases the connection and polls.
        try {
            mBluetoothGatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        } catch (Exception e) {
            serviceErrorReconnect();
            Log.i(TAG, "开启或禁止通知时，出现异常情况: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Number of calibrated readings in the current period: loaded by initData and incremented by
     * the command-4 path.
     */
    public int getProduceBloodSugarCount() {
        return mProduceBloodSugarCount;
    }

    /**
     * On a new thread, saves readings for packages 355 to 1999, 100 ms apart, each with a random
     * integer value from 0 to 10. Create times lie i × 180 s after now, and each reading goes
     * through the throttled UI broadcast. After the last one it sends the data-update broadcast
     * and a sync.
     */
    public void testAddPelberioDataToDB() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 355; i < 2000; i++) {
                    Random random = new Random();
                    int bs = random.nextInt(11);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    PelberioEntity entity = new PelberioEntity();
                    entity.setPackageNumber(i);
                    entity.setCommand(4);
                    entity.setPeriodId(SessionCache.getPeriodId());
                    entity.setCreateTime((System.currentTimeMillis() + 180000 * (long) i) / 1000);
                    entity.setOriginalBloodSugar(bs);
                    entity.setBloodSugar(bs);
                    entity.setUserId(SessionCache.getUserId());
                    entity.setDataType(2);
                    EntityStore.saveEntity(PelberioApplication.getInstance().getApplicationContext(), entity);
                    Log.i(TAG, "包号是：" + i + " 血糖值：" + bs);

                    sendUpdateEntityUIBroadcast(entity);
                    if (i == 1999) {
                        sendUpdateDataUIBroadcast();
                        SyncManager.syncWhenOnline();
                    }
                }
            }
        }).start();
    }

    /**
     * Milliseconds of the last UI broadcast of a reading. It starts at 0, so the first reading is
     * never throttled.
     */
    private long lastTimeReceiveData;


    /**
     * These getters return fields kept by initData and the command-4 path. After a reset they read
     * 0 until the database is read again.
     */
    public float getCurrentPeriodHighBloodSugarValue() {
        return mCurrentPeriodHighBloodSugarValue;
    }

    public float getCurrentPeriodLowBloodSugarValue() {
        return mCurrentPeriodLowBloodSugarValue;
    }

    public float getCurrentPeriodAverageBloodSugar() {
        return mCurrentPeriodAverageBloodSugarValue;
    }

    public long getCurrentPeriodHighBloodSugarTime() {
        return mCurrentPeriodHighBloodSugarTime;
    }

    public long getCurrentPeriodLowBloodSugarTime() {
        return mCurrentPeriodLowBloodSugarTime;
    }

    public int getAllHighCount() {
        return mAllHighCount;
    }

    public int getAllLowCount() {
        return mAllLowCount;
    }

    public int getAllNormalCount() {
        return mAllNormalCount;
    }

    public float getTodayAverageBloodSugarValue() {
        return mTodayAverageBloodSugarValue;
    }

    public float getTodayLowBloodSugarValue() {
        return mTodayLowBloodSugarValue;
    }

    public float getTodayHighBloodSugarValue() {
        return mTodayHighBloodSugarValue;
    }

    public long getTodayHighBloodSugarTime() {
        return mTodayHighBloodSugarTime;
    }

    public long getTodayLowBloodSugarTime() {
        return mTodayLowBloodSugarTime;
    }

    public int getTodayTargetBloodSugCount() {
        return mTodayTargetBloodSugCount;
    }

    public int getTodayTotalCount() {
        return mTodayTotalCount;
    }


    public int getYesedayTotalCount() {
        return mYesedayTotalCount;
    }

    public int getYesedayTargetBloodSugCount() {
        return mYesedayTargetBloodSugCount;
    }

    public int getVoltage() {
        return mLatestVoltage;
    }

    public float getCurrentBloodSugarValue() {
        return mCurrentBloodSugarValue;
    }

    /**
     * Returns the live cache object itself, so changes made by callers affect the cache kept here.
     */
    public LruCache<Integer, PelberioEntity> getLruCache() {
        return mLruCache;
    }

    /**
     * 生成时间落后当前时间超过一分钟时 重置生成时间
     */
    public boolean rectifyData() {
        // Returns false without a period. Otherwise it moves a production time that lags by more
        // than one minute to now. For example, a time of 90 s ago becomes now, while one of 30 s
        // ago is kept, and the next reading is stamped 180 s after that time.
        if (SessionCache.getPeriodId() <= 0) {
            return false;
        }

        if (mProduceBloodSugarTime * 1000 + ONE_MINUTE < System.currentTimeMillis()) {
            mProduceBloodSugarTime = System.currentTimeMillis() / 1000;
        }
        return true;
    }

    /**
     * Blocks connect while false. Setting it to true starts a scan at once, which leads back to
     * connect when the device is found.
     */
    public void setLoadDataCanned(boolean loadDataCanned) {
        isLoadDataCanned = loadDataCanned;
        // 当本地数据已经删除或者加载后  再次进行蓝牙的扫描连接
        if (isLoadDataCanned) {
            scanBluetoothDevice();
        }
    }


    /**
     * Number of readings whose UI broadcast was throttled since the last one that went out.
     */
    private int receiveDataSize = 0;
}
