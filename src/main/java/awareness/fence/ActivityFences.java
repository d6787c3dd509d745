package awareness.fence;

import c.b.o0;

import com.google.android.gms.awareness.fence.AwarenessFence;
import com.google.android.gms.internal.zzbke;

import app.cast.widgets.jx;

/**
 * Fence methods for checking the activity state.
 */
public final class ActivityFences {
    /**
     * The codes are not contiguous: 5 and 6 are not defined here, and WALKING is 7 while RUNNING
     * is 8. Use the constants rather than ranges.
     */
    public static final int IN_VEHICLE = 0;
    public static final int ON_BICYCLE = 1;
    public static final int ON_FOOT = 2;
    public static final int STILL = 3;
    public static final int UNKNOWN = 4;
    public static final int RUNNING = 8;
    public static final int WALKING = 7;

    private ActivityFences() {
    }

    /**
     * Returns an activity fence of transition type 1 for the given activity types.
     */
    @o0("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    public static com.google.android.gms.awareness.fence.AwarenessFence duringActivityFence(int... activityTypes) {
        // The leading 1, 2 or 3 is the only difference between the three factories. activityTypes
        // is passed on with no null or empty check.
        return zzbke.Jb(jx.a(1, activityTypes));
    }

    /**
     * Returns an activity fence of transition type 2 for the given activity types.
     */
    @o0("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    public static com.google.android.gms.awareness.fence.AwarenessFence enteringActivityFence(int... activityTypes) {
        return zzbke.Jb(jx.a(2, activityTypes));
    }

    /**
     * Returns an activity fence of transition type 3 for the given activity types.
     */
    @o0("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    public static com.google.android.gms.awareness.fence.AwarenessFence exitingActivityFence(int... activityTypes) {
        return zzbke.Jb(jx.a(3, activityTypes));
    }
}
