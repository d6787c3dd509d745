/*
 * Client proxy that sends search auth calls over Binder. Each call writes the callbacks interface
 * and two strings into a parcel obtained from zzbc, then sends it with zzb under its own
 * transaction code.
 */
package app.cast.widgets;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SearchAuthProxy
extends BinderProxy
implements SearchAuthService {
    public SearchAuthProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.search.internal.ISearchAuthService");
    }

    @Override
    public final void reportAuthResult(SearchAuthCallbacks callbacks, String firstArgument, String secondArgument) throws RemoteException {
        Parcel parcel = this.zzbc();
        ParcelHelper.writeStrongInterface(parcel, callbacks);
        parcel.writeString(firstArgument);
        parcel.writeString(secondArgument);
        // reportAuthResult uses code 2 and requestAuth uses code 1; the order of writes must match
        // the order the receiving side reads them in.
        this.zzb(2, parcel);
    }

    @Override
    public final void requestAuth(SearchAuthCallbacks callbacks, String firstArgument, String secondArgument) throws RemoteException {
        Parcel parcel = this.zzbc();
        ParcelHelper.writeStrongInterface(parcel, callbacks);
        parcel.writeString(firstArgument);
        parcel.writeString(secondArgument);
        this.zzb(1, parcel);
    }
}
