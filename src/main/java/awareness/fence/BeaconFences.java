package awareness.fence;

import c.b.o0;

import com.google.android.gms.awareness.fence.AwarenessFence;
import com.google.android.gms.awareness.state.BeaconState;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.internal.zzbke;

import app.cast.widgets.ox;

import java.util.Collection;

/**
 * Fence methods for checking the beacon state.
 */
public final class BeaconFences {
    /**
     * This class holds only static factories, and the private constructor blocks instantiation.
     */
    private BeaconFences() {
    }

    /**
     * Collection form of {@link #allBeaconFences(BeaconState.TypeFilter...)}; the collection must not be
     * null or empty.
     */
    @o0("android.permission.ACCESS_FINE_LOCATION")
    public static AwarenessFence allBeaconFencesOf(Collection<BeaconState.TypeFilter> beaconFilters) {
        // The check comes first so that a null collection fails it instead of throwing from size()
        // or toArray() below.
        zzbq.checkArgument(beaconFilters != null && !beaconFilters.isEmpty());
        // Sizing the array to the collection lets toArray fill it in place, and the varargs
        // overload then checks it again.
        return allBeaconFences(beaconFilters.toArray(new BeaconState.TypeFilter[beaconFilters.size()]));
    }

    /**
     * Builds a beacon fence from the given type filters, which must not be null or empty.
     */
    @o0("android.permission.ACCESS_FINE_LOCATION")
    public static AwarenessFence allBeaconFences(BeaconState.TypeFilter... filters) {
        // Both null and a zero-length array are rejected before anything is built.
        zzbq.checkArgument(filters != null && filters.length > 0);

        // The three factories differ only in which ox method receives the filters.
        return zzbke.Lb(ox.a(filters));
    }

    /**
     * Collection form of {@link #anyBeaconFences(BeaconState.TypeFilter...)}; the collection must not be
     * null or empty.
     */
    @o0("android.permission.ACCESS_FINE_LOCATION")
    public static AwarenessFence anyBeaconFencesOf(Collection<BeaconState.TypeFilter> beaconFilters) {
        zzbq.checkArgument(beaconFilters != null && !beaconFilters.isEmpty());
        return anyBeaconFences(beaconFilters.toArray(new BeaconState.TypeFilter[beaconFilters.size()]));
    }

    /**
     * Builds a beacon fence from the given type filters, which must not be null or empty.
     */
    @o0("android.permission.ACCESS_FINE_LOCATION")
    public static AwarenessFence anyBeaconFences(BeaconState.TypeFilter... filters) {
        zzbq.checkArgument(filters != null && filters.length > 0);

        return zzbke.Lb(ox.d(filters));
    }

    /**
     * Collection form of {@link #notBeaconFences(BeaconState.TypeFilter...)}; the collection must not be
     * null or empty.
     */
    @o0("android.permission.ACCESS_FINE_LOCATION")
    public static AwarenessFence notBeaconFencesOf(Collection<BeaconState.TypeFilter> beaconFilters) {
        zzbq.checkArgument(beaconFilters != null && !beaconFilters.isEmpty());
        return notBeaconFences(beaconFilters.toArray(new BeaconState.TypeFilter[beaconFilters.size()]));
    }

    /**
     * Builds a beacon fence from the given type filters, which must not be null or empty.
     */
    @o0("android.permission.ACCESS_FINE_LOCATION")
    public static AwarenessFence notBeaconFences(BeaconState.TypeFilter... filters) {
        zzbq.checkArgument(filters != null && filters.length > 0);

        return zzbke.Lb(ox.e(filters));
    }
}
