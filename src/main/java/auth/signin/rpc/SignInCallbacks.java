/*
 * Binder interface that receives the outcome of sign-in, revoke and sign-out requests: every
 * method carries a Status, and sign-in also carries the account.
 */
package auth.signin.rpc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public interface SignInCallbacks extends IInterface {
    void onSignInCompleted(GoogleSignInAccount account, Status status) throws RemoteException;
    void onRevokeCompleted(Status status) throws RemoteException;
    void onSignOutCompleted(Status status) throws RemoteException;
}
