/*
 * Shows a Toast for the given text, short or long.
 */
package cn.com.pelberio.core.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 类描述：Toast统一管理类
 */
public class ToastUtils {

    /**
     * 短时间显示Toast
     */
    public static void showShort(Context context, CharSequence message) {
        // The Toast is made with the given context; a call from a thread without a Looper fails
        // inside Toast, so callers post to the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
