/*
 * Single-method callback that receives a ResultPayload and may throw RemoteException to its
 * caller.
 */
package app.cast.widgets;

import android.os.RemoteException;

public interface ResultListener {
    void onResult(ResultPayload payload) throws RemoteException;
}
