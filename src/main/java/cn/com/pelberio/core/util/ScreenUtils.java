/*
 * Screen helpers: the default display's width in pixels, and a test of whether a touch fell
 * outside the focused EditText.
 */
package cn.com.pelberio.core.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * 类描述：屏幕相关工具类
 */
public class ScreenUtils {

    /**
     * 获得屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context) {
        // The width comes from the default display's metrics as read through the WindowManager
        // service.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘：
     * 点击在输入框以外时返回true
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText is tested; a null view or any other view gives false.
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            // getLocationInWindow fills location with the view's top-left corner in window
            // coordinates.
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The test is strict, so a touch right on the edge counts as outside: with left 100
            // and width 200, right is 300 and x = 300 returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 焦点不是EditText时忽略
        return false;
    }
}
