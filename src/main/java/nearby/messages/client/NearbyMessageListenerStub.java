/*
 * Receives IMessageListener transactions and turns each one into a call to the subclass's onFound,
 * onLost or onUpdates, after the base class has seen the code.
 */
package nearby.messages.client;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.nearby.messages.internal.Update;
import com.google.android.gms.nearby.messages.internal.zzaf;

import app.cast.widgets.BinderStub;
import app.cast.widgets.ParcelHelper;

import java.util.List;

public abstract class NearbyMessageListenerStub extends BinderStub implements NearbyMessageListener
{
	
	public NearbyMessageListenerStub()
	{
		attachInterface(this, "com.google.android.gms.nearby.messages.internal.IMessageListener");
	}
	
	@Override
	public boolean onTransact(int code, Parcel p1, Parcel p2, int flags) throws RemoteException 
	{
		// If zza returns true for the code, the transaction counts as handled and the switch is
		// skipped.
		if (zza(code, p1, p2, flags))
			return true;
		
		switch (code)
		{
			case 1:
			{
				zzaf message = ParcelHelper.readTypedObject(p1, zzaf.CREATOR);
				onFound(message);
				break;
			}
			case 2:
			{
				zzaf message = ParcelHelper.readTypedObject(p1, zzaf.CREATOR);
				onLost(message);
				break;
			}
			case 4:
			{
				List<Update> updates = p1.createTypedArrayList(Update.CREATOR);
				onUpdates(updates);
				break;
			}
			default:
			// Any other code, 3 included, returns false, so the transaction is reported as not
			// handled.
			return false;
		}
		
		return true;
	}
}
