/*
 * Static factory for email credentials. One method builds a password credential from an email and
 * a password. The other builds an email-link credential, but only after the link passes a check.
 */
package auth.internal;

import com.google.android.gms.common.internal.zzbq;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthCredential;

import androidx.annotation.NonNull;

public class EmailAuthProvider {
    public static final String EMAIL_LINK_SIGN_IN_METHOD = "emailLink";
    public static final String PASSWORD_PROVIDER = "password";
    public static final String PASSWORD_SIGN_IN_METHOD = "password";

    private EmailAuthProvider() {
    }

    public static AuthCredential createPasswordCredential(@NonNull String email, @NonNull String password) {
        // Both arguments are passed through zzbq.zzgv before the credential is constructed.
        zzbq.zzgv(email);
        zzbq.zzgv(password);
        return new EmailAuthCredential(email, password);
    }

    public static AuthCredential createEmailLinkCredential(@NonNull String email, @NonNull String emailLink) {
        // If EmailAuthCredential.Fb rejects the link, an IllegalArgumentException is thrown.
        // Otherwise the credential gets the email and the link, with the password and fourth value
        // null and the flag false.
        if (EmailAuthCredential.Fb(emailLink)) {
            return new EmailAuthCredential(email, null, emailLink, null, false);
        }
        throw new IllegalArgumentException("Given link is not a valid email link. Please use FirebaseAuth#isSignInWithEmailLink(String) to determine this before calling this function");
    }
}
