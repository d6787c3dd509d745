/*
 * Static helpers that start Glide loads into an ImageView, and every one caches with
 * DiskCacheStrategy.ALL. They differ in circle cropping and in their placeholder or error
 * drawables. Some also return early, leaving the view untouched, when the URL is null or empty.
 */
package app.image;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    public static void init(Application application) {
    }

    public static void loadCircle(Context mContext, String url, ImageView iv) {
        RequestBuilder<Drawable> request = Glide.with(mContext).load(url);
        // The cache option and the circle crop are applied in two apply calls; Glide merges each
        // apply into the request, so both take effect.
        request = request.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
        request.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv);
    }

    public static void loadWithPlaceholder(Context mContext, String url, ImageView iv, int drawableId) {
        RequestBuilder<Drawable> request = Glide.with(mContext).load(url);
        request = request.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(drawableId));
        request.apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv);
    }

    public static void loadIfPresent(Context mContext, String url, ImageView iv) {
        // A null or empty URL returns before any Glide call, so the view keeps its current image
        // and no error drawable is shown.
        if (url == null || url.length() <= 0) {
            return;
        }
        Glide.with(mContext).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(iv);
    }

    public static void loadWithError(Context mContext, String url, ImageView iv, int errId) {
        if (url == null || url.length() <= 0) {
            return;
        }
        Glide.with(mContext).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(errId)).into(iv);
    }

    public static void loadWithPlaceholderAndError(Context mContext, String url, ImageView iv, int placeholderId, int errId) {
        // Also returns early on a null context, because Glide.with rejects a null context.
        if (mContext == null){
            return;
        }
        if (url == null || url.length() <= 0) {
            return;
        }
        Glide.with(mContext).load(url).apply(new RequestOptions().placeholder(placeholderId).error(errId).diskCacheStrategy(DiskCacheStrategy.ALL)).into(iv);
    }

    /**
     * Loads raw image bytes instead of a URL, with the same caching option and no transformation.
     */
    public static void loadBytes(Context mContext, byte [] bites, ImageView iv) {
        Glide.with(mContext).load(bites).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(iv);
    }

}
