/*
 * Task continuation that reads the AuthToken result of the previous task. It passes that token,
 * together with the stored ActionCodeSettings, to D on the FirebaseAuth instance obtained from the
 * user's Wb value. It returns whatever D returns.
 */
package auth.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import androidx.annotation.NonNull;

public final class SendVerificationContinuation implements Continuation {
    private FirebaseUser user;
    private ActionCodeSettings settings;

    public SendVerificationContinuation(FirebaseUser firebaseUser, ActionCodeSettings actionCodeSettings) {
        this.user = firebaseUser;
        this.settings = actionCodeSettings;
    }

    @Override
    public final Object then(@NonNull Task task) throws Exception {
        // If the previous task failed, getResult throws and the exception propagates out of then.
        return FirebaseAuth.getInstance(this.user.Wb()).D(this.settings, ((AuthToken) task.getResult()).getToken());
    }
}
