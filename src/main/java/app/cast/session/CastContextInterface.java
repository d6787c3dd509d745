/*
 * Defines the remote cast-context operations and, in the nested stub, how a raw binder is turned
 * into a callable object of this interface.
 */
package app.cast.session;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.k22;
import app.cast.session.d0;
import app.cast.session.n0;
import app.cast.session.t0;
import e.g.b.a.q.a_2;

import java.util.Map;

@Hide
public interface CastContextInterface extends IInterface {

    Bundle getCastInfo() throws RemoteException;

    t0 getSessionManager() throws RemoteException;

    void setExtras(String contentType, Map items) throws RemoteException;

    n0 getDiscoveryManager() throws RemoteException;

    boolean isAvailable() throws RemoteException;

    /**
     * The proxy sends additions as transaction 4 and removals as transaction 3, each carrying the
     * listener.
     */
    void addAppVisibilityListener(d0 listener) throws RemoteException;

    void removeAppVisibilityListener(d0 listener) throws RemoteException;

    a_2 getWrappedContext() throws RemoteException;

    abstract class CastContextStub extends k22 implements CastContextInterface {

        /**
         * A null binder gives null. If the binder's local interface for this descriptor already
         * implements the interface, it is returned directly with no proxy for same-process calls.
         * Any other binder is wrapped in a CastContextProxy, which marshals each call.
         */
        public static CastContextInterface asInterface(IBinder binder) {
            if (binder == null) return null;

            IInterface iface = binder.queryLocalInterface("com.google.android.gms.cast.framework.ICastContext");
            if (iface instanceof CastContextInterface)
                return (CastContextInterface) iface;

            return new CastContextProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
            throw new NoSuchMethodError();
        }

    }


}
