/*
 * Asks a remote token service about the stored scope and turns the returned bundle into either
 * true or an exception, logging before a recoverable failure is thrown.
 */
package app.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.internal.zzayl;

import app.cast.widgets.AuthLogger;
import app.cast.widgets.AuthServiceStub;

import java.io.IOException;

public final class RecoverableAuthCheck implements BinderResultReader
{
	private String scope;
	
	public RecoverableAuthCheck(String tokenScope)
	{
		scope = tokenScope;
	}
	
	@Override
	public final Object fromBinder(IBinder binder) throws RemoteException, IOException, GoogleAuthException
	{
		// The reply is unwrapped by AuthUtil.extractResult and treated as a Bundle; either key
		// read below may be absent, which gives null.
		Bundle bundle = (Bundle) AuthUtil.extractResult(AuthServiceStub.asInterface(binder).getToken(scope));
		String error = bundle.getString("Error");
		Intent intent = bundle.getParcelable("userRecoveryIntent");
		
		zzayl status = zzayl.zzfi(error);
		// Only a status equal to SUCCESS returns Boolean true; every other status ends in an
		// exception.
		if (zzayl.SUCCESS.equals(status)) return true;
		
		if (zzayl.zza(status))
		{
			AuthLogger logger = AuthUtil.getLogger();
			Object[] objArray = new Object[1];
			String temp = String.valueOf(status);
			objArray[0] = new StringBuilder(temp.length() + 31).append("isUserRecoverableError status: ").append(temp).toString();
			logger.log("GoogleAuthUtil", objArray);
			
			// The bundle's recovery intent, possibly null, travels with the exception to the
			// caller.
			throw new UserRecoverableAuthException(error, intent);
		}
		throw new GoogleAuthException(error);
	}
}
