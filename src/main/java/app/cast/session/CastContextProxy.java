/*
 * Client-side proxy that turns each cast-context call into a binder transaction on the wrapped
 * binder. Every method gets a fresh parcel from zzbc, writes its arguments and sends it under a
 * fixed transaction code. Calls that return a value use zza and read the reply, recycling it only
 * after its contents are read. Calls that return nothing use zzb.
 */
package app.cast.session;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.cast.widgets.j22;
import app.cast.widgets.l22;
import app.cast.session.d0;
import app.cast.session.n0;
import app.cast.session.o0;
import app.cast.session.t0;
import app.cast.session.u0;
import e.g.b.a.q.a_2;

import java.util.Map;

public final class CastContextProxy extends j22 implements CastContextInterface {

	public CastContextProxy(IBinder binder) {
		super(binder, "com.google.android.gms.cast.framework.ICastContext");
	}
	
	@Override
	public final void addAppVisibilityListener(d0 listener) throws RemoteException {
		Parcel in = zzbc();
		l22.b(in, listener);
		zzb(4, in);
	}
	
	@Override
	public final Bundle getCastInfo() throws RemoteException {
		Parcel in = zzbc();
    	Parcel out = zza(1, in);
    	Bundle bundle = l22.a(out, Bundle.CREATOR);
    	out.recycle();
    	return bundle;
	}

	@Override
	public final a_2 getWrappedContext() throws RemoteException {
		Parcel in = zzbc();
    	Parcel out = zza(10, in);
    	a_2 wrapper = a_2.a_3.Dr(out.readStrongBinder());
    	out.recycle();
    	return wrapper;
	}
	
	@Override
	public final t0 getSessionManager() throws RemoteException {
		Parcel in = zzbc();
    	Parcel out = zza(5, in);
    	IBinder binder = out.readStrongBinder();
    	t0 session;
    	// A null binder in the reply yields a null session manager. Otherwise a same-process
    	// object is used directly and a remote one is wrapped in u0.
    	if (binder == null) {
    		session = null;
    	} else {
    		IInterface iface = binder.queryLocalInterface("com.google.android.gms.cast.framework.ISessionManager");
    		session = iface instanceof t0 ? (t0) iface : new u0(binder);
    	}
    	out.recycle();
    	return session;
	}

	@Override
	public final void removeAppVisibilityListener(d0 listener) throws RemoteException {
		Parcel in = zzbc();
		l22.b(in, listener);
		zzb(3, in);
	}
	
	@Override
	public final n0 getDiscoveryManager() throws RemoteException {
		Parcel in = zzbc();
		Parcel out = zza(6, in);
    	IBinder binder = out.readStrongBinder();
    	n0 manager;
    	// This follows the same pattern as the session manager: null stays null, local objects are
    	// reused, and remote ones are wrapped in o0.
    	if (binder == null) {
    		manager = null;
    	} else {
    		IInterface iface = binder.queryLocalInterface("com.google.android.gms.cast.framework.IDiscoveryManager");
    		manager = iface instanceof n0 ? (n0) iface : new o0(binder);
    	}
    	out.recycle();
    	return manager;
	}
	
	@Override
	public final boolean isAvailable() throws RemoteException {
		Parcel in = zzbc();
		Parcel out = zza(2, in);
    	boolean available = l22.e(out);
    	out.recycle();
    	return available;
    	
	}
	
	@Override
	public final void setExtras(String contentType, Map items) throws RemoteException {
		Parcel in = zzbc();
		// The string is written before the map, so the receiving side must read them in that
		// order.
		in.writeString(contentType);
        in.writeMap(items);
		zzb(11, in);
    }

}
