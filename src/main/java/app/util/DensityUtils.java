package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Display density and screen size of the device, read once from the system resources, with
 * dp/sp to pixel conversions that need no context.
 */
public class DensityUtils {
    public static float density;
    public static float scaledDensity;
    public static int screenWidth;
    public static int screenHeight;

    static {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Rounds to the nearest pixel, e.g. 14dp at density 2.75 gives 39px.
     */
    public static int dpToPx(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }

    public static int spToPx(float spValue) {
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
