/*
 * Lists the current readings held by the Bluetooth LE service and refreshes them when the service
 * broadcasts. initView registers a receiver for two actions and binds the service. On connect, it
 * hands this activity to the service and shows the service's CurrentInfo array. Either broadcast
 * rebuilds the adapter from the array the service returns at that moment. onDestroy clears the
 * reference, unregisters the receiver and unbinds.
 */
package cn.com.pelberio.homepage.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.ListView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.foundation.base.CurrentInfo;
import cn.com.pelberio.homepage.adapter.CurrentValueAdapter;
import cn.com.pelberio.homepage.utils.BluetoothLeService;

import java.util.ArrayList;

/**
 * 电流值页面
 * 
 *
 */
public class CurrentValueActivity extends BaseActivity {
	private CurrentValueAdapter currentValueAdapter;// 适配器
	// 列表内容
	private ListView currentValueListView;
	/**
	 * Set only in onServiceConnected, so it is null before connection and after onDestroy;
	 * displayData checks for that.
	 */
	private BluetoothLeService service = null;

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(CurrentValueActivity.class.getSimpleName(), "打开电流值页面");
		setContentView(R.layout.activity_current_value);
		setTitle("电流值");
	}

	@Override
	public void initView() {
		currentValueListView = (ListView) findViewById(R.id.currentValueListView);
		// 注册广播接收器
		registerReceiver(refreshViewReceiver, makeRefreshViewIntentFilter());
		Intent gattServiceIntent = new Intent(CurrentValueActivity.this, BluetoothLeService.class);
		// BIND_AUTO_CREATE creates the service if needed, and the binding lasts until onDestroy.
		bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	public void onKeyBack() {
		finish();
	}

	// 绑定服务
	private final ServiceConnection serviceConnection = new ServiceConnection() {
		
		@Override
		public void onServiceConnected(ComponentName className, IBinder iBinder) {
			service = ( (BluetoothLeService.LocalBinder) iBinder).getService();
			// Passes this activity to the service; onDestroy clears only the local reference.
			service.setContext(CurrentValueActivity.this);
			System.out.println("CurrentValueActivity====================>Service正在运行...");
			ArrayList<CurrentInfo> currentInfos = service.getCurrentInfoArray();
			currentValueAdapter = new CurrentValueAdapter(CurrentValueActivity.this, currentInfos);
			currentValueListView.setAdapter(currentValueAdapter);
		}
		
		@Override
		public void onServiceDisconnected(ComponentName className) {
			System.out.println("CurrentValueActivity====================>Service已关闭...");
		}
	};
	
	// 采用服务处理完后回调
	private final BroadcastReceiver refreshViewReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// Both actions lead to the same full refresh.
			if ("cn.com.pelberio.main.activity.ACTION_REFRESH_DEBUG_ACTIVITY".equals(action)) {
				// 刷新界面
				displayData();
			} else if ("cn.com.pelberio.main.activity.ACTION_DATA_AVAILABLE".equals(action)) {
				displayData();
			}
		}
	};

	private static IntentFilter makeRefreshViewIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_REFRESH_DEBUG_ACTIVITY");
		intentFilter.addAction("cn.com.pelberio.main.activity.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}

	/**
	 * 显示数据
	 */
	private void displayData() {
		// A new adapter is set on every broadcast instead of notifying the old one, so the list
		// shows whatever array the service returns now.
		ArrayList<CurrentInfo> currentInfos = service != null ? service.getCurrentInfoArray() : null;
		if (service != null && currentInfos != null) {
			currentValueAdapter = new CurrentValueAdapter(this, currentInfos);
			currentValueListView.setAdapter(currentValueAdapter);
		}
	}
	
	@Override
	public void onDestroy() {
		// Nulling first turns a late broadcast into a no-op. The unregister and unbind calls pair
		// with the calls in initView; without them, Android reports a leaked receiver or service
		// connection.
		service = null;
		unregisterReceiver(refreshViewReceiver);
		unbindService(serviceConnection);
		super.onDestroy();
	}
}
