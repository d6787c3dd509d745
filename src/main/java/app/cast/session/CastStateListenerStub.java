/*
 * Receiving side of the cast state listener. The constructor registers this object as the local
 * interface under the listener descriptor, and onTransact decodes incoming transactions into calls
 * on the abstract methods. routeTransaction gets the first chance at each code, so only codes it
 * leaves unhandled reach the switch.
 */
package app.cast.session;

import android.os.Parcel;
import android.os.RemoteException;

import app.cast.widgets.BinderStub;
import app.cast.widgets.ParcelHelper;

import app.cast.wrapper.ObjectWrapper;

public abstract class CastStateListenerStub extends BinderStub implements CastStateListener {
    public CastStateListenerStub() {
        attachInterface(this, "com.google.android.gms.cast.framework.ICastStateListener");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (routeTransaction(code, data, reply, flags)) {
            return true;
        }
        // Codes 1 to 3 map to getWrapper, onStateChanged and getVersion; any other code returns
        // false, signalling that the transaction was not handled.
        switch (code) {
            case 1:
                ObjectWrapper wrapper = getWrapper();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, wrapper);
                return true;
            case 2:
                int state = data.readInt();
                onStateChanged(state);
                reply.writeNoException();
                return true;
            case 3:
                // The reply always carries the fixed version, not the returned value.
                getVersion();
                reply.writeNoException();
                reply.writeInt(12211278);
                return true;
            default:
                return false;
        }
    }
}
