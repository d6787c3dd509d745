/*
 * Runnable that first calls r on FirebaseAuth.J(auth) with the sign-out callback. It then calls a
 * on each b_2 listener in the list from FirebaseAuth.Q, in list order.
 */
package auth.internal;

import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import app.session.SignOutCallback;

public final class SignOutTask implements Runnable {
    private FirebaseAuth auth;
    private SignOutCallback callback;

    public SignOutTask(FirebaseAuth firebaseAuth, SignOutCallback signOutCallback) {
        this.auth = firebaseAuth;
        this.callback = signOutCallback;
    }

    @Override
    public final void run() {
        FirebaseAuth.J(this.auth).r(this.callback);
        for (FirebaseAuth.b_2 listener : (List<FirebaseAuth.b_2>) FirebaseAuth.Q(this.auth)) {
            listener.a(this.auth);
        }
    }
}
