/*
 * Runnable that takes the list returned by FirebaseAuth.W for its auth instance. It calls a on
 * each a_2 listener in list order, passing that instance.
 */
package auth.internal;

import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public final class IdTokenNotifyTask implements Runnable {
    private FirebaseAuth auth;

    public IdTokenNotifyTask(FirebaseAuth firebaseAuth) {
        this.auth = firebaseAuth;
    }

    @Override
    public final void run() {
        for (FirebaseAuth.a_2 listener : (List<FirebaseAuth.a_2>) FirebaseAuth.W(this.auth)) {
            listener.a(this.auth);
        }
    }
}
