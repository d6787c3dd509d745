/*
 * Runs a bound Android service that keeps a Bluetooth LE GATT link to a sensor, turns notified
 * packets into current and blood-sugar records in a DeviceInfoManager, and saves them to text
 * files. Binding registers a connect receiver, connect() opens the GATT, and gattCallback
 * discovers services and enables notifications. Each notified byte array is rebroadcast, and
 * handleData parses it, acknowledges it, stores it and saves it. Timers run the polarization
 * countdown and a reconnect attempt every three minutes, and restoreBluetoothConnection resumes a
 * session from resume.ini. Flags such as connecting, hardwareConnecting, searching and
 * servicesDiscovered are read and written from GATT callbacks, timer threads and worker threads.
 */
package cn.com.pelberio.homepage.utils;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import androidx.core.content.ContextCompat;

import cn.com.pelberio.core.foundation.base.CurrentInfo;
import cn.com.pelberio.core.foundation.base.DeviceInfo;
import cn.com.pelberio.core.foundation.base.DeviceInfoManager;
import cn.com.pelberio.core.foundation.base.KInfo;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.TextFileLoader;
import cn.com.pelberio.core.util.TextFileMaker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Service for managing connection and data communication with a GATT server
 * hosted on a given Bluetooth LE device.
 */
@SuppressLint("NewApi")
public class BluetoothLeService extends Service {
	private final static String TAG = BluetoothLeService.class.getSimpleName();

	/**
	 * 修正电流专用
	 */
	// 修正波动范围
	public static final int REVISE_PERCENT = 18;
	public static final int REVISE_LAST_TIME = 564;
	/**
	 * Static correction state shared by every ReviseCurrent call: bg_ELECTRIC is a background
	 * current subtracted from each reading, bg_BloodSugar is -1 until handleData copies a value
	 * from a matched KInfo, and now_BG_Electric is the previous corrected current that limits the
	 * next step.
	 */
	public static int bg_ELECTRIC = 0;
	public static double bg_BloodSugar = -1;
	public static int now_BG_Electric = 0;
	/**
	 * handleData resets bg_ELECTRIC and bg_BloodSugar and invalidates the KInfo list on every new
	 * packet while this value is below 5.
	 */
	public static int now_PolBeginPackNum = 0;

	/**
	 * 电流修正：第6包至第188包按包序号修正电流
	 * 
	 * @param Current
	 *            第nPackNum包的原始电流
	 * @param nPackNum
	 *            当前测试第几包数据
	 * @param nMeasureTime
	 *            未使用
	 * @return 修正完的电流
	 */
	public static final int ReviseCurrent(int Current, int nPackNum, int nMeasureTime, boolean bSetPrevCurrent) {
		// Corrects one raw current in stages: subtract the background, scale packs 6 to 188, limit
		// the change from the previous value to ±30, then floor at 20. For example, with Current
		// 500, pack 100, no background and a previous value of 480, the scale is 1 - 89 × 0.18 /
		// 180 ≈ 0.911, which gives 455. The step of -25 stays inside ±30, so 455 is returned and
		// stored when bSetPrevCurrent is true.
		int nCurrent = Current;
		final int REVISE_FIRST_PACK = 6;
		final int REVISE_LAST_PACK = 188;
		final float rat = 0.17999999f;
		// 用于计算背景电流的修正电流
		int nRevised = Current;
		// The scale factor rises linearly from about 0.817 at pack 6 to about 0.999 at pack 188.
		// Packs outside that range keep the raw value.
		if (nPackNum >= REVISE_FIRST_PACK && nPackNum <= REVISE_LAST_PACK) {
			nRevised = (int) (Current * (1.0f - (REVISE_LAST_PACK - nPackNum + 1) * rat / 180));
		}

		// The background is recomputed as revised current divided by blood sugar only once both
		// already hold non-default values. With bg_ELECTRIC at 0 this branch never runs, so the
		// background stays 0 until something else sets it.
		if (nRevised > 1) {
			if ((bg_BloodSugar != -1) && (bg_ELECTRIC != 0)) {
				bg_ELECTRIC = (int) (nRevised / bg_BloodSugar);
			}
		}
		// Subtracting the background can go to zero or below, so the value is floored at 1 before
		// scaling, and scaling never multiplies a negative number.
		nCurrent = nCurrent - bg_ELECTRIC;
		if (nCurrent < 1) {
			nCurrent = 1;
		}
		if (nPackNum >= REVISE_FIRST_PACK && nPackNum <= REVISE_LAST_PACK) {
			nCurrent = (int) (nCurrent * (1.0f - (REVISE_LAST_PACK - nPackNum + 1) * rat / 180));
		}

		// From pack 7 on, each result may move at most 30 from the previous one. If the previous
		// value was 400 and this one computes to 455, it is cut to 430. Packs 1 to 6 are not
		// limited.
		if (nPackNum > 6) {
			if (nCurrent - now_BG_Electric > 30) {
				nCurrent = now_BG_Electric + 30;
			} else if (nCurrent - now_BG_Electric < (-30)) {
				nCurrent = now_BG_Electric - 30;
			}
		}
		if (nCurrent < 20) {// 保证最小值为20
			nCurrent = 20;
		}
		// Packs 1 to 5 always become the reference for the next step. Later packs replace it only
		// when the caller passes bSetPrevCurrent, so a caller can evaluate a value without moving
		// the reference.
		if (nPackNum <= 5) {// 前5包
			now_BG_Electric = nCurrent;
		} else {
			if (bSetPrevCurrent) {
				now_BG_Electric = nCurrent;
			}
		}

		return nCurrent;
	}

