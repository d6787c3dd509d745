/*
 * Result type that also carries the Credential produced by a request.
 */
package auth.credentials.internal;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Result;

public interface CredentialResult extends Result {
    Credential getCredential();
}
