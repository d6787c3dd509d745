/*
 * Declares the Places operations, each taking a client and returning a PendingResult for a place
 * buffer, photo metadata or a prediction buffer.
 */
package e.g.b.a.c0.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.places.AddPlaceRequest;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.PlacePhotoMetadataResult;
import com.google.android.gms.maps.model.LatLngBounds;

import c.b.NonNull;

public interface PlacesApi {

    /**
     * Deprecated, yet PlacesClient still forwards to it.
     */
    @Deprecated
    PendingResult<PlaceBuffer> addPlace(@NonNull GoogleApiClient client, @NonNull AddPlaceRequest addPlaceRequest);

    PendingResult<PlacePhotoMetadataResult> getPhotoMetadata(@NonNull GoogleApiClient client, @NonNull String str);

    /**
     * Ids are varargs, so several places can be requested in one call.
     */
    PendingResult<PlaceBuffer> getPlaceById(@NonNull GoogleApiClient client, @NonNull String... placeIds);

    /**
     * Unlike the client, the query, bounds and filter carry no NonNull mark.
     */
    PendingResult<AutocompletePredictionBuffer> autocomplete(@NonNull GoogleApiClient client, String queryString,
                                                             LatLngBounds bounds, AutocompleteFilter filter);
}
