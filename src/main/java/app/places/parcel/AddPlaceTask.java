/*
 * Sends an add-place request to the places service: when the task runs, its stored request goes to
 * the service client together with a PlaceCallback wrapping this task, which receives the reply.
 */
package app.places.parcel;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AddPlaceRequest;

import app.places.PlaceCallback;

public final class AddPlaceTask extends PlaceCallback.PlaceTask {
    private AddPlaceRequest request;

    public AddPlaceTask(PhotoApi photoApi, Api api, GoogleApiClient googleApiClient, AddPlaceRequest addPlaceRequest) {
        super(api, googleApiClient);
        this.request = addPlaceRequest;
    }

    /**
     * The cast requires the connected client to be a PlacesServiceClient; any other client type
     * throws ClassCastException.
     */
    @Override
    public final void zza(Api.zzb apiClient) throws RemoteException {
        ((PlacesServiceClient) apiClient).addPlace(new PlaceCallback(this), this.request);
    }
}
