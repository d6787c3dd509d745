/*
 * Deprecated interface for one-off context reads through a GoogleApiClient, each returning a
 * PendingResult that completes later. The RequiresPermission annotations are lint hints only and
 * do not check anything at runtime, so callers must already hold the named permission.
 */
package awareness.api;

import androidx.annotation.RequiresPermission;

import com.google.android.gms.awareness.state.BeaconState;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import awareness.result.ActivityResult;
import awareness.result.BeaconStateResult;
import awareness.result.ConfigResult;
import awareness.result.EntityListResult;
import awareness.result.LocationResult2;
import awareness.result.SessionResult;
import awareness.result.StateSnapshotResult;

import java.util.Collection;

@Deprecated
public interface SnapshotApi {
	
    /**
     * Needs the activity-recognition permission rather than fine location.
     */
    @Deprecated
    @RequiresPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    PendingResult<ActivityResult> getDetectedActivity(GoogleApiClient apiClient);
	
    @Deprecated
    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    PendingResult<SessionResult> getLocation(GoogleApiClient apiClient);
	
    @Deprecated
    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    PendingResult<EntityListResult> getLocationHistory(GoogleApiClient apiClient);
	
    /**
     * The only method here that carries no permission annotation.
     */
    @Deprecated
    PendingResult<StateSnapshotResult> getWeather(GoogleApiClient apiClient);
	
    @Deprecated
    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    PendingResult<LocationResult2> getHeadphoneState(GoogleApiClient apiClient);
	
    @Deprecated
    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    PendingResult<ConfigResult> getPlaces(GoogleApiClient apiClient);
	
    /**
     * Takes the type filters as a collection; getBeaconStatesFor takes the same filters as
     * varargs.
     */
    @Deprecated
    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    PendingResult<BeaconStateResult> getBeaconStates(GoogleApiClient apiClient, Collection<BeaconState.TypeFilter> typeFilters);

    /**
     * The varargs form also accepts zero filters, which arrive as an empty array.
     */
    @Deprecated
    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    PendingResult<BeaconStateResult> getBeaconStatesFor(GoogleApiClient apiClient, BeaconState.TypeFilter... typeFilters);
	
}
