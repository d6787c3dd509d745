/*
 * Screen helpers that need a context: the width comes from the context's resources, and dp
 * conversion is handed to AppUtils2.
 */
package app.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        return AppUtils2.dpToPx(context, dpValue);
    }
}
