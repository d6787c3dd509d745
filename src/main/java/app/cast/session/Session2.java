/*
 * Binder interface for a cast session. It offers state queries (started, connecting, connected,
 * stopped, recovering, has media) and setters that push the route type, reason, session id,
 * recovery flag, connection state and volume level. It also provides an accessor for the wrapped
 * session. The nested stub converts a raw binder into a Session2 instance.
 */
package app.cast.session;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.BinderStub;

import app.cast.wrapper.ObjectWrapper;

@Hide
public interface Session2 extends IInterface {
    ObjectWrapper getWrappedSession() throws RemoteException;

    boolean isStopped() throws RemoteException;

    boolean isConnecting() throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isStarted() throws RemoteException;

    String getSessionOwner() throws RemoteException;

    void setRouteType(int type) throws RemoteException;

    void setReason(int reason) throws RemoteException;

    void setSessionId(String sessionId) throws RemoteException;

    void setRecovering(boolean recovering) throws RemoteException;

    void setConnectionState(int state) throws RemoteException;

    void setVolumeLevel(int volumeLevel) throws RemoteException;

    String getSessionId() throws RemoteException;

    boolean isRecovering() throws RemoteException;

    boolean hasMedia() throws RemoteException;

    public static abstract class SessionStub extends BinderStub implements Session2 {

        public static Session2 asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            // A null binder returns null. A binder in this process whose local interface
            // implements Session2 is returned directly, and any other binder is wrapped in a
            // SessionProxy.
            IInterface ii = binder.queryLocalInterface("com.google.android.gms.cast.framework.ISession");
            if (ii instanceof Session2) {
                return (Session2) ii;
            }
            return new SessionProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            throw new NoSuchMethodError();
        }

    }
}
