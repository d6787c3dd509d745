/*
 * Binder stub for the orientation listener. asInterface maps a null binder to null, returns the
 * local object when the descriptor lookup finds one of this type, and otherwise wraps the binder
 * in a proxy.
 */
package e.g.b.a.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.cast.widgets.BinderStub;

public class DeviceOrientationListenerStub extends BinderStub implements DeviceOrientationListener {

    public static DeviceOrientationListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.IDeviceOrientationListener");
        if (queryLocalInterface instanceof DeviceOrientationListener) {
            return (DeviceOrientationListener) queryLocalInterface;
        }
        return new DeviceOrientationListenerProxy(iBinder);
    }


    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Every incoming transaction code ends in NoSuchMethodError.
        throw new NoSuchMethodError();
    }
}
