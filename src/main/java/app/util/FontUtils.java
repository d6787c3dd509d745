package app.util;

import android.graphics.Paint;

public class FontUtils {

    /**
     * Distance from the top of a line of text to its baseline for this paint, so text drawn at
     * y + getBaseline(paint) has its top at y.
     */
    public static float getBaseline(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return -fm.ascent;
    }
}
