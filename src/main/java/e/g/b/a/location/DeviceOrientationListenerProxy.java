/*
 * Wraps a binder under the orientation listener descriptor string; it adds no calls beyond
 * BinderProxy.
 */
package e.g.b.a.location;

import android.os.IBinder;

import app.cast.widgets.BinderProxy;

public final class DeviceOrientationListenerProxy extends BinderProxy implements DeviceOrientationListener {
    public DeviceOrientationListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.IDeviceOrientationListener");
    }
}
