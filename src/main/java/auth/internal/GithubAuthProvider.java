/*
 * Static factory that wraps a token string in a GithubAuthCredential. The provider id and sign-in
 * method constants hold the same value.
 */
package auth.internal;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GithubAuthCredential;

import androidx.annotation.NonNull;

public class GithubAuthProvider {
    public static final String GITHUB_PROVIDER = "github.com";
    public static final String GITHUB_SIGN_IN_METHOD = "github.com";

    private GithubAuthProvider() {
    }

    public static AuthCredential createCredential(@NonNull String token) {
        return new GithubAuthCredential(token);
    }
}
