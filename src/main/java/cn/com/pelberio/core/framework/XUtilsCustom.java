/*
 * Builds configured xUtils objects: image load callbacks and display settings, HTTP clients with
 * no response caching, and DbUtils instances set up from AppConf database settings. Each method
 * builds a new object on every call; the one shared state is the static HTTP cache, which
 * HttpUtilsConfig empties.
 */
package cn.com.pelberio.core.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.com.pelberio.core.config.AppConf;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public class XUtilsCustom {

    /**
     * 图片加载进度回调
     */
    public static BitmapLoadCallBack<ImageView> bitmapLoadCallBack() {
        // Both overrides only call super, so the callback behaves exactly like
        // DefaultBitmapLoadCallBack.
        BitmapLoadCallBack<ImageView> bitmapLoadCallBack = new DefaultBitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadStarted(ImageView container, String uri, BitmapDisplayConfig config) {
                super.onLoadStarted(container, uri, config);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                        BitmapLoadFrom from) {
                super.onLoadCompleted(container, uri, bitmap, config, from);
            }
        };
        return bitmapLoadCallBack;
    }

    /**
     * 图片加载参数设置
     */
    public static BitmapDisplayConfig bitmapDisplayConfig(Context context) {
        BitmapDisplayConfig bitmapDisplayConfig = new BitmapDisplayConfig();
        // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888 and has no alpha, so
        // transparent areas are lost.
        bitmapDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        // Caps decoding at the screen size, so a 4000-pixel image is shrunk before it reaches
        // memory.
        bitmapDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
        return bitmapDisplayConfig;
    }

    @SuppressWarnings("deprecation")
    public static com.lidroid.xutils.HttpUtils HttpUtilsConfig() {
        com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
        // sHttpCache is static and shared by all xUtils clients, so this clears cached replies for
        // every client, not just this new one.
        if (com.lidroid.xutils.HttpUtils.sHttpCache != null) {
            // 删除所有已缓存的网络请求信息
            com.lidroid.xutils.HttpUtils.sHttpCache.clear();
        }

        // 禁用请求结果缓存
        http.configHttpCacheSize(0);
        // 缓存过期时间设为0
        http.configDefaultHttpCacheExpiry(0L);
        // 设置响应文本编码
        http.configResponseTextCharset("UTF-8");

        return http;
    }

    public static DbUtils DbUtilsConfig(Context context) {
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
        config.setDbName(AppConf.DatabaseConf.DATABASE_NAME);
        config.setDbVersion(AppConf.DatabaseConf.DATABASE_VERSION);

        // Name and version both come from AppConf.DatabaseConf, so every caller opens the same
        // database.
        DbUtils dbUtils = DbUtils.create(config);
        return dbUtils;
    }

    public static DbUtils DbUtilsConfig(Context context, int dbVersion) {
        // The upgrade listener is empty, so no migration code runs when dbVersion is higher than
        // the stored version.
        DbUtils dbUtils = DbUtils.create(context, AppConf.DatabaseConf.DATABASE_NAME, dbVersion, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {

            }
        });
        return dbUtils;
    }
}
