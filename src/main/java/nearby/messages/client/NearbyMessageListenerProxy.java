/*
 * Sends listener events to a remote IMessageListener binder by writing the argument into a parcel
 * from zzbc and passing that parcel to zzc with a code for each event.
 */
package nearby.messages.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.nearby.messages.internal.Update;
import com.google.android.gms.nearby.messages.internal.zzaf;

import app.cast.widgets.BinderProxy;
import app.cast.widgets.ParcelHelper;

import java.util.List;

public final class NearbyMessageListenerProxy extends BinderProxy implements NearbyMessageListener
{
	public NearbyMessageListenerProxy(IBinder target)
	{
		super(target, "com.google.android.gms.nearby.messages.internal.IMessageListener");
	}
	
	@Override
	public final void onLost(zzaf message) throws RemoteException {
	
		Parcel p1 = zzbc();
		ParcelHelper.writeTypedObject(p1, message);
		// Codes 1 for found, 2 for lost and 4 for updates must match the switch in
		// NearbyMessageListenerStub, or events reach the wrong method.
		zzc(2, p1);
	}
	
	@Override
	public final void onUpdates(List<Update> updates) throws RemoteException {
		Parcel p1 = zzbc();
		p1.writeTypedList(updates);
		zzc(4, p1);
	}
		
	@Override
	public final void onFound(zzaf message) throws RemoteException {
		Parcel p1 = zzbc();
		ParcelHelper.writeTypedObject(p1, message);
		zzc(1, p1);
	}
}
