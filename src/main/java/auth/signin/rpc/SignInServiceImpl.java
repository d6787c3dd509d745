/*
 * Server-side revoke-access and sign-out handlers, each of which first rejects callers whose UID
 * is not Google Play services. Revoking builds a short-lived GoogleApiClient, configured with the
 * saved options only when an account is saved. It connects synchronously, then either revokes
 * access or clears the default account, and always disconnects afterwards. Signing out does
 * nothing beyond clearing SignInAccountStore.
 */
package auth.signin.rpc;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.zzs;

import app.auth.signin.Auth;

/**
 * Binder-side sign-in operations that only Google Play services may call.
 */
public final class SignInServiceImpl extends SignInOperations {

    /**
     * Used for the caller check, for both stores and for building the API client.
     */
    private final Context context;
	
	/**
     * Creates a new service implementation object.
     *
     * @param context a Context that can be used to perform Context operations
     */
	public SignInServiceImpl(Context context) {
        this.context = context;
    }
	
	private final void enforcePlayServicesCaller() {
        // Binder.getCallingUid gives the remote caller's UID only while a binder transaction is
        // being handled; outside one it returns this process's own UID.
        if (!zzs.zze(context, Binder.getCallingUid())) {
            int callingUid = Binder.getCallingUid();
			StringBuilder s = new StringBuilder(52);
            s.append("Calling UID ");
            s.append(callingUid);
            s.append(" is not Google Play services.");
            throw new SecurityException(s.toString());
        }
    }
	
	@Override
	public final void revokeAccess() {
        enforcePlayServicesCaller();
        SavedSignInStore savedSignInStore = SavedSignInStore.getInstance(context);
        GoogleSignInAccount savedAccount = savedSignInStore.getSavedAccount();
        // These are the default options; they are replaced by the saved options only when a saved
        // account exists.
        GoogleSignInOptions savedOptions = GoogleSignInOptions.f;
        if(savedAccount != null)
			savedOptions = savedSignInStore.getSavedOptions();
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(Auth.GOOGLE_SIGN_IN_API, savedOptions).build();
        try {
            // blockingConnect blocks the calling thread until the connection succeeds or fails,
            // and it must not be called on the main thread. If the connection fails, neither
            // branch runs.
            if (googleApiClient.blockingConnect().isSuccess()) {
                // With a saved account, access is revoked; with no saved account, the client's
                // default account is cleared instead.
                if (savedAccount != null) 
                    Auth.GoogleSignInApi.revokeAccess(googleApiClient);
                 else 
                    googleApiClient.clearDefaultAccountAndReconnect();
                
            }
        } finally {
            // The disconnect runs even when revoking throws, so the client is never left
            // connected.
            googleApiClient.disconnect();
        }
    }
	
	@Override
    public final void signOut() {
        enforcePlayServicesCaller();
        SignInAccountStore.getInstance(context).clear();
    }
}
