/*
 * Draws the view's drawable cut to a mask that subclasses return from getBitmap(). onDraw renders
 * the drawable into an offscreen ARGB bitmap sized to the view. It composites the mask over that
 * bitmap with DST_IN and draws the result inside a saved layer. The composed bitmap is held only
 * weakly and the mask strongly. invalidate() drops the cache and recycles the mask, so the next
 * draw asks getBitmap() again and rebuilds both.
 */
package app.ui.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public abstract class MaskImageView extends ImageView {
	/**
	 * DST_IN keeps the drawable's pixels (destination) scaled by the mask's alpha (source), so
	 * transparent mask areas erase the image.
	 */
	private static final Xfermode xfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);
	private Paint paint;
    /**
     * Weak so the composed bitmap can be reclaimed; onDraw treats a cleared reference like an
     * empty cache and rebuilds.
     */
    private WeakReference<Bitmap> bitmapCache;
	private Bitmap maskBitmap;
	public Context context;
	
	public MaskImageView(Context context) {
		super(context);
		init(context);
	}
 
	public MaskImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MaskImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	private void init(Context context){
		this.context = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	@Override
	public void invalidate() {
        bitmapCache = null;
        // onDraw checks isRecycled and then calls getBitmap() for a fresh mask, so recycling here
        // forces the mask to be regenerated.
        if(maskBitmap != null) maskBitmap.recycle();
		super.invalidate();
	}

    @SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		if (isInEditMode()) {
			super.onDraw(canvas);
			return;
		}
		// The offscreen layer limits the blending to this view's area; the finally block always
		// restores it, even when drawing throws.
		int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
				Canvas.ALL_SAVE_FLAG);
        try {
            // 先缓存，加快程序加载速度
            Bitmap b = null;
            if(bitmapCache != null) b = bitmapCache.get();
            if (b == null || b.isRecycled()) {
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    // A zero width or height, as before layout, makes createBitmap throw; the
                    // catch below only logs it and the view stays blank.
                    b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    drawable.setBounds(0, 0, getWidth(), getHeight());
                    drawable.draw(c);

                    if (maskBitmap == null || maskBitmap.isRecycled()) {
                        maskBitmap = getBitmap();
                    }
                    // reset clears the state left by the previous draw before the DST_IN mode is
                    // set.
                    paint.reset();
                    paint.setFilterBitmap(false);
                    paint.setXfermode(xfermode);
                    // The mask is drawn at the origin without scaling, so its pixels map
                    // one-to-one onto the view's.
                    c.drawBitmap(maskBitmap, 0, 0, paint);
                    bitmapCache = new WeakReference<>(b);
                }
            }

            if (b != null) {
                // Plain source-over for the final copy, since the paint still carries DST_IN from
                // the composition step.
                paint.setXfermode(null);
                canvas.drawBitmap(b, 0, 0, paint);
            }
        }catch (Exception e){
            Log.e("MaskImageView", "Failed to draw masked image", e);
            System.gc();
        }finally {
            canvas.restoreToCount(sc);
        }
	}

	/**
	 * Supplies the mask; it is requested only when none is held or the held one was recycled.
	 */
	public abstract Bitmap getBitmap();
}
