package awareness.result;

import android.location.Location;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.internal.Hide;

/**
 * Response wrapping a {@link LocationResult2}.
 */
public class LocationResponse extends Response<LocationResult2> {
    @Hide
    public LocationResponse() {
    }

    /**
     * Returns the location of the wrapped result.
     */
    public Location getLocation() {
        // This reads through to the wrapped result each time, so set a result first.
        return getResult().getLocation();
    }
}
