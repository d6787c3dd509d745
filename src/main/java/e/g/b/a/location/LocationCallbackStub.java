/*
 * Receiving side of the location callback binder: subclasses implement the two callbacks, and
 * onTransact decodes incoming transactions into calls on them. asInterface turns a binder into a
 * LocationCallback, using the local object when present and a proxy otherwise.
 */
package e.g.b.a.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import app.cast.widgets.BinderStub;
import app.cast.widgets.ParcelHelper;

public abstract class LocationCallbackStub extends BinderStub implements LocationCallback {
    public LocationCallbackStub() {
        // Registering the descriptor here is what lets queryLocalInterface in asInterface return
        // this object for in-process binders.
        attachInterface(this, "com.google.android.gms.location.ILocationCallback");
    }

    public static LocationCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
        if (queryLocalInterface instanceof LocationCallback) {
            return (LocationCallback) queryLocalInterface;
        }
        return new LocationCallbackProxy(iBinder);
    }


    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // The base zza gets first chance at the code, and when it returns true, dispatch ends.
        if (zza(i, parcel, parcel2, i2)) {
            return true;
        }
        switch (i) {
            case 1:
                onLocationResult(ParcelHelper.readParcelable(parcel, LocationResult.CREATOR));
                break;
            case 2:
                onLocationAvailability(ParcelHelper.readParcelable(parcel, LocationAvailability.CREATOR));
                break;
            // Unknown codes return false to report them as unhandled.
            default:
                return false;
        }
        return true;
    }
}
