// Stand-in for skin-support 4 (not served by any registry): only the members this app calls.
package skin.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import skin.support.widget.SkinCompatSupportable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Skins are built into the app: in skin "night" (loaded as "night.skin") a resource foo is
 * replaced by foo_night of the same type where the app has one. Changing the skin re-applies it
 * to every SkinCompatSupportable view of the activities created through
 * SkinAppCompatDelegateImpl, and to such activities themselves.
 */
public class SkinCompatManager {

    private static SkinCompatManager instance;

    private final Map<Activity, Boolean> activities = Collections.synchronizedMap(new WeakHashMap<Activity, Boolean>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String skinSuffix;

    public static synchronized SkinCompatManager getInstance() {
        if (instance == null) {
            instance = new SkinCompatManager();
        }
        return instance;
    }

    /**
     * Switches to the named skin; the strategy (where packaged skins are read from) does not
     * matter for built-in skins. The listener hears onStart now and onSuccess once the views
     * are updated.
     */
    public void loadSkin(String skinName, final SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        if (skinName == null || skinName.trim().length() == 0) {
            if (listener != null) {
                listener.onFailed("skin name is empty");
            }
            return;
        }
        int dot = skinName.lastIndexOf('.');
        skinSuffix = dot > 0 ? skinName.substring(0, dot) : skinName;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyUpdateSkin();
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    public void restoreDefaultTheme() {
        skinSuffix = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyUpdateSkin();
            }
        });
    }

    /**
     * The current skin's version of the resource, or the resource itself.
     */
    public int getTargetResId(Context context, int resId) {
        String suffix = skinSuffix;
        if (suffix == null || resId == 0) {
            return resId;
        }
        try {
            Resources res = context.getResources();
            int target = res.getIdentifier(res.getResourceEntryName(resId) + "_" + suffix,
                    res.getResourceTypeName(resId), res.getResourcePackageName(resId));
            return target != 0 ? target : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    public void addActivity(Activity activity) {
        activities.put(activity, Boolean.TRUE);
    }

    private void notifyUpdateSkin() {
        List<Activity> current;
        synchronized (activities) {
            current = new ArrayList<>(activities.keySet());
        }
        for (Activity activity : current) {
            if (activity.isFinishing() || activity.getWindow() == null) {
                continue;
            }
            if (activity instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) activity).applySkin();
            }
            applySkin(activity.getWindow().peekDecorView());
        }
    }

    private static void applySkin(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }
}
