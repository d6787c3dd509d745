/*
 * Receives incoming binder calls for the callback interface and dispatches them by transaction
 * code to the two abstract handlers.
 */
package app.auth.workaccount;

import android.accounts.Account;
import android.os.Parcel;
import android.os.RemoteException;

import app.cast.widgets.BinderStub;
import app.cast.widgets.ParcelHelper;

public abstract class WorkAccountCallbackStub
  extends BinderStub implements WorkAccountCallback
{
  public WorkAccountCallbackStub()
  {
    attachInterface(this, "com.google.android.gms.auth.account.IWorkAccountCallback");
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Calls handled by BinderStub's default dispatch are consumed first and never reach the
    // switch.
    if (dispatchDefault(code, data, reply, flags))
    {
      return true;
    }
    switch (code)
    {
    default:
      // Unknown codes return false, so the binder layer treats them as unhandled.
      return false;
    case 1:
      onAccountResult(ParcelHelper.<Account>readParcelable(data, Account.CREATOR));
      break;
    case 2:
      onStatusChanged(ParcelHelper.readBoolean(data));
      break;
    }
    return true;
  }
}
