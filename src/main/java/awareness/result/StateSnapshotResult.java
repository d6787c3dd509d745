package awareness.result;

import com.google.android.gms.common.api.Result;

import e.g.b.a.k.j.a_2;

/**
 * Interface for the result of the state request.
 */
public interface StateSnapshotResult extends Result {
    /**
     * Returns the requested state.
     */
    a_2 getStateSnapshot();
}
