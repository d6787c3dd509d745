/*
 * Binder interface with a single call that returns the discovery binder wrapped as an
 * ObjectWrapper.
 */
package app.cast.session;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;

import app.cast.wrapper.ObjectWrapper;

@Hide
public interface DiscoveryManager extends IInterface {
    ObjectWrapper getDiscoveryBinder() throws RemoteException;
}
