/*
 * Client-side proxy that writes each call's arguments into a parcel and sends it to the remote
 * service under a fixed transaction code.
 */
package app.auth.workaccount;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.cast.widgets.BinderProxy;
import app.cast.widgets.ParcelHelper;

public final class WorkAccountServiceProxy
  extends BinderProxy implements WorkAccountService
{
  public WorkAccountServiceProxy(IBinder remote)
  {
    // Binds the proxy to the remote binder under this interface descriptor.
    super(remote, "com.google.android.gms.auth.account.IWorkAccountService");
  }

  @Override
  public final void removeWorkAccount(WorkAccountCallback callback, Account workAccount)
    throws RemoteException
  {
    // Arguments are written in the order the service reads them; reordering them breaks the call.
    Parcel datas = obtainParcel();
    ParcelHelper.writeStrongInterface(datas, callback);
    ParcelHelper.writeParcelable(datas, workAccount);
    // The codes are 3 for removal, 1 for enabling and 2 for lookup; they must stay in step with
    // the service.
    invokeRemote(3, datas);
  }

  @Override
  public final void setWorkAccountEnabled(boolean enable)
    throws RemoteException
  {
    Parcel datas = obtainParcel();
    ParcelHelper.writeBoolean(datas, enable);
    invokeRemote(1, datas);
  }

  @Override
  public final void getWorkAccount(WorkAccountCallback callback, String domain)
    throws RemoteException
  {
    Parcel datas = obtainParcel();
    ParcelHelper.writeStrongInterface(datas, callback);
    datas.writeString(domain);
    invokeRemote(2, datas);
  }
}
