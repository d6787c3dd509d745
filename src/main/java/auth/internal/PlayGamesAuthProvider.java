/*
 * Static factory that wraps a token string in a PlayGamesAuthCredential. The provider id and
 * sign-in method constants hold the same value.
 */
package auth.internal;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.PlayGamesAuthCredential;

import androidx.annotation.NonNull;

public class PlayGamesAuthProvider {
    public static final String PLAYGAMES_PROVIDER = "playgames.google.com";
    public static final String PLAYGAMES_SIGN_IN_METHOD = "playgames.google.com";

    private PlayGamesAuthProvider() {
    }

    public static AuthCredential createCredential(@NonNull String token) {
        return new PlayGamesAuthCredential(token);
    }
}
