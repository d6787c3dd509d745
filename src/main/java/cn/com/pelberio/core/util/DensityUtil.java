/*
 * Returns the display size in pixels from the resources' DisplayMetrics.
 */
package cn.com.pelberio.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 类描述：屏幕尺寸工具类
 */
public class DensityUtil {

    /**
     * 获取屏幕宽高(像素)，[0]为宽，[1]为高
     */
    public static int[] getScreenWidthAndHeight(Context context) {
        // These metrics belong to the given context's resources, so the values follow that
        // context's configuration, such as its current orientation.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
