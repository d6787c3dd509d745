package cn.com.pelberio;

import android.content.Context;

import cn.com.pelberio.core.foundation.base.ApplicationCustom;
import cn.com.pelberio.service.PelberioService;

import app.image.ImageLoader;
import app.user.LifecycleTracker;
import app.user.PreferenceStore;

/**
 * The application object the manifest names. It extends the older version's ApplicationCustom, so
 * the singletons of both versions point at this one object. Work that needs the user's privacy
 * consent waits for initAfterConsent(), which SplashActivity calls once the user has agreed.
 */
public class PelberioApplication extends ApplicationCustom {
    private static PelberioApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // PreferenceStore throws until it has its SharedPreferences, and SplashActivity reads the
        // consent flag from it first thing.
        PreferenceStore.getInstance().initPreferences(this);
        LifecycleTracker.getInstance().init(this);
    }

    public static PelberioApplication getInstance() {
        return instance;
    }

    public static PelberioApplication getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Startup work that runs only after privacy consent: image loading and the sensor service.
     */
    public void initAfterConsent() {
        ImageLoader.init(this);
        PelberioService.start(this);
    }
}
