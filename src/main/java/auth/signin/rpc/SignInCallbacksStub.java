/*
 * Receiving side of the sign-in callback interface: each incoming transaction is decoded from a
 * Parcel and passed to the abstract callback method a subclass implements. The constructor
 * registers this object under the callback descriptor so the binder layer can match it. Shared
 * transactions go to BinderStub first, and only codes it leaves unhandled reach the switch.
 */
package auth.signin.rpc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import app.cast.widgets.BinderStub;
import app.cast.widgets.ParcelHelper;

public abstract class SignInCallbacksStub extends BinderStub implements SignInCallbacks {

    public SignInCallbacksStub() {
        attachInterface(this, "com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    public boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        if(handleCommonTransaction(code, in, out, flags))
            return true;

        switch(code) {
            // Reads the account and then the status, so the sender must write them in exactly that
            // order.
            case 101:
                onSignInCompleted(
                    ParcelHelper.readParcelable(in, GoogleSignInAccount.CREATOR),
                    ParcelHelper.readParcelable(in, Status.CREATOR));
                break;

            case 102:
                onRevokeCompleted(ParcelHelper.readParcelable(in, Status.CREATOR));
                break;

            case 103:
                onSignOutCompleted(
                    ParcelHelper.readParcelable(in, Status.CREATOR));
                break;

            // Unknown codes return false and write no reply, leaving the transaction unhandled.
            default:
                return false;
        }

        // The success marker is written only after a callback returns normally; if a callback
        // throws, this line is not reached.
        out.writeNoException();
        return true;
    }
}
