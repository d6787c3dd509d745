/*
 * Binder interface mirroring an Android service lifecycle (create, start command, destroy and
 * bind), with a nested stub whose asInterface turns a raw IBinder into a usable
 * ReconnectionService.
 */
package app.cast.session;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;

import app.cast.widgets.BinderStub;

@Hide
public interface ReconnectionService extends IInterface {
    void onCreate() throws RemoteException;

    int onStartCommand(Intent intent, int flags, int startId) throws RemoteException;

    void onDestroy() throws RemoteException;

    IBinder onBind(Intent intent) throws RemoteException;

    abstract class ReconnectionServiceStub extends BinderStub implements ReconnectionService {

        public static ReconnectionService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A null binder yields null. A binder in the same process returns its local
            // implementation directly, and any other binder is wrapped in a
            // ReconnectionServiceProxy that marshals the calls.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.IReconnectionService");
            if (queryLocalInterface instanceof ReconnectionService) {
                return (ReconnectionService) queryLocalInterface;
            }
            return new ReconnectionServiceProxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            throw new NoSuchMethodError();
        }
    }
}
