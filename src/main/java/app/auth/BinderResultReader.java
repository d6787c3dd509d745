/*
 * Converts a bound service's IBinder into a typed result, letting remote, I/O and auth failures
 * escape as checked exceptions.
 */
package app.auth;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.GoogleAuthException;

import java.io.IOException;

public abstract interface BinderResultReader<T>
{
  public abstract T fromBinder(IBinder binder) throws RemoteException, IOException, GoogleAuthException;
}
