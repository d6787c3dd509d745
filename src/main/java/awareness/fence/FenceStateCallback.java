package awareness.fence;

import com.google.android.gms.awareness.fence.FenceState;
import com.google.android.gms.common.internal.Hide;

/**
 * Callback receiving a fence state.
 *
 * @hide
 */
@Hide
public interface FenceStateCallback {
    /**
     * It receives one FenceState per call, and no error or failure path is declared.
     */
    void onFenceState(FenceState fenceState);
}
