/*
 * Binder callbacks for message events: a single found message, a single lost message, or a batch
 * of updates, each able to throw RemoteException.
 */
package nearby.messages.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.nearby.messages.internal.Update;
import com.google.android.gms.nearby.messages.internal.zzaf;

import java.util.List;

public interface NearbyMessageListener extends IInterface 
{
    void onLost(zzaf message) throws RemoteException;
    void onUpdates(List<Update> updates) throws RemoteException;
    void onFound(zzaf message) throws RemoteException;
}
