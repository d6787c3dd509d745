/*
 * Abstract quest-loading call base: zzb turns a Status into a StatusResult2, and the public
 * constructor ignores its StringRequest argument and forwards only the client.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.Games;

public abstract class StatusCall extends Games.ApiCall {
    private StatusCall(GoogleApiClient googleApiClient){
        super(googleApiClient);
    }

    public StatusCall(GoogleApiClient googleApiClient, StringRequest moment_temp){
        this(googleApiClient);
    }

     @Override
     public final Result zzb(Status status) {
        return new StatusResult2(this, status);
    }
}
