/*
 * Hidden base class with no members; OAuthProvider extends it.
 */
package auth.internal;

import com.google.android.gms.common.internal.Hide;

@Hide
public class AuthProviderBase {
}
