/*
 * Receives incoming binder calls for the photos callbacks and routes them to the abstract
 * PhotosCallbacks methods that a subclass implements.
 */
package app.places.parcel;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.places.PlacePhotoMetadataResult;
import com.google.android.gms.location.places.PlacePhotoResult;

import app.cast.widgets.BinderStub;
import app.cast.widgets.ParcelHelper;

public abstract class PhotosCallbacksStub extends BinderStub implements PhotosCallbacks {

    public PhotosCallbacksStub() {

        // Attaching under this descriptor lets queryLocalInterface with the same name return this
        // object in-process.
        this.attachInterface(this, "com.google.android.gms.location.places.internal.IPhotosCallbacks");
    }

    @Override
    public boolean onTransact(int transactionCode, Parcel s1, Parcel s2, int flags) throws RemoteException {
        // Base transactions are tried first, and only codes they leave unhandled reach the switch.
        if (handleBaseTransaction(transactionCode, s1, s2, flags)) {
            return true;
        }
        switch (transactionCode) {
            case 2:
                this.onPhotoResult(ParcelHelper.readParcelable(s1, PlacePhotoResult.CREATOR));
                return true;
            case 3:
                this.onPhotoMetadataResult(ParcelHelper.readParcelable(s1, PlacePhotoMetadataResult.CREATOR));
                return true;
        }
        // False marks any code other than 2 or 3 as unhandled. Neither handled code writes a
        // reply.
        return false;
    }
}
