/*
 * Binder stub that reads each incoming remote display transaction and calls the matching
 * CastRemoteDisplayCallbacks method that a subclass implements.
 */
package app.cast.widgets;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

public abstract class CastDisplayStub extends BinderStub implements CastRemoteDisplayCallbacks {
    public CastDisplayStub() {
        // Registers this object under the descriptor, so a queryLocalInterface call with that
        // descriptor in the same process returns it directly.
        attachInterface(this, "com.google.android.gms.cast.remote_display.ICastRemoteDisplayCallbacks");
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // The shared BinderStub handler gets the first chance at each transaction; if it handles
        // the code, none of the cases below run.
        if (zza(i, parcel, parcel2, i2)) {
            return true;
        }
        switch (i) {
            case 1:
                // Arguments are read in the order the caller wrote them: two ints, then a typed
                // Surface.
                onDisplayConnected(parcel.readInt(), parcel.readInt(), ParcelHelper.readTyped(parcel, Surface.CREATOR));
                break;
            case 2:
                onDisplayError(parcel.readInt());
                break;
            case 3:
                onDisplayDisconnected();
                break;
            case 4:
                onDisplayEnded();
                break;
            default:
                // Unknown codes return false and no reply is written.
                return false;
        }
        parcel2.writeNoException();
        return true;
    }
}
