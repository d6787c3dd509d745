/*
 * Loads remote images into ImageViews with Glide, with an error image for failed loads. Most
 * overloads pass a GlideCustom transformation built from the context, a corner value and an
 * optional stroke. They differ in the error drawable and the cache policy: the default caches on
 * disk with DiskCacheStrategy.ALL, and the NoCache variants skip both disk and memory. The
 * cache-clearing methods act on Glide's shared caches, so they affect every load made through this
 * class.
 */
package cn.com.pelberio.core.framework;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.com.pelberio.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 图片加载工具类
 */
public class LoadImageUtils {

    /**
     * 加载图片
     */
    public static void load(Context context, String url, ImageView imageView) {
        // Using the application context ties the request to the application's lifetime, not the
        // screen's, so a load is not cancelled when the activity stops. The corner value 0 is
        // passed to GlideCustom.
        Glide.with(context.getApplicationContext()).load(url).error(R.drawable.load_image_error)
                .transform(new BitmapTransformation[]{new GlideCustom(context, 0.0F)}).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 加载图片
     */
    public static void load(Context context, String url, ImageView imageView, DiskCacheStrategy diskCacheType) {
        // Lets the caller choose the disk cache policy. For example, DiskCacheStrategy.NONE stops
        // images from being stored on disk, while memory caching stays on.
        Glide.with(context.getApplicationContext()).load(url).error(R.drawable.load_image_error)
                .transform(new BitmapTransformation[]{new GlideCustom(context, 0.0F)}).diskCacheStrategy(diskCacheType).into(imageView);
    }

    /**
     * 加载图片
     */
    public static void load(Context context, String url, ImageView imageView, Drawable drawable) {
        Glide.with(context.getApplicationContext()).load(url).error(drawable)
                .transform(new BitmapTransformation[]{new GlideCustom(context, 0.0F)}).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public static void load(Context context, String url, float corners, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(url).error(R.drawable.load_image_error)
                .transform(new BitmapTransformation[]{new GlideCustom(context, corners)}).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public static void load(Context context, String url, float corners, ImageView imageView, Drawable drawable) {
        Glide.with(context.getApplicationContext()).load(url).error(drawable)
                .transform(new BitmapTransformation[]{new GlideCustom(context, corners)}).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 加载带边框的圆角图片
     */
    public static void load(Context context, String url, float corners, int strokeWidth, int strokeColor, ImageView imageView) {
        // strokeWidth and strokeColor are passed on to GlideCustom together with the corner value.
        Glide.with(context.getApplicationContext()).load(url).error(R.drawable.load_image_error)
                .transform(new BitmapTransformation[]{new GlideCustom(context, corners, strokeWidth, strokeColor)})
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 加载带边框的圆角图片
     */
    public static void load(Context context, String url, float corners, int strokeWidth, int strokeColor, ImageView imageView, Drawable drawable) {
        Glide.with(context.getApplicationContext()).load(url).error(drawable)
                .transform(new BitmapTransformation[]{new GlideCustom(context, corners, strokeWidth, strokeColor)})
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 加载图片时显示占位图
     */
    public static void loadPlaceHolder(Context context, String url, ImageView imageView) {
        // Uses the given context, so Glide links the request to that activity's lifecycle.
        // thumbnail(0.1f) first shows a copy at one tenth of the size, with the loading drawable
        // as the placeholder.
        Glide.with(context).load(url).placeholder(R.drawable.progress_dialog_loading_01).error(R.drawable.load_image_error)
                .thumbnail(0.1f).into(imageView);
    }

    /**
     * 加载圆角图片，不做本地缓存
     */
    public static void loadNoCache(Context context, String url, float corners, ImageView imageView) {
        // NONE together with skipMemoryCache(true) fetches the URL on every call, so a new image
        // uploaded at the same URL appears at once.
        Glide.with(context.getApplicationContext()).load(url).error(R.drawable.load_image_error)
                .transform(new BitmapTransformation[]{new GlideCustom(context, corners)}).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
    }

    /**
     * 加载医生圆角图片，不做本地缓存
     */
    public static void loadDoctorUrlNoCache(Context context, String url, float corners, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(url).error(R.drawable.homepage_doctor_advice)
                .transform(new BitmapTransformation[]{new GlideCustom(context, corners)}).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
    }

    /**
     * 我的模块加载头像图片，不做本地缓存
     */
    public static void loadMineNoCache(Context context, String url, float corners, ImageView imageView) {
        // Skips the load when there is no application context, leaving the ImageView as it was.
        if(context.getApplicationContext() != null){
        Glide.with(context.getApplicationContext()).load(url).error(R.drawable.basic_info)
                .transform(new BitmapTransformation[]{new GlideCustom(context, corners)}).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
        }
    }

    /**
     * 清除硬盘缓存
     */
    public static void clearDiskCache(final Context context) {
        // Glide requires clearDiskCache to run off the main thread, so it runs on a new background
        // thread. The method returns before the clearing finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 清除内存缓存
     */
    public static void clearMemory(Context context) {
        // Unlike clearing the disk cache, Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory();
    }
}
