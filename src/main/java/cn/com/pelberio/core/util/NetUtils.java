/*
 * Reports whether the device has an active network that is in the CONNECTED state.
 */
package cn.com.pelberio.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 类描述：网络状态工具类
 */
public class NetUtils {

    /**
     * 判断网络是否连接
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the answer is false.
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // No active network, or one that is not connected, falls through to false.
            if (info != null && info.isConnected()) {
                // The state check is a second test on the same network object; both must pass for
                // true.
                return info.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }
}
