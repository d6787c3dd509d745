/*
 * Requests the discovery binder under transaction code 5 and converts the strong binder in the
 * reply into an ObjectWrapper.
 */
package app.cast.session;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.cast.widgets.BinderProxy;

import app.cast.wrapper.ObjectWrapper;

public final class DiscoveryManagerProxy extends BinderProxy implements DiscoveryManager {
    public DiscoveryManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.IDiscoveryManager");
    }

    @Override
    public final ObjectWrapper getDiscoveryBinder() throws RemoteException {
        Parcel parcel = transactForReply(5, obtainData());
        ObjectWrapper asInterface = ObjectWrapper.ObjectWrapperFactory.asInterface(parcel.readStrongBinder());
        // Recycled only after the binder has been read out, since the parcel must not be used once
        // it is released.
        parcel.recycle();
        return asInterface;
    }
}
