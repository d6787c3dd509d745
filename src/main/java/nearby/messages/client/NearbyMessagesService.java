/*
 * Binder interface to the remote messages service, covering publish and unpublish, subscribe and
 * unsubscribe, status callback registration and client setup, each taking a single parcelable
 * request.
 */
package nearby.messages.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.nearby.messages.internal.SubscribeRequest;
import com.google.android.gms.nearby.messages.internal.zzbz;
import com.google.android.gms.nearby.messages.internal.zzcb;
import com.google.android.gms.nearby.messages.internal.zzce;
import com.google.android.gms.nearby.messages.internal.zzcg;
import com.google.android.gms.nearby.messages.internal.zzh;
import com.google.android.gms.nearby.messages.internal.zzj;

public interface NearbyMessagesService extends IInterface
{
	
	/**
	 * The wire code for each method is set in NearbyMessagesServiceProxy, so reordering these
	 * declarations changes nothing on the wire.
	 */
	void registerStatusCallback(zzh request) throws RemoteException;
	
	void unregisterStatusCallback(zzcb request) throws RemoteException;
	
	void publish(zzbz request) throws RemoteException;
	
	void unpublish(zzce request) throws RemoteException;
	
	void subscribe(SubscribeRequest request) throws RemoteException;
	
	void initializeClient(zzj request) throws RemoteException;
	
	void unsubscribe(zzcg request) throws RemoteException;
}
