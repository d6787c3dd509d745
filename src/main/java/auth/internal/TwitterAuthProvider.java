/*
 * Static factory that wraps two tokens in a TwitterAuthCredential. The provider id and sign-in
 * method constants hold the same value.
 */
package auth.internal;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.TwitterAuthCredential;

import androidx.annotation.NonNull;

public class TwitterAuthProvider {
    public static final String TWITTER_PROVIDER = "twitter.com";
    public static final String TWITTER_SIGN_IN_METHOD = "twitter.com";

    private TwitterAuthProvider() {
    }

    public static AuthCredential createCredential(@NonNull String firstToken, @NonNull String secondToken) {
        return new TwitterAuthCredential(firstToken, secondToken);
    }
}
