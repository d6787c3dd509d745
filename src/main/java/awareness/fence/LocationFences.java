package awareness.fence;

import c.b.o0;

import com.google.android.gms.awareness.fence.AwarenessFence;
import com.google.android.gms.internal.zzbke;

import app.cast.widgets.dy;

/**
 * Fence methods for checking the location state.
 * <p>
 * Latitude and longitude are passed on as integers scaled by 1e7.
 */
public final class LocationFences {
    private LocationFences() {
    }

    /**
     * Returns a location fence for the circle defined by the given center and radius.
     *
     * @param lat    - The latitude of the center of the location
     * @param lng    - The longitude of the center of the location
     * @param radius - The radius of the location
     */
    @o0("android.permission.ACCESS_FINE_LOCATION")
    public static AwarenessFence locationFenceIn(double lat, double lng, double radius) {
        // The cast truncates toward zero, so 1.23456789 becomes 12345678 and -0.5 becomes
        // -5000000. The radius is passed unscaled.
        return zzbke.Nb(dy.a((int) (lat * 1E07), (int) (lng * 1E07), radius));
    }

    /**
     * Returns a location fence for the circle defined by the given center and radius.
     *
     * @param lat    - The latitude of the center of the location
     * @param lng    - The longitude of the center of the location
     * @param radius - The radius of the location
     */
    @o0("android.permission.ACCESS_FINE_LOCATION")
    public static AwarenessFence locationFenceEntering(double lat, double lng, double radius) {
        // This uses the same scaling. ±180 degrees gives ±1800000000, which fits in an int, while
        // larger inputs saturate at Integer.MAX_VALUE or MIN_VALUE and NaN becomes 0.
        return zzbke.Nb(dy.e((int) (lat * 1E07), (int) (lng * 1E07), radius));
    }

    /**
     * Returns a location fence for the circle defined by the given center and radius, with a dwell
     * duration.
     *
     * @param lat                 - The latitude of the center of the location
     * @param lng                 - The longitude of the center of the location
     * @param radius              - The radius of the location
     * @param dwellDurationMillis - The dwell duration in milliseconds
     */
    @o0("android.permission.ACCESS_FINE_LOCATION")
    public static AwarenessFence locationFenceStaying(double lat, double lng, double radius, long dwellDurationMillis) {
        // This uses the same scaling. dwellDurationMillis is passed on unchecked, so zero or
        // negative values are not rejected here.
        return zzbke.Nb(dy.b((int) (lat * 1E07), (int) (lng * 1E07), radius, dwellDurationMillis));
    }
}
