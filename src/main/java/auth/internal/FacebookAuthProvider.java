/*
 * Static factory that wraps a token string in a FacebookAuthCredential. The provider id and
 * sign-in method constants hold the same value.
 */
package auth.internal;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthCredential;

import androidx.annotation.NonNull;

public class FacebookAuthProvider {
    public static final String FACEBOOK_PROVIDER = "facebook.com";
    public static final String FACEBOOK_SIGN_IN_METHOD = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential createCredential(@NonNull String token) {
        return new FacebookAuthCredential(token);
    }
}
