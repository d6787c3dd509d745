/*
 * Marshals the service lifecycle calls to a remote IReconnectionService, using code 1 for create,
 * 2 for start command, 3 for bind and 4 for destroy. onBind and onStartCommand read one result
 * from the reply and then recycle it. onCreate and onDestroy send an empty request and read
 * nothing back.
 */
package app.cast.session;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.cast.widgets.BinderProxy;
import app.cast.widgets.ParcelHelper;

public final class ReconnectionServiceProxy extends BinderProxy implements ReconnectionService {
    public ReconnectionServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    @Override
    public final IBinder onBind(Intent intent) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, intent);
        Parcel reply = transactForReply(3, parcel);
        IBinder readStrongBinder = reply.readStrongBinder();
        reply.recycle();
        return readStrongBinder;
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int i2) throws RemoteException {
        Parcel parcel = obtainData();
        ParcelHelper.writeParcelable(parcel, intent);
        parcel.writeInt(i);
        // The flags and the start id follow the intent in that order, so the receiver must read
        // them the same way.
        parcel.writeInt(i2);
        Parcel reply = transactForReply(2, parcel);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final void onDestroy() throws RemoteException {
        transactVoid(4, obtainData());
    }

    @Override
    public final void onCreate() throws RemoteException {
        transactVoid(1, obtainData());
    }
}
