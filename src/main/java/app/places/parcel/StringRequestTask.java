/*
 * Requests photo metadata: the string given at construction goes to the service client's
 * requestPhotoMetadata together with a PlacePhotoCallback wrapping this task, which receives the
 * result.
 */
package app.places.parcel;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import e.g.b.a.c0.places.PlacePhotoCallback;
import e.g.b.a.c0.places.PlacePhotoMetadataResultTask;

public final class StringRequestTask extends PlacePhotoMetadataResultTask {
    private String query;

    public StringRequestTask(PhotoApi photoApi, Api api, GoogleApiClient googleApiClient, String str) {
        super(api, googleApiClient);
        this.query = str;
    }

    @Override
    public final void zza(Api.zzb apiClient) throws RemoteException {
        ((PlacesServiceClient) apiClient).requestPhotoMetadata(new PlacePhotoCallback(this), query);
    }
}
