/*
 * Runnable that stores one FirebaseAuth and one a_2 listener. Running it calls the listener's a
 * method with that auth instance.
 */
package auth.internal;

import com.google.firebase.auth.FirebaseAuth;

public final class IdTokenListenerTask implements Runnable {
    private FirebaseAuth auth;
    private FirebaseAuth.a_2 listener;

    public IdTokenListenerTask(FirebaseAuth firebaseAuth, FirebaseAuth.a_2 listener) {
        this.auth = firebaseAuth;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.a(this.auth);
    }
}
