/*
 * Binder interface for the sign-in, revoke-access and sign-out requests. Each request takes the
 * callback object that will receive its result, along with the sign-in options.
 */
package auth.signin.rpc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public interface SignInService extends IInterface {
    void signIn(SignInCallbacks callbacks, GoogleSignInOptions options) throws RemoteException;
    void revokeAccess(SignInCallbacks callbacks, GoogleSignInOptions options) throws RemoteException;
    void signOut(SignInCallbacks callbacks, GoogleSignInOptions options) throws RemoteException;
}
