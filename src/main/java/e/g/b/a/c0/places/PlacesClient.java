/*
 * Wraps the Places operations as Tasks. Each method calls the shared PlacesGlobals.PLACES_API with
 * this object's zzahw() value. It hands the pending result, with a fresh response object, to
 * zzbj.zza, which returns the Task. Autocomplete with a priority and scaled photos cast PLACES_API
 * to PhotoApi, because PlacesApi declares neither call, and the cast throws ClassCastException if
 * that object is not a PhotoApi.
 */
package e.g.b.a.c0.places;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.zzg;
import com.google.android.gms.common.internal.zzbj;
import com.google.android.gms.location.places.AddPlaceRequest;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLngBounds;

import c.b.IntRange;
import c.b.NonNull;
import c.b.Nullable;

import e.g.b.a.c0.places.PhotoApi;
import e.g.b.a.tasks.Task;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlacesClient extends GoogleApi<PlacesOptions> {

    /**
     * Both id lookup and addPlace pair their result with a new SearchClickListener as the response
     * object.
     */
    public Task<SearchClickListener> getPlaceById(@NonNull String... placeIds) {
        return zzbj.zza(PlacesGlobals.PLACES_API.getPlaceById(zzahw(), placeIds),
                new SearchClickListener());
    }

    @Deprecated
    public Task<SearchClickListener> addPlace(@NonNull AddPlaceRequest addPlaceRequest) {
        return zzbj.zza(PlacesGlobals.PLACES_API.addPlace(zzahw(), addPlaceRequest),
                new SearchClickListener());
    }

    public Task<AutocompleteResult> autocomplete(@Nullable String queryString, @Nullable LatLngBounds bounds,
                                                 @Nullable AutocompleteFilter filter) {
        // Uses priority 1, the value of PriorityLevel.NORMAL.
        return autocomplete(queryString, bounds, 1, filter);
    }

    public Task<AutocompleteResult> autocomplete(@Nullable String queryString, @Nullable LatLngBounds bounds,
                                                 int priority, @Nullable AutocompleteFilter filter) {
        return zzbj.zza(((PhotoApi) PlacesGlobals.PLACES_API).autocomplete(zzahw(), queryString,
                bounds, priority, filter), new AutocompleteResult());
    }

    public Task<PhotoMetadataResult> getPhotoMetadata(@NonNull String str) {
        return zzbj.zza(PlacesGlobals.PLACES_API.getPhotoMetadata(zzahw(), str), new PhotoMetadataResult());
    }

    public Task<PhotoResult> getPhoto(@NonNull PhotoMetadata photoMetadata) {
        // Requests the photo at the metadata's own maximum width and height.
        return getScaledPhoto(photoMetadata, photoMetadata.getMaxWidth(), photoMetadata.getMaxHeight());
    }

    public Task<PhotoResult> getScaledPhoto(@NonNull PhotoMetadata photoMetadata,
                                            @IntRange(from = 1) int i, @IntRange(from = 1) int i2) {
        return zzbj.zza(((PhotoApi) PlacesGlobals.PLACES_API)
                .getScaledPhoto(zzahw(), photoMetadata, i, i2), new PhotoResult());
    }

    public PlacesClient(@NonNull Context context, @NonNull PlacesOptions placesOptions) {
        // Both constructors bind PlacesGlobals.API with a new zzg; they differ only in taking a
        // Context or an Activity.
        super(context, PlacesGlobals.API, placesOptions, new zzg());
    }

    public PlacesClient(@NonNull Activity activity, @NonNull PlacesOptions placesOptions) {
        super(activity, PlacesGlobals.API, placesOptions, new zzg());
    }

    /**
     * Source retention drops the annotation after compiling, so callers pass the plain ints 1 and
     * 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PriorityLevel {
        int NORMAL = 1;
        int HIGH = 2;
    }
}
