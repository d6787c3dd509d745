package awareness.result;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.internal.Hide;

import e.g.b.a.k.j.a_2;

/*
 * Response wrapping a StateSnapshotResult.
 */
public class StateSnapshotResponse extends Response<StateSnapshotResult> {
    @Hide
    public StateSnapshotResponse() {
    }

    /**
     * Returns the state of the wrapped result.
     */
    public a_2 getStateSnapshot() {
        // This reads through to the wrapped result each time, so set a result first.
        return getResult().getStateSnapshot();
    }
}
