/*
 * Shows an image that can be pinch-zoomed between 1x and 4x and dragged with one finger while
 * zoomed. A ScaleGestureDetector sees every touch event first, and both zoom and drag edit the one
 * shared matrix. mScale tracks the total zoom so the limits hold across gestures.
 */
package cn.com.pelberio.core.widget.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 类描述：全屏看图控件，双指缩放(1~4倍)、单指拖动
 */
public class CustomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;
    private float mLastX, mLastY;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the total zoom, then recomputes the step from it. Example: at 3.5x with a
                // gesture factor of 1.5, the target 5.25 is clamped to 4, and the applied step
                // becomes 4 / 3.5 ≈ 1.14.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
                factor = newScale / mScale;
                mScale = newScale;
                startMatrix();
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /**
     * 第一次缩放时从当前显示方式切换为矩阵显示
     */
    private void startMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            // Copies the matrix the previous scale type produced, so switching to MATRIX keeps the
            // image where it was drawn before the first zoom or drag.
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag moves the image only when no pinch is running, exactly one finger is down
                // and the image is zoomed in; at 1x it stays put.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && mScale > 1f) {
                    startMatrix();
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                // The last position is updated even when nothing moved, so the next drag step does
                // not jump.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, tracking continues from the other one (index 1 if
                // index 0 lifted, else index 0), so the image does not jump to the lifted finger's
                // point.
                int keepIndex = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(keepIndex);
                mLastY = event.getY(keepIndex);
                break;
            default:
                break;
        }
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }
}
