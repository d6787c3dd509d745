/*
 * Forwards session callbacks across a binder to the remote ICastSession interface. Each method
 * takes a parcel from obtainData, writes its arguments in a fixed order and sends it with
 * transactVoid under its own transaction code, reading nothing back. The receiving side must read
 * the arguments in the same order and under the same codes, so reordering the writes or
 * renumbering the codes would break decoding on the other end.
 */
package app.cast.session;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

import app.cast.widgets.BinderProxy;
import app.cast.widgets.ParcelHelper;

public final class CastSessionProxy extends BinderProxy implements CastSessionBinder {

    public CastSessionProxy(IBinder binder) {
        // The descriptor names the remote interface that these transactions target.
        super(binder, "com.google.android.gms.cast.framework.ICastSession");
    }

    @Override
    public final void setMuted(boolean flag, int i) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeBoolean(parcel, flag);
        parcel.writeInt(i);
        // The boolean is written before the int, so the receiver must read them in that order.
        transactVoid(6, parcel);
    }

    @Override
    public final void onConnected(Bundle bundle) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, bundle);
        transactVoid(1, parcel);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, connectionResult);
        transactVoid(3, parcel);
    }

    @Override
    public final void onConnectionSuspended(int i) throws RemoteException {
        Parcel parcel = obtainData();
        parcel.writeInt(i);
        transactVoid(2, parcel);
    }

    @Override
    public final void onApplicationDisconnected(int i) throws RemoteException {
        Parcel parcel = obtainData();
        parcel.writeInt(i);
        transactVoid(5, parcel);
    }

    @Override
    public final void onApplicationConnected(ApplicationMetadata applicationMetadata, String str, String str2, boolean z) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, applicationMetadata);
        parcel.writeString(str);
        parcel.writeString(str2);
        ParcelHelper.writeBoolean(parcel, z);
        // The six methods use codes 1 to 6; here the two strings and the boolean follow the
        // metadata parcelable in exactly this order.
        transactVoid(4, parcel);
    }
}
