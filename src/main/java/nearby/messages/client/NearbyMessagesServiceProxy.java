/*
 * Sends service requests to a remote INearbyMessagesService binder: each method writes its one
 * request into a fresh parcel from zzbc and hands it to zzc with a fixed code. The codes are 1
 * publish, 2 unpublish, 3 subscribe, 4 unsubscribe, 7 register, 8 unregister and 9 initialize; 5
 * and 6 go unused here.
 */
package nearby.messages.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.nearby.messages.internal.SubscribeRequest;
import com.google.android.gms.nearby.messages.internal.zzbz;
import com.google.android.gms.nearby.messages.internal.zzcb;
import com.google.android.gms.nearby.messages.internal.zzce;
import com.google.android.gms.nearby.messages.internal.zzcg;
import com.google.android.gms.nearby.messages.internal.zzh;
import com.google.android.gms.nearby.messages.internal.zzj;

import app.cast.widgets.BinderProxy;
import app.cast.widgets.ParcelHelper;

public final class NearbyMessagesServiceProxy extends BinderProxy implements NearbyMessagesService
{
	
	public NearbyMessagesServiceProxy(IBinder target)
	{
		// This descriptor names the binder interface that both ends must agree on.
		super(target, "com.google.android.gms.nearby.messages.internal.INearbyMessagesService");
	}
	
	@Override
	public final void registerStatusCallback(zzh request) throws RemoteException {
		
		Parcel p1 = zzbc();
		ParcelHelper.writeTypedObject(p1, request);
		// Code 7 is out of step with the method order; the number alone, not the position of the
		// method, selects the remote call.
		zzc(7, p1);
	}
	
	@Override
	public final void unregisterStatusCallback(zzcb request) throws RemoteException {
		
		Parcel p1 = zzbc();
		ParcelHelper.writeTypedObject(p1, request);
		zzc(8, p1);
	}
	
	@Override
	public final void publish(zzbz request) throws RemoteException {
		
		Parcel p1 = zzbc();
		ParcelHelper.writeTypedObject(p1, request);
		zzc(1, p1);
	}
	
	@Override
	public final void unpublish(zzce request) throws RemoteException {
		
		Parcel p1 = zzbc();
		ParcelHelper.writeTypedObject(p1, request);
		zzc(2, p1);
	}
	
	@Override
	public final void subscribe(SubscribeRequest request) throws RemoteException {
		
		Parcel p1 = zzbc();
		ParcelHelper.writeTypedObject(p1, request);
		zzc(3, p1);
	}
	
	@Override
	public final void initializeClient(zzj request) throws RemoteException {
		
		Parcel p1 = zzbc();
		ParcelHelper.writeTypedObject(p1, request);
		// Code 9 sends a zzj, the same type that ClientParamsCreator rebuilds from a parcel.
		zzc(9, p1);
	}
	
	@Override
	public final void unsubscribe(zzcg request) throws RemoteException {
		
		Parcel p1 = zzbc();
		ParcelHelper.writeTypedObject(p1, request);
		zzc(4, p1);
	}
}
