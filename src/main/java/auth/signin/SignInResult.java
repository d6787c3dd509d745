package auth.signin;

import support.annotation.NonNull;
import support.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Hide;

/**
 * Pairs a status with an optional account. Success depends only on the status, so a successful
 * result can still carry a null account.
 */
public class SignInResult implements Result {
    private GoogleSignInAccount signInAccount;
    private Status status;
    /**
     * Constructs a sign in result object with status and signInAccount.
     *
     * @param signInAccount   the user's sign in account, may be null
     * @param status          status of sign in
     */
    @Hide
    public SignInResult(@Nullable GoogleSignInAccount signInAccount, @NonNull Status status) {
        this.signInAccount = signInAccount;
        this.status = status;
    }

    /**
     * Obtains user's sign in account.
     * @return {@link GoogleSignInAccount} or null.
     */
    @Nullable
    public GoogleSignInAccount getSignInAccount() {
        return signInAccount;
    }

    /**
     * Returns true if the sign in result is successful.
     *
     * @return true if the sign in result is successful
     */
    public boolean isSuccess() {
        // The constructor does not check status, so a null status throws here.
        return status.isSuccess();
    }

    /**
     * Returns the {@link Status} to the sign in result.
     *
     */
    @NonNull
    @Override
    public Status getStatus() {
        return this.status;
    }
}
