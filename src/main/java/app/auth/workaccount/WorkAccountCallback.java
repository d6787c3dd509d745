/*
 * Binder interface through which the service reports a work-account lookup result or a change in
 * its enabled status.
 */
package app.auth.workaccount;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;

@Hide
public abstract interface WorkAccountCallback extends IInterface
{
  public abstract void onStatusChanged(boolean enabled)
    throws RemoteException;

  public abstract void onAccountResult(Account account)
    throws RemoteException;
}
