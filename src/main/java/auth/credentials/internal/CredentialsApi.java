/*
 * Declares the credential operations, each taking a GoogleApiClient. save, request,
 * disableAutoSignIn and delete return a PendingResult to wait on, while getHintPickerIntent
 * returns a PendingIntent at once.
 */
package auth.credentials.internal;

import android.app.PendingIntent;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface CredentialsApi {
    /**
     * Named request codes: the three credential codes are consecutive, and the hint code sits
     * apart at 2000.
     */
    int REQUEST_CODE_SAVE   = 1000;
    int REQUEST_CODE_READ   = 1001;
    int REQUEST_CODE_DELETE = 1002;
    int REQUEST_CODE_HINT   = 2000;

    PendingResult<Status> save(GoogleApiClient paramGoogleApiClient, Credential paramCredential);

    PendingResult<CredentialResult> request(GoogleApiClient paramGoogleApiClient, CredentialRequest paramCredentialRequest);

    PendingResult<Status> disableAutoSignIn(GoogleApiClient paramGoogleApiClient);

    PendingResult<Status> delete(GoogleApiClient paramGoogleApiClient, Credential paramCredential);

    PendingIntent getHintPickerIntent(GoogleApiClient paramGoogleApiClient, HintRequest paramHintRequest);
}
