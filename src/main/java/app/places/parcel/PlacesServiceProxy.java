/*
 * Client-side binder proxy for the places service. Each method packs its arguments into a parcel
 * from newDataParcel in a fixed order and sends it under its own transaction code: 28 for
 * autocomplete, 14 for addPlace, 17 for requestPlacesById, 19 for getPhotoMetadata and 20 for
 * getScaledPhoto. No method returns data. Each writes a PlacesCallbacks or PhotosCallbacks binder
 * last, through which replies can come back.
 */
package app.places.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.places.AddPlaceRequest;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.internal.zzau;
import com.google.android.gms.maps.model.LatLngBounds;

import app.cast.widgets.BinderProxy;
import app.cast.widgets.ParcelHelper;

import java.util.List;

public final class PlacesServiceProxy extends BinderProxy implements PlacesServiceApi {

    public PlacesServiceProxy(IBinder iBinder) {
        // The descriptor names the remote IGooglePlacesService interface this proxy talks to.
        super(iBinder, "com.google.android.gms.location.places.internal.IGooglePlacesService");
    }

    @Override
    public final void autocomplete(String query, LatLngBounds latLng, int index, AutocompleteFilter autocompleteFilter, zzau requestMetadata, PlacesCallbacks callbacks) throws RemoteException {
        Parcel parcel = this.newDataParcel();
        // The order is query, bounds, index, filter, request metadata, then callbacks. Reordering
        // would misalign every later read on the receiving side.
        parcel.writeString(query);
        ParcelHelper.writeParcelable(parcel, latLng);
        parcel.writeInt(index);
        ParcelHelper.writeParcelable(parcel, autocompleteFilter);
        ParcelHelper.writeParcelable(parcel, requestMetadata);
        ParcelHelper.writeInterface(parcel, callbacks);
        this.sendTransaction(28, parcel);
    }

    @Override
    public final void addPlace(AddPlaceRequest addPlaceRequest, zzau requestMetadata, PlacesCallbacks placesCallbacks) throws RemoteException {
        Parcel parcel = this.newDataParcel();
        ParcelHelper.writeParcelable(parcel, addPlaceRequest);
        ParcelHelper.writeParcelable(parcel, requestMetadata);
        ParcelHelper.writeInterface(parcel, placesCallbacks);
        this.sendTransaction(14, parcel);
    }

    @Override
    public final void requestPlacesById(List<String> list, zzau requestMetadata, PlacesCallbacks placesCallbacks) throws RemoteException {
        Parcel parcel = this.newDataParcel();
        // The ids go as a single string list ahead of the metadata and callbacks.
        parcel.writeStringList(list);
        ParcelHelper.writeParcelable(parcel, requestMetadata);
        ParcelHelper.writeInterface(parcel, placesCallbacks);
        this.sendTransaction(17, parcel);
    }

    @Override
    public final void getPhotoMetadata(String s, zzau requestMetadata, PhotosCallbacks photosCallbacks) throws RemoteException {
        Parcel parcel = this.newDataParcel();
        parcel.writeString(s);
        ParcelHelper.writeParcelable(parcel, requestMetadata);
        ParcelHelper.writeInterface(parcel, photosCallbacks);
        this.sendTransaction(19, parcel);
    }

    @Override
    public final void getScaledPhoto(String reference, int width, int height, int num, zzau requestMetadata, PhotosCallbacks callbacks) throws RemoteException {
        Parcel parcel = this.newDataParcel();
        // Reference, width, height and num are written as a string followed by three ints, ahead
        // of the metadata and callbacks.
        parcel.writeString(reference);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(num);
        ParcelHelper.writeParcelable(parcel, requestMetadata);
        ParcelHelper.writeInterface(parcel, callbacks);
        // Code 20 differs from the 19 used by getPhotoMetadata, which keeps the two photo requests
        // apart on the service side.
        this.sendTransaction(20, parcel);
    }

}
