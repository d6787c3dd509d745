/*
 * Declares sign-in operations that take a GoogleApiClient: building the sign-in Intent, signing
 * out, revoking access, reading a SignInResult back from a result Intent, and silent sign-in.
 */
package auth.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface SignInApi {
    String SIGN_IN_ACCOUNT_KEY = "signInAccount";
    Intent getSignInIntent(GoogleApiClient client);
    PendingResult<Status> signOut(GoogleApiClient client);
    PendingResult<Status> revokeAccess(GoogleApiClient client);
    SignInResult getSignInResultFromIntent(Intent data);
    OptionalPendingResult<SignInResult> silentSignIn(GoogleApiClient client);
}
