package awareness.fence;

import com.google.android.gms.awareness.fence.FenceState;

import java.util.Set;

/**
 * This interface is read-only: keys and states can be looked up but not changed.
 */
public interface FenceStateMap {
    /**
     * @return - Fence keys held in this map
     */
    Set<String> getFenceKeys();

    /**
     * @return - Fence state associated with a given fence key
     */
    FenceState getFenceState(String key);
}
