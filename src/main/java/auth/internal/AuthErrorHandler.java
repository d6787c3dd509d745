/*
 * Routes two kinds of callback back to a FirebaseAuth instance. A loaded user and its response are
 * passed to auth.K together with true. A status whose code is one of three listed values triggers
 * auth.A.
 */
package auth.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzebw;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.auth.core.StatusCallback;
import app.auth.core.UserLoadCallback;
import androidx.annotation.NonNull;

public final class AuthErrorHandler implements UserLoadCallback, StatusCallback {
    private FirebaseAuth auth;

    public AuthErrorHandler(FirebaseAuth firebaseAuth) {
        this.auth = firebaseAuth;
    }

    @Override
    public final void onUserLoaded(@NonNull zzebw response, @NonNull FirebaseUser firebaseUser) {
        this.auth.K(firebaseUser, response, true);
    }

    @Override
    public final void onComplete(Status status) {
        int statusCode = status.getStatusCode();
        // Only 17011, 17021 and 17005 lead to the call; a status with any other code is ignored.
        if (statusCode == 17011 || statusCode == 17021 || statusCode == 17005) {
            this.auth.A();
        }
    }
}
