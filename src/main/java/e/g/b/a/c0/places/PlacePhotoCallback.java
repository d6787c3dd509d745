/*
 * Receives photo and photo-metadata replies through the binder stub and passes each to the task
 * given at construction. Each constructor sets exactly one of the two task fields and leaves the
 * other null.
 */
package e.g.b.a.c0.places;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.places.PlacePhotoMetadataResult;
import com.google.android.gms.location.places.PlacePhotoResult;

import app.places.parcel.PhotosCallbacksStub;

@Hide
public final class PlacePhotoCallback extends PhotosCallbacksStub {
    private final PlacePhotoResultTask photoCallback;
    private final PlacePhotoMetadataResultTask metadataCallback;

    public PlacePhotoCallback(PlacePhotoResultTask placePhotoResultTask) {
        this.metadataCallback = null;
        this.photoCallback = placePhotoResultTask;
    }

    public PlacePhotoCallback(PlacePhotoMetadataResultTask placePhotoMetadataResultTask) {
        this.metadataCallback = placePhotoMetadataResultTask;
        this.photoCallback = null;
    }

    @Override
    public final void onPhotoResult(PlacePhotoResult placePhotoResult) throws RemoteException {
        // Requires an instance built with a photo task; otherwise photoCallback is null and this
        // call throws NullPointerException.
        photoCallback.setResult(placePhotoResult);
    }

    @Override
    public final void onPhotoMetadataResult(PlacePhotoMetadataResult placePhotoMetadataResult) throws RemoteException {
        // Likewise requires the metadata-task constructor.
        metadataCallback.setResult(placePhotoMetadataResult);
    }
}
