/*
 * Extends the empty AuthProviderBase. It offers one static method that forwards a provider id and
 * two tokens to zzd.Fb and returns the result.
 */
package auth.internal;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.zzd;

import androidx.annotation.NonNull;

public class OAuthProvider extends AuthProviderBase {
    public static AuthCredential createOAuthCredential(@NonNull String providerId, String firstToken, String secondToken) {
        return zzd.Fb(providerId, firstToken, secondToken);
    }
}
