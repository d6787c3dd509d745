/*
 * Static factory that builds a GoogleAuthCredential from two tokens. Both parameters are annotated
 * nullable and are passed through unchanged.
 */
package auth.internal;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;

import androidx.annotation.Nullable;

public class GoogleAuthProvider {
    public static final String GOOGLE_PROVIDER = "google.com";
    public static final String GOOGLE_SIGN_IN_METHOD = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential createCredential(@Nullable String firstToken, @Nullable String secondToken) {
        return new GoogleAuthCredential(firstToken, secondToken);
    }
}