	/**
	 * Action names for intents this service sends with sendBroadcast; other components filter on
	 * these exact strings.
	 */
	public final static String ACTION_CONNECT = "cn.com.pelberio.main.activity.ACTION_CONNECT";
	public final static String ACTION_RECONNECT = "cn.com.pelberio.main.activity.ACTION_RECONNECT";
	public final static String ACTION_GATT_CONNECTED = "cn.com.pelberio.main.activity.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "cn.com.pelberio.main.activity.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "cn.com.pelberio.main.activity.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_DATA_AVAILABLE = "cn.com.pelberio.main.activity.ACTION_DATA_AVAILABLE";
	public final static String EXTRA_DATA = "cn.com.pelberio.main.activity.EXTRA_DATA";
	public final static String ACTION_BLUETOOL_SERVICES_DISCOVERED = "cn.com.pelberio.main.activity.ACTION_BLUETOOL_SERVICES_DISCOVERED";
	// 采血定时器共读数据开始计时
	public final static String ACTION_BLOODSUGAR_INPUTTED = "cn.com.pelberio.main.activity.ACTION_BLOODSUGAR_INPUTTED";
	public final static String ACTION_START_POLARITY = "cn.com.pelberio.main.activity.ACTION_START_POLARITY";
	public final static String ACTION_POLARITY_TIMEER_COUNTDOWN = "cn.com.pelberio.main.activity.ACTION_POLARITY_TIMEER_COUNTDOWN";
	public final static String ACTION_POLARITY_TIMEER_COUNTDOWN_END = "cn.com.pelberio.main.activity.ACTION_POLARITY_TIMEER_COUNTDOWN_END";
	public final static String ACTION_WAIT_POLARITY = "cn.com.pelberio.main.activity.ACTION_WAIT_POLARITY";
	public final static String ACTION_STOP_POLARITY = "cn.com.pelberio.main.activity.ACTION_USER_STOP";
	public final static String ACTION_REFRESH_LOCAL_BLOOD_SUGAR = "cn.com.pelberio.main.activity.ACTION_REFRESH_LOCAL_BLOOD_SUGAR";
	public final static String ACTION_REFRESH_REMOTE_BLOOD_SUGAR = "cn.com.pelberio.main.activity.ACTION_REFRESH_REMOTE_BLOOD_SUGAR";
	// 三分钟闪定时连接蓝牙
	public final static String ACTION_BLUETOOL_CONNECT_TIMER_TICK = "cn.com.pelberio.main.activity.ACTION_BLUETOOL_CONNECT_TIMER_TICK";
	public final static String TO_CONNECT = "cn.com.pelberio.main.activity.TO_CONNECT";
	public final static String ACTION_REFRESH_DEBUG_ACTIVITY = "cn.com.pelberio.main.activity.ACTION_REFRESH_DEBUG_ACTIVITY";
	// 测试消息
	public final static String ACTION_MESSAGE = "cn.com.pelberio.main.activity.ACTION_MESSAGE";

	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	private BluetoothGatt bluetoothGatt;

	// 分次读取蓝牙数据
	private final int dataFrequency = 3;// 分钟
	// 读取蓝牙开关时的时间间隔
	private final int span = 20;// 秒
	// 启动时的读取次数
	private final int MaxTimesPerTick = 10;
	// 启动次数
	private final int MaxTimesAtStart = 100;

	/**
	 * Polarity countdown timer; polarityCountdownSeconds starts at 24 × 60 seconds and is lowered
	 * once per second by the task from startPolarityTimer.
	 */
	private Timer polarityTimer = null;
	// 极化倒计时（秒）
	private int polarityCountdownSeconds = 24 * 60;
	private Date startPolarityTime = null;
	private boolean countDownEndMessageSent = false;

	// 电流现在的读数
	private int currentCount = 0;
	// 是否检车次连接
	private boolean checkConnection = true;
	// 检测蓝牙固件连接，自动去连接固件
	private Timer bluetoolConnectTimer = null;
	// 消极态时开始搜索蓝牙
	private boolean searching = false;
	// 延迟停止搜索蓝牙
	private Handler handlerForDelayStopScan = new Handler();

	private String deviceName;
	private String deviceAddress;

	/**
	 * Service and characteristic UUIDs looked up in enableBloodSugarDevice: notifications are
	 * enabled on the read characteristic and commands are written to the write characteristic.
	 */
	private final String SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
	private final String READ_CHARACTERISTIC = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
	private final String WRITE_CHARACTERISTIC = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";

	/**
	 * Fixed command frames written to writeCharacteristic: handleData sends c02 after each 0x04
	 * packet and c08 after a 0x06 packet.
	 */
	private byte[] c08 = new byte[] { 0x5a, (byte) 0xa5, 0x08, 0x01, 0x01, 0x53, 0x1f };
	private byte[] c03 = new byte[] { 0x5a, (byte) 0xa5, 0x03, 0x01, 0x00, 0x51, (byte) 0xaf };
	private byte[] c02 = new byte[] { 0x5a, (byte) 0xa5, 0x02, 0x01, 0x00, (byte) 0x91, (byte) 0xfe };

	private DeviceInfoManager manager = new DeviceInfoManager();
	/**
	 * Debug copies of received packets, one running hex string and one timestamped list;
	 * initialize() and disconnect() replace both with empty ones.
	 */
	private StringBuilder dataFromDevice = new StringBuilder();
	private ArrayList<String> dataListFromDevice = new ArrayList<String>();
	/**
	 * connecting marks an active session: it is set after service discovery or a restore and
	 * cleared only by disconnect(). hardwareConnecting follows the raw link state from
	 * onConnectionStateChange. c01Received lets only the first 0x01 packet of a session run its
	 * setup.
	 */
	private boolean connecting = false;
	private boolean hardwareConnecting = false;
	private boolean c01Received = false;
	/**
	 * Set by enableBloodSugarDevice. The reply threads in handleData write to it, so replies only
	 * work after services have been discovered.
	 */
	BluetoothGattCharacteristic writeCharacteristic = null;

	private boolean servicesDiscovered = false;
	// 是否延迟清除内存buffer与磁盘上缓存
	private boolean delayDeletingBuffer = false;

	/**
	 * Sends a bare intent that carries only the action and no extras.
	 */
	private void broadcastUpdate(final String action) {
		final Intent intent = new Intent(action);
		sendBroadcast(intent);
	}

