package app.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tracks how many activities are between onActivityStarted and onActivityStopped across the whole
 * application.
 */
public class LifecycleTracker {

    // Internal fields

    private Context application;

    // Core lifecycle callback logic

    public class ActivityCounter implements Application.ActivityLifecycleCallbacks {
        private int startedCount;

        private ActivityCounter() {}

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Paired with the increment in onActivityStarted, so a start and its stop leave the
            // count unchanged.
            startedCount--;
        }


        // Unused callbacks
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override
        public void onActivityResumed(Activity activity) {}
        @Override
        public void onActivityPaused(Activity activity) { }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override
        public void onActivityDestroyed(Activity activity) {}
    }


    // Achieve the singleton pattern holder class idiom / static inner class
    public static final class InstanceHolder {
        private InstanceHolder() {}

        /**
         * The JVM creates this once, on first use of InstanceHolder, and initializes the class
         * thread-safely.
         */
        private static final LifecycleTracker INSTANCE = new LifecycleTracker();

        public static LifecycleTracker getInstance() {
            return INSTANCE;
        }

    }


    // Returns the singleton instance
    public static LifecycleTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    // Registers the activity counter once; later calls do nothing.
    public void init(final Application application) {
        // A non-null field marks that callbacks are already registered. Without this check, each
        // call would add another counter.
        if (this.application != null) {
            return;
        }
        this.application = application;
        // The counter sees only activities started after this call; any already started before
        // init are not counted.
        application.registerActivityLifecycleCallbacks(new ActivityCounter());
    }

    private LifecycleTracker() {
        // Only allow calls from within the static inner class
    }

}
