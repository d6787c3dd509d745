package awareness.result;

import com.google.android.gms.awareness.state.BeaconState;
import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.internal.Hide;

/*
 * Response wrapping a BeaconStateResult.
 */
public class BeaconStateResponse extends Response<BeaconStateResult> {
    @Hide
    public BeaconStateResponse() {
    }

    /**
     * Returns the beacon state of the wrapped result.
     */
    public BeaconState getBeaconState() {
        // This delegates on every call and caches nothing, so a result must be set first.
        return getResult().getBeaconState();
    }
}
