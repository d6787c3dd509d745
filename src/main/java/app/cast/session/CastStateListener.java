/*
 * Binder interface for receiving cast state changes as integer codes, together with a version
 * query and a wrapper handle.
 */
package app.cast.session;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;

import app.cast.wrapper.ObjectWrapper;

@Hide
public interface CastStateListener extends IInterface {

    void onStateChanged(int state) throws RemoteException;

    int getVersion() throws RemoteException;

    ObjectWrapper getWrapper() throws RemoteException;
}
