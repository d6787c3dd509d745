/*
 * Logs Wi-Fi state changes and takes no other action.
 */
package cn.com.pelberio.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

public class WifiBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())){
			// A missing extra defaults to 0, which equals WIFI_STATE_DISABLING, so it is logged as
			// the disabling state.
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
			Log.e("pelberio", "wifiState" + wifiState);
			switch (wifiState) {
			case WifiManager.WIFI_STATE_ENABLED:
				Log.e("pelberio", "wifiState" + wifiState);
				break;

			case WifiManager.WIFI_STATE_DISABLED:
				Log.e("pelberio", "wifiState" + wifiState);
				break;

			case WifiManager.WIFI_STATE_DISABLING:
				Log.e("pelberio", "wifiState" + wifiState);
				break;
			// ENABLING and UNKNOWN states reach this branch and are logged only once, by the line
			// before the switch.
			default:
				break;
			}
		}
	}

}
