/*
 * Binder callback that delivers one Status result.
 */
package nearby.messages.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface NearbyStatusCallback extends IInterface
{
	void onResult(Status status) throws RemoteException;
}
