/*
 * Refresh and status listener tied to one FirebaseAuth and one FirebaseUser.
 */
package auth.internal;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.auth.core.RefreshListener;

public final class ReloadUserCallback implements RefreshListener {
    private FirebaseAuth auth;
    private FirebaseUser user;

    public ReloadUserCallback(FirebaseAuth firebaseAuth, FirebaseUser firebaseUser) {
        this.auth = firebaseAuth;
        this.user = firebaseUser;
    }

    @Override
    public final void refresh() {
        // Calls auth.S only when FirebaseAuth.Z(auth).g() equals this user's g() under a
        // case-insensitive comparison. For any other user, refresh does nothing.
        if (FirebaseAuth.Z(this.auth).g().equalsIgnoreCase(this.user.g())) {
            this.auth.S();
        }
    }

    @Override
    public final void onComplete(Status status) {
        // The same three status codes that AuthErrorHandler checks lead to auth.A; any other code
        // is ignored.
        if (status.getStatusCode() == 17011 || status.getStatusCode() == 17021 || status.getStatusCode() == 17005) {
            this.auth.A();
        }
    }
}
