/*
 * Caller-side proxy that packs each sign-in request into a Parcel and sends it through the base
 * proxy under its own transaction code. Every request writes the callback binder first and the
 * options second. The descriptor passed to the base class names the service interface that the
 * remote side must register.
 */
package auth.signin.rpc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.cast.widgets.BinderProxy;
import app.cast.widgets.ParcelHelper;

public final class SignInServiceProxy extends BinderProxy implements SignInService {

    public SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }

    @Override
    public final void signIn(SignInCallbacks callbacks, GoogleSignInOptions options)
            throws RemoteException {

        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, callbacks);
        ParcelHelper.writeParcelable(parcel, options);
        // Sign-in, revoke and sign-out send codes 101, 102 and 103. The receiving side must use
        // the same codes and read the fields in the same order.
        transact(101, parcel);
    }

    @Override
    public final void revokeAccess(SignInCallbacks callbacks, GoogleSignInOptions options)
            throws RemoteException {

        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, callbacks);
        ParcelHelper.writeParcelable(parcel, options);
        transact(102, parcel);
    }

    @Override
    public final void signOut(SignInCallbacks callbacks, GoogleSignInOptions options)
            throws RemoteException {

        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, callbacks);
        ParcelHelper.writeParcelable(parcel, options);
        transact(103, parcel);
    }
}
