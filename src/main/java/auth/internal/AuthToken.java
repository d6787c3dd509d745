/*
 * Holds a single token string that is set at construction and has no setter. The continuation
 * classes read it through getToken, which may return null.
 */
package auth.internal;

import com.google.android.gms.common.internal.Hide;

import androidx.annotation.Nullable;

public class AuthToken {
    private String token;

    @Hide
    public AuthToken(String token) {
        this.token = token;
    }

    @Nullable
    public String getToken() {
        return this.token;
    }
}
