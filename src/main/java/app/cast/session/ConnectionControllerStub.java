/*
 * Server side of the connection-controller binder interface. It attaches its descriptor on
 * construction, then maps incoming transaction codes 1 to 5 onto the abstract controller methods.
 * Arguments are read from the request parcel in the order the caller wrote them.
 */
package app.cast.session;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.LaunchOptions;

import app.cast.widgets.k22;
import app.cast.widgets.l22;

public abstract class ConnectionControllerStub extends k22 implements ConnectionControllerInterface {

    public ConnectionControllerStub() {
        attachInterface(this, "com.google.android.gms.cast.framework.ICastConnectionController");
    }

    @Override
    public boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        // zza gets the first chance at each transaction; when it returns true the switch is
        // skipped.
        if (zza(code, in, out, flags)) return true;

        switch (code) {
            case 1:
                String id = in.readString();
                String name = in.readString();
                connectTo(id, name);
                out.writeNoException();
                break;
            case 2:
                String id2 = in.readString();
                // The options are unparceled through LaunchOptions.CREATOR after the device id,
                // matching the write order.
                LaunchOptions options = l22.a(in, LaunchOptions.CREATOR);
                launchApp(id2, options);
                out.writeNoException();
                break;
            case 3:
                stopSession(in.readString());
                out.writeNoException();
                break;
            case 4:
                setDeviceState(in.readInt());
                out.writeNoException();
                break;
            case 5:
                // The state is not sent back; the reply carries a fixed value.
                getState();
                out.writeNoException();
                out.writeInt(12211278);
                break;
            // Unknown codes return false, so the transaction is treated as unhandled.
            default:
                return false;
        }

        return true;

    }

}
