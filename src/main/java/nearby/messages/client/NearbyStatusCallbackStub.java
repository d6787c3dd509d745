/*
 * Receives INearbyMessagesCallback transactions, and for code 1 reads a Status from the parcel and
 * passes it to the subclass's onResult.
 */
package nearby.messages.client;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.cast.widgets.BinderStub;
import app.cast.widgets.ParcelHelper;

public abstract class NearbyStatusCallbackStub extends BinderStub implements NearbyStatusCallback
{
	
	public NearbyStatusCallbackStub()
	{
		attachInterface(this, "com.google.android.gms.nearby.messages.internal.INearbyMessagesCallback");
	}
	
	@Override
	public boolean onTransact(int code, Parcel p1, Parcel p2, int flags) throws RemoteException 
	{
		// The base class sees each code first; any code that neither it nor the switch handles
		// returns false.
		if (zza(code, p1, p2, flags))
			return true;
		
		switch (code)
		{
			case 1:
			{
				Status status = ParcelHelper.readTypedObject(p1, Status.CREATOR);
				onResult(status);
				break;
			}
			default:
			return false;
		}
		
		return true;
	}
}
