/*
 * Remote work-account service interface; lookup and removal reply through a WorkAccountCallback.
 */
package app.auth.workaccount;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Hide;

@Hide
public abstract interface WorkAccountService extends IInterface
{
  public abstract void removeWorkAccount(WorkAccountCallback callback, Account account)
    throws RemoteException;

  /**
   * Takes no callback, so this call sends no reply back to the caller.
   */
  public abstract void setWorkAccountEnabled(boolean enabled)
    throws RemoteException;

  public abstract void getWorkAccount(WorkAccountCallback callback, String domain)
    throws RemoteException;
}
