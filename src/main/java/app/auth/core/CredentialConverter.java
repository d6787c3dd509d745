/*
 * Converts a public AuthCredential into the internal zzeci form. It tests the credential's runtime
 * class against each supported type in turn and delegates to that type's static Eb method.
 */
package app.auth.core;

import c.b.g0;

import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.internal.zzeci;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthCredential;
import com.google.firebase.auth.GithubAuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.PlayGamesAuthCredential;
import com.google.firebase.auth.TwitterAuthCredential;
import com.google.firebase.auth.zzd;

public final class CredentialConverter {
    @g0
    public static zzeci convert(@g0 AuthCredential credential) {
        // A null credential fails here, before getClass() could be called on it.
        zzbq.checkNotNull(credential);
        // isAssignableFrom also matches subclasses, so the first check in this order that fits
        // decides which Eb is used.
        if (GoogleAuthCredential.class.isAssignableFrom(credential.getClass())) {
            return GoogleAuthCredential.Eb((GoogleAuthCredential)credential);
        }
        if (FacebookAuthCredential.class.isAssignableFrom(credential.getClass())) {
            return FacebookAuthCredential.Eb((FacebookAuthCredential)credential);
        }
        if (TwitterAuthCredential.class.isAssignableFrom(credential.getClass())) {
            return TwitterAuthCredential.Eb((TwitterAuthCredential)credential);
        }
        if (GithubAuthCredential.class.isAssignableFrom(credential.getClass())) {
            return GithubAuthCredential.Eb((GithubAuthCredential)credential);
        }
        if (PlayGamesAuthCredential.class.isAssignableFrom(credential.getClass())) {
            return PlayGamesAuthCredential.Eb((PlayGamesAuthCredential)credential);
        }
        // This zzd is com.google.firebase.auth.zzd, the imported public class.
        if (zzd.class.isAssignableFrom(credential.getClass())) {
            return zzd.Eb((zzd)credential);
        }

        // Any AuthCredential subtype that is not matched above ends here.
        throw new IllegalArgumentException("Unsupported credential type.");
    }
}
