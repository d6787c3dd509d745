package awareness.result;

import android.location.Location;

import com.google.android.gms.common.api.Result;

/**
 * Interface for the result of the location request.
 */
public interface LocationResult2 extends Result {
    /**
     * Returns a requested location.
     */
    Location getLocation();
}
