/*
 * A Glide bitmap transformation that centre-crops the image to the requested size, then redraws it
 * with rounded corners and, if asked, an inner stroke. The corner size is given in dp and turned
 * into pixels once, in the constructor, while the stroke width is used as pixels. equals, hashCode
 * and updateDiskCacheKey all build on the same three values (pixel radius, stroke width, stroke
 * colour), so Glide's memory and disk caches keep results with different settings apart.
 */
package cn.com.pelberio.core.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 类描述：Glide图片变换：居中裁剪后加圆角(dp)，可选描边(像素宽度、颜色)
 * corners 0 with no stroke gives a plain centre crop.
 */
public class GlideCustom extends BitmapTransformation {

    private static final String ID = "cn.com.pelberio.core.framework.GlideCustom";
    private final float radius;
    private final int strokeWidth;
    private final int strokeColor;

    public GlideCustom(Context context, float corners) {
        this(context, corners, 0, 0);
    }

    public GlideCustom(Context context, float corners, int strokeWidth, int strokeColor) {
        // Converts dp to pixels using the screen density, e.g. corners 4 on a density-2.0 screen
        // gives radius 8px; every later use of radius is in pixels.
        this.radius = corners * context.getResources().getDisplayMetrics().density;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // With no rounding and no stroke the cropped bitmap is returned as is, skipping the extra
        // bitmap and drawing below.
        if (radius <= 0 && strokeWidth <= 0) {
            return source;
        }
        // The output bitmap comes from Glide's pool at the cropped size; ARGB_8888 keeps an alpha
        // channel so the cut-off corners stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A shader paints the cropped image through whatever shape is drawn, so the rounded
        // rectangle below carries the picture rather than a flat colour.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (strokeWidth > 0) {
            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
            // A stroke is centred on its path, so the rectangle is pulled in by half the width: a
            // width of 4 insets it by 2 on each side, keeping the full stroke inside the bitmap.
            rect.inset(strokeWidth / 2f, strokeWidth / 2f);
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCustom)) {
            return false;
        }
        GlideCustom other = (GlideCustom) o;
        // Compares the pixel radius, so the same dp corner value created on screens of different
        // density gives unequal transformations.
        return radius == other.radius && strokeWidth == other.strokeWidth && strokeColor == other.strokeColor;
    }

    @Override
    public int hashCode() {
        // Hashes the same string that is fed to the disk cache key, which keeps equal objects
        // giving equal hashes.
        return (ID + radius + "_" + strokeWidth + "_" + strokeColor).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Glide uses these bytes to tell cached results apart on disk; any new setting that
        // changes the output must be added here and in equals and hashCode.
        messageDigest.update((ID + radius + "_" + strokeWidth + "_" + strokeColor).getBytes(Charset.forName("UTF-8")));
    }
}
