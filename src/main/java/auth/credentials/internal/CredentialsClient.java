/*
 * Client for credential operations, built on GoogleApi with Auth.CREDENTIALS_API and the given
 * options. save, disableAutoSignIn and delete each call Auth.CredentialsApi with this.zzahw() and
 * hand the PendingResult to zzbj.zzb, giving a Task<Void>. request passes a new CredentialResponse
 * to zzbj.zza, giving a Task<CredentialResponse>. getHintPickerIntent bypasses that path and
 * builds a PendingIntent directly.
 */
package auth.credentials.internal;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import support.annotation.NonNull;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.zzg;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbj;

import app.auth.signin.Auth;
import app.cast.widgets.HintPickerIntents;
import repackaged.play.services.sdk.tasks.Task;

public class CredentialsClient extends GoogleApi<Auth.AuthCredentialsOptions> {

    @Hide
    public CredentialsClient(@NonNull Activity activity, @NonNull Auth.AuthCredentialsOptions options) {
        // The Activity and Context constructors differ only in the first argument to GoogleApi;
        // each passes its own new zzg.
        super(activity, Auth.CREDENTIALS_API, options, new zzg());
    }

    @Hide
    public CredentialsClient(@NonNull Context context, @NonNull Auth.AuthCredentialsOptions options) {
        super(context, Auth.CREDENTIALS_API, options, new zzg());
    }

    public Task<Void> save(@NonNull Credential credential) {
        return zzbj.zzb(Auth.CredentialsApi.save(this.zzahw(), credential));
    }

    public Task<Void> disableAutoSignIn() {
        return zzbj.zzb(Auth.CredentialsApi.disableAutoSignIn(this.zzahw()));
    }

    public PendingIntent getHintPickerIntent(@NonNull HintRequest request) {
        // Uses the application context, not the caller's Activity, together with this.zzahu() and
        // the request.
        return HintPickerIntents.createHintPickerIntent(this.getApplicationContext(), this.zzahu(), request);
    }

    public Task<CredentialResponse> request(@NonNull CredentialRequest credentialRequest) {
        // A new CredentialResponse per call, so separate requests never share one response object.
        return zzbj.zza(Auth.CredentialsApi.request(this.zzahw(), credentialRequest), new CredentialResponse());
    }

    public Task<Void> delete(@NonNull Credential credential) {
        return zzbj.zzb(Auth.CredentialsApi.delete(this.zzahw(), credential));
    }
}
