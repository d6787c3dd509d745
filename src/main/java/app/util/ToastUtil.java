/*
 * Shows short toasts from a string or a resource id, skipping null or empty text and swallowing
 * any Throwable raised while making or showing the toast.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

  /**
   * 显示Toast
   *
   * @param context Context
   * @param resId 资源Id
   */
  public static void showToast(Context context, int resId) {
    String string = context.getString(resId);
    if (!TextUtils.isEmpty(string)) {
      showToast(context, string);
    }
  }

  /**
   * 显示Toast，显示失败时忽略
   */
  public static void showToast(Context context, String message) {
    if (TextUtils.isEmpty(message)) {return;}
    try {
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    } catch (Throwable e) {
    }
  }
}
