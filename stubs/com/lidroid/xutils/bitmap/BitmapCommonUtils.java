// Stand-in for xUtils 2 (not served by any registry): only the members this app calls.
package com.lidroid.xutils.bitmap;

import android.content.Context;
import android.util.DisplayMetrics;

public class BitmapCommonUtils {

    private BitmapCommonUtils() {
    }

    public static BitmapSize getScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new BitmapSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }
}
