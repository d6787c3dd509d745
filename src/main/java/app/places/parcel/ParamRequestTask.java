/*
 * Asks the places service for a scaled photo: the task keeps a string and three ints from its
 * constructor and, when run, forwards them in that order with a PlacePhotoCallback wrapping this
 * task, which receives the result.
 */
package app.places.parcel;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import e.g.b.a.c0.places.PlacePhotoCallback;
import e.g.b.a.c0.places.PlacePhotoResultTask;

public final class ParamRequestTask extends PlacePhotoResultTask {
    private int pageIndex;
    private int pageSize;
    private String query;
    private int sortOrder;

    /**
     * str, i2, i3 and i4 land in query, pageIndex, pageSize and sortOrder, so callers must pass
     * them in that order.
     */
    public ParamRequestTask(PhotoApi photoApi, Api api, GoogleApiClient googleApiClient, String str, int i2, int i3, int i4) {
        super(api, googleApiClient);
        this.query = str;
        this.pageIndex = i2;
        this.pageSize = i3;
        this.sortOrder = i4;
    }

    @Override
    public final void zza(Api.zzb apiClient) throws RemoteException {
        ((PlacesServiceClient) apiClient).requestScaledPhoto(new PlacePhotoCallback(this), this.query, this.pageIndex, this.pageSize, this.sortOrder);
    }
}
