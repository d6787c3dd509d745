package awareness.result;

import com.google.android.gms.awareness.state.BeaconState;
import com.google.android.gms.common.api.Result;

/**
 * Interface for the result of the BeaconState request.
 */
public interface BeaconStateResult extends Result {
    /**
     * Returns the requested BeaconState.
     */
    BeaconState getBeaconState();
}
