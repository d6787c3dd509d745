/*
 * Decides once whether the screen counts as a tablet from values held in DensityUtils, then caches
 * that answer, so DensityUtils must be populated before the first isTablet call.
 */
package app.util;

import android.content.Context;
import android.os.Build;

public class TabletUtil {
  public static boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

  private static boolean tabletCached = false;
  private static boolean isTablet = false;

  private static boolean checkTabletSize() {
    float density = DensityUtils.density;
    boolean xlarge = false;
    // Density of 1.5 or more, or zero or less, never counts as a tablet. Otherwise portrait needs
    // a width over 480 and a height over 800 (600×1024 qualifies), and landscape needs the
    // reverse.
    if (density >= 1.5 || density <= 0) {
      xlarge = false;
    } else if (DensityUtils.screenWidth < DensityUtils.screenHeight) {
      if (DensityUtils.screenWidth > 480 && DensityUtils.screenHeight > 800) {
        xlarge = true;
      }
    } else {
      if (DensityUtils.screenWidth > 800 && DensityUtils.screenHeight > 480) {
        xlarge = true;
      }
    }
    return xlarge;
  }

  public static boolean isTablet(Context context) {
    if (tabletCached) return isTablet;

    tabletCached = true;
    isTablet = checkTabletSize();
    return isTablet;
  }

}
