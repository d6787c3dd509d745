/*
 * Task continuation that passes the previous task's AuthToken string to D on the FirebaseAuth
 * obtained from the user's Wb value. It passes null in place of action code settings.
 */
package auth.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import androidx.annotation.NonNull;

public final class TokenResultContinuation implements Continuation {
    private FirebaseUser user;

    public TokenResultContinuation(FirebaseUser firebaseUser) {
        this.user = firebaseUser;
    }

    @Override
    public final Object then(@NonNull Task task) throws Exception {
        return FirebaseAuth.getInstance(this.user.Wb()).D(null, ((AuthToken) task.getResult()).getToken());
    }
}
