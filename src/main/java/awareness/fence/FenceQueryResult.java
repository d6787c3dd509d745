package awareness.fence;

import com.google.android.gms.common.api.Result;

/**
 * Interface for the result of the fence query.
 */
public interface FenceQueryResult extends Result {
    /**
     * Returns the map of fence states (see {@link com.google.android.gms.awareness.fence.FenceState}).
     */
    FenceStateMap getFenceStateMap();
}
