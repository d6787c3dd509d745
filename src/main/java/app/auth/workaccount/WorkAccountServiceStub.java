/*
 * Turns a raw binder into a WorkAccountService, using the local object when one exists and a proxy
 * otherwise; incoming calls are not served here.
 */
package app.auth.workaccount;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.cast.widgets.BinderStub;

public abstract class WorkAccountServiceStub
  extends BinderStub implements WorkAccountService
{
  public static WorkAccountService asInterface(IBinder binder)
  {
    // A null binder yields null instead of a proxy.
    if (binder == null) {
      return null;
    }
    IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.auth.account.IWorkAccountService");
    if ((iInterface instanceof WorkAccountService)) {
      return (WorkAccountService)iInterface;
    }
    return new WorkAccountServiceProxy(binder);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Every incoming transaction throws NoSuchMethodError.
    throw new NoSuchMethodError();
  }
}
