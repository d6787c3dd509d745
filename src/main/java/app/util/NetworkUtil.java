package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Class containing some static utility methods.
 */
public class NetworkUtil {
  private NetworkUtil() {
  }

  /**
   * @return The active {@link NetworkInfo}. This may be null if there's no active network
   *     connection.
   */
  private static NetworkInfo getActiveNetworkInfo(Context context) {
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // getSystemService may return null. That case counts as no active network.
    return (cm != null) ? cm.getActiveNetworkInfo() : null;
  }

  /**
   * @return True if there's an active network connection.
   */
  public static boolean isNetworkConnected(Context context) {
    NetworkInfo info = getActiveNetworkInfo(context);
    // A null info means no active network, so this returns false rather than throwing.
    return info != null && info.isConnected();
  }
}
