/*
 * Device screen that binds BluetoothLeService, shows whether a device is connected and its battery
 * state, and follows the polarity countdown the service broadcasts. When the countdown-end
 * broadcast arrives, it sends a GET to api/AddPlan through HttpUtils with handler attached.
 * handler's case 1 saves packageIsCreated as true and offers to open blood-sugar entry; case 55
 * saves false. The service reference is set only by the service connection and cleared on
 * disconnect or destroy. The binding and receivers set up in baseOnCreate are undone in onDestroy.
 */
package cn.com.pelberio.homepage.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import cn.com.pelberio.activity.DeviceScanActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.foundation.base.BaseParseBean;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.homepage.utils.BluetoothLeService;
import cn.com.pelberio.main.fragment.HomePageFragment;

import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class MyDeviceActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Null until onServiceConnected runs, because binding completes after baseOnCreate returns;
	 * displayState, the countdown receiver and onClick check it before use.
	 */
	private BluetoothLeService service;
	private Button deviceButton;
	private Button historyDeviceButton;
	private Button bloodSugarButton;
	private TextView snCodeTextView;
	private TextView mydeviceMacAddressTextView;
	private ImageView statusImageView;
	private TextView descriptionTextView;
	
	/**
	 * Panel shown while waiting for or counting down polarity, and hidden when the countdown ends
	 * or wearing is ended.
	 */
	private LinearLayout polarityCountDownLinearLayout;
	private TextView polarityCompleteTextView;
	private TextView polarityCountDownTextView;
	//是否打开套餐激活码
	boolean  packageIsCreated = false;
	/**
	 * Created with the default constructor while the activity is built, so it runs on the main
	 * thread and may touch views and show dialogs; typingActivationCode hands it to HttpUtils.
	 */
	@SuppressLint("HandlerLeak") 
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ToastUtils.showLong(MyDeviceActivity.this,
						"极化完成，套餐激活码录入成功,请输入参比血糖！");

				packageIsCreated = true;
				//将是否打开状态进行记录
				try {
					// Remove-then-put replaces any stored value under the same key.
					SharedPreferencesUtils.remove(MyDeviceActivity.this, "packageIsCreated");
					SharedPreferencesUtils.put(MyDeviceActivity.this, "packageIsCreated", packageIsCreated);
				} catch (Exception e) {
					 
					Log4jUtils.error(HomePageFragment.class.getSimpleName(), "错误详情："+e.getMessage());
					// Leaving the switch here skips the dialog below, so a failed save leaves the
					// user with only the toast.
					break;
				}
				

				AlertDialog.Builder  builder = new AlertDialog.Builder(MyDeviceActivity.this,R.style.DisconnectDialogCustom);
				builder .setTitle("参比血糖输入提示");
				builder .setMessage("请确保输入的是当前时间点的空腹血糖！随机血糖和餐后血糖不可输入！");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 跳转到添加血糖数据界面
						Intent addBloodSugarIntent = new Intent(
								MyDeviceActivity.this, AddBloodSugarDataActivity.class);
						// Unlike the plain blood-sugar button in onClick, this path passes
						// intentFlag 111; finish then closes this screen so back does not return
						// to it.
						addBloodSugarIntent.putExtra("intentFlag", 111);
						startActivity(addBloodSugarIntent);
						// 进行关闭当前Activity
						finish();
						// 进行对话框关闭
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				Dialog noticeDialog = builder.create();
				noticeDialog.show();
				
				break;
			// Unsuccessful activation: the stored flag becomes false and no dialog is shown; a
			// save failure is only logged.
			case 55:
				ToastUtils.showShort(MyDeviceActivity.this, "套餐激活码录入未成功");

				packageIsCreated = false;
				//将是否打开状态进行记录
				try {
					SharedPreferencesUtils.remove(MyDeviceActivity.this, "packageIsCreated");
					SharedPreferencesUtils.put(MyDeviceActivity.this, "packageIsCreated", packageIsCreated);
				} catch (Exception e) {
					 
					Log4jUtils.error(HomePageFragment.class.getSimpleName(), "错误详情："+e.getMessage());
				}

		
				break;


			default:
				break;
			}
		}
	};
	private final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder binder) {
			// The cast works only when the service hands back its LocalBinder, i.e. runs in this
			// process. displayState is called here because onResume may already have shown the
			// disconnected state while service was still null.
			MyDeviceActivity.this.service = ((BluetoothLeService.LocalBinder) binder)
					.getService();
			displayState();
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			Log.e(getClass().getSimpleName(),
					"====================》》与设备断开连接"
							+ String.valueOf(service.getClass()));
			// Clearing the reference makes the null checks elsewhere treat the device as unbound.
			service = null;
		}
	};

	// 接收蓝牙连接状态广播，目前不做处理
	private final BroadcastReceiver gattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// Every branch is empty, and ACTION_GATT_SERVICES_DISCOVERED, which the filter also
			// admits, has no branch, so these broadcasts change nothing on screen; the view is
			// refreshed only through displayState.
			if ("cn.com.pelberio.main.activity.ACTION_GATT_CONNECTED".equals(action)
					|| "cn.com.pelberio.main.activity.ACTION_GATT_DISCONNECTED"
							.equals(action)) {
				// TODO 被连接或者被断开连接
			} else if ("cn.com.pelberio.main.activity.ACTION_DATA_AVAILABLE".equals(action)) {
				// TODO 接收到数据

			} else if ("cn.com.pelberio.main.activity.TO_CONNECT".equals(action)) {
				// TODO 没有连上手表

			}
		}
	};
	private final BroadcastReceiver polarityCountDownReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

			// Actions are matched with endsWith; the three suffixes differ at the end, so one
			// broadcast selects at most one branch.
			String action = intent.getAction();
			if (action
					.endsWith("cn.com.pelberio.main.activity.ACTION_POLARITY_TIMEER_COUNTDOWN")) {// 倒计时计数
				polarityCountDownLinearLayout.setVisibility(View.VISIBLE);
				Bundle bundle = intent.getExtras();
				// countDown is shown after a fixed "00:" prefix without padding, e.g. "45"
				// displays "00:45" and "5" displays "00:5".
				String countNum = bundle.getString("countDown");
				polarityCompleteTextView.setText("极化倒计时");
				polarityCountDownTextView.setText("00:"+countNum);

			} else if (action
					.endsWith("cn.com.pelberio.main.activity.ACTION_POLARITY_TIMEER_COUNTDOWN_END")) {// 倒计时结束
				// The service's timer is stopped only if bound, but the panel is hidden and
				// activation requested either way.
				if (service != null) {
					service.stopPolarityTimer();
				}
				polarityCountDownLinearLayout.setVisibility(View.GONE);
				//套餐激活码录入
				typingActivationCode();

				
				
			} else if(action
					.endsWith("cn.com.pelberio.main.activity.ACTION_WAIT_POLARITY")){//开始等待极化
				// Waiting phase: the panel is visible with an empty countdown until the first
				// countdown broadcast fills it.
				polarityCountDownLinearLayout.setVisibility(View.VISIBLE);
				
				
				
				polarityCompleteTextView.setText("等待极化");
				polarityCountDownTextView.setText("");
			}
		}
	};

	/**
	 * Only these three actions reach polarityCountDownReceiver.
	 */
	private static IntentFilter makePolarityCountDownIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_WAIT_POLARITY");
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_POLARITY_TIMEER_COUNTDOWN");
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_POLARITY_TIMEER_COUNTDOWN_END");
		
		return intentFilter;
	}

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		// BIND_AUTO_CREATE creates the service if it is not running; the connection callback
		// arrives later on the main thread.
		bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);

		// Registered as not exported, so only broadcasts from this app reach the polarity
		// receiver; each registration here is matched by an unregister in onDestroy.
		ContextCompat.registerReceiver(this, polarityCountDownReceiver, makePolarityCountDownIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
		
		registerReceiver(gattUpdateReceiver, makeGattUpdateIntentFilter());
		Log.i(MyDeviceActivity.class.getSimpleName(), "打开我的设备页面");
		setContentView(R.layout.activity_mine_mydevice);
		setTitle("我的设备");
	}

	@Override
	public void initView() {
		polarityCountDownLinearLayout =  (LinearLayout)findViewById(R.id.polarityCountDownLinearLayout);
		polarityCompleteTextView  = (TextView)findViewById(R.id.polarityCompleteTextView);
		polarityCountDownTextView = (TextView)findViewById(R.id.polarityCountDownTextView);
		
		
		
		deviceButton = (Button) findViewById(R.id.mydevice_relink_Button);
		deviceButton.setOnClickListener(this);
		// Kept only as a local; onClick identifies the button by its id.
		Button mydeviceCurrentValueButton = (Button) findViewById(R.id.mydeviceCurrentValueButton);
		mydeviceCurrentValueButton.setOnClickListener(this);
		bloodSugarButton = (Button) findViewById(R.id.mydevice_bloodSugar_Button);
		bloodSugarButton.setOnClickListener(this);
		historyDeviceButton = (Button) findViewById(R.id.mydevice_historydate_Button);
		historyDeviceButton.setOnClickListener(this);
		snCodeTextView = (TextView) findViewById(R.id.mydevice_SNcode_TextView);
		

		mydeviceMacAddressTextView = (TextView) findViewById(R.id.mydeviceMacAddressTextView);
		statusImageView = (ImageView) findViewById(R.id.mydevice_status_ImageView);
		descriptionTextView = (TextView) findViewById(R.id.mydevice_status_description_TextView);
	}

	@Override
	public void onKeyBack() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes on every return to the screen; before the binding completes this shows the
		// disconnected state until onServiceConnected calls displayState again.
		displayState();
	}
	
	
	/**
	 * Online, sends userId and the current time to api/AddPlan, with the outcome handled by
	 * handler. Offline, no request is made and the current packageIsCreated value is stored again
	 * unchanged.
	 */
	private void typingActivationCode(){

		//连接网络
		if (NetUtils.isConnected(this)) {
			//http请求
			RequestParams params = new RequestParams();
			//获取用户id
			int userId = (Integer)SharedPreferencesUtils.get(MyDeviceActivity.this, "userId", -1);
			// A missing userId falls back to -1 and is sent as the string "-1".
			params.addQueryStringParameter("userId", userId+""); 
			params.addQueryStringParameter("time", getTime()); 
			
			HttpUtils httpUtils = new HttpUtils(MyDeviceActivity.this, handler);
			httpUtils.httpGet("api/AddPlan", params, BaseParseBean.class, 1, "SuccessInfo");
					

		} else {

			//将是否打开状态进行记录
			try {
				SharedPreferencesUtils.remove(MyDeviceActivity.this, "packageIsCreated");
				SharedPreferencesUtils.put(MyDeviceActivity.this, "packageIsCreated", packageIsCreated);
			} catch (Exception e) {
				 
				Log4jUtils.error(HomePageFragment.class.getSimpleName(), "错误详情："+e.getMessage());
			}
		}
	
	}
	@SuppressLint("SimpleDateFormat")
	public  String getTime(){  
		 Date  date = new Date(); 
		 SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 String   time =  sdf.format(date ); 
		 return time; 
	}

	/**
	 * Two passes over the same state: the first sets texts for connected or not, the second picks
	 * the icon by battery level. The order matters because the low-battery branch overwrites the
	 * description set in the first pass.
	 */
	private void displayState() {
		if (service != null && service.isConnecting()) {
			descriptionTextView.setText("设备连接正常");
			deviceButton.setText("结束佩戴");
			snCodeTextView.setText(service.getDeviceName());
			mydeviceMacAddressTextView.setText(service.getDeviceAddress());
			 
		} else {
			descriptionTextView.setText("设备未连接");
			deviceButton.setText("连接设备");
			snCodeTextView.setText("");
			mydeviceMacAddressTextView.setText("");
			statusImageView.setImageDrawable(context
					.getResources().getDrawable(
							R.drawable.abnormal_device));
		}
		
		if (service != null && service.isConnecting()) {//判断是否连接着设备
			
			// Strict threshold: a reading of 30 shows the normal icon, while 29 or lower shows the
			// low-battery icon and warning.
			if(service.getVoitage() > 29){//判断电量
			statusImageView.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.normal_device));
			}else{
				statusImageView.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.low_battery));
				descriptionTextView.setText("设备电量过低，下次佩戴请更换发射器");
			}
		}
	}

	@Override
	protected void onDestroy() {
	
		super.onDestroy();
		// Undoes the binding and both registrations from baseOnCreate; unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered, so these calls rely on
		// baseOnCreate having run.
		unbindService(serviceConnection);
		service = null;
		unregisterReceiver(gattUpdateReceiver);
		unregisterReceiver(polarityCountDownReceiver);
	}

	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_GATT_CONNECTED");
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("cn.com.pelberio.main.activity.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("cn.com.pelberio.main.activity.TO_CONNECT");
		return intentFilter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydevice_relink_Button:// 重新连接、结束佩戴
			 
			// Does nothing while unbound; otherwise the button either reconnects or ends wearing,
			// depending on isConnecting.
			if (service != null) {
				if (!service.isConnecting()) {// 重新连接
					// Reconnecting is refused while the manager is still uploading the previous
					// session; otherwise its buffer is cleared and this screen is replaced by the
					// scan screen.
					if (!service.getManager().isUploading()) {
						//清空缓存的数据
						service.getManager().clearBuffer();
						
						Intent intent = new Intent(MyDeviceActivity.this,
								DeviceScanActivity.class);
						startActivity(intent);
						finish();
					} else {
						ToastUtils.showLong(MyDeviceActivity.this,
								"正在上传上次连接的数据请稍候连接");
					}
				} else {// 结束佩戴
					 
					AlertDialog.Builder  builder = new AlertDialog.Builder(MyDeviceActivity.this,R.style.DisconnectDialogCustom);
					builder .setTitle("提示");
					builder .setMessage("结束佩戴后将不再发送数据，需要再次佩戴设备重新连接，是否断开？");
					 builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
							// Ending wear marks the stored data invalid when a manager exists,
							// stops both service timers, then disconnects.
							if(service.getManager()!=null){
								service.getManager().makeKInfoesInvalid();
							}
							
							 service.stopPolarityTimer();
							 service.stopBluetoolConnectTimer();
							 service.disconnect();
							 polarityCountDownLinearLayout.setVisibility(View.GONE);
							 deviceButton.setText("连接设备");
							 
							// Reapplies the labels and icon from the service's current state.
							displayState();

							// 进行对话框关闭
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					Dialog noticeDialog = builder.create();
					noticeDialog.show();
				 
					
				}
			}
			break;
		case R.id.mydeviceCurrentValueButton:// 实时数据按钮
			Intent currentValueIntent = new Intent(MyDeviceActivity.this,
					CurrentValueActivity.class);
			startActivity(currentValueIntent);
			break;
		case R.id.mydevice_historydate_Button:// 历史数据按钮
			Intent historyIntent = new Intent(MyDeviceActivity.this,
					HistoryDeviceActivity.class);
			startActivity(historyIntent);
			break;
		// Opens blood-sugar entry without intentFlag and keeps this screen open, unlike the path
		// taken after activation.
		case R.id.mydevice_bloodSugar_Button:// 添加血糖按钮
			Intent addBloodSugarIntent = new Intent(MyDeviceActivity.this,
					AddBloodSugarDataActivity.class);
			startActivity(addBloodSugarIntent);
			break;
			
		default:
			break;
		}
	}

}
