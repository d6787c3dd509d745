/*
 * Declares the two results a remote photos service can send back, a fetched photo and its
 * metadata, each of which may throw RemoteException across the binder.
 */
package app.places.parcel;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.location.places.PlacePhotoMetadataResult;
import com.google.android.gms.location.places.PlacePhotoResult;

@Hide
public interface PhotosCallbacks extends IInterface {

    void onPhotoResult(PlacePhotoResult var) throws RemoteException;

    void onPhotoMetadataResult(PlacePhotoMetadataResult var) throws RemoteException;
}
