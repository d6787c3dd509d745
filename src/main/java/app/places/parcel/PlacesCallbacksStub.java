/*
 * Receives binder calls for the places callbacks, reads the one parcelable argument each call
 * carries, and calls the matching abstract PlacesCallbacks method.
 */
package app.places.parcel;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import app.cast.widgets.BinderStub;
import app.cast.widgets.ParcelHelper;

public abstract class PlacesCallbacksStub extends BinderStub implements PlacesCallbacks {

    public PlacesCallbacksStub() {
        // Attaching under the IPlacesCallbacks descriptor lets queryLocalInterface with that name
        // return this object in-process.
        this.attachInterface(this, "com.google.android.gms.location.places.internal.IPlacesCallbacks");
    }

    @Override
    public boolean onTransact(int txCode, Parcel p, Parcel r, int flags) throws RemoteException {
        // Base transactions are handled first, and only the rest reach the code table.
        if (handleBaseTransaction(txCode, p, r, flags)) {
            return true;
        } else {
            // Codes 1, 2, 3 and 5 carry a DataHolder and code 4 carries a Status. For example,
            // code 3 decodes a DataHolder and calls onPlaceLikelihoods.
            switch (txCode) {
                case 1:
                    this.onPlaceDetails(ParcelHelper.readParcelable(p, DataHolder.CREATOR));
                    break;
                case 2:
                    this.onPlaceIdsFetched(ParcelHelper.readParcelable(p, DataHolder.CREATOR));
                    break;
                case 3:
                    this.onPlaceLikelihoods(ParcelHelper.readParcelable(p, DataHolder.CREATOR));
                    break;
                case 4:
                    this.onStatus(ParcelHelper.readParcelable(p, Status.CREATOR));
                    break;
                case 5:
                    this.onPlacesFetched(ParcelHelper.readParcelable(p, DataHolder.CREATOR));
                    break;
                default:
                    // Unknown codes return false, so the binder treats them as unhandled.
                    return false;
            }
            return true;
        }
    }
}
