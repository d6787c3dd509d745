// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;

/** Maps chart values (x, y) to pixels inside the view port, and back. */
public class Transformer {

    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    protected final ViewPortHandler mViewPortHandler;
    private final Matrix mAll = new Matrix();
    private final Matrix mInverse = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Scales the value range xMin..xMin+deltaX, yMin..yMin+deltaY onto the content rectangle. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = deltaX == 0 ? 1f : mViewPortHandler.contentWidth() / deltaX;
        float scaleY = deltaY == 0 ? 1f : mViewPortHandler.contentHeight() / deltaY;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    /** Moves the origin to the bottom left (or, inverted, top left) of the content rectangle. */
    public void prepareMatrixOffset(boolean inverted) {
        mMatrixOffset.reset();
        if (inverted) {
            mMatrixOffset.setTranslate(mViewPortHandler.offsetLeft(), -mViewPortHandler.offsetTop());
            mMatrixOffset.postScale(1f, -1f);
        } else {
            mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(),
                    mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
        }
    }

    private Matrix all() {
        mAll.set(mMatrixValueToPx);
        mAll.postConcat(mMatrixOffset);
        return mAll;
    }

    public void pointValuesToPixel(float[] pts) {
        all().mapPoints(pts);
    }

    public void pathValueToPixel(Path path) {
        path.transform(all());
    }

    /** Pixel position of the value pair (x, y). */
    public MPPointF getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return MPPointF.getInstance(pts[0], pts[1]);
    }

    /** Value pair at the pixel position (x, y). */
    public MPPointF getValuesByTouchPoint(float x, float y) {
        float[] pts = {x, y};
        all().invert(mInverse);
        mInverse.mapPoints(pts);
        return MPPointF.getInstance(pts[0], pts[1]);
    }
}
