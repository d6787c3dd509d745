/*
 * Wraps a CredentialResult as a Response; getCredential reads the credential through getResult().
 */
package auth.credentials.internal;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.internal.Hide;

public class CredentialResponse extends Response<CredentialResult> {

    @Hide
    public CredentialResponse() {
    }

    public Credential getCredential() {
        // CredentialsClient.request supplies a fresh instance of this class for each call.
        return this.getResult().getCredential();
    }
}
