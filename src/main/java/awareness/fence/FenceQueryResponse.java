package awareness.fence;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.internal.Hide;

/**
 * Response wrapping a {@link FenceQueryResult}.
 */
public class FenceQueryResponse extends Response<FenceQueryResult> {
    @Hide
    public FenceQueryResponse() {
    }

    /**
     * Returns the fence state map of the wrapped result.
     */
    public FenceStateMap getFenceStateMap() {
        // This delegates on every call and caches nothing. A result must have been set on this
        // response first.
        return getResult().getFenceStateMap();
    }
}