	// 用户在后台使用消息来接收手机广播过来的消息
	private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			// A CONNECT broadcast resets the debug buffers, obtains the adapter and connects to
			// the address in the "deviceAddress" extra.
			if (intent.getAction().equals("cn.com.pelberio.homepage.activity.CONNECT")) {
				initialize();
				connect(intent.getStringExtra("deviceAddress"));
			}
		}
	};

	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	@Override
	public IBinder onBind(final Intent intent) {
		// Each bind registers the receiver again, as not exported so only this app's broadcasts
		// reach it. unregisterReceiver() removes it.
		final IntentFilter intentFilter = new IntentFilter("cn.com.pelberio.homepage.activity.CONNECT");
		ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		return new LocalBinder();
	}

	@Override
	public boolean onUnbind(final Intent intent) {
		// After using a given device, you should make sure that
		// BluetoothGatt.close() is called
		// such that resources are cleaned up properly. In this particular
		// example, close() is
		// invoked when the UI is disconnected from the Service.

		close();
		// Closing the GATT on unbind drops the link but leaves the timers and saved files as they
		// are.
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Initializes a reference to the local Bluetooth adapter.
	 * 
	 * @return Return true if the initialization is successful.
	 */
	public boolean initialize() {
		// Resets the debug buffers on every call, even when the manager is already cached. The
		// adapter is fetched again each time, and false means no Bluetooth support.
		dataFromDevice = new StringBuilder();
		dataListFromDevice = new ArrayList<String>();

		// For API level 18 and above, get a reference to BluetoothAdapter
		// through
		// BluetoothManager.
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				Log.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}

		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}

		return true;
	}

	/**
	 * Connects to the GATT server hosted on the Bluetooth LE device.
	 * 
	 * @param address
	 *            The device address of the destination device.
	 * @return Return true if the connection is initiated successfully. The
	 *         connection result is reported asynchronously through the
	 *         {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
	 *         callback.
	 */
	public boolean connect(final String address) {
		boolean result = true;
		Log.w(TAG, "开始连接蓝牙.");
		// Returns false only when the adapter is missing, the address is null, reconnecting fails
		// at once, or no device is found. True means a connection attempt started; the outcome
		// arrives later in gattCallback.
		if ((bluetoothAdapter == null) || (address == null)) {
			Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
			result = false;
		} else {
			// Previously connected device. Try to reconnect.
			if ((deviceAddress != null) && address.equals(deviceAddress) && (bluetoothGatt != null)) {
				Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
				if (!bluetoothGatt.connect()) {
					result = false;
				}
			} else {
				final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
				if (device == null) {
					Log.w(TAG, "Device not found.  Unable to connect.");
					result = false;
				} else {
					// Any GATT for another address is closed first, so only one GATT is held.
					// autoConnect is false, so this is a direct connection attempt.
					close();
					// We want to directly connect to the device, so we are
					// setting the autoConnect parameter to false.
					bluetoothGatt = device.connectGatt(this, false, gattCallback);
					Log.d(TAG, "Trying to create a new connection.");
					deviceAddress = address;
				}
			}
		}

		return result;
	}

	/**
	 * Connects to the GATT server hosted on the Bluetooth LE device.
	 * 
	 * @param deviceAddress
	 *            The device address of the destination device.
	 */
	public void reconnect(final String deviceAddress) {
		// Skipped while the link is already up, so repeated reconnect broadcasts from timer
		// threads do not replace a working GATT.
		if (!isHardwareConnecting()) {
			connect(deviceAddress);
		}
	}

	/**
	 * Connects to the GATT server hosted on the Bluetooth LE device.
	 */
	public void reconnect() {
		if ((deviceAddress != null) && !isHardwareConnecting()) {
			connect(deviceAddress);
		}
	}

	/**
	 * Disconnects an existing connection or cancel a pending connection. The
	 * disconnection result is reported asynchronously through the
	 * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
	 * callback.
	 */
	public void disconnect() {
		// Ends the session as well as the link: it stops the reconnect timer, clears the session
		// flags and buffers, and deletes resume.ini so a later restoreBluetoothConnection finds
		// nothing to resume.
		try {
			if (bluetoothGatt != null) {
				bluetoothGatt.disconnect();
				bluetoothGatt.close();
				bluetoothGatt = null;
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}

		stopBluetoolConnectTimer();
		connecting = false;
		c01Received = false;
		manager.setPolarized(false);
		dataFromDevice = new StringBuilder();
		dataListFromDevice = new ArrayList<String>();
		deleteResumeBluetoothConnectionInformation();

		// 用户禁止了固件连接产品
		final Intent intent = new Intent(ACTION_STOP_POLARITY);
		// Tells listeners that polarization stopped, whatever state the device was in.
		sendBroadcast(intent);
		// 正在上传时延迟清除缓存，否则立即清除并保存
		if (manager.isUploading()) {
			setDelayDeletingBuffer(true);
		} else {
			// Clearing and then saving rewrites the data files from the cleared manager. While an
			// upload is running this is deferred, and only the delayDeletingBuffer flag is set.
			manager.clearBuffer();
			save();
		}
	}

	/**
	 * After using a given BLE device, the app must call this method to ensure
	 * resources are released properly.
	 */
	public void close() {
		// Unlike disconnect(), this keeps deviceAddress, the flags, the timers and the files, so
		// reconnect() can still reach the same device.
		if (bluetoothGatt != null) {
			bluetoothGatt.disconnect();
			bluetoothGatt.close();
			bluetoothGatt = null;
		}
	}

	public void unregisterReceiver() {
		// Must match an earlier onBind registration, because Context.unregisterReceiver throws for
		// a receiver that is not registered.
		unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Request a read on a given {@code BluetoothGattCharacteristic}. The read
	 * result is reported asynchronously through the
	 * {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
	 * callback.
	 * 
	 * @param characteristic
	 *            The characteristic to read from.
	 */
	public void readCharacteristic(final BluetoothGattCharacteristic characteristic) {
		if ((bluetoothAdapter == null) || (bluetoothGatt == null)) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		bluetoothGatt.readCharacteristic(characteristic);
	}

	/**
	 * Enables or disables notification on a give characteristic.
	 * 
	 * @param characteristic
	 *            Characteristic to act on.
	 * @param enabled
	 *            If true, enable notification. False otherwise.
	 */
	public void setCharacteristicNotification(final BluetoothGattCharacteristic characteristic,
			final boolean enabled) {
		if ((bluetoothAdapter == null) || (bluetoothGatt == null)) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		// Enabling locally only lets the stack deliver notifications. Writing the client
		// configuration descriptor is what makes the peripheral start sending them.
		bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID
				.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		bluetoothGatt.writeDescriptor(descriptor);
	}

	/**
	 * Retrieves a list of supported GATT services on the connected device. This
	 * should be invoked only after {@code BluetoothGatt#discoverServices()}
	 * completes successfully.
	 * 
	 * @return A {@code List} of supported services.
	 */
	public List<BluetoothGattService> getSupportedGattServices() {
		if (bluetoothGatt == null) {
			return null;
		}

		return bluetoothGatt.getServices();
	}

	/**
	 * 获取指定UUID的服务 example 6E400001-B5A3-F393-E0A9-E50E24DCCA9E
	 */
	public BluetoothGattService getSupportedGattServices(final UUID uuid) {
		// Unlike the overload without arguments, there is no null check here, so calling it with
		// no GATT throws.
		return bluetoothGatt.getService(uuid);
	}

	public void enableBloodSugarDevice() {
		// Called from onServicesDiscovered. It assumes the service and both characteristics exist;
		// if one is missing, the lookup or the notification call throws inside the GATT callback.
		final BluetoothGattService service = bluetoothGatt.getService(UUID.fromString(SERVICE));
		BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(READ_CHARACTERISTIC));
		writeCharacteristic = service.getCharacteristic(UUID.fromString(WRITE_CHARACTERISTIC));
		setCharacteristicNotification(characteristic, true);
	}

	// Implements callback methods for GATT events that the app cares about. For
	// example,
	// connection change and services discovered.
	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
			// 连接到蓝牙的GATT
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// A connected link first records the device name and announces the connection,
				// then starts service discovery. The session is treated as usable only once
				// onServicesDiscovered succeeds.
				hardwareConnecting = true;
				setDeviceName(gatt.getDevice().getName());
				broadcastUpdate(ACTION_GATT_CONNECTED);

				Log.i(TAG, "蓝牙连接");
				Log.i(TAG, "尝试查询Service:" + bluetoothGatt.discoverServices());
			}

			// 断开蓝牙的GATT
			else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// Only the link flag is cleared here; connecting stays true, so the reconnect
				// timer keeps trying until disconnect() is called.
				hardwareConnecting = false;
				Log.i(TAG, "蓝牙断开.");
				broadcastUpdate(ACTION_GATT_DISCONNECTED);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			super.onCharacteristicRead(gatt, characteristic, status);
		}

		@Override
		public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				// Successful discovery marks the session as connected and stops the scan-based
				// recovery that timer ticks would otherwise start.
				connecting = true;
				servicesDiscovered = true;
				searching = false;
				broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
				// 注册广播通知；
				enableBloodSugarDevice();
				broadcastUpdate(ACTION_BLUETOOL_SERVICES_DISCOVERED);
			} else {
				Log.w(TAG, "onServicesDiscovered received: " + status);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// The raw notification bytes are forwarded, limited to this app's package, under the
			// "data" extra, which is the extra handleData reads.
			final byte[] data = characteristic.getValue();
			final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
			intent.putExtra("data", data);
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
		}
	};

	public void setContext(final Context context) {
		if (manager != null) {
			manager.setContext(context);
		}
	}

	public String getDataFromDevice() {
		return dataFromDevice.toString();
	}

	public ArrayList<String> getDataListFromDevice() {
		return dataListFromDevice;
	}

	@SuppressLint("SimpleDateFormat")
	private void appendDataFromDeviceIntoBugList(final byte[] data) {
		// Each byte becomes two uppercase hex digits and a space, and negative bytes print
		// unsigned, so bytes 1 and -1 give "01 FF ". The list entry gets a time prefix; the
		// running string does not.
		if ((data != null) && (data.length > 0)) {
			final StringBuilder sb = new StringBuilder();
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");

			for (final byte byteChar : data) {
				sb.append(String.format("%02X ", byteChar));
			}
			dataFromDevice.append(sb);

			sb.insert(0, formatter.format(date) + "       ");
			dataListFromDevice.add(sb.toString());
		}
	}

	@SuppressLint("SimpleDateFormat")
	public void appendStringIntoBugList(final String data) {
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		// Adds a free-text line to the same debug list and tells the debug screen to refresh.
		dataListFromDevice.add(formatter.format(date) + "       " + data);
		broadcastUpdate(ACTION_REFRESH_DEBUG_ACTIVITY);
	}

	public boolean isConnecting() {
		return connecting;
	}

	public boolean isHardwareConnecting() {
		return hardwareConnecting;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public int getVoitage() {
		return manager.getVoitage();
	}

	public DeviceInfoManager getManager() {
		return manager;
	}

	public void upload() {
		// Uploads only during a session and when the manager allows it. An upload is skipped when
		// fewer than two whole minutes have passed since the last one: after 119 seconds, min is
		// 1, so it returns.
		if (connecting) {
			if (manager.canUpload()) {
				// 距上次上传不足2分钟则不上传
				if (manager.uploadTime != null) {
					Date prev = manager.uploadTime;
					Calendar cal1 = Calendar.getInstance();
					Calendar cal2 = Calendar.getInstance();

					cal1.setTime(prev);
					cal2.setTime(new Date());

					long sec = (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / 1000;
					long min = sec / 60;

					if (min < 2) {
						return;
					}
				}
				int unupload = manager.getUnuploadBloodSugarNumber();
				final UploadBloodSugarTask task = new UploadBloodSugarTask(this, manager, manager.getContext(),
						unupload);

				// The uploading flag is set before the task starts, so disconnect() sees an upload
				// in progress and defers clearing the buffer.
				manager.setUploading(true);
				task.execute();
			}
		}
	}

	public void save() {
		// Rewrites all four state files from the manager. load() reads them back in the same
		// order.
		saveBloodSugarData();
		saveCurrentData();
		saveBloodSugarConfiguration();
		saveKInfoes();
	}

	@SuppressLint("SimpleDateFormat")
	public void saveBloodSugarData() {
		// data.txt holds one line per record: package number, current, voltage, sent as 1 or 0,
		// blood sugar, time to the second, and original current. The false flag overwrites the
		// file, unlike saveBloodSugar, which appends.
		TextFileMaker maker = new TextFileMaker("./sdcard/Lotanlife/xuetang", "data.txt", false);

		try {
			maker.open();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (int i = 0; i < manager.size(); i++) {
				DeviceInfo info = manager.get(i);
				int sent = info.isSent() ? 1 : 0;
				maker.println(info.getPackageNumber() + "," + info.getCurrent() + "," + info.getVoitage() + ","
						+ sent + "," + info.getBloodSugar() + "," + sdf.format(info.getTime())+","+info.getOriginalCurrent());
			}
		} catch (final Exception e) {

		} finally {
			maker.close();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void saveBloodSugar(final DeviceInfo info) {
		// Appends one record in the same seven-field layout as saveBloodSugarData, so the file
		// grows as packets arrive without a full rewrite.
		TextFileMaker maker = new TextFileMaker("./sdcard/Lotanlife/xuetang", "data.txt", true);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			maker.open();

			int sent = info.isSent() ? 1 : 0;
			maker.println(info.getPackageNumber() + "," + info.getCurrent() + "," + info.getVoitage() + "," + sent
					+ "," + info.getBloodSugar() + "," + sdf.format(info.getTime())+","+info.getOriginalCurrent());
		} catch (final Exception e) {

		} finally {
			maker.close();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void saveCurrentData() {
		// current.txt holds one "current,time" line per CurrentInfo. saveCurrent appends the same
		// format one line at a time.
		TextFileMaker maker = new TextFileMaker("./sdcard/Lotanlife/xuetang", "current.txt", false);
		try {
			maker.open();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (int i = 0; i < manager.currentSize(); i++) {
				CurrentInfo info = manager.getCurrent(i);
				maker.println(info.getCurrent() + "," + sdf.format(info.getTime()));
			}
		} catch (final Exception e) {

		} finally {
			maker.close();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void saveCurrent(final CurrentInfo info) {
		TextFileMaker maker = new TextFileMaker("./sdcard/Lotanlife/xuetang", "current.txt", true);
		try {
			maker.open();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			maker.println(info.getCurrent() + "," + sdf.format(info.getTime()));
		} catch (final Exception e) {

		} finally {
			maker.close();
		}
	}

	@SuppressLint("SimpleDateFormat")
	public void saveBloodSugarConfiguration() {
		TextFileMaker maker = new TextFileMaker("./sdcard/Lotanlife/xuetang", "data.ini", false);
		try {
			maker.open();
			// 不再保存：
			// 最后前N包通过换血获得的
			double K = -1;
			// 最后一个包通过采血获得的
			double bloodSugar = -1;
			int unuploadIndex = manager.getUnuploadIndex();
			Date time = manager.firstPackageDate;

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

			int sent = countDownEndMessageSent ? 1 : 0;
			int polarized = manager.isPolarized() ? 1 : 0;
			
			// data.ini is written as eight lines in a fixed order: K as -1, an empty line, blood
			// sugar as -1, the upload index, the first-package time to the millisecond or empty,
			// currentCount, the countdown-sent flag and the polarized flag.
			// loadBloodSugarConfiguration depends on this order.
			maker.println(K + "");
			maker.println("");
			maker.println(bloodSugar + "");
			
			maker.println(unuploadIndex + "");
			maker.println(time != null ? sdf.format(time) : "");
			maker.println(currentCount + "");
			maker.println(sent + "");
			maker.println(polarized + "");
		} catch (final Exception e) {

		} finally {
			maker.close();
		}
	}

	@SuppressLint("SimpleDateFormat")
	public void saveResumeBluetoothConnectionInformation() {
		// resume.ini holds three lines: device name, address, and polarity start time or an empty
		// line. handleData writes it on the first 0x01 and on package 1, and disconnect() or a
		// 0x06 deletes it.
		TextFileMaker maker = new TextFileMaker("./sdcard/Lotanlife/xuetang", "resume.ini", false);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		try {
			maker.open();
			maker.println(deviceName);
			maker.println(deviceAddress);
			maker.println(startPolarityTime != null ? sdf.format(startPolarityTime) : "");

		} catch (final Exception e) {

		} finally {
			maker.close();
		}
	}

	@SuppressLint("SimpleDateFormat")
	public void saveKInfoes() {
		// One "K,bloodSugar,date" line per KInfo; loadKInfoes parses the same three fields.
		TextFileMaker maker = new TextFileMaker("./sdcard/Lotanlife/xuetang", "kinfoes.txt", false);

		try {
			maker.open();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (int i = 0; i < manager.kInfoesSize(); i++) {
				KInfo info = manager.getKInfo(i);
				maker.println(info.getK() + "," + info.getBloodSugar() + "," + sdf.format(info.getDate()));
			}
		} catch (final Exception e) {

		} finally {
			maker.close();
		}
	}

	public void load() {
		// loadBloodSugarData must run before loadBloodSugarConfiguration, because the
		// configuration clamps the upload index to the number of records already loaded.
		loadBloodSugarData();
		loadCurrentData();
		loadBloodSugarConfiguration();
		loadKInfoes();
	}

	@SuppressLint("SimpleDateFormat")
	private void loadBloodSugarData() {
		String fileName = "./sdcard/Lotanlife/xuetang/data.txt";
		ArrayList<DeviceInfo> infoes = new ArrayList<DeviceInfo>();
		TextFileLoader loader = new TextFileLoader(fileName);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			loader.open();
			String lineTxt = null;
			String[] data = null;
			while ((lineTxt = loader.readLine()) != null) {
				try {
				// A line with a bad number, a bad date or too few fields is skipped alone. Lines
				// with six fields are accepted and get an original current of 0.
				data = lineTxt.split(",");
				int packageNumber = Integer.valueOf(data[0]);
				int current = Integer.valueOf(data[1]);
				int voitage = Integer.valueOf(data[2]);
				int sent = Integer.valueOf(data[3]);
				double bloodSugar = Double.valueOf(data[4]);
				Date time = sdf.parse(data[5]);
				DeviceInfo info = new DeviceInfo(bloodSugar, time);
				if(data.length<7){
					info.setOriginalCurrent(0);
				}
				else
				{
					int oriCurrent=Integer.valueOf(data[6]);
					info.setOriginalCurrent(oriCurrent);
				}
				info.setPackageNumber(packageNumber);
				info.setCurrent(current);
				info.setVoitage(voitage);
				info.setSent(sent == 1);
				infoes.add(info);
				} catch (final NumberFormatException | ParseException | ArrayIndexOutOfBoundsException e) {
					// 跳过格式错误的行
				}
			}
			// An empty or missing file leaves the manager's existing records untouched rather than
			// clearing them.
			if (infoes.size() != 0) {
				manager.setData(infoes);
			}
		} catch (final UnsupportedEncodingException | FileNotFoundException e) {

		} catch (final IOException e) {

		} catch (final Exception e) {

		} finally {
			loader.close();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void loadCurrentData() {
		String fileName = "./sdcard/Lotanlife/xuetang/current.txt";
		ArrayList<CurrentInfo> infoes = new ArrayList<CurrentInfo>();
		TextFileLoader loader = new TextFileLoader(fileName);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			loader.open();
			String lineTxt = null;
			String[] data = null;
			while ((lineTxt = loader.readLine()) != null) {
				// Unlike data.txt, any malformed line ends the whole load, and because the list is
				// only applied after the loop, the manager keeps its previous currents.
				data = lineTxt.split(",");
				int current = Integer.valueOf(data[0]);
				Date time = sdf.parse(data[1]);
				CurrentInfo info = new CurrentInfo(current, time);
				infoes.add(info);
			}
			if (infoes.size() != 0) {
				manager.setCurrentInfoArray(infoes);
			}
		} catch (final UnsupportedEncodingException | FileNotFoundException e) {
			// 系统内没有文件，忽略
		} catch (final IOException | ParseException e) {
		} catch (final Exception e) {

		} finally {
			loader.close();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void loadBloodSugarConfiguration() {
		String fileName = "./sdcard/Lotanlife/xuetang/data.ini";
		TextFileLoader loader = new TextFileLoader(fileName);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		Calendar validFrom = Calendar.getInstance();
		Calendar validUntil = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		File file = new File("./sdcard/Lotanlife/debug");
		try {
			// A debug directory switches the manager into debug mode, which enables the
			// ACTION_MESSAGE connection messages.
			if (file.isDirectory()) {
				manager.debug = true;
			}
			// checkConnection is true only when now falls inside a window of 10 × 365 days from a
			// fixed start date; outside it, the timer and restore paths never reconnect.
			Date startDate = sdf.parse("2017-11-15 00:00:00:000");
			validFrom.setTime(startDate);
			validUntil.setTime(startDate);
			validUntil.add(Calendar.DAY_OF_YEAR, 10 * 365);
			now.setTime(new Date());
			if (now.compareTo(validFrom) == 1 && validUntil.compareTo(now) == 1) {
				checkConnection = true;
			} else {
				checkConnection = false;
			}
			loader.open();
			// 前三行不再使用
			loader.readLine();
			loader.readLine();
			loader.readLine();
			// Values are assigned as they are read, so a failure partway through keeps
			// firstPackageDate or currentCount from this file. The polarized flag and the upload
			// index are applied only after every line has parsed.
			int unuploadIndex = Integer.valueOf(loader.readLine());
			Date firstPackageDate = null;
			String lineTxtForTime = loader.readLine();
			if (!lineTxtForTime.equals("")) {
				firstPackageDate = sdf.parse(lineTxtForTime);
			}
			manager.firstPackageDate = firstPackageDate;
			currentCount = Integer.valueOf(loader.readLine());
			this.countDownEndMessageSent = Integer.valueOf(loader.readLine()) == 1;
			boolean polarized = Integer.valueOf(loader.readLine()) == 1;

			manager.setPolarized(polarized);
			manager.setUnuploadIndex(unuploadIndex);
			// The saved index may exceed the loaded record count, for example after a malformed
			// data.txt line was skipped, so it is capped at size().
			if (unuploadIndex > manager.size()) {
				manager.setUnuploadIndex(manager.size());
			}
		} catch (final UnsupportedEncodingException | FileNotFoundException e) {

		} catch (final IOException e) {

		} catch (final Exception e) {

		} finally {
			loader.close();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void loadKInfoes() {
		String fileName = "./sdcard/Lotanlife/xuetang/kinfoes.txt";
		TextFileLoader loader = new TextFileLoader(fileName);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		File file = new File(fileName);
		// Entries are added to whatever KInfo list the manager already holds, and lines read
		// before a malformed one stay added.
		if (file.exists()) {
			try {
				loader.open();
				String lineTxt = null;
				String[] data = null;
				double K;
				double bloodSugar;
				Date date;
				while ((lineTxt = loader.readLine()) != null) {
					data = lineTxt.split(",");
					K = Double.valueOf(data[0]);
					bloodSugar = Double.valueOf(data[1]);
					date = sdf.parse(data[2]);
					KInfo info = new KInfo(K, bloodSugar, date);
					manager.addKInfo(info);
				}
			} catch (final UnsupportedEncodingException | FileNotFoundException e) {

			} catch (final IOException | ParseException e) {

			} catch (final Exception e) {

			} finally {
				loader.close();
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private static ResumeBluetoothConnectionInformation loadResumeBluetoothConnectionInformation() {
		ResumeBluetoothConnectionInformation result = null;
		String fileName = "./sdcard/Lotanlife/xuetang/resume.ini";
		TextFileLoader loader = new TextFileLoader(fileName);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

		File file = new File(fileName);
		// Returns null when the file is missing or any line fails to parse;
		// restoreBluetoothConnection treats null as nothing to resume.
		if (!file.exists()) {
			result = null;
		} else {
			try {
				loader.open();
				String deviceName = loader.readLine();
				String deviceAddress = loader.readLine();
				Date startPolarityTime = null;
				String lineTxtForTime = loader.readLine();
				if (!lineTxtForTime.equals("")) {
					startPolarityTime = sdf.parse(lineTxtForTime);
				}
				result = new ResumeBluetoothConnectionInformation(deviceName, deviceAddress, startPolarityTime);
			} catch (final UnsupportedEncodingException | FileNotFoundException e) {

			} catch (final IOException e) {

			} catch (final Exception e) {

			} finally {
				loader.close();
			}
		}
		return result;
	}

	public void handleData(final Intent intent) {
		final byte[] data = intent.getExtras().getByteArray("data");// Service接收的数据
		// data[2] is the command byte, so shorter packets are dropped before they reach the debug
		// list. Commands other than 0x01, 0x04 and 0x06 are only logged to that list.
		if (data == null || data.length < 3) {
			return;
		}
		byte command = data[2];

		appendDataFromDeviceIntoBugList(data);
		switch (command) {
		// 极化
		case 0x01:
			// Only the first 0x01 of a session runs. With no KInfo yet, the packet count and
			// countdown are reset and the waiting state is announced; the configuration and resume
			// file are then saved so a restart can resume.
			if (!c01Received) {
				c01Received = true;
				if (manager.kInfoesSize() == 0) {
					currentCount = 0;
					polarityCountdownSeconds = 24 * 60;
					countDownEndMessageSent = false;
					// 第一种状态，灯光为绿灯闪烁
					broadcastUpdate(ACTION_WAIT_POLARITY);
				}
				saveBloodSugarConfiguration();
				saveResumeBluetoothConnectionInformation();
			}
			break;
		// 采血电流
		case 0x04:
			// The package number is read from bytes 5 and 6, so shorter 0x04 packets are ignored
			// without an acknowledgement.
			if (data.length < 7) {
				break;
			}
			int packageNum = getPackageNumber(data);
			// Every 0x04 packet, duplicates included, is acknowledged with c02 after 200 ms on its
			// own thread. If no GATT or writeCharacteristic exists yet, the exception is swallowed
			// and no reply is sent.
			Thread responseThread = new Thread() {
				@Override
				public void run() {
					try {
						sleep(200);
						writeCharacteristic.setValue(c02);
						bluetoothGatt.writeCharacteristic(writeCharacteristic);
					} catch (Exception e) {

					}
				}
			};
			responseThread.start();

			// Packages already held by the manager are acknowledged but not counted or stored
			// again, so a resent packet has no further effect.
			if (!manager.contains(packageNum)) {
				currentCount++;
				// 处理第一包数据
				if (packageNum == 1) {
					// 到主程序中改变状态
					if (manager.kInfoesSize() == 0) {
						// Package 1 with no KInfo starts polarization: the start time recorded
						// here is what startPolarityTimer measures the countdown from, and it is
						// saved to resume.ini next.
						startPolarityTime = (new Date());
						final Intent startPolarityIntent = new Intent(ACTION_START_POLARITY);
						sendBroadcast(startPolarityIntent);
					}
					// 更改更新第一包数据时间
					saveResumeBluetoothConnectionInformation();
				}
				saveBloodSugarConfiguration();
				CurrentInfo currentInfo = manager.addCurrent(data);
				saveCurrent(currentInfo);
				if (now_PolBeginPackNum < 5)
				{
					// 在数据刚传输的时候,设置为0
					bg_ELECTRIC = 0;
					manager.makeKInfoesInvalid(); // Kinfoes置为无效的
					bg_BloodSugar = -1;
				}
				// Without any KInfo, packages 1 to 5 stop after their current is recorded. From
				// package 6 on, or once a KInfo exists, a blood-sugar record is attempted.
				if (!(manager.kInfoesSize() > 0 || packageNum > 5)) {
					break;
				}

				// The record takes the time of its CurrentInfo, so the KInfo lookup and the saved
				// time match the current already stored.
				DeviceInfo info = DeviceInfo.getDeviceInfo(data);
				if (info != null && currentInfo != null) {
					info.setTime(currentInfo.getTime());
				}
				KInfo kInfo = null;
				if (info != null) {
					kInfo = manager.getKInfo(info.getTime());
				}

				// Blood sugar is current divided by K, so a current of 300 with K 15 gives 20. It
				// is saved only when manager.add accepts the record and skipped when no KInfo
				// matches the time.
				if (info != null && info.getCurrent() > 0 && kInfo != null) {
					bg_BloodSugar = kInfo.getBloodSugar();
					info.setBloodSugar(info.getCurrent() / kInfo.getK());

					if (manager.add(info)) {
						saveBloodSugar(info);
					}
				}

				// 当无网络的时候，发送给采血Service进行本地显示
				if (!NetUtils.isConnected(manager.getContext())) {
					// Without a network the upload cannot refresh the display, so a local refresh
					// is broadcast instead.
					final Intent intentForBloodSugar = new Intent(ACTION_REFRESH_LOCAL_BLOOD_SUGAR);
					sendBroadcast(intentForBloodSugar);
				}
			}
			break;
		// 固件向APP发送采血完成是否准确
		case 0x06:
			// 0x06 ends the session on the device side: the reconnect timer stops, the next 0x01
			// runs setup again, and the resume file is removed.
			stopBluetoolConnectTimer();
			c01Received = false;
			deleteResumeBluetoothConnectionInformation();
			if (manager.kInfoesSize() == 0) {
				manager.setPolarized(false);
				// 在极化状态就返回的时候，抛弃极化之前的所有数据
				// 极化结束通知用户
				final Intent stopPolarityIntent = new Intent(ACTION_STOP_POLARITY);
				sendBroadcast(stopPolarityIntent);
				manager.clearBuffer();
			} else {
				manager.clearBufferForReset();
			}
			// 3分钟后连接蓝牙
			Calendar calForReconnect = Calendar.getInstance();
			calForReconnect.setTime(new Date());
			calForReconnect.add(Calendar.MINUTE, 3);

			// firstPackageDate is moved three minutes ahead, so a later
			// restoreBluetoolConnectTimer lines its three-minute grid up from this point.
			manager.firstPackageDate = calForReconnect.getTime();

			// The reconnect timer first fires after 160 000 ms, then every three minutes. A tick
			// does nothing unless connecting is still true.
			startBluetoolConnectTimer(160000L);

			// 固件-C08
			Thread sendC08Thread = new Thread() {
				@Override
				public void run() {
					try {
						sleep(100);
						// c08 is sent 100 ms later in the same swallow-on-failure way as the c02
						// reply.
						writeCharacteristic.setValue(c08);
						bluetoothGatt.writeCharacteristic(writeCharacteristic);
					} catch (Exception e) {

					}
				}
			};
			sendC08Thread.start();

			break;
		}
	}

	private int getPackageNumber(byte[] data) {
		int packageNumber;
		// Little-endian 16-bit number from bytes 5 and 6, masked to stay unsigned: 0x2C in byte 5
		// and 0x01 in byte 6 give 0x012C, which is 300.
		packageNumber = (data[6] & 0x000000ff) << 8;
		packageNumber |= data[5] & 0x000000ff;
		return packageNumber;
	}

	/**
	 * Only broadcasts the address with ACTION_RECONNECT; a receiver of that action has to call
	 * reconnect itself.
	 */
	public void broadcastReconnect(final String deviceAddress) {
		final Intent intent = new Intent(ACTION_RECONNECT);
		intent.putExtra("deviceAddress", deviceAddress);
		sendBroadcast(intent);
	}

	public void broadcastConnect(final String deviceAddress) {
		final Intent intent = new Intent(ACTION_CONNECT);
		intent.putExtra("deviceAddress", deviceAddress);
		sendBroadcast(intent);
	}

	public ArrayList<DeviceInfo> getDiviceInfoArray() {
		return manager.getDiviceInfoArray();
	}

	public ArrayList<CurrentInfo> getCurrentInfoArray() {
		return manager.getCurrentInfoArray();
	}

	public int getPolarityTimes() {
		return PolarityTimes;
	}

	public static final int PolarityTimes = 5;
	public static final int POL_TIME = 24;

	// 开始计时器
	public void startPolarityTimer() {
		// Does nothing without a start time. If more than 24 × 60 seconds have passed, only the
		// end message is sent, once; otherwise the countdown continues from the remaining time, so
		// a gap of 300 seconds leaves 1140.
		if (startPolarityTime != null) {
			Date resumePolarityTime = new Date();
			int gapTime = (int) ((resumePolarityTime.getTime() - startPolarityTime.getTime()) / 1000);
			if (gapTime > 24 * 60 && !countDownEndMessageSent) {
				countDownEndMessageSent = true;
				Intent intent = new Intent(ACTION_POLARITY_TIMEER_COUNTDOWN_END);
				sendBroadcast(intent);
			} else {
				// The remaining time is only computed when a new Timer is created. Calling again
				// while a timer exists adds another task that decrements the same counter.
				if (polarityTimer == null) {
					polarityTimer = new Timer();
					polarityCountdownSeconds = 24 * 60 - gapTime;
				}
				TimerTask timerTask = new TimerTask() {
					@Override
					public void run() {
						// The first tick after one second lowers 1140 to 1139 and broadcasts
						// "18:59". The tick after the counter reaches 0 sends the end broadcast,
						// once.
						if (polarityCountdownSeconds > 0) {
							polarityCountdownSeconds--;
							int minute = polarityCountdownSeconds / 60;
							int second = polarityCountdownSeconds % 60;
							String countNum = lessThanTen(minute) + ":" + lessThanTen(second);
							Intent intent = new Intent(ACTION_POLARITY_TIMEER_COUNTDOWN);
							intent.putExtra("countDown", countNum);
							sendBroadcast(intent);
						} else if (polarityCountdownSeconds == 0 && !countDownEndMessageSent) {
							countDownEndMessageSent = true;
							Intent intent = new Intent(ACTION_POLARITY_TIMEER_COUNTDOWN_END);
							sendBroadcast(intent);
						}
					}
				};
				polarityTimer.scheduleAtFixedRate(timerTask, 1000, 1000);

			}
		}
	}

	// 关闭计时器
	public void stopPolarityTimer() {
		// A cancelled Timer cannot be reused, so the field is set to null and the next start
		// creates a new one.
		if (polarityTimer != null) {
			polarityTimer.cancel();
		}
		polarityTimer = null;
	}

	/**
	 * Zero-pads values below 10 to two digits, so 5 becomes "05" and 12 stays "12".
	 */
	public String lessThanTen(int num) {
		String str = String.valueOf(num);
		if (num < 10) {
			str = "0" + num;
		}
		return str;
	}

	// 开始蓝牙连接计时器
	public void startBluetoolConnectTimer(long delay) {
		// The Timer is kept across calls, so each call without a stop in between schedules another
		// periodic task on it.
		if (bluetoolConnectTimer == null) {
			bluetoolConnectTimer = new Timer();
		}

		TimerTask timerTask = new TimerTask() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void run() {
				Log.w(TAG, "发送消息即将连接蓝牙");
				// Ticks stop early when the validity window is closed or the session has ended;
				// the timer keeps running and checks again at the next period.
				if (!checkConnection || !isConnecting()) {
					return;
				}
				
				if (searching) {
					startBlueToothSearch();
				}
				else
				{
					final Thread waitThread = new Thread() {
						@Override
						public void run() {
							try {
								outputConnectMessage();
								// Up to MaxTimesPerTick attempts, each a reconnect broadcast
								// followed by a span × 100 = 2000 ms pause, ending as soon as the
								// link is up.
								for (int i = 0; i < MaxTimesPerTick; i++) {
									if (isHardwareConnecting()) {
										outputConnectMessage(i);
										break;
									}
									broadcastReconnect(deviceAddress);
									sleep(span * 100);
								}
							} catch (Exception e) {
							}
						}
					};
					waitThread.start();
				}
			}
		};
		// The period is dataFrequency × 60 000 = 180 000 ms, so attempts repeat every three
		// minutes after the first delay.
		bluetoolConnectTimer.scheduleAtFixedRate(timerTask, delay, dataFrequency * 1000 * 60);
	}

	private void outputConnectMessage(int i) {
		// In debug mode, reports whether the link was already up (i is 0) or came up after i
		// attempts.
		if (manager.debug) {
			// 测试为了输出开始连接蓝牙信号
			Intent messageIntent = new Intent(ACTION_MESSAGE);
			if (i == 0) {
				messageIntent.putExtra("message", "蓝牙已经处于连接状态，无须调用连接方法");
			} else {
				messageIntent.putExtra("message", "第" + i + "次连接蓝牙成功");
			}
			sendBroadcast(messageIntent);
		}
	}

	private void outputConnectMessage() {
		if (manager.debug) {
			// 测试为了输出开始连接蓝牙信号
			Intent intent = new Intent(ACTION_MESSAGE);
			intent.putExtra("message", "开始连接蓝牙");
			sendBroadcast(intent);
		}
	}

	// 停止蓝牙连接计时器
	public void stopBluetoolConnectTimer() {
		if (bluetoolConnectTimer != null) {
			bluetoolConnectTimer.cancel();
		}
		bluetoolConnectTimer = null;
	}

	// 根据现有时间还原开始时间
	public void restoreBluetoolConnectTimer() {

		// Moves firstPackageDate forward in three-minute steps until it is past now, then fires
		// span seconds earlier. First package at T and now T+7:50 gives T+9:00 minus 20 s, a delay
		// of 50 s. At now T+8:50, T+8:40 has already passed, so T+11:40 is used instead.
		if (manager.firstPackageDate != null) {
			Calendar firstDate = Calendar.getInstance();
			Calendar now = Calendar.getInstance();
			firstDate.setTime(manager.firstPackageDate);
			now.setTime(new Date());
			while (firstDate.compareTo(now) != 1) {
				firstDate.add(Calendar.MINUTE, dataFrequency);
			}
			firstDate.add(Calendar.SECOND, -1 * span);
			if (firstDate.compareTo(now) != 1) {
				firstDate.add(Calendar.MINUTE, dataFrequency);
			}
			long delay = firstDate.getTimeInMillis() - now.getTimeInMillis();
			startBluetoolConnectTimer(delay);
		}
	}

	public void deleteResumeBluetoothConnectionInformation() {
		String fileName = "./sdcard/Lotanlife/xuetang/resume.ini";
		File file = new File(fileName);
		// File.delete returns false for a missing file, so calling this with no resume file is
		// harmless.
		file.delete();
	}

	public boolean restoreBluetoothConnection() {
		boolean result = true;

		// A resume file brings back the device, the polarity start time and an active session.
		// c01Received is set so the next 0x01 does not reset the countdown, then the reconnect
		// timer is aligned.
		ResumeBluetoothConnectionInformation info = loadResumeBluetoothConnectionInformation();
		if (info != null) {
			deviceName = info.getDeviceName();
			deviceAddress = info.getDeviceAddress();
			startPolarityTime = info.getStartPolarityTime();
			connecting = true;
			c01Received = true;
			initialize();
			restoreBluetoolConnectTimer();
			servicesDiscovered = false;
			final Thread connectTask = new Thread() {
				@Override
				public void run() {
					try {
						if (checkConnection) {
							outputConnectMessage();
							// Up to MaxTimesAtStart reconnect broadcasts, 2000 ms apart, stopping
							// once the link is up; this runs only inside the validity window.
							for (int i = 0; i < MaxTimesAtStart; i++) {
								if (isHardwareConnecting()) {
									outputConnectMessage(i);
									break;
								}
								broadcastReconnect(deviceAddress);
								sleep(span * 100);
							}
							
							// If services are still not discovered after the attempts, searching
							// makes the next timer tick run an LE scan instead of blind
							// reconnects.
							if(!isServicesDiscovered()){
							searching = true;}

						}
					} catch (Exception e) {
					}
				}
			};
			connectTask.start();
		} else {
			result = false;
		}

		return result;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public boolean isServicesDiscovered() {
		return servicesDiscovered;
	}

	public void setServicesDiscovered(boolean servicesDiscovered) {
		this.servicesDiscovered = servicesDiscovered;
	}

	private void startBlueToothSearch() {
		// The scan stops itself after 170 000 ms through a Handler bound to the looper of the
		// thread that created the service. It also stops when the saved device is seen or the
		// session has ended.
		Log.w(TAG, "蓝牙断开重启：开始搜索蓝牙");
		// 扫描固件蓝牙广播170秒后停止
		handlerForDelayStopScan.postDelayed(new Runnable() {
			@Override
			public void run() {
				bluetoothAdapter.stopLeScan(leScanCallback);
			}
		}, 170000);

		bluetoothAdapter.startLeScan(leScanCallback);
	}

	BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(BluetoothDevice device, final int rssi, byte[] scanRecord) {
			// Each scan result is checked; when the session has ended, scanning stops, but the
			// current result is still compared below.
			String name = device.getName();
			String address = device.getAddress();

			// 当用户在固件停止搜索的时候，停止app对其的搜索
			if (!isConnecting()) {
				Log.w(TAG, "因用户中断连接取消搜索蓝牙");
				stopBlueToothSearch();
			}

			// 当固件搜索不久开始搜索，找到了蓝牙，重新连接固件
			if (TextUtils.equals(getDeviceName(), name) && address.equals(getDeviceAddress())) {
				// A match needs both the saved name (TextUtils.equals allows null) and the saved
				// address.
				Log.w(TAG, "蓝牙断开重启：找到设备，开始连接");
				Thread connectTask = new Thread() {
					@Override
					public void run() {
						try {

							// The old GATT is closed so that the following connect broadcasts make
							// a fresh connection. The loop ends when services are discovered or
							// after MaxTimesAtStart tries, 2000 ms apart.
							close();

							for (int i = 0; i < MaxTimesAtStart; i++) {
								Log.w(TAG, "蓝牙断开重启：第" + (i + 1) + "连接");
								if (isServicesDiscovered()) {
									return;
								}
								if (isConnecting()) {
									broadcastConnect(deviceAddress);
								}
								sleep(span * 100);
							}
						} catch (Exception e) {
						}
					}
				};
				connectTask.start();
				// Scanning stops at once while the connect thread works in the background, so one
				// sighting starts only one connect thread.
				stopBlueToothSearch();
			}
		}
	};

	private void stopBlueToothSearch() {
		Log.w(TAG, "蓝牙断开重启：停止搜索蓝牙");
		// Uses the same callback instance given to startLeScan, which the adapter needs in order
		// to stop that scan.
		bluetoothAdapter.stopLeScan(leScanCallback);
	}

	public boolean isSearching() {
		return searching;
	}

	public void setSearching(boolean searching) {
		this.searching = searching;
	}

	public boolean isCheckConnection() {
		return checkConnection;
	}

	/**
	 * Set by disconnect() when clearing has to wait for a running upload.
	 */
	public boolean isDelayDeletingBuffer() {
		return delayDeletingBuffer;
	}

	public void setDelayDeletingBuffer(boolean delayDeletingBuffer) {
		this.delayDeletingBuffer = delayDeletingBuffer;
	}
}
