// Stand-in for xUtils 2 (not served by any registry): only the members this app calls.
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;

/**
 * How a loaded bitmap is decoded: its pixel format and the largest size it is scaled into.
 */
public class BitmapDisplayConfig {

    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    private BitmapSize bitmapMaxSize;

    public void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }

    public void setBitmapMaxSize(BitmapSize bitmapMaxSize) {
        this.bitmapMaxSize = bitmapMaxSize;
    }
}
