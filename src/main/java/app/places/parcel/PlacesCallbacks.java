/*
 * Declares the results a remote places service sends back. Fetched places, place ids, place
 * details and likelihoods each arrive as a DataHolder, and a bare Status has its own method. Every
 * method can throw RemoteException.
 */
package app.places.parcel;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Hide;

@Hide
public interface PlacesCallbacks extends IInterface {

    void onPlacesFetched(DataHolder var) throws RemoteException;

    void onPlaceIdsFetched(DataHolder dataHolder) throws RemoteException;

    void onPlaceDetails(DataHolder var) throws RemoteException;

    void onStatus(Status var) throws RemoteException;

    void onPlaceLikelihoods(DataHolder var) throws RemoteException;
}
