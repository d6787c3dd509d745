package app.image;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import e.c.a.d_2;
import e.c.a.j_2;
import e.c.a.q.k.i_2;
import e.c.a.q.m.c.l_2;
import e.c.a.u.g_2;

/**
 * Static helpers that load a url or byte array into an ImageView.
 */
public class ImageLoader {
    public static void init(Application application) {
    }

    public static void loadCircle(Context mContext, String url, ImageView iv) {
        j_2<Drawable> request = d_2.D(mContext).r(url);
        new g_2().n(i_2.a);
        request.a(g_2.c(new l_2())).y(iv);
    }

    public static void loadWithPlaceholder(Context mContext, String url, ImageView iv, int drawableId) {
        j_2<Drawable> request = d_2.D(mContext).r(url);
        new g_2().n(i_2.a).K0(drawableId);
        request.a(g_2.c(new l_2())).y(iv);
    }

    /**
     * A null or empty url returns before any request, so the view keeps its current image.
     */
    public static void loadIfPresent(Context mContext, String url, ImageView iv) {
        if (url == null || url.length() <= 0) {
            return;
        }
        d_2.D(mContext).r(url).a(new g_2().n(i_2.a)).y(iv);
    }

    /**
     * Same url guard as loadIfPresent; errId only takes part once a request is made.
     */
    public static void loadWithError(Context mContext, String url, ImageView iv, int errId) {
        if (url == null || url.length() <= 0) {
            return;
        }
        d_2.D(mContext).r(url).a(new g_2().n(i_2.a).x(errId)).y(iv);
    }

    /**
     * The context is checked first, then the url, and either one ends the call without a request.
     */
    public static void loadWithPlaceholderAndError(Context mContext, String url, ImageView iv, int placeholderId, int errId) {
        if (mContext == null){
            return;
        }
        if (url == null || url.length() <= 0) {
            return;
        }
        d_2.D(mContext).r(url).a(new g_2().K0(placeholderId).x(errId).n(i_2.a)).y(iv);
    }

    /**
     * No guard here: bites and mContext go straight into the request.
     */
    public static void loadBytes(Context mContext, byte [] bites, ImageView iv) {
        d_2.D(mContext).e(bites).a(new g_2().n(i_2.a)).y(iv);
    }

}
