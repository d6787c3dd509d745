/*
 * Receives binder calls for the app-visibility listener interface and dispatches each transaction
 * code to an abstract method that a subclass implements. Each handled case writes the success
 * header into the reply before any returned data.
 */
package app.cast.session;

import android.os.Parcel;
import android.os.RemoteException;

import app.cast.widgets.k22;
import app.cast.widgets.l22;
import app.cast.session.d0;
import e.g.b.a.q.a_2;

public abstract class AppVisibilityListenerStub extends k22 implements d0 {

    public AppVisibilityListenerStub() {
        attachInterface(this, "com.google.android.gms.cast.framework.IAppVisibilityListener");
    }

    @Override
    public boolean onTransact(int code, Parcel in, Parcel reply, int flags) throws RemoteException {
        // zza gets the first chance at every transaction; when it returns true the switch is
        // skipped.
        if (zza(code, in, reply, flags)) return true;

        // Code 1 is the only case that writes a returned object into the reply. Unknown codes
        // return false, so the transaction is treated as unhandled.
        switch (code) {
            case 2:
                K2();
                reply.writeNoException();
                break;
            case 3:
                g3();
                reply.writeNoException();
                break;
            case 1:
                a_2 wrapper = S0();
                reply.writeNoException();
                l22.b(reply, wrapper);
                break;
            case 4:
                d();
                reply.writeNoException();
                // The reply carries a fixed value, not the result of d().
                reply.writeInt(12211278);
                break;
            default:
                return false;
        }

        return true;

    }


}
