// Stand-in for skin-support-appcompat (not served by any registry): only the members this app calls.
package androidx.appcompat.app;

import android.app.Activity;

import skin.support.SkinCompatManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One AppCompat delegate per activity, kept for the activity's life; the activity is
 * registered with SkinCompatManager so skin changes reach its views.
 */
public class SkinAppCompatDelegateImpl {

    private static final Map<Activity, AppCompatDelegate> DELEGATES = new WeakHashMap<>();

    private SkinAppCompatDelegateImpl() {
    }

    public static synchronized AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        AppCompatDelegate delegate = DELEGATES.get(activity);
        if (delegate == null) {
            delegate = AppCompatDelegate.create(activity, callback);
            DELEGATES.put(activity, delegate);
            SkinCompatManager.getInstance().addActivity(activity);
        }
        return delegate;
    }
}
