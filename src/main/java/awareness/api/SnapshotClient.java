/*
 * Task-based client layered over the deprecated snapshot interface. Each method gets the client
 * from zzahw, calls a method on AwarenessApi.beaconApi, and passes the PendingResult together with
 * a new response object to zzbj.zza to produce a Task. Both constructors bind to CONTEXT_API, so
 * every instance shares the static snapshot implementation.
 */
package awareness.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.awareness.state.BeaconState;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.zzg;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbj;
import com.google.android.gms.tasks.Task;

import awareness.result.ActivityRecognitionResponse;
import awareness.result.BeaconStateResponse;
import awareness.result.ConfigResponse;
import awareness.result.EntityListResponse;
import awareness.result.LocationResponse;
import awareness.result.SessionResponse;
import awareness.result.StateSnapshotResponse;

import java.util.Collection;

public class SnapshotClient extends GoogleApi<AwarenessOptions> {

    /**
     * Creates a {@code SnapshotClient} for an {@link Activity}. The options are not passed on.
     */
    @Hide
    public SnapshotClient(@NonNull Activity activity, @Nullable AwarenessOptions apiOptions) {
        // apiOptions is ignored, and the base class always receives null options and a new zzg.
        super(activity, AwarenessApi.CONTEXT_API, null, new zzg());
    }

    /**
     * Creates a {@code SnapshotClient} for a context. The options are not passed on.
     */
    @Hide
    public SnapshotClient(@NonNull Context activity, @Nullable AwarenessOptions apiOptions) {
        // As with the Activity constructor, apiOptions is dropped and null options go to the base
        // class.
        super(activity, AwarenessApi.CONTEXT_API, null, new zzg());
    }

    @RequiresPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
    public Task<BeaconStateResponse> getBeaconStates(@NonNull Collection<BeaconState.TypeFilter> typeFilters) {
        // The filter collection is forwarded unchanged, and a new BeaconStateResponse is created
        // for each call.
        return com.google.android.gms.common.internal.zzbj.zza(AwarenessApi.beaconApi.getBeaconStates(zzahw(), typeFilters), new BeaconStateResponse());
    }

    @RequiresPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
    public Task<BeaconStateResponse> getBeaconStatesFor(@NonNull BeaconState.TypeFilter... typeFilter) {
        // The varargs array is forwarded as it is, so an empty array reaches getBeaconStatesFor
        // unchanged.
        return zzbj.zza(AwarenessApi.beaconApi.getBeaconStatesFor(zzahw(), typeFilter), new BeaconStateResponse());
    }

    @RequiresPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
    public Task<ActivityRecognitionResponse> getDetectedActivity() {
        // Requires the activity-recognition permission, unlike the location-gated methods in this
        // class.
        return zzbj.zza(AwarenessApi.beaconApi.getDetectedActivity(zzahw()), new ActivityRecognitionResponse());
    }

    public Task<StateSnapshotResponse> getWeather() {
        // The only method in this class with no permission annotation.
        return zzbj.zza(AwarenessApi.beaconApi.getWeather(zzahw()), new StateSnapshotResponse());
    }

    @RequiresPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
    public Task<LocationResponse> getLocation() {
        return zzbj.zza(AwarenessApi.beaconApi.getHeadphoneState(zzahw()), new LocationResponse());
    }

    @RequiresPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
    public Task<EntityListResponse> getHeadphoneState() {
        return zzbj.zza(AwarenessApi.beaconApi.getLocationHistory(zzahw()), new EntityListResponse());
    }

    @RequiresPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
    public Task<SessionResponse> getPlaces() {
        return zzbj.zza(AwarenessApi.beaconApi.getLocation(zzahw()), new SessionResponse());
    }

    @RequiresPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
    public Task<ConfigResponse> getTimeIntervals() {
        return zzbj.zza(AwarenessApi.beaconApi.getPlaces(zzahw()), new ConfigResponse());
    }
	
}
